/*
 * Fills one transaction-log row with the transaction name, a signed amount and the status name. It
 * also splits the creation time into a year line and a month-day line using Android's DateFormat.
 */
package com.e1858.building.wallet.adapter;

import android.text.format.DateFormat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.e1858.building.R;
import com.e1858.building.data.bean.TransactionLogPO;

import java.util.List;

/**
 *
 * <p>流水 adapter</p>
 */

public class TransactionLogAdapter extends BaseQuickAdapter<TransactionLogPO,BaseViewHolder> {

    public TransactionLogAdapter(int layoutResId, List<TransactionLogPO> transactionLogs) {
        super(layoutResId, transactionLogs);
    }

    @Override
    protected void convert(BaseViewHolder holder, TransactionLogPO po) {
        holder.setText(R.id.tv_transaction_name,po.getTransactionName());
        double amount = po.getAmount();
        // Only positive amounts get an explicit plus sign. For example 12.5 shows "+12.5", -3.0
        // already prints "-3.0" and zero prints "0.0" with no sign.
        if (amount>0){
            holder.setText(R.id.tv_amount,"+"+amount);
        }else {
            holder.setText(R.id.tv_amount,amount+"");
        }
        holder.setText(R.id.tv_transaction_status_name,po.getTakeStatusName());
        // Both fields format the same timestamp: "yyyy" gives the four-digit year and "MM-dd" a
        // zero-padded month-day pair.
        CharSequence date = DateFormat.format("MM-dd", po.getCreateTimes());
        holder.setText(R.id.tv_transaction_year,DateFormat.format("yyyy",po.getCreateTimes()));
        holder.setText(R.id.tv_transaction_month_day,date);
    }
}
