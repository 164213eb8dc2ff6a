/*
 * Connects four text fields of the target activity to views found by id in the source view. It
 * also routes clicks on the source view itself to the target's onClick through a debouncing
 * listener. unbind reverses each step: it nulls those fields, detaches the listener and drops the
 * target.
 */
package com.e1858.building.history_order;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.e1858.building.R;

public class OrderBillDetailsActivity_ViewBinding<T extends OrderBillDetailsActivity> implements Unbinder {
    protected T target;

    private View sourceView;

    public OrderBillDetailsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mTvSerialNum = Utils.findRequiredViewAsType(source, R.id.tv_serial_number, "field 'mTvSerialNum'", TextView.class);
        target.mTvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_order_time, "field 'mTvCreateTime'", TextView.class);
        target.mTvBill = Utils.findRequiredViewAsType(source, R.id.tv_bill_amount, "field 'mTvBill'", TextView.class);
        target.mTvServiceCharge = Utils.findRequiredViewAsType(source, R.id.tv_service_charge, "field 'mTvServiceCharge'", TextView.class);
        // The source view is kept so unbind can remove the same listener it set here.
        sourceView = source;
        sourceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A cleared target marks a finished unbind, so a second call fails here instead of
        // touching the views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvSerialNum = null;
        target.mTvCreateTime = null;
        target.mTvBill = null;
        target.mTvServiceCharge = null;

        sourceView.setOnClickListener(null);
        sourceView = null;

        this.target = null;
    }
}
