/*
 * Binds the three password edit fields and the OK button of the login-password fragment, and sends
 * OK clicks to register. The button reference is kept so unbind can remove its listener. unbind
 * nulls all four fields, detaches the listener and clears target, so only the first call succeeds.
 */
package com.e1858.building.pwd_manager;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.e1858.building.R;

import io.github.valvanex.mylibrary.widget.ClearEditText;

public class LoginPwdFragment_ViewBinding<T extends LoginPwdFragment> implements Unbinder {
    protected T target;
    private View okButtonView;

    public LoginPwdFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.mEtOriginPwd = Utils.findRequiredViewAsType(source, R.id.et_origin_pwd, "field 'mEtOriginPwd'", ClearEditText.class);
        target.mEtNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'mEtNewPassword'", ClearEditText.class);
        target.mEtPasswordConfirm = Utils.findRequiredViewAsType(source, R.id.et_password_confirm, "field 'mEtPasswordConfirm'", ClearEditText.class);
        // One untyped lookup serves both the mBtnOk field and the register handler.
        View view = Utils.findRequiredView(source, R.id.btn_ok, "field 'mBtnOk' and method 'register'");
        target.mBtnOk = Utils.castView(view, R.id.btn_ok, "field 'mBtnOk'", Button.class);
        okButtonView = view;
        // Debounced, so a fast double tap on OK submits once.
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
        // Target being null means bindings were cleared before; this throws rather than failing
        // later on okButtonView.
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); } else {

            target.mEtOriginPwd = null;
            target.mEtNewPassword = null;
            target.mEtPasswordConfirm = null;
            target.mBtnOk = null;

            // The handler captures target; removing it keeps the button from holding the fragment.
            okButtonView.setOnClickListener(null);
            okButtonView = null;

            this.target = null;
        }
    }
}
