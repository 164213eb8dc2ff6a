package com.e1858.building.rob_appoint_order.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.e1858.building.R;
import com.e1858.building.data.bean.CurtOrderPO;

import java.util.List;

/**
 * Rows of the grab-order list: service, amount, visit time, address, goods count and logistics
 * status; the “抢单” button goes to the list's onItemChildClick, a tap on the row opens the details.
 */
public class RobOrderAdapter extends BaseQuickAdapter<CurtOrderPO, BaseViewHolder> {

    public RobOrderAdapter(int layoutResId, List<CurtOrderPO> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CurtOrderPO item) {
        helper.setText(R.id.tv_service_type_name, item.getServiceName())
                .setText(R.id.tv_service_price, mContext.getString(R.string.format_amount, item.getMoney()))
                .setText(R.id.tv_label_content, item.getYuDoorTime())
                .setText(R.id.tv_address, item.getRobOrderAddress())
                .setText(R.id.tv_goods_num, String.valueOf(item.getGoodsNum()))
                .setText(R.id.tv_logistic_status, item.getLogisticsStatusName())
                .setVisible(R.id.iv_tmall_logo, item.isHasOrderFromtm())
                .addOnClickListener(R.id.btn_rob_action);
    }
}
