/*
 * RecyclerView adapter that shows each string of a fixed array as one row and reports row taps
 * through an optional listener. onCreateViewHolder and onBindViewHolder delegate to newViewHolder
 * and bindViewHolder, so every holder is this file's ViewHolder.
 */
package com.e1858.building.question;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.e1858.building.R;

public class CommProblemsAdapter extends RecyclerView.Adapter {

    String[] problems;
    Context context;
    private OnItemClickListener2 listener;

    public CommProblemsAdapter(Context context, String[] problems) {
        this.context = context;
        this.problems = problems;
    }

    @Override
    public int getItemCount() {
        // The array must be non-null; a null array throws here.
        return problems.length;
    }

    public ViewHolder newViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context)
                .inflate(R.layout.recycler_list_item_right_content, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates this adapter's ViewHolder.
        bindViewHolder((ViewHolder) holder, position);
    }

    /**
     * 绑定视图
     */
    public void bindViewHolder(final ViewHolder holder, int position) {
        holder.titleText.setText(problems[position]);
        // The listener field is checked at click time, so setOnItemClickListener works even when
        // called after rows are bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read when the click happens rather than captured at bind
                    // time, so it matches the row's current place in the layout.
                    int pos = holder.getLayoutPosition();
                    listener.onItemClick(v, pos);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener2 listener) {
        this.listener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    public interface OnItemClickListener2 {
        void onItemClick(View view, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;

        public ViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.li_tv_title);
        }

    }
}
