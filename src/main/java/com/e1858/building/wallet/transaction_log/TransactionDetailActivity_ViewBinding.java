/*
 * Binds the bank_info container and the eight transaction rows of TransactionDetailActivity, the
 * rows in annotation order, which is the order itemAction uses to pick titles. If any of these
 * views is missing from the source, findRequiredView throws during construction. unbind clears
 * both fields and nulls the target, so a second unbind throws IllegalStateException.
 */
package com.e1858.building.wallet.transaction_log;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.e1858.building.R;

public class TransactionDetailActivity_ViewBinding<T extends TransactionDetailActivity> implements Unbinder {
  protected T target;

  public TransactionDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mBankInfoContainer = Utils.findRequiredView(source, R.id.bank_info, "field 'mBankInfoContainer'");
    // The order here decides each row's index, and thus its title.
    target.mListItems = Utils.listOf(Utils.findRequiredView(source, R.id.transaction_li_amount, "field 'mListItems'"), Utils.findRequiredView(source, R.id.transaction_li_cardholder_name, "field 'mListItems'"), Utils.findRequiredView(source, R.id.transaction_li_bank_name, "field 'mListItems'"), Utils.findRequiredView(source, R.id.transaction_li_bankcard_number, "field 'mListItems'"), Utils.findRequiredView(source, R.id.transaction_li_name, "field 'mListItems'"), Utils.findRequiredView(source, R.id.transaction_li_apply_time, "field 'mListItems'"), Utils.findRequiredView(source, R.id.transaction_li_status, "field 'mListItems'"), Utils.findRequiredView(source, R.id.transaction_li_serial_number, "field 'mListItems'"));
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBankInfoContainer = null;
    target.mListItems = null;

    this.target = null;
  }
}
