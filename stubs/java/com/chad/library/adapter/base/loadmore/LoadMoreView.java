/* Stand-in for BaseRecyclerViewAdapterHelper's LoadMoreView (not served by any registry): written from this app's callers. */
package com.chad.library.adapter.base.loadmore;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The "load more" footer row: a layout with a loading view, a load-failed view and a no-more-data
 * view, of which the status shows at most one.
 */
public abstract class LoadMoreView {
    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    private int loadMoreStatus = STATUS_DEFAULT;
    private boolean loadMoreEndGone = false;

    public void setLoadMoreStatus(int loadMoreStatus) {
        this.loadMoreStatus = loadMoreStatus;
    }

    public int getLoadMoreStatus() {
        return loadMoreStatus;
    }

    /**
     * Shows the view of the current status; STATUS_DEFAULT hides all three.
     */
    public void convert(BaseViewHolder holder) {
        holder.setVisible(getLoadingViewId(), loadMoreStatus == STATUS_LOADING);
        holder.setVisible(getLoadFailViewId(), loadMoreStatus == STATUS_FAIL);
        // 0: the layout has no "no more data" view
        if (getLoadEndViewId() != 0) {
            holder.setVisible(getLoadEndViewId(), loadMoreStatus == STATUS_END);
        }
    }

    public final void setLoadMoreEndGone(boolean loadMoreEndGone) {
        this.loadMoreEndGone = loadMoreEndGone;
    }

    /**
     * True when the footer row goes away at the end instead of showing the end view.
     */
    public final boolean isLoadEndMoreGone() {
        return getLoadEndViewId() == 0 || loadMoreEndGone;
    }

    public abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadFailViewId();

    protected abstract int getLoadEndViewId();
}
