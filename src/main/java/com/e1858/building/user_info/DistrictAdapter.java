/*
 * Shows each region as a list row with a checkbox that reflects the region's checked flag and a
 * text view with its name. The adapter keeps the list reference it was given, so later changes to
 * that list appear on the next redraw of the list.
 */
package com.e1858.building.user_info;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.e1858.building.R;
import com.e1858.building.utils.CityDBManager;

import java.util.List;

public class DistrictAdapter extends BaseAdapter {
    private Context context;
    private List<CityDBManager.Region> items;

    public DistrictAdapter(Context context, List<CityDBManager.Region> model) {
        // A null list is rejected here, so getCount and getItem never have to check for it.
        if (null == model) {
            throw new IllegalArgumentException("model Data must not be null");
        }
        this.items = model;
        this.context = context;
    }

    @Override
    public int getCount() {

        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position, so it changes whenever items are inserted or removed
        // before this row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DistrictViewHolder viewHolder = null;
        // A new row is inflated once and its child views are cached in a holder stored as the
        // view's tag. Recycled rows reuse the cached holder and skip the findViewById calls.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.recycler_view_distinct_item, null);
            viewHolder = new DistrictViewHolder();
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.select_checkbox);
            viewHolder.districtText = (TextView) convertView.findViewById(R.id.tv_district_text);
            convertView.setTag(viewHolder);
            Log.i("lovee", "执行");
        } else {
            viewHolder = (DistrictViewHolder) convertView.getTag();
            Log.i("lovee", "执行e");
        }

        // Both fields are set on every bind because a recycled row still shows the previous row's
        // checkbox state and text.
        viewHolder.checkBox.setChecked(items.get(position).isChecked());
        viewHolder.districtText.setText(items.get(position).getName());
        Log.i("lovee", items.get(position).getName());
        return convertView;
    }

    public class DistrictViewHolder {
        CheckBox checkBox;
        TextView districtText;
    }
}
