/*
 * Base for fragments hosted by a BaseActivity: onAttach captures the host, onCreateView inflates
 * the subclass layout and binds ButterKnife views, and loading, toast, network-error and API-error
 * calls are forwarded to the host. An optional presenter is started in onResume and stopped in
 * onPause, where the loading dialog is also hidden. Most other lifecycle overrides only log.
 */
package com.e1858.building.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.e1858.building.R;
import com.e1858.building.network.ApiException;

import io.github.valvanex.mylibrary.utils.LogUtils;
import io.github.valvanex.mylibrary.utils.Preconditions;

import java.lang.ref.WeakReference;

/**
 * 包含{@link com.e1858.building.base.BasePresenter}的子类必须继承此类
 *
 *
 */
public abstract class BaseFragment<T extends BasePresenter> extends Fragment {

    /**
     * Set in onAttach; every forwarding helper dereferences it, so they need the fragment attached
     * first.
     */
    protected BaseActivity activity;
    private WeakReference<BaseActivity> activityRef;

    /**
     * Null until setPresenter is called; the lifecycle hooks then skip it, while getPresenter
     * fails.
     */
    private T presenter;
    private Unbinder unbinder;
    private View rootView;

    public void handleApiException(ApiException e) {
        activity.handleApiException(e);
    }

    /**
     * Set the presenter instance
     */
    public void setPresenter(T presenter) {
        // checkNotNull rejects null, so a presenter once set can be replaced but not removed.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    /**
     * 返回布局{@link View}
     *
     * @return {@link View}
     */
    @Override
    public View getView() {
        // Nothing clears rootView, so after onDestroyView this still returns the last inflated
        // view.
        return rootView;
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

    public void showLoading() {
        showLoadingDialog(getString(R.string.please_wait));
    }

    public void showLoadingDialog(String message) {
        activity.showLoadingDialog(message);
    }

    public void hideLoading() {
        activity.hideLoading();
    }

    public void showNetworkError() {
        activity.showNetworkError();
    }

    /**
     * 通过此方法显示提示信息
     */
    public void showToast(CharSequence message) {
        activity.showToast(message);
    }

    protected abstract int getLayoutId();

    /**
     * 更早地获取context
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            activityRef = new WeakReference<BaseActivity>((BaseActivity) context);
            activity = activityRef.get();
        } else {
            // Hosting this fragment in any other activity type fails at attach time.
            throw new ClassCastException("cann't cast BaseActivity");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtils.log("onCreate     " + this.toString());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // The catch covers a second unbind, which throws IllegalStateException, and a null
            // unbinder when onCreateView never ran.
            unbinder.unbind();
        }catch (Exception e){

        }

        LogUtils.trace("onDestroy  " + this.toString());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.trace("onDestroyView  " + this.toString());

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.trace("onHiddenChanged : " + hidden + " | " + this.toString());
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.stop();
        }
        // Dismisses the host's loading dialog, which is one instance shared with the activity and
        // its other fragments.
        hideLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != presenter) {
            presenter.start();
        }
        LogUtils.trace("onResume  " + this.toString());
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.trace("onStop  " + this.toString());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.trace("onViewCreated  " + this.toString());
    }


    /**
     * Returns the bound {@link com.e1858.building.base.BasePresenter}
     */
    public T getPresenter() {
        // Fails through checkNotNull, with a message naming this fragment's tag, when no presenter
        // was set.
        return Preconditions.checkNotNull(presenter, "Presenter cannot be null! Do you bind presenter for " + this.getTag());
    }
}
