/*
 * Fills each reused row of this list from one BriefOrder, using the worker type from preferences
 * to decide whether the price shows. Receive and refuse clicks, plus the pause mask, are
 * registered for the adapter's child-click listener, and the time view is always reset and given
 * the order time, with an icon chosen by whether that time is still ahead.
 */
package com.e1858.building.order2.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.e1858.building.R;
import com.e1858.building.data.bean.BriefOrder;
import com.e1858.building.widget.StringUtils;
import com.e1858.building.widget.TimeTextView;

import io.github.valvanex.mylibrary.utils.PreferenceUtils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 待接单列表
 */
public class NoReceiveOrderAdapter extends BaseQuickAdapter<BriefOrder, BaseViewHolder> {

    public NoReceiveOrderAdapter(int layoutResId, List<BriefOrder> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, BriefOrder order) {
        // Read on every bind and defaulting to 0; only type 3 can hide the price, and only when
        // priceDisplayStatus is not 1.
        int type = PreferenceUtils.get(mContext, "worker_type", 0);
        DecimalFormat df = new DecimalFormat("###################.###########");
        // The visited-time block shows only when there is no user demand time but a reserve time
        // exists, so it and the demand time never show together; an empty logistics status falls
        // back to "未签收".
        holder.setVisible(R.id.iv_tmall_logo, order.isIsFromTm())
                .setVisible(R.id.service_price, type != 3 || order.getPriceDisplayStatus() == 1)
                .setVisible(R.id.pause_mask, order.isOrderIsPause() || order.getFlag() == 1)
                .setText(R.id.tv_service_name, order.getServiceName())
                .setVisible(R.id.iv_measure_icon_logo, order.getServiceName().contains("测量"))
                .setVisible(R.id.tv_user_demand_time, !StringUtils.isEmpty(order.getUserDemandTime()))
                .setText(R.id.tv_user_demand_time, mContext.getResources().getString(R.string.format_user_demand_time, order.getUserDemandTime()))
                .setText(R.id.tv_service_count,mContext.getResources().getString(R.string.goods_num,df.format(order.getGoodsCount())))
                .setText(R.id.tv_logistics_status, StringUtils.isEmpty(order.getLogisticsStatusName())?"未签收":order.getLogisticsStatusName())
                .setText(R.id.service_price, mContext.getString(R.string.format_amount, order.getPrice()))
                .setVisible(R.id.ll_visited_time_container,
                        (StringUtils.isEmpty(order.getUserDemandTime()) ? !StringUtils.isEmpty(order.getReserveTime()) : false))
                .setText(R.id.tv_visited_time, order.getReserveTime())
                .setText(R.id.tv_service_address, order.getShortAddress())
                .addOnClickListener(R.id.pause_mask)
                .addOnClickListener(R.id.tv_receive)
                .addOnClickListener(R.id.tv_refuse);

        ImageView iv_pic=(ImageView)holder.getView(R.id.iv_time_pic);
        // An order time equal to or before now gets the second icon.
        if(order.getTime()-System.currentTimeMillis()>0){
            iv_pic.setImageResource(R.drawable.ic_shouye_sheng);
        }else{
            iv_pic.setImageResource(R.drawable.ic_shouye_chao);
        }
        TimeTextView tv_time = holder.getView(R.id.tv_time_state);
        // Reset before setDate so a reused row drops the state of the order it showed before.
        tv_time.reset();
        tv_time.setDate(order.getTime());
    }

}
