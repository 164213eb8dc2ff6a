package com.e1858.building.pwd_manager;

import com.e1858.building.base.BasePresenter2;
import com.e1858.building.base.MvpView;

/**
 * Contract between the password screen and its presenter. The view shows one of two fragments,
 * chosen by PasswordType.
 */
public interface PasswordContract {

    abstract class Presenter extends BasePresenter2 {
        /**
         * 设置类型
         */
        abstract void setPasswordType(PasswordType type);

        /**
         * 请求验证码
         *
         * @param mobile     验证码接收手机号
         * @param actionType 动作类型
         */
        abstract void requestVerifyCode(String mobile, int actionType);

        /**
         * 修改登录密码
         *
         * @param oldPwd 旧密码
         * @param newPwd 新密码
         */
        abstract void changeLoginPassword(String oldPwd, String newPwd);

        /**
         * 修改钱包密码
         *
         * @param mobile  电话
         * @param newPwd  新密码
         * @param verify  验证码
         */
        abstract void changeWalletPassword(String mobile, String newPwd, String verify);
    }

    /**
     * The presenter calls initToolbar before showing a fragment, and calls setPasswordType after a
     * successful change.
     */
    interface View2 extends MvpView<Presenter> {
        void initToolbar();

        void showWalletFragment(String tag);

        void showLoginFragment(String tag);

        void setPasswordType(PasswordType type);

        void dismissProgress();

        /**
         * 请求数据后的进度等设置
         *
         * @param active 是否正在请求
         */
        @Override
        void setLoading(boolean active);
    }

}
