package com.e1858.building.account.findpwd;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.a.c_2;

import com.e1858.building.R;

import io.github.valvanex.mylibrary.widget.ClearEditText;

public class Step2FindFragment_ViewBinding<T extends Step2FindFragment> implements Unbinder {
  protected T target;

  private View okButtonView;

  public Step2FindFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mEtPassword = c_2.a(source, R.id.et_password, "field 'mEtPassword'", ClearEditText.class);
    target.mEtPasswordConfirm = c_2.a(source, R.id.et_password_confirm, "field 'mEtPasswordConfirm'", ClearEditText.class);
    view = c_2.a(source, R.id.btn_ok, "field 'mBtnOk' and method 'clickOkBtn'");
    target.mBtnOk = c_2.b(view, R.id.btn_ok, "field 'mBtnOk'", Button.class);
    okButtonView = view;
    view.setOnClickListener(new butterknife.a.a_2() {
      @Override
      public void a(View p0) {
        target.clickOkBtn();
      }
    });
  }

  @Override
  public void a() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtPassword = null;
    target.mEtPasswordConfirm = null;
    target.mBtnOk = null;

    okButtonView.setOnClickListener(null);
    okButtonView = null;

    this.target = null;
  }
}
