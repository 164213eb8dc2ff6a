/*
 * Connects the views of a NoDealOrderActivity layout to the activity's fields with ButterKnife and
 * wires two debounced click listeners to the target's showPopupWindow and onBackPressed. The
 * constructor requires all six views. A missing id or a wrong view type stops the binding with an
 * exception. unbind nulls the fields, removes both listeners and clears target last, so only the
 * first call succeeds.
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

public class NoDealOrderActivity_ViewBinding<T extends NoDealOrderActivity> implements Unbinder {
    protected T target;

    /**
     * Saved separately from the target's fields so the listeners can still be reached and removed
     * during unbind.
     */
    private View categoPopupView;
    private View backView;

    public NoDealOrderActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType combines the lookup and the type check. The quoted field name
        // appears in any error it raises.
        target.mActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_order2_title, "field 'mActionTitle'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.tv_fenlei, "field 'CategoPopup' and method 'showPopupWindow'");
        target.CategoPopup = Utils.castView(view, R.id.tv_fenlei, "field 'CategoPopup'", TextView.class);
        categoPopupView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showPopupWindow();
            }
        });
        View view1 = Utils.findRequiredView(source, R.id.ib_search, "field 'mBack' and method 'onBackPressed'");
        target.mBack = Utils.castView(view1, R.id.ib_search, "field 'mBack'", ImageButton.class);
        backView = view1;
        // Rapid repeat clicks are dropped by the debouncing listener, so onBackPressed is not
        // triggered twice by one double tap.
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
        // A second unbind arrives here with a null target and throws instead of touching views
        // that were already cleared.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.mActionTitle = null;
            target.CategoPopup = null;
            target.mBack = null;
            target.mSwipeRefreshLayout = null;
            target.mNoReceiveOrder = null;
            target.mMask = null;
            categoPopupView.setOnClickListener(null);
            categoPopupView = null;
            backView.setOnClickListener(null);
            backView = null;
            // Setting target to null last marks the binding as cleared for the check above.
            this.target = null;
        }
    }
}
