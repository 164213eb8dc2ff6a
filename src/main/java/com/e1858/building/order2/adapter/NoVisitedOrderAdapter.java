/*
 * Binds BriefOrderItem rows in three layouts chosen by the item's type, each item wrapping a
 * BriefOrder. convert first works out registedForTime from the order time, then runs one branch
 * per type; every branch repeats the shared bindings (logo, price by worker type, pause mask,
 * counts, address, order-taking block, label block, time icon and countdown) and they differ in
 * the sign button and the service description. Type 1 adds a sign-time and a change-time button
 * whose visibility depends on text set earlier in the same bind, type 2 tests the description
 * against TimeUtils.isWithinOneDay, and type 3 has no description logic.
 */
package com.e1858.building.order2.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.e1858.building.R;
import com.e1858.building.data.bean.BriefOrder;
import com.e1858.building.order2.BriefOrderItem;
import com.e1858.building.utils.DateUtils2;
import com.e1858.building.utils.TimeUtils;
import com.e1858.building.widget.StringUtils;
import com.e1858.building.widget.TimeTextView;

import io.github.valvanex.mylibrary.utils.PreferenceUtils;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class NoVisitedOrderAdapter extends BaseMultiItemQuickAdapter<BriefOrderItem, BaseViewHolder> {

    /**
     * The list is handed to the base adapter as is; each row's layout is looked up from the type
     * its BriefOrderItem reports.
     */
    public NoVisitedOrderAdapter(List<BriefOrderItem> data) {
        super(data);
        // item types 1, 2 and 3 each use their own layout
        addItemType(1, R.layout.layout_list_body_visited_details);
        addItemType(2, R.layout.layout_list_body_visited_details_tomo);
        addItemType(3, R.layout.layout_list_body_visited_details_weigui);
    }

    /** 判断是否同一天 **/
    private static boolean isSameDay(Date date1, Date date2) {
        // Compares year, then month, then day of month in the default calendar and time zone, so
        // 23:59 and 00:01 of the next day differ, while two times on the same date match whatever
        // the hour.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date1);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(date2);
        boolean isSameYear = calendar.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR);
        boolean isSameMonth = isSameYear
                && calendar.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH);
        return isSameMonth
                && calendar.get(Calendar.DAY_OF_MONTH) == calendar2
                .get(Calendar.DAY_OF_MONTH);
    }

    @Override
    protected void convert(BaseViewHolder holder, BriefOrderItem orderItem) {
        BriefOrder order = orderItem.getOrder();
        // Read on every bind and defaulting to 0; type 1 shows the turn-single button and
        // order-taking block, type 3 hides the price unless priceDisplayStatus is 1.
        int type = PreferenceUtils.get(mContext, "worker_type", 0);
        // Drops trailing zeros, so a goods count of 3.0 shows as "3" and 1.5 as "1.5".
        DecimalFormat df = new DecimalFormat("###################.###########");

        boolean registedForTime = false;

        // registedForTime ends false only when DateUtils2.formatDate gives different text for now
        // and the order time and the order time is still ahead; a same-date or past time gives
        // true. Example at noon: an order at 18:00 today gives true, tomorrow at 10:00 gives
        // false, yesterday gives true.
        if (!DateUtils2.formatDate(new Date()).equals(DateUtils2.formatDate(order.getTime()))&&
                new Date().getTime()<=order.getTime()){
            registedForTime = false;
        }else {
            registedForTime = true;
        }



        // Type 1 layout, the only branch that binds the change-time and sign-time buttons.
        if(1 == orderItem.getItemType()){

            // tv_sign label, traced: registedForTime gives "签到"; otherwise a non-empty demand time
            // gives "签到" if confirmed else "预约确认"; otherwise an isIsFromTm order gives "签到" if
            // confirmed else "确认"; any other order gives "签到". tv_sign_time ignores
            // registedForTime and the demand time and uses only the last two rules. The demand
            // time shows only for a later-date, unconfirmed order that has one, and the
            // visited-time block shows when registedForTime with a reserve time, when confirmed,
            // or when there is no demand time but a reserve time.
            holder.setVisible(R.id.iv_tmall_logo, order.isIsFromTm())
                    .setVisible(R.id.service_price, type != 3 || order.getPriceDisplayStatus() == 1)
                    .setVisible(R.id.tv_turn_single,type == 1)
                    .setVisible(R.id.pause_mask, order.isOrderIsPause()|| order.getFlag() == 1)
                    .setVisible(R.id.tv_sign,  true)  //默认显示   签到
                    .setText(R.id.tv_service_name, order.getServiceName())
                    .setVisible(R.id.iv_measure_icon_logo, order.getServiceName().contains("测量"))
                    .setVisible(R.id.tv_user_demand_time, registedForTime?false:order.isConfirm()?false:!StringUtils.isEmpty(order.getUserDemandTime()))  //是否显示原始时间
                    .setText(R.id.tv_user_demand_time, mContext.getResources().getString(R.string.format_user_demand_time, order.getUserDemandTime()))
                    .setText(R.id.tv_service_count,mContext.getResources().getString(R.string.goods_num,df.format(order.getGoodsCount())))
                    .setText(R.id.tv_logistics_status, StringUtils.isEmpty(order.getLogisticsStatusName())?"未签收":order.getLogisticsStatusName())
                    .setText(R.id.service_price, mContext.getString(R.string.format_amount, order.getPrice()))
                    .setVisible(R.id.ll_visited_time_container,
                            registedForTime && !StringUtils.isEmpty(order.getReserveTime()) ? true :order.isConfirm()?true:
                                (StringUtils.isEmpty(order.getUserDemandTime()) ? !StringUtils.isEmpty(order.getReserveTime()) : false))
                    .setText(R.id.tv_visited_time, order.getReserveTime())
                    .setText(R.id.tv_buyer_name, order.getBuyerName())
                    .setText(R.id.tv_buyer_mobile, order.getBuyerMobile())
                    .setText(R.id.tv_service_address, order.getShortAddress())
                    .setText(R.id.tv_sign,  registedForTime?"签到":!StringUtils.isEmpty(order.getUserDemandTime())?
                            order.isConfirm()?"签到":"预约确认":order.isIsFromTm()?order.isConfirm()?"签到":"确认":"签到") //默认为 签到
                    .setText(R.id.tv_sign_time,  order.isIsFromTm()?order.isConfirm()?"签到":"确认":"签到")
                    .addOnClickListener(R.id.pause_mask)
                    .addOnClickListener(R.id.ic_phone_call)
                    .addOnClickListener(R.id.tv_change)
                    .addOnClickListener(R.id.tv_sign)
                    .addOnClickListener(R.id.tv_change_time)
                    .addOnClickListener(R.id.tv_sign_time)
                    .addOnClickListener(R.id.tv_turn_single);

            // Shown only for worker type 1 with a turned order, which also relabels the
            // turn-single button "改派"; every other case hides the block, and type 1 without a turn
            // sets "转单".
            RelativeLayout order_taking=holder.getView(R.id.rl_order_taking_info);
            if(type != 1){
                order_taking.setVisibility(View.GONE);
            }else{
                if(order.isTurn()){
                    order_taking.setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_order_taking_name, order.getPuisneWorkerName());
                    holder.setText(R.id.tv_turn_single,"改派");
                }else{
                    order_taking.setVisibility(View.GONE);
                    holder.setText(R.id.tv_turn_single,"转单");
                }

            }

            // The label block is hidden when the order has no reserve time and shown again otherwise,
            // since rows are reused.
            RelativeLayout visit_phone=holder.getView(R.id.rl_lab_container);

            if(StringUtils.isEmpty(order.getReserveTime())){
                visit_phone.setVisibility(View.GONE);
            }else{
                visit_phone.setVisibility(View.VISIBLE);
            }
            ImageView iv_pic=(ImageView)holder.getView(R.id.iv_time_pic);
            // An order time equal to now counts as past and gets the second icon.
            if(order.getTime()-System.currentTimeMillis()>0){
                iv_pic.setImageResource(R.drawable.ic_shouye_sheng);
            }else{
                iv_pic.setImageResource(R.drawable.ic_shouye_chao);
            }
            TimeTextView tv_time = holder.getView(R.id.tv_time_state);
            // Cleared before the new date so a reused row keeps nothing from its last order.
            tv_time.reset();
            tv_time.setDate(order.getTime());

            TextView tv_change =holder.getView(R.id.tv_change);
            TextView tv_sign=holder.getView(R.id.tv_sign);
            TextView tv_change_time=holder.getView(R.id.tv_change_time);
            TextView tv_sign_time=holder.getView(R.id.tv_sign_time);
            TextView tv_works=holder.getView(R.id.service_desp);

            // Both instants go to isSameDay, which compares calendar dates only.
            Date currentDate = new Date(System.currentTimeMillis());
            Date demandDate = new Date(order.getTime());
            // With a demand time, the change and sign buttons always show and the time pair hides;
            // the description shows only when the order time is today.
            if(!StringUtils.isEmpty(order.getUserDemandTime())) {
                tv_change.setVisibility(View.VISIBLE);
                tv_sign.setVisibility(View.VISIBLE);
                tv_change_time.setVisibility(View.GONE);
                tv_sign_time.setVisibility(View.GONE);
                if(isSameDay(demandDate,currentDate)){
                    tv_works.setVisibility(View.VISIBLE);
                }else{
                    tv_works.setVisibility(View.GONE);
                }
            }else {
                // No demand time and the order is today: the same button set as above, with the
                // description shown.
                if(isSameDay(demandDate,currentDate)){

                    tv_change.setVisibility(View.VISIBLE);
                    tv_sign.setVisibility(View.VISIBLE);
                    tv_change_time.setVisibility(View.GONE);
                    tv_sign_time.setVisibility(View.GONE);
                    tv_works.setVisibility(View.VISIBLE);
                }else{

                    // No demand time and the order is on another day: tv_change shows, while the
                    // description and change-time button hide.
                    tv_change.setVisibility(View.VISIBLE);
                    // tv_sign_time's text was set by the chain above during this same bind, so
                    // this reads the current order's label and the check must stay after that
                    // chain. It equals "确认" only for an unconfirmed isIsFromTm order; then tv_sign
                    // shows and tv_sign_time hides, and for any other order the reverse.
                    if("确认".equals(tv_sign_time.getText())){
                        tv_sign.setVisibility(View.VISIBLE);

                    }else {
                        tv_sign.setVisibility(View.GONE);
                    }
                    if("确认".equals(tv_sign_time.getText())) {
                        tv_sign_time.setVisibility(View.GONE);
                    }else{
                        tv_sign_time.setVisibility(View.VISIBLE);
                    }
                    tv_change_time.setVisibility(View.GONE);
                    tv_works.setVisibility(View.GONE);

                }
            }
        }

        // Type 2 layout: no sign-time or change-time buttons, tv_sign's visibility is left to the
        // layout, and the description depends on a one-day window test.
        if(2 == orderItem.getItemType()){

            // Demand time, visited-time block and tv_sign label follow the same rules as type 1;
            // tv_sign_time is not bound here.
            holder.setVisible(R.id.iv_tmall_logo, order.isIsFromTm())
                    .setVisible(R.id.service_price, type != 3 || order.getPriceDisplayStatus() == 1)
                    .setVisible(R.id.tv_turn_single,type == 1)
                    .setVisible(R.id.pause_mask, order.isOrderIsPause()|| order.getFlag() == 1)
                    .setText(R.id.tv_service_name, order.getServiceName())
                    .setVisible(R.id.iv_measure_icon_logo, order.getServiceName().contains("测量"))
                    .setText(R.id.tv_service_count,mContext.getResources().getString(R.string.goods_num,df.format(order.getGoodsCount())))
                    .setVisible(R.id.tv_user_demand_time, registedForTime?false:(order.isConfirm()?false:!StringUtils.isEmpty(order.getUserDemandTime())))  //是否显示原始时间
                    .setText(R.id.tv_user_demand_time, mContext.getResources().getString(R.string.format_user_demand_time, order.getUserDemandTime()))
                    .setText(R.id.tv_logistics_status, StringUtils.isEmpty(order.getLogisticsStatusName())?"未签收":order.getLogisticsStatusName())
                    .setText(R.id.service_price, mContext.getString(R.string.format_amount, order.getPrice()))
                    .setVisible(R.id.ll_visited_time_container,
                            (registedForTime && !StringUtils.isEmpty(order.getReserveTime())) ? true :
                              (order.isConfirm()?true:
                                (StringUtils.isEmpty(order.getUserDemandTime()) ? !StringUtils.isEmpty(order.getReserveTime()) : false)))
                    .setText(R.id.tv_visited_time, order.getReserveTime())
                    .setText(R.id.tv_buyer_name, order.getBuyerName())
                    .setText(R.id.tv_buyer_mobile, order.getBuyerMobile())
                    .setText(R.id.tv_service_address, order.getShortAddress())
                    .setText(R.id.tv_sign,  registedForTime?"签到":!StringUtils.isEmpty(order.getUserDemandTime())?order.isConfirm()?"签到":"预约确认":order.isIsFromTm()?order.isConfirm()?"签到":"确认":"签到") //默认为 签到
                    .addOnClickListener(R.id.pause_mask)
                    .addOnClickListener(R.id.ic_phone_call)
                    .addOnClickListener(R.id.tv_change)
                    .addOnClickListener(R.id.tv_sign)
                    .addOnClickListener(R.id.tv_turn_single);

            RelativeLayout order_taking=holder.getView(R.id.rl_order_taking_info);
            if(type != 1){
                order_taking.setVisibility(View.GONE);
            }else{
                if(order.isTurn()){
                    order_taking.setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_order_taking_name, order.getPuisneWorkerName());
                    holder.setText(R.id.tv_turn_single,"改派");
                }else{
                    order_taking.setVisibility(View.GONE);
                    holder.setText(R.id.tv_turn_single,"转单");
                }

            }

            // Hidden when the reserve time is empty and shown otherwise, resetting a reused row
            // either way.
            RelativeLayout visit_phone_fellow=holder.getView(R.id.rl_lab_container);

            if(StringUtils.isEmpty(order.getReserveTime())){
                visit_phone_fellow.setVisibility(View.GONE);
            }else{
                visit_phone_fellow.setVisibility(View.VISIBLE);
            }
            ImageView iv_pic=(ImageView)holder.getView(R.id.iv_time_pic);
            if(order.getTime()-System.currentTimeMillis()>0){
                iv_pic.setImageResource(R.drawable.ic_shouye_sheng);
            }else{
                iv_pic.setImageResource(R.drawable.ic_shouye_chao);
            }
            TimeTextView tv_time = holder.getView(R.id.tv_time_state);
            tv_time.reset();
            tv_time.setDate(order.getTime());

            TextView tv_works=holder.getView(R.id.service_desp);
            Date demandDate1 = new Date(order.getTime());
            // getHours reads the hour in the default time zone; subtracting that many hours keeps
            // the minute but moves the time into the day's first hour, e.g. 15:30 becomes 00:30
            // the same day. The product is at most 23*3600*1000 = 82,800,000, which fits in an
            // int. The shifted time and now are then passed to TimeUtils.isWithinOneDay to decide
            // the description.
            int demandHour = demandDate1.getHours();
            if (TimeUtils.isWithinOneDay(order.getTime()-demandHour*3600*1000,System.currentTimeMillis())){
                tv_works.setVisibility(View.VISIBLE);
            }else {
                tv_works.setVisibility(View.GONE);
            }
        }

        // Type 3 layout: the type 1 bindings without the sign-time and change-time buttons and
        // without any service-description logic, with tv_sign forced visible.
        if (3 == orderItem.getItemType()){
            holder.setVisible(R.id.iv_tmall_logo, order.isIsFromTm())
                    .setVisible(R.id.service_price, type != 3 || order.getPriceDisplayStatus() == 1)
                    .setVisible(R.id.tv_turn_single,type == 1)
                    .setVisible(R.id.pause_mask, order.isOrderIsPause()|| order.getFlag() == 1)
                    .setVisible(R.id.tv_sign,  true)  //显示  签到
                    .setText(R.id.tv_service_name, order.getServiceName())
                    .setVisible(R.id.iv_measure_icon_logo, order.getServiceName().contains("测量"))
                    .setVisible(R.id.tv_user_demand_time, registedForTime?false:(order.isConfirm()?false:!StringUtils.isEmpty(order.getUserDemandTime())))
                    .setText(R.id.tv_user_demand_time, mContext.getResources().getString(R.string.format_user_demand_time, order.getUserDemandTime()))
                    .setText(R.id.tv_service_count,mContext.getResources().getString(R.string.goods_num,df.format(order.getGoodsCount())))
                    .setText(R.id.tv_logistics_status, StringUtils.isEmpty(order.getLogisticsStatusName())?"未签收":order.getLogisticsStatusName())
                    .setText(R.id.service_price, mContext.getString(R.string.format_amount, order.getPrice()))
                    .setVisible(R.id.ll_visited_time_container,
                            (registedForTime && !StringUtils.isEmpty(order.getReserveTime())) ? true : (order.isConfirm() ? true :
                               ( (StringUtils.isEmpty(order.getUserDemandTime()) ? !StringUtils.isEmpty(order.getReserveTime()) : false))))
                    .setText(R.id.tv_visited_time, order.getReserveTime())
                    .setText(R.id.tv_buyer_name, order.getBuyerName())
                    .setText(R.id.tv_buyer_mobile, order.getBuyerMobile())
                    .setText(R.id.tv_service_address, order.getShortAddress())
                    .setText(R.id.tv_sign,  registedForTime?"签到":!StringUtils.isEmpty(order.getUserDemandTime())?order.isConfirm()?"签到":"预约确认":order.isIsFromTm()?order.isConfirm()?"签到":"确认":"签到")
                    .addOnClickListener(R.id.pause_mask)
                    .addOnClickListener(R.id.ic_phone_call)
                    .addOnClickListener(R.id.tv_change)
                    .addOnClickListener(R.id.tv_sign)
                    .addOnClickListener(R.id.tv_turn_single);

            // The same order-taking rule: only worker type 1 with isTurn shows the block and the
            // "改派" label.
            RelativeLayout order_taking=holder.getView(R.id.rl_order_taking_info);
            if(type != 1){
                order_taking.setVisibility(View.GONE);
            }else{
                if(order.isTurn()){
                    order_taking.setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_order_taking_name, order.getPuisneWorkerName());
                    holder.setText(R.id.tv_turn_single,"改派");
                }else{
                    order_taking.setVisibility(View.GONE);
                    holder.setText(R.id.tv_turn_single,"转单");
                }

            }

            // Set both ways so a reused type 3 row does not keep the previous order's visibility.
            RelativeLayout visit_phone=holder.getView(R.id.rl_lab_container);

            if(StringUtils.isEmpty(order.getReserveTime())){
                visit_phone.setVisibility(View.GONE);
            }else{
                visit_phone.setVisibility(View.VISIBLE);
            }
            ImageView iv_pic=(ImageView)holder.getView(R.id.iv_time_pic);
            // A future time picks the first icon, now or past the second; the countdown below is
            // reset and set in either case.
            if(order.getTime()-System.currentTimeMillis()>0){
                iv_pic.setImageResource(R.drawable.ic_shouye_sheng);
            }else{
                iv_pic.setImageResource(R.drawable.ic_shouye_chao);
            }
            TimeTextView tv_time = holder.getView(R.id.tv_time_state);
            tv_time.reset();
            tv_time.setDate(order.getTime());
        }
    }

}
