package com.e1858.building.wallet.bank;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.c_2;

import com.e1858.building.R;

public class BankCardDetailActivity_ViewBinding<T extends BankCardDetailActivity>
    implements Unbinder {

  protected T target;

  public BankCardDetailActivity_ViewBinding(T target, View view) {
    this.target = target;
    target.mBankCardHeader = c_2.a(view, R.id.rl_card_detail_header, "field 'mBankCardHeader'");
    target.mIvBankLogo = c_2.a(view, R.id.iv_bank_logo, "field 'mIvBankLogo'", ImageView.class);
    target.mTvBankCardName = c_2.a(view, R.id.tv_bank_name, "field 'mTvBankCardName'", TextView.class);
    target.mTvBankcardTailNum = c_2.a(view, R.id.tv_bankcard_tail_num, "field 'mTvBankcardTailNum'", TextView.class);
    target.mListItems = c_2.a(new View[]{c_2.a(view, R.id.card_detail_li_name, "field 'mListItems'"),
        c_2.a(view, R.id.card_detail_li_number, "field 'mListItems'"),
        c_2.a(view, R.id.card_detail_li_mobile, "field 'mListItems'"),
        c_2.a(view, R.id.card_detail_li_IDNumber, "field 'mListItems'")});
  }

  @Override public void a() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBankCardHeader = null;
    target.mIvBankLogo = null;
    target.mTvBankCardName = null;
    target.mTvBankcardTailNum = null;
    target.mListItems = null;

    this.target = null;
  }
}
