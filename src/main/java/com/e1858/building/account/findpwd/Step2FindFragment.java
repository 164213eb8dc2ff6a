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

import f.c.e_2;
import f.d_2;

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
        String password = mEtPassword.getText().toString().trim();
        String confirmPwd = mEtPasswordConfirm.getText().toString().trim();
        if (isPasswordValid(password, confirmPwd)) {
            getPresenter().submitNewPassword(password);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        d_2.a(com.b.b.c.a_2.a(mEtPassword), com.b.b.c.a_2.a(mEtPasswordConfirm),
                new e_2<CharSequence, CharSequence, Boolean>() {
                    @Override
                    public Boolean a(CharSequence mobile, CharSequence verifyCode) {
                        return !(TextUtils.isEmpty(mobile) || TextUtils.isEmpty(verifyCode));
                    }
                })
                .b(new f.c.b_2<Boolean>() {
                    @Override
                    public void a(Boolean aBoolean) {
                        mBtnOk.setEnabled(aBoolean);
                    }
                });
    }

    private boolean isPasswordValid(String password, String confirmPwd) {
        boolean ret = true;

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
