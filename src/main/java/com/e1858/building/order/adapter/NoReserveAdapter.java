/*
 * Binds an order still waiting for a reservation to a row showing service, order number, door
 * time, price, logistics status, buyer and address. A logo and a pause mask follow two flags of
 * the order. Clicks on child views, including the reservation result buttons, go to whatever
 * child-click listener the adapter is given.
 */
package com.e1858.building.order.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.e1858.building.R;
import com.e1858.building.data.bean.OrderEntity;

import java.util.List;

public class NoReserveAdapter extends BaseQuickAdapter<OrderEntity, BaseViewHolder> {
    /**
     * Public date pattern with year, month and day, then 24-hour time to the second.
     */
    public String dateFormat = "yyyy-MM-dd HH:mm:ss";
    /**
     * Door time label that ends in a full-width colon, unlike the literal title that convert()
     * sets.
     */
    private String doorTimeLabel = "上门时间：";

    public NoReserveAdapter(int layoutResId, List<OrderEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderEntity item) {
        // The label title is a literal with a half-width colon, and its content is the raw
        // getYuDoorTime() string. Five views go through addOnClickListener(), including the call, reserve-success
        // and reserve-failed buttons.
        helper.setText(R.id.tv_service_type_name, item.getServiceName())
                .setText(R.id.tv_order_sn, item.getOrderSN())
                .setText(R.id.tv_label_title, "上门时间:")
                .setText(R.id.tv_label_content, item.getYuDoorTime())
                .setText(R.id.tv_service_price, mContext.getString(R.string.format_amount, item.getServicePrice()))
                .setText(R.id.tv_logistic_status, item.getLogisticsStatusName())
                .setText(R.id.tv_buyer_name, item.getBuyerName())
                .setText(R.id.tv_buyer_mobile, item.getBuyerMobile())
                .setText(R.id.tv_address, item.getOrderFullAddress())

                .setVisible(R.id.iv_tmall_logo, item.isHasOrderFromtm())
                .setVisible(R.id.pause_mask, item.isOrderIsPause())

                .addOnClickListener(R.id.pause_mask)
                .addOnClickListener(R.id.tv_buyer_mobile)
                .addOnClickListener(R.id.btn_call_action)
                .addOnClickListener(R.id.btn_reserve_sucessful)
                .addOnClickListener(R.id.btn_reserve_failed);

    }
}
