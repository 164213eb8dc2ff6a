package com.e1858.building.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.e1858.building.base.BaseActivity;
import com.e1858.building.base.MvpView;

import io.github.valvanex.mylibrary.utils.LogUtils;

import rx.Subscriber;

/**
 * A Subscriber with a loading dialog: shows the host's loading dialog when the subscription starts
 * (showLoading true), closes it on completion or error. The default error handling goes to
 * {@link ErrorHandler} (log-in expired, API error messages, network errors). Subclasses only
 * implement onNext; when needed they override onError / onCompleted and call super.
 */
public abstract class ProgressSubscriber<T> extends Subscriber<T> {

    private final Context context;
    private final MvpView<?> view;
    private final boolean showLoading;

    /**
     * The host is usually a BaseActivity; the loading dialog shows by default.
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
     * On an error, always closes the loading dialog, then tells the user by the kind of error.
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
            // No more dialog operations once the screen is closed
            if (isShow && activity.isFinishing()) {
                return;
            }
            activity.setLoading(isShow);
        }
    }
}
