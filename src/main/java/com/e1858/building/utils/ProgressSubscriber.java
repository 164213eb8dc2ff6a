package com.e1858.building.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.e1858.building.base.BaseActivity;
import com.e1858.building.base.MvpView;

import io.github.valvanex.mylibrary.utils.LogUtils;

import rx.Subscriber;

/**
 * 带加载框的 Subscriber：订阅开始时（showLoading 为 true）显示宿主的加载框，结束或出错时关闭。
 * 出错时的默认处理交给 {@link ErrorHandler}（登录失效、接口错误提示、网络错误）。
 * 子类只需实现 onNext，需要时覆写 onError / onCompleted 并调用 super。
 */
public abstract class ProgressSubscriber<T> extends Subscriber<T> {

    private final Context context;
    private final MvpView<?> view;
    private final boolean showLoading;

    /**
     * 宿主一般是 BaseActivity，默认显示加载框。
     */
    public ProgressSubscriber(Context context) {
        this(context, true);
    }

    public ProgressSubscriber(Context context, boolean showLoading) {
        this.context = context;
        this.view = null;
        this.showLoading = showLoading;
    }

    public ProgressSubscriber(MvpView<?> view) {
        this(view, true);
    }

    public ProgressSubscriber(MvpView<?> view, boolean showLoading) {
        this.context = null;
        this.view = view;
        this.showLoading = showLoading;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (showLoading) {
            setLoading(true);
        }
    }

    @Override
    public void onCompleted() {
        if (showLoading) {
            setLoading(false);
        }
    }

    /**
     * 出错时总是关闭加载框，再按错误类型提示。
     */
    @Override
    public void onError(Throwable e) {
        LogUtils.e("ProgressSubscriber", android.util.Log.getStackTraceString(e));
        setLoading(false);
        Exception exception = e instanceof Exception ? (Exception) e : new Exception(e.getMessage(), e);
        if (view != null) {
            ErrorHandler.handleError(exception, view);
        } else if (context instanceof BaseActivity) {
            ErrorHandler.handleError(exception, (BaseActivity) context);
        } else if (context != null && !TextUtils.isEmpty(e.getMessage())) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private void setLoading(boolean isShow) {
        if (view != null) {
            view.setLoading(isShow);
        } else if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) context;
            // 页面已关闭时不再操作对话框
            if (isShow && activity.isFinishing()) {
                return;
            }
            activity.setLoading(isShow);
        }
    }
}
