/*
 * Fills a grid of order-category cells, each showing a title and icon taken by position from the
 * constructor's arrays and a number badge taken from one of several count fields. Callers push
 * fresh counts through setCounts or setCountsWithVerify, which store them and ask the RecyclerView
 * to rebind the leading cells; bindHolder then maps each position to its count. The worker_type
 * preference is read once in the constructor. It decides whether cell 0 can show a badge, and
 * whether cells 6 and 7 show the verify and delivery counts or the delivery count and a blank
 * cell. Taps go to an optional listener with the cell's layout position.
 */
package com.e1858.building.order2.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.e1858.building.R;

import io.github.valvanex.mylibrary.utils.ArrayUtils;
import io.github.valvanex.mylibrary.utils.PreferenceUtils;
import io.github.valvanex.mylibrary.widget.badge.BadgeImageView;

public class OrderCenterAdapter extends RecyclerView.Adapter {


    static class OrderViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private BadgeImageView badgeImage;

        public OrderViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_order_title);
            badgeImage = (BadgeImageView) itemView.findViewById(R.id.iv_order_pic);
        }
    }

    /**
     * bindHolder indexes titles and icons with the same position, so icons needs at least as many
     * entries as titles. The item count comes from titles alone.
     */
    private String[] titles;
    private int[] icons;
    /**
     * Every count starts at 0, so all badges stay hidden until one of the setCounts methods runs.
     */
    private int pendingCount;
    private int visitedCount;
    private int reserveCount;
    private int signCount;
    private int hangCount;
    private int turnCount;
    private OnItemClickListener2 clickListener;
    /**
     * Read once in the constructor, so a later change to the stored preference is not seen by an
     * existing adapter.
     */
    private final int workerType;
    private int verifyCount;
    private int deliveryCount;

    public OrderCenterAdapter(Context context, String[] titles, int[] icons) {
        super();
        this.titles = ArrayUtils.copy(titles);
        this.icons = ArrayUtils.copy(icons);
        // With no stored value the default 0 applies, which takes the non-1, non-3 paths in
        // bindHolder: cell 0 shows the pending badge and cell 6 shows the delivery count.
        workerType = PreferenceUtils.getInt(context, "worker_type", 0);

    }

    @Override
    public int getItemCount() {
        return titles.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public OrderViewHolder createHolder(ViewGroup parent, int viewType) {
        // Passing false keeps inflate from attaching the cell, since RecyclerView adds it to the
        // grid itself.
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.order_grid_items, parent, false);

        return new OrderViewHolder(view);
    }

    /**
     * Leaves verifyCount as it was and rebinds positions 0 through 6, which is seven cells
     * starting at index 0.
     */
    public void setCounts(int pendingCount, int visitedCount, int reserveCount, int signCount, int hangCount, int turnCount, int deliveryCount) {
        this.pendingCount = pendingCount;
        this.visitedCount = visitedCount;
        this.reserveCount = reserveCount;
        this.signCount = signCount;
        this.hangCount = hangCount;
        this.turnCount = turnCount;
        this.deliveryCount = deliveryCount;
        notifyItemRangeChanged(0, 7);
    }

    /**
     * Rebinds positions 0 through 7, which also covers cell 7, where the worker type 1 layout
     * shows deliveryCount.
     */
    public void setCountsWithVerify(int pendingCount, int visitedCount, int reserveCount, int signCount, int hangCount, int turnCount,int verifyCount, int deliveryCount) {
        this.pendingCount = pendingCount;
        this.visitedCount = visitedCount;
        this.reserveCount = reserveCount;
        this.signCount = signCount;
        this.hangCount = hangCount;
        this.turnCount = turnCount;
        this.verifyCount=verifyCount;
        this.deliveryCount=deliveryCount;
        notifyItemRangeChanged(0, 8);
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((OrderViewHolder) holder, position);
    }

    public void setOnItemClickListener(OnItemClickListener2 listener) {
        this.clickListener = listener;
    }

    /**
     * Each branch sets the title and icon for its position, then hides the badge when its count is
     * 0 or shows the count as text. For example, signCount 12 gives the badge "12" on cell 3. The
     * branches test different values, so exactly one runs for any position from 0 to 8.
     */
    public void bindHolder(final OrderViewHolder holder, int position) {
        if (position == 0) {
            holder.titleView.setText(titles[position]);
            holder.badgeImage.setImageResource(icons[position]);
            // Worker type 3 never gets a pending badge, whatever pendingCount holds.
            if(workerType!=3){
                if (pendingCount == 0) {
                    holder.badgeImage.hideBadge();
                } else {
                    holder.badgeImage.showBadge("" + pendingCount);
                }
            }else{
                holder.badgeImage.hideBadge();
            }

        }
        if (position == 1) {
            holder.titleView.setText(titles[position]);
            holder.badgeImage.setImageResource(icons[position]);
            if (visitedCount == 0) {
                holder.badgeImage.hideBadge();
            } else {
                holder.badgeImage.showBadge("" + visitedCount);
            }
        }
        if (position == 2) {
            holder.titleView.setText(titles[position]);
            holder.badgeImage.setImageResource(icons[position]);
            if (reserveCount == 0) {
                holder.badgeImage.hideBadge();
            } else {
                holder.badgeImage.showBadge("" + reserveCount);
            }
        }
        if (position == 3) {
            holder.titleView.setText(titles[position]);
            holder.badgeImage.setImageResource(icons[position]);
            if (signCount == 0) {
                holder.badgeImage.hideBadge();
            } else {
                holder.badgeImage.showBadge("" + signCount);
            }
        }
        if (position == 4) {
            holder.titleView.setText(titles[position]);
            holder.badgeImage.setImageResource(icons[position]);
            if (hangCount == 0) {
                holder.badgeImage.hideBadge();
            } else {
                holder.badgeImage.showBadge("" + hangCount);
            }
        }
        if (position == 5) {
            holder.titleView.setText(titles[position]);
            holder.badgeImage.setImageResource(icons[position]);
            if (turnCount == 0) {
                holder.badgeImage.hideBadge();
            } else {
                holder.badgeImage.showBadge("" + turnCount);
            }
        }
        if (position == 6) {
            holder.titleView.setText(titles[position]);
            holder.badgeImage.setImageResource(icons[position]);
            // Cell 6 carries verifyCount for worker type 1 and deliveryCount for every other type.
            if (workerType == 1) {
                if (verifyCount == 0) {
                    holder.badgeImage.hideBadge();
                } else {
                    holder.badgeImage.showBadge("" + verifyCount);
                }
            } else {
                if (deliveryCount == 0) {
                    holder.badgeImage.hideBadge();
                } else {
                    holder.badgeImage.showBadge("" + deliveryCount);
                }
            }
        }
        if (position == 7) {
            holder.titleView.setText(titles[position]);
            holder.badgeImage.setImageResource(icons[position]);

            // For worker type 1, deliveryCount moves to position 7. Other types get an icon with
            // an empty title and a hidden badge.
            if (workerType == 1) {
                if (deliveryCount == 0) {
                    holder.badgeImage.hideBadge();
                } else {
                    holder.badgeImage.showBadge("" + deliveryCount);
                }
            }else {
                holder.titleView.setText("");
                holder.badgeImage.setImageResource(icons[position]);
                holder.badgeImage.hideBadge();
            }

        }

        // Cell 8 is a blank slot: icon only, empty title, no badge.
        if (position == 8) {
            holder.titleView.setText("");
            holder.badgeImage.setImageResource(icons[position]);
            holder.badgeImage.hideBadge();
        }
        // The listener is attached during binding, so setOnItemClickListener must run before cells
        // bind, or be followed by a refresh, for taps to reach it.
        if (clickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the layout position at tap time rather than capturing the bound
                    // position, so the reported index follows the cell if it has moved since
                    // binding.
                    int position = holder.getLayoutPosition();
                    if (workerType==1) {
                        clickListener.onItemClick(holder.itemView, position);
                    } else {
                        clickListener.onItemClick(holder.itemView, position);
                    }

                }
            });

        }
    }

    public interface OnItemClickListener2 {
        void onItemClick(View view, int position);
    }



}
