/*
 * Shows a short toast, and does nothing when the context or the message is null.
 */
package com.e1858.building.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts
 */
public class ToastUtils {

    private ToastUtils() {
    }

    public static void showToast(Context context, CharSequence message) {
        if (context == null || message == null) {
            return;
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
