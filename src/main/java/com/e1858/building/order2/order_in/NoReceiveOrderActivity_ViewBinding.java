/*
 * Connects NoReceiveOrderActivity's annotated fields to views found under the source view and
 * routes clicks on tv_fenlei and ib_search to showPopupWindow and onBackPressed. unbind undoes
 * this: it clears the fields and listeners, and a second call fails.
 */
package com.e1858.building.order2.order_in;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.e1858.building.R;

public class NoReceiveOrderActivity_ViewBinding<T extends NoReceiveOrderActivity> implements Unbinder {
    protected T target;

    /**
     * The clicked views are kept so that unbind can remove their listeners.
     */
    private View categoClickView;
    private View backClickView;

    public NoReceiveOrderActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_order2_title, "field 'mActionTitle'", TextView.class);

        view = Utils.findRequiredView(source, R.id.tv_fenlei, "field 'CategoPopup' and method 'showPopupWindow'");
        target.CategoPopup = Utils.castView(view, R.id.tv_fenlei, "field 'CategoPopup'", TextView.class);
        categoClickView = view;
        // DebouncingOnClickListener ignores a repeat click that arrives in the same frame, so a
        // double tap opens only one popup.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showPopupWindow();
            }
        });

        view = Utils.findRequiredView(source, R.id.ib_search, "field 'mBack' and method 'onBackPressed'");
        target.mBack = Utils.castView(view, R.id.ib_search, "field 'mBack'", ImageButton.class);
        backClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackPressed();
            }
        });

        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mNoReceiveOrder = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mNoReceiveOrder'", RecyclerView.class);
        target.mMask = Utils.findRequiredViewAsType(source, R.id.fl_mask, "field 'mMask'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The target is cleared at the end of unbind, so calling it twice throws instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mActionTitle = null;
        target.CategoPopup = null;
        target.mBack = null;
        target.mSwipeRefreshLayout = null;
        target.mNoReceiveOrder = null;
        target.mMask = null;

        // Removing the listeners stops the views from keeping references to the activity after
        // unbinding.
        categoClickView.setOnClickListener(null);
        categoClickView = null;
        backClickView.setOnClickListener(null);
        backClickView = null;

        this.target = null;
    }
}
