/*
 * Declares the view callbacks and the three presenter actions of password recovery: request a
 * code, submit the number and code, then submit a new password.
 */
package com.e1858.building.account.findpwd;

import com.e1858.building.base.BasePresenter2;
import com.e1858.building.base.MvpView;

public interface FindPwdContract {

    interface View2 extends MvpView<FindPwdContract.Presenter> {

        void initToolbar();

        void onPasswordReset();

        void showProgress();
    }

    abstract class Presenter extends BasePresenter2 {

        abstract void requestVerifyCode(String mobile);

        abstract void submitStep1(String mobile, String verifyCode);

        abstract void submitNewPassword(String password);
    }
}
