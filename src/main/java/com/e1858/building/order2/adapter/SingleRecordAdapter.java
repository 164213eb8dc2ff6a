/*
 * Binds each BriefOrderItem row of a RecyclerView to one of six row layouts chosen by the item's
 * type, and fills it from the BriefOrder that the item wraps. The constructor registers which
 * layout goes with each type number. The library then calls convert once per bound row, passing a
 * view holder that may be reused from an earlier row. convert first computes values that the
 * branches share: the worker type read from preferences, a number formatter and the isIncrement
 * flag. It then runs the single branch whose number equals getItemType. Because holders are reused
 * across orders, most visibilities and texts are set on both arms of each condition, and
 * child-view clicks are registered here for the adapter's owner to handle.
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
import com.e1858.building.utils.TimeUtils;
import com.e1858.building.widget.TimeTextView;
import com.e1858.building.widget.StringUtils;

import io.github.valvanex.mylibrary.utils.PreferenceUtils;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SingleRecordAdapter extends BaseMultiItemQuickAdapter<BriefOrderItem, BaseViewHolder> {


    /**
     * The data list goes straight to the library base class. Each number given to addItemType must
     * match a value that BriefOrderItem.getItemType can return, and convert's branches test the
     * same numbers 1 to 6. If a number changes on one side only, a row is bound against a layout
     * whose ids differ from the ones its branch sets.
     */
    public SingleRecordAdapter(List<BriefOrderItem> data) {
        super(data);
        addItemType(1, R.layout.layout_list_body_reserve_details);       // 预约
        addItemType(2, R.layout.layout_list_body_visited_details);       // 上门
        addItemType(3, R.layout.layout_list_body_visited_details_tomo);  // 上门（明天）
        addItemType(4, R.layout.layout_list_body_verification_details);  // 核销
        addItemType(5, R.layout.layout_list_body_visited_details_weigui); // 上门（违规）

        addItemType(6, R.layout.recycler_view_complete_order_list);      // 已完成
    }

    /**
     * Compares the calendar year, month and day-of-month of two instants in the device's default
     * time zone, and ignores the time of day. Example: 23:50 and 00:10 the next morning differ in
     * DAY_OF_MONTH and give false, although they are twenty minutes apart. The same month and day
     * in two different years fail at the year check, and every later check is then short-circuited
     * to false.
     */
    private static boolean isSameDay(Date date1, Date date2) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(date1);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(date2);
        boolean sameYear = calendar1.get(Calendar.YEAR) == calendar2
                .get(Calendar.YEAR);
        boolean sameMonth = sameYear
                && calendar1.get(Calendar.MONTH) == calendar2
                .get(Calendar.MONTH);
        boolean sameDay = sameMonth
                && calendar1.get(Calendar.DAY_OF_MONTH) == calendar2
                .get(Calendar.DAY_OF_MONTH);
        return sameDay;
    }

    @Override
    protected void convert(BaseViewHolder helper, BriefOrderItem item) {
        BriefOrder model = item.getOrder();
        // Worker type is read under the key "worker_type" and is 0 when absent. A value of 1 shows
        // the transfer button and the order-taker block. A value of 3 hides the price unless
        // priceDisplayStatus is 1, and in type 6 it also hides the settlement label. Any other
        // value, including the default 0, shows the price and hides the transfer controls.
        int workerType = PreferenceUtils.getInt(mContext, "worker_type", 0);
        // The pattern has no grouping and up to eleven optional fraction digits, so goods counts
        // print without trailing zeros or separators. For example, 2.0 prints as "2", 1.5 prints
        // as "1.5" and 12000 prints as "12000".
        DecimalFormat decimalFormat = new DecimalFormat("###################.###########");
        // 预约时间是今天或已经过去
        boolean isIncrement = false;
        // isIncrement becomes true when DateUtils2 formats now and the reservation time (epoch
        // milliseconds from getTime) to the same string, or when the reservation time is already
        // earlier than now. Only types 2, 3 and 5 read it, to decide the demand-time line, the
        // visit-time container and the sign button text.
        String toDay = DateUtils2.formatDate(new Date());
        String replyDay = DateUtils2.formatDate(model.getTime());
        // A past reservation passes the second test whatever the strings give. A future one counts
        // only when its formatted string equals today's.
        if (toDay.equals(replyDay) || new Date().getTime() > model.getTime()) {
            isIncrement = true;
        }
        // 预约
        if (1 == item.getItemType()) {
            // The price shows for every worker type except 3, where it needs priceDisplayStatus 1.
            // The pause mask shows when the order is paused or its flag is 1. getServiceName must
            // be non-null, because contains is called on it. The logistics label falls back to
            // "未签收" when the name is empty. The visit-time container shows only when the user
            // demand time is empty and the reserve time is not. With demand empty and reserve set
            // it shows; with any demand time it hides. The demand-time text is formatted even when
            // its view is hidden.
            helper.setVisible(R.id.iv_tmall_logo, model.isIsFromTm())
                    .setVisible(R.id.service_price, workerType != 3 ? true : model.getPriceDisplayStatus() == 1)
                    .setVisible(R.id.tv_turn_single, workerType == 1)
                    .setVisible(R.id.pause_mask, model.isOrderIsPause() || model.getFlag() == 1)
                    .setVisible(R.id.service_desp, model.isHangup())
                    .setText(R.id.tv_service_name, model.getServiceName())
                    .setVisible(R.id.iv_measure_icon_logo, model.getServiceName().contains("测量"))
                    .setVisible(R.id.tv_user_demand_time, !StringUtils.isEmpty(model.getUserDemandTime()))
                    .setText(R.id.tv_user_demand_time, mContext.getResources().getString(R.string.format_user_demand_time, model.getUserDemandTime()))
                    .setText(R.id.tv_service_count, mContext.getResources().getString(R.string.goods_num, decimalFormat.format(model.getGoodsCount())))
                    .setText(R.id.tv_logistics_status, StringUtils.isEmpty(model.getLogisticsStatusName()) ? "未签收" : model.getLogisticsStatusName())
                    .setText(R.id.service_price, mContext.getString(R.string.format_amount, model.getPrice()))
                    .setVisible(R.id.ll_visited_time_container, StringUtils.isEmpty(model.getUserDemandTime()) ? !StringUtils.isEmpty(model.getReserveTime()) : false)
                    .setText(R.id.tv_visited_time, model.getReserveTime())
                    .setText(R.id.tv_buyer_name, model.getBuyerName())
                    .setText(R.id.tv_buyer_mobile, model.getBuyerMobile())
                    .setText(R.id.tv_service_address, model.getShortAddress())
                    .addOnClickListener(R.id.pause_mask)
                    .addOnClickListener(R.id.ic_phone_call)
                    .addOnClickListener(R.id.tv_reserve)
                    .addOnClickListener(R.id.tv_hang_order)
                    .addOnClickListener(R.id.tv_reserve_time)
                    .addOnClickListener(R.id.tv_hang_up_order)
                    .addOnClickListener(R.id.tv_turn_single);
            // 单独处理接单人信息的显示和转单的操作
            final RelativeLayout layoutOrderTakingInfo = helper.getView(R.id.rl_order_taking_info);
            // Only workerType 1 sees the order-taker block. For those workers, isTurn decides
            // whether the block shows the other worker's name and whether the transfer button
            // reads "改派" or "转单". Both arms write the button text because the reused holder may
            // still carry the previous order's label.
            if (workerType != 1) {
                layoutOrderTakingInfo.setVisibility(View.GONE);
            } else {
                if (model.isTurn()) { // 已改派
                    layoutOrderTakingInfo.setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_order_taking_name, model.getPuisneWorkerName())
                            .setText(R.id.tv_turn_single, "改派");
                } else { // 显示转单
                    layoutOrderTakingInfo.setVisibility(View.GONE);
                    helper.setText(R.id.tv_turn_single, "转单");
                }

            }

            ImageView mBlueOrRedImageView = helper.getView(R.id.iv_time_pic);
            ImageView phoneCallTv = helper.getView(R.id.ic_phone_call);
            // 再预约
            TextView reserveTv = helper.getView(R.id.tv_reserve);
            TextView reserveTimeTv = helper.getView(R.id.tv_reserve_time);
            TextView hangUpOrder = helper.getView(R.id.tv_hang_up_order);

            //物流未签收和按钮的显示处理
            TimeTextView countDownView = helper.getView(R.id.tv_time_state);
            TextView hangUpTv = helper.getView(R.id.tv_hang_order);
            // When the order cannot be operated, the status line gets a fixed notice instead of a
            // countdown, the time icon hides and the phone icon turns grey. The button pairs also
            // swap: tv_reserve and tv_hang_order hide, while tv_reserve_time and tv_hang_up_order
            // show. The else arm restores the opposite set, which is needed because a reused row
            // may arrive in either state.
            if (!model.isCanOperate()) {
                mBlueOrRedImageView.setVisibility(View.GONE);
                countDownView.setText("物流暂未签收，请关注物流状态");
                phoneCallTv.setImageResource(R.drawable.ic_phone_hui);

                reserveTv.setVisibility(View.GONE);
                reserveTimeTv.setVisibility(View.VISIBLE);
                hangUpTv.setVisibility(View.GONE);
                hangUpOrder.setVisibility(View.VISIBLE);

            } else {
                // 预约时间大于系统时间
                long time = model.getTime() - System.currentTimeMillis();
                // The icon is made visible before one is chosen, because the other arm may have
                // hidden it on a previous bind. Remaining milliseconds above zero choose the first
                // drawable; zero or less choose the second. For example, a 15:00 reservation
                // viewed at 14:00 gives 3,600,000 and takes the first.
                mBlueOrRedImageView.setVisibility(View.VISIBLE);
                if (time > 0) {
                    mBlueOrRedImageView.setImageResource(R.drawable.ic_shouye_sheng);
                } else {
                    mBlueOrRedImageView.setImageResource(R.drawable.ic_shouye_chao);
                }
                // reset is called on the reused countdown view before a notice or setDate gives it
                // new content. The notice replaces the countdown only when the raw logistics
                // status name equals "未签收". An empty name still gets a countdown here, although
                // the logistics label above displays "未签收" for it.
                countDownView.reset();
                if ("未签收".equals(model.getLogisticsStatusName())) {
                    countDownView.setText("物流暂未签收，请关注物流状态");
                } else {

                    countDownView.setDate(model.getTime());
                }
                phoneCallTv.setImageResource(R.drawable.ic_dianhua);
                reserveTv.setVisibility(View.VISIBLE);
                reserveTimeTv.setVisibility(View.GONE);
                hangUpTv.setVisibility(View.VISIBLE);
                hangUpOrder.setVisibility(View.GONE);
            }

            // 标签区域
            TextView visitedTime = helper.getView(R.id.tv_visited_time);
            RelativeLayout rlLabContainer = helper.getView(R.id.rl_lab_container);
            TextView labelVisitedTv = helper.getView(R.id.lable_visited_time);

            // The label container appears only for hung-up orders, and only that arm writes the
            // label and the hangup time into it. A row that is not hung up keeps whatever text it
            // held before, just hidden.
            if (model.isHangup()) {
                labelVisitedTv.setText("再预约期限：");
                rlLabContainer.setVisibility(View.VISIBLE);
                visitedTime.setText(model.getHangupTime());
            } else {
                rlLabContainer.setVisibility(View.GONE);
            }
        }
        // 上门
        if (2 == item.getItemType()) {
            // The visit-time container follows two rules. If isIncrement is true, it shows when
            // the reserve time is non-empty or the order is confirmed. Otherwise it shows when the
            // order is confirmed, or when the demand time is empty and the reserve time is not.
            // tv_sign reads "签到" whenever isIncrement is true or the order is confirmed. Failing
            // both, it reads "确认" for an isIsFromTm order with no demand time, "签到" for other
            // orders with no demand time, and "预约确认" when a demand time exists. tv_sign_time reads
            // "确认" only for an isIsFromTm, unconfirmed order. Example: not increment, unconfirmed,
            // isIsFromTm, no demand time gives "确认".
            helper.setVisible(R.id.iv_tmall_logo, model.isIsFromTm())
                    .setVisible(R.id.service_price, workerType != 3 ? true : model.getPriceDisplayStatus() == 1)
                    .setVisible(R.id.tv_turn_single, workerType == 1)
                    .setVisible(R.id.pause_mask, model.isOrderIsPause() || model.getFlag() == 1)
                    .setVisible(R.id.tv_sign, true)
                    .setText(R.id.tv_service_name, model.getServiceName())
                    .setVisible(R.id.iv_measure_icon_logo, model.getServiceName().contains("测量"))
                    .setVisible(R.id.tv_user_demand_time, isIncrement ? false : model.isConfirm() ? false : !StringUtils.isEmpty(model.getUserDemandTime()))
                    .setText(R.id.tv_user_demand_time, mContext.getResources().getString(R.string.format_user_demand_time, model.getUserDemandTime()))
                    .setText(R.id.tv_service_count, mContext.getResources().getString(R.string.goods_num, decimalFormat.format(model.getGoodsCount())))
                    .setText(R.id.tv_logistics_status, StringUtils.isEmpty(model.getLogisticsStatusName()) ? "未签收" : model.getLogisticsStatusName())
                    .setText(R.id.service_price, mContext.getString(R.string.format_amount, model.getPrice()))
                    .setVisible(R.id.ll_visited_time_container, isIncrement ? !StringUtils.isEmpty(model.getReserveTime()) ? true : model.isConfirm() ? true : StringUtils.isEmpty(model.getUserDemandTime()) ? !StringUtils.isEmpty(model.getReserveTime()) : false : model.isConfirm() ? true : StringUtils.isEmpty(model.getUserDemandTime()) ? !StringUtils.isEmpty(model.getReserveTime()) : false)
                    .setText(R.id.tv_visited_time, model.getReserveTime())
                    .setText(R.id.tv_buyer_name, model.getBuyerName())
                    .setText(R.id.tv_buyer_mobile, model.getBuyerMobile())
                    .setText(R.id.tv_service_address, model.getShortAddress())
                    .setText(R.id.tv_sign, isIncrement ? "签到" : StringUtils.isEmpty(model.getUserDemandTime()) ? model.isIsFromTm() ? model.isConfirm() ? "签到" : "确认" : "签到" : model.isConfirm() ? "签到" : "预约确认")
                    .setText(R.id.tv_sign_time, model.isIsFromTm() ? model.isConfirm() ? "签到" : "确认" : "签到")
                    .addOnClickListener(R.id.pause_mask)
                    .addOnClickListener(R.id.ic_phone_call)
                    .addOnClickListener(R.id.tv_change)
                    .addOnClickListener(R.id.tv_sign)
                    .addOnClickListener(R.id.tv_change_time)
                    .addOnClickListener(R.id.tv_sign_time)
                    .addOnClickListener(R.id.tv_turn_single);
            // 单独处理接单人信息的显示和转单的操作
            final RelativeLayout layoutOrderTakingInfo = helper.getView(R.id.rl_order_taking_info);
            // This block is the same order-taker handling as in type 1, kept separately per branch
            // because each layout has its own copy of these ids.
            if (workerType != 1) {
                layoutOrderTakingInfo.setVisibility(View.GONE);
            } else {
                if (model.isTurn()) { // 已改派
                    layoutOrderTakingInfo.setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_order_taking_name, model.getPuisneWorkerName())
                            .setText(R.id.tv_turn_single, "改派");
                } else { // 显示转单
                    layoutOrderTakingInfo.setVisibility(View.GONE);
                    helper.setText(R.id.tv_turn_single, "转单");
                }

            }
            // 标签区域
            RelativeLayout rlLabContainer = helper.getView(R.id.rl_lab_container);
            // For visit rows, the label container depends only on whether the reserve time string
            // is empty, not on hangup state.
            if (StringUtils.isEmpty(model.getReserveTime())) {
                rlLabContainer.setVisibility(View.GONE);
            } else {
                rlLabContainer.setVisibility(View.VISIBLE);
            }
            // 时间显示
            ImageView mTimeImageView = helper.getView(R.id.iv_time_pic);
            //预约时间大于系统时间
            long time = model.getTime() - System.currentTimeMillis();
            // The same sign test as in type 1 picks the remaining or overdue drawable. Here the
            // icon is never hidden, so no visibility reset is needed.
            if (time > 0) {
                mTimeImageView.setImageResource(R.drawable.ic_shouye_sheng);
            } else {
                mTimeImageView.setImageResource(R.drawable.ic_shouye_chao);
            }
            TimeTextView mTimeStateTv = helper.getView(R.id.tv_time_state);
            // Unlike type 1, visit rows always count toward the reservation time and never show
            // the logistics notice.
            mTimeStateTv.reset();
            mTimeStateTv.setDate(model.getTime());


            TextView changeTv = helper.getView(R.id.tv_change);
            TextView mSignNeedChecked = helper.getView(R.id.tv_sign);
            TextView mChangeTimeTv = helper.getView(R.id.tv_change_time);
            TextView mSignTimeTv = helper.getView(R.id.tv_sign_time);
            TextView serviceDesp = helper.getView(R.id.service_desp);

            // 比较预约日期与今天是否为同一天
            Date date1Format = new Date(System.currentTimeMillis());
            Date date2Format = new Date(model.getTime());
            // With a demand time, tv_change and tv_sign show and the time-variant buttons hide.
            // serviceDesp shows only when the reservation falls on today's calendar date. Without
            // a demand time, a reservation dated today gets the same button set plus serviceDesp.
            // These setVisibility calls run after the chain, so they override its forced
            // visibility of tv_sign.
            if (!StringUtils.isEmpty(model.getUserDemandTime())) {
                changeTv.setVisibility(View.VISIBLE);
                mSignNeedChecked.setVisibility(View.VISIBLE);
                mChangeTimeTv.setVisibility(View.GONE);
                mSignTimeTv.setVisibility(View.GONE);
                if (isSameDay(date2Format, date1Format)) {
                    serviceDesp.setVisibility(View.VISIBLE);
                } else {
                    serviceDesp.setVisibility(View.GONE);
                }
            } else {
                if (isSameDay(date2Format, date1Format)) { // 预约时间为今天
                    changeTv.setVisibility(View.VISIBLE);
                    mSignNeedChecked.setVisibility(View.VISIBLE);
                    mChangeTimeTv.setVisibility(View.GONE);
                    mSignTimeTv.setVisibility(View.GONE);
                    serviceDesp.setVisibility(View.VISIBLE);
                } else {
                    changeTv.setVisibility(View.VISIBLE);
                    // This path covers a reservation not dated today with no demand time. It reads
                    // back the tv_sign_time text set earlier in this same call, which depends only
                    // on isIsFromTm and isConfirm. Exactly one of tv_sign and tv_sign_time ends up
                    // visible: tv_sign when the text is "确认", tv_sign_time otherwise. Example: an
                    // unconfirmed isIsFromTm order gets "确认", so tv_sign shows and tv_sign_time
                    // hides. tv_change_time stays hidden on every path, although its click is
                    // registered.
                    if ("确认".equals(mSignTimeTv.getText())) {
                        mSignNeedChecked.setVisibility(View.VISIBLE);
                    } else {
                        mSignNeedChecked.setVisibility(View.GONE);
                    }
                    if ("确认".equals(mSignTimeTv.getText())) {
                        mSignTimeTv.setVisibility(View.GONE);
                    } else {
                        mSignTimeTv.setVisibility(View.VISIBLE);
                    }
                    mChangeTimeTv.setVisibility(View.GONE);
                    serviceDesp.setVisibility(View.GONE);
                }
            }

        }
        // 上门（明天）
        if (3 == item.getItemType()) {
            // The demand-time line, the visit-time container and the sign text follow the same
            // rules as type 2. This branch does not force tv_sign visible, sets no tv_sign_time
            // text, and registers clicks only for the mask, phone, change, sign and transfer
            // views.
            helper.setVisible(R.id.iv_tmall_logo, model.isIsFromTm())
                    .setVisible(R.id.service_price, workerType != 3 ? true : model.getPriceDisplayStatus() == 1)
                    .setVisible(R.id.tv_turn_single, workerType == 1)
                    .setVisible(R.id.pause_mask, model.isOrderIsPause() || model.getFlag() == 1)
                    .setText(R.id.tv_service_name, model.getServiceName())
                    .setVisible(R.id.iv_measure_icon_logo, model.getServiceName().contains("测量"))
                    .setVisible(R.id.tv_user_demand_time, isIncrement ? false : model.isConfirm() ? false : !StringUtils.isEmpty(model.getUserDemandTime()))
                    .setText(R.id.tv_user_demand_time, mContext.getResources().getString(R.string.format_user_demand_time, model.getUserDemandTime()))
                    .setText(R.id.tv_service_count, mContext.getResources().getString(R.string.goods_num, decimalFormat.format(model.getGoodsCount())))
                    .setText(R.id.tv_logistics_status, StringUtils.isEmpty(model.getLogisticsStatusName()) ? "未签收" : model.getLogisticsStatusName())
                    .setText(R.id.service_price, mContext.getString(R.string.format_amount, model.getPrice()))
                    .setVisible(R.id.ll_visited_time_container, isIncrement ? !StringUtils.isEmpty(model.getReserveTime()) ? true : model.isConfirm() ? true : StringUtils.isEmpty(model.getUserDemandTime()) ? !StringUtils.isEmpty(model.getReserveTime()) : false : model.isConfirm() ? true : StringUtils.isEmpty(model.getUserDemandTime()) ? !StringUtils.isEmpty(model.getReserveTime()) : false)
                    .setText(R.id.tv_visited_time, model.getReserveTime())
                    .setText(R.id.tv_buyer_name, model.getBuyerName())
                    .setText(R.id.tv_buyer_mobile, model.getBuyerMobile())
                    .setText(R.id.tv_service_address, model.getShortAddress())
                    .setText(R.id.tv_sign, isIncrement ? "签到" : StringUtils.isEmpty(model.getUserDemandTime()) ? model.isIsFromTm() ? model.isConfirm() ? "签到" : "确认" : "签到" : model.isConfirm() ? "签到" : "预约确认")
                    .addOnClickListener(R.id.pause_mask)
                    .addOnClickListener(R.id.ic_phone_call)
                    .addOnClickListener(R.id.tv_change)
                    .addOnClickListener(R.id.tv_sign)
                    .addOnClickListener(R.id.tv_turn_single);
            // 单独处理接单人信息的显示和转单的操作
            final RelativeLayout layoutOrderTakingInfo = helper.getView(R.id.rl_order_taking_info);
            if (workerType != 1) {
                layoutOrderTakingInfo.setVisibility(View.GONE);
            } else {
                if (model.isTurn()) { // 已改派
                    layoutOrderTakingInfo.setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_order_taking_name, model.getPuisneWorkerName())
                            .setText(R.id.tv_turn_single, "改派");
                } else { // 显示转单
                    layoutOrderTakingInfo.setVisibility(View.GONE);
                    helper.setText(R.id.tv_turn_single, "转单");
                }

            }
            // 标签区域
            RelativeLayout rlLabContainer = helper.getView(R.id.rl_lab_container);
            if (StringUtils.isEmpty(model.getReserveTime())) {
                rlLabContainer.setVisibility(View.GONE);
            } else {
                rlLabContainer.setVisibility(View.VISIBLE);
            }
            // 时间显示
            ImageView mTimeImageView = helper.getView(R.id.iv_time_pic);
            //预约时间大于系统时间
            long time = model.getTime() - System.currentTimeMillis();
            if (time > 0) {
                mTimeImageView.setImageResource(R.drawable.ic_shouye_sheng);
            } else {
                mTimeImageView.setImageResource(R.drawable.ic_shouye_chao);
            }

            TimeTextView mTimeStateTv = helper.getView(R.id.tv_time_state);
            mTimeStateTv.reset();
            mTimeStateTv.setDate(model.getTime());

            TextView serviceDesp = helper.getView(R.id.service_desp);

            //得到预约时间
            Date date2Format = new Date(model.getTime());
            // Subtracts the reservation's hour-of-day, from Date.getHours in the default time
            // zone, converted to milliseconds. Minutes and seconds are kept, so 14:30 becomes
            // 00:30 of the same day and 09:05 becomes 00:05. The largest shift, 23 × 3,600,000 =
            // 82,800,000, fits in an int, so the product does not overflow before the subtraction.
            Date weekSystime = new Date(model.getTime() - date2Format.getHours() * 60 * 60 * 1000);
            Date systemTime = new Date(System.currentTimeMillis());
            // The shifted instant and the current time go to TimeUtils.isWithinOneDay, and its
            // boolean alone decides whether serviceDesp shows on this row.
            if (TimeUtils.isWithinOneDay(weekSystime.getTime(), systemTime.getTime())) {
                serviceDesp.setVisibility(View.VISIBLE);
            } else {
                serviceDesp.setVisibility(View.GONE);
            }

        }

        //核销
        if (4 == item.getItemType()) {
            // Verification rows skip the logistics, demand-time and visit-time fields. They show
            // instead the name and mobile of the last reserving worker, and register a click on
            // tv_deal.
            helper.setVisible(R.id.iv_tmall_logo, model.isIsFromTm())
                    .setVisible(R.id.service_price, workerType != 3 ? true : model.getPriceDisplayStatus() == 1)
                    .setVisible(R.id.tv_turn_single, workerType == 1)
                    .setVisible(R.id.pause_mask, model.isOrderIsPause() || model.getFlag() == 1)

                    .setText(R.id.tv_service_name, model.getServiceName())
                    .setVisible(R.id.iv_measure_icon_logo, model.getServiceName().contains("测量"))

                    .setText(R.id.tv_service_count, mContext.getResources().getString(R.string.goods_num, decimalFormat.format(model.getGoodsCount())))
                    .setText(R.id.service_price, mContext.getString(R.string.format_amount, model.getPrice()))
                    .setText(R.id.tv_write_off_name, model.getLastYuYueWorkerName())
                    .setText(R.id.tv_write_off_mobile, model.getLastYuYueWorkerMobile())

                    .setText(R.id.tv_buyer_name, model.getBuyerName())
                    .setText(R.id.tv_buyer_mobile, model.getBuyerMobile())
                    .setText(R.id.tv_service_address, model.getShortAddress())
                    .addOnClickListener(R.id.pause_mask)
                    .addOnClickListener(R.id.ic_phone_call)
                    .addOnClickListener(R.id.tv_deal)
                    .addOnClickListener(R.id.tv_turn_single);
            // 单独处理接单人信息的显示和转单的操作
            final RelativeLayout layoutOrderTakingInfo = helper.getView(R.id.rl_order_taking_info);
            if (workerType != 1) {
                layoutOrderTakingInfo.setVisibility(View.GONE);
            } else {
                if (model.isTurn()) { // 已改派
                    layoutOrderTakingInfo.setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_order_taking_name, model.getPuisneWorkerName())
                            .setText(R.id.tv_turn_single, "改派");
                } else { // 显示转单
                    layoutOrderTakingInfo.setVisibility(View.GONE);
                    helper.setText(R.id.tv_turn_single, "转单");
                }

            }
            // 显示或者隐藏预约或验证的人的数据
            LinearLayout llWorkerInformation = helper.getView(R.id.ll_worker_info);
            // The worker-info row hides only when both the name and the mobile are empty; either
            // one alone keeps it visible.
            if (StringUtils.isEmpty(model.getLastYuYueWorkerName()) && StringUtils.isEmpty(model.getLastYuYueWorkerMobile())) {
                llWorkerInformation.setVisibility(View.GONE);
            } else {
                llWorkerInformation.setVisibility(View.VISIBLE);
            }
            // 时间显示
            ImageView mTimeImageView = helper.getView(R.id.iv_time_pic);
            TimeTextView mTimeStateTv = helper.getView(R.id.tv_time_state);
            mTimeStateTv.reset();
            // The icon is made visible first because the past-due branch below can hide it, and a
            // reused holder may still carry that hidden state.
            mTimeImageView.setVisibility(View.VISIBLE);
            //预约时间大于系统时间
            long time = model.getTime() - System.currentTimeMillis();
            // For a future reservation, the remaining-time drawable shows and the view counts
            // down. For a past one on an isIsFromTm order, the overdue drawable shows and the view
            // still counts toward the past time. For any other past order, the icon hides and a
            // fixed prompt replaces the countdown.
            if (time > 0) {
                mTimeImageView.setImageResource(R.drawable.ic_shouye_sheng);
                mTimeStateTv.setDate(model.getTime());
            } else {
                if (model.isIsFromTm()) {
                    mTimeImageView.setImageResource(R.drawable.ic_shouye_chao);
                    mTimeStateTv.setDate(model.getTime());
                } else {
                    mTimeImageView.setVisibility(View.GONE);
                    mTimeStateTv.setText("请尽快核销");
                }
            }
        }


        // 上门（违规）
        if (5 == item.getItemType()) {
            // This branch differs from type 2 in the visit-time container: confirmation never
            // opens it. With isIncrement, it shows exactly when the reserve time is non-empty.
            // Otherwise it shows only for an unconfirmed order with an empty demand time and a
            // non-empty reserve time. Example: not increment, confirmed, reserve set is hidden
            // here but shown in type 2. There is no serviceDesp or button-swap logic in this
            // branch.
            helper.setVisible(R.id.iv_tmall_logo, model.isIsFromTm())
                    .setVisible(R.id.service_price, workerType != 3 ? true : model.getPriceDisplayStatus() == 1)
                    .setVisible(R.id.tv_turn_single, workerType == 1)
                    .setVisible(R.id.pause_mask, model.isOrderIsPause() || model.getFlag() == 1)
                    .setVisible(R.id.tv_sign, true)
                    .setText(R.id.tv_service_name, model.getServiceName())
                    .setVisible(R.id.iv_measure_icon_logo, model.getServiceName().contains("测量"))

                    .setVisible(R.id.tv_user_demand_time, isIncrement ? false : model.isConfirm() ? false : !StringUtils.isEmpty(model.getUserDemandTime()))
                    .setText(R.id.tv_user_demand_time, mContext.getResources().getString(R.string.format_user_demand_time, model.getUserDemandTime()))
                    .setText(R.id.tv_service_count, mContext.getResources().getString(R.string.goods_num, decimalFormat.format(model.getGoodsCount())))
                    .setText(R.id.tv_logistics_status, StringUtils.isEmpty(model.getLogisticsStatusName()) ? "未签收" : model.getLogisticsStatusName())
                    .setText(R.id.service_price, mContext.getString(R.string.format_amount, model.getPrice()))
                    .setVisible(R.id.ll_visited_time_container, isIncrement ? !StringUtils.isEmpty(model.getReserveTime()) ? true : model.isConfirm() ? false : StringUtils.isEmpty(model.getUserDemandTime()) ? !StringUtils.isEmpty(model.getReserveTime()) : false : model.isConfirm() ? false : StringUtils.isEmpty(model.getUserDemandTime()) ? !StringUtils.isEmpty(model.getReserveTime()) : false)
                    .setText(R.id.tv_visited_time, model.getReserveTime())
                    .setText(R.id.tv_buyer_name, model.getBuyerName())
                    .setText(R.id.tv_buyer_mobile, model.getBuyerMobile())
                    .setText(R.id.tv_service_address, model.getShortAddress())
                    .setText(R.id.tv_sign, isIncrement ? "签到" : StringUtils.isEmpty(model.getUserDemandTime()) ? model.isIsFromTm() ? model.isConfirm() ? "签到" : "确认" : "签到" : model.isConfirm() ? "签到" : "预约确认")
                    .addOnClickListener(R.id.pause_mask)
                    .addOnClickListener(R.id.ic_phone_call)
                    .addOnClickListener(R.id.tv_change)
                    .addOnClickListener(R.id.tv_sign)
                    .addOnClickListener(R.id.tv_turn_single);
            // 单独处理接单人信息的显示和转单的操作
            final RelativeLayout layoutOrderTakingInfo = helper.getView(R.id.rl_order_taking_info);
            // This is the same workerType and isTurn handling of the order-taker block and
            // transfer text as in the other branches.
            if (workerType != 1) {
                layoutOrderTakingInfo.setVisibility(View.GONE);
            } else {
                if (model.isTurn()) { // 已改派
                    layoutOrderTakingInfo.setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_order_taking_name, model.getPuisneWorkerName())
                            .setText(R.id.tv_turn_single, "改派");
                } else { // 显示转单
                    layoutOrderTakingInfo.setVisibility(View.GONE);
                    helper.setText(R.id.tv_turn_single, "转单");
                }

            }
            // 标签区域
            RelativeLayout rlLabContainer = helper.getView(R.id.rl_lab_container);
            // As in the other visit rows, an empty reserve time alone hides the label container.
            if (StringUtils.isEmpty(model.getReserveTime())) {
                rlLabContainer.setVisibility(View.GONE);
            } else {
                rlLabContainer.setVisibility(View.VISIBLE);
            }
            // 时间显示
            ImageView mTimeImageView = helper.getView(R.id.iv_time_pic);
            //预约时间大于系统时间
            long time = model.getTime() - System.currentTimeMillis();
            // Remaining milliseconds above zero choose the first drawable; zero or less choose the
            // overdue one.
            if (time > 0) {
                mTimeImageView.setImageResource(R.drawable.ic_shouye_sheng);
            } else {
                mTimeImageView.setImageResource(R.drawable.ic_shouye_chao);
            }

            TimeTextView mTimeStateTv = helper.getView(R.id.tv_time_state);
            // reset is called before setDate so that the reused countdown view starts from this
            // order's reservation time.
            mTimeStateTv.reset();
            mTimeStateTv.setDate(model.getTime());

        }

        // 已完成
        if (6 == item.getItemType()) {
            // Completed rows show the order number and the reserve, visit and finish times. The
            // settlement label hides for workerType 3, and no child clicks are registered.
            helper.setText(R.id.tv_order_sn, model.getOrderSN())
                    .setVisible(R.id.service_price, workerType != 3 ? true : model.getPriceDisplayStatus() == 1)
                    .setVisible(R.id.tv_settlement_state, workerType != 3)
                    .setVisible(R.id.iv_tmall_logo, model.isIsFromTm())
                    .setText(R.id.tv_service_name, model.getServiceName())
                    .setVisible(R.id.iv_measure_icon_logo, model.getServiceName().contains("测量"))
                    .setText(R.id.tv_service_count, mContext.getResources().getString(R.string.goods_num, decimalFormat.format(model.getGoodsCount())))
                    .setText(R.id.service_price, mContext.getString(R.string.format_amount, model.getPrice()))
                    .setText(R.id.tv_reserve_time, model.getReserveTime())
                    .setText(R.id.tv_sign_time, model.getVisitTime())
                    .setText(R.id.tv_complete_time, model.getFinishTime());

            // 单独处理接单人信息的显示
            final RelativeLayout layoutOrderTakingInfo = helper.getView(R.id.rl_order_taking_info);
            // This branch shows the order taker's name under the same workerType and isTurn rule
            // as the others, but writes no transfer-button text.
            if (workerType != 1) {
                layoutOrderTakingInfo.setVisibility(View.GONE);
            } else {
                if (model.isTurn()) { // 已改派
                    layoutOrderTakingInfo.setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_order_taking_name, model.getPuisneWorkerName());
                } else {
                    layoutOrderTakingInfo.setVisibility(View.GONE);
                }
            }


            // The appraisal status picks a style by exact string match. "未评价" hides the label and
            // time and uses the green background. "差评" and "好评" show the label and appraise time,
            // with white text on their own backgrounds. Since the strings differ, at most one of
            // these blocks runs. Any other status leaves these views as a previous bind styled
            // them.
            if ("未评价".equals(model.getAppraiseStatus())) {
                RelativeLayout rlEvaluateBg = helper.getView(R.id.rl_evaluate_bg);
                TextView evaluateLable = helper.getView(R.id.tv_evaluate_lable);
                evaluateLable.setVisibility(View.GONE);
                TextView evaluateTime = helper.getView(R.id.tv_evaluate_time);
                evaluateTime.setVisibility(View.GONE);
                TextView evaluateState = helper.getView(R.id.tv_evaluate_state);
                rlEvaluateBg.setBackgroundResource(R.drawable.vr_bg_green);
                evaluateState.setTextColor(mContext.getResources().getColor(R.color.remaining_time));
                evaluateState.setText(model.getAppraiseStatus());
            }
            if ("差评".equals(model.getAppraiseStatus())) {
                RelativeLayout rlEvaluateBg = helper.getView(R.id.rl_evaluate_bg);
                TextView evaluateLable = helper.getView(R.id.tv_evaluate_lable);
                evaluateLable.setVisibility(View.VISIBLE);
                TextView evaluateTime = helper.getView(R.id.tv_evaluate_time);
                evaluateTime.setVisibility(View.VISIBLE);
                evaluateTime.setText(model.getAppraiseTime());
                TextView evaluateState = helper.getView(R.id.tv_evaluate_state);
                rlEvaluateBg.setBackgroundResource(R.drawable.bad_bg);
                evaluateState.setTextColor(mContext.getResources().getColor(R.color.white));
                evaluateState.setText(model.getAppraiseStatus());
            }
            if ("好评".equals(model.getAppraiseStatus())) {
                RelativeLayout rlEvaluateBg = helper.getView(R.id.rl_evaluate_bg);
                TextView evaluateLable = helper.getView(R.id.tv_evaluate_lable);
                evaluateLable.setVisibility(View.VISIBLE);
                TextView evaluateTime = helper.getView(R.id.tv_evaluate_time);
                evaluateTime.setVisibility(View.VISIBLE);
                evaluateTime.setText(model.getAppraiseTime());
                TextView evaluateState = helper.getView(R.id.tv_evaluate_state);
                rlEvaluateBg.setBackgroundResource(R.drawable.praise_bg);
                evaluateState.setTextColor(mContext.getResources().getColor(R.color.white));
                evaluateState.setText(model.getAppraiseStatus());
            }
            // "已结算" disables the settlement label and "未结算" enables it. Both write the status
            // text, and any other value leaves the label's enabled state and text unchanged from
            // the last bind.
            if ("已结算".equals(model.getSettlementStatus())) {
                TextView tvSettlementState = helper.getView(R.id.tv_settlement_state);
                tvSettlementState.setEnabled(false);
                tvSettlementState.setText(model.getSettlementStatus());
            }
            if ("未结算".equals(model.getSettlementStatus())) {
                TextView tvSettlementState = helper.getView(R.id.tv_settlement_state);
                tvSettlementState.setEnabled(true);
                tvSettlementState.setText(model.getSettlementStatus());
            }
        }
    }
}
