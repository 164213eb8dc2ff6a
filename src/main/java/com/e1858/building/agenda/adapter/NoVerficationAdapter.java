/*
 * Binds orders awaiting verification in a sectioned list: headers show their section text, and
 * items show the service, buyer, price and address. The phone icon and the deal button are
 * registered as child clicks. The item's countdown state depends on whether the order time has
 * passed and on isIsFromTm: past-due orders without that flag get a prompt instead of a countdown.
 */
package com.e1858.building.agenda.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.e1858.building.R;
import com.e1858.building.agenda.BriefOrderAdapter;
import com.e1858.building.data.bean.BriefOrder;
import com.e1858.building.widget.TimeTextView;

import java.text.DecimalFormat;

/**
 * Section adapter for orders awaiting verification. Headers and items are cast to
 * BriefOrderAdapter.
 */
public class NoVerficationAdapter extends BaseSectionQuickAdapter {
    @Override
    protected void convertHead(BaseViewHolder helper, SectionEntity item) {
        BriefOrderAdapter sectionNoVerfiction = (BriefOrderAdapter) item;
        bindSectionHeader(helper, sectionNoVerfiction);
    }

    /**
     * 绑定 Header 的 View
     */
    protected void bindSectionHeader(BaseViewHolder helper, BriefOrderAdapter sectionNoVerfiction) {
        helper.setText(R.id.tv_agenda_section_header, sectionNoVerfiction.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object data) {
        BriefOrderAdapter briefOrderSectionContent = (BriefOrderAdapter) data;
        bindBriefOrder(helper, briefOrderSectionContent);
    }

    /**
     * 绑定 Item 的 View
     */
    protected void bindBriefOrder(BaseViewHolder helper, BriefOrderAdapter noVerfiction) {
        BriefOrder order = noVerfiction.t;
        // No grouping and no trailing zeros: a count of 4.0 prints "4".
        DecimalFormat df = new DecimalFormat("###################.###########"); // 格式化器
        helper.setVisible(R.id.iv_tmall_logo, order.isIsFromTm())
                .setVisible(R.id.pause_mask, order.isOrderIsPause())
                .setText(R.id.tv_service_name, order.getServiceName())
                .setText(R.id.tv_service_count, mContext.getResources().getString(R.string.goods_num, df.format(order.getGoodsCount())))
                .setText(R.id.service_price, mContext.getString(R.string.format_amount, order.getPrice()))
                .setText(R.id.tv_buyer_name, order.getBuyerName())
                .setText(R.id.tv_buyer_mobile, order.getBuyerMobile())
                .setText(R.id.tv_service_address, order.getShortAddress())
                .addOnClickListener(R.id.ic_phone_call);
        helper.addOnClickListener(R.id.tv_deal);
        TimeTextView tv = helper.getView(R.id.tv_time_state);
        ImageView st = helper.getView(R.id.iv_time_pic);
        // Reset first, so each branch starts from a cleared state before it sets either the date
        // or the text.
        tv.reset();
        // Future order: the icon is shown and the countdown is set. Past order with isIsFromTm:
        // the overdue icon is shown and the countdown is still set. Past order without it: the
        // icon is hidden and the text reads "请尽快核销".
        if (order.getTime() - System.currentTimeMillis() > 0) {
            st.setVisibility(View.VISIBLE);
            st.setImageResource(R.drawable.ic_shouye_sheng);
            tv.setDate(order.getTime());
        } else {
            if (order.isIsFromTm()) {
                st.setVisibility(View.VISIBLE);
                st.setImageResource(R.drawable.ic_shouye_chao);
                tv.setDate(order.getTime());
            } else {
                st.setVisibility(View.GONE);
                tv.setText("请尽快核销");
            }
        }
    }
}
