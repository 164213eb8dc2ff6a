/*
 * Binds thirteen views of the single-record screen into the target activity's fields and wires
 * click handlers on the category and back views. Most fields are filled by a typed required-view
 * lookup. The two clickable views are found untyped, cast for the field, and also kept here so
 * unbind can remove their listeners. unbind nulls every field it set, detaches both listeners and
 * then drops target, so it can run once per binding.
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

public class SingleRecordActivity_ViewBinding<T extends SingleRecordActivity> implements Unbinder {
    protected T target;
    /**
     * Kept only for unbind; the target's CategoryGrop field points at the same view but is nulled
     * before the listener is cleared.
     */
    private View categoryView;
    private View backView;

    public SingleRecordActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_order2_title, "field 'mActionTitle'", TextView.class);
        // The description string names both the field and the method, because this single lookup
        // feeds both the cast and the listener.
        View view = Utils.findRequiredView(source, R.id.tv_fenlei, "field 'CategoryGrop' and method 'showPopupWindow'");
        target.CategoryGrop = Utils.castView(view, R.id.tv_fenlei, "field 'CategoryGrop'", TextView.class);
        categoryView = view;
        // Debounced, so a rapid second tap is ignored and showPopupWindow runs once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showPopupWindow();
            }
        });
        // Reuses the same local for the second clickable view; backView keeps its own reference
        // for unbind.
        view = Utils.findRequiredView(source, R.id.ib_search, "field 'mBack' and method 'onBackPressed'");
        target.mBack = Utils.castView(view, R.id.ib_search, "field 'mBack'", ImageButton.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackPressed();
            }
        });
        // The remaining lookups are typed; a view of the wrong class fails here rather than later
        // when the activity uses the field.
        target.mDialogShow = Utils.findRequiredViewAsType(source, R.id.ll_right_btn, "field 'mDialogShow'", LinearLayout.class);
        target.mTvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'mTvOrder'", TextView.class);
        target.mTvWorkers = Utils.findRequiredViewAsType(source, R.id.tv_worker_info, "field 'mTvWorkers'", TextView.class);
        target.mTvOrderScreen = Utils.findRequiredViewAsType(source, R.id.tv_screen, "field 'mTvOrderScreen'", TextView.class);
        target.mIvWorkeric = Utils.findRequiredViewAsType(source, R.id.iv_worker_list_ic, "field 'mIvWorkeric'", ImageView.class);
        target.mIvOrderState = Utils.findRequiredViewAsType(source, R.id.iv_order_state_show, "field 'mIvOrderState'", ImageView.class);
        target.mIvOrderScreen = Utils.findRequiredViewAsType(source, R.id.iv_screen_ic, "field 'mIvOrderScreen'", ImageView.class);
        target.mSingleRecordOrder = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mSingleRecordOrder'", RecyclerView.class);
        target.mMask = Utils.findRequiredViewAsType(source, R.id.fl_mask, "field 'mMask'", FrameLayout.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Because this.target is nulled only at the end, a null here means unbind already ran; the
        // exception makes the double call visible.
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); } else {

            // Every field assigned in the constructor is nulled here, so the activity holds no
            // views after unbind.
            target.mActionTitle = null;
            target.CategoryGrop = null;
            target.mBack = null;
            target.mDialogShow = null;
            target.mTvOrder = null;
            target.mTvWorkers = null;
            target.mTvOrderScreen = null;
            target.mIvWorkeric = null;
            target.mIvOrderState = null;
            target.mIvOrderScreen = null;
            target.mSingleRecordOrder = null;
            target.mMask = null;
            target.mSwipeRefreshLayout = null;

            // Listeners go after the fields; the handlers capture target, and clearing them ends
            // that reference from the views.
            categoryView.setOnClickListener(null);
            categoryView = null;
            backView.setOnClickListener(null);
            backView = null;

            this.target = null;
        }
    }
}
