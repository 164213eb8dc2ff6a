/*
 * Binds order rows of three item types, each with its own layout, from the BriefOrder wrapped in
 * each item. Every bind reads the worker_type preference and works out whether the order is due
 * today or overdue. The branch for the item's type then sets texts, visibility and clickable child
 * views. Taps on the registered child ids go through the base adapter's child-click mechanism, so
 * the screen that owns the adapter handles reserving, signing, hanging up and reassigning. Worker
 * type 1 also gets the turn button and, for turned orders, the name of the worker who took the
 * order. Worker type 3 sees the price only when priceDisplayStatus is 1.
 */
package com.e1858.building.order2.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.e1858.building.R;
import com.e1858.building.data.bean.BriefOrder;
import com.e1858.building.order2.BriefOrderItem;
import com.e1858.building.utils.DateUtils2;
import com.e1858.building.widget.StringUtils;
import com.e1858.building.widget.TimeTextView;

import io.github.valvanex.mylibrary.utils.PreferenceUtils;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

public class ViolatioOrderAdapter extends BaseMultiItemQuickAdapter<BriefOrderItem, BaseViewHolder> {


    public ViolatioOrderAdapter(List<BriefOrderItem> data) {
        super(data);
        // Item type 1 uses the reserve layout, 2 the visited layout and 3 the verification layout.
        // convert only fills rows of these three types.
        addItemType(1, R.layout.layout_list_body_reserve_details);
        addItemType(2, R.layout.layout_list_body_visited_details_weigui);
        addItemType(3, R.layout.layout_list_body_verification_details);
    }

    @Override
    protected void convert(BaseViewHolder holder, BriefOrderItem order) {

        BriefOrder brief = order.getOrder();
        // Read on every bind, so a changed preference shows on the next rebind.
        int workerType = PreferenceUtils.getInt(mContext, "worker_type", 0);
        // The pattern has no grouping and no forced fraction digits, so a goods count of 2.0
        // prints "2" and 2.50 prints "2.5".
        DecimalFormat format = new DecimalFormat("###################.###########");

        // 1 when the order is due today or already overdue
        int temp = 0;
        // Equal formatDate strings for now and the due time set the flag, and so does a due time
        // already passed, even when the formatted dates differ.
        if (DateUtils2.formatDate(new Date()).equals(DateUtils2.formatDate(brief.getTime())) || new Date().getTime() > brief.getTime()) {
            temp = 1;
        }
        final int temp1 = temp;
        if (1 == order.getItemType()) {

            // In a type 1 row, the pause mask shows for paused orders or flag 1. The demand-time
            // line shows when a demand time exists, and the visited-time container shows only when
            // there is no demand time but there is a reserve time. An empty logistics status is
            // displayed as "未签收". getServiceName must not return null, since contains is called on
            // it.
            holder.setVisible(R.id.iv_tmall_logo, brief.isIsFromTm())
                    .setVisible(R.id.service_price, workerType == 3 ? brief.getPriceDisplayStatus() == 1 : true)
                    .setVisible(R.id.tv_turn_single, workerType == 1)
                    .setVisible(R.id.pause_mask, brief.isOrderIsPause() || brief.getFlag() == 1)
                    .setVisible(R.id.service_desp, brief.isHangup()).setText(R.id.tv_service_name, brief.getServiceName())
                    .setVisible(R.id.iv_measure_icon_logo, brief.getServiceName().contains("测量"))
                    .setVisible(R.id.tv_user_demand_time, !StringUtils.isEmpty(brief.getUserDemandTime()))
                    .setText(R.id.tv_user_demand_time, mContext.getResources().getString(R.string.format_user_demand_time, brief.getUserDemandTime()))
                    .setText(R.id.tv_service_count, mContext.getResources().getString(R.string.goods_num, format.format(brief.getGoodsCount())))
                    .setText(R.id.tv_logistics_status, StringUtils.isEmpty(brief.getLogisticsStatusName()) ? "未签收" : brief.getLogisticsStatusName())
                    .setText(R.id.service_price, mContext.getString(R.string.format_amount, brief.getPrice()))
                    .setVisible(R.id.ll_visited_time_container, StringUtils.isEmpty(brief.getUserDemandTime()) ? (!StringUtils.isEmpty(brief.getReserveTime())) : false)
                    .setText(R.id.tv_buyer_name, brief.getBuyerName()).setText(R.id.tv_buyer_mobile, brief.getBuyerMobile()).setText(R.id.tv_service_address, brief.getShortAddress()).addOnClickListener(R.id.pause_mask).addOnClickListener(R.id.ic_phone_call).addOnClickListener(R.id.tv_reserve).addOnClickListener(R.id.tv_reserve_time).addOnClickListener(R.id.tv_hang_order)
                    .addOnClickListener(R.id.tv_hang_up_order)
                    .addOnClickListener(R.id.tv_turn_single);
            RelativeLayout rl_order_taking_info = (RelativeLayout) holder.getView(R.id.rl_order_taking_info);
            // Only worker type 1 sees the turn info. A turned order shows the other worker's name
            // and labels the button "改派"; an unturned one hides the block and labels it "转单".
            if (workerType == 1) {
                if (brief.isTurn()) {
                    rl_order_taking_info.setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_order_taking_name, brief.getPuisneWorkerName()).setText(R.id.tv_turn_single, "改派");
                } else {
                    rl_order_taking_info.setVisibility(View.GONE);
                    holder.setText(R.id.tv_turn_single, "转单");
                }

            } else {
                rl_order_taking_info.setVisibility(View.GONE);
            }

            final ImageView iv_time_pic = (ImageView) holder.getView(R.id.iv_time_pic);
            ImageView ic_phone_call = (ImageView) holder.getView(R.id.ic_phone_call);
            TextView tv_reserve = (TextView) holder.getView(R.id.tv_reserve);
            TextView tv_reserve_time = (TextView) holder.getView(R.id.tv_reserve_time);
            TextView tv_hang_up_order = (TextView) holder.getView(R.id.tv_hang_up_order);
            TimeTextView tv_time_state = (TimeTextView) holder.getView(R.id.tv_time_state);
            TextView tv_hang_order = (TextView) holder.getView(R.id.tv_hang_order);
            // Both branches set every view they touch, because rows are recycled and a value left
            // from an earlier order would otherwise remain. An order that cannot be operated gets
            // the grey phone icon, no time icon, and the alternate tv_reserve_time and
            // tv_hang_up_order buttons.
            if (!brief.isCanOperate()) {
                iv_time_pic.setVisibility(View.GONE);
                tv_time_state.setText("物流暂未签收，请关注物流状态");
                ic_phone_call.setImageResource(R.drawable.ic_phone_hui);
                tv_reserve.setVisibility(View.GONE);
                tv_reserve_time.setVisibility(View.VISIBLE);
                tv_hang_order.setVisibility(View.GONE);
                tv_hang_up_order.setVisibility(View.VISIBLE);
            } else {
                iv_time_pic.setVisibility(View.VISIBLE);
                // Positive remaining time picks ic_shouye_sheng; a due time now or in the past
                // picks ic_shouye_chao.
                if (brief.getTime() - System.currentTimeMillis() > 0) {
                    iv_time_pic.setImageResource(R.drawable.ic_shouye_sheng);
                } else {
                    iv_time_pic.setImageResource(R.drawable.ic_shouye_chao);
                }
                tv_time_state.reset();
                // Only the exact status "未签收" replaces the countdown with the fixed message. An
                // empty status, although shown as "未签收" above, still gets the date.
                if ("未签收".equals(brief.getLogisticsStatusName())) {
                    tv_time_state.setText("物流暂未签收，请关注物流状态");
                } else {
                    tv_time_state.setDate(brief.getTime());
                }
                ic_phone_call.setImageResource(R.drawable.ic_dianhua);
                tv_reserve.setVisibility(View.VISIBLE);
                tv_reserve_time.setVisibility(View.GONE);
                tv_hang_order.setVisibility(View.VISIBLE);
                tv_hang_up_order.setVisibility(View.GONE);
            }

            TextView tv_visited_time = (TextView) holder.getView(R.id.tv_visited_time);
            RelativeLayout rl_lab_container = (RelativeLayout) holder.getView(R.id.rl_lab_container);
            TextView lable_visited_time = (TextView) holder.getView(R.id.lable_visited_time);
            // Hung-up orders reuse the label row to show the re-reserve deadline from
            // getHangupTime; other orders hide the row.
            if (brief.isHangup()) {
                rl_lab_container.setVisibility(View.VISIBLE);
                lable_visited_time.setText("再预约期限：");
                tv_visited_time.setText(brief.getHangupTime());
            } else {
                rl_lab_container.setVisibility(View.GONE);
            }
        }
        if (2 == order.getItemType()) {
            // In a type 2 row, the demand-time line shows only when the order is neither due nor
            // overdue, is unconfirmed and has a demand time. The visited container shows in three
            // cases: the order is due or overdue with a reserve time, the order is confirmed, or
            // it has a reserve time but no demand time. The sign button reads "签到" when the order
            // is due or overdue. Otherwise, with a demand time it reads "预约确认" until confirmed.
            // Without one, isIsFromTm orders read "确认" until confirmed and others read "签到".
            holder.setVisible(R.id.iv_tmall_logo, brief.isIsFromTm()).setVisible(R.id.pause_mask, brief.isOrderIsPause() || brief.getFlag() == 1)
                    .setVisible(R.id.service_price, workerType == 3 ? brief.getPriceDisplayStatus() == 1 : true)
                    .setVisible(R.id.tv_turn_single, workerType == 1).setVisible(R.id.tv_sign, true)
                    .setText(R.id.tv_service_name, brief.getServiceName())
                    .setVisible(R.id.iv_measure_icon_logo, brief.getServiceName().contains("测量"))
                    .setVisible(R.id.tv_user_demand_time, temp1 == 0 ? (brief.isConfirm()?false:(!StringUtils.isEmpty(brief.getUserDemandTime()))) : false)
                    .setText(R.id.tv_user_demand_time, mContext.getResources().getString(R.string.format_user_demand_time, brief.getUserDemandTime()))
                    .setText(R.id.tv_service_count, mContext.getResources().getString(R.string.goods_num, format.format(brief.getGoodsCount())))
                    .setText(R.id.tv_logistics_status, StringUtils.isEmpty(brief.getLogisticsStatusName()) ? "未签收" : brief.getLogisticsStatusName())
                    .setText(R.id.service_price, mContext.getString(R.string.format_amount, brief.getPrice()))
                    .setVisible(R.id.ll_visited_time_container, temp1 != 0 && !StringUtils.isEmpty(brief.getReserveTime()) ? true : brief.isConfirm() ? true : (StringUtils.isEmpty(brief.getUserDemandTime())) ? (!StringUtils.isEmpty(brief.getReserveTime())) : false)
                    .setText(R.id.tv_visited_time, brief.getReserveTime())
                    .setText(R.id.tv_buyer_name, brief.getBuyerName()).setText(R.id.tv_buyer_mobile, brief.getBuyerMobile()).setText(R.id.tv_service_address, brief.getShortAddress()).setText(R.id.tv_sign, temp1 != 0 ? "签到" : (!StringUtils.isEmpty(brief.getUserDemandTime())) ? (brief.isConfirm() ? "签到" : "预约确认") : (brief.isIsFromTm() ? (brief.isConfirm()?"签到":"确认") : "签到")).addOnClickListener(R.id.pause_mask).addOnClickListener(R.id.ic_phone_call).addOnClickListener(R.id.tv_change).addOnClickListener(R.id.tv_sign).addOnClickListener(R.id.tv_turn_single);
            RelativeLayout rl_order_taking_info = (RelativeLayout) holder.getView(R.id.rl_order_taking_info);
            if (workerType == 1) {
                if (brief.isTurn()) {
                    rl_order_taking_info.setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_order_taking_name, brief.getPuisneWorkerName()).setText(R.id.tv_turn_single, "改派");
                } else {
                    rl_order_taking_info.setVisibility(View.GONE);
                    holder.setText(R.id.tv_turn_single, "转单");
                }

            } else {
                rl_order_taking_info.setVisibility(View.GONE);
            }
            // Made visible first and then hidden when the reserve time is empty, so a recycled row
            // always ends in this order's state.
            RelativeLayout rl_lab_container = (RelativeLayout) holder.getView(R.id.rl_lab_container);
            rl_lab_container.setVisibility(View.VISIBLE);
            if (StringUtils.isEmpty(brief.getReserveTime())) {
                rl_lab_container.setVisibility(View.GONE);
            }
            ImageView iv_time_pic = (ImageView) holder.getView(R.id.iv_time_pic);
            // Unlike type 1, a type 2 row always shows the countdown and never the logistics
            // message.
            if (brief.getTime() - System.currentTimeMillis() > 0) {
                iv_time_pic.setImageResource(R.drawable.ic_shouye_sheng);
            } else {
                iv_time_pic.setImageResource(R.drawable.ic_shouye_chao);
            }
            TimeTextView tv_time_state = (TimeTextView) holder.getView(R.id.tv_time_state);
            tv_time_state.reset();
            tv_time_state.setDate(brief.getTime());

        }
        if (3 == order.getItemType()) {
            // In a type 3 row, the last YuYue worker's name and mobile fill the write-off contact
            // fields, and tv_deal is registered as a click target.
            holder.setVisible(R.id.iv_tmall_logo, brief.isIsFromTm())
                    .setVisible(R.id.pause_mask, brief.isOrderIsPause() || brief.getFlag() == 1)
                    .setVisible(R.id.service_price, workerType == 3 ? brief.getPriceDisplayStatus() == 1 : true)
                    .setVisible(R.id.tv_turn_single, workerType == 1)
                    .setText(R.id.tv_service_name, brief.getServiceName())
                    .setVisible(R.id.iv_measure_icon_logo, brief.getServiceName().contains("测量"))
                    .setText(R.id.tv_service_count, mContext.getResources().getString(R.string.goods_num, format.format(brief.getGoodsCount())))
                    .setText(R.id.service_price, mContext.getString(R.string.format_amount, brief.getPrice()))
                    .setText(R.id.tv_write_off_name, brief.getLastYuYueWorkerName())
                    .setText(R.id.tv_write_off_mobile, brief.getLastYuYueWorkerMobile())
                    .setText(R.id.tv_buyer_name, brief.getBuyerName()).setText(R.id.tv_buyer_mobile, brief.getBuyerMobile()).setText(R.id.tv_service_address, brief.getShortAddress()).addOnClickListener(R.id.pause_mask).addOnClickListener(R.id.ic_phone_call).addOnClickListener(R.id.tv_deal).addOnClickListener(R.id.tv_turn_single);
            RelativeLayout rl_order_taking_info = (RelativeLayout) holder.getView(R.id.rl_order_taking_info);
            if (workerType == 1) {
                if (brief.isTurn()) {
                    rl_order_taking_info.setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_order_taking_name, brief.getPuisneWorkerName()).setText(R.id.tv_turn_single, "改派");
                } else {
                    rl_order_taking_info.setVisibility(View.GONE);
                    holder.setText(R.id.tv_turn_single, "转单");
                }

            } else {
                rl_order_taking_info.setVisibility(View.GONE);
            }
            LinearLayout ll_worker_info = (LinearLayout) holder.getView(R.id.ll_worker_info);
            // The worker block hides only when both name and mobile are empty; either one alone
            // keeps it visible.
            if (StringUtils.isEmpty(brief.getLastYuYueWorkerName()) && StringUtils.isEmpty(brief.getLastYuYueWorkerMobile())) {
                ll_worker_info.setVisibility(View.GONE);
            } else {
                ll_worker_info.setVisibility(View.VISIBLE);
            }
            ImageView iv_time_pic = (ImageView) holder.getView(R.id.iv_time_pic);
            TimeTextView tv_time_state = (TimeTextView) holder.getView(R.id.tv_time_state);
            tv_time_state.reset();
            // Shown first so a row recycled from an overdue order without isIsFromTm gets its icon
            // back.
            iv_time_pic.setVisibility(View.VISIBLE);
            // A future due time shows the sheng icon and the countdown. Once past due, isIsFromTm
            // orders keep the countdown with the chao icon, while other orders hide the icon and
            // show the fixed text "请尽快核销".
            if (brief.getTime() - System.currentTimeMillis() > 0) {
                iv_time_pic.setImageResource(R.drawable.ic_shouye_sheng);
                tv_time_state.setDate(brief.getTime());
            } else {
                if (brief.isIsFromTm()) {
                    iv_time_pic.setImageResource(R.drawable.ic_shouye_chao);
                    tv_time_state.setDate(brief.getTime());
                } else {
                    iv_time_pic.setVisibility(View.GONE);
                    tv_time_state.setText("请尽快核销");
                }

            }

        }
    }
}
