/*
 * Binds a fixed set of shortcut cells from two parallel arrays and forwards taps to one listener.
 * setOrderCounts stores the two counts and rebinds the first two cells. There onBindViewHolder
 * picks the appointment count for cell 0 and the grab count for cell 1, and every other cell hides
 * its badge.
 */
package com.e1858.building.home;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.e1858.building.R;

import io.github.valvanex.mylibrary.widget.badge.BadgeImageView;

/**
 * The home screen's grid of shortcuts: icon + title. The icons of appointments (cell 0) and
 * grabbing orders (cell 1) show a badge with the count of orders waiting. Uses the same cell layout
 * as order2.adapter.OrderCenterAdapter.
 */
public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.GridViewHolder> {

    private final int[] icons;
    private final String[] titles;
    private int appointCount;
    private int robOrderCount;
    private OnItemClickListener2 listener;

    public HomeAdapter(int[] icons, String[] titles) {
        this.icons = icons;
        this.titles = titles;
    }

    public void setOnItemClickListener(OnItemClickListener2 listener) {
        this.listener = listener;
    }

    /**
     * Refreshes the badges of the grab-order and appointment cells; 0 shows no badge
     */
    public void setOrderCounts(int robOrderCount, int appointCount) {
        this.robOrderCount = robOrderCount;
        this.appointCount = appointCount;
        // Only positions 0 and 1 are rebound because only they show counts; the arguments come
        // grab first and appointment second, which is the reverse of the cell order.
        notifyItemRangeChanged(0, 2);
    }

    @Override
    public int getItemCount() {
        // Using the shorter array keeps onBindViewHolder from indexing past either one when the
        // lengths differ.
        return Math.min(icons.length, titles.length);
    }

    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_grid_items, parent, false);
        return new GridViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final GridViewHolder holder, int position) {
        holder.titleView.setText(titles[position]);
        holder.badgeImage.setImageResource(icons[position]);
        int count = 0;
        if (position == 0) {
            count = appointCount;
        } else if (position == 1) {
            count = robOrderCount;
        }
        // A zero or negative count hides the badge, so a recycled or rebound cell drops a badge
        // left from an earlier count.
        if (count > 0) {
            holder.badgeImage.showBadge(String.valueOf(count));
        } else {
            holder.badgeImage.hideBadge();
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The listener and getAdapterPosition are both read at tap time, so a listener
                    // set after binding still works and the position reflects later moves; the
                    // position is RecyclerView.NO_POSITION (-1) if the cell was removed in the
                    // meantime.
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    static class GridViewHolder extends RecyclerView.ViewHolder {
        final TextView titleView;
        final BadgeImageView badgeImage;

        GridViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_order_title);
            badgeImage = (BadgeImageView) itemView.findViewById(R.id.iv_order_pic);
        }
    }

    public interface OnItemClickListener2 {
        void onItemClick(View view, int position);
    }
}
