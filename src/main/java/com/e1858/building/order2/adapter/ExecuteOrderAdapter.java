/*
 * Binds order summaries into rows of a recycler list, choosing one of five row layouts by each
 * item's type number and filling it from the item's BriefOrder. The list library calls convert
 * once per bound row. Each call reads the stored worker type, then runs the one branch matching
 * the type. Each branch sets texts, shows or hides controls, picks a remaining or overdue clock
 * icon from the order time versus now, and registers child views whose taps reach the adapter's
 * item-child click listener. Because row views are reused, branches write both shown and hidden
 * states explicitly.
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
import com.e1858.building.utils.TimeUtils;
import com.e1858.building.widget.StringUtils;
import com.e1858.building.widget.TimeTextView;

import io.github.valvanex.mylibrary.utils.PreferenceUtils;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Multi-layout adapter over BriefOrderItem; the item's type number, not its position, decides
 * which layout it gets and which binding branch fills it.
 */
public class ExecuteOrderAdapter extends BaseMultiItemQuickAdapter<BriefOrderItem,BaseViewHolder> {


    /**
     * Registers layouts for item types 1 to 5. convert has branches for exactly these five
     * numbers, so an item of any other type gets neither a layout mapping here nor any binding.
     */
    public ExecuteOrderAdapter(List<BriefOrderItem> data) {
        super(data);
        addItemType(1,R.layout.layout_list_body_reserve_details);
        addItemType(2,R.layout.layout_list_body_visited_details);
        addItemType(3,R.layout.layout_list_body_visited_details_tomo);
        addItemType(4,R.layout.layout_list_body_verification_details);
        addItemType(5,R.layout.layout_list_body_visited_details_weigui);
    }

    /**
     * Compares only year, month and day of month in the default calendar and time zone, ignoring
     * the time of day. 09:00 and 23:59 on one date give true; 23:59 and 00:01 of the next day give
     * false. Only the type 2 branch uses it, to pick which button pair to show.
     */
    private static boolean isSameDay(Date date1, Date date2) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(date1);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(date2);

        boolean sameYear = calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR);
        boolean sameMonth = calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH);
        boolean sameDay = calendar1.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH);

        return sameYear && sameMonth && sameDay;
    }

    /**
     * Runs one of the five if-blocks per call, since the type is a single number. Every block
     * starts from a similar chained setup: logo flag, price visibility, pause mask, service name,
     * goods count, buyer fields and address. It then adds the controls and clock logic of its own
     * type.
     */
    @Override
    protected void convert(BaseViewHolder helper, BriefOrderItem item) {

        BriefOrder order = item.getOrder();

        // Read again on each bind, with default 0. Only values 1 and 3 change the output. 1
        // enables the turn button and the order-taking panel. 3 hides the price unless the order's
        // price display status is 1. Any other value behaves like neither.
        int workerType = PreferenceUtils.getInt(mContext, "worker_type", 0);

        // No grouping and up to eleven fraction digits, with trailing zeros dropped, so a count of
        // 2.0 shows as "2" and 1.50 as "1.5".
        final DecimalFormat df = new DecimalFormat("###################.###########");

        // Type 1 is the only branch that checks isCanOperate and isHangup, and it swaps whole
        // button pairs on the first.
        if(1 == item.getItemType()){

            // The pause mask shows when the order is paused or its flag equals 1. It is also
            // registered for clicks, so the host hears taps on a paused row. A null or empty
            // logistics status name is displayed as the same literal the clock check below
            // compares against. tv_visited_time gets the reserve time here; the hang-up block at
            // the end may overwrite it.
            helper.setVisible(R.id.iv_tmall_logo,order.isIsFromTm())
                    .setVisible(R.id.service_price, workerType != 3 ? true : order.getPriceDisplayStatus() == 1 )
                    .setVisible(R.id.tv_turn_single,workerType == 1)
                    .setVisible(R.id.pause_mask,order.isOrderIsPause() || order.getFlag() == 1)
                    .setVisible(R.id.service_desp,order.isHangup())
                    .setText(R.id.tv_service_name,order.getServiceName())
                    .setText(R.id.tv_service_count, mContext.getResources().getString(R.string.goods_num, df.format(order.getGoodsCount())))
                    .setText(R.id.tv_logistics_status, StringUtils.isEmpty(order.getLogisticsStatusName()) ? "未签收" : order.getLogisticsStatusName())
                    .setText(R.id.service_price,mContext.getString(R.string.format_amount, order.getPrice()))
                    .setText(R.id.tv_visited_time,order.getReserveTime())
                    .setText(R.id.tv_buyer_name,order.getBuyerName())
                    .setText(R.id.tv_buyer_mobile,order.getBuyerMobile())
                    .setText(R.id.tv_service_address,order.getShortAddress())
                    .addOnClickListener(R.id.pause_mask)
                    .addOnClickListener(R.id.ic_phone_call)
                    .addOnClickListener(R.id.tv_reserve)
                    .addOnClickListener(R.id.tv_hang_order)
                    .addOnClickListener(R.id.tv_reserve_time)
                    .addOnClickListener(R.id.tv_hang_up_order)
                    .addOnClickListener(R.id.tv_turn_single);

            // Shown only for worker type 1 with a turned order, which also fills in the other
            // worker's name and gives the turn button its first label. Otherwise the button gets
            // the second label. Both labels are written explicitly so a reused row never keeps the
            // previous one.
            RelativeLayout rl_order_taking_info = helper.getView(R.id.rl_order_taking_info);
            if(workerType != 1){
                rl_order_taking_info.setVisibility(View.GONE);
            }else {
                if(order.isTurn()){
                    rl_order_taking_info.setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_order_taking_name,order.getPuisneWorkerName())
                            .setText(R.id.tv_turn_single,"改派");
                }else {
                    rl_order_taking_info.setVisibility(View.GONE);
                    helper.setText(R.id.tv_turn_single,"转单");
                }
            }

            ImageView iv_time_pic = helper.getView(R.id.iv_time_pic);
            ImageView ic_phone_call = helper.getView(R.id.ic_phone_call);
            TextView tv_reserve = helper.getView(R.id.tv_reserve);
            TextView tv_reserve_time = helper.getView(R.id.tv_reserve_time);
            TextView tv_hang_up_order = helper.getView(R.id.tv_hang_up_order);
            TimeTextView tv_time_state = helper.getView(R.id.tv_time_state);
            TextView tv_hang_order = helper.getView(R.id.tv_hang_order);

            // A non-operable order gets a greyed row: no clock icon, a fixed logistics notice
            // instead of a countdown, a grey phone icon, and tv_reserve_time and tv_hang_up_order
            // shown in place of tv_reserve and tv_hang_order. The else branch reverses all four,
            // since the holder may have shown the other state before.
            if(!order.isCanOperate()){
                iv_time_pic.setVisibility(View.GONE);
                tv_time_state.setText("物流暂未签收，请关注物流状态");
                ic_phone_call.setImageResource(R.drawable.ic_phone_hui);
                tv_reserve.setVisibility(View.GONE);
                tv_reserve_time.setVisibility(View.VISIBLE);
                tv_hang_order.setVisibility(View.GONE);
                tv_hang_up_order.setVisibility(View.VISIBLE);
            }else {
                // delta is the order time minus now in milliseconds. Only a strictly positive
                // delta counts as time remaining, so an order due exactly now already gets the
                // overdue icon.
                long now = System.currentTimeMillis();
                long delta = order.getTime() - now ;
                // Made visible again because a type 1 holder is reused only for type 1 rows, and
                // the non-operable case above hides this icon.
                iv_time_pic.setVisibility(View.VISIBLE);
                if(delta > 0){
                    iv_time_pic.setImageResource(R.drawable.ic_shouye_sheng);
                }else {
                    iv_time_pic.setImageResource(R.drawable.ic_shouye_chao);
                }
                // reset runs before the new text or date is applied, so the reused view does not
                // carry the previous row's value.
                tv_time_state.reset();
                // Checks the raw name, not the displayed fallback. A null or empty name still
                // reaches setDate and gets a countdown, even though tv_logistics_status shows the
                // literal for it.
                if("未签收".equals(order.getLogisticsStatusName())){
                    tv_time_state.setText("物流暂未签收，请关注物流状态");
                }else {
                    tv_time_state.setDate(order.getTime());
                }
                ic_phone_call.setImageResource(R.drawable.ic_dianhua);
                tv_reserve.setVisibility(View.VISIBLE);
                tv_reserve_time.setVisibility(View.GONE);
                tv_hang_order.setVisibility(View.VISIBLE);
                tv_hang_up_order.setVisibility(View.GONE);
            }

            TextView tv_visited_time = helper.getView(R.id.tv_visited_time);
            RelativeLayout rl_lab_container = helper.getView(R.id.rl_lab_container);
            TextView lable_visited_time = helper.getView(R.id.lable_visited_time);
            // A hung-up order shows the label container, relabels it, and replaces tv_visited_time
            // with the hang-up time. Because this write comes after the chain above, it overrides
            // the reserve time set there.
            if(order.isHangup()){
                rl_lab_container.setVisibility(View.VISIBLE);
                lable_visited_time.setText("再预约期限：");
                tv_visited_time.setText(order.getHangupTime());
            }else {
                rl_lab_container.setVisibility(View.GONE);
            }
        }

        // Type 2 rows carry two button pairs, tv_change/tv_sign and tv_change_time/tv_sign_time.
        // Exactly one pair is shown, depending on whether the order falls on today's date.
        if(2 == item.getItemType()){

            // tv_sign is made visible in the chain, but the same-day check further down may hide
            // it again; the later setVisibility call wins. Both sign labels take the first
            // literal, except for an isIsFromTm order that is not yet confirmed, which gets the
            // second.
            helper.setVisible(R.id.iv_tmall_logo,order.isIsFromTm())
                    .setVisible(R.id.service_price, workerType != 3 ? true : order.getPriceDisplayStatus() == 1 )
                    .setVisible(R.id.tv_turn_single,workerType == 1)
                    .setVisible(R.id.pause_mask,order.isOrderIsPause() || order.getFlag() == 1)
                    .setVisible(R.id.tv_sign,true)
                    .setText(R.id.tv_service_name,order.getServiceName())
                    .setText(R.id.tv_service_count, mContext.getResources().getString(R.string.goods_num, df.format(order.getGoodsCount())))
                    .setText(R.id.tv_logistics_status, StringUtils.isEmpty(order.getLogisticsStatusName()) ? "未签收" : order.getLogisticsStatusName())
                    .setText(R.id.service_price,mContext.getString(R.string.format_amount, order.getPrice()))
                    .setText(R.id.tv_visited_time,order.getReserveTime())
                    .setText(R.id.tv_buyer_name,order.getBuyerName())
                    .setText(R.id.tv_buyer_mobile,order.getBuyerMobile())
                    .setText(R.id.tv_service_address,order.getShortAddress())
                    .setText(R.id.tv_sign,order.isIsFromTm() ? (order.isConfirm() ? "签到" : "确认" )  : "签到" )
                    .setText(R.id.tv_sign_time,order.isIsFromTm() ? (order.isConfirm() ? "签到" : "确认" ) : "签到" )
                    .addOnClickListener(R.id.pause_mask)
                    .addOnClickListener(R.id.ic_phone_call)
                    .addOnClickListener(R.id.tv_change)
                    .addOnClickListener(R.id.tv_sign)
                    .addOnClickListener(R.id.tv_change_time)
                    .addOnClickListener(R.id.tv_sign_time)
                    .addOnClickListener(R.id.tv_turn_single);


            RelativeLayout rl_order_taking_info = helper.getView(R.id.rl_order_taking_info);
            if(workerType != 1){
                rl_order_taking_info.setVisibility(View.GONE);
            }else {
                if(order.isTurn()){
                    rl_order_taking_info.setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_order_taking_name,order.getPuisneWorkerName())
                            .setText(R.id.tv_turn_single,"改派");
                }else {
                    rl_order_taking_info.setVisibility(View.GONE);
                    helper.setText(R.id.tv_turn_single,"转单");
                }
            }


            // The label container is hidden when the reserve time is null or empty, so no bare
            // time row appears.
            RelativeLayout rl_lab_container = helper.getView(R.id.rl_lab_container);
            if(StringUtils.isEmpty(order.getReserveTime())){
                rl_lab_container.setVisibility(View.GONE);
            }else {
                rl_lab_container.setVisibility(View.VISIBLE);
            }


            // Same strict comparison as type 1: a delta of 0 or less picks the overdue icon. Type
            // 2 never hides this icon, so it needs no visibility reset.
            ImageView iv_time_pic = helper.getView(R.id.iv_time_pic);
            long now = System.currentTimeMillis();
            long delta = order.getTime() - now;
            if(delta > 0){
                iv_time_pic.setImageResource(R.drawable.ic_shouye_sheng);
            }else {
                iv_time_pic.setImageResource(R.drawable.ic_shouye_chao);
            }

            // Unlike type 1, the countdown is always set here, whatever the logistics status.
            TimeTextView tv_time_state = helper.getView(R.id.tv_time_state);
            tv_time_state.reset();
            tv_time_state.setDate(order.getTime());

            TextView tv_change = helper.getView(R.id.tv_change);
            TextView tv_sign = helper.getView(R.id.tv_sign);
            TextView tv_change_time = helper.getView(R.id.tv_change_time);
            TextView tv_sign_time = helper.getView(R.id.tv_sign_time);
            TextView service_desp = helper.getView(R.id.service_desp);

            // Today shows tv_change, tv_sign and service_desp; any other date shows the _time pair
            // and hides service_desp. An order at 23:30 yesterday counts as another day, though
            // only an hour may have passed.
            Date date = new Date(System.currentTimeMillis());
            if(isSameDay(new Date(order.getTime()), date)){
                tv_change.setVisibility(View.VISIBLE);
                tv_sign.setVisibility(View.VISIBLE);
                tv_change_time.setVisibility(View.GONE);
                tv_sign_time.setVisibility(View.GONE);
                service_desp.setVisibility(View.VISIBLE);
            }else{
                tv_change.setVisibility(View.GONE);
                tv_sign.setVisibility(View.GONE);
                tv_change_time.setVisibility(View.VISIBLE);
                tv_sign_time.setVisibility(View.VISIBLE);

                service_desp.setVisibility(View.GONE);
            }

        }

        // Type 3 sets only tv_sign's label and has no _time pair. Its last step decides
        // service_desp through TimeUtils rather than isSameDay.
        if(3 == item.getItemType()){
            helper.setVisible(R.id.iv_tmall_logo,order.isIsFromTm())
                    .setVisible(R.id.service_price, workerType != 3 ? true : order.getPriceDisplayStatus() == 1 )
                    .setVisible(R.id.tv_turn_single,workerType == 1)
                    .setVisible(R.id.pause_mask,order.isOrderIsPause() || order.getFlag() == 1)
                    .setText(R.id.tv_service_name,order.getServiceName())
                    .setText(R.id.tv_service_count, mContext.getResources().getString(R.string.goods_num, df.format(order.getGoodsCount())))
                    .setText(R.id.tv_logistics_status, StringUtils.isEmpty(order.getLogisticsStatusName()) ? "未签收" : order.getLogisticsStatusName())
                    .setText(R.id.service_price,mContext.getString(R.string.format_amount, order.getPrice()))
                    .setText(R.id.tv_visited_time,order.getReserveTime())
                    .setText(R.id.tv_buyer_name,order.getBuyerName())
                    .setText(R.id.tv_buyer_mobile,order.getBuyerMobile())
                    .setText(R.id.tv_service_address,order.getShortAddress())
                    .setText(R.id.tv_sign,order.isIsFromTm() ? (order.isConfirm() ? "签到" : "确认" ) : "签到" )
                    .addOnClickListener(R.id.pause_mask)
                    .addOnClickListener(R.id.ic_phone_call)
                    .addOnClickListener(R.id.tv_change)
                    .addOnClickListener(R.id.tv_sign)
                    .addOnClickListener(R.id.tv_turn_single);


            RelativeLayout rl_order_taking_info = helper.getView(R.id.rl_order_taking_info);
            if(workerType != 1){
                rl_order_taking_info.setVisibility(View.GONE);
            }else {
                if(order.isTurn()){
                    rl_order_taking_info.setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_order_taking_name,order.getPuisneWorkerName())
                            .setText(R.id.tv_turn_single,"改派");
                }else {
                    rl_order_taking_info.setVisibility(View.GONE);
                    helper.setText(R.id.tv_turn_single,"转单");
                }
            }


            // As in type 2, the label container depends only on whether the reserve time is empty.
            RelativeLayout rl_lab_container = helper.getView(R.id.rl_lab_container);
            if(StringUtils.isEmpty(order.getReserveTime())){
                rl_lab_container.setVisibility(View.GONE);
            }else {
                rl_lab_container.setVisibility(View.VISIBLE);
            }


            ImageView iv_time_pic = helper.getView(R.id.iv_time_pic);
            long now = System.currentTimeMillis();
            long delta = order.getTime() - now ;
            if(delta > 0){
                iv_time_pic.setImageResource(R.drawable.ic_shouye_sheng);
            }else {
                iv_time_pic.setImageResource(R.drawable.ic_shouye_chao);
            }

            TimeTextView tv_time_state = helper.getView(R.id.tv_time_state);
            tv_time_state.reset();
            tv_time_state.setDate(order.getTime());

            // Subtracts the local hour of day (Date.getHours) in milliseconds from the order time.
            // This moves the time to the first hour of its date and keeps minutes and seconds, so
            // 14:30 becomes 00:30, 14 × 3,600,000 = 50,400,000 ms earlier. The int product peaks
            // at 23 × 3,600,000 = 82,800,000, well inside int range. Only the result of
            // TimeUtils.isWithinOneDay on the shifted time and now decides service_desp.
            TextView service_desp = helper.getView(R.id.service_desp);
            Date date = new Date(order.getTime());
            boolean sameDay = TimeUtils.isWithinOneDay(order.getTime() - date.getHours() * 3600 * 1000, System.currentTimeMillis());
            if(sameDay){
                service_desp.setVisibility(View.VISIBLE);
            }else {
                service_desp.setVisibility(View.GONE);
            }

        }

        // Type 4 rows show the last reserving worker's name and mobile in place of logistics and
        // reserve time, and register tv_deal instead of sign or change buttons.
        if(4 == item.getItemType()){

            helper.setVisible(R.id.iv_tmall_logo,order.isIsFromTm())
                    .setVisible(R.id.service_price, workerType != 3 ? true : order.getPriceDisplayStatus() == 1 )
                    .setVisible(R.id.tv_turn_single,workerType == 1)
                    .setVisible(R.id.pause_mask,order.isOrderIsPause() || order.getFlag() == 1)
                    .setText(R.id.tv_service_name,order.getServiceName())
                    .setText(R.id.tv_service_count, mContext.getResources().getString(R.string.goods_num, df.format(order.getGoodsCount())))
                    .setText(R.id.service_price,mContext.getString(R.string.format_amount, order.getPrice()))
                    .setText(R.id.tv_write_off_name,order.getLastYuYueWorkerName())
                    .setText(R.id.tv_write_off_mobile,order.getLastYuYueWorkerMobile())
                    .setText(R.id.tv_buyer_name,order.getBuyerName())
                    .setText(R.id.tv_buyer_mobile,order.getBuyerMobile())
                    .setText(R.id.tv_service_address,order.getShortAddress())
                    .addOnClickListener(R.id.pause_mask)
                    .addOnClickListener(R.id.ic_phone_call)
                    .addOnClickListener(R.id.tv_deal)
                    .addOnClickListener(R.id.tv_turn_single);

            RelativeLayout rl_order_taking_info = helper.getView(R.id.rl_order_taking_info);
            if(workerType != 1){
                rl_order_taking_info.setVisibility(View.GONE);
            }else {
                if(order.isTurn()){
                    rl_order_taking_info.setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_order_taking_name,order.getPuisneWorkerName())
                            .setText(R.id.tv_turn_single,"改派");
                }else {
                    rl_order_taking_info.setVisibility(View.GONE);
                    helper.setText(R.id.tv_turn_single,"转单");
                }
            }

            // Hidden only when both name and mobile are empty; either one present keeps the block
            // visible.
            LinearLayout ll_worker_info = helper.getView(R.id.ll_worker_info);
            if(StringUtils.isEmpty(order.getLastYuYueWorkerName()) && StringUtils.isEmpty(order.getLastYuYueWorkerMobile())){
                ll_worker_info.setVisibility(View.GONE);
            }else {
                ll_worker_info.setVisibility(View.VISIBLE);
            }

            // Three outcomes. A future time shows the remaining icon and a countdown. A past time
            // on an isIsFromTm order shows the overdue icon and still gets setDate. Any other past
            // order hides the icon and shows a fixed prompt. The icon is made visible first
            // because the third case may have hidden it on this reused holder.
            ImageView iv_time_pic = helper.getView(R.id.iv_time_pic);
            TimeTextView tv_time_state = helper.getView(R.id.tv_time_state);
            tv_time_state.reset();
            long now = System.currentTimeMillis();
            long delta = order.getTime() - now;
            iv_time_pic.setVisibility(View.VISIBLE);
            if(delta > 0){
                iv_time_pic.setImageResource(R.drawable.ic_shouye_sheng);
                tv_time_state.setDate(order.getTime());
            }else if(order.isIsFromTm()) {
                iv_time_pic.setImageResource(R.drawable.ic_shouye_chao);
                tv_time_state.setDate(order.getTime());
            }else {
                iv_time_pic.setVisibility(View.GONE);
                tv_time_state.setText("请尽快核销");
            }
        }

        // Type 5 has its own layout but binds like type 3 minus the service_desp step, so that
        // view keeps whatever visibility its layout declares.
        if(5 == item.getItemType()){

            helper.setVisible(R.id.iv_tmall_logo,order.isIsFromTm())
                    .setVisible(R.id.service_price, workerType != 3 ? true : order.getPriceDisplayStatus() == 1 )
                    .setVisible(R.id.tv_turn_single,workerType == 1)
                    .setVisible(R.id.pause_mask,order.isOrderIsPause() || order.getFlag() == 1)
                    .setVisible(R.id.tv_sign,true)
                    .setText(R.id.tv_service_name,order.getServiceName())
                    .setText(R.id.tv_service_count, mContext.getResources().getString(R.string.goods_num, df.format(order.getGoodsCount())))
                    .setText(R.id.tv_logistics_status, StringUtils.isEmpty(order.getLogisticsStatusName()) ? "未签收" : order.getLogisticsStatusName())
                    .setText(R.id.service_price,mContext.getString(R.string.format_amount, order.getPrice()))
                    .setText(R.id.tv_visited_time,order.getReserveTime())
                    .setText(R.id.tv_buyer_name,order.getBuyerName())
                    .setText(R.id.tv_buyer_mobile,order.getBuyerMobile())
                    .setText(R.id.tv_service_address,order.getShortAddress())
                    .setText(R.id.tv_sign,order.isIsFromTm() ? (order.isConfirm() ? "签到" : "确认" ) : "签到" )
                    .addOnClickListener(R.id.pause_mask)
                    .addOnClickListener(R.id.ic_phone_call)
                    .addOnClickListener(R.id.tv_change)
                    .addOnClickListener(R.id.tv_sign)
                    .addOnClickListener(R.id.tv_turn_single);


            RelativeLayout rl_order_taking_info = helper.getView(R.id.rl_order_taking_info);
            if(workerType != 1){
                rl_order_taking_info.setVisibility(View.GONE);
            }else {
                if(order.isTurn()){
                    rl_order_taking_info.setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_order_taking_name,order.getPuisneWorkerName())
                            .setText(R.id.tv_turn_single,"改派");
                }else {
                    rl_order_taking_info.setVisibility(View.GONE);
                    helper.setText(R.id.tv_turn_single,"转单");
                }
            }


            // The label container again depends only on whether the reserve time is empty.
            RelativeLayout rl_lab_container = helper.getView(R.id.rl_lab_container);
            if(StringUtils.isEmpty(order.getReserveTime())){
                rl_lab_container.setVisibility(View.GONE);
            }else {
                rl_lab_container.setVisibility(View.VISIBLE);
            }


            // Same strict comparison: a due time of exactly now or earlier gives the overdue icon.
            ImageView iv_time_pic = helper.getView(R.id.iv_time_pic);
            long now = System.currentTimeMillis();
            long delta = order.getTime() - now ;
            if(delta > 0){
                iv_time_pic.setImageResource(R.drawable.ic_shouye_sheng);
            }else {
                iv_time_pic.setImageResource(R.drawable.ic_shouye_chao);
            }

            // The countdown is always set, as in types 2 and 3, after reset clears the reused
            // view.
            TimeTextView tv_time_state = helper.getView(R.id.tv_time_state);
            tv_time_state.reset();
            tv_time_state.setDate(order.getTime());

        }
    }

}
