/*
 * Renders HisOrderItem values as date headers and settlement order rows, using the layout
 * registered for each item type.
 */
package com.e1858.building.history_order.adapter;

import android.text.Html;
import android.text.format.DateUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.e1858.building.R;
import com.e1858.building.data.bean.SettlementOrderPO;

import java.util.List;

public class HisOrderAdapter extends BaseMultiItemQuickAdapter<HisOrderItem, BaseViewHolder> {

    public HisOrderAdapter(List<HisOrderItem> data) {
        super(data);
        addItemType(HisOrderItem.TYPE_HEADER, R.layout.item_settlement_header);
        addItemType(HisOrderItem.TYPE_ITEM, R.layout.item_settlement_data);
    }

    /**
     * Header rows show their text as it is. Order rows format the completion time in milliseconds
     * with FORMAT_NO_YEAR, so month and day appear without a year. Money and comment go into a
     * string resource, and the result is parsed as HTML before display.
     */
    @Override
    protected void convert(BaseViewHolder helper, HisOrderItem item) {
        if (helper.getItemViewType() == HisOrderItem.TYPE_HEADER) {
            helper.setText(R.id.tv_date_header, item.getHeaderContent());
        } else if (helper.getItemViewType() == HisOrderItem.TYPE_ITEM) {
            SettlementOrderPO order = item.getOrder();
            String completedTime = DateUtils.formatDateTime(mContext, order.getCompleteMillis(), DateUtils.FORMAT_NO_YEAR);
            String moneyAndComment = mContext.getString(R.string.format_settlement_money_and_comment, order.getMoney(), order.getComment());
            helper.setText(R.id.tv_completed_time, completedTime)
                    .setText(R.id.tv_money_and_comment, Html.fromHtml(moneyAndComment));
        }
    }
}
