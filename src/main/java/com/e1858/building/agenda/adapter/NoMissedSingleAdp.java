/*
 * Binds the awaiting-acceptance list as three item types: section titles, order rows and a footer.
 * For each bind the worker type is read from preferences, with a default of 0, and it decides
 * whether the price is shown. Order rows show the service details, the customer's requested time
 * or the reserve time, and a status icon and countdown taken from the order time. Pause, receive
 * and refuse are registered as child clicks for the adapter's item-child listener.
 */
package com.e1858.building.agenda.adapter;

import android.widget.ImageView;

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
 * 待接单
 */

public class NoMissedSingleAdp extends BaseMultiItemQuickAdapter<OrderListItem, BaseViewHolder> {
    public NoMissedSingleAdp(List<OrderListItem> data) {
        super(data);
        addItemType(1, R.layout.item_agenda_section_header);
        addItemType(2, R.layout.layout_list_body_details);
        // Type 3 rows use the footer layout; its header view is made visible when the row is
        // bound.
        addItemType(3, R.layout.default_footer_view);

    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListItem item) {
        DecimalFormat df = new DecimalFormat("###################.###########"); // 格式化器
        int worker_type = PreferenceUtils.getInt(mContext, "worker_type", 0);

        // Fetched for every type but read only by type 2 rows.
        final BriefOrder order = item.getOrder();
        if (1 == item.getItemType()) {
            helper.setText(R.id.tv_agenda_section_header, item.getText());
        }

        if (2 == item.getItemType()) {
            // The visit-time container shows only when the requested time is empty and the reserve
            // time is not. For example, an empty requested time with reserve time "10:00" shows
            // it, while a non-empty requested time hides it whatever the reserve time is.
            helper.setVisible(R.id.iv_tmall_logo, order.isIsFromTm())
                    .setVisible(R.id.pause_mask, order.isOrderIsPause()|| order.getFlag() ==1)
                    .setVisible(R.id.service_price, worker_type != 3 ? true : order.getPriceDisplayStatus() == 1)
                    .setVisible(R.id.tv_user_demand_time,!StringUtils.isEmpty(order.getUserDemandTime()))
                    .setText(R.id.tv_user_demand_time,mContext.getResources().getString(R.string.format_user_demand_time, order.getUserDemandTime()))
                    .setText(R.id.tv_service_name, order.getServiceName())
                    .setVisible(R.id.iv_measure_icon_logo, order.getServiceName().contains("测量"))
                    .setText(R.id.tv_service_count, mContext.getResources().getString(R.string.goods_num, df.format(order.getGoodsCount())))
                    .setText(R.id.tv_logistics_status, StringUtils.isEmpty(order.getLogisticsStatusName()) ? "未签收" : order.getLogisticsStatusName())
                    .setText(R.id.service_price, mContext.getString(R.string.format_amount, order.getPrice()))
                    .setText(R.id.tv_visited_time, order.getReserveTime())
                    .setVisible(R.id.ll_visited_time_container,StringUtils.isEmpty(order.getUserDemandTime())?!StringUtils.isEmpty(order.getReserveTime()):false)
                    .setText(R.id.tv_service_address, order.getShortAddress())
                    .addOnClickListener(R.id.pause_mask)
                    .addOnClickListener(R.id.tv_receive)
                    .addOnClickListener(R.id.tv_refuse);

            ImageView st = helper.getView(R.id.iv_time_pic);
            // An order time still ahead of now picks ic_shouye_sheng; a time now or past picks
            // ic_shouye_chao.
            if (order.getTime() - System.currentTimeMillis() > 0) {
                st.setImageResource(R.drawable.ic_shouye_sheng);

            } else {
                st.setImageResource(R.drawable.ic_shouye_chao);
            }
            TimeTextView tv = helper.getView(R.id.tv_time_state);
            tv.reset();
            tv.setDate(order.getTime());

        }
        if (3 == item.getItemType()) {
            helper.setVisible(R.id.tv_head_view,true);
        }
    }

}
