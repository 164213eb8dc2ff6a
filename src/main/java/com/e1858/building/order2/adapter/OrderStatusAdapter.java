/*
 * Feeds a list popup with status titles from a string array, one row per entry; getItem returns
 * the title string and getItemId returns the row index.
 */
package com.e1858.building.order2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.e1858.building.R;

/**
 * Rows of the status filter popup: each row shows one status title; the row number is the status
 * index the caller uses.
 */
public class OrderStatusAdapter extends BaseAdapter {

    String[] titles;
    Context context;

    public OrderStatusAdapter(String[] titles, Context context) {
        this.titles = titles;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null array counts as an empty list; getItem and getView index the array directly,
        // which holds because the list only asks for rows within the count.
        return titles == null ? 0 : titles.length;
    }

    @Override
    public Object getItem(int position) {
        return titles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StatusViewHolder holder;
        // Rows are recycled: a view is inflated and its holder stored as the tag only when none is
        // passed in, and otherwise the tag gives back the cached TextView.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_status, parent, false);
            holder = new StatusViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_status_title);
            convertView.setTag(holder);
        } else {
            holder = (StatusViewHolder) convertView.getTag();
        }
        holder.titleView.setText(titles[position]);
        return convertView;
    }

    class StatusViewHolder {
        TextView titleView;
    }
}
