/*
 * Butter Knife binding for SeekForHelpActivity: the constructor finds each required view in the
 * source view by id and assigns it to the matching field of the target, and unbind sets those
 * fields back to null. It must be unbound at most once, since a second call finds no target.
 */
package com.e1858.building.seek_help;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.e1858.building.R;

public class SeekForHelpActivity_ViewBinding<T extends SeekForHelpActivity> implements Unbinder {
    protected T target;

    public SeekForHelpActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType uses the quoted field description in its error when a view is
        // missing or of another type.
        target.mIvOrderstate = Utils.findRequiredViewAsType(source, R.id.iv_order_state_show, "field 'mIvOrderstate'", ImageView.class);
        target.mIvOrderscreen = Utils.findRequiredViewAsType(source, R.id.iv_screen_ic, "field 'mIvOrderscreen'", ImageView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mTvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'mTvOrder'", TextView.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecycler'", RecyclerView.class);
        target.mMask = Utils.findRequiredViewAsType(source, R.id.fl_mask, "field 'mMask'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // After a first unbind target is null, so a second call throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mIvOrderstate = null;
        target.mIvOrderscreen = null;
        target.mSwipeRefreshLayout = null;
        target.mTvOrder = null;
        target.mRecycler = null;
        target.mMask = null;

        this.target = null;
    }
}
