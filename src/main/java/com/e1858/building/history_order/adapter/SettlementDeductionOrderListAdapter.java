/*
 * Lists deduction records under header rows, with one layout for headers and another for each
 * deduction.
 */
package com.e1858.building.history_order.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.e1858.building.R;
import com.e1858.building.data.bean.SettlementDeductionPO;

import java.text.DecimalFormat;
import java.util.List;

public class SettlementDeductionOrderListAdapter extends BaseMultiItemQuickAdapter<SettlementDeductionItem, BaseViewHolder> {


    public SettlementDeductionOrderListAdapter(List<SettlementDeductionItem> data) {
        super(data);
        addItemType(SettlementDeductionItem.TYPE_HEADER, R.layout.settlement_current_account_order);
        addItemType(SettlementDeductionItem.TYPE_ITEM, R.layout.rv_deduction_info_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, SettlementDeductionItem item) {
        // The pattern groups thousands and always prints two decimals with at least one integer
        // digit, so 1234.5 becomes "1,234.50" and 0.5 becomes "0.50". Rounding uses
        // DecimalFormat's default half-even mode.
        DecimalFormat decimalFormat = new DecimalFormat("###,###,##0.00");
        if (helper.getItemViewType() == SettlementDeductionItem.TYPE_HEADER) {

            helper.setText(R.id.tv_order_sn_and_name, item.getHeaderContent());
        } else if (helper.getItemViewType() == SettlementDeductionItem.TYPE_ITEM) {
            SettlementDeductionPO deduction = item.getDeduction();
           // The payable amount is formatted first, then placed into format_deduction_payable; the
           // reason is shown as it is.
           helper.setText(R.id.tv_deduction_reason, deduction.getReason())
                   .setText(R.id.tv_deduction_payable,mContext.getResources().getString(R.string.format_deduction_payable,decimalFormat.format(deduction.getPayable())));

        }
    }
}
