/*
 * Stand-in for the AlibabaSDK core's InitResultCallback (com.alibaba.sdk.android.callback, not served
 * by any registry): the result of AlibabaSDK.asyncInit.
 */
package com.alibaba.sdk.android.callback;

public interface InitResultCallback {
    void onSuccess();

    void onFailure(int code, String msg);
}
