/*
 * Connects AddAlipayActivity's views to its fields. The constructor looks up each required view by
 * id and sets the submit click listener, and unbind clears the fields and the listener again.
 * unbind may run only once; a second call throws IllegalStateException.
 */
package com.e1858.building.wallet.alipay;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.e1858.building.R;

import io.github.valvanex.mylibrary.widget.ClearEditText;

public class AddAlipayActivity_ViewBinding<T extends AddAlipayActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the listener that the constructor set on the submit button.
   */
  private View submitView;

  public AddAlipayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mEtAlipayName = Utils.findRequiredViewAsType(source, R.id.et_alipay_name, "field 'mEtAlipayName'", ClearEditText.class);
    target.mEtAlipayAccount = Utils.findRequiredViewAsType(source, R.id.et_alipay_account, "field 'mEtAlipayAccount'", ClearEditText.class);
    View view;
    // One lookup serves both the field and the click handler, and the description names both in
    // the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onSubmitClicked'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    submitView = view;
    // DebouncingOnClickListener ignores repeated clicks that come in quick succession, so a double
    // tap does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.mEtAlipayName = null;
    target.mEtAlipayAccount = null;
    target.mBtnSubmit = null;

    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
