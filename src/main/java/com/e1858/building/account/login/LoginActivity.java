/*
 * Hosts the login screen: it inflates a layout with a fragment container, places a LoginFragment
 * there once, and pairs it with a new LoginPresenter built from the application's user repository.
 * Back navigation from this screen passes to AppManager.exitApp after the default handling.
 */
package com.e1858.building.account.login;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.base.BaseActivity;
import com.e1858.building.data.UserRepositoryImpl;
import com.e1858.building.utils.AppManager;

import io.github.valvanex.mylibrary.utils.StatusBarUtils;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {

    private long lastBackPressTime = 0;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AppManager.exitApp();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, so this call must stay ahead
        // of it.
        supportRequestWindowFeature(1);
        setContentView(R.layout.activity_simple_login);
        onViewsBound();

        // On recreation the framework restores the fragment under its tag, so it is reused here
        // instead of adding a second copy.
        LoginFragment loginFragment = (LoginFragment)
                getSupportFragmentManager().findFragmentByTag(LoginFragment.TAG);
        if (loginFragment == null) {
            loginFragment = LoginFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, loginFragment, LoginFragment.TAG)
                    .commit();
        }
        initPresenter(loginFragment);
    }

    private void initPresenter(LoginContract.View2 loginFragment) {
        UserRepositoryImpl userRepository = MjmhApp.getAppComponent(activity).getUserRepository();
        // the presenter registers itself with the view
        new LoginPresenter(userRepository, loginFragment);
    }

    @Override
    protected void onViewsBound() {
        StatusBarUtils.setColor(activity, ContextCompat.getColor(activity, R.color.white), 0);
    }


}
