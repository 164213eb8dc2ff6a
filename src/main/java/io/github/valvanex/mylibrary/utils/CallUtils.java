package io.github.valvanex.mylibrary.utils;

import android.content.Context;

/**
 * The same as PhoneUtils.call: calls the number directly.
 */
public final class CallUtils {

    private CallUtils() {
    }

    public static void call(Context context, String mobile) {
        PhoneUtils.call(context, mobile);
    }
}
