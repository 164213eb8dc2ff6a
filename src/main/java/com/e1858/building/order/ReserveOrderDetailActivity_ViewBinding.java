/*
 * Connects ReserveOrderDetailActivity to its inflated layout. The constructor looks up each
 * required view by ID, casts it to the field's type and assigns it to the activity. It then routes
 * the four action buttons to the activity's onClick. The buttons are kept here so unbind can
 * detach their listeners, and unbind clears every assigned field and may be called only once.
 */
package com.e1858.building.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.e1858.building.R;

public class ReserveOrderDetailActivity_ViewBinding<T extends ReserveOrderDetailActivity> implements Unbinder {

    /**
     * Set to null by unbind, which then serves as the marker that the bindings are already gone.
     */
    protected T target;
    /**
     * Held only so that unbind can remove the click listener set in the constructor.
     */
    private View giveUpButton;
    private View callButton;
    private View reserveSuccessfulButton;
    private View reserveFailedButton;

    /**
     * Each lookup fails with the quoted field or method description if the ID is missing or the
     * view has the wrong type, so layout IDs and activity fields must stay in step.
     */
    public ReserveOrderDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mTvServiceTypeName = Utils.findRequiredViewAsType(source, R.id.tv_service_type_name, "field 'mTvServiceTypeName'", TextView.class);
        target.mTvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_sn, "field 'mTvOrderId'", TextView.class);
        target.mTvServiceName = Utils.findRequiredViewAsType(source, R.id.tv_service_name, "field 'mTvServiceName'", TextView.class);
        target.mTvServicePrice = Utils.findRequiredViewAsType(source, R.id.tv_service_price, "field 'mTvServicePrice'", TextView.class);
        target.mTvGoodsNum = Utils.findRequiredViewAsType(source, R.id.tv_goods_num, "field 'mTvGoodsNum'", TextView.class);
        target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
        target.mTvLogisticStatus = Utils.findRequiredViewAsType(source, R.id.tv_logistic_status, "field 'mTvLogisticStatus'", TextView.class);
        target.mTvConfirmTime = Utils.findRequiredViewAsType(source, R.id.tv_visited_time_confirm, "field 'mTvConfirmTime'", TextView.class);
        target.mTvVisitedTime = Utils.findRequiredViewAsType(source, R.id.label_visited_time, "field 'mTvVisitedTime'", TextView.class);
        target.mRvGoodsInfo = Utils.findRequiredViewAsType(source, R.id.rv_goods_info, "field 'mRvGoodsInfo'", RecyclerView.class);
        target.mIvTmallLogo = Utils.findRequiredViewAsType(source, R.id.iv_tmall_logo, "field 'mIvTmallLogo'", ImageView.class);
        target.mTvOperatorName = Utils.findRequiredViewAsType(source, R.id.tv_operator_name, "field 'mTvOperatorName'", TextView.class);
        target.mTvOperatorMobile = Utils.findRequiredViewAsType(source, R.id.tv_operator_mobile, "field 'mTvOperatorMobile'", TextView.class);
        target.mTvCustomerServicesMobile = Utils.findRequiredViewAsType(source, R.id.tv_customer_services_mobile, "field 'mTvCustomerServicesMobile'", TextView.class);
        target.mLabelReserveAgain = Utils.findRequiredViewAsType(source, R.id.tv_label_reserve_again, "field 'mLabelReserveAgain'", TextView.class);
        // One local is reused for all four buttons, and each button is saved to its field before
        // its listener is set.
        View view;
        view = Utils.findRequiredView(source, R.id.btn_give_up_action, "method 'onClick'");
        giveUpButton = view;
        // The debouncing listener ignores rapid repeat taps and passes the tapped view to onClick,
        // which switches on its ID.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_call_action, "method 'onClick'");
        callButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_reserve_sucessful, "method 'onClick'");
        reserveSuccessfulButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_reserve_failed, "method 'onClick'");
        reserveFailedButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling these fields drops the activity's references to the views.
        target.mTvServiceTypeName = null;
        target.mTvOrderId = null;
        target.mTvServiceName = null;
        target.mTvServicePrice = null;
        target.mTvGoodsNum = null;
        target.mTvAddress = null;
        target.mTvLogisticStatus = null;
        target.mTvConfirmTime = null;
        target.mTvVisitedTime = null;
        target.mRvGoodsInfo = null;
        target.mIvTmallLogo = null;
        target.mTvOperatorName = null;
        target.mTvOperatorMobile = null;
        target.mTvCustomerServicesMobile = null;
        target.mLabelReserveAgain = null;

        // Listeners are removed before the references are dropped, so the buttons no longer call
        // into the activity.
        giveUpButton.setOnClickListener(null);
        giveUpButton = null;
        callButton.setOnClickListener(null);
        callButton = null;
        reserveSuccessfulButton.setOnClickListener(null);
        reserveSuccessfulButton = null;
        reserveFailedButton.setOnClickListener(null);
        reserveFailedButton = null;

        // Cleared last, which is what makes a repeated unbind throw.
        this.target = null;
    }
}
