/*
 * Finds the views of a NoAppointOrderActivity layout with ButterKnife and assigns them to the
 * activity's fields: title, popup trigger, back button, swipe-refresh layout, list and mask. The
 * popup trigger and the back button also get debounced click listeners, which call showPopupWindow
 * and onBackPressed on the target. unbind reverses the binding in one pass. A second call throws
 * because the stored target is already null.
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

public class NoAppointOrderActivity_ViewBinding<T extends NoAppointOrderActivity> implements Unbinder {
    protected T target;

    /**
     * Both view references are kept only so unbind can remove the listeners set in the
     * constructor.
     */
    private View categoPopupView;
    private View backView;

    public NoAppointOrderActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_order2_title, "field 'mActionTitle'", TextView.class);
        // The view is looked up once, then cast and reused both for the field and for the
        // listener.
        View view = Utils.findRequiredView(source, R.id.tv_fenlei, "field 'CategoPopup' and method 'showPopupWindow'");
        target.CategoPopup = Utils.castView(view, R.id.tv_fenlei, "field 'CategoPopup'", TextView.class);
        categoPopupView = view;
        // The listener closes over the target parameter. Until unbind detaches it, the view keeps
        // the activity alive.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showPopupWindow();
            }
        });
        View view1 = Utils.findRequiredView(source, R.id.ib_search, "field 'mBack' and method 'onBackPressed'");
        target.mBack = Utils.castView(view1, R.id.ib_search, "field 'mBack'", ImageButton.class);
        backView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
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
        // This guard makes unbind single-use. Without it, a repeat call would fail on the
        // already-nulled categoPopupView.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.mActionTitle = null;
            target.CategoPopup = null;
            target.mBack = null;
            target.mSwipeRefreshLayout = null;
            target.mNoReceiveOrder = null;
            target.mMask = null;
            // The views may outlive the binding, so their listeners are cleared as well as the
            // fields.
            categoPopupView.setOnClickListener(null);
            categoPopupView = null;
            backView.setOnClickListener(null);
            backView = null;
            this.target = null;
        }
    }
}
