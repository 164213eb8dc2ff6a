/*
 * Stand-in for oushangfeng's PinnedSectionItemDecoration (not served by any registry): an item
 * decoration that draws a divider under each row (when enabled) and keeps the header row of the
 * section at the top of the list pinned while the list scrolls. Header rows are the rows whose view
 * type is the one given to the builder. The builder keeps the obfuscated names the app calls.
 */
package com.oushangfeng.pinnedsectionitemdecoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration {

    private final int headerType;
    private final int dividerId;
    private final boolean enableDivider;

    private Drawable divider;
    private RecyclerView.ViewHolder pinnedHolder;

    private PinnedHeaderItemDecoration(a_2 builder) {
        this.headerType = builder.headerType;
        this.dividerId = builder.dividerId;
        this.enableDivider = builder.enableDivider;
    }

    /** Builder */
    public static class a_2 {
        private final int headerType;
        private int dividerId;
        private boolean enableDivider;

        public a_2(int headerType) {
            this.headerType = headerType;
        }

        /** setDividerId */
        public a_2 a(int dividerId) {
            this.dividerId = dividerId;
            return this;
        }

        /** enableDivider */
        public a_2 a(boolean enableDivider) {
            this.enableDivider = enableDivider;
            return this;
        }

        /** create */
        public PinnedHeaderItemDecoration a() {
            return new PinnedHeaderItemDecoration(this);
        }
    }

    private Drawable divider(RecyclerView parent) {
        if (divider == null && enableDivider && dividerId != 0) {
            divider = ContextCompat.getDrawable(parent.getContext(), dividerId);
        }
        return divider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Drawable d = divider(parent);
        outRect.set(0, 0, 0, d != null ? Math.max(1, d.getIntrinsicHeight()) : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        Drawable d = divider(parent);
        if (d == null) {
            return;
        }
        int height = Math.max(1, d.getIntrinsicHeight());
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int top = child.getBottom();
            d.setBounds(child.getLeft(), top, child.getRight(), top + height);
            d.draw(c);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null || parent.getChildCount() == 0) {
            return;
        }
        View first = parent.getChildAt(0);
        int firstPosition = parent.getChildAdapterPosition(first);
        if (firstPosition == RecyclerView.NO_POSITION) {
            return;
        }
        // the header of the section the first visible row belongs to
        int headerPosition = RecyclerView.NO_POSITION;
        for (int p = firstPosition; p >= 0; p--) {
            if (adapter.getItemViewType(p) == headerType) {
                headerPosition = p;
                break;
            }
        }
        if (headerPosition == RecyclerView.NO_POSITION) {
            return;
        }
        // the header itself at the top, fully in view: nothing to pin
        if (headerPosition == firstPosition && first.getTop() >= parent.getPaddingTop()) {
            return;
        }
        View header = pinnedView(parent, adapter, headerPosition);
        // the next section's header pushes the pinned one up
        int offset = 0;
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && adapter.getItemViewType(position) == headerType) {
                if (child.getTop() < header.getHeight()) {
                    offset = child.getTop() - header.getHeight();
                }
                break;
            }
        }
        int save = c.save();
        c.translate(parent.getPaddingLeft(), parent.getPaddingTop() + offset);
        header.draw(c);
        c.restoreToCount(save);
    }

    @SuppressWarnings("unchecked")
    private View pinnedView(RecyclerView parent, RecyclerView.Adapter adapter, int position) {
        if (pinnedHolder == null) {
            pinnedHolder = adapter.createViewHolder(parent, headerType);
        }
        // bound again on every draw, so a changed list shows at once
        adapter.bindViewHolder(pinnedHolder, position);
        View view = pinnedHolder.itemView;
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view;
    }
}
