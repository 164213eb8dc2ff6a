/*
 * Binds the first step fragment's two input fields and two buttons from the inflated layout, and
 * routes the button clicks to getVerifyCode and nextStep. The constructor does all the lookups;
 * unbind reverses them by nulling the fields and removing the click listeners, and it may be
 * called only once.
 */
package com.e1858.building.account.findpwd;

import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.e1858.building.R;

import io.github.valvanex.mylibrary.widget.ClearEditText;

public class Step1FindFragment_ViewBinding<T extends Step1FindFragment> implements Unbinder {
  protected T target;

  private View getVerifyCodeView;

  private View nextActionView;

  public Step1FindFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the given description if the id is missing from the layout
    // or the view has another type.
    target.mEtMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mEtMobile'", ClearEditText.class);
    target.mEtVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'mEtVerifyCode'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_get_verify_code, "field 'mGetVerifyBtn' and method 'getVerifyCode'");
    target.mGetVerifyBtn = Utils.castView(view, R.id.btn_get_verify_code, "field 'mGetVerifyBtn'", AppCompatButton.class);
    // The view is kept so that unbind can remove its listener after the target's field has been
    // nulled.
    getVerifyCodeView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself, so
    // a double tap calls getVerifyCode once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVerifyCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next_action, "field 'mBtnNext' and method 'nextStep'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next_action, "field 'mBtnNext'", Button.class);
    nextActionView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextStep();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtMobile = null;
    target.mEtVerifyCode = null;
    target.mGetVerifyBtn = null;
    target.mBtnNext = null;

    getVerifyCodeView.setOnClickListener(null);
    getVerifyCodeView = null;
    nextActionView.setOnClickListener(null);
    nextActionView = null;

    this.target = null;
  }
}
