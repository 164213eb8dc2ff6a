/* Stand-in for the DensityUtil of an unnamed "common utils" library (not served by any registry):
 * the one conversion the legacy wallet/BusinessRecordActivity calls. */
package com.common.utils;

import android.content.Context;

public final class DensityUtil {

    private DensityUtil() {
    }

    /** dp -> px at the screen density, rounded to the nearest pixel. */
    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
