/*
 * First step of password recovery: the user enters a mobile number and a verification code. The
 * get-code button checks the number and asks the presenter to send a code. Once the presenter
 * reports success, startCountDown disables that button for 90 seconds and shows the seconds left.
 * The next button is enabled only while both fields have text, and it passes both trimmed values
 * to the presenter.
 */
package com.e1858.building.account.findpwd;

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

import rx.functions.Func2;
import rx.Observable;

import io.github.valvanex.mylibrary.widget.ClearEditText;

public class Step1FindFragment extends BaseFragment<FindPwdPresenter> {


    /**
     * The activity adds this fragment under this tag and later finds it by the same tag to start
     * the countdown.
     */
    public static final String TAG = Step1FindFragment.class.getSimpleName();

    @BindView(R.id.et_mobile)
    ClearEditText mEtMobile;
    @BindView(R.id.et_verify_code)
    ClearEditText mEtVerifyCode;
    @BindView(R.id.btn_get_verify_code)
    AppCompatButton mGetVerifyBtn;
    @BindView(R.id.btn_next_action)
    Button mBtnNext;

    private SendCodeTimer timer;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_findpwd_step1;
    }

    public void startCountDown() {
        // 90000 ms in total with a 1000 ms tick; the field keeps the timer so onDestroy can cancel
        // it.
        timer = new SendCodeTimer(90000, 1000);
        timer.start();
    }

    @OnClick(R.id.btn_get_verify_code)
    public void getVerifyCode() {
        String mobile = mEtMobile.getText().toString().trim();
        if (isMobileValid(mobile)) {
            getPresenter().requestVerifyCode(mobile);
        }
    }

    @OnClick(R.id.btn_next_action)
    public void nextStep() {
        String mobile = mEtMobile.getText().toString().trim();
        String verifyCode = mEtVerifyCode.getText().toString().trim();
        // There is no format check here, unlike in getVerifyCode; the button's enabled state only
        // ensures that neither field is empty.
        getPresenter().submitStep1(mobile, verifyCode);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            // Stops pending ticks so they do not write to the button after the fragment is gone.
            timer.cancel();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // combineLatest emits once both text streams have emitted, then on every change to either
        // field; textChanges emits the current text on subscribe, so the button state is set right
        // away.
        Observable.combineLatest(com.jakewharton.rxbinding.widget.RxTextView.textChanges(mEtMobile), com.jakewharton.rxbinding.widget.RxTextView.textChanges(mEtVerifyCode),
                new Func2<CharSequence, CharSequence, Boolean>() {
                    @Override
                    public Boolean call(CharSequence mobile, CharSequence verifyCode) {
                        return !(TextUtils.isEmpty(mobile) || TextUtils.isEmpty(verifyCode));
                    }
                })
                .subscribe(new rx.functions.Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        mBtnNext.setEnabled(aBoolean);
                    }
                });
    }

    private boolean isMobileValid(String mobile) {
        boolean ret = true;
        if (!ValidateUtils.isValidPhone(mobile)) {
            mEtMobile.setError(getString(R.string.error_invalid_account));
            mEtMobile.requestFocus();
            ret = false;
        }
        return ret;
    }


    class SendCodeTimer extends CountDownTimer {

        public SendCodeTimer(long millisInFuture, long countDownInterval) {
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
            // Shows whole seconds left, rounded down: 45300 ms gives 45 followed by the suffix.
            mGetVerifyBtn.setText(millisUntilFinished / 1000 + "秒");
        }
    }
}
