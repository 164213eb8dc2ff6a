/*
 * Fills each reused list row from one BriefOrder when BaseQuickAdapter calls convert. A worker
 * type read from preferences on every bind controls the price, the turn-single button and the
 * order-taking block, while the order's own flags drive the logo, pause mask and worker info.
 * Clicks on the pause mask, phone icon, deal and turn-single views are registered so the adapter's
 * child-click listener receives them. The time area ends in one of three states: an icon and
 * countdown date for a future time, the other icon with the date for a past order flagged
 * isIsFromTm, or no icon and fixed text.
 */
package com.e1858.building.order2.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.e1858.building.R;
import com.e1858.building.data.bean.BriefOrder;
import com.e1858.building.widget.StringUtils;
import com.e1858.building.widget.TimeTextView;

import io.github.valvanex.mylibrary.utils.PreferenceUtils;

import java.text.DecimalFormat;
import java.util.List;

public class NoDealOrderAdapter extends BaseQuickAdapter<BriefOrder, BaseViewHolder> {

    public NoDealOrderAdapter(int layoutResId, List<BriefOrder> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, BriefOrder order) {
        // Defaults to 0 when unset; type 1 shows the turn-single button and order-taking block,
        // and type 3 hides the price unless priceDisplayStatus is 1.
        int type = PreferenceUtils.get(mContext, "worker_type", 0);
        // The pattern forces no digits, so a count of 2.0 shows as "2" and 2.5 as "2.5"; up to
        // eleven fraction digits are kept.
        DecimalFormat df = new DecimalFormat("###################.###########");
        holder.setVisible(R.id.iv_tmall_logo, order.isIsFromTm())
                .setVisible(R.id.service_price, type != 3 || order.getPriceDisplayStatus() == 1)
                .setVisible(R.id.tv_turn_single, type == 1)
                .setVisible(R.id.pause_mask, order.isOrderIsPause() || order.getFlag() == 1)
                .setText(R.id.tv_service_name, order.getServiceName())
                .setVisible(R.id.iv_measure_icon_logo, order.getServiceName().contains("测量"))
                .setText(R.id.tv_service_count,mContext.getResources().getString(R.string.goods_num,df.format(order.getGoodsCount())))
                .setText(R.id.service_price, mContext.getString(R.string.format_amount, order.getPrice()))
                .setText(R.id.tv_write_off_name, order.getLastYuYueWorkerName())
                .setText(R.id.tv_write_off_mobile, order.getLastYuYueWorkerMobile())
                .setText(R.id.tv_buyer_name, order.getBuyerName())
                .setText(R.id.tv_buyer_mobile, order.getBuyerMobile())
                .setText(R.id.tv_service_address, order.getShortAddress())
                .addOnClickListener(R.id.pause_mask)
                .addOnClickListener(R.id.ic_phone_call)
                .addOnClickListener(R.id.tv_deal)
                .addOnClickListener(R.id.tv_turn_single);
		
        RelativeLayout order_taking=holder.getView(R.id.rl_order_taking_info);
        // Each branch sets visibility both ways because rows are reused; for type 1 the isTurn
        // flag also picks the button text, "改派" with the taking worker's name shown, otherwise
        // "转单".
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
        LinearLayout workerInfo=(LinearLayout)holder.getView(R.id.ll_worker_info);
        // Hidden only when both the name and the mobile are empty; either one alone keeps the
        // block visible.
        if(StringUtils.isEmpty(order.getLastYuYueWorkerName())&&StringUtils.isEmpty(order.getLastYuYueWorkerMobile())){
            workerInfo.setVisibility(View.GONE);
        }else{
            workerInfo.setVisibility(View.VISIBLE);
        }
        ImageView iv_pic=(ImageView)holder.getView(R.id.iv_time_pic);
        TimeTextView tv_time = holder.getView(R.id.tv_time_state);
        // Rows are reused, so the time view is reset before it gets this order's time, and the
        // icon that an earlier row may have hidden is shown again.
        tv_time.reset();
        iv_pic.setVisibility(View.VISIBLE);
        // A time exactly equal to now counts as past and falls to the later branches.
        if(order.getTime()-System.currentTimeMillis()>0){
            iv_pic.setImageResource(R.drawable.ic_shouye_sheng);
            tv_time.setDate(order.getTime());
        }else if(order.isIsFromTm()){
            iv_pic.setImageResource(R.drawable.ic_shouye_chao);
            tv_time.setDate(order.getTime());
        }else{
            iv_pic.setVisibility(View.GONE);
            tv_time.setText("请尽快核销");
        }
    }

}
