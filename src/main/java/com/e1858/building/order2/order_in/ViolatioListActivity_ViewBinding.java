/*
 * Binds the violation-list screen's views into the target activity and routes taps on the category
 * view and the back button to showPopupWindow and onBackPressed. The constructor fills six fields
 * by id. It keeps the two clickable views so unbind can later detach their listeners. unbind
 * reverses every assignment and clears target, which makes it a one-shot call that throws if
 * repeated.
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

public class ViolatioListActivity_ViewBinding<T extends ViolatioListActivity> implements Unbinder {
    protected T target;
    /**
     * Separate references for unbind; the handlers are set on these exact view objects.
     */
    private View categoryView;
    private View backView;

    public ViolatioListActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_order2_title, "field 'mActionTitle'", TextView.class);
        // Untyped lookup first because the same view is both cast into a field and given a
        // listener.
        View view = Utils.findRequiredView(source, R.id.tv_fenlei, "field 'CategoPopup' and method 'showPopupWindow'");
        target.CategoPopup = Utils.castView(view, R.id.tv_fenlei, "field 'CategoPopup'", TextView.class);
        categoryView = view;
        // Debouncing makes back-to-back taps count once, so the popup is not requested twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showPopupWindow();
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_search, "field 'mBack' and method 'onBackPressed'");
        target.mBack = Utils.castView(view, R.id.ib_search, "field 'mBack'", ImageButton.class);
        backView = view;
        // Taps on the back view call the activity's onBackPressed directly.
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
        // A second unbind finds target already null and throws instead of touching the nulled
        // listener fields.
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); } else {

            target.mActionTitle = null;
            target.CategoPopup = null;
            target.mBack = null;
            target.mSwipeRefreshLayout = null;
            target.mNoReceiveOrder = null;
            target.mMask = null;

            // Detaching the handlers drops their captured reference to target from the view tree.
            categoryView.setOnClickListener(null);
            categoryView = null;
            backView.setOnClickListener(null);
            backView = null;

            this.target = null;
        }
    }
}
