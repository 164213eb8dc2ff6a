/*
 * Binds the second step fragment's two password fields and OK button, and sends debounced clicks
 * to clickOkBtn; unbind clears the fields and the listener and throws if called a second time.
 */
package com.e1858.building.account.findpwd;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.e1858.building.R;

import io.github.valvanex.mylibrary.widget.ClearEditText;

public class Step2FindFragment_ViewBinding<T extends Step2FindFragment> implements Unbinder {
  protected T target;

  private View okButtonView;

  public Step2FindFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", ClearEditText.class);
    target.mEtPasswordConfirm = Utils.findRequiredViewAsType(source, R.id.et_password_confirm, "field 'mEtPasswordConfirm'", ClearEditText.class);
    // One lookup serves both the field and the click binding; castView checks the type separately,
    // so a mismatch names the mBtnOk field.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'mBtnOk' and method 'clickOkBtn'");
    target.mBtnOk = Utils.castView(view, R.id.btn_ok, "field 'mBtnOk'", Button.class);
    okButtonView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOkBtn();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtPassword = null;
    target.mEtPasswordConfirm = null;
    target.mBtnOk = null;

    // The listener is removed through the kept view reference, because target.mBtnOk was nulled
    // just above.
    okButtonView.setOnClickListener(null);
    okButtonView = null;

    this.target = null;
  }
}
