/*
 * Links BankCardDetailActivity to its layout: the header, logo, bank name and tail number views go
 * into single fields, and the four detail rows go into mListItems in a fixed order. unbind clears
 * those fields and can run only once.
 */
package com.e1858.building.wallet.bank;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.e1858.building.R;

public class BankCardDetailActivity_ViewBinding<T extends BankCardDetailActivity>
    implements Unbinder {

  protected T target;

  public BankCardDetailActivity_ViewBinding(T target, View view) {
    this.target = target;
    target.mBankCardHeader = Utils.findRequiredView(view, R.id.rl_card_detail_header, "field 'mBankCardHeader'");
    target.mIvBankLogo = Utils.findRequiredViewAsType(view, R.id.iv_bank_logo, "field 'mIvBankLogo'", ImageView.class);
    target.mTvBankCardName = Utils.findRequiredViewAsType(view, R.id.tv_bank_name, "field 'mTvBankCardName'", TextView.class);
    target.mTvBankcardTailNum = Utils.findRequiredViewAsType(view, R.id.tv_bankcard_tail_num, "field 'mTvBankcardTailNum'", TextView.class);
    // The row order here, name, number, mobile, ID number, is the index order that listItemAction
    // uses to pick titles from cardDetailTitles.
    target.mListItems = Utils.listOf(new View[]{Utils.findRequiredView(view, R.id.card_detail_li_name, "field 'mListItems'"),
        Utils.findRequiredView(view, R.id.card_detail_li_number, "field 'mListItems'"),
        Utils.findRequiredView(view, R.id.card_detail_li_mobile, "field 'mListItems'"),
        Utils.findRequiredView(view, R.id.card_detail_li_IDNumber, "field 'mListItems'")});
  }

  @Override public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBankCardHeader = null;
    target.mIvBankLogo = null;
    target.mTvBankCardName = null;
    target.mTvBankcardTailNum = null;
    target.mListItems = null;

    this.target = null;
  }
}
