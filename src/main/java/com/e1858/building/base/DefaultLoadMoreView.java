package com.e1858.building.base;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.e1858.building.R;

/**
 * Load-more footer with a loading view, a load-failed view and a no-more-data view.
 */
public final class DefaultLoadMoreView extends LoadMoreView {

    /**
     * The three view ids below are looked up inside this layout, so each must exist in it.
     */
    @Override
    public int getLayoutId() {
        return R.layout.default_loading_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.no_more_data_view;
    }
}
