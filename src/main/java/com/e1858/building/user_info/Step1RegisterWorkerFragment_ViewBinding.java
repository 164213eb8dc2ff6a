/*
 * Wires Step1RegisterWorkerFragment to its layout. The constructor looks up each bound view in the
 * source view, casts it to the field type and stores it on the fragment. It also attaches click
 * listeners that call getVerifyCode, openRegisterProtocol and register. The three clicked views
 * are kept here as well, so unbind can detach their listeners and clear every reference; unbind
 * may run only once per binding.
 */
package com.e1858.building.user_info;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.e1858.building.R;

import io.github.valvanex.mylibrary.widget.ClearEditText;

public class Step1RegisterWorkerFragment_ViewBinding<T extends Step1RegisterWorkerFragment> implements Unbinder {
  /**
   * The bound fragment; unbind sets it to null, and that is how a second unbind is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the listener set on this view.
   */
  private View viewGetVerifyCode;

  private View viewRegisterProtocol;

  private View viewRegister;

  public Step1RegisterWorkerFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, using the quoted description in the message.
    target.mEtAccount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mEtAccount'", ClearEditText.class);
    target.mEtVerifyCode = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'mEtVerifyCode'", ClearEditText.class);
    // This view is both a field and a click target, so it is found once and then cast.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_get_verify_code, "field 'mGetVerifyBtn' and method 'getVerifyCode'");
    target.mGetVerifyBtn = butterknife.internal.Utils.castView(view, R.id.btn_get_verify_code, "field 'mGetVerifyBtn'", AppCompatButton.class);
    viewGetVerifyCode = view;
    // ButterKnife's debouncing listener suppresses a second click that arrives before its posted
    // reset runs, so a quick double tap calls the method once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.getVerifyCode();
      }
    });
    target.mCheckbox = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckbox'", AppCompatCheckBox.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_register_protocol, "field 'mTvRegisterProtocol' and method 'openRegisterProtocol'");
    target.mTvRegisterProtocol = butterknife.internal.Utils.castView(view, R.id.tv_register_protocol, "field 'mTvRegisterProtocol'", TextView.class);
    viewRegisterProtocol = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.openRegisterProtocol();
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_register, "field 'mBtnRegister' and method 'register'");
    target.mBtnRegister = butterknife.internal.Utils.castView(view, R.id.btn_register, "field 'mBtnRegister'", Button.class);
    viewRegister = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.register();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails fast instead of clearing an already cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtAccount = null;
    target.mEtVerifyCode = null;
    target.mGetVerifyBtn = null;
    target.mCheckbox = null;
    target.mTvRegisterProtocol = null;
    target.mBtnRegister = null;

    // Listeners are removed before the view references are dropped, so the views no longer call
    // into the fragment after unbinding.
    viewGetVerifyCode.setOnClickListener(null);
    viewGetVerifyCode = null;
    viewRegisterProtocol.setOnClickListener(null);
    viewRegisterProtocol = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;

    this.target = null;
  }
}
