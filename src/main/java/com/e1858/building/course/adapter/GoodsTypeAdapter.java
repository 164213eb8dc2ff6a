/*
 * Lists the first goods type entries of one category, picked by categoryIndex from the shared
 * category list, as rows of the item_list layout. The index is set at construction and every
 * count, item and row call reads through it. Rows reuse their TextView through a holder stored in
 * the view tag.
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

public class GoodsTypeAdapter extends BaseAdapter {

    int categoryIndex;
    List<Category> categories;
    Context context;

    public GoodsTypeAdapter(int categoryIndex, List<Category> categories, Context context) {
        this.categoryIndex = categoryIndex;
        this.context = context;
        this.categories = categories;
    }

    @Override
    public int getCount() {
        // Zero rows when the list is null or the chosen category has no goods type list;
        // categoryIndex must still be a valid index whenever the list is non-null, because get
        // runs before the inner null check.
        return categories == null || categories.get(categoryIndex).getFirstGoodsType() == null ?
                0 : categories.get(categoryIndex).getFirstGoodsType().size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(categoryIndex).getFirstGoodsType().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsTypeViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list, null);
            holder = new GoodsTypeViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_des_course);
            convertView.setTag(holder);
        } else {
            holder = (GoodsTypeViewHolder) convertView.getTag();
        }
        // Each entry is cast to CharSequence, so the goods type list must hold strings or other
        // CharSequence values, or binding throws ClassCastException.
        holder.nameView.setText((CharSequence) categories.get(categoryIndex).getFirstGoodsType().get(position));
        return convertView;
    }

    class GoodsTypeViewHolder {
        TextView nameView;
    }
}
