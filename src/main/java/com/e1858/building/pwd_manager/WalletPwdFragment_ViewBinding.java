/*
 * Butter Knife binding for WalletPwdFragment. It fills the fragment's input and button fields from
 * the inflated layout and routes the two button clicks to getVerifyCode and register; unbind
 * undoes all of it. Each lookup uses findRequiredView, which throws if the id is missing from the
 * layout, so the constructor needs the fragment's root view with all six ids present.
 */
package com.e1858.building.pwd_manager;

import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.e1858.building.R;

import io.github.valvanex.mylibrary.widget.ClearEditText;

public class WalletPwdFragment_ViewBinding<T extends WalletPwdFragment> implements Unbinder {
    protected T target;
    /**
     * The two clickable views are kept here so unbind can remove their listeners after the
     * target's fields are cleared.
     */
    private View getVerifyBtnView;
    private View okBtnView;

    public WalletPwdFragment_ViewBinding(final T target, View source) {
        this.target = target;
        target.mEtMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field \'mEtMobile\'", ClearEditText.class);
        target.mEtVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field \'mEtVerifyCode\'", ClearEditText.class);
        // The view is looked up once and used both as the typed field and as the click source.
        View btn_get_verify_code = Utils.findRequiredView(source, R.id.btn_get_verify_code, "field \'mGetVerifyBtn\' and method \'getVerifyCode\'");
        target.mGetVerifyBtn = Utils.castView(btn_get_verify_code, R.id.btn_get_verify_code, "field \'mGetVerifyBtn\'", AppCompatButton.class);
        this.getVerifyBtnView = btn_get_verify_code;
        // DebouncingOnClickListener drops a click that arrives while another debounced click is
        // still being handled, so one quick double tap requests a single code.
        btn_get_verify_code.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.getVerifyCode();
            }
        });
        target.mEtNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field \'mEtNewPassword\'", ClearEditText.class);
        target.mEtPasswordConfirm = Utils.findRequiredViewAsType(source, R.id.et_password_confirm, "field \'mEtPasswordConfirm\'", ClearEditText.class);
        // The OK button is wired to the fragment's register method.
        View btn_register = Utils.findRequiredView(source, R.id.btn_ok, "field \'mBtnOk\' and method \'register\'");
        target.mBtnOk = Utils.castView(btn_register, R.id.btn_ok, "field \'mBtnOk\'", Button.class);
        this.okBtnView = btn_register;
        btn_register.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.register();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is set to null at the end of the first.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.mEtMobile = null;
            target.mEtVerifyCode = null;
            target.mGetVerifyBtn = null;
            target.mEtNewPassword = null;
            target.mEtPasswordConfirm = null;
            target.mBtnOk = null;
            // Removing the listeners drops the anonymous classes that hold target, so the views no
            // longer keep the fragment reachable.
            getVerifyBtnView.setOnClickListener(null);
            this.getVerifyBtnView = null;
            okBtnView.setOnClickListener(null);
            this.okBtnView = null;
            this.target = null;
        }
    }
}
