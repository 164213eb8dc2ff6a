package com.e1858.building.utils;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.CallLog;
import android.text.TextUtils;

/**
 * 通话记录
 */
public class CallLogUtils {

    private CallLogUtils() {
    }

    /**
     * sinceMillis 之后拨出到 number 的电话次数。没有读通话记录权限或号码为空时返回 0。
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
