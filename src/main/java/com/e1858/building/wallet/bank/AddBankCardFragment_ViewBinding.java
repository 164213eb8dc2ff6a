/*
 * Connects AddBankCardFragment to its layout. The constructor finds each required view by id,
 * casts it into the fragment's field, and wires the submit and select-bank buttons to
 * onSubmitClicked and showBankListUi. unbind reverses this, clearing the fields and click
 * listeners so the fragment no longer holds the views; it can run only once.
 */
package com.e1858.building.wallet.bank;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.e1858.building.R;

import io.github.valvanex.mylibrary.widget.ClearEditText;

public class AddBankCardFragment_ViewBinding<T extends AddBankCardFragment>
    implements Unbinder {

  protected T target;

  /**
   * The two button views are kept only so unbind can detach their listeners.
   */
  private View submitView;
  private View selectBankView;

  public AddBankCardFragment_ViewBinding(final T target, View view) {
    this.target = target;
    // findRequiredViewAsType throws when the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.mEtBankName = Utils.findRequiredViewAsType(view, R.id.et_bank_name, "field 'mEtBankName'", TextView.class);
    target.mEtCardholderName =
        Utils.findRequiredViewAsType(view, R.id.et_cardholder_name, "field 'mEtCardholderName'", ClearEditText.class);
    target.mEtBankcardNumber =
        Utils.findRequiredViewAsType(view, R.id.et_bankcard_number, "field 'mEtBankcardNumber'", ClearEditText.class);
    target.mEtMobile = Utils.findRequiredViewAsType(view, R.id.et_mobile, "field 'mEtMobile'", ClearEditText.class);
    target.mEtIdcard = Utils.findRequiredViewAsType(view, R.id.et_idcard, "field 'mEtIdcard'", ClearEditText.class);
    // One lookup serves both the field and the click handler, which is why the description names
    // both.
    View view2 = Utils.findRequiredView(view, R.id.btn_submit, "field 'mBtnSubmit' and method 'onSubmitClicked'");
    target.mBtnSubmit = Utils.castView(view2, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    submitView = view2;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap submits only once.
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSubmitClicked();
      }
    });
    target.mScrollView = Utils.findRequiredViewAsType(view, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
    // The select-bank button has no field; view2 is reused only to attach its handler and remember
    // the view for unbind.
    view2 = Utils.findRequiredView(view, R.id.btn_select_bank, "method 'showBankListUi'");
    selectBankView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showBankListUi();
      }
    });
  }

  @Override public void unbind() {
    AddBankCardFragment target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtBankName = null;
    target.mEtCardholderName = null;
    target.mEtBankcardNumber = null;
    target.mEtMobile = null;
    target.mEtIdcard = null;
    target.mBtnSubmit = null;
    target.mScrollView = null;

    submitView.setOnClickListener(null);
    submitView = null;
    selectBankView.setOnClickListener(null);
    selectBankView = null;

    this.target = null;
  }
}
