package com.e1858.building.reason;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.e1858.building.R;

import java.util.List;

/**
 * Rows of the reason drop-down (a ListView in a PopupWindow): each row shows one reason's text.
 * The caller's OnItemClickListener takes the tapped row's reason from the same list, by position.
 */
public class ReasonAdapter extends BaseAdapter {

    private List<String> reasons;
    private Context context;

    public ReasonAdapter(List<String> reasons, Context context) {
        this.reasons = reasons;
        this.context = context;
    }

    @Override
    public int getCount() {
        return reasons == null ? 0 : reasons.size();
    }

    @Override
    public Object getItem(int position) {
        return reasons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReasonViewHolder holder;
        // Find the views only once per new row, then reuse them from the tag
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_reason, parent, false);
            holder = new ReasonViewHolder();
            holder.reasonView = (TextView) convertView.findViewById(R.id.tv_reason);
            convertView.setTag(holder);
        } else {
            holder = (ReasonViewHolder) convertView.getTag();
        }
        holder.reasonView.setText(reasons.get(position));
        return convertView;
    }

    class ReasonViewHolder {
        TextView reasonView;
    }
}
