/*
 * Binds the title, back button, swipe-refresh layout and list of an ImmAppointOrderActivity layout
 * to the activity's fields through ButterKnife. Only the back button gets a click listener. unbind
 * clears the fields and that listener and can run only once.
 */
package com.e1858.building.order2.order_in;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.e1858.building.R;

public class ImmAppointOrderActivity_ViewBinding<T extends ImmAppointOrderActivity> implements Unbinder {
    protected T target;

    private View backView;

    public ImmAppointOrderActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_order2_title, "field 'mActionTitle'", TextView.class);
        // The lookup fails if the id is absent, and the cast fails if the view is not an
        // ImageButton. The quoted text is used in the error.
        View view = Utils.findRequiredView(source, R.id.ib_search, "field 'mBack' and method 'onBackPressed'");
        target.mBack = Utils.castView(view, R.id.ib_search, "field 'mBack'", ImageButton.class);
        backView = view;
        // The debounced listener ignores rapid repeat taps, so a double tap calls onBackPressed
        // only once. It holds the target until unbind detaches it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackPressed();
            }
        });
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mNoReceiveOrder = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mNoReceiveOrder'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so calling it again throws here.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.mActionTitle = null;
            target.mBack = null;
            target.mSwipeRefreshLayout = null;
            target.mNoReceiveOrder = null;
            backView.setOnClickListener(null);
            backView = null;
            this.target = null;
        }
    }
}
