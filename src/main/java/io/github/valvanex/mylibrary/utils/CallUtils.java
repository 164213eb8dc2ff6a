package io.github.valvanex.mylibrary.utils;

import android.content.Context;

/**
 * 与 PhoneUtils.call 相同：直接拨打电话。
 */
public final class CallUtils {

    private CallUtils() {
    }

    public static void call(Context context, String mobile) {
        PhoneUtils.call(context, mobile);
    }
}
