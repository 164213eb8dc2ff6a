/*
 * Runs the first registration step: the user enters a phone number, requests a verification code,
 * sets and confirms a password and accepts the protocol. The register button is enabled only while
 * all four text fields hold text. A tap validates the phone, password match, password rule and
 * checkbox, in that order, before handing phone, password and code to the presenter. A code
 * request checks only the phone; the resend countdown is started from outside through
 * startCountdown and cancelled when the fragment is destroyed.
 */
package com.e1858.building.account.register;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.e1858.building.AppConstants;
import com.e1858.building.R;
import com.e1858.building.base.BaseFragment;
import com.e1858.building.base.WebViewActivity;
import com.e1858.building.utils.ValidateUtils;

import rx.functions.Func4;
import rx.Observable;

import io.github.valvanex.mylibrary.widget.ClearEditText;

/**
 * 注册 - 验证手机号码界面
 */
public class Step1RegisterFragment extends BaseFragment<RegisterContract.RegisterPresenter> {
    public static final String TAG = Step1RegisterFragment.class.getSimpleName();

    @BindView(R.id.et_mobile)
    ClearEditText mEtAccount;        //手机号
    @BindView(R.id.et_verify_code)
    ClearEditText mEtVerifyCode;            //验证码
    @BindView(R.id.btn_get_verify_code)
    AppCompatButton mGetVerifyBtn;
    @BindView(R.id.et_password)
    ClearEditText mEtPassword;      //密码
    @BindView(R.id.et_password_confirm)
    ClearEditText mEtPasswordConfirm;   //确认密码
    @BindView(R.id.checkbox)
    AppCompatCheckBox mCheckbox;
    @BindView(R.id.tv_register_protocol)
    TextView mTvRegisterProtocol;
    @BindView(R.id.btn_register)
    Button mBtnRegister;
    /**
     * Created on each startCountdown call and cancelled in onDestroy.
     */
    private VerifyCodeTimer countDownTimer;

    /**
     * The first failing check decides the message. Example: two different passwords report the
     * mismatch even when both also break the password rule. The verify code is not checked here;
     * only the button's enabled state requires it to be non-empty.
     */
    private boolean validateInput(String phoneNumber, String verifyCode, String userPassword, String repeatPassword) {
        //判断手机号码
        if (!validateAccount(phoneNumber)) {
            return false;
        }
        boolean valid;
        //验证密码
        if (!TextUtils.equals(userPassword, repeatPassword)) {
            mEtPassword.setError("两次密码输入不一致");
            mEtPassword.requestFocus();
            valid = false;
        } else if (!ValidateUtils.isValidPassword(userPassword)) {
            mEtPassword.setError(getString(R.string.error_invalid_password));
            mEtPassword.requestFocus();
            valid = false;
        }
        //检查是否同意服务条款
        else if (!mCheckbox.isChecked()) {
            showToast((CharSequence) getString(R.string.error_register_protocol));
            valid = false;
        } else {
            valid = true;
        }
        return valid;
    }


    public static Step1RegisterFragment newInstance() {
        return new Step1RegisterFragment();
    }

    /**
     * 验证手机号码
     */
    private boolean validateAccount(String phoneNumber) {
        boolean valid;
        //检查手机号
        if (!ValidateUtils.isValidPhone(phoneNumber)) {
            mEtAccount.setError(getString(R.string.error_invalid_account));
            mEtAccount.requestFocus();
            valid = false;
        } else {
            valid = true;
        }
        return valid;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_step1_register;
    }

    /**
     * 开始倒计时
     */
    public void startCountdown() {
        // Ninety thousand milliseconds with one-second ticks, so the button counts down for about
        // ninety seconds before re-enabling.
        countDownTimer = new VerifyCodeTimer(90 * 1000, 1000);
        countDownTimer.start();
    }

    /**
     * 获取验证码
     */
    @OnClick(R.id.btn_get_verify_code)
    public void getVerifyCode() {
        String phone = mEtAccount.getText().toString().trim();
        // The code is requested only for a phone that passes the local check; a failing phone is
        // flagged on the field instead.
        if (validateAccount(phone)) {
            getPresenter().verifyCode(phone);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from touching the button after the fragment is destroyed;
        // the null check covers a countdown that never started.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The agreement checkbox is not part of this condition; it is enforced by validateInput at
        // tap time.
        Observable.combineLatest(
                com.jakewharton.rxbinding.widget.RxTextView.textChanges(mEtAccount),
                com.jakewharton.rxbinding.widget.RxTextView.textChanges(mEtVerifyCode),
                com.jakewharton.rxbinding.widget.RxTextView.textChanges(mEtPassword),
                com.jakewharton.rxbinding.widget.RxTextView.textChanges(mEtPasswordConfirm),
                new Func4<CharSequence, CharSequence, CharSequence, CharSequence, Boolean>() {
                    @Override
                    public Boolean call(CharSequence newUserName, CharSequence verifyCode, CharSequence password, CharSequence repeatPassword) {
                        return !TextUtils.isEmpty(newUserName) && !TextUtils.isEmpty(verifyCode)
                                && !TextUtils.isEmpty(password) && !TextUtils.isEmpty(repeatPassword);
                    }
                }).subscribe(new rx.functions.Action1<Boolean>() {
            @Override
            public void call(Boolean enable) {
                mBtnRegister.setEnabled(enable);
            }
        });
    }

    @OnClick(R.id.tv_register_protocol)
    public void openRegisterProtocol() {
        // The protocol page address is the base URL with a fixed suffix.
        String url = AppConstants.BASE_URL + "10";
        WebViewActivity.startWithUrl(activity, "注册协议", url);
    }

    @OnClick(R.id.btn_register)
    public void register() {
        // All values are trimmed, so surrounding spaces in a password are dropped before
        // validation and submission.
        String phone = mEtAccount.getText().toString().trim();
        String password = mEtPassword.getText().toString().trim();
        String repeatPassword = mEtPasswordConfirm.getText().toString().trim();
        String verifyCode = mEtVerifyCode.getText().toString().trim();
        if (validateInput(phone, verifyCode, password, repeatPassword)) {
            getPresenter().registerAccount(phone, password, verifyCode);
        }
    }

    /**
     * 重试获取验证码倒计时
     */
    class VerifyCodeTimer extends CountDownTimer {

        public VerifyCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // When time runs out the label is reset and the button can be pressed again.
            mGetVerifyBtn.setText("获取验证码");
            mGetVerifyBtn.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {

            // The button is disabled on every tick, and integer division gives whole seconds:
            // 45500 ms left shows 45秒.
            mGetVerifyBtn.setEnabled(false);
            mGetVerifyBtn.setText(millisUntilFinished / 1000 + "秒");
        }
    }
}
