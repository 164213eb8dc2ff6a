/*
 * Runs the first step of worker sign-up: a phone number, a verification code and an agreement
 * checkbox. When the view is created, an RxBinding stream watches both text fields and toggles the
 * register button. Clicks arrive through the generated view binding and, after local checks, go to
 * the shared WorkerContract presenter. startCountDown is public so it can be called from outside
 * this class; it starts a timer that relabels the code button each second and restores it at the
 * end. onDestroy cancels that timer so its callbacks stop touching the button after the fragment
 * is gone.
 */
package com.e1858.building.user_info;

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
import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.base.BaseFragment;
import com.e1858.building.base.WebViewActivity;
import com.e1858.building.network.api.OrderApi;
import com.e1858.building.utils.ValidateUtils;

import rx.functions.Func2;

import io.github.valvanex.mylibrary.widget.ClearEditText;

public class Step1RegisterWorkerFragment extends BaseFragment<WorkerContract.WorkerPresenter> {
    public static final String simpleClassName = Step1RegisterWorkerFragment.class.getSimpleName();
    @BindView(R.id.et_mobile)
    ClearEditText mEtAccount;
    @BindView(R.id.et_verify_code)
    ClearEditText mEtVerifyCode;
    @BindView(R.id.btn_get_verify_code)
    AppCompatButton mGetVerifyBtn;
    @BindView(R.id.checkbox)
    AppCompatCheckBox mCheckbox;
    @BindView(R.id.tv_register_protocol)
    TextView mTvRegisterProtocol;
    @BindView(R.id.btn_register)
    Button mBtnRegister;

    private OrderApi orderApi;
    /**
     * Set by startCountDown and null until then, which is why onDestroy checks it before
     * cancelling.
     */
    private VerifyCountDownTimer countDownTimer;

    public Step1RegisterWorkerFragment() {
    }

    public static Step1RegisterWorkerFragment newInstance() {
        return new Step1RegisterWorkerFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API is taken from the application's component, which is looked up through the host
        // activity.
        orderApi = MjmhApp.getAppComponent(activity).getOrderApi();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_step1_worker_register;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The register button is enabled only while both fields have text
        rx.Observable.combineLatest(com.jakewharton.rxbinding.widget.RxTextView.textChanges(mEtAccount),
                com.jakewharton.rxbinding.widget.RxTextView.textChanges(mEtVerifyCode), new Func2<CharSequence, CharSequence, Boolean>() {
                    @Override
                    public Boolean call(CharSequence s1, CharSequence s2) {
                        // Emptiness is tested on the raw text, while register trims before
                        // checking, so a field holding only spaces still enables the button.
                        return !TextUtils.isEmpty(s1) && !TextUtils.isEmpty(s2);
                    }
                })
                .subscribe(new rx.functions.Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        // RxBinding's textChanges emits the current text on subscribe, so
                        // combineLatest produces a value at once and the button starts disabled on
                        // an empty form.
                        mBtnRegister.setEnabled(aBoolean);
                    }
                });
    }

    // Locks the verify code button for 90 seconds
    public void startCountDown() {
        // 90 * 1000 gives 90,000 ms in total, with a tick every 1,000 ms; each call builds a fresh
        // timer and overwrites the field.
        countDownTimer = new VerifyCountDownTimer(90 * 1000, 1000);
        countDownTimer.start();
    }

    @OnClick(R.id.tv_register_protocol)
    public void openRegisterProtocol() {
        // The page address is the base URL with "10" appended; the Chinese string is the title
        // passed to WebViewActivity.
        String url = AppConstants.BASE_URL + "10";
        WebViewActivity.startWithUrl(activity, "注册协议", url);
    }

    @OnClick(R.id.btn_register)
    public void register() {
        String accountStr = mEtAccount.getText().toString().trim();
        String verifyCodeStr = mEtVerifyCode.getText().toString().trim();
        // Only the phone format and the checkbox are checked here; a non-empty code is ensured
        // only by the button state.
        if (validateRegisterInput(accountStr, verifyCodeStr, null, null)) {
            // The trimmed phone number and code are passed on, with null in the middle argument.
            getPresenter().checkWorkerType(accountStr, null, verifyCodeStr);
        }
    }

    @OnClick(R.id.btn_get_verify_code)
    public void getVerifyCode() {
        String accountStr = mEtAccount.getText().toString().trim();
        // An invalid phone number stops here with an error on the field; only a valid one reaches
        // the presenter.
        if (validateAccount(accountStr)) {
            getPresenter().deleteWorker(accountStr);
        }
    }

    /**
     * On failure it puts an error on the phone field and focuses it before returning false.
     */
    private boolean validateAccount(String accountStr) {
        if (!ValidateUtils.isValidPhone(accountStr)) {
            mEtAccount.setError(getString(R.string.error_invalid_account));
            mEtAccount.requestFocus();
            return false;
        }
        return true;
    }

    private boolean validateRegisterInput(String accountStr, String verifyCodeStr, String passwordStr,
                                          String passwordConfirmStr) {
        if (!validateAccount(accountStr)) {
            return false;
        }

        // Checked after the phone number, so a bad number is reported first and the agreement
        // toast appears only for a valid number.
        if (!mCheckbox.isChecked()) {
            showToast(getString(R.string.error_register_protocol));
            return false;
        }

        return true;
    }

    /**
     * Inner, non-static class, so its callbacks can reach mGetVerifyBtn of the enclosing fragment.
     */
    class VerifyCountDownTimer extends CountDownTimer {

        public VerifyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the label and re-enables the button once the full time has run.
            mGetVerifyBtn.setText("获取验证码");
            mGetVerifyBtn.setEnabled(true);
        }

        @Override
        public void onTick(long l) {
            // Disabling on every tick keeps the button locked for the whole count.
            mGetVerifyBtn.setEnabled(false);
            // Integer division truncates: with 45,300 ms left the label reads 45 followed by the
            // seconds character.
            mGetVerifyBtn.setText(l / 1000 + "秒");
        }
    }
}
