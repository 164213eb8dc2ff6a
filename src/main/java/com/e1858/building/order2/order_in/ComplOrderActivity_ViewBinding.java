/*
 * Connects ComplOrderActivity's view fields to the views of its layout, hooks up two click
 * handlers, and undoes all of it in unbind(). The constructor looks up each id in source and
 * writes the view into the matching field of target. The two clickable views are also kept in
 * categoryView and backView, so unbind() can take their listeners off again. unbind() relies on
 * the constructor having run, and it works once: it clears target, so a second call throws.
 */
package com.e1858.building.order2.order_in;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.e1858.building.R;

/**
 * Binds ComplOrderActivity's views by the ids of its @BindView fields, and routes the category
 * title to showPopupWindow() and the back button to onBackPressed(), as its @OnClick methods say.
 */
public class ComplOrderActivity_ViewBinding<T extends ComplOrderActivity> implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind(); a null here is how a second unbind() call is
     * detected.
     */
    protected T target;
    private View categoryView;
    private View backView;

    public ComplOrderActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception naming the field when the id is missing
        // from the layout or its view has another type, so a layout change shows up at bind time
        // rather than as a later null.
        target.mOrderStatus = Utils.findRequiredViewAsType(source, R.id.ll_left_btn, "field 'mOrderStatus'", LinearLayout.class);
        target.mActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mActionTitle'", TextView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        View view = Utils.findRequiredView(source, R.id.CategoPopup, "field 'CategoPopup' and method 'showPopupWindow'");
        target.CategoPopup = Utils.castView(view, R.id.CategoPopup, "field 'CategoPopup'", TextView.class);
        // Kept so unbind() can remove this listener; the local view is reused for the back button
        // below.
        categoryView = view;
        // The listener is debounced, so a quick double tap runs showPopupWindow() once rather than
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showPopupWindow();
            }
        });
        target.mCompleteOrder = Utils.findRequiredViewAsType(source, R.id.rv_complete_order_list, "field 'mCompleteOrder'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.back_btn, "field 'mBack' and method 'onBackPressed'");
        target.mBack = Utils.castView(view, R.id.back_btn, "field 'mBack'", ImageButton.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackPressed();
            }
        });
        target.mMask = Utils.findRequiredViewAsType(source, R.id.ll_mask_show, "field 'mMask'", FrameLayout.class);
        target.mIvOrderstate = Utils.findRequiredViewAsType(source, R.id.iv_orderstate, "field 'mIvOrderstate'", ImageView.class);
        target.mIvOrderscreen = Utils.findRequiredViewAsType(source, R.id.iv_orderscreen, "field 'mIvOrderscreen'", ImageView.class);
        target.mDialogShow = Utils.findRequiredViewAsType(source, R.id.ll_dialog_show, "field 'mDialogShow'", LinearLayout.class);
        target.mTvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'mTvOrder'", TextView.class);
        target.mTvOrderscreen = Utils.findRequiredViewAsType(source, R.id.tv_order_screen, "field 'mTvOrderscreen'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); } else {

            target.mOrderStatus = null;
            target.mActionTitle = null;
            target.mSwipeRefreshLayout = null;
            target.CategoPopup = null;
            target.mCompleteOrder = null;
            target.mBack = null;
            target.mMask = null;
            target.mIvOrderstate = null;
            target.mIvOrderscreen = null;
            target.mDialogShow = null;
            target.mTvOrder = null;
            target.mTvOrderscreen = null;

            // Removing the listeners drops the anonymous classes' hold on target, which they
            // captured in the constructor.
            categoryView.setOnClickListener(null);
            categoryView = null;
            backView.setOnClickListener(null);
            backView = null;

            // Cleared last; the next unbind() then throws instead of running into the already
            // nulled categoryView.
            this.target = null;
        }
    }
}
