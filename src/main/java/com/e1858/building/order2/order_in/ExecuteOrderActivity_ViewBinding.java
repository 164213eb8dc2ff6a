/*
 * Ties ExecuteOrderActivity's view fields to its layout and sets up debounced click handlers for
 * the back button and the category popup text. The constructor finds each required view by id in
 * source and stores it in target. The two clickable views are also held in backView and
 * categoryView for use by unbind(). unbind() nulls every field, removes both listeners and clears
 * target, so it must only run after the constructor has.
 */
package com.e1858.building.order2.order_in;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.e1858.building.R;

/**
 * Binds ExecuteOrderActivity's @BindView fields and its two @OnClick methods (category popup,
 * back). unbind() clears them again and may run only once.
 */
public class ExecuteOrderActivity_ViewBinding<T extends ExecuteOrderActivity> implements Unbinder {
    /**
     * Null after unbind(); the check at the top of unbind() relies on this.
     */
    protected T target;
    private View categoryView;
    private View backView;

    public ExecuteOrderActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mExecudeOrder = Utils.findRequiredViewAsType(source, R.id.request_order, "field 'mExecudeOrder'", RecyclerView.class);
        // The back button is first found as a plain View so it can take a listener, then cast and
        // stored as mBack; castView fails if ib_dot is not an ImageButton.
        View view = Utils.findRequiredView(source, R.id.ib_dot, "field 'mBack' and method 'onBackPressed'");
        target.mBack = Utils.castView(view, R.id.ib_dot, "field 'mBack'", ImageButton.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The click goes straight to the activity's onBackPressed(); the listener keeps
                // hold of target until unbind() removes it.
                target.onBackPressed();
            }
        });
        target.mActionTitle = Utils.findRequiredViewAsType(source, R.id.action_title, "field 'mActionTitle'", TextView.class);
        target.mTvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'mTvOrder'", TextView.class);
        target.mIvOrderstate = Utils.findRequiredViewAsType(source, R.id.iv_orderstate, "field 'mIvOrderstate'", ImageView.class);
        target.mTvOrderscreen = Utils.findRequiredViewAsType(source, R.id.tv_orderscreen, "field 'mTvOrderscreen'", TextView.class);
        target.mIvOrderscreen = Utils.findRequiredViewAsType(source, R.id.iv_orderscreen, "field 'mIvOrderscreen'", ImageView.class);
        target.mMask = Utils.findRequiredViewAsType(source, R.id.mask, "field 'mMask'", FrameLayout.class);
        // Reuses the local view; categoryView keeps this one for unbind().
        view = Utils.findRequiredView(source, R.id.text_popup, "field 'CategoPopup' and method 'showPopupWindow'");
        target.CategoPopup = Utils.castView(view, R.id.text_popup, "field 'CategoPopup'", TextView.class);
        categoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showPopupWindow();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mSwipeRefreshLayout = null;
        target.mExecudeOrder = null;
        target.mBack = null;
        target.mActionTitle = null;
        target.mTvOrder = null;
        target.mIvOrderstate = null;
        target.mTvOrderscreen = null;
        target.mIvOrderscreen = null;
        target.mMask = null;
        target.CategoPopup = null;

        // Both listeners are removed here before the fields are nulled; once nulled, nothing is
        // left to reach these views through.
        backView.setOnClickListener(null);
        backView = null;
        categoryView.setOnClickListener(null);
        categoryView = null;

        this.target = null;
    }
}
