package com.e1858.building.utils;

import android.content.Context;
import android.location.LocationManager;

/**
 * 定位开关
 */
public class LocationUtils {

    private LocationUtils() {
    }

    /**
     * GPS 或网络定位任一打开即为可定位
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return false;
        }
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
