/*
 * Binds the Step1RegisterFragment views by id and attaches click handlers for getting the code,
 * opening the protocol and registering; unbind clears every field and listener it set.
 */
package com.e1858.building.account.register;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.e1858.building.R;

import io.github.valvanex.mylibrary.widget.ClearEditText;

public class Step1RegisterFragment_ViewBinding<T extends Step1RegisterFragment> implements Unbinder {
  protected T target;

  private View viewGetVerifyCode;

  private View viewRegister;

  private View viewRegisterProtocol;

  /**
   * Each required lookup throws with the quoted field name if the id is missing or has another
   * type, so the layout must contain all eight views.
   */
  public Step1RegisterFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mEtAccount = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mEtAccount'", ClearEditText.class);
    target.mEtVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'mEtVerifyCode'", ClearEditText.class);
    // For clickable views one lookup serves both the field and the listener, and the view is kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.btn_get_verify_code, "field 'mGetVerifyBtn' and method 'getVerifyCode'");
    target.mGetVerifyBtn = Utils.castView(view, R.id.btn_get_verify_code, "field 'mGetVerifyBtn'", AppCompatButton.class);
    viewGetVerifyCode = view;
    // Debouncing helps keep a quick double tap from sending two code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getVerifyCode();
      }
    });
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", ClearEditText.class);
    target.mEtPasswordConfirm = Utils.findRequiredViewAsType(source, R.id.et_password_confirm, "field 'mEtPasswordConfirm'", ClearEditText.class);
    target.mCheckbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckbox'", AppCompatCheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_register_protocol, "field 'mTvRegisterProtocol' and method 'openRegisterProtocol'");
    target.mTvRegisterProtocol = Utils.castView(view, R.id.tv_register_protocol, "field 'mTvRegisterProtocol'", TextView.class);
    viewRegisterProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openRegisterProtocol();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'mBtnRegister' and method 'register'");
    target.mBtnRegister = Utils.castView(view, R.id.btn_register, "field 'mBtnRegister'", Button.class);
    viewRegister = view;
    // A debounced tap runs register, which validates before submitting.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.register();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, since target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtAccount = null;
    target.mEtVerifyCode = null;
    target.mGetVerifyBtn = null;
    target.mEtPassword = null;
    target.mEtPasswordConfirm = null;
    target.mCheckbox = null;
    target.mTvRegisterProtocol = null;
    target.mBtnRegister = null;

    // Clearing the listeners drops their reference to the fragment, so its views no longer hold it
    // after unbinding.
    viewGetVerifyCode.setOnClickListener(null);
    viewGetVerifyCode = null;
    viewRegisterProtocol.setOnClickListener(null);
    viewRegisterProtocol = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;

    // Nulling target marks the binding as cleared for the check above.
    this.target = null;
  }
}
