/*
 * Binds orders awaiting acceptance in a sectioned list: header entries show their section text,
 * and item entries show the service, goods count, price, visit time and address. Receive and
 * refuse are registered as child clicks for the adapter's item-child listener. Every item also
 * gets a status icon chosen by whether the order time is still ahead, and a countdown set from
 * that time.
 */
package com.e1858.building.agenda.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.e1858.building.R;
import com.e1858.building.agenda.BriefOrderAdapter;
import com.e1858.building.data.bean.BriefOrder;
import com.e1858.building.widget.TimeTextView;
import com.e1858.building.widget.StringUtils;

import java.text.DecimalFormat;

/**
 * Section adapter for orders awaiting acceptance. Headers and items are cast to
 * BriefOrderAdapter.
 */
public class NoMissedSingleAdapter extends BaseSectionQuickAdapter {
    @Override
    protected void convertHead(BaseViewHolder helper, SectionEntity item) {
        BriefOrderAdapter sectionAgenda = (BriefOrderAdapter) item;
        bindSectionHeader(helper, sectionAgenda);
    }

    /**
     * 绑定 Header 的 View
     */
    protected void bindSectionHeader(BaseViewHolder helper, BriefOrderAdapter item) {
        // Both calls write the same header text to the same view.
        helper.setText(R.id.tv_agenda_section_header, item.header);
        helper.setText(R.id.tv_agenda_section_header, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object data) {
        BriefOrderAdapter briefOrderSectionContent = (BriefOrderAdapter) data;
        bindBriefOrder(helper, briefOrderSectionContent);
    }

    /**
     * 绑定 Item 的 View
     */
    protected void bindBriefOrder(BaseViewHolder helper, BriefOrderAdapter item) {
        BriefOrder order = item.t;
        // No grouping and no trailing zeros: a count of 3.0 prints "3" and 1.25 prints "1.25".
        DecimalFormat df = new DecimalFormat("###################.###########"); // 格式化器
        helper.setVisible(R.id.iv_tmall_logo, order.isIsFromTm())
                .setVisible(R.id.pause_mask, order.isOrderIsPause())
                .setText(R.id.tv_service_name, order.getServiceName())
                .setText(R.id.tv_service_count, mContext.getResources().getString(R.string.goods_num, df.format(order.getGoodsCount())))
                .setText(R.id.tv_logistics_status, StringUtils.isEmpty(order.getLogisticsStatusName()) ? "未签收" : order.getLogisticsStatusName())
                .setText(R.id.service_price, mContext.getString(R.string.format_amount, order.getPrice()))
                .setText(R.id.tv_visited_time, order.getReserveTime())
                .setText(R.id.tv_service_address, order.getShortAddress())
                .addOnClickListener(R.id.tv_receive)
                .addOnClickListener(R.id.tv_refuse);
        ImageView st = helper.getView(R.id.iv_time_pic);
        // A positive difference, for example an order due in ten minutes, gives ic_shouye_sheng;
        // zero or less gives ic_shouye_chao.
        if (order.getTime() - System.currentTimeMillis() > 0) {
            st.setImageResource(R.drawable.ic_shouye_sheng);

        } else {
            st.setImageResource(R.drawable.ic_shouye_chao);
        }
        TimeTextView tv = helper.getView(R.id.tv_time_state);
        // Unlike the appointment lists, the countdown is always set, with no logistics or
        // operability check.
        tv.reset();
        tv.setDate(order.getTime());
    }

}
