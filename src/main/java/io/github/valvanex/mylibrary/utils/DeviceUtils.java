package io.github.valvanex.mylibrary.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 稳定的设备标识：优先 ANDROID_ID；取不到时生成一个 UUID 存入 PreferenceUtils，以后一直用它。
 */
public final class DeviceUtils {

    private static final String KEY_DEVICE_UUID = "device_uuid";
    /** 部分旧设备上所有机器共用的错误 ANDROID_ID。 */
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
     * 随请求发送的 deviceToken，与 getDeviceId 相同。
     */
    public static String getDeviceToken(Context context) {
        return getDeviceId(context);
    }
}
