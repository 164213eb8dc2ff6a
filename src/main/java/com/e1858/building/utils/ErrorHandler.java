package com.e1858.building.utils;

import android.text.TextUtils;

import com.e1858.building.base.BaseActivity;
import com.e1858.building.base.MvpView;
import com.e1858.building.network.ApiException;

import io.github.valvanex.mylibrary.utils.LogUtils;

import java.io.IOException;

/**
 * Common error handling: ProgressSubscriber's default error handling comes here too.
 * <ul>
 * <li>log-in expired ({@link #CODE_TOKEN_INVALID}) -> handleApiException ("下线通知", re-login)</li>
 * <li>other ApiException -> shows the error message the server returned</li>
 * <li>network error (connection failed, timeout, SSL, HTTP error code) -> showNetworkError</li>
 * <li>other -> shows the message when there is one, otherwise only logs</li>
 * </ul>
 */
public class ErrorHandler {

    /**
     * The server's status code for an invalid token (not logged in, or logged in elsewhere).
     * BaseActivity.handleApiException shows "下线通知" and logs out, so only this code goes there.
     */
    public static final int CODE_TOKEN_INVALID = 10001;

    private static final int KIND_TOKEN_INVALID = 1;
    private static final int KIND_API = 2;
    private static final int KIND_NETWORK = 3;
    private static final int KIND_OTHER = 4;

    private ErrorHandler() {
    }

    public static void handleError(Exception e, MvpView<?> view) {
        LogUtils.e("ErrorHandler", String.valueOf(e));
        if (view == null) {
            return;
        }
        switch (kindOf(e)) {
            case KIND_TOKEN_INVALID:
                view.handleApiException((ApiException) e);
                break;
            case KIND_API:
                view.showToast(e.getMessage());
                break;
            case KIND_NETWORK:
                view.showNetworkError();
                break;
            default:
                if (!TextUtils.isEmpty(e.getMessage())) {
                    view.showToast(e.getMessage());
                }
        }
    }

    public static void handleError(Exception e, BaseActivity activity) {
        LogUtils.e("ErrorHandler", String.valueOf(e));
        if (activity == null || activity.isFinishing()) {
            return;
        }
        switch (kindOf(e)) {
            case KIND_TOKEN_INVALID:
                activity.handleApiException((ApiException) e);
                break;
            case KIND_API:
                activity.showToast(e.getMessage());
                break;
            case KIND_NETWORK:
                activity.showNetworkError();
                break;
            default:
                if (!TextUtils.isEmpty(e.getMessage())) {
                    activity.showToast(e.getMessage());
                }
        }
    }

    /**
     * Whether it is a network error: IOException (including ConnectException,
     * SocketTimeoutException, UnknownHostException, SSLException) and HTTP error codes returned by
     * the server.
     */
    private static boolean isNetworkError(Throwable e) {
        return e instanceof IOException || e instanceof retrofit2.adapter.rxjava.HttpException;
    }

    private static int kindOf(Throwable e) {
        if (e instanceof ApiException) {
            return ((ApiException) e).getErrorCode() == CODE_TOKEN_INVALID ? KIND_TOKEN_INVALID : KIND_API;
        }
        if (isNetworkError(e)) {
            return KIND_NETWORK;
        }
        return KIND_OTHER;
    }
}
