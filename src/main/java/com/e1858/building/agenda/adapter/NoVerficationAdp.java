/*
 * Binds rows of a multi-type RecyclerView list of orders. The constructor maps each item-type code
 * to a layout, and convert fills the chosen layout from the OrderListItem and its BriefOrder.
 * Section headers get their text, and order rows get service, price, buyer, worker and timing
 * details plus child click listeners. Footers only reveal a header view. The worker_type
 * preference is read on every bind and decides price visibility and whether the reassignment
 * button and taker info appear.
 */
package com.e1858.building.agenda.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.e1858.building.R;
import com.e1858.building.agenda.OrderListItem;
import com.e1858.building.data.bean.BriefOrder;
import com.e1858.building.widget.StringUtils;
import com.e1858.building.widget.TimeTextView;

import io.github.valvanex.mylibrary.utils.PreferenceUtils;

import java.text.DecimalFormat;
import java.util.List;

public class NoVerficationAdp extends BaseMultiItemQuickAdapter<OrderListItem, BaseViewHolder> {

    /**
     * The codes must match OrderListItem.getItemType: 1 is a section header, 2 an order body and 3
     * the footer.
     */
    public NoVerficationAdp(List<OrderListItem> data) {
        super(data);
        addItemType(1, R.layout.item_agenda_section_header);
        addItemType(2, R.layout.layout_list_body_verification_details);
        addItemType(3, R.layout.default_footer_view);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListItem item) {
        // Read on each bind rather than cached, so a changed preference takes effect on the next
        // rebind; 0 is passed as the fallback.
        int workerType = PreferenceUtils.get(mContext, "worker_type", 0).intValue();
        // With only '#' digits, trailing zeros and a bare decimal point are dropped: 2.0 renders
        // as "2" and 1.50 as "1.5".
        DecimalFormat df = new DecimalFormat("###################.###########");

        // Fetched before the type check but dereferenced only in the type 2 branch, so header and
        // footer items never touch it.
        BriefOrder briefOrder = item.getOrder();
        if (1 == item.getItemType()) {
            helper.setText(R.id.tv_agenda_section_header, item.getText());
        }
        if (2 == item.getItemType()) {
            // Price is hidden only for worker type 3 when priceDisplayStatus is not 1; other
            // worker types always see it. The pause mask shows when the order is paused or its
            // flag is 1. The four registered child views report taps through the adapter's
            // item-child click listener.
            helper.setVisible(R.id.iv_tmall_logo, briefOrder.isIsFromTm())
                    .setVisible(R.id.pause_mask, briefOrder.isOrderIsPause() || briefOrder.getFlag() == 1)
                    .setVisible(R.id.service_price, workerType != 3 ? true : briefOrder.getPriceDisplayStatus() == 1)
                    .setVisible(R.id.tv_turn_single, workerType == 1)
                    .setText(R.id.tv_service_name, briefOrder.getServiceName())
                    .setVisible(R.id.iv_measure_icon_logo, briefOrder.getServiceName().contains("\u6d4b\u91cf"))
                    .setText(R.id.tv_service_count, mContext.getResources().getString(R.string.goods_num, df.format(briefOrder.getGoodsCount())))
                    .setText(R.id.service_price, mContext.getString(R.string.format_amount, briefOrder.getPrice()))
                    .setText(R.id.tv_write_off_name, briefOrder.getLastYuYueWorkerName())
                    .setText(R.id.tv_write_off_mobile, briefOrder.getLastYuYueWorkerMobile())
                    .setText(R.id.tv_buyer_name, briefOrder.getBuyerName())
                    .setText(R.id.tv_buyer_mobile, briefOrder.getBuyerMobile())
                    .setText(R.id.tv_service_address, briefOrder.getShortAddress())
                    .addOnClickListener(R.id.pause_mask)
                    .addOnClickListener(R.id.ic_phone_call)
                    .addOnClickListener(R.id.tv_deal)
                    .addOnClickListener(R.id.tv_turn_single);


            // Rows are recycled, so every branch sets the visibility and the button label
            // explicitly; otherwise a previous order's state would linger.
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

            LinearLayout ll_worker_info = helper.getView(R.id.ll_worker_info);
            // The worker block is hidden only when both name and mobile are empty; either one
            // alone keeps it visible.
            if (StringUtils.isEmpty(briefOrder.getLastYuYueWorkerName()) && StringUtils.isEmpty(briefOrder.getLastYuYueWorkerMobile())) {
                ll_worker_info.setVisibility(View.GONE);
            } else {
                ll_worker_info.setVisibility(View.VISIBLE);
            }
            ImageView iv_tiem_pic = helper.getView(R.id.iv_time_pic);
            TimeTextView timeTextView = helper.getView(R.id.tv_time_state);
            // Reset first so a recycled TimeTextView drops the previous order's time before the
            // new one is applied.
            timeTextView.reset();
            iv_tiem_pic.setVisibility(View.VISIBLE);
            // Three cases. A future time, such as now plus 60000 ms, shows one icon with a
            // countdown. A past Tmall order shows the other icon and still gets setDate. A past
            // non-Tmall order hides the icon and shows fixed text.
            if (briefOrder.getTime() - System.currentTimeMillis() > 0) {
                iv_tiem_pic.setImageResource(R.drawable.ic_shouye_sheng);
                timeTextView.setDate(briefOrder.getTime());
            } else if (briefOrder.isIsFromTm()) {
                iv_tiem_pic.setImageResource(R.drawable.ic_shouye_chao);
                timeTextView.setDate(briefOrder.getTime());
            } else {
                iv_tiem_pic.setVisibility(View.GONE);
                timeTextView.setText("\u8bf7\u5c3d\u5feb\u6838\u9500");
            }

        }
        // The footer only needs its header view made visible.
        if (3 == item.getItemType()) {
            helper.setVisible(R.id.tv_head_view, true);
        }

    }
}
