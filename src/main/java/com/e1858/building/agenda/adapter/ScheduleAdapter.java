/*
 * Binds a mixed list of section headers, order cards of six layouts and a footer, picking both the
 * layout and the filling logic from each item's type number. The constructor registers one layout
 * per type. The base adapter calls convert for each row it binds. convert first reads the worker
 * type from preferences and derives a shared timing flag from the order, then runs the branch for
 * the item's type. Each order-card branch follows the same pattern: a chained run of texts,
 * visibilities and click ids on the holder, then direct view changes for the countdown icon, the
 * reassignment block and the buttons. isSameDay serves the date checks of type 4.
 */
package com.e1858.building.agenda.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.e1858.building.R;
import com.e1858.building.agenda.OrderListItem;
import com.e1858.building.data.bean.BriefOrder;
import com.e1858.building.utils.DateUtils2;
import com.e1858.building.utils.TimeUtils;
import com.e1858.building.widget.TimeTextView;
import com.e1858.building.widget.StringUtils;

import io.github.valvanex.mylibrary.utils.PreferenceUtils;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Multi-type list adapter. The numbers 1 to 8 registered in the constructor are the values
 * OrderListItem.getItemType() must return, and convert() branches on the same numbers.
 */
public class ScheduleAdapter extends BaseMultiItemQuickAdapter<OrderListItem, BaseViewHolder> {
    /**
     * super(data) hands the list to the base adapter, and each addItemType pairs a type number
     * with its row layout. Each layout must contain every view id its convert branch looks up,
     * because the getView results are cast and dereferenced directly. For example, type 3's layout
     * needs rl_order_taking_info, tv_hang_up_order and rl_lab_container.
     */
    public ScheduleAdapter(List<OrderListItem> data) {
        super(data);
        addItemType(1, R.layout.item_agenda_section_header);
        addItemType(2, R.layout.layout_list_body_details);
        addItemType(3, R.layout.layout_list_body_reserve_details);
        addItemType(4, R.layout.layout_list_body_visited_details);
        addItemType(5, R.layout.layout_list_body_verification_details);
        addItemType(6, R.layout.layout_list_body_visited_details_weigui);
        addItemType(7, R.layout.layout_list_body_visited_details_tomo);
        addItemType(8, R.layout.default_footer_view);
    }

    /**
     * Compares calendar year, month and day of month of both dates in the device's default time
     * zone, and ignores the time of day. For example, 09:00 and 23:59 on one date give true, while
     * 23:59 and 00:01 of the next day give false even though they are two minutes apart.
     */
    private static boolean isSameDay(Date one, Date other) {
        Calendar calDateA = Calendar.getInstance();
        calDateA.setTime(one);

        Calendar calDateB = Calendar.getInstance();
        calDateB.setTime(other);

        return calDateA.get(Calendar.YEAR) == calDateB.get(Calendar.YEAR)
                && calDateA.get(Calendar.MONTH) == calDateB.get(Calendar.MONTH)
                && calDateA.get(Calendar.DAY_OF_MONTH) == calDateB.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Runs once per bound row. Row views are recycled, so the branches set both the shown and the
     * hidden state of the views they manage; otherwise a row could keep the previous order's
     * visibility or label. The type checks are separate ifs, but an item has a single type, so at
     * most one branch fills the row.
     */
    @Override
    protected void convert(BaseViewHolder holder, OrderListItem item) {
        // Worker type from preferences, 0 when unset. Worker type 3 sees the price only when the
        // order's price display status is 1. Only worker type 1 gets the transfer button and the
        // reassignment block.
        int myWorkType = PreferenceUtils.get(mContext, "worker_type", 0);
        // Plain decimal pattern with no grouping that drops trailing zeros: a goods count of 2.0
        // prints as "2" and 1.50 as "1.5". Up to eleven fraction digits are kept.
        DecimalFormat format = new DecimalFormat("###################.###########");
        // Header rows only set their title here, and execution still continues to the order read
        // below.
        if (1 == item.getItemType()) {
            holder.setText(R.id.tv_agenda_section_header, item.getText());
        }
        // The order is read and its time is used for every item type, header and footer included.
        // getOrder() is therefore expected to return an order with a time for each item.
        BriefOrder order = item.getOrder();
        // 订单时间为今天或已过期
        boolean isTimeOut = !DateUtils2.formatDate(new Date()).equals(DateUtils2.formatDate(order.getTime())) && new Date().getTime() <= order.getTime() ? false : true;
        // isTimeOut, computed above, is false only when the order time formats to a different date
        // than now and still lies ahead. An order tomorrow gives false; one later today or one
        // already past gives true. Types 4, 6 and 7 read it; types 2, 3 and 5 do not.
        if (2 == item.getItemType()) {
            // The demand-time line and the visit-time container never show together. The line
            // shows only for a non-empty demand time, and the container only when the demand time
            // is empty and a reserve time exists. getServiceName() must be non-null here, since
            // contains is called on it.
            holder.setVisible(R.id.iv_tmall_logo, order.isIsFromTm())
                    .setVisible(R.id.service_price, myWorkType != 3 || order.getPriceDisplayStatus() == 1)
                    .setVisible(R.id.pause_mask, order.isOrderIsPause() ||  order.getFlag()==1) // 挂起
                    .setText(R.id.tv_service_name, order.getServiceName())//产品名称
                    .setVisible(R.id.iv_measure_icon_logo, order.getServiceName().contains("测量"))
                    .setVisible(R.id.tv_user_demand_time, !StringUtils.isEmpty(order.getUserDemandTime()))
                    .setText(R.id.tv_user_demand_time, mContext.getResources().getString(R.string.format_user_demand_time, order.getUserDemandTime()))
                    .setText(R.id.tv_service_count, mContext.getResources().getString(R.string.goods_num, format.format(order.getGoodsCount())))//数量
                    .setText(R.id.tv_logistics_status, StringUtils.isEmpty(order.getLogisticsStatusName()) ? "未签收" : order.getLogisticsStatusName())//物流状态
                    .setText(R.id.service_price, mContext.getString(R.string.format_amount, order.getPrice()))//价格
                    .setVisible(R.id.ll_visited_time_container, StringUtils.isEmpty(order.getUserDemandTime()) ? !StringUtils.isEmpty(order.getReserveTime()) : false)//约访相关
                    .setText(R.id.tv_visited_time, order.getReserveTime())//约访时间
                    .setText(R.id.tv_service_address, order.getShortAddress())//地址
                    .addOnClickListener(R.id.pause_mask)//挂单
                    .addOnClickListener(R.id.tv_receive)//接单
                    .addOnClickListener(R.id.tv_refuse);//拒绝

            // Any order time strictly ahead of the current clock picks the remaining-time icon. A
            // time equal to or before now picks the overdue icon.
            ImageView StateImageView = (ImageView) holder.getView(R.id.iv_time_pic);
            if ((order.getTime() - System.currentTimeMillis()) > 0) {
                //未超时
                StateImageView.setImageResource(R.drawable.ic_shouye_sheng);
            } else {
                //超时
                StateImageView.setImageResource(R.drawable.ic_shouye_chao);
            }
            // The countdown view is reset and then given the order's own timestamp, the same two
            // calls the other countdown branches make.
            TimeTextView tvTimerTextView = (TimeTextView) holder.getView(R.id.tv_time_state);
            tvTimerTextView.reset();
            tvTimerTextView.setDate(order.getTime());
        }
        // Besides the type 2 fields, type 3 adds the buyer contact, the re-reserve and hang-up
        // buttons, and the service_desp notice for hung-up orders. The transfer button's
        // visibility depends only on worker type 1, and its label is overwritten further down.
        if (3 == item.getItemType()) {
            holder.setVisible(R.id.iv_tmall_logo, order.isIsFromTm())
                    .setVisible(R.id.service_price, myWorkType != 3 || order.getPriceDisplayStatus() == 1)
                    .setVisible(R.id.tv_turn_single, myWorkType == 1)//主单显示转单按钮
                    .setVisible(R.id.pause_mask, order.isOrderIsPause() ||  order.getFlag()==1) // 挂起
                    .setVisible(R.id.service_desp, order.isHangup()) // 再预约挂起
                    .setText(R.id.tv_service_name, order.getServiceName())//产品名称
                    .setVisible(R.id.iv_measure_icon_logo, order.getServiceName().contains("测量"))
                    .setVisible(R.id.tv_user_demand_time, !StringUtils.isEmpty(order.getUserDemandTime()))
                    .setText(R.id.tv_user_demand_time, mContext.getResources().getString(R.string.format_user_demand_time, order.getUserDemandTime()))
                    .setText(R.id.tv_service_count, mContext.getResources().getString(R.string.goods_num, format.format(order.getGoodsCount())))//数量
                    .setText(R.id.tv_logistics_status, StringUtils.isEmpty(order.getLogisticsStatusName()) ? "未签收" : order.getLogisticsStatusName())//物流状态
                    .setText(R.id.service_price, mContext.getString(R.string.format_amount, order.getPrice()))//价格
                    .setVisible(R.id.ll_visited_time_container, StringUtils.isEmpty(order.getUserDemandTime()) ? !StringUtils.isEmpty(order.getReserveTime()) : false)//约访相关
                    .setText(R.id.tv_visited_time, order.getReserveTime())//约访时间
                    .setText(R.id.tv_buyer_name, order.getBuyerName())//买家姓名
                    .setText(R.id.tv_buyer_mobile, order.getBuyerMobile())//买家电话
                    .setText(R.id.tv_service_address, order.getShortAddress())//地址
                    .addOnClickListener(R.id.pause_mask)//挂单
                    .addOnClickListener(R.id.ic_phone_call)//打电话
                    .addOnClickListener(R.id.tv_reserve)//预约
                    .addOnClickListener(R.id.tv_reserve_time)//再预约
                    .addOnClickListener(R.id.tv_hang_order)//挂起
                    .addOnClickListener(R.id.tv_hang_up_order)
                    .addOnClickListener(R.id.tv_turn_single);//主单转单
            // Hidden for every worker type other than 1. For type 1 it appears only when isTurn()
            // is true, showing getPuisneWorkerName() and relabelling the transfer button "改派";
            // otherwise the button reads "转单". Both labels are written each time because a
            // recycled holder may carry the other one.
            RelativeLayout relativeLayout = (RelativeLayout) holder.getView(R.id.rl_order_taking_info);
            //改派人信息
            if (myWorkType != 1) {
                relativeLayout.setVisibility(View.GONE);
            } else {
                if(order.isTurn()){
                    relativeLayout.setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_order_taking_name, order.getPuisneWorkerName())
                            .setText(R.id.tv_turn_single, "改派");
                }else {
                    relativeLayout.setVisibility(View.GONE);
                    holder.setText(R.id.tv_turn_single, "转单");
                }

            }

            //按钮和倒计时
            ImageView stateImageView = (ImageView) holder.getView(R.id.iv_time_pic);
            ImageView phone_call = (ImageView) holder.getView(R.id.ic_phone_call);
            TextView btmRNReserve = (TextView) holder.getView(R.id.tv_reserve);
            TextView reserveTxt = (TextView) holder.getView(R.id.tv_reserve_time);
            TextView hangupBtmRN = (TextView) holder.getView(R.id.tv_hang_up_order);
            TimeTextView tvTimerTextView = (TimeTextView) holder.getView(R.id.tv_time_state);
            TextView hangupDelRN = (TextView) holder.getView(R.id.tv_hang_order);

            // When the order can't be operated, the countdown area shows a logistics notice
            // instead, and the phone icon switches to its grey drawable. Each button pair also
            // flips: tv_reserve and tv_hang_order hide while tv_reserve_time and tv_hang_up_order
            // show. The else branch sets the exact opposite, so in each pair exactly one view is
            // visible.
            if(!order.isCanOperate()){
                stateImageView.setVisibility(View.GONE);
                tvTimerTextView.setText("物流暂未签收，请关注物流状态");
                phone_call.setImageResource(R.drawable.ic_phone_hui);

                btmRNReserve.setVisibility(View.GONE);
                reserveTxt.setVisibility(View.VISIBLE);

                hangupDelRN.setVisibility(View.GONE);
                hangupBtmRN.setVisibility(View.VISIBLE);
            }else {
                // The icon is made visible again here, because the other branch hides it and the
                // same view may come back for an operable order.
                stateImageView.setVisibility(View.VISIBLE);
                if ((order.getTime() - System.currentTimeMillis()) > 0) {
                    //未超时
                    stateImageView.setImageResource(R.drawable.ic_shouye_sheng);
                } else {
                    //超时
                    stateImageView.setImageResource(R.drawable.ic_shouye_chao);
                }
                tvTimerTextView.reset();
                // Even an operable order shows the notice instead of a countdown when its
                // logistics status name is exactly "未签收". Calling equals on the literal tolerates
                // a null name, which falls through to the countdown.
                if("未签收".equals(order.getLogisticsStatusName())){
                    tvTimerTextView.setText("物流暂未签收，请关注物流状态");
                }else {
                    tvTimerTextView.setDate(order.getTime());
                }

                phone_call.setImageResource(R.drawable.ic_dianhua);

                btmRNReserve.setVisibility(View.VISIBLE);
                reserveTxt.setVisibility(View.GONE);

                hangupDelRN.setVisibility(View.VISIBLE);
                hangupBtmRN.setVisibility(View.GONE);
            }



            //再预约时间
            TextView visitTime = (TextView) holder.getView(R.id.tv_visited_time);
            RelativeLayout rlLab = (RelativeLayout) holder.getView(R.id.rl_lab_container);
            TextView lableView = (TextView) holder.getView(R.id.lable_visited_time);
            // For a hung-up order, the label row shows a deadline caption, and tv_visited_time
            // receives the hang-up time. That overwrites the reserve time written in the chain
            // above, since the later setText wins. For other orders the whole row is hidden.
            if(order.isHangup()){
                lableView.setText("再预约期限：");
                rlLab.setVisibility(View.VISIBLE);
                            visitTime.setText(order.getHangupTime());
            }else {
                rlLab.setVisibility(View.GONE);
            }

        }
        // The demand line shows only when isTimeOut is false, the order is unconfirmed and a
        // demand time exists. The visit container shows when isTimeOut holds with a reserve time;
        // otherwise it shows for any confirmed order, and failing both it follows the type 2 rule
        // (empty demand time, non-empty reserve time).
        if (4 == item.getItemType()) {
            holder.setVisible(R.id.iv_tmall_logo, order.isIsFromTm())
                    .setVisible(R.id.service_price, myWorkType != 3 || order.getPriceDisplayStatus() == 1)
                    .setVisible(R.id.tv_turn_single, myWorkType == 1)//主单显示转单按钮
                    .setVisible(R.id.pause_mask, order.isOrderIsPause() ||  order.getFlag()==1) // 挂起
                    .setVisible(R.id.tv_sign, true)
                    .setText(R.id.tv_service_name, order.getServiceName())//产品名称
                    .setVisible(R.id.iv_measure_icon_logo, order.getServiceName().contains("测量"))
                    .setVisible(R.id.tv_user_demand_time, !isTimeOut ? (order.isConfirm() ? false : !StringUtils.isEmpty(order.getUserDemandTime())) : false)
                    .setText(R.id.tv_user_demand_time, mContext.getResources().getString(R.string.format_user_demand_time, order.getUserDemandTime()))
                    .setText(R.id.tv_service_count, mContext.getResources().getString(R.string.goods_num, format.format(order.getGoodsCount())))//数量
                    .setText(R.id.tv_logistics_status, StringUtils.isEmpty(order.getLogisticsStatusName()) ? "未签收" : order.getLogisticsStatusName())//物流状态
                    .setText(R.id.service_price, mContext.getString(R.string.format_amount, order.getPrice()))//价格
                    .setVisible(R.id.ll_visited_time_container, (isTimeOut && !StringUtils.isEmpty(order.getReserveTime())) ? true : order.isConfirm() ? true : (StringUtils.isEmpty(order.getUserDemandTime()) ? !StringUtils.isEmpty(order.getReserveTime()) : false))//约访相关
                    .setText(R.id.tv_visited_time, order.getReserveTime())//约访时间
                    .setText(R.id.tv_buyer_name, order.getBuyerName())//买家姓名
                    .setText(R.id.tv_buyer_mobile, order.getBuyerMobile())//买家电话
                    .setText(R.id.tv_service_address, order.getShortAddress())//地址
                    .setText(R.id.tv_sign, isTimeOut ? "签到":StringUtils.isEmpty(order.getUserDemandTime())?order.isIsFromTm()?(order.isConfirm()?"签到":"确认"):"签到":order.isConfirm()?"签到":"预约确认")
                    .setText(R.id.tv_sign_time, order.isIsFromTm()?(order.isConfirm()?"签到":"确认"):"签到")
                    .addOnClickListener(R.id.pause_mask)//挂单
                    .addOnClickListener(R.id.ic_phone_call)//打电话
                    .addOnClickListener(R.id.tv_change)//改约
                    .addOnClickListener(R.id.tv_sign)//签到
                    .addOnClickListener(R.id.tv_change_time)//改约时间
                    .addOnClickListener(R.id.tv_sign_time)//签到时间
                    .addOnClickListener(R.id.tv_turn_single);//主单转单
            //改派人信息
            RelativeLayout relativeLayout = (RelativeLayout) holder.getView(R.id.rl_order_taking_info);
            // Same reassignment rule as type 3: only worker type 1 with a turned order sees the
            // block and the "改派" label.
            if (myWorkType != 1) {
                relativeLayout.setVisibility(View.GONE);
            } else {
                if(order.isTurn()){
                    relativeLayout.setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_order_taking_name, order.getPuisneWorkerName())
                            .setText(R.id.tv_turn_single, "改派");
                }else {
                    relativeLayout.setVisibility(View.GONE);
                    holder.setText(R.id.tv_turn_single, "转单");
                }

            }

            // The label row follows the reserve time alone: hidden when it is empty, shown
            // otherwise.
            RelativeLayout rlLab = (RelativeLayout) holder.getView(R.id.rl_lab_container);
            if(StringUtils.isEmpty(order.getReserveTime())){
                rlLab.setVisibility(View.GONE);
            } else {
                rlLab.setVisibility(View.VISIBLE);
            }
            //订单状态
            ImageView stateImageView = (ImageView) holder.getView(R.id.iv_time_pic);
            // Same icon choice as type 2, comparing the order time with the current clock.
            if ((order.getTime() - System.currentTimeMillis()) > 0) {
                //未超时
                stateImageView.setImageResource(R.drawable.ic_shouye_sheng);
            } else {
                //超时
                stateImageView.setImageResource(R.drawable.ic_shouye_chao);
            }
            TimeTextView tvTimerTextView = (TimeTextView) holder.getView(R.id.tv_time_state);
            tvTimerTextView.reset();
            tvTimerTextView.setDate(order.getTime());


            //按钮显示
            TextView changeTimeTxt = (TextView) holder.getView(R.id.tv_change);
            // tv_sign's label, set in the chain, is "签到" whenever isTimeOut holds. Otherwise, with
            // no demand time it is "确认" for an unconfirmed order whose isIsFromTm() is true and
            // "签到" for any other; with a demand time it is "预约确认" until the order is confirmed.
            // Example: tomorrow's unconfirmed order with a demand time gives "预约确认".
            TextView signTxt = (TextView) holder.getView(R.id.tv_sign);
            TextView changeTimeView = (TextView) holder.getView(R.id.tv_change_time);
            // tv_sign_time was labelled "确认" in the chain only for an unconfirmed order whose
            // isIsFromTm() is true, and "签到" otherwise. The checks below read that text back, so
            // they depend on the chain having set it first.
            TextView signTimeView = (TextView) holder.getView(R.id.tv_sign_time);
            TextView freshView = (TextView) holder.getView(R.id.service_desp);
            // Both dates come from millisecond timestamps, and isSameDay compares them in the
            // device's time zone.
            Date dateNow = new Date(System.currentTimeMillis());
            Date dateOrder = new Date(order.getTime());
            // With a demand time, tv_change and tv_sign show while tv_change_time and tv_sign_time
            // hide. The service_desp notice appears only when today is the order's day.
            if (!StringUtils.isEmpty(order.getUserDemandTime())) {
                //预约单显示改约/签到按钮
                changeTimeTxt.setVisibility(View.VISIBLE);
                signTxt.setVisibility(View.VISIBLE);
                changeTimeView.setVisibility(View.GONE);
                signTimeView.setVisibility(View.GONE);

                if (isSameDay(dateOrder, dateNow)) {
                    freshView.setVisibility(View.VISIBLE);
                } else {
                    freshView.setVisibility(View.GONE);
                }
            } else {//约访时间为空
                // Without a demand time, the order's own day gets the same two buttons plus the
                // notice.
                if (isSameDay(dateOrder, dateNow)) {
                    //当前时间为服务日，显示改约/签到按钮
                    changeTimeTxt.setVisibility(View.VISIBLE);
                    signTxt.setVisibility(View.VISIBLE);
                    changeTimeView.setVisibility(View.GONE);
                    signTimeView.setVisibility(View.GONE);
                    freshView.setVisibility(View.VISIBLE);
                } else {
                    //当前时间非服务日
                    changeTimeTxt.setVisibility(View.VISIBLE);
                    // On any other day, tv_sign and tv_sign_time trade places based on the text
                    // read back. "确认" shows tv_sign and hides tv_sign_time, and any other text
                    // does the reverse, so exactly one of them is visible. Example: for tomorrow's
                    // unconfirmed isIsFromTm() order, tv_sign_time reads "确认", so tv_sign shows,
                    // and its label is also "确认".
                    if ("确认".equals(signTimeView.getText())) {
                        signTxt.setVisibility(View.VISIBLE);
                    } else {
                        signTxt.setVisibility(View.GONE);
                    }
                    if ("确认".equals(signTimeView.getText())) {
                        signTimeView.setVisibility(View.GONE);
                    } else {
                        signTimeView.setVisibility(View.VISIBLE);
                    }
                    changeTimeView.setVisibility(View.GONE);
                    freshView.setVisibility(View.GONE);
                }

            }


        }
        //待验证
        if (5 == item.getItemType()) {
            // Type 5 shows the getLastYuYueWorkerName() and mobile values along with the buyer and
            // address. It sets no logistics, demand-time or sign fields and does not read
            // isTimeOut.
            holder.setVisible(R.id.iv_tmall_logo, order.isIsFromTm())
                    .setVisible(R.id.service_price, myWorkType != 3 || order.getPriceDisplayStatus() == 1)
                    .setVisible(R.id.tv_turn_single, myWorkType == 1)//主单显示转单按钮
                    .setVisible(R.id.pause_mask, order.isOrderIsPause() ||  order.getFlag()==1) // 挂起
                    .setText(R.id.tv_service_name, order.getServiceName())//产品名称
                    .setVisible(R.id.iv_measure_icon_logo, order.getServiceName().contains("测量"))
                    .setText(R.id.tv_service_count, mContext.getResources().getString(R.string.goods_num, format.format(order.getGoodsCount())))//数量
                    .setText(R.id.service_price, mContext.getString(R.string.format_amount, order.getPrice()))//价格
                    .setText(R.id.tv_write_off_name, order.getLastYuYueWorkerName())//核销人姓名
                    .setText(R.id.tv_write_off_mobile, order.getLastYuYueWorkerMobile())//核销人电话
                    .setText(R.id.tv_buyer_name, order.getBuyerName())//买家姓名
                    .setText(R.id.tv_buyer_mobile, order.getBuyerMobile())//买家电话
                    .setText(R.id.tv_service_address, order.getShortAddress())//地址
                    .addOnClickListener(R.id.pause_mask)//挂单
                    .addOnClickListener(R.id.ic_phone_call)//打电话
                    .addOnClickListener(R.id.tv_deal)//去处理
                    .addOnClickListener(R.id.tv_turn_single);//主单转单
            //改派人信息
            RelativeLayout relativeLayout = (RelativeLayout) holder.getView(R.id.rl_order_taking_info);
            // Reassignment rule as in type 3, applied to this layout's block and transfer button.
            if (myWorkType != 1) {
                relativeLayout.setVisibility(View.GONE);
            } else {
                if(order.isTurn()){
                    relativeLayout.setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_order_taking_name, order.getPuisneWorkerName())
                            .setText(R.id.tv_turn_single, "改派");
                }else {
                    relativeLayout.setVisibility(View.GONE);
                    holder.setText(R.id.tv_turn_single, "转单");
                }

            }
            LinearLayout workerInfo = (LinearLayout) holder.getView(R.id.ll_worker_info);
            // The worker row hides only when both name and mobile are empty; either one alone is
            // enough to show it.
            if (StringUtils.isEmpty(order.getLastYuYueWorkerName()) && StringUtils.isEmpty(order.getLastYuYueWorkerMobile())) {
                workerInfo.setVisibility(View.GONE);
            } else {
                workerInfo.setVisibility(View.VISIBLE);
            }
            ImageView stateImageView = (ImageView) holder.getView(R.id.iv_time_pic);
            TimeTextView tvTimerTextView = (TimeTextView) holder.getView(R.id.tv_time_state);
            // The timer compares the order time with now directly. If the time is ahead, the
            // branch shows the remaining icon and a countdown. If it has passed and isIsFromTm()
            // is true, it shows the overdue icon while the countdown keeps the order time. If it
            // has passed otherwise, the icon hides and the timer view shows "请尽快核销". The icon is
            // set visible first so a hidden state from an earlier bind does not stick.
            tvTimerTextView.reset();
            stateImageView.setVisibility(View.VISIBLE);
            if ((order.getTime() - System.currentTimeMillis()) > 0) {
                //未超时
                stateImageView.setImageResource(R.drawable.ic_shouye_sheng);
                tvTimerTextView.setDate(order.getTime());
            } else {
                //超时
                if (order.isIsFromTm()) {
                    stateImageView.setImageResource(R.drawable.ic_shouye_chao);
                    tvTimerTextView.setDate(order.getTime());
                } else {
                    stateImageView.setVisibility(View.GONE);
                    tvTimerTextView.setText("请尽快核销");
                }
            }

        }
        // Type 6 matches type 4 except for the visit container: a confirmed order hides it here
        // unless isTimeOut holds with a reserve time, whereas type 4 shows it for any confirmed
        // order. The tv_sign labels follow the same expression as type 4, but there is no
        // tv_sign_time label and no button-pair logic.
        if (6 == item.getItemType()) {
            holder.setVisible(R.id.iv_tmall_logo, order.isIsFromTm())
                    .setVisible(R.id.service_price, myWorkType != 3 || order.getPriceDisplayStatus() == 1)
                    .setVisible(R.id.tv_turn_single, myWorkType == 1)//主单显示转单按钮
                    .setVisible(R.id.pause_mask, order.isOrderIsPause() ||  order.getFlag()==1) // 挂起
                    .setVisible(R.id.tv_sign, true)
                    .setText(R.id.tv_service_name, order.getServiceName())//产品名称
                    .setVisible(R.id.iv_measure_icon_logo, order.getServiceName().contains("测量"))
                    .setVisible(R.id.tv_user_demand_time, !isTimeOut ? (order.isConfirm() ? false : !StringUtils.isEmpty(order.getUserDemandTime())) : false)
                    .setText(R.id.tv_user_demand_time, mContext.getResources().getString(R.string.format_user_demand_time, order.getUserDemandTime()))
                    .setText(R.id.tv_service_count, mContext.getResources().getString(R.string.goods_num, format.format(order.getGoodsCount())))//数量
                    .setText(R.id.tv_logistics_status, StringUtils.isEmpty(order.getLogisticsStatusName()) ? "未签收" : order.getLogisticsStatusName())//物流状态
                    .setText(R.id.service_price, mContext.getString(R.string.format_amount, order.getPrice()))//价格
                    .setVisible(R.id.ll_visited_time_container, (isTimeOut && !StringUtils.isEmpty(order.getReserveTime())) ? true : order.isConfirm() ? false : (StringUtils.isEmpty(order.getUserDemandTime()) ? !StringUtils.isEmpty(order.getReserveTime()) : false))//约访相关
                    .setText(R.id.tv_visited_time, order.getReserveTime())//约访时间
                    .setText(R.id.tv_buyer_name, order.getBuyerName())//买家姓名
                    .setText(R.id.tv_buyer_mobile, order.getBuyerMobile())//买家电话
                    .setText(R.id.tv_service_address, order.getShortAddress())//地址
                    .setText(R.id.tv_sign, isTimeOut ? "签到" : StringUtils.isEmpty(order.getUserDemandTime()) ? order.isIsFromTm() ? (order.isConfirm()?"签到":"确认") : "签到" : order.isConfirm() ? "签到" : "预约确认")
                    .addOnClickListener(R.id.pause_mask)//挂单
                    .addOnClickListener(R.id.ic_phone_call)//打电话
                    .addOnClickListener(R.id.tv_change)//改约
                    .addOnClickListener(R.id.tv_sign)//签到
                    .addOnClickListener(R.id.tv_turn_single);//主单转单
            //改派人信息
            RelativeLayout relativeLayout = (RelativeLayout) holder.getView(R.id.rl_order_taking_info);
            // Reassignment rule as in type 3.
            if (myWorkType != 1) {
                relativeLayout.setVisibility(View.GONE);
            } else {
                if(order.isTurn()){
                    relativeLayout.setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_order_taking_name, order.getPuisneWorkerName())
                            .setText(R.id.tv_turn_single, "改派");
                }else {
                    relativeLayout.setVisibility(View.GONE);
                    holder.setText(R.id.tv_turn_single, "转单");
                }

            }

            // The reserve-time row is shown only for a non-empty reserve time.
            RelativeLayout rlLab = (RelativeLayout) holder.getView(R.id.rl_lab_container);
            if(StringUtils.isEmpty(order.getReserveTime())){
                rlLab.setVisibility(View.GONE);
            } else {
                rlLab.setVisibility(View.VISIBLE);
            }
            ImageView stateImageView = (ImageView) holder.getView(R.id.iv_time_pic);
            if ((order.getTime() - System.currentTimeMillis()) > 0) {
                //未超时
                stateImageView.setImageResource(R.drawable.ic_shouye_sheng);
            } else {
                //超时
                stateImageView.setImageResource(R.drawable.ic_shouye_chao);
            }
            // Countdown from the order time, as in types 2 and 4.
            TimeTextView tvTimerTextView = (TimeTextView) holder.getView(R.id.tv_time_state);
            tvTimerTextView.reset();
            tvTimerTextView.setDate(order.getTime());

        }

        // Type 7 drops the confirmation term from both time visibilities. The demand line shows
        // when isTimeOut is false and a demand time exists. The container shows when isTimeOut
        // holds with a reserve time, or else under the type 2 rule. Its tv_sign expression tests
        // the demand time first but yields the same labels as types 4 and 6 for every combination.
        if (7 == item.getItemType()) {
            holder.setVisible(R.id.iv_tmall_logo, order.isIsFromTm())
                    .setVisible(R.id.service_price, myWorkType != 3 || order.getPriceDisplayStatus() == 1)
                    .setVisible(R.id.tv_turn_single, myWorkType == 1)//主单显示转单按钮
                    .setVisible(R.id.pause_mask, order.isOrderIsPause() ||  order.getFlag()==1) // 挂起
                    .setText(R.id.tv_service_name, order.getServiceName())//产品名称
                    .setVisible(R.id.iv_measure_icon_logo, order.getServiceName().contains("测量"))
                    .setVisible(R.id.tv_user_demand_time, !isTimeOut ? !StringUtils.isEmpty(order.getUserDemandTime()) : false)
                    .setText(R.id.tv_user_demand_time, mContext.getResources().getString(R.string.format_user_demand_time, order.getUserDemandTime()))
                    .setText(R.id.tv_service_count, mContext.getResources().getString(R.string.goods_num, format.format(order.getGoodsCount())))//数量
                    .setText(R.id.tv_logistics_status, StringUtils.isEmpty(order.getLogisticsStatusName()) ? "未签收" : order.getLogisticsStatusName())//物流状态
                    .setText(R.id.service_price, mContext.getString(R.string.format_amount, order.getPrice()))//价格
                    .setVisible(R.id.ll_visited_time_container, (isTimeOut && !StringUtils.isEmpty(order.getReserveTime())) ? true : (StringUtils.isEmpty(order.getUserDemandTime()) ? !StringUtils.isEmpty(order.getReserveTime()) : false))//约访相关
                    .setText(R.id.tv_visited_time, order.getReserveTime())//约访时间
                    .setText(R.id.tv_buyer_name, order.getBuyerName())//买家姓名
                    .setText(R.id.tv_buyer_mobile, order.getBuyerMobile())//买家电话
                    .setText(R.id.tv_service_address, order.getShortAddress())//地址
                    .setText(R.id.tv_sign, isTimeOut ? "签到" : !StringUtils.isEmpty(order.getUserDemandTime()) ? order.isConfirm() ? "签到" : "预约确认" : order.isIsFromTm() ? order.isConfirm() ? "签到" : "确认" : "签到")
                    .addOnClickListener(R.id.pause_mask)//挂单
                    .addOnClickListener(R.id.ic_phone_call)//打电话
                    .addOnClickListener(R.id.tv_change)//改约
                    .addOnClickListener(R.id.tv_sign)//签到
                    .addOnClickListener(R.id.tv_turn_single);//主单转单
            //改派人信息
            RelativeLayout relativeLayout = (RelativeLayout) holder.getView(R.id.rl_order_taking_info);
            // Reassignment rule as in type 3.
            if (myWorkType != 1) {
                relativeLayout.setVisibility(View.GONE);
            } else {
                if(order.isTurn()){
                    relativeLayout.setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_order_taking_name, order.getPuisneWorkerName())
                            .setText(R.id.tv_turn_single, "改派");
                }else {
                    relativeLayout.setVisibility(View.GONE);
                    holder.setText(R.id.tv_turn_single, "转单");
                }

            }


            //预约时间
            RelativeLayout rlLab = (RelativeLayout) holder.getView(R.id.rl_lab_container);
            // The reserve-time row follows whether a reserve time exists.
            if(StringUtils.isEmpty(order.getReserveTime())){
                rlLab.setVisibility(View.GONE);
            } else {
                rlLab.setVisibility(View.VISIBLE);
            }
            ImageView stateImageView = (ImageView) holder.getView(R.id.iv_time_pic);
            if ((order.getTime() - System.currentTimeMillis()) > 0) {
                //未超时
                stateImageView.setImageResource(R.drawable.ic_shouye_sheng);
            } else {
                //超时
                stateImageView.setImageResource(R.drawable.ic_shouye_chao);
            }
            TimeTextView tvTimerTextView = (TimeTextView) holder.getView(R.id.tv_time_state);
            tvTimerTextView.reset();
            tvTimerTextView.setDate(order.getTime());

            //超时刷新提示
            TextView freshView = (TextView) holder.getView(R.id.service_desp);
            Date dateOrder = new Date(order.getTime());
            // The first argument is the order time moved back by its hour of day, keeping the
            // minutes: an order at 14:30 becomes 00:30 of the same date. getHours reads the device
            // time zone. Its largest value, 23, gives 82,800,000 ms, well within int range, so the
            // int product cannot overflow. The notice shows when TimeUtils.isWithinOneDay accepts
            // that value against the current time.
            if(TimeUtils.isWithinOneDay(order.getTime()-dateOrder.getHours()*3600*1000,System.currentTimeMillis())){
                freshView.setVisibility(View.VISIBLE);
            }else {
                freshView.setVisibility(View.GONE);
            }

        }

        // Footer rows only make tv_head_view visible; none of the order's fields are shown, though
        // the order was still read above.
        if (8 == item.getItemType()) {
            //配置footer
            holder.setVisible(R.id.tv_head_view,true);
        }


    }
}
