/*
 * Handles the change of the login password. The OK button is enabled only while the old, new and
 * confirm fields are all non-empty. On OK, the values are trimmed and the new password is checked
 * against the confirm value and the password rule before both passwords go to the presenter.
 * combineLatest emits only once every field has produced a value, and each text-change stream
 * starts with the current text, so the button state is set as soon as the view is created. The
 * presenter is the one the hosting activity passes in with setPresenter.
 */
package com.e1858.building.pwd_manager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.e1858.building.R;
import com.e1858.building.base.BaseFragment;
import com.e1858.building.utils.ValidateUtils;

import rx.functions.Action1;
import rx.functions.Func3;
import rx.Observable;

import io.github.valvanex.mylibrary.widget.ClearEditText;

public class LoginPwdFragment extends BaseFragment<PasswordPresenter> {

    public static final String TAG = LoginPwdFragment.class.getSimpleName();

    @BindView(R.id.et_origin_pwd)
    ClearEditText mEtOriginPwd;
    @BindView(R.id.et_new_password)
    ClearEditText mEtNewPassword;
    @BindView(R.id.et_password_confirm)
    ClearEditText mEtPasswordConfirm;
    @BindView(R.id.btn_ok)
    Button mBtnOk;

    public static Fragment newInstance() {
        return new LoginPwdFragment();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_modify_login_pwd;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The enable rule only tests emptiness, so whitespace-only input enables OK; register
        // trims the values, and the stricter checks run on click.
        Observable.combineLatest(com.jakewharton.rxbinding.widget.RxTextView.textChanges(mEtOriginPwd),
                com.jakewharton.rxbinding.widget.RxTextView.textChanges(mEtNewPassword),
                com.jakewharton.rxbinding.widget.RxTextView.textChanges(mEtPasswordConfirm),
                new Func3<CharSequence, CharSequence, CharSequence, Boolean>() {
                    @Override
                    public Boolean call(CharSequence oldText, CharSequence newText, CharSequence confirmText) {
                        return !TextUtils.isEmpty(oldText)
                                && !TextUtils.isEmpty(newText)
                                && !TextUtils.isEmpty(confirmText);
                    }
                }).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean valid) {
                mBtnOk.setEnabled(valid);
            }
        });
    }

    @OnClick(R.id.btn_ok)
    public void register() {
        // All three values are trimmed, so leading or trailing spaces never become part of the
        // submitted password.
        String oldPwd = mEtOriginPwd.getText().toString().trim();
        String newPwd = mEtNewPassword.getText().toString().trim();
        String passwordConfirm = mEtPasswordConfirm.getText().toString().trim();
        // Only the new password is validated; the old one is sent after trimming alone, and the
        // confirm value is used just for comparison.
        if (checkPasswords(oldPwd, newPwd, passwordConfirm)) {
            getPresenter().changeLoginPassword(oldPwd, newPwd);
        }
    }


    /**
     * Match is checked before strength, so a mismatched pair reports the mismatch even when the
     * new password is also invalid. Both errors go on the new-password field, which also takes
     * focus.
     */
    private boolean checkPasswords(String oldPwd, String newPwd, String passwordConfirm) {
        if (!TextUtils.equals(newPwd, passwordConfirm)) {
            mEtNewPassword.setError("两次密码输入不一致");
            mEtNewPassword.requestFocus();
            return false;
        } else if (!ValidateUtils.isValidPassword(newPwd)) {
            mEtNewPassword.setError(getString(R.string.error_invalid_password));
            mEtNewPassword.requestFocus();
            return false;
        }
        return true;
    }
}
