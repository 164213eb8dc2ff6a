/*
 * Binds the activity's refresh layout and list fields from the inflated view and later clears
 * them. The constructor fails through findRequiredViewAsType if either id is missing or has the
 * wrong type. unbind nulls both fields and throws IllegalStateException on a second call.
 */
package com.e1858.building.history_order;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.e1858.building.R;

public class ToTalBillActivity_ViewBinding<T extends ToTalBillActivity> implements Unbinder {
    protected T target;

    public ToTalBillActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;

        this.target = null;
    }
}
