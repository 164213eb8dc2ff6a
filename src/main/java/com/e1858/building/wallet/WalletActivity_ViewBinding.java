/*
 * Fills WalletActivity's fields by id. The rows are collected with Utils.listOf in the order cash,
 * bank, Alipay, CCB, which is the index order WalletActivity uses to pick each row's icon and
 * title. After unbind() the activity holds none of these views.
 */
package com.e1858.building.wallet;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.e1858.building.R;

/**
 * Assigns the five bound views of WalletActivity, including the four-item list, from source; unbind()
 * clears them.
 */
public class WalletActivity_ViewBinding<T extends WalletActivity> implements Unbinder {
  protected T target;

  public WalletActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mTvBalance'", TextView.class);
    target.mTvAvailableBalance = Utils.findRequiredViewAsType(source, R.id.tv_available_balance, "field 'mTvAvailableBalance'", TextView.class);
    target.mTvPaidDeposit = Utils.findRequiredViewAsType(source, R.id.tv_paid_deposit, "field 'mTvPaidDeposit'", TextView.class);
    target.mBtnPayDeposit = Utils.findRequiredViewAsType(source, R.id.btn_pay_deposit, "field 'mBtnPayDeposit'", TextView.class);
    // Each row is looked up as required on its own, so a layout missing any of the four ids fails
    // here instead of yielding a shorter list.
    target.mListItems = Utils.listOf(Utils.findRequiredView(source, R.id.wallet_li_cash, "field 'mListItems'"), Utils.findRequiredView(source, R.id.wallet_li_bank, "field 'mListItems'"), Utils.findRequiredView(source, R.id.wallet_li_alipay, "field 'mListItems'"), Utils.findRequiredView(source, R.id.wallet_li_sign_CCB, "field 'mListItems'"));
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind() can run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvBalance = null;
    target.mTvAvailableBalance = null;
    target.mTvPaidDeposit = null;
    target.mBtnPayDeposit = null;
    target.mListItems = null;

    this.target = null;
  }
}
