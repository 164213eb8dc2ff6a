/*
 * Defines the login contract between view and presenter: the presenter checks and submits the
 * phone number and password, and reports back through showError with a numeric code or through
 * onLoginSuccess.
 */
package com.e1858.building.account.login;

import com.e1858.building.base.BasePresenter2;
import com.e1858.building.base.MvpView;

public interface LoginContract {
    interface View2 extends MvpView<Presenter> {
        /**
         * 显示错误
         * @param errorType
         * 0:无效的账号
         * 1:必填项未填
         * 2:无效的密码
         */
        void showError(int errorType);

        /**
         * 登录成功
         */
        void onLoginSuccess();
    }

    abstract class Presenter extends BasePresenter2 {
        /**
         * 验证输入
         */
        abstract boolean validateInput(String phoneNumber, String userPassword);

        abstract void login(String phoneNumber, String userPassword);

    }
}
