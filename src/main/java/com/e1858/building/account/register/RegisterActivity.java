/*
 * Hosts the registration flow as a series of fragments in one container, driven by
 * RegisterPresenterImpl. The presenter's showStep calls back into one of the four show…Step
 * methods. Each of these records the step, reuses or creates that step's fragment under the given
 * tag, hands it the presenter and sets the toolbar title. Presenter callbacks such as
 * dismissProgress, showProgress and onUserInfoSubmitted advance to the next step, while data
 * callbacks reach the current fragment only when it has the matching type. The current step is
 * saved across recreation.
 */
package com.e1858.building.account.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.account.login.LoginActivity;
import com.e1858.building.base.BaseActivity;
import com.e1858.building.base.BaseFragment;
import com.e1858.building.data.UserRepositoryImpl;
import com.e1858.building.data.bean.ConfigType;
import com.e1858.building.data.bean.TypesListDTO;

import io.github.valvanex.mylibrary.utils.CheckUtils;

import java.util.List;

public class RegisterActivity extends BaseActivity implements RegisterContract.RegisterView {

    private FragmentManager fragmentManager;
    private RegisterContract.RegisterPresenter presenter;
    /**
     * Starting step, replaced in onCreate by the intent extra and then by any saved state; an
     * intent without the extra sets it to null.
     */
    private RegisterStep currentStep = RegisterStep.STEP_FIRST;
    private BaseFragment<RegisterContract.RegisterPresenter> currentFragment;

    /**
     * The step travels under the registerStep extra that onCreate reads back.
     */
    public static void start(Context context, RegisterStep step) {
        CheckUtils.checkNotNull(context);
        CheckUtils.checkNotNull(step);
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("registerStep", step);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_fragment);

        initToolbar3();


        if (getIntent() != null) {
            currentStep = (RegisterStep) getIntent().getSerializableExtra("registerStep");
        }

        fragmentManager = getSupportFragmentManager();
        // The presenter has to exist before showStep is called below.
        initPresenter();

        // Saved state is read after the intent, so it wins: a flow launched at STEP_FIRST and
        // recreated while on STEP_THIRD resumes at STEP_THIRD.
        if (savedInstanceState != null) {
            currentStep = (RegisterStep) savedInstanceState.getSerializable("currentStep");
        }

        presenter.showStep(currentStep);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("currentStep", currentStep);
    }

    private void initPresenter() {
        UserRepositoryImpl userRepository = MjmhApp.getAppComponent(activity).getUserRepository();
        // The presenter takes this activity as its view and is stored directly, which is why
        // setPresenter below does nothing.
        RegisterPresenterImpl loginPresenter = new RegisterPresenterImpl(userRepository, this);
        presenter = loginPresenter;
    }

    Toolbar toolbar3;
    TextView titleView;

    private void initToolbar3() {
        toolbar3 = (Toolbar) findViewById(R.id.mj_school_toolbar);
        titleView = (TextView)toolbar3.findViewById(R.id.tv_toolbar_title);
        if (toolbar3 != null) {

            // The built-in title is blanked so only the custom titleView text shows.
            toolbar3.setTitle("");
            titleView.setText("用户注册");
            setSupportActionBar(toolbar3);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar3.setNavigationIcon(R.drawable.ic_arrow_primary_color_24dp);

        }
    }

    @Override
    public void setPresenter(RegisterContract.RegisterPresenter presenter) {

    }

    @Override
    public void showConfig(ConfigType configType) {
        // Configuration data is dropped unless the third-step fragment is the one showing.
        if (currentFragment != null && currentFragment instanceof Step3RegisterFragment) {
            ((Step3RegisterFragment) currentFragment).applyConfig(configType);
        }
    }

    @Override
    public void showTypes(TypesListDTO typesList) {
        if (currentFragment != null && currentFragment instanceof Step3RegisterFragment) {
            ((Step3RegisterFragment) currentFragment).applyTypesList(typesList);
        }
    }

    @Override
    public void showFirstStep(String title, String tag) {
        currentStep = RegisterStep.STEP_FIRST;
        // A fragment already restored under this tag is reused; otherwise a new one replaces
        // whatever the container holds. Either way the presenter is set again, so a reused
        // fragment also gets this activity's presenter.
        currentFragment = (BaseFragment) fragmentManager.findFragmentByTag(tag);
        if (currentFragment == null) {
            currentFragment = Step1RegisterFragment.newInstance();
            fragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, currentFragment, tag)
                    .commit();
        }
        currentFragment.setPresenter(presenter);
        titleView.setText(title);
    }

    @Override
    public void showTmallResult(List<String> results) {
        // Results reach the category dialog only while the third-step fragment is current.
        if (currentFragment != null && currentFragment instanceof Step3RegisterFragment) {
            ((Step3RegisterFragment) currentFragment).showTmallCategoryDialog(results);
        }
    }

    @Override
    public void setLoading2(boolean serviceEnable) {
        // When the flag is false the login screen is opened first; in both cases a
        // submitted-notice toast is shown and this activity finishes.
        if(!serviceEnable){
            startActivity(new Intent(this,LoginActivity.class));
        }
        currentFragment.showToast(getString(R.string.hint_authentication_submitted));
        finish();
    }

    @Override
    public void showSecondStep(String title, String tag) {
        // Same reuse-or-replace pattern as showFirstStep, here for the second step.
        currentStep = RegisterStep.STEP_SECOND;
        currentFragment = (BaseFragment) fragmentManager.findFragmentByTag(tag);
        if (currentFragment == null) {
            currentFragment = Step2RegisterFragment.newInstance();
            fragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, currentFragment, tag)
                    .commit();
        }
        currentFragment.setPresenter(presenter);
        titleView.setText(title);
    }

    @Override
    public void showThirdStep(String title, String tag) {
        currentStep = RegisterStep.STEP_THIRD;
        currentFragment = (BaseFragment) fragmentManager.findFragmentByTag(tag);
        if (currentFragment == null) {
            currentFragment = Step3RegisterFragment.newInstance();
            fragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, currentFragment, tag)
                    .commit();
        }
        currentFragment.setPresenter(presenter);
        titleView.setText(title);
    }

    @Override
    public void showFourthStep(String title, String tag) {
        currentStep = RegisterStep.STEP_FOURTH;
        currentFragment = (BaseFragment) fragmentManager.findFragmentByTag(tag);
        if (currentFragment == null) {
            currentFragment = Step4RegisterFragment.newInstance();
            fragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, currentFragment, tag)
                    .commit();
        }
        currentFragment.setPresenter(presenter);
        titleView.setText(title);
    }

    @Override
    public void initToolbar() {
        // This starts the verification-code countdown, and only when the first-step fragment is
        // showing.
        if (currentFragment != null && currentFragment instanceof Step1RegisterFragment) {
            ((Step1RegisterFragment) currentFragment).startCountdown();
        }
    }

    @Override
    public void dismissProgress() {
        // This callback moves the flow to the second step rather than hiding a progress indicator.
        presenter.showStep(RegisterStep.STEP_SECOND);
    }

    @Override
    public void showProgress() {
        // This callback moves the flow to the third step.
        presenter.showStep(RegisterStep.STEP_THIRD);
    }


    @Override
    public void onUserInfoSubmitted() {
        // Once user info is submitted, the flow moves to the fourth step.
        presenter.showStep(RegisterStep.STEP_FOURTH);
    }
}
