/*
 * Feeds a list of Category objects into an AdapterView, one row per category showing its name in
 * the item_list layout. Each row's TextView is looked up once when the row is inflated and kept in
 * a holder stored as the view's tag, so recycled rows skip the lookup.
 */
package com.e1858.building.course.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.e1858.building.R;
import com.e1858.building.data.bean.Category;

import java.util.List;

public class CategoryListAdapter extends BaseAdapter {

    List<Category> categories;
    Context context;
    public CategoryListAdapter(List<Category> categories, Context context) {
        this.categories = categories;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows instead of failing.
        return categories == null ? 0 : categories.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the category's name string rather than the Category itself, so callers reading
        // getItem get display text.
        return categories.get(position).getCategoryName();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list, null);
            holder = new CategoryViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_des_course);
            convertView.setTag(holder);

        } else {
            holder = (CategoryViewHolder) convertView.getTag();
        }
        holder.nameView.setText(categories.get(position).getCategoryName());
        return convertView;
    }

    class CategoryViewHolder {
        TextView nameView;
    }
}
