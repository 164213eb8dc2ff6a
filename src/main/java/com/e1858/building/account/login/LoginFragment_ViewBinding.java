/*
 * Binds the LoginFragment views by id and routes clicks on the login button, forgot-password text
 * and register text to the fragment's handlers; unbind reverses every assignment.
 */
package com.e1858.building.account.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.e1858.building.R;

public class LoginFragment_ViewBinding<T extends LoginFragment> implements Unbinder {
  protected T target;

  private View viewLogin;

  private View viewForgetPassword;

  private View viewRegister;

  /**
   * Each lookup throws with an error naming the field if the id is missing or of another type, so
   * the layout must contain all five views.
   */
  public LoginFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mEtAccount = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mEtAccount'", EditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    // One lookup serves both the field and the click handler, and the view is kept so unbind can
    // remove the listener.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'loginAction'");
    target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", Button.class);
    viewLogin = view;
    // The debouncing listener helps keep a quick double tap from calling loginAction twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.loginAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_password_action, "field 'mTvForgetPasswordAction' and method 'showFindPasswordUi'");
    target.mTvForgetPasswordAction = Utils.castView(view, R.id.tv_forget_password_action, "field 'mTvForgetPasswordAction'", TextView.class);
    viewForgetPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showFindPasswordUi();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register_action, "field 'mTvRegisterAction' and method 'showRegisterUi'");
    target.mTvRegisterAction = Utils.castView(view, R.id.tv_register_action, "field 'mTvRegisterAction'", TextView.class);
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showRegisterUi();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtAccount = null;
    target.mEtPassword = null;
    target.mBtnLogin = null;
    target.mTvForgetPasswordAction = null;
    target.mTvRegisterAction = null;

    // Removing the listeners stops the views from keeping a reference to the fragment after
    // unbinding.
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewForgetPassword.setOnClickListener(null);
    viewForgetPassword = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;

    this.target = null;
  }
}
