/*
 * Binds each BankCardPO of an Alipay list into one row: the list library calls convert for each
 * item, which writes the holder's user name and its card number, used here as the Alipay account,
 * into two text views.
 */
package com.e1858.building.wallet.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.e1858.building.R;
import com.e1858.building.data.bean.BankCardPO;

import java.util.List;

/**
 * <p>支付宝adapter</p>
 */

public class AlipayAdapter extends BaseQuickAdapter<BankCardPO, BaseViewHolder> {


    public AlipayAdapter(int layoutResId, List<BankCardPO> bankCards) {
        super(layoutResId, bankCards);
    }

    @Override
    protected void convert(BaseViewHolder holder, BankCardPO po) {
        holder.setText(R.id.tv_alipay_name, po.getUserName());
        holder.setText(R.id.tv_alipay_account, po.getCardNumber());
    }
}
