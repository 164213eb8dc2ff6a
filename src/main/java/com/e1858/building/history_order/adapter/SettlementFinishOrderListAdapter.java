/*
 * Shows finished orders grouped under month headers whose text packs the month and a total into
 * one string.
 */
package com.e1858.building.history_order.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.e1858.building.R;
import com.e1858.building.data.bean.SettlementOrderList;

import java.text.DecimalFormat;
import java.util.List;

public class SettlementFinishOrderListAdapter extends BaseMultiItemQuickAdapter<SettlementFinishItem, BaseViewHolder> {


    public SettlementFinishOrderListAdapter(List<SettlementFinishItem> data) {
        super(data);
        addItemType(SettlementFinishItem.TYPE_HEADER, R.layout.settlement_current_time_title);
        addItemType(SettlementFinishItem.TYPE_ITEM, R.layout.settlement_list_order);
    }

    @Override
    protected void convert(BaseViewHolder helper, SettlementFinishItem item) {
        DecimalFormat decimalFormat = new DecimalFormat("###,###,##0.00");
        // Header text must be a prefix ending at the first "月", followed by a number
        // Double.parseDouble accepts. For example "3月15.0" shows the title "3月" and 15.00 through
        // format_total_payable. Text with no "月" gives an empty title, and the whole string is
        // then parsed as the number.
        if (helper.getItemViewType() == SettlementFinishItem.TYPE_HEADER) {
            // 标题内容为月份后接该月合计金额
            String t = item.getHeaderContent().substring(0, item.getHeaderContent().indexOf("月") + 1);
            String headerContent = item.getHeaderContent().substring(item.getHeaderContent().indexOf("月") + 1, item.getHeaderContent().length());
            helper.setText(R.id.tv_order_create_time_title, t)
                    .setText(R.id.tv_order_total_income, mContext.getString(R.string.format_total_payable, decimalFormat.format(Double.parseDouble(headerContent))));

        } else if (helper.getItemViewType() == SettlementFinishItem.TYPE_ITEM) {
            SettlementOrderList orderList = item.getOrderList();
            // Rows reuse format_time_and_order_status three times: service name with order number,
            // finish time with the literal 完成, and comment time with the description. A null
            // comment time becomes an empty string, and the money gets a ¥ prefix.
            helper.setText(R.id.tv_order_sn_and_name, mContext.getResources().getString(R.string.format_time_and_order_status, orderList.getServiceName(), orderList.getOrderNumber()))
                    .setText(R.id.tv_month_bill_money, "¥" + decimalFormat.format(orderList.getMoney()))
                    .setText(R.id.tv_finish_status, mContext.getResources().getString(R.string.format_time_and_order_status, orderList.getFinishTime(), "完成"))
                    .setText(R.id.tv_evaluate_status, mContext.getResources().getString(R.string.format_time_and_order_status, orderList.getCommentsTime() == null ? "" : orderList.getCommentsTime(), orderList.getDescription()));
        }
    }
}
