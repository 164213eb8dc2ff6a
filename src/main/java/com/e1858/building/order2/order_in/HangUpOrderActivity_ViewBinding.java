/*
 * Finds the views of a HangUpOrderActivity layout with ButterKnife, stores them in the activity's
 * fields and attaches click handlers, then undoes all of it in unbind. The constructor looks up
 * six views in the source view. Two of them also get debounced click listeners that call back into
 * the target. unbind nulls every field, detaches those listeners and clears the stored target, so
 * it can succeed only once per binding.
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

public class HangUpOrderActivity_ViewBinding<T extends HangUpOrderActivity> implements Unbinder {
    protected T target;

    /**
     * Kept here so unbind can still detach the listener after the target's own field has been
     * nulled.
     */
    private View categoPopupView;
    private View backView;

    public HangUpOrderActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, and the quoted
        // text names the field in that error.
        target.mActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_order2_title, "field 'mActionTitle'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.tv_fenlei, "field 'CategoPopup' and method 'showPopupWindow'");
        target.CategoPopup = Utils.castView(view, R.id.tv_fenlei, "field 'CategoPopup'", TextView.class);
        categoPopupView = view;
        // The anonymous listener captures the constructor's target parameter, not this.target, so
        // it keeps the activity reachable until unbind removes it.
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
        // A second call finds target null and fails with this message, instead of a
        // NullPointerException on the listener views that were already cleared.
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
            // Cleared last, because the null check above reads this field to tell whether unbind
            // has already run.
            this.target = null;
        }
    }
}
