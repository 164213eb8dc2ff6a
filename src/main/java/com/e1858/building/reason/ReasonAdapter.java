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
 * 原因下拉框（PopupWindow 里的 ListView）的行：每行显示一条原因文字。
 * 点击哪一行由调用方的 OnItemClickListener 按位置从同一个列表里取原因。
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
        // 每个新建的行只找一次控件，之后从 tag 里复用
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
