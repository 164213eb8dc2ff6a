/*
 * Stand-in for the AlibabaSDK core's ResourceUtils (com.alibaba.sdk.android.util, not served by any
 * registry): looks resource ids up by name in the application's package. The callers pass no
 * context, so it uses the Application kept by AlibabaSDK.asyncInit (run at start-up from MsfSdk.init).
 */
package com.alibaba.sdk.android.util;

import android.app.Application;

import com.alibaba.sdk.android.AlibabaSDK;

public class ResourceUtils {

    public static int getRId(String name) {
        return getIdentifier(name, "id");
    }

    public static int getRLayout(String name) {
        return getIdentifier(name, "layout");
    }

    public static String getString(String name) {
        return application().getString(getIdentifier(name, "string"));
    }

    /** 0 when no resource of that name and type exists. */
    private static int getIdentifier(String name, String type) {
        Application app = application();
        return app.getResources().getIdentifier(name, type, app.getPackageName());
    }

    private static Application application() {
        Application app = AlibabaSDK.getApplication();
        if (app == null) {
            throw new IllegalStateException("AlibabaSDK.asyncInit has not run");
        }
        return app;
    }
}
