/*
 * Renders the list built by ToTalBillActivity.buildMonthItems: month headers with their totals and
 * one row per daily settlement.
 */
package com.e1858.building.history_order.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.e1858.building.R;
import com.e1858.building.data.bean.DiurnalSettlement;

import java.text.DecimalFormat;
import java.util.List;

public class SettlementOrderAdapter extends BaseMultiItemQuickAdapter<DiurnalSettlementItem, BaseViewHolder> {

    public SettlementOrderAdapter(List<DiurnalSettlementItem> data) {
        super(data);
        addItemType(DiurnalSettlementItem.TYPE_HEADER, R.layout.settlement_current_time_title);
        addItemType(DiurnalSettlementItem.TYPE_ITEM, R.layout.settlement_total_bill_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, DiurnalSettlementItem item) {
        DecimalFormat decimalFormat = new DecimalFormat("###,###,##0.00");
        // Splitting at the first "月" reverses how the header was built: the month prefix, then the
        // total as a double's text. For "4月1234.5" the title is "4月" and the total shows as
        // "1,234.50" inside format_total_payable.
        if (helper.getItemViewType() == DiurnalSettlementItem.TYPE_HEADER) {
            // 标题内容为月份后接该月合计金额
            String t = item.getHeaderContent().substring(0, item.getHeaderContent().indexOf("月") + 1);
            String headerContent = item.getHeaderContent().substring(item.getHeaderContent().indexOf("月") + 1, item.getHeaderContent().length());
            helper.setText(R.id.tv_order_create_time_title, t)
                    .setText(R.id.tv_order_total_income, mContext.getString(R.string.format_total_payable, decimalFormat.format(Double.parseDouble(headerContent))));

        } else if (helper.getItemViewType() == DiurnalSettlementItem.TYPE_ITEM) {
            DiurnalSettlement settlement = item.getSettlement();
            // A row shows the settlement time text unchanged and the real payable amount with two
            // decimals and thousands separators.
            helper.setText(R.id.tv_month_bill, settlement.getSettlementTime())
                    .setText(R.id.li_tv_content, decimalFormat.format(settlement.getRealPayable()));
        }
    }
}
