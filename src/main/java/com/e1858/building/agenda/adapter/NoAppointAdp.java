/*
 * Binds the pending-appointment list as two item types: type 1 rows show a section title, and type
 * 2 rows show an order. Before any binding, the worker type is read from preferences on every
 * call, with a default of 0. It decides whether the price shows, whether the transfer button and
 * the transfer-info block appear, and what the button says. Order rows otherwise follow canOperate
 * and the logistics state to pick between a countdown and a notice and to swap button pairs. Child
 * views are registered for clicks so the adapter's item-child listener can act on them.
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
import com.e1858.building.widget.TimeTextView;
import com.e1858.building.widget.StringUtils;

import io.github.valvanex.mylibrary.utils.PreferenceUtils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 待预约
 */

public class NoAppointAdp extends BaseMultiItemQuickAdapter<OrderListItem, BaseViewHolder> {
    public NoAppointAdp(List<OrderListItem> data) {
        super(data);
        // Type 1 uses the section header layout and type 2 the reserve-details body; an item of
        // any other type has no layout registered here.
        addItemType(1, R.layout.item_agenda_section_header);
        addItemType(2, R.layout.layout_list_body_reserve_details);
    }


    @Override
    protected void convert(BaseViewHolder helper, OrderListItem item) {
        // Read on each bind, so a changed preference shows up on the next bind without rebuilding
        // the adapter.
        int worker_type = PreferenceUtils.getInt(mContext, "worker_type", 0);
        DecimalFormat df = new DecimalFormat("###################.###########"); // 格式化器
        if (1 == item.getItemType()) {
            helper.setText(R.id.tv_agenda_section_header, item.getText());
        }
        // The order is fetched for every type but used only inside the type 2 branch.
        final BriefOrder order = item.getOrder();
        if (2 == item.getItemType()) {
            // The pause mask shows when the order is paused or its flag is 1. For worker type 3
            // the price shows only when priceDisplayStatus is 1, and for every other type it
            // always shows. The transfer button shows only for worker type 1.
            helper.setVisible(R.id.iv_tmall_logo, order.isIsFromTm())
                    .setVisible(R.id.pause_mask, order.isOrderIsPause()||order.getFlag()==1)
                    .setVisible(R.id.service_price, worker_type != 3 ? true : order.getPriceDisplayStatus() == 1)
                    .setVisible(R.id.tv_turn_single, worker_type == 1)
                    .setVisible(R.id.tv_user_demand_time,!StringUtils.isEmpty(order.getUserDemandTime()))
                    .setText(R.id.tv_user_demand_time,mContext.getResources().getString(R.string.format_user_demand_time, order.getUserDemandTime()))
                    .setVisible(R.id.service_desp, order.isHangup())
                    .setText(R.id.tv_service_name, order.getServiceName())

                    .setVisible(R.id.iv_measure_icon_logo, order.getServiceName().contains("测量"))
                    .setText(R.id.tv_service_count, mContext.getResources().getString(R.string.goods_num, df.format(order.getGoodsCount())))
                    .setText(R.id.tv_logistics_status, StringUtils.isEmpty(order.getLogisticsStatusName()) ? "未签收" : order.getLogisticsStatusName())
                    .setText(R.id.service_price, mContext.getString(R.string.format_amount, order.getPrice()))
                    .setVisible(R.id.ll_visited_time_container,StringUtils.isEmpty(order.getUserDemandTime())?!StringUtils.isEmpty(order.getReserveTime()):false)

                    .setText(R.id.tv_visited_time, order.getReserveTime())
                    .setText(R.id.tv_buyer_name, order.getBuyerName())
                    .setText(R.id.tv_buyer_mobile, order.getBuyerMobile())
                    .setText(R.id.tv_service_address, order.getShortAddress())
                    .addOnClickListener(R.id.pause_mask)
                    .addOnClickListener(R.id.ic_phone_call)
                    .addOnClickListener(R.id.tv_reserve)
                    .addOnClickListener(R.id.tv_reserve_time)
                    .addOnClickListener(R.id.tv_hang_order)
                    .addOnClickListener(R.id.tv_hang_up_order)
                    .addOnClickListener(R.id.tv_turn_single);

            //转单显示
            RelativeLayout rl_info = helper.getView(R.id.rl_order_taking_info);
            // Worker types other than 1 never see the transfer-info block. For type 1, an order
            // already transferred shows the receiving worker's name and the button reads "改派";
            // otherwise the block is hidden and the button reads "转单".
            if (worker_type != 1) {
                rl_info.setVisibility(View.GONE);
            }else {
                if (order.isTurn()) {
                    rl_info.setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_order_taking_name,order.getPuisneWorkerName())
                            .setText(R.id.tv_turn_single,"改派");
                }else {
                    rl_info.setVisibility(View.GONE);
                    helper.setText(R.id.tv_turn_single,"转单");
                }
            }
            ImageView time_pic = helper.getView(R.id.iv_time_pic);
            ImageView phoneCall = helper.getView(R.id.ic_phone_call);
            TextView tvr = helper.getView(R.id.tv_reserve);
            TextView tvt = helper.getView(R.id.tv_reserve_time);
            TextView tvu = helper.getView(R.id.tv_hang_up_order);
            TimeTextView st = helper.getView(R.id.tv_time_state);
            TextView hang_order = helper.getView(R.id.tv_hang_order);
            // As in the other order lists, both branches set every paired view. A non-operable
            // order hides the time icon, greys the phone icon and shows tv_reserve_time and
            // tv_hang_up_order instead of tv_reserve and tv_hang_order.
            if (!order.isCanOperate()) {
                time_pic.setVisibility(View.GONE);
                st.setText("物流暂未签收，请关注物流状态");
                phoneCall.setImageResource(R.drawable.ic_phone_hui);
                tvr.setVisibility(View.GONE);
                tvt.setVisibility(View.VISIBLE);
                hang_order.setVisibility(View.GONE);
                tvu.setVisibility(View.VISIBLE);
            } else {
                time_pic.setVisibility(View.VISIBLE);
                // A future order time, for example five minutes ahead, picks ic_shouye_sheng; a
                // time now or in the past picks ic_shouye_chao.
                if (order.getTime() - System.currentTimeMillis() > 0) {
                    time_pic.setImageResource(R.drawable.ic_shouye_sheng);
                } else {
                    time_pic.setImageResource(R.drawable.ic_shouye_chao);
                }
                st.reset();
                // This compares the raw status name. An empty name is shown as "未签收" above but
                // still gets the countdown here; only the exact text "未签收" shows the logistics
                // notice.
                if ("未签收".equals(order.getLogisticsStatusName())){
                    st.setText("物流暂未签收，请关注物流状态");
                }else {
                    st.setDate(order.getTime());
                }
                phoneCall.setImageResource(R.drawable.ic_dianhua);
                tvr.setVisibility(View.VISIBLE);
                tvt.setVisibility(View.GONE);
                hang_order.setVisibility(View.VISIBLE);
                tvu.setVisibility(View.GONE);
            }
            TextView v = helper.getView(R.id.tv_visited_time);
            RelativeLayout rl_container = helper.getView(R.id.rl_lab_container);
            TextView lable = helper.getView(R.id.lable_visited_time);
            // Hung-up orders show the fixed label and their hang-up deadline; all others collapse
            // the block.
            if (order.isHangup()) {
                lable.setText("再预约期限：");
                rl_container.setVisibility(View.VISIBLE);
                v.setText(order.getHangupTime());
            } else {
                rl_container.setVisibility(View.GONE);
            }
        }
    }


}
