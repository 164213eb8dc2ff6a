/*
 * Binds each brief order to a row with service, buyer, price, logistics and deadline details and a
 * set of action buttons. Visibility and labels depend on the worker type, read from preferences
 * for every row. They also depend on order flags: whether the order can be operated, is hung up or
 * has been turned. Taps on seven child views are registered with addOnClickListener and reach the
 * hosting screen through the base adapter's child-click listener.
 */
package com.e1858.building.order2.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.e1858.building.R;
import com.e1858.building.data.bean.BriefOrder;
import com.e1858.building.widget.StringUtils;
import com.e1858.building.widget.TimeTextView;

import io.github.valvanex.mylibrary.utils.PreferenceUtils;

import java.text.DecimalFormat;
import java.util.List;

public class NoAppointOrderAdapter extends BaseQuickAdapter<BriefOrder, BaseViewHolder> {

    public NoAppointOrderAdapter(int layoutResId, List<BriefOrder> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final BriefOrder item) {
        // The default 0 matches neither of the worker types, 1 and 3, checked below.
        int workerType = PreferenceUtils.get(mContext, "worker_type", 0);
        // The pattern has only optional digits, so whole counts drop the fraction: 3.0 prints as
        // "3" and 2.25 as "2.25".
        DecimalFormat format = new DecimalFormat("###################.###########");
        // Worker type 3 sees the price only when priceDisplayStatus is 1; other types always see
        // it. The turn button is for type 1 only. The visit-time container shows only when the
        // user demand time is empty and a reserve time exists, so the two time lines never appear
        // together.
        helper.setVisible(R.id.iv_tmall_logo, item.isIsFromTm())
                .setVisible(R.id.service_price, workerType == 3 ? item.getPriceDisplayStatus() == 1 : true)
                .setVisible(R.id.tv_turn_single, workerType == 1)
                .setVisible(R.id.service_desp, item.isHangup())//是否显示服务描述
                .setVisible(R.id.pause_mask, item.isOrderIsPause() || item.getFlag() == 1)
                .setText(R.id.tv_service_name, item.getServiceName())
                .setVisible(R.id.iv_measure_icon_logo, item.getServiceName().contains("测量"))
                .setVisible(R.id.tv_user_demand_time, !StringUtils.isEmpty(item.getUserDemandTime()))
                .setText(R.id.tv_user_demand_time, mContext.getResources().getString(R.string.format_user_demand_time, item.getUserDemandTime()))
                .setText(R.id.tv_service_count, mContext.getResources().getString(R.string.goods_num, format.format(item.getGoodsCount())))
                .setText(R.id.tv_logistics_status, StringUtils.isEmpty(item.getLogisticsStatusName()) ? "未签收" : item.getLogisticsStatusName())
                .setText(R.id.service_price, mContext.getString(R.string.format_amount, item.getPrice()))
                .setVisible(R.id.ll_visited_time_container, StringUtils.isEmpty(item.getUserDemandTime()) ? !StringUtils.isEmpty(item.getReserveTime()) : false)
                .setText(R.id.tv_buyer_name, item.getBuyerName())
                .setText(R.id.tv_buyer_mobile, item.getBuyerMobile())
                .setText(R.id.tv_service_address, item.getShortAddress())
                .addOnClickListener(R.id.pause_mask)
                .addOnClickListener(R.id.ic_phone_call)
                .addOnClickListener(R.id.tv_reserve)
                .addOnClickListener(R.id.tv_reserve_time)
                .addOnClickListener(R.id.tv_hang_order)
                .addOnClickListener(R.id.tv_hang_up_order)
                .addOnClickListener(R.id.tv_turn_single);
        RelativeLayout rl_order_taking_info = (RelativeLayout) helper.getView(R.id.rl_order_taking_info);
        // The taker block exists only for type 1. A turned order shows the other worker's name and
        // switches the turn button to its second label. The label is set in both branches since a
        // recycled row would otherwise keep the previous one.
        if (workerType == 1) {
            if (item.isTurn()) {
                rl_order_taking_info.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_order_taking_name, item.getPuisneWorkerName()).setText(R.id.tv_turn_single, "改派");
            } else {
                rl_order_taking_info.setVisibility(View.GONE);
                helper.setText(R.id.tv_turn_single, "转单");
            }
        } else {
            rl_order_taking_info.setVisibility(View.GONE);
        }
        ImageView iv_time_pic = (ImageView) helper.getView(R.id.iv_time_pic);
        ImageView ic_phone_call = (ImageView) helper.getView(R.id.ic_phone_call);
        TextView tv_reserve = (TextView) helper.getView(R.id.tv_reserve);
        TextView tv_reserve_time = (TextView) helper.getView(R.id.tv_reserve_time);
        TextView tv_hang_up_order = (TextView) helper.getView(R.id.tv_hang_up_order);
        TimeTextView tv_time_state = (TimeTextView) helper.getView(R.id.tv_time_state);
        TextView tv_hang_order = (TextView) helper.getView(R.id.tv_hang_order);
        // Both branches set the same views to opposite states, so nothing from a recycled row
        // survives. An inoperable order loses the corner icon and the reserve and hang buttons,
        // gains their alternates and gets the gray phone icon.
        if (!item.isCanOperate()) {//能否预约，能否上门
            iv_time_pic.setVisibility(View.GONE);
            tv_time_state.setText("物流暂未签收，请关注物流状态");
            ic_phone_call.setImageResource(R.drawable.ic_phone_hui);//电话拨打样式
            tv_reserve.setVisibility(View.GONE);
            tv_reserve_time.setVisibility(View.VISIBLE);
            tv_hang_order.setVisibility(View.GONE);
            tv_hang_up_order.setVisibility(View.VISIBLE);
        } else {
            iv_time_pic.setVisibility(View.VISIBLE);
            // The icon choice compares the deadline in epoch milliseconds with the current time; a
            // deadline that has passed, or is exactly now, gets the second icon.
            if (item.getTime() - System.currentTimeMillis() > 0) {
                iv_time_pic.setImageResource(R.drawable.ic_shouye_sheng);
            } else {
                iv_time_pic.setImageResource(R.drawable.ic_shouye_chao);
            }//按是否超时切换角标
            tv_time_state.reset();
            // The fixed text replaces the countdown only for the exact not-signed label; every
            // other status name shows the deadline date.
            if ("未签收".equals(item.getLogisticsStatusName())) {
                tv_time_state.setText("物流暂未签收，请关注物流状态");
            } else {
                tv_time_state.setDate(item.getTime());
            }//未签收的状况下处理
            ic_phone_call.setImageResource(R.drawable.ic_dianhua);
            tv_reserve.setVisibility(View.VISIBLE);
            tv_reserve_time.setVisibility(View.GONE);
            tv_hang_order.setVisibility(View.VISIBLE);
            tv_hang_up_order.setVisibility(View.GONE);
        }
        TextView tv_visited_time = (TextView) helper.getView(R.id.tv_visited_time);
        RelativeLayout rl_lab_container = (RelativeLayout) helper.getView(R.id.rl_lab_container);
        TextView lable_visited_time = (TextView) helper.getView(R.id.lable_visited_time);
        // Hiding the container for orders that are not hung up keeps a recycled row from showing
        // an earlier hang-up deadline.
        if (item.isHangup()) {
            rl_lab_container.setVisibility(View.VISIBLE);
            lable_visited_time.setText("再预约期限：");
            tv_visited_time.setText(item.getHangupTime());
        } else {
            rl_lab_container.setVisibility(View.GONE);
        }
    }
}
