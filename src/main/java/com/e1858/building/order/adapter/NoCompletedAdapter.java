/*
 * Binds an uncompleted order to a list row: service name, order number, formatted price, buyer
 * name, phone number and full address. A logo and a pause mask are shown or hidden according to
 * two flags of the order.
 */
package com.e1858.building.order.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.e1858.building.R;
import com.e1858.building.data.bean.OrderEntity;

import java.util.List;

public class NoCompletedAdapter extends BaseQuickAdapter<OrderEntity, BaseViewHolder> {
    public NoCompletedAdapter(int layoutResId, List<OrderEntity> data) {
        super(layoutResId, data);
    }

    /**
     * Clicks on the registered views are passed to the adapter's child-click listener and are not
     * handled here. The price is formatted through the format_amount string resource.
     */
    @Override
    protected void convert(BaseViewHolder helper, OrderEntity item) {
        // Only pause_mask, tv_buyer_mobile and tv_address go through addOnClickListener(). The other
        // views are set only through setText() and setVisible().
        helper.setText(R.id.tv_service_type_name, item.getServiceName())
                .setText(R.id.tv_order_sn, item.getOrderSN())
                .setText(R.id.tv_service_price, mContext.getString(R.string.format_amount, item.getServicePrice()))
                .setText(R.id.tv_buyer_name, item.getBuyerName())
                .setText(R.id.tv_buyer_mobile, item.getBuyerMobile())
                .setText(R.id.tv_address, item.getOrderFullAddress())
                .setVisible(R.id.iv_tmall_logo, item.isHasOrderFromtm())
                .setVisible(R.id.pause_mask, item.isOrderIsPause())
                .addOnClickListener(R.id.pause_mask)
                .addOnClickListener(R.id.tv_buyer_mobile)
                .addOnClickListener(R.id.tv_address);
    }
}
