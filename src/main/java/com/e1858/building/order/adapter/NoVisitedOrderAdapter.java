/*
 * Binds an order awaiting its on-site visit to a row with the usual order, price, buyer and
 * address fields. The row also has a fixed countdown title and a live countdown started from the
 * order's release time.
 */
package com.e1858.building.order.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.e1858.building.R;
import com.e1858.building.data.bean.OrderEntity;
import com.e1858.building.widget.TimeTextView;

import java.util.List;

public class NoVisitedOrderAdapter extends BaseQuickAdapter<OrderEntity, BaseViewHolder> {
    public NoVisitedOrderAdapter(int layoutResId, List<OrderEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderEntity item) {
        helper.setText(R.id.tv_service_type_name, item.getServiceName())
                .setText(R.id.tv_order_sn, item.getOrderSN())
                .setText(R.id.tv_label_title, "上门倒计时：")
                .setText(R.id.tv_service_price, mContext.getString(R.string.format_amount, item.getServicePrice()))
                .setText(R.id.tv_buyer_name, item.getBuyerName())
                .setText(R.id.tv_buyer_mobile, item.getBuyerMobile())
                .setText(R.id.tv_address, item.getOrderFullAddress())
                .setVisible(R.id.iv_tmall_logo, item.isHasOrderFromtm())
                .setVisible(R.id.pause_mask, item.isOrderIsPause())

                .addOnClickListener(R.id.pause_mask)
                .addOnClickListener(R.id.tv_address)
                .addOnClickListener(R.id.tv_buyer_mobile);
        TimeTextView timeTextView = helper.getView(R.id.tv_time_state);
        // reset() runs on every bind before startCountdown, because the same TimeTextView is
        // reused for other orders as rows are recycled. The second argument is a message saying
        // the order is overdue and asking for a visit soon.
        timeTextView.reset();
        timeTextView.startCountdown(item.getReleaseTime(), "已超时，请尽快上门");
    }
}
