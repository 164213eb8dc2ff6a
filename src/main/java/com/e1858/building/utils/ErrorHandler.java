package com.e1858.building.utils;

import android.text.TextUtils;

import com.e1858.building.base.BaseActivity;
import com.e1858.building.base.MvpView;
import com.e1858.building.network.ApiException;

import io.github.valvanex.mylibrary.utils.LogUtils;

import java.io.IOException;

/**
 * 统一的错误处理：ProgressSubscriber 的默认错误处理也走这里。
 * <ul>
 * <li>登录失效（{@link #CODE_TOKEN_INVALID}）-> handleApiException（"下线通知"，重新登录）</li>
 * <li>其他 ApiException -> 提示服务器返回的错误信息</li>
 * <li>网络错误（连接失败、超时、SSL、HTTP 错误码）-> showNetworkError</li>
 * <li>其他 -> 有信息时提示信息，否则只记日志</li>
 * </ul>
 */
public class ErrorHandler {

    /**
     * 服务器表示 token 无效（未登录或已在别处登录）时的状态码。
     * BaseActivity.handleApiException 会弹出"下线通知"并清除登录信息，所以只有这个码走那里。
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
     * 是否网络错误：IOException（含 ConnectException、SocketTimeoutException、UnknownHostException、
     * SSLException）以及服务器返回的 HTTP 错误码。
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
