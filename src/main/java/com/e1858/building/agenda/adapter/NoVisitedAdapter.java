/*
 * Binds rows of a multi-type RecyclerView list of orders awaiting a visit. The list has section
 * headers, three order-body layouts (types 2, 3 and 4) and a footer. Each order body fills
 * service, price, buyer, address, logistics and timing views from the BriefOrder, and registers
 * child click listeners. It derives an orderType flag from the order time to choose labels and
 * visibility. Type 2 also toggles its action buttons by calendar day and user demand time. Type 3
 * shows its description based on TimeUtils.isWithinOneDay. The worker_type preference, read on
 * every bind, controls price and reassignment visibility.
 */
package com.e1858.building.agenda.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.e1858.building.R;
import com.e1858.building.agenda.OrderListItem;
import com.e1858.building.data.bean.BriefOrder;
import com.e1858.building.utils.DateUtils2;
import com.e1858.building.utils.TimeUtils;
import com.e1858.building.widget.StringUtils;
import com.e1858.building.widget.TimeTextView;

import io.github.valvanex.mylibrary.utils.PreferenceUtils;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class NoVisitedAdapter extends BaseMultiItemQuickAdapter<OrderListItem, BaseViewHolder> {

    /**
     * Codes must match OrderListItem.getItemType: 1 is a header, 2 to 4 are order bodies with
     * their own layouts, and 5 is the footer.
     */
    public NoVisitedAdapter(List<OrderListItem> data) {
        super(data);
        addItemType(1, R.layout.item_agenda_section_header);
        addItemType(2, R.layout.layout_list_body_visited_details);
        addItemType(3, R.layout.layout_list_body_visited_details_tomo);
        addItemType(4, R.layout.layout_list_body_visited_details_weigui);
        addItemType(5, R.layout.default_footer_view);
    }

    /**
     * Compares year, month and day-of-month in the default time zone and ignores the time of day.
     * For example, 23:59 and 00:01 on the next day give false.
     */
    private static boolean isSameDay(Date date1, Date date2) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(date1);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(date2);

        boolean isSameYear = calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR);
        boolean isSameMonth = isSameYear && calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH);
        return isSameMonth && calendar1.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListItem item) {
        // Read on each bind so a changed preference appears on the next rebind; 0 is the fallback
        // passed in.
        int workerType = PreferenceUtils.get(mContext, "worker_type", 0).intValue();
        // Drops trailing zeros, so 3.0 shows as "3" and 2.50 as "2.5".
        DecimalFormat df = new DecimalFormat("###################.###########");
        if (1 == item.getItemType()) {
            helper.setText(R.id.tv_agenda_section_header, item.getText());
        }

        if (2 == item.getItemType()) {
            BriefOrder briefOrder = item.getOrder();
            // 1 when the order is due today or already past its time
            int orderType = 0;
            // "Today" means the two DateUtils2.formatDate strings are equal; any time already
            // passed also counts.
            if (DateUtils2.formatDate(new Date()).equals(DateUtils2.formatDate(briefOrder.getTime())) || new Date().getTime() > briefOrder.getTime()) {
                orderType = 1;
            }
            // Demand time is shown only when orderType is 0, the order is unconfirmed and a user
            // demand time exists; its text is set regardless. The visit-time container is shown
            // when orderType is 1 with a reserve time, or when confirmed, or, lacking a demand
            // time, when a reserve time exists. For a future unconfirmed order with a demand time,
            // it is hidden. tv_sign_time gets its second literal only for an unconfirmed Tmall
            // order; call it the Tmall-unconfirmed literal.
            helper.setVisible(R.id.iv_tmall_logo, briefOrder.isIsFromTm())
                    .setVisible(R.id.pause_mask, briefOrder.isOrderIsPause() || briefOrder.getFlag() == 1)
                    .setVisible(R.id.service_price, workerType != 3 ? true : briefOrder.getPriceDisplayStatus() == 1)
                    .setVisible(R.id.tv_turn_single, workerType == 1)
                    .setVisible(R.id.tv_user_demand_time, orderType == 0 ? briefOrder.isConfirm() ? false : !StringUtils.isEmpty(briefOrder.getUserDemandTime()) : false)
                    .setText(R.id.tv_user_demand_time, mContext.getResources().getString(R.string.format_user_demand_time, briefOrder.getUserDemandTime()))
                    .setText(R.id.tv_service_name, briefOrder.getServiceName())
                    .setVisible(R.id.iv_measure_icon_logo, briefOrder.getServiceName().contains("\u6d4b\u91cf"))
                    .setText(R.id.tv_service_count, mContext.getResources().getString(R.string.goods_num, df.format(briefOrder.getGoodsCount())))
                    .setText(R.id.tv_logistics_status, StringUtils.isEmpty(briefOrder.getLogisticsStatusName()) ? "\u672a\u7b7e\u6536" : briefOrder.getLogisticsStatusName())
                    .setText(R.id.service_price, mContext.getString(R.string.format_amount, briefOrder.getPrice()))
                    .setVisible(R.id.ll_visited_time_container, orderType != 0 && !StringUtils.isEmpty(briefOrder.getReserveTime()) ? true : briefOrder.isConfirm() ? true : StringUtils.isEmpty(briefOrder.getUserDemandTime()) ? !StringUtils.isEmpty(briefOrder.getReserveTime()) : false)
                    .setText(R.id.tv_visited_time, briefOrder.getReserveTime())
                    .setText(R.id.tv_buyer_name, briefOrder.getBuyerName())
                    .setText(R.id.tv_buyer_mobile, briefOrder.getBuyerMobile())
                    .setText(R.id.tv_service_address, briefOrder.getShortAddress())
                    .setText(R.id.tv_sign, orderType == 0 ? !StringUtils.isEmpty(briefOrder.getUserDemandTime()) ? briefOrder.isConfirm() ? "\u7b7e\u5230" : "\u9884\u7ea6\u786e\u8ba4" : briefOrder.isIsFromTm() ? briefOrder.isConfirm() ? "\u7b7e\u5230" : "\u786e\u8ba4" : "\u7b7e\u5230" : "\u7b7e\u5230")
                    .setText(R.id.tv_sign_time, briefOrder.isIsFromTm() ? briefOrder.isConfirm() ? "\u7b7e\u5230" : "\u786e\u8ba4" : "\u7b7e\u5230")
                    .addOnClickListener(R.id.pause_mask)
                    .addOnClickListener(R.id.ic_phone_call)
                    .addOnClickListener(R.id.tv_change)
                    .addOnClickListener(R.id.tv_sign)
                    .addOnClickListener(R.id.tv_change_time)
                    .addOnClickListener(R.id.tv_sign_time)
                    .addOnClickListener(R.id.tv_turn_single);

            // Worker type 1 gets the taker row and one of two button labels depending on isTurn.
            // Other worker types always hide the row. The explicit sets keep recycled rows from
            // showing stale state.
            RelativeLayout rl_order_taking = helper.getView(R.id.rl_order_taking_info);
            if (1 == workerType) {
                if (item.getOrder().isTurn()) {
                    rl_order_taking.setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_order_taking_name, item.getOrder().getPuisneWorkerName())
                            .setText(R.id.tv_turn_single, "\u6539\u6d3e");
                } else {
                    rl_order_taking.setVisibility(View.GONE);
                    helper.setText(R.id.tv_turn_single, "\u8f6c\u5355");
                }
            } else {
                rl_order_taking.setVisibility(View.GONE);
            }
            // Shown exactly when a reserve time string is present.
            RelativeLayout rl_lab_container = helper.getView(R.id.rl_lab_container);
            if (StringUtils.isEmpty(briefOrder.getReserveTime())) {
                rl_lab_container.setVisibility(View.GONE);
            } else {
                rl_lab_container.setVisibility(View.VISIBLE);
            }

            ImageView iv_time_pic = helper.getView(R.id.iv_time_pic);
            // Only two icon states here. Unlike the verification list, the countdown below is set
            // even when the time has passed.
            if (briefOrder.getTime() - System.currentTimeMillis() > 0) {
                iv_time_pic.setImageResource(R.drawable.ic_shouye_sheng);
            } else {
                iv_time_pic.setImageResource(R.drawable.ic_shouye_chao);
            }
            TimeTextView tv_time_state = helper.getView(R.id.tv_time_state);
            // Reset so a recycled view forgets the previous order's time before setDate.
            tv_time_state.reset();
            tv_time_state.setDate(briefOrder.getTime());

            TextView tv_change = helper.getView(R.id.tv_change);
            TextView tv_sign = helper.getView(R.id.tv_sign);
            TextView tv_change_time = helper.getView(R.id.tv_change_time);
            TextView tv_sign_time = helper.getView(R.id.tv_sign_time);
            TextView service_desp = helper.getView(R.id.service_desp);

            // Button visibility depends on calendar-day equality with now, not on orderType. An
            // order from yesterday counts as not the same day even though orderType is 1.
            Date currentDate = new Date(System.currentTimeMillis());
            Date overdueOn = new Date(briefOrder.getTime());
            // With a user demand time, tv_change and tv_sign are used and the time variants are
            // hidden. The description shows only on the order's own day.
            if (!StringUtils.isEmpty(briefOrder.getUserDemandTime())) {
                tv_change.setVisibility(View.VISIBLE);
                tv_sign.setVisibility(View.VISIBLE);
                tv_change_time.setVisibility(View.GONE);
                tv_sign_time.setVisibility(View.GONE);
                if (isSameDay(overdueOn, currentDate)) {
                    service_desp.setVisibility(View.VISIBLE);
                } else {
                    service_desp.setVisibility(View.GONE);
                }
            } else {
                // Without a demand time but on the order's day, the layout matches the demand-time
                // case, with the description shown.
                if (isSameDay(overdueOn, currentDate)) {
                    tv_change.setVisibility(View.VISIBLE);
                    tv_sign.setVisibility(View.VISIBLE);
                    tv_change_time.setVisibility(View.GONE);
                    tv_sign_time.setVisibility(View.GONE);
                    service_desp.setVisibility(View.VISIBLE);
                } else {
                    // Reads back the tv_sign_time text set in the chain above, so that setText
                    // must stay before this check. With the Tmall-unconfirmed literal, tv_sign
                    // shows and tv_sign_time hides; otherwise the reverse.
                    tv_change.setVisibility(View.VISIBLE);
                    if ("\u786e\u8ba4".equals(tv_sign_time.getText())) {
                        tv_sign.setVisibility(View.VISIBLE);
                    } else {
                        tv_sign.setVisibility(View.GONE);
                    }
                    if ("\u786e\u8ba4".equals(tv_sign_time.getText())) {
                        tv_sign_time.setVisibility(View.GONE);
                    } else {
                        tv_sign_time.setVisibility(View.VISIBLE);
                    }
                    tv_change_time.setVisibility(View.GONE);
                    service_desp.setVisibility(View.GONE);
                }
            }
        }

        // The type 3 body has no tv_sign_time label or listener, and no button toggling by day.
        if (3 == item.getItemType()) {
            BriefOrder briefOrder = item.getOrder();
            int orderType = 0;
            if (DateUtils2.formatDate(new Date()).equals(DateUtils2.formatDate(briefOrder.getTime())) || new Date().getTime() > briefOrder.getTime()) {
                orderType = 1;
            }
            TextView tv_confirm_time = helper.getView(R.id.tv_confirm_time);
            TextView service_desp = helper.getView(R.id.service_desp);
            Date overdueOn = new Date(briefOrder.getTime());
            // Subtracts only the whole hours of the default-zone hour of day, keeping minutes and
            // seconds. For example, 14:30:15 becomes 00:30:15 on the same day.
            long lastTime = briefOrder.getTime() - overdueOn.getHours() * 60 * 60 * 1000;

            // The description shows when TimeUtils.isWithinOneDay holds for that shifted time and
            // now.
            if (TimeUtils.isWithinOneDay(lastTime, System.currentTimeMillis())) {
                service_desp.setVisibility(View.VISIBLE);
            } else {
                service_desp.setVisibility(View.GONE);
            }
            // rl_order_taking_info visibility is set from worker type here, but the isTurn check
            // below overwrites it. The final visibility therefore depends only on isTurn.
            helper.setVisible(R.id.iv_tmall_logo, briefOrder.isIsFromTm())
                    .setVisible(R.id.pause_mask, briefOrder.isOrderIsPause() || briefOrder.getFlag() == 1)
                    .setVisible(R.id.service_price, workerType != 3 ? true : briefOrder.getPriceDisplayStatus() == 1)
                    .setVisible(R.id.tv_turn_single, workerType == 1)
                    .setVisible(R.id.rl_order_taking_info, workerType == 1)
                    .setVisible(R.id.tv_user_demand_time, orderType == 0 ? briefOrder.isConfirm() ? false : !StringUtils.isEmpty(briefOrder.getUserDemandTime()) : false)
                    .setText(R.id.tv_user_demand_time, mContext.getResources().getString(R.string.format_user_demand_time, briefOrder.getUserDemandTime()))
                    .setText(R.id.tv_service_name, briefOrder.getServiceName())
                    .setVisible(R.id.iv_measure_icon_logo, briefOrder.getServiceName().contains("\u6d4b\u91cf"))
                    .setText(R.id.tv_service_count, mContext.getResources().getString(R.string.goods_num, df.format(briefOrder.getGoodsCount())))
                    .setText(R.id.tv_logistics_status, StringUtils.isEmpty(briefOrder.getLogisticsStatusName()) ? "\u672a\u7b7e\u6536" : briefOrder.getLogisticsStatusName())
                    .setText(R.id.service_price, mContext.getString(R.string.format_amount, briefOrder.getPrice()))
                    .setVisible(R.id.ll_visited_time_container, orderType != 0 && !StringUtils.isEmpty(briefOrder.getReserveTime()) ? true : briefOrder.isConfirm() ? true : StringUtils.isEmpty(briefOrder.getUserDemandTime()) ? !StringUtils.isEmpty(briefOrder.getReserveTime()) : false)
                    .setText(R.id.tv_visited_time, briefOrder.getReserveTime())
                    .setText(R.id.tv_buyer_name, briefOrder.getBuyerName())
                    .setText(R.id.tv_buyer_mobile, briefOrder.getBuyerMobile())
                    .setText(R.id.tv_service_address, briefOrder.getShortAddress())
                    .setText(R.id.tv_sign, orderType == 0 ? !StringUtils.isEmpty(briefOrder.getUserDemandTime()) ? briefOrder.isConfirm() ? "\u7b7e\u5230" : "\u9884\u7ea6\u786e\u8ba4" : briefOrder.isIsFromTm() ? briefOrder.isConfirm() ? "\u7b7e\u5230" : "\u786e\u8ba4" : "\u7b7e\u5230" : "\u7b7e\u5230")
                    .addOnClickListener(R.id.pause_mask)
                    .addOnClickListener(R.id.ic_phone_call)
                    .addOnClickListener(R.id.tv_change)
                    .addOnClickListener(R.id.tv_sign)
                    .addOnClickListener(R.id.tv_turn_single);

            // No worker-type guard here, so the taker row and button label follow isTurn for every
            // worker type.
            RelativeLayout rl_order_taking = helper.getView(R.id.rl_order_taking_info);
            if (item.getOrder().isTurn()) {
                rl_order_taking.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_order_taking_name, item.getOrder().getPuisneWorkerName())
                        .setText(R.id.tv_turn_single, "\u6539\u6d3e");
            } else {
                rl_order_taking.setVisibility(View.GONE);
                helper.setText(R.id.tv_turn_single, "\u8f6c\u5355");
            }

            // Shown exactly when a reserve time string is present.
            RelativeLayout rl_lab_container = helper.getView(R.id.rl_lab_container);
            if (StringUtils.isEmpty(briefOrder.getReserveTime())) {
                rl_lab_container.setVisibility(View.GONE);
            } else {
                rl_lab_container.setVisibility(View.VISIBLE);
            }

            // A future time gets one icon and any other time the other; the countdown is set in
            // both cases.
            ImageView iv_tiem_pic = helper.getView(R.id.iv_time_pic);
            if (briefOrder.getTime() - System.currentTimeMillis() > 0) {
                iv_tiem_pic.setImageResource(R.drawable.ic_shouye_sheng);
            } else {
                iv_tiem_pic.setImageResource(R.drawable.ic_shouye_chao);
            }
            TimeTextView timeTextView = helper.getView(R.id.tv_time_state);
            timeTextView.reset();
            timeTextView.setDate(briefOrder.getTime());
        }

        // The type 4 body binds like type 3 but has no description toggling.
        if (4 == item.getItemType()) {
            BriefOrder briefOrder = item.getOrder();
            int orderType = 0;
            if (DateUtils2.formatDate(new Date()).equals(DateUtils2.formatDate(briefOrder.getTime())) || new Date().getTime() > briefOrder.getTime()) {
                orderType = 1;
            }
            // The visit-time expression has an extra isConfirm test that can only be reached when
            // isConfirm is false. It therefore evaluates the same as in type 2: shown with
            // orderType 1 and a reserve time, when confirmed, or with no demand time and a reserve
            // time.
            helper.setVisible(R.id.iv_tmall_logo, briefOrder.isIsFromTm())
                    .setVisible(R.id.service_price, workerType != 3 ? true : briefOrder.getPriceDisplayStatus() == 1)
                    .setVisible(R.id.tv_turn_single, workerType == 1)
                    .setVisible(R.id.rl_order_taking_info, workerType == 1)
                    .setVisible(R.id.pause_mask, briefOrder.isOrderIsPause() || briefOrder.getFlag() == 1)
                    .setVisible(R.id.tv_user_demand_time, orderType == 0 ? briefOrder.isConfirm() ? false : !StringUtils.isEmpty(briefOrder.getUserDemandTime()) : false)
                    .setText(R.id.tv_user_demand_time, mContext.getResources().getString(R.string.format_user_demand_time, briefOrder.getUserDemandTime()))
                    .setText(R.id.tv_service_name, briefOrder.getServiceName())
                    .setVisible(R.id.iv_measure_icon_logo, briefOrder.getServiceName().contains("\u6d4b\u91cf"))
                    .setText(R.id.tv_service_count, mContext.getResources().getString(R.string.goods_num, df.format(briefOrder.getGoodsCount())))
                    .setText(R.id.tv_logistics_status, StringUtils.isEmpty(briefOrder.getLogisticsStatusName()) ? "\u672a\u7b7e\u6536" : briefOrder.getLogisticsStatusName())
                    .setText(R.id.service_price, mContext.getString(R.string.format_amount, briefOrder.getPrice()))
                    .setVisible(R.id.ll_visited_time_container, orderType != 0 && !StringUtils.isEmpty(briefOrder.getReserveTime()) ? true : briefOrder.isConfirm() ? true : briefOrder.isConfirm() ? false : StringUtils.isEmpty(briefOrder.getUserDemandTime()) ? !StringUtils.isEmpty(briefOrder.getReserveTime()) : false)
                    .setText(R.id.tv_visited_time, briefOrder.getReserveTime())
                    .setText(R.id.tv_buyer_name, briefOrder.getBuyerName())
                    .setText(R.id.tv_buyer_mobile, briefOrder.getBuyerMobile())
                    .setText(R.id.tv_service_address, briefOrder.getShortAddress())
                    .setText(R.id.tv_sign, orderType == 0 ? !StringUtils.isEmpty(briefOrder.getUserDemandTime()) ? briefOrder.isConfirm() ? "\u7b7e\u5230" : "\u9884\u7ea6\u786e\u8ba4" : briefOrder.isIsFromTm() ? briefOrder.isConfirm() ? "\u7b7e\u5230" : "\u786e\u8ba4" : "\u7b7e\u5230" : "\u7b7e\u5230")
                    .addOnClickListener(R.id.pause_mask)
                    .addOnClickListener(R.id.ic_phone_call)
                    .addOnClickListener(R.id.tv_change)
                    .addOnClickListener(R.id.tv_sign)
                    .addOnClickListener(R.id.tv_turn_single);

            // As in type 3, isTurn alone decides the final taker row visibility and the button
            // label.
            RelativeLayout rl_order_taking = helper.getView(R.id.rl_order_taking_info);
            if (item.getOrder().isTurn()) {
                rl_order_taking.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_order_taking_name, item.getOrder().getPuisneWorkerName())
                        .setText(R.id.tv_turn_single, "\u6539\u6d3e");
            } else {
                rl_order_taking.setVisibility(View.GONE);
                helper.setText(R.id.tv_turn_single, "\u8f6c\u5355");
            }

            // Shown exactly when a reserve time string is present.
            RelativeLayout rl_lab_container = helper.getView(R.id.rl_lab_container);
            if (StringUtils.isEmpty(briefOrder.getReserveTime())) {
                rl_lab_container.setVisibility(View.GONE);
            } else {
                rl_lab_container.setVisibility(View.VISIBLE);
            }

            // Two icon states by whether the order time is still ahead of now.
            ImageView iv_time_pic = helper.getView(R.id.iv_time_pic);
            if (briefOrder.getTime() - System.currentTimeMillis() > 0) {
                iv_time_pic.setImageResource(R.drawable.ic_shouye_sheng);
            } else {
                iv_time_pic.setImageResource(R.drawable.ic_shouye_chao);
            }
            TimeTextView tv_time_state = helper.getView(R.id.tv_time_state);
            // Reset before setDate so a recycled countdown drops the previous order's time.
            tv_time_state.reset();
            tv_time_state.setDate(briefOrder.getTime());
        }
        // The footer only needs its header view made visible.
        if (5 == item.getItemType()) {
            helper.setVisible(R.id.tv_head_view, true);
        }

    }
}
