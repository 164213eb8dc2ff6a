/*
 * Binds orders that still await an appointment, in a sectioned list: headers show the section
 * text, and items show the service, buyer, price, logistics state and a countdown. The row's
 * buttons are registered as child clicks, so taps go to the adapter's item-child click listener,
 * not to this class. Whether the order can be operated decides which of each pair of buttons shows
 * and whether the countdown or a logistics notice appears. Hung-up orders also show their renewed
 * booking deadline.
 */
package com.e1858.building.agenda.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
 * Section adapter for orders awaiting appointment. Headers and items are both cast to
 * BriefOrderAdapter.
 */
public class NoAppointAdapter extends BaseSectionQuickAdapter {
    @Override
    protected void convertHead(BaseViewHolder helper, SectionEntity item) {
        BriefOrderAdapter sectionBriefOrder = (BriefOrderAdapter) item;
        bindSectionHeader(helper, sectionBriefOrder);
    }

    /**
     * 绑定 Header 的 View
     */
    protected void bindSectionHeader(BaseViewHolder helper, BriefOrderAdapter item) {
        helper.setText(R.id.tv_agenda_section_header, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object data) {
        BriefOrderAdapter bailefOrderitem = (BriefOrderAdapter) data;
        bindBriefOrder(helper, bailefOrderitem);
    }

    protected void bindBriefOrder(BaseViewHolder helper, BriefOrderAdapter item) {
        BriefOrder order = item.t;
        // The pattern has no grouping and drops trailing zeros, so a count of 2.0 prints "2", 2.50
        // prints "2.5", and up to eleven fraction digits are kept.
        DecimalFormat df = new DecimalFormat("###################.###########"); // 格式化器
        // An empty logistics status name is shown as "未签收". The price is formatted through the
        // format_amount string resource.
        helper.setVisible(R.id.iv_tmall_logo, order.isIsFromTm())
                .setVisible(R.id.pause_mask, order.isOrderIsPause())
                .setVisible(R.id.service_desp, order.isHangup())
                .setText(R.id.tv_service_name, order.getServiceName())
                .setText(R.id.tv_service_count, mContext.getResources().getString(R.string.goods_num, df.format(order.getGoodsCount())))
                .setText(R.id.tv_logistics_status, StringUtils.isEmpty(order.getLogisticsStatusName()) ? "未签收" : order.getLogisticsStatusName())
                .setText(R.id.service_price, mContext.getString(R.string.format_amount, order.getPrice()))
                .setText(R.id.tv_buyer_name, order.getBuyerName())
                .setText(R.id.tv_buyer_mobile, order.getBuyerMobile())
                .setText(R.id.tv_service_address, order.getShortAddress())
                .addOnClickListener(R.id.ic_phone_call)
                .addOnClickListener(R.id.tv_reserve)
                .addOnClickListener(R.id.tv_reserve_time)
                .addOnClickListener(R.id.tv_hang_order)
                .addOnClickListener(R.id.tv_hang_up_order);
        ImageView iv = helper.getView(R.id.iv_time_pic);
        ImageView iv2 = helper.getView(R.id.ic_phone_call);
        TextView tvr = helper.getView(R.id.tv_reserve);
        TextView tvt = helper.getView(R.id.tv_reserve_time);
        TextView tvu = helper.getView(R.id.tv_hang_up_order);
        TimeTextView st = helper.getView(R.id.tv_time_state);
        TextView hang_order = helper.getView(R.id.tv_hang_order);
        // Each branch sets every toggled view both ways, because the holder may still carry the
        // previous row's state. A non-operable order shows a logistics notice instead of a
        // countdown, a grey phone icon, and tv_reserve_time and tv_hang_up_order in place of
        // tv_reserve and tv_hang_order.
        if (!order.isCanOperate()){
            iv.setVisibility(View.GONE);
            st.setText("物流暂未签收，请关注物流状态");
            iv2.setImageResource(R.drawable.ic_phone_hui);
            tvr.setVisibility(View.GONE);
            tvt.setVisibility(View.VISIBLE);
            hang_order.setVisibility(View.GONE);
            tvu.setVisibility(View.VISIBLE);
        }else {
            // A positive difference means the order time is still ahead of now. One hour ahead
            // gives about 3,600,000 ms, which picks ic_shouye_sheng; zero or negative picks
            // ic_shouye_chao.
            if(order.getTime()-System.currentTimeMillis()>0){
                iv.setImageResource(R.drawable.ic_shouye_sheng);
            }else {
                iv.setImageResource(R.drawable.ic_shouye_chao);
            }
            // reset is called before each setDate here.
            st.reset();
            st.setDate(order.getTime());
            iv.setVisibility(View.VISIBLE);
            iv2.setImageResource(R.drawable.ic_dianhua);
            tvr.setVisibility(View.VISIBLE);
            tvt.setVisibility(View.GONE);
            hang_order.setVisibility(View.VISIBLE);
            tvu.setVisibility(View.GONE);
        }
        TextView v=helper.getView(R.id.tv_visited_time);
        RelativeLayout rl_container=helper.getView(R.id.rl_lab_container);
        TextView lable=helper.getView(R.id.lable_visited_time);
        // The deadline block is shown only for hung-up orders, with a fixed label and the hang-up
        // time; other orders collapse it with GONE.
        if(order.isHangup()){
            rl_container.setVisibility(View.VISIBLE);
            lable.setText("再预约期限：");
            v.setText(order.getHangupTime());
        }else {
            rl_container.setVisibility(View.GONE);
        }
    }
}
