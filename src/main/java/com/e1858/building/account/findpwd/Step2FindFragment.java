/*
 * Second step of password recovery: the user types a new password twice. The OK button is enabled
 * only while both fields have text. On click, the trimmed values must match and pass
 * ValidateUtils.isValidPassword before the presenter submits the password, which it sends with the
 * mobile number kept from step one.
 */
package com.e1858.building.account.findpwd;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.e1858.building.R;
import com.e1858.building.base.BaseFragment;
import com.e1858.building.utils.ValidateUtils;

import rx.functions.Func2;
import rx.Observable;

import io.github.valvanex.mylibrary.widget.ClearEditText;

public class Step2FindFragment extends BaseFragment<FindPwdPresenter> {

    public static final String TAG = Step2FindFragment.class.getSimpleName();

    @BindView(R.id.et_password)
    ClearEditText mEtPassword;
    @BindView(R.id.et_password_confirm)
    ClearEditText mEtPasswordConfirm;
    @BindView(R.id.btn_ok)
    Button mBtnOk;



    @Override
    protected int getLayoutId() {
        return R.layout.fragment_findpwd_step2;
    }

    @OnClick(R.id.btn_ok)
    public void clickOkBtn(){
        // Both values are trimmed, so "abc " and "abc" count as equal, and the trimmed form is
        // what gets submitted.
        String password = mEtPassword.getText().toString().trim();
        String confirmPwd = mEtPasswordConfirm.getText().toString().trim();
        if (isPasswordValid(password, confirmPwd)) {
            getPresenter().submitNewPassword(password);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // Same rule as in the first step: the button turns on only when neither field is empty,
        // and the current text is checked as soon as the view exists.
        Observable.combineLatest(com.jakewharton.rxbinding.widget.RxTextView.textChanges(mEtPassword), com.jakewharton.rxbinding.widget.RxTextView.textChanges(mEtPasswordConfirm),
                new Func2<CharSequence, CharSequence, Boolean>() {
                    @Override
                    public Boolean call(CharSequence mobile, CharSequence verifyCode) {
                        return !(TextUtils.isEmpty(mobile) || TextUtils.isEmpty(verifyCode));
                    }
                })
                .subscribe(new rx.functions.Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        mBtnOk.setEnabled(aBoolean);
                    }
                });
    }

    private boolean isPasswordValid(String password, String confirmPwd) {
        boolean ret = true;

        // The match is checked first: for "abc1" and "abc2", only the mismatch error shows and the
        // format check is skipped. Both errors go on the first field.
        if (!TextUtils.equals(password, confirmPwd)) {
            mEtPassword.setError("两次密码输入不一致");
            mEtPassword.requestFocus();
            ret = false;
        }else if (!ValidateUtils.isValidPassword(password)) {
            mEtPassword.setError(getString(R.string.error_invalid_password));
            mEtPassword.requestFocus();
            ret = false;
        }


        return ret;
    }


}
