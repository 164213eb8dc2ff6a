/*
 * Hosts the multi-step flow for adding a worker and acts as the view for a WorkerPresenterImpl
 * built from the app's user repository. The presenter decides which step to show and calls back
 * into showFirstStep, showSecondStep or showThirdStep, which swap the matching fragment into the
 * container, or into showFourthStep, showRoleTitle or showOwnerPage, which show dialogs. Results
 * such as config, types and category lists are forwarded only to the third-step fragment.
 * currentStep is taken from the launch intent, overridden by saved state after recreation, and
 * passed to the presenter at the end of onCreate.
 */
package com.e1858.building.user_info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.account.register.RegisterStep;
import com.e1858.building.base.BaseActivity;
import com.e1858.building.base.BaseFragment;
import com.e1858.building.data.UserRepositoryImpl;
import com.e1858.building.data.bean.ConfigType;
import com.e1858.building.data.bean.TypesListDTO;
import com.e1858.building.widget.CustomDialog;

import io.github.valvanex.mylibrary.utils.Preconditions;

import java.util.List;

public class RegisterWorkerActivity extends BaseActivity implements WorkerContract.WorkerView {

    private FragmentManager fragmentManager;

    /**
     * The step fragment currently in the container; forwarding callbacks check its concrete type
     * and drop the data when it does not match.
     */
    private BaseFragment<WorkerContract.WorkerPresenter> currentFragment;

    private WorkerContract.WorkerPresenter presenter;

    /**
     * Defaults to the first step but is always overwritten in onCreate from the intent, then from
     * saved state if present.
     */
    private RegisterStep currentStep = RegisterStep.STEP_FIRST;

    private Toolbar toolbar;
    private TextView toolbarTitle;

    /**
     * Both arguments must be non-null; the step travels under the "registerStep" extra that
     * onCreate reads back.
     */
    public static void launch(Context context, RegisterStep registerStep) {
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(registerStep);
        Intent intent = new Intent(context, RegisterWorkerActivity.class);
        intent.putExtra("registerStep", registerStep);
        context.startActivity(intent);
    }

    private void initPresenter() {
        UserRepositoryImpl userManager = MjmhApp.getAppComponent(activity).getUserRepository();
        presenter = new WorkerPresenterImpl(userManager, this);
    }



    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.mj_school_toolbar);
        toolbarTitle = (TextView) toolbar.findViewById(R.id.tv_toolbar_title);
        if (toolbar != null) {
            toolbar.setTitle("");
            toolbarTitle.setText("新增工人");
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_primary_color_24dp);
        }
    }
    @Override
    public void showConfig(ConfigType configType) {
        if (currentFragment != null && currentFragment instanceof Step3RegisterWorkerFragment) {
            Step3RegisterWorkerFragment fragment = (Step3RegisterWorkerFragment) currentFragment;
            fragment.applyConfig(configType);
        }
    }

    @Override
    public void showTypes(TypesListDTO typesListDTO) {
        if (currentFragment != null && currentFragment instanceof Step3RegisterWorkerFragment) {
            Step3RegisterWorkerFragment fragment = (Step3RegisterWorkerFragment) currentFragment;
            fragment.applyTypesList(typesListDTO);
        }
    }

    /**
     * Left empty: the presenter is built in initPresenter, so the one passed in is not stored.
     */
    @Override
    public void setPresenter(WorkerContract.WorkerPresenter workerPresenter) {

    }

    @Override
    public void showFirstStep(String phone, String smsCode) {
        currentStep = RegisterStep.STEP_FIRST;
        // The SMS code is used as the fragment tag, so an existing fragment under that tag is
        // reused (for example after recreation) instead of being added again. The presenter is set
        // on both reused and new fragments.
        currentFragment = (BaseFragment) fragmentManager.findFragmentByTag(smsCode);
        if (currentFragment == null) {
            currentFragment = Step1RegisterWorkerFragment.newInstance();
            fragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, currentFragment, smsCode).commit();
        }
        currentFragment.setPresenter(presenter);
        toolbarTitle.setText(phone);
    }

    @Override
    public void showTmallResult(List<String> result) {
        if (currentFragment != null && currentFragment instanceof Step3RegisterWorkerFragment) {
            Step3RegisterWorkerFragment fragment = (Step3RegisterWorkerFragment) currentFragment;
            fragment.showTmallCategoryDialog(result);
        }
    }

    /**
     * Shows a one-button dialog naming the role through a formatted string resource; confirming
     * closes this activity.
     */
    @Override
    public void showRoleTitle(String roleTitle) {

        CustomDialog dialog = new CustomDialog(this, R.layout.dialog_custum_register_type_2,
                new int[]{R.id.dialog_sure});
        dialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(CustomDialog customDialog, View view) {
                switch (view.getId()) {
                    case R.id.dialog_sure:
                        finish();
                        break;
                }
            }
        });
        dialog.show();
        TextView typeTextView = (TextView) dialog.findViewById(R.id.tv_dialog_worker_type);
        String roleTitleText = getResources().getString(R.string.dialog_worker_type_text, roleTitle);
        typeTextView.setText(roleTitleText);
    }

    @Override
    public void showSecondStep(String phone, String smsCode) {

        currentStep = RegisterStep.STEP_SECOND;
        currentFragment = (BaseFragment) fragmentManager.findFragmentByTag(smsCode);
        if (currentFragment == null) {
            currentFragment = Step2RegisterWorkerFragment.newInstance();
            fragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, currentFragment, smsCode).commit();
        }
        currentFragment.setPresenter(presenter);
        toolbarTitle.setText(phone);
    }

    @Override
    public void showThirdStep(String phone, String smsCode) {
        currentStep = RegisterStep.STEP_THIRD;
        currentFragment = (BaseFragment) fragmentManager.findFragmentByTag(smsCode);
        if (currentFragment == null) {
            currentFragment = Step3RegisterWorkerFragment.newInstance();
            fragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, currentFragment, smsCode).commit();
        }
        currentFragment.setPresenter(presenter);
        toolbarTitle.setText(phone);
    }

    /**
     * Takes the SMS code first and the phone second, the reverse of the other step callbacks. Back
     * closes the activity, and confirm asks the presenter to bind the worker with both values.
     */
    @Override
    public void showFourthStep(String smsCode, String phone) {
        CustomDialog dialog = new CustomDialog(this, R.layout.dialog_custum_register_type_1,
                new int[]{R.id.dialog_sure, R.id.dialog_back});
        dialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(CustomDialog customDialog, View view) {
                switch (view.getId()) {
                    case R.id.dialog_back:
                        finish();
                        break;
                    case R.id.dialog_sure:
                        presenter.bindWorker(smsCode, phone);
                        //绑定工人
                        break;
                }
            }
        });
        dialog.show();
    }

    /**
     * Only starts the countdown when the first-step fragment is showing; otherwise it does
     * nothing.
     */
    @Override
    public void initToolbar() {
        if (currentFragment != null && currentFragment instanceof Step1RegisterWorkerFragment) {
            Step1RegisterWorkerFragment fragment = (Step1RegisterWorkerFragment) currentFragment;
            fragment.startCountDown();
        }
    }

    /**
     * Used here to move the flow to the second step through the presenter.
     */
    @Override
    public void dismissProgress() {
        presenter.selectRegisterStep(RegisterStep.STEP_SECOND);
    }

    /**
     * Used here to move the flow to the third step through the presenter.
     */
    @Override
    public void showProgress() {
        presenter.selectRegisterStep(RegisterStep.STEP_THIRD);
    }

    @Override
    public void onUserInfoSubmitted() {
        finish();
    }

    @Override
    public void showOwnerPage() {
        CustomDialog dialog = new CustomDialog(this, R.layout.dialog_custum_register_type_3,
                new int[]{R.id.dialog_sure});
        dialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(CustomDialog customDialog, View view) {
                switch (view.getId()) {
                    case R.id.dialog_sure:
                        RegisterWorkerActivity.this.finish();
                        break;
                }
            }
        });
        dialog.show();
    }

    /**
     * The presenter must exist before selectRegisterStep runs, and selectRegisterStep goes last so
     * the step it receives already reflects both the intent and any saved state.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_worker);
        setupToolbar();

        if (this.getIntent() != null) {
            // If the extra is absent, getSerializableExtra returns null and currentStep becomes
            // null.
            currentStep = (RegisterStep) this.getIntent().
                    getSerializableExtra("registerStep");
        }

        fragmentManager = this.getSupportFragmentManager();

        initPresenter();

        if (savedInstanceState != null) {
            // Saved state takes precedence over the intent, so a recreated activity resumes at the
            // step it was on.
            currentStep = (RegisterStep) savedInstanceState
                    .getSerializable("currentStep");
        }
        presenter.selectRegisterStep(currentStep);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the same key that onCreate reads back.
        outState.putSerializable("currentStep", currentStep);
    }
}
