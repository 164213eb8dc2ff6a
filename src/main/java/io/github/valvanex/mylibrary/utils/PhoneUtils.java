/*
 * Builds a tel: Uri from the number and starts an ACTION_CALL or ACTION_DIAL intent through start.
 */
package io.github.valvanex.mylibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Phone calls: call dials directly (needs the CALL_PHONE permission), dial only opens the dialer.
 */
public final class PhoneUtils {

    private PhoneUtils() {
    }

    public static void call(Context context, String mobile) {
        start(context, new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobile)));
    }

    public static void dial(Context context, String mobile) {
        start(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile)));
    }

    private static void start(Context context, Intent intent) {
        // A non-Activity context such as the Application has no task to launch into, so the intent
        // needs FLAG_ACTIVITY_NEW_TASK; an Activity starts it in its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
