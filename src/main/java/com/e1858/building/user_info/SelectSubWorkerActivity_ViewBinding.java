/*
 * Connects SelectSubWorkerActivity's annotated fields to their views in the layout, and sends
 * clicks on the back, recovery and search views to its onClick. unbind reverses this by clearing
 * the fields and listeners.
 */
package com.e1858.building.user_info;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.e1858.building.R;

/**
 * T lets the binding serve the activity or any subclass of it.
 */
public class SelectSubWorkerActivity_ViewBinding<T extends SelectSubWorkerActivity> implements Unbinder {
    protected T target;

    /**
     * The clickable views are kept here so unbind can remove their listeners after the target's
     * fields are nulled.
     */
    private View viewReturn;

    private View viewRecoveryOrder;

    private View viewSearchButton;

    /**
     * Each findRequiredView call fails with an error naming the field when its id is absent from
     * source. The descriptive strings exist only for that message.
     */
    public SelectSubWorkerActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ib_finish_back, "field 'mReturn' and method 'onClick'");
        target.mReturn = Utils.castView(view, R.id.ib_finish_back, "field 'mReturn'", ImageButton.class);
        viewReturn = view;
        // DebouncingOnClickListener filters rapid repeated clicks before forwarding to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvWorkerTitle = Utils.findRequiredViewAsType(source, R.id.tv_worker_manager_title, "field 'mTvWorkerTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_recovery_order, "field 'mRecoveryOrder' and method 'onClick'");
        target.mRecoveryOrder = Utils.castView(view, R.id.tv_recovery_order, "field 'mRecoveryOrder'", TextView.class);
        viewRecoveryOrder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.search_button, "field 'mSearchBtn' and method 'onClick'");
        target.mSearchBtn = Utils.castView(view, R.id.search_button, "field 'mSearchBtn'", Button.class);
        viewSearchButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mEtEditor = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtEditor'", EditText.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mRvWorkerlist = Utils.findRequiredViewAsType(source, R.id.rv_worker_manager_list, "field 'mRvWorkerlist'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is nulled at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mReturn = null;
        target.mTvWorkerTitle = null;
        target.mRecoveryOrder = null;
        target.mSearchBtn = null;
        target.mEtEditor = null;
        target.mSwipeRefreshLayout = null;
        target.mRvWorkerlist = null;

        // Removing the listeners stops the views from keeping the activity reachable through the
        // anonymous listeners.
        viewReturn.setOnClickListener(null);
        viewReturn = null;
        viewRecoveryOrder.setOnClickListener(null);
        viewRecoveryOrder = null;
        viewSearchButton.setOnClickListener(null);
        viewSearchButton = null;

        this.target = null;
    }
}
