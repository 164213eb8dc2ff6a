/*
 * Handles setting the wallet password from a phone number and a verify code. Tapping the code
 * button checks the phone number and asks the presenter for a code. The button lockout runs in
 * startCountDown, which is called from outside. OK checks the phone, that the two passwords match
 * and that the password is valid, then calls changeWalletPassword. The OK button is enabled only
 * while all four fields are non-empty, and onDestroy cancels any running timer.
 */
package com.e1858.building.pwd_manager;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.e1858.building.R;
import com.e1858.building.base.BaseFragment;
import com.e1858.building.utils.ValidateUtils;

import rx.functions.Action1;
import rx.functions.Func4;
import rx.Observable;

import io.github.valvanex.mylibrary.widget.ClearEditText;

public class WalletPwdFragment extends BaseFragment<PasswordPresenter> {

    public static final String TAG = WalletPwdFragment.class.getSimpleName();

    @BindView(R.id.et_mobile)
    ClearEditText mEtMobile;
    @BindView(R.id.et_verify_code)
    ClearEditText mEtVerifyCode;
    @BindView(R.id.et_new_password)
    ClearEditText mEtNewPassword;
    @BindView(R.id.et_password_confirm)
    ClearEditText mEtPasswordConfirm;
    @BindView(R.id.btn_ok)
    Button mBtnOk;
    @BindView(R.id.btn_get_verify_code)
    AppCompatButton mGetVerifyBtn;

    /**
     * Null until startCountDown runs, which is why onDestroy checks it before cancelling.
     */
    private VerifyCodeTimer mTimer;

    public static WalletPwdFragment newInstance() {
        WalletPwdFragment fragment = new WalletPwdFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_set_wallet_pwd;
    }

    /**
     * Inner class so the callbacks can reach mGetVerifyBtn. Each tick keeps it disabled and shows
     * the seconds left, and onFinish restores the label and enables it again.
     */
    class VerifyCodeTimer extends CountDownTimer {

        public VerifyCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            mGetVerifyBtn.setText("获取验证码");
            mGetVerifyBtn.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mGetVerifyBtn.setEnabled(false);
            // Integer division truncates: with 45,300 ms left the label is 45 followed by the
            // seconds suffix.
            String time = millisUntilFinished / 1000 + "秒";
            mGetVerifyBtn.setText(time);
        }
    }

    public void startCountDown() {
        // 90,000 ms in 1,000 ms steps locks the button for 90 seconds with about one label update
        // per second.
        mTimer = new VerifyCodeTimer(90000, 1000);
        mTimer.start();
    }

    @OnClick(R.id.btn_get_verify_code)
    public void getVerifyCode() {
        String account = mEtMobile.getText().toString().trim();
        if (checkMobile(account)) {
            // Only the phone number is validated. This method does not start the countdown.
            getPresenter().requestVerifyCode(account, 4);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops further ticks from writing to the button after the fragment is destroyed.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Observable.combineLatest(
                com.jakewharton.rxbinding.widget.RxTextView.textChanges(mEtMobile),
                com.jakewharton.rxbinding.widget.RxTextView.textChanges(mEtVerifyCode),
                com.jakewharton.rxbinding.widget.RxTextView.textChanges(mEtNewPassword),
                com.jakewharton.rxbinding.widget.RxTextView.textChanges(mEtPasswordConfirm),
                new Func4<CharSequence, CharSequence, CharSequence, CharSequence, Boolean>() {
                    @Override
                    public Boolean call(CharSequence account, CharSequence verifyCode, CharSequence password, CharSequence confirm) {
                        // Emptiness only; the phone and password rules are checked on click, after
                        // trimming.
                        return !TextUtils.isEmpty(account)
                                && !TextUtils.isEmpty(verifyCode)
                                && !TextUtils.isEmpty(password)
                                && !TextUtils.isEmpty(confirm);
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
        String mobile = mEtMobile.getText().toString().trim();
        String password = mEtNewPassword.getText().toString().trim();
        String passwordConfirm = mEtPasswordConfirm.getText().toString().trim();
        String verifyCode = mEtVerifyCode.getText().toString().trim();
        // The verify code is never validated in checkInputs; it only has to be non-empty for OK to
        // be enabled.
        if (checkInputs(mobile, verifyCode, password, passwordConfirm)) {
            getPresenter().changeWalletPassword(mobile, password, verifyCode);
        }
    }

    private boolean checkInputs(String mobile, String verifyCode, String password, String passwordConfirm) {

        // Phone first: an invalid number reports its error on the phone field and skips the
        // password checks.
        if (checkMobile(mobile)) {
            // Mismatch is reported before password strength, on the new-password field, which then
            // takes focus.
            if (!TextUtils.equals(password, passwordConfirm)) {
                mEtNewPassword.setError("两次密码输入不一致");
                mEtNewPassword.requestFocus();
                return false;
            } else if (!ValidateUtils.isValidPassword(password)) {
                mEtNewPassword.setError(getString(R.string.error_invalid_password));
                mEtNewPassword.requestFocus();
                return false;
            }
            return true;
        }
        return false;
    }


    private boolean checkMobile(String account) {
        // On failure the error and focus go to the phone field, and both callers stop.
        if (!ValidateUtils.isValidPhone(account)) {
            mEtMobile.setError(getString(R.string.error_invalid_account));
            mEtMobile.requestFocus();
            return false;
        }else return true;
    }
}
