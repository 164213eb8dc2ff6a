/*
 * Static Android helpers: colour parsing with a fallback, reflective lookup of styleable arrays,
 * mapping a file or content Uri to a filesystem path, resource ids by name, and a network check.
 * The package name and resources come from the application held by GlobalUserInfo.
 */
package com.alibaba.sdk.android.msf.common.util;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.msf.common.GlobalUserInfo;

public class UriUtil {
    public static int getColor(String str) {
        // Integer.MIN_VALUE is the fallback, so callers can tell an unparsed colour from a real
        // one.
        return getColor(str, Integer.MIN_VALUE);
    }

    /**
     * Returns i when str is empty or Color.parseColor throws, for example "#FF0000" gives
     * 0xFFFF0000, while "zzz" gives i unchanged.
     */
    public static int getColor(String str, int i) {
        if (!TextUtils.isEmpty(str)) {
            try {
                i = Color.parseColor(str);
            } catch (Exception e) {
            }
        }
        return i;
    }

    public static String getCurrentPackageName() {
        return GlobalUserInfo.getCurrentApplication().getPackageName();
    }

    private static Object getRStyleableField(Context context, String str) {
        Object obj = null;
        try {
        // Looks the field up by reflection on a fixed class name; if the class or field is absent,
        // the error is logged and null is returned.
        Class<?> cls = Class.forName("com.taobao.tae.sdk.msfplugin.R$styleable");
        obj = cls.getField(str).get(null);
        } catch (Throwable e) {
        	Log.e("UriUtil", "", e);
        }
        return obj;
    }

    public static final int[] getRStyleableIntArray(Context context, String str) {
        // A null result stays null through the cast; a field that is not an int[] would throw
        // ClassCastException.
        return (int[]) getRStyleableField(context, str);
    }

    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A Uri without a scheme, or with the file scheme, is read as a plain path; any scheme
        // other than content yields null.
        String scheme = uri.getScheme();
        if (scheme == null) {
            return uri.getPath();
        }
        if ("file".equals(scheme)) {
            return uri.getPath();
        }
        if (!"content".equals(scheme)) {
            return null;
        }
        String path = null;
        // Reads the _data column; the path stays null when the cursor is null or empty, or when it
        // has no such column. The cursor is closed once it has been read.
        Cursor query = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
        if (query != null) {
            if (query.moveToFirst()) {
                int columnIndex = query.getColumnIndex("_data");
                if (columnIndex > -1) {
                    path = query.getString(columnIndex);
                }
            }
            query.close();
        }
        return path;
    }

    /**
     * str is the resource type and str2 the name, the reverse of the argument order of
     * getIdentifier; the result is 0 when no such resource exists.
     */
    public static int getResourceIdByName(String str, String str2) {
        Application application = GlobalUserInfo.getCurrentApplication();
        return application.getResources().getIdentifier(str2, str, getCurrentPackageName());
    }
    
    public static boolean isConnect(Context context) {
		try {
			ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivity != null) {
				NetworkInfo info = connectivity.getActiveNetworkInfo();
				// Needs both isConnected and the CONNECTED state; any exception is logged and the
				// method returns false.
				if (info != null && info.isConnected()) {
					if (info.getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		} catch (Exception e) {
			Log.v("error", e.toString());
		}
		return false;
	}

}
