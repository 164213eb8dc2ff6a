/*
 * Lists banks as rows of name plus logo, one row per BankCardPO; only the bank name and the bank
 * mark are read from each item.
 */
package com.e1858.building.wallet.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.e1858.building.R;
import com.e1858.building.data.bean.BankCardPO;
import com.e1858.building.utils.BankCardUtils;

import java.util.List;

/**
 * <p>银行卡adapter</p>
 */

public class BanksAdapter extends BaseQuickAdapter<BankCardPO, BaseViewHolder> {


    public BanksAdapter(int layoutResId, List<BankCardPO> bankCards) {
        super(layoutResId, bankCards);
    }

    @Override
    protected void convert(BaseViewHolder holder, BankCardPO po) {
        holder.setText(R.id.tv_bank_name, po.getBankName());

        // The logo URL is derived from the bank mark. The default drawable serves as both
        // placeholder and error image, and unlike BankCardsAdapter this load cross-fades in.
        Glide.with(mContext)
                .load(BankCardUtils.getBankLogoUrl(po.getBankMark()))
                .crossFade().error(R.drawable.ic_bank_logo_default)
                .placeholder(R.drawable.ic_bank_logo_default)
                .into((ImageView) holder.getView(R.id.iv_bank_logo));
    }
}
