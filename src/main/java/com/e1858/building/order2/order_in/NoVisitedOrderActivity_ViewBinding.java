/*
 * Binds the views of the no-visited order screen into the target activity's fields and wires two
 * click handlers, then undoes both in unbind. The constructor looks up each view by id in the
 * source tree, casting where a typed field is needed, and keeps the two clickable views in its own
 * fields. unbind uses those fields to detach the listeners. Construction and unbind form a
 * one-time pair: after unbind, target is null and a second call throws.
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

public class NoVisitedOrderActivity_ViewBinding<T extends NoVisitedOrderActivity> implements Unbinder {
    protected T target;
    /**
     * Held so unbind can clear this view's click listener after the target's field for it has
     * already been nulled.
     */
    private View categoryView;
    private View backView;

    public NoVisitedOrderActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_order2_title, "field 'mActionTitle'", TextView.class);
        // One lookup serves both the field and the click method, so the view is fetched untyped
        // first and cast afterwards.
        View view = Utils.findRequiredView(source, R.id.tv_fenlei, "field 'CategoPopup' and method 'showPopupWindow'");
        target.CategoPopup = Utils.castView(view, R.id.tv_fenlei, "field 'CategoPopup'", TextView.class);
        categoryView = view;
        // The debouncing listener drops a click that follows another too closely, so a double tap
        // does not open the popup twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showPopupWindow();
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_search, "field 'mBack' and method 'onBackPressed'");
        target.mBack = Utils.castView(view, R.id.ib_search, "field 'mBack'", ImageButton.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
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
        // Target is cleared last, so this check turns a repeated unbind into an
        // IllegalStateException instead of a NullPointerException on the listener fields.
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); } else {

            target.mActionTitle = null;
            target.CategoPopup = null;
            target.mBack = null;
            target.mSwipeRefreshLayout = null;
            target.mNoReceiveOrder = null;
            target.mMask = null;

            // The anonymous handlers capture target, so removing them stops the view tree from
            // keeping the activity reachable.
            categoryView.setOnClickListener(null);
            categoryView = null;
            backView.setOnClickListener(null);
            backView = null;

            this.target = null;
        }
    }
}
