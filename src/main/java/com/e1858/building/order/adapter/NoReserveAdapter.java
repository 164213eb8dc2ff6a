package com.e1858.building.order.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.e1858.building.R;
import com.e1858.building.data.bean.OrderEntity;

import java.util.List;

/**
 * List rows for orders not yet reserved. The door-time label text is set inline in convert().
 */
public class NoReserveAdapter extends BaseQuickAdapter<OrderEntity, BaseViewHolder> {
    public String dateFormat = "yyyy-MM-dd HH:mm:ss";
    private String doorTimeLabel = "上门时间：";

    public NoReserveAdapter(int layoutResId, List<OrderEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderEntity item) {
        // The label title is a literal with a half-width colon, and its content is the raw
        // getYuDoorTime() string. Five views go through c(), including the call, reserve-success
        // and reserve-failed buttons.
        helper.setText(R.id.tv_service_type_name, item.getServiceName())
                .a(R.id.tv_order_sn, item.getOrderSN())
                .a(R.id.tv_label_title, "上门时间:")
                .a(R.id.tv_label_content, item.getYuDoorTime())
                .a(R.id.tv_service_price, f_3.getString(R.string.format_amount, item.getServicePrice()))
                .a(R.id.tv_logistic_status, item.getLogisticsStatusName())
                .a(R.id.tv_buyer_name, item.getBuyerName())
                .a(R.id.tv_buyer_mobile, item.getBuyerMobile())
                .a(R.id.tv_address, item.getOrderFullAddress())

                .b(R.id.iv_tmall_logo, item.isHasOrderFromtm())
                .b(R.id.pause_mask, item.isOrderIsPause())

                .c(R.id.pause_mask)
                .c(R.id.tv_buyer_mobile)
                .c(R.id.btn_call_action)
                .c(R.id.btn_reserve_sucessful)
                .c(R.id.btn_reserve_failed);

    }
}
