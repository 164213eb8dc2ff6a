/*
 * Checks the login input and runs the login request for a LoginContract view, registering itself
 * with that view on construction.
 */
package com.e1858.building.account.login;

import android.text.TextUtils;

import com.e1858.building.data.UserRepositoryImpl;
import com.e1858.building.data.bean.UserEntity;
import com.e1858.building.utils.ApiTransformers;
import com.e1858.building.utils.ProgressSubscriber;
import com.e1858.building.utils.ValidateUtils;

public class LoginPresenter extends LoginContract.Presenter {
    private final UserRepositoryImpl userRepository;
    private final LoginContract.View2 loginView;

    public LoginPresenter(UserRepositoryImpl userRepository, LoginContract.View2 loginView) {
        this.userRepository = com.jakewharton.rxbinding.internal.Preconditions.checkNotNull(userRepository, "userRepository cannot be null!");
        this.loginView = com.jakewharton.rxbinding.internal.Preconditions.checkNotNull(loginView, "loginView cannot be null!");
        // Registration happens last so the view receives a presenter whose fields are already set.
        this.loginView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    boolean validateInput(String phoneNumber, String userPassword) {
        // -1 means no error. Later checks overwrite earlier ones, so the phone result wins over
        // the password result. Example: an empty phone with a bad password gives 1, and only the
        // account field is flagged.
        int type = -1;

        //检查帐号和密码
        if (!ValidateUtils.isValidPassword(userPassword)) {
            type = 2;
        }
        if (TextUtils.isEmpty(phoneNumber)) {
            type = 1;
        } else if (!ValidateUtils.isValidPhone(phoneNumber)) {
            type = 0;
        }

        boolean valid;
        if (type == -1) {
            valid = true;
        } else {
            loginView.showError(type);
            valid = false;
        }
        return valid;
    }

    @Override
    void login(String phoneNumber, String userPassword) {
        //登录
        addSubscription(userRepository.login(phoneNumber, userPassword)
                .compose(ApiTransformers.schedulerTransformer())
                .subscribe(new ProgressSubscriber<UserEntity>(loginView, true) {
                    @Override
                    public void onNext(UserEntity user) {
                        loginView.onLoginSuccess();
                    }
                }));

    }
}
