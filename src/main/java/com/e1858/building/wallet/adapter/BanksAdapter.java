package com.e1858.building.wallet.adapter;

import android.widget.ImageView;

import com.bumptech.glide.g_2;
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

    /**
     * This list shows only the bank name and logo. The logo URL is derived from the bank mark.
     */
    @Override
    protected void convert(BaseViewHolder holder, BankCardPO po) {
        holder.a(R.id.tv_bank_name, po.getBankName());

        g_2.b(f_3)
                .a(BankCardUtils.getBankLogoUrl(po.getBankMark()))
                .c().b(R.drawable.ic_bank_logo_default)
                .a(R.drawable.ic_bank_logo_default)
                .a((ImageView) holder.d(R.id.iv_bank_logo));
    }
}
