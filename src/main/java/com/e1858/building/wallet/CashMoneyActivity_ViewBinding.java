/*
 * Looks up the five views CashMoneyActivity uses by id in source and assigns them to its fields.
 * It keeps the activity in target until unbind() nulls every field and releases it.
 */
package com.e1858.building.wallet;

import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.e1858.building.R;

import io.github.valvanex.mylibrary.widget.ClearEditText;

public class CashMoneyActivity_ViewBinding<T extends CashMoneyActivity> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType throws when an id is absent from source or the view has another type;
   * the quoted field name appears in that message.
   */
  public CashMoneyActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mBankcardSpinner = Utils.findRequiredViewAsType(source, R.id.bankcard_spinner, "field 'mBankcardSpinner'", AppCompatSpinner.class);
    target.mTvNoBankcard = Utils.findRequiredViewAsType(source, R.id.tv_no_bankcard, "field 'mTvNoBankcard'", TextView.class);
    target.mEtAmountInput = Utils.findRequiredViewAsType(source, R.id.et_amount_input, "field 'mEtAmountInput'", ClearEditText.class);
    target.mTvAvailableBalanceFormat = Utils.findRequiredViewAsType(source, R.id.tv_available_balance_format, "field 'mTvAvailableBalanceFormat'", TextView.class);
    target.mBtnCash = Utils.findRequiredViewAsType(source, R.id.btn_cash, "field 'mBtnCash'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind() can run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBankcardSpinner = null;
    target.mTvNoBankcard = null;
    target.mEtAmountInput = null;
    target.mTvAvailableBalanceFormat = null;
    target.mBtnCash = null;

    this.target = null;
  }
}
