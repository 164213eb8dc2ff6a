/*
 * Renders one bank card row per BankCardPO. convert fills in the bank name and the card's tail
 * number from BankCardUtils. It shows a sign-status label only for cards marked "CCB", sets the
 * card background color by bank mark, and loads the bank logo with Glide.
 */
package com.e1858.building.wallet.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.e1858.building.R;
import com.e1858.building.data.bean.BankCardPO;
import com.e1858.building.utils.BankCardUtils;

import io.github.valvanex.mylibrary.utils.BankColorUtils;

import java.util.List;

public class BankCardsAdapter extends BaseQuickAdapter<BankCardPO, BaseViewHolder> {
    /**
     * Set again at the start of every convert call, so it carries only the current row's CCB check
     * into the later steps of that same call.
     */
    private boolean isCcb;


    public BankCardsAdapter(int layoutResId, List<BankCardPO> bankCards) {
        super(layoutResId, bankCards);
    }

    @Override
    protected void convert(BaseViewHolder holder, BankCardPO po) {

        // A null mark counts as not CCB, so equals is never called on a null mark.
        if (po.getBankMark() != null && "null" != po.getBankMark()) {
            isCcb = po.getBankMark().equals("CCB");
        } else {
            isCcb = false;
        }
        String tailNumber = BankCardUtils.getTailNumber(po.getCardNumber());
        holder.setText(R.id.tv_bank_name, po.getBankName())
                .setText(R.id.tv_bankcard_tail_num, tailNumber)
                .setVisible(R.id.tv_sign_status, isCcb);
        // The status text is written only for CCB rows; other rows hide the label and leave its
        // text untouched.
        if (isCcb) {
            holder.setText(R.id.tv_sign_status, BankCardUtils.getSignStatusName(po.getSignStatus()));
        }


        // If the color lookup or resource read throws, the error is printed and the card keeps its
        // current background, so binding still goes on to load the logo.
        try {
            CardView cardView = holder.getView(R.id.card_view);
            cardView.setCardBackgroundColor(ContextCompat.getColor(mContext,
                    BankColorUtils.getColorRes(mContext, po.getBankMark())));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The default logo is shown while loading and when the URL from the bank mark fails;
        // dontAnimate turns off the transition, so rebinding a row shows the image directly.
        Glide.with(mContext)
                .load(BankCardUtils.getBankLogoUrl(po.getBankMark()))
                .error(R.drawable.ic_bank_logo_default)
                .placeholder(R.drawable.ic_bank_logo_default)
                .dontAnimate()
                .into((ImageView) holder.getView(R.id.iv_bank_logo));
    }
}
