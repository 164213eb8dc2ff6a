/*
 * Hosts a two-step password recovery screen. onCreate sets up the toolbar, builds one
 * FindPwdPresenter from the app's PasswordApi, and shows the first step fragment in
 * R.id.fragment_container. The presenter calls back through View2: initToolbar starts the first
 * step's resend countdown, showProgress swaps in the second step, and onPasswordReset shows a
 * toast and closes the screen. Both fragments get the same presenter instance, so the mobile
 * number it keeps during step one is still there in step two.
 */
package com.e1858.building.account.findpwd;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.base.BaseActivity;
import com.e1858.building.network.api.PasswordApi;

public class FindPwdActivity extends BaseActivity implements FindPwdContract.View2 {

    Toolbar toolbar2;
    TextView titleView;

    private FindPwdPresenter presenter;


    @Override
    public void setPresenter(FindPwdContract.Presenter presenter) {

    }

    private void initPresenter() {
        PasswordApi api = MjmhApp.getAppComponent(activity).getPasswordApi();
        presenter = new FindPwdPresenter(api, this);
    }

    private void initToolbar2() {
        toolbar2 = (Toolbar) findViewById(R.id.mj_school_toolbar);
        titleView = (TextView) toolbar2.findViewById(R.id.tv_toolbar_title);
        if (toolbar2 != null) {
            // The empty title hides the default toolbar title, so only titleView's text shows.
            toolbar2.setTitle("");
            titleView.setText("找回密码");
            setSupportActionBar(toolbar2);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar2.setNavigationIcon(R.drawable.ic_arrow_primary_color_24dp);
        }
    }

    @Override
    public void initToolbar() {
        // Looks the fragment up by the tag it was added under, so nothing happens if step two has
        // already replaced it.
        Step1FindFragment findFragment = (Step1FindFragment) getSupportFragmentManager().findFragmentByTag(Step1FindFragment.TAG);
        if (findFragment != null) {
            findFragment.startCountDown();
        }
    }

    @Override
    public void onPasswordReset() {
        showToast("成功找回密码");
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_fragment);
        initToolbar2();
        // The presenter must exist before the first fragment is created, because dismissProgress
        // hands it to that fragment.
        initPresenter();
        dismissProgress();
    }

    public void dismissProgress() {
        Step1FindFragment fragment = new Step1FindFragment();
        fragment.setPresenter(presenter);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,fragment,Step1FindFragment.TAG).commit();
    }

    @Override
    public void showProgress() {
        Step2FindFragment fragment = new Step2FindFragment();
        fragment.setPresenter(presenter);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,fragment,Step2FindFragment.TAG).commit();
    }

}
