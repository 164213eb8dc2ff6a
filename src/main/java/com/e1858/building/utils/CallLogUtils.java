package com.e1858.building.utils;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.CallLog;
import android.text.TextUtils;

/**
 * Call log
 */
public class CallLogUtils {

    private CallLogUtils() {
    }

    /**
     * Number of calls made to number since sinceMillis. Returns 0 without permission to read the
     * call log or when the number is empty.
     */
    public static int getCallCount(ContentResolver resolver, String number, long sinceMillis) {
        if (resolver == null || TextUtils.isEmpty(number)) {
            return 0;
        }
        Cursor cursor = null;
        try {
            cursor = resolver.query(CallLog.Calls.CONTENT_URI,
                    new String[]{CallLog.Calls._ID},
                    CallLog.Calls.NUMBER + " = ? AND " + CallLog.Calls.TYPE + " = ? AND "
                            + CallLog.Calls.DATE + " >= ?",
                    new String[]{number, String.valueOf(CallLog.Calls.OUTGOING_TYPE), String.valueOf(sinceMillis)},
                    null);
            return cursor == null ? 0 : cursor.getCount();
        } catch (SecurityException e) {
            e.printStackTrace();
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
