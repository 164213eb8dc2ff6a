/*
 * Feeds a list popup with one row per WorkerInfos, each showing the worker's name. getItem returns
 * the WorkerInfos itself, so the caller gets the chosen worker directly, and getItemId is just the
 * row index.
 */
package com.e1858.building.order2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.e1858.building.R;
import com.e1858.building.data.bean.WorkerInfos;

import java.util.List;

/**
 * Rows of the worker filter popup: each row shows one worker's name (the first row is usually the
 * “全部工人” the caller adds).
 */
public class WorkerListAdapter extends BaseAdapter {

    List<WorkerInfos> workers;
    Context context;

    public WorkerListAdapter(List<WorkerInfos> workers, Context context) {
        // The caller's list is kept by reference, not copied, so changes to it show up here after
        // notifyDataSetChanged.
        this.workers = workers;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the popup shows no rows instead of throwing.
        return workers == null ? 0 : workers.size();
    }

    @Override
    public Object getItem(int position) {
        return workers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WorkerViewHolder holder;
        // Recycles rows the same way as the status popup: a holder is inflated and tagged only for
        // a new row, and the tag's TextView is reused otherwise.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_worker_list, parent, false);
            holder = new WorkerViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_worker_name);
            convertView.setTag(holder);
        } else {
            holder = (WorkerViewHolder) convertView.getTag();
        }
        holder.nameView.setText(workers.get(position).getWorkerName());
        return convertView;
    }

    class WorkerViewHolder {
        TextView nameView;
    }
}
