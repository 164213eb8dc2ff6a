/*
 * Stand-in for com.thirdparty.sdk.SdkEntry, an unknown vendor SDK (not served by any registry).
 * The app only calls init(Application) at start-up and nothing else uses it, so it is a no-op.
 */
package com.thirdparty.sdk;

import android.app.Application;

public class SdkEntry {

    public static void init(Application application) {
    }
}
