/*
 * Shows settlement order lists with four registered item types: headers, order rows, and two
 * expandable layouts for current-account and finished-bill lists.
 */
package com.e1858.building.history_order.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.e1858.building.R;
import com.e1858.building.data.bean.SettlementOrderListPO;

import java.text.DecimalFormat;
import java.util.List;

public class SettlementOrderListAdapter extends BaseMultiItemQuickAdapter<SettlementOrderListItem, BaseViewHolder> {


    public SettlementOrderListAdapter(List<SettlementOrderListItem> data) {
        super(data);
        addItemType(SettlementOrderListItem.TYPE_HEADER, R.layout.settlement_current_account_order);
        addItemType(SettlementOrderListItem.TYPE_ITEM, R.layout.settlement_list_order);
        addItemType(SettlementOrderListItem.TYPE_ORDER_LIST_CURRENT_ACCOUNT, R.layout.recycler_view_expand_item);
        addItemType(SettlementOrderListItem.TYPE_ORDER_LIST_FINISH_BILL, R.layout.recycler_view_expand2_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, SettlementOrderListItem item) {
        // Same two-decimal, thousands-grouped pattern as the other settlement adapters, created
        // anew for every bound row.
        DecimalFormat decimalFormat = new DecimalFormat("###,###,##0.00");
        // Header rows show their text as it is. Rows of the two expandable types get no data in
        // this method, so they show only what their layouts define.
        if (helper.getItemViewType() == SettlementOrderListItem.TYPE_HEADER) {
            helper.setText(R.id.tv_order_sn_and_name, item.getHeaderContent());
        } else if (helper.getItemViewType() == SettlementOrderListItem.TYPE_ITEM) {
            SettlementOrderListPO orderList = item.getOrderList();

            // Order rows match the finished-order adapter except for the evaluation line. With no
            // comment time it is left empty; otherwise it shows the comment time with the literal
            // 好评 instead of a description.
            helper.setText(R.id.tv_order_sn_and_name, mContext.getResources().getString(R.string.format_time_and_order_status, orderList.getServiceName(), orderList.getOrderNumber()))
                    .setText(R.id.tv_month_bill_money, "¥" + decimalFormat.format(orderList.getMoney()))
                    .setText(R.id.tv_finish_status, mContext.getResources().getString(R.string.format_time_and_order_status, orderList.getFinishTime(), "完成"))
                    .setText(R.id.tv_evaluate_status, orderList.getCommentsTime() == null ? "" : mContext.getResources().getString(R.string.format_time_and_order_status, orderList.getCommentsTime(), "好评"));
        } else if (helper.getItemViewType() == SettlementOrderListItem.TYPE_ORDER_LIST_CURRENT_ACCOUNT) {

        } else if (helper.getItemViewType() == SettlementOrderListItem.TYPE_ORDER_LIST_FINISH_BILL) {

        }

    }
}
