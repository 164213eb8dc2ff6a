/*
 * Butter Knife binding for CommonProblemActivity. It fills the feedback row, back button and list
 * fields, and wires three click sources: the feedback row to onFeedBack, and both the back button
 * and the hotline text to OnClick, which tells them apart by id. findRequiredView throws if any of
 * the four ids is missing from the layout. unbind clears the fields and listeners and can run only
 * once.
 */
package com.e1858.building.question;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.e1858.building.R;

public class CommonProblemActivity_ViewBinding<T extends CommonProblemActivity> implements Unbinder {
    protected T target;
    /**
     * These three views are kept only so unbind can remove their click listeners.
     */
    private View feedbackView;
    private View backView;
    private View customerServiceView;

    public CommonProblemActivity_ViewBinding(final T target, View source) {
        this.target = target;
        View ll_fankui = Utils.findRequiredView(source, R.id.ll_fankui, "field \'mFacfeedback\' and method \'onFeedBack\'");
        target.mFacfeedback = Utils.castView(ll_fankui, R.id.ll_fankui, "field \'mFacfeedback\'", LinearLayout.class);
        this.feedbackView = ll_fankui;
        ll_fankui.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFeedBack();
            }
        });
        View ib_back = Utils.findRequiredView(source, R.id.ib_back, "field \'mFinishBack\' and method \'OnClick\'");
        target.mFinishBack = Utils.castView(ib_back, R.id.ib_back, "field \'mFinishBack\'", ImageButton.class);
        this.backView = ib_back;
        ib_back.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field \'mRecyclerView\'", RecyclerView.class);
        // The hotline view has no field on the activity; it is looked up only to attach the click
        // listener.
        View tv_call_customer_service = Utils.findRequiredView(source, R.id.tv_call_customer_service, "method \'OnClick\'");
        this.customerServiceView = tv_call_customer_service;
        tv_call_customer_service.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is passed on so OnClick can switch on its id.
                target.OnClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws because target is nulled at the end of the first call.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.mFacfeedback = null;
            target.mFinishBack = null;
            target.mRecyclerView = null;
            this.feedbackView.setOnClickListener(null);
            this.feedbackView = null;
            this.backView.setOnClickListener(null);
            this.backView = null;
            this.customerServiceView.setOnClickListener(null);
            this.customerServiceView = null;
            this.target = null;
        }
    }
}
