package com.e1858.building.utils;

import android.content.Context;
import android.location.LocationManager;

/**
 * Location switches
 */
public class LocationUtils {

    private LocationUtils() {
    }

    /**
     * Location is possible when either GPS or network location is on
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
