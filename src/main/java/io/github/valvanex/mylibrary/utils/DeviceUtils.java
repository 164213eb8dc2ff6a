package io.github.valvanex.mylibrary.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * A stable device id: ANDROID_ID first; when it cannot be had, a UUID is generated, stored in
 * PreferenceUtils and used from then on.
 */
public final class DeviceUtils {

    private static final String KEY_DEVICE_UUID = "device_uuid";
    /** The wrong ANDROID_ID that all devices share on some old devices. */
    private static final String BAD_ANDROID_ID = "9774d56d682e549c";

    private DeviceUtils() {
    }

    public static synchronized String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId) && !BAD_ANDROID_ID.equals(androidId)) {
            return androidId;
        }
        String uuid = PreferenceUtils.getString(context, KEY_DEVICE_UUID, "");
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString().replace("-", "");
            PreferenceUtils.putString(context, KEY_DEVICE_UUID, uuid);
        }
        return uuid;
    }

    /**
     * The deviceToken sent with requests, the same as getDeviceId.
     */
    public static String getDeviceToken(Context context) {
        return getDeviceId(context);
    }
}
