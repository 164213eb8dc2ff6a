/*
 * Stand-in for the AlibabaSDK core facade (com.alibaba.sdk.android, not served by any registry).
 * Initialising it keeps the Application, whose resources ResourceUtils (stand-in) looks ids up in,
 * and reports success.
 */
package com.alibaba.sdk.android;

import android.app.Application;

import com.alibaba.sdk.android.callback.InitResultCallback;

public class AlibabaSDK {
    private static Application application;

    /** The stand-in has one server environment: the setting is not kept. */
    public static void setEnvironment(Environment env) {
    }

    public static void asyncInit(Application app, InitResultCallback callback) {
        application = app;
        callback.onSuccess();
    }

    /** The Application given to asyncInit, null before. */
    public static Application getApplication() {
        return application;
    }
}
