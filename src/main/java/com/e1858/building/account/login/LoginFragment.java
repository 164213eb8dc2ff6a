/*
 * Shows the login form and forwards its input to the presenter attached through setPresenter. The
 * login button stays enabled only while both fields hold text. A tap trims both values and submits
 * them only when the presenter's validation passes, and success opens the home page and closes the
 * host activity. On view creation, the last account stored under the preference key is filled in.
 */
package com.e1858.building.account.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.e1858.building.R;
import com.e1858.building.account.findpwd.FindPwdActivity;
import com.e1858.building.account.register.RegisterActivity;
import com.e1858.building.account.register.RegisterStep;
import com.e1858.building.base.BaseFragment;
import com.e1858.building.home2.HomePageActivity;

import rx.functions.Func2;
import rx.Observable;

import io.github.valvanex.mylibrary.utils.PreferenceUtils;

/**
 * 登录
 */
public class LoginFragment extends BaseFragment<LoginContract.Presenter> implements LoginContract.View2 {
    public static final String TAG = LoginFragment.class.getSimpleName();
    @BindView(R.id.et_mobile)
    EditText mEtAccount;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.btn_login)
    Button mBtnLogin;
    @BindView(R.id.tv_forget_password_action)
    TextView mTvForgetPasswordAction;
    @BindView(R.id.tv_register_action)
    TextView mTvRegisterAction;

    /**
     * Kept alongside the base class's copy so the package-private validateInput and login can be
     * called through the contract type.
     */
    private LoginContract.Presenter presenter2;

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login2;
    }

    @Override
    public void showError(int errorType) {
        // Codes 0 and 1 flag the account field and code 2 flags the password field; any other
        // value leaves the form unchanged.
        switch (errorType) {
            case 0:
                mEtAccount.setError(getString(R.string.error_invalid_account));
                mEtAccount.requestFocus();
                break;
            case 1:
                mEtAccount.setError(getString(R.string.error_field_required));
                mEtAccount.requestFocus();
                break;
            case 2:
                mEtPassword.setError(getString(R.string.error_invalid_password));
                mEtPassword.requestFocus();
                break;
        }
    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        super.setPresenter(presenter);
        this.presenter2 = presenter;
    }

    @Override
    public void onLoginSuccess() {
        showToast("登录成功");
        startActivity(new Intent(activity,HomePageActivity.class));
        // Finishing the host activity removes the login screen from the back stack once the home
        // page starts.
        activity.finish();
    }

    @OnClick(R.id.btn_login)
    public void loginAction() {
        String account = mEtAccount.getText().toString().trim();
        String password = mEtPassword.getText().toString().trim();
        // On failure validateInput has already reported the reason through showError, so nothing
        // more is done here.
        if (presenter2.validateInput(account, password)) {
            presenter2.login(account, password);
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // combineLatest emits only after both text streams have emitted, then on every change;
        // RxTextView emits the current text on subscribe, so the button state is set at once.
        // Example: account filled and password empty gives false, which disables the button.
        Observable.combineLatest(
                com.jakewharton.rxbinding.widget.RxTextView.textChanges(mEtAccount),
                com.jakewharton.rxbinding.widget.RxTextView.textChanges(mEtPassword),
                new Func2<CharSequence, CharSequence, Boolean>() {
                    @Override
                    public Boolean call(CharSequence newUserName, CharSequence password) {
                        return !TextUtils.isEmpty(newUserName) && !TextUtils.isEmpty(password);
                    }
                }).subscribe(new rx.functions.Action1<Boolean>() {
            @Override
            public void call(Boolean enable) {
                mBtnLogin.setEnabled(enable);
            }
        });
        //设置上次成功登陆的帐号
        String account = PreferenceUtils.getString(activity, "lasAccount", "");
        // An empty string is the default when nothing was stored, so the field is then left as
        // laid out.
        if (!TextUtils.isEmpty(account)) {
            mEtAccount.setText(account);
        }
    }

    @OnClick(R.id.tv_forget_password_action)
    public void showFindPasswordUi() {
        startActivity(new Intent(activity, FindPwdActivity.class));
    }

    @OnClick(R.id.tv_register_action)
    public void showRegisterUi() {
        RegisterActivity.start(activity, RegisterStep.STEP_FIRST);
    }

}
