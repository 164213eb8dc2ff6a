/*
 * Base for the app's activities: it registers each instance with AppManager, binds ButterKnife
 * views and sets up an optional toolbar once content is set, then offers shared helpers for a
 * loading dialog, a progress dialog, toasts and an API-error dialog that sends the user to log in
 * again. Rx subscriptions added by subclasses are collected in one composite. onDestroy undoes
 * this setup in turn: unregister, unbind, dismiss dialogs, unsubscribe, and clear input-method
 * fields that hold views of this activity.
 */
package com.e1858.building.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.e1858.building.R;
import com.e1858.building.account.login.LoginActivity;
import com.e1858.building.event.LogoutEvent;
import com.e1858.building.network.ApiException;
import com.e1858.building.utils.AppManager;
import com.e1858.building.widget.CustomDialog;

import rx.Subscription;

import io.github.valvanex.mylibrary.utils.LogUtils;
import io.github.valvanex.mylibrary.utils.PreferenceUtils;

import java.lang.reflect.Field;

/**
 * Activity的父类
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Set to this in onCreate and used as the Context for dialogs, preference removal and the
     * input-method cleanup.
     */
    protected BaseActivity activity;

    // subscription
    private rx.subscriptions.CompositeSubscription subscriptions;

    private Toolbar toolbar;

    /**
     * One Toast is reused, so a new message replaces the text on screen instead of queueing
     * another toast.
     */
    private Toast toast;

    /**
     * Built once by handleApiException; later calls only reshow it, keeping the content it was
     * built with.
     */
    private MaterialDialog errorDialog;
    /**
     * Indeterminate loading dialog, built lazily and reused across show and hide; only onDestroy
     * drops it.
     */
    private MaterialDialog dialog;
    /**
     * Replaced on each showProgress call after the previous one is dismissed.
     */
    private CustomDialog progressDialog;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        AppManager.addActivity(this);
    }

    /**
     * Hook method when a child activity's content view is changed.
     * This method will initialize the Toolbar for child activity
     * and bind the views to simplify the code for programming.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        LogUtils.log("=========onContentChanged===========");
        // Runs after every setContentView, so fields are bound before initToolbar and the
        // onViewsBound hook read them.
        unbinder = ButterKnife.bind(this);
        initToolbar();

        // Called last so subclasses see bound fields and the configured toolbar.
        onViewsBound();
    }

    /**
     * Initialize Toolbar for child activity
     */
    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // The up arrow enabled here reaches onOptionsItemSelected as android.R.id.home and
            // becomes a back press.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_primary_color_24dp);
        }
    }

    /**
     * 可以放心地，安全地，高效地在这里bind视图
     */
    protected void onViewsBound() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.removeActivity(this);
        // unbinder is only assigned in onContentChanged, so it is null when no layout was set.
        if (unbinder != null) {
            unbinder.unbind();
        }
        dismissProgress();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        // unsubscribe on the composite, unlike clear in unsubscribe(), also unsubscribes anything
        // added to it afterwards.
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
        if (errorDialog != null) {
            errorDialog.dismiss();
        }
        // Passes the activity field, so only InputMethodManager fields holding views of this
        // activity are cleared.
        fixInputMethodLeak(activity);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * Looks the view up again on each call and returns null when the layout has no toolbar.
     */
    public Toolbar getToolbar() {
        return (Toolbar) findViewById(R.id.toolbar);
    }

    public void showLoading() {
        showLoadingDialog(getString(R.string.please_wait));
    }

    public void showNetworkError() {
        showToast(getString(R.string.error_network_exception));
    }

    /**
     * clear cancels the current subscriptions but leaves the composite usable for new ones.
     */
    public void unsubscribe() {
        if (subscriptions != null) {
            subscriptions.clear();
        }
    }

    public void addSubscription(Subscription s) {
        // Created on first use, so an activity that never subscribes never allocates it.
        if (subscriptions == null) {
            subscriptions = new rx.subscriptions.CompositeSubscription();
        }
        subscriptions.add(s);
    }

    public void hideLoading() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Falls back to the activity title when initToolbar found no toolbar view.
     */
    public void setToolbarTitle(CharSequence title) {
        if (toolbar != null) {
            toolbar.setTitle(title);
        } else {
            setTitle(title);
        }
    }

    public void handleApiException(ApiException e) {
        try {
			// The message is read only when the dialog is built, so a later exception with other
			// text reshows the first message.
			if (errorDialog == null) {
				errorDialog = new MaterialDialog.Builder(activity)
						.title("下线通知")
						.content(e.getMessage())
						.negativeText("取消")
						.positiveText("重新登录")
						.onPositive(new MaterialDialog.SingleButtonCallback() {
							@Override
							public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
		                        // Removes the stored session values before opening LoginActivity.
		                        PreferenceUtils.remove(BaseActivity.this.activity, "token");
		                        PreferenceUtils.remove(BaseActivity.this.activity, "worker_type");
		                        PreferenceUtils.remove(BaseActivity.this.activity, "userCacheJson");
								
								navigateTo(LoginActivity.class);
							}
						}).show();
			} else if (!errorDialog.isShowing()) {
				errorDialog.show();
			}
			// Posted on every call, whether the dialog was just built, reshown or already visible.
			org.greenrobot.eventbus.EventBus.getDefault().post(new LogoutEvent());
		} catch (Exception e1) {
			// Any failure while building or showing the dialog is printed and otherwise ignored.
			e1.printStackTrace();
		}
    }

    private void showProgress() {
        // Dismisses any earlier progress dialog so only the newest one stays on screen.
        dismissProgress();
        progressDialog = new CustomDialog(activity, R.layout.sign_progress_dialog, new
                int[]{R.id.dialog_sure});
        progressDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(CustomDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.dialog_sure:
                        break;
                }
            }
        });
        progressDialog.show();
    }

    //关闭进度框
    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
    public void setProgressVisible(boolean isVisible) {
        if (isVisible) {
            showProgress();
        } else {
            dismissProgress();
        }
    }
    /**
     * setVisibility of loading view
     */
    public void setLoading(boolean isShow) {
        if (isShow) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    public void fixInputMethodLeak(Context context) {

        if (context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imm == null) {
            return;
        }
        // Hidden InputMethodManager fields that can hold a view, and through it this activity,
        // after destruction.
        String[] arr = new String[]{"mCurRootView", "mServedView", "mNextServedView"};

        // Example: if mCurRootView belongs to this context it is set to null; if mServedView then
        // belongs to another context the loop stops and mNextServedView is not checked.
        for (String param : arr) {
            try {
                Field f = imm.getClass().getDeclaredField(param);
                if (!f.isAccessible()) {
                    f.setAccessible(true);
                }

                Object obj_get = f.get(imm);
                if (obj_get != null && obj_get instanceof View) {
                    View v_get = (View) obj_get;
                    if (v_get.getContext() == context) { // 被InputMethodManager持有引用的context是想要目标销毁的
                        f.set(imm, null); // 置空，破坏掉path to gc节点
                    } else {
                        // 不是想要目标销毁的，不要处理，也就不用继续for循环了
                        break;
                    }
                }
            } catch (Throwable t) {
                // A field missing on the running platform throws here; the error is printed and
                // the next name is tried.
                t.printStackTrace();
            }
        }
    }

    public void showLoadingDialog(String message) {
        // Built with this activity the first time; later calls only replace the text.
        if (dialog == null) {
            dialog = new MaterialDialog.Builder(this)
                    .progress(true, 0)
                    .cancelable(false)
                    .content(message)
                    .build();
        }
        dialog.setContent(message);
        // An exception from show is logged instead of being thrown to the caller.
        try {
            dialog.show();
        }catch (Exception e){
            LogUtils.log(e.getMessage());
        }
    }

    public void showToast(CharSequence msg) {
        if (toast == null) {
            toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }

    public void navigateTo(Class<? extends Activity> clazz) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
    }
}
