/*
 * Binds search results into one of two row layouts picked by each SearchOrderItem's type: type 1
 * shows a detailed order row, type 2 a shorter row with the visit time. Each bind reads the worker
 * type from preferences, so a change to that preference shows on the next bind. Type 1 rows also
 * derive a status label from the order status and, for CODE_8 orders, from the settlement status.
 */
package com.e1858.building.search;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.e1858.building.AppConstants;
import com.e1858.building.R;
import com.e1858.building.data.bean.OrderEntity;

import io.github.valvanex.mylibrary.utils.PreferenceUtils;

import java.text.DecimalFormat;
import java.util.List;

public class SearchExecuteOrderAdapter extends BaseMultiItemQuickAdapter<SearchOrderItem,BaseViewHolder> {

    /**
     * Only item types 1 and 2 are mapped to layouts; convert binds nothing for any other type.
     */
    public SearchExecuteOrderAdapter(List<SearchOrderItem> data) {
        super(data);
        addItemType(1, R.layout.layout_search_body_details);
        addItemType(2, R.layout.layout_search_no_receive_details);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchOrderItem item) {
        // Read on every bind with a default of 0, so a missing preference behaves like a worker
        // type other than 3.
        int workerType = PreferenceUtils.getInt(mContext, "worker_type", 0);
        OrderEntity data = item.getOrderEntity();
        // Pattern made only of '#' digits drops trailing zeros and the separator, e.g. 2.0 formats
        // as "2" and 1.50 as "1.5".
        DecimalFormat decimalFormat = new DecimalFormat("###################.###########");
        switch (item.getItemType()) {
            case 1:
                // The two click listeners send taps on the pause mask and the phone icon to the
                // adapter's item-child click listener.
                helper
                        .setVisible(R.id.iv_tmall_logo, data.isHasOrderFromtm())
                        .setVisible(R.id.pause_mask,data.isOrderIsPause() || data.getFlag() == 1)//是否暂停
                        .setText(R.id.tv_service_name,data.getServiceName())//商品名字
                        .setText(R.id.tv_service_count,mContext.getResources().getString(R.string.goods_num,decimalFormat.format(data.getGoodsCount())))//商品数量
                        .setText(R.id.tv_buyer_name,data.getBuyerName())//收货人名字
                        .setText(R.id.tv_buyer_mobile,data.getBuyerMobile())//手机号
                        .setText(R.id.tv_service_address,data.getOrderFullAddress())//收货地址
                        .addOnClickListener(R.id.pause_mask)
                        .addOnClickListener(R.id.ic_phone_call);
                TextView textView = (TextView) helper.getView(R.id.service_price);
                // Visibility and text are reset first because rows are recycled: a CODE_8 row for
                // worker type 3 hides this view, and a later row would otherwise inherit that
                // hidden state or an old label.
                textView.setVisibility(View.VISIBLE);
                textView.setText("");
                // The checks are independent ifs on one status value, so at most one of them
                // matches; a status outside CODE_4, 6, 7, 8, 17 and 18 leaves the label empty.
                if(data.getOrderStatus() == AppConstants.ResultCode.CODE_4 || data.getOrderStatus() == AppConstants.ResultCode.CODE_17) {
                    textView.setText("待预约");
                }
                if(data.getOrderStatus() == AppConstants.ResultCode.CODE_6 || data.getOrderStatus() == AppConstants.ResultCode.CODE_18) {
                    textView.setText("待上门");
                }
                if(data.getOrderStatus() == AppConstants.ResultCode.CODE_7) {
                   textView.setText("待完成");
                }
                // For CODE_8 with a settlement status other than the two known strings, the label
                // stays visible but empty.
                if(data.getOrderStatus() == AppConstants.ResultCode.CODE_8){
                    if(workerType == 3) {
                        textView.setVisibility(View.GONE);
                    }else {
                        if ("已结算".equals(data.getSettlementStatus())) {
                            textView.setText("已结算");
                        }
                        if ("未结算".equals(data.getSettlementStatus())) {
                            textView.setText("未结算");
                        }
                    }
                }
                break;
            case 2:
                helper
                        .setVisible(R.id.iv_tmall_logo, data.isHasOrderFromtm())
                        .setText(R.id.tv_service_name,data.getServiceName())//商品名字
                        .setText(R.id.tv_service_count,mContext.getResources().getString(R.string.goods_num,decimalFormat.format(data.getGoodsCount())))//商品数量
                        .setText(R.id.tv_buyer_name,data.getBuyerName())//收货人名字
                        .setText(R.id.tv_buyer_mobile,data.getBuyerMobile())//手机号
                        .setText(R.id.tv_visited_time,data.getYuDoorTime());//上门时间
                break;
            default:
                break;
        }
    }
}
