/*
 * Binds each order into a list row: order number, service name, goods count, price, reserve, visit
 * and finish times. Visibility and styling follow the stored worker type, the appraise status and
 * the settlement status. The worker type is read from preferences on every bind, so a change there
 * affects rows bound after it.
 */
package com.e1858.building.order2.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.e1858.building.R;
import com.e1858.building.data.bean.BriefOrder;

import io.github.valvanex.mylibrary.utils.PreferenceUtils;

import java.text.DecimalFormat;
import java.util.List;

public class ComOrderAdapter extends BaseQuickAdapter<BriefOrder,
        BaseViewHolder> {

    public ComOrderAdapter(int layoutResId, List<BriefOrder> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BriefOrder item) {
        // Defaults to 0 when unset. For type 3 the price is shown only when priceDisplayStatus is
        // 1, and the settlement label is hidden; other types always show both.
        int workerType = PreferenceUtils.get(mContext,
                "worker_type", 0).intValue();
        // Uses only optional digits, so whole counts drop the fraction: 2.0 prints as "2" and 1.25
        // as "1.25", with up to eleven fraction digits.
        DecimalFormat decimalFormat = new DecimalFormat
                ("###################.###########");
        // 类型3只按价格显示状态显示价格，且不显示结算状态
        helper.setText(R.id.tv_order_sn, item.getOrderSN())
                .setVisible(R.id.service_price, workerType != 3 ? true : item
                        .getPriceDisplayStatus() == 1)
                .setVisible(R.id.tv_settlement_state, workerType != 3);

        // The measure icon appears when the service name contains "测量"; the price text comes from
        // the format_amount string resource.
        helper.setVisible(R.id.iv_tmall_logo, item.isIsFromTm())
                .setText(R.id.tv_service_name, item.getServiceName())
                .setVisible(R.id.iv_measure_icon_logo, item
                        .getServiceName().contains("测量"))
                .setText(R.id.tv_service_count, mContext.getResources()
                        .getString(R.string.goods_num, decimalFormat
                                .format(item.getGoodsCount())))
                .setText(R.id.service_price, mContext.getString(R.string
                                .format_amount,
                        item.getPrice()))
                .setText(R.id.tv_reserve_time,
                        item.getReserveTime())
                .setText(R.id.tv_sign_time, item.getVisitTime())
                .setText(R.id.tv_complete_time, item.getFinishTime());

        // The order-taking block is shown only for worker type 1 on a turned order, with
        // getPuisneWorkerName as its text; every other case hides it, so a recycled row does not
        // keep it.
        RelativeLayout rt_order_taking = (RelativeLayout) helper
                .getView(R.id.rl_order_taking_info);

        if (workerType != 1) {

            rt_order_taking.setVisibility(View.GONE);

        } else {
            if (item.isTurn()) {
                rt_order_taking.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_order_taking_name, item
                        .getPuisneWorkerName());
            } else {
                rt_order_taking.setVisibility(View.GONE);
            }

        }


        // Only these three appraise statuses restyle the evaluation block, and any other value
        // leaves its views as they are. Unrated hides the label and time and uses the green
        // background with the remaining_time text colour.
        if ("未评价".equals(item.getAppraiseStatus())) {
            RelativeLayout rl_evaluate_bg = (RelativeLayout) helper
                    .getView
                            (R.id
                                    .rl_evaluate_bg);
            TextView mTvEvaluateLable = (TextView) helper.getView(R.id
                    .tv_evaluate_lable);
            mTvEvaluateLable.setVisibility(View.GONE);
            TextView mTvEvaluateTime = (TextView) helper.getView(R.id
                    .tv_evaluate_time);
            mTvEvaluateTime.setVisibility(View.GONE);
            TextView mTvEvaluateState = (TextView) helper.getView(R.id
                    .tv_evaluate_state);
            rl_evaluate_bg.setBackgroundResource(R.drawable
                    .vr_bg_green);
            mTvEvaluateState.setTextColor(mContext.getResources()
                    .getColor(R.color
                            .remaining_time));
            mTvEvaluateState.setText(item.getAppraiseStatus());

        }
        // A bad rating shows the label and the appraise time, with the bad_bg background and white
        // text.
        if ("差评".equals(item.getAppraiseStatus())) {
            RelativeLayout rl_evaluate_bg = (RelativeLayout) helper
                    .getView
                            (R.id
                                    .rl_evaluate_bg);
            TextView mTvEvaluateLable = (TextView) helper.getView(R.id
                    .tv_evaluate_lable);
            mTvEvaluateLable.setVisibility(View.VISIBLE);
            TextView mTvEvaluateTime = (TextView) helper.getView(R.id
                    .tv_evaluate_time);
            mTvEvaluateTime.setVisibility(View.VISIBLE);
            mTvEvaluateTime.setText(item.getAppraiseTime());
            TextView mTvEvaluateState = (TextView) helper.getView(R.id
                    .tv_evaluate_state);
            rl_evaluate_bg.setBackgroundResource(R.drawable
                    .bad_bg);
            mTvEvaluateState.setTextColor(mContext.getResources()
                    .getColor(R.color
                            .white));
            mTvEvaluateState.setText(item.getAppraiseStatus());
        }
        // A good rating uses the same layout as a bad one, but with the praise_bg background.
        if ("好评".equals(item.getAppraiseStatus())) {
            RelativeLayout rl_evaluate_bg = (RelativeLayout) helper
                    .getView
                            (R.id
                                    .rl_evaluate_bg);
            TextView mTvEvaluateLable = (TextView) helper.getView(R.id
                    .tv_evaluate_lable);
            mTvEvaluateLable.setVisibility(View.VISIBLE);
            TextView mTvEvaluateTime = (TextView) helper.getView(R.id
                    .tv_evaluate_time);
            mTvEvaluateTime.setVisibility(View.VISIBLE);
            mTvEvaluateTime.setText(item.getAppraiseTime());
            TextView mTvEvaluateState = (TextView) helper.getView(R.id
                    .tv_evaluate_state);
            rl_evaluate_bg.setBackgroundResource(R.drawable
                    .praise_bg);
            mTvEvaluateState.setTextColor(mContext.getResources()
                    .getColor(R.color
                            .white));
            mTvEvaluateState.setText(item.getAppraiseStatus());
        }
        // Settled disables the settlement text view and unsettled enables it; any other value
        // leaves its enabled state and text unchanged.
        if ("已结算".equals(item.getSettlementStatus())) {
            TextView mTvSettlementState = (TextView) helper
                    .getView(R.id
                            .tv_settlement_state);
            mTvSettlementState.setEnabled(false);
            mTvSettlementState.setText(item.getSettlementStatus());
        }
        if ("未结算".equals(item.getSettlementStatus())) {
            TextView mTvSettlementState = (TextView) helper
                    .getView(R.id
                            .tv_settlement_state);
            mTvSettlementState.setEnabled(true);
            mTvSettlementState.setText(item.getSettlementStatus());
        }

    }
}
