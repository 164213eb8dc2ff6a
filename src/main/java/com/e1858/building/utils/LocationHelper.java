package com.e1858.building.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import io.github.valvanex.mylibrary.utils.LogUtils;

/**
 * One-shot location (AMap location SDK), the result going to the listener set (the current position
 * when signing in at the customer's); and opening a map app to navigate to an address.
 * <p>
 * When AMap has not called back within {@link #LOCATION_TIMEOUT_MS}, the listener gets a location
 * failure (error code 4).
 */
public class LocationHelper implements AMapLocationListener {

    /**
     * The longest time to wait for AMap's location result
     */
    public static final long LOCATION_TIMEOUT_MS = 10 * 1000;

    private static LocationHelper instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClient locationClient;
    private AMapLocationListener listener;

    /**
     * Still no callback from AMap at the timeout: handled as a location failure
     */
    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            AMapLocation timeout = new AMapLocation("");
            timeout.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_CONNECTION);
            timeout.setErrorInfo("定位超时");
            onLocationChanged(timeout);
        }
    };

    private LocationHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized LocationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LocationHelper(context);
        }
        return instance;
    }

    public LocationHelper setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Starts one location request; the result goes to the listener
     */
    public void startLocation() {
        if (locationClient == null) {
            locationClient = new AMapLocationClient(context);
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            option.setOnceLocation(true);
            // Signing in needs this very location, not an old cached one
            option.setLocationCacheEnable(false);
            option.setNeedAddress(true);
            locationClient.setLocationOption(option);
            locationClient.setLocationListener(this);
        }
        handler.removeCallbacks(timeoutTask);
        locationClient.stopLocation();
        locationClient.startLocation();
        handler.postDelayed(timeoutTask, LOCATION_TIMEOUT_MS);
    }

    public void stopLocation() {
        handler.removeCallbacks(timeoutTask);
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    /**
     * Releases the location client and clears the listener (the listener is usually a screen)
     */
    public void destroy() {
        handler.removeCallbacks(timeoutTask);
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
        listener = null;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // One-shot location: stop after the first result (or the timeout)
        stopLocation();
        if (aMapLocation != null && aMapLocation.getErrorCode() != 0) {
            LogUtils.e("LocationHelper", "AMap error " + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo());
        }
        if (listener != null) {
            listener.onLocationChanged(aMapLocation);
        }
    }

    /**
     * Opens a map app navigating to the address: AMap first, otherwise any app that handles geo:
     */
    public void navigateTo(String address) {
        String query = Uri.encode(address == null ? "" : address);
        Intent amap = new Intent(Intent.ACTION_VIEW,
                Uri.parse("androidamap://keywordNavi?sourceApplication=mjmh&keyword=" + query + "&style=2"));
        amap.setPackage("com.autonavi.minimap");
        amap.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(amap);
            return;
        } catch (ActivityNotFoundException e) {
            LogUtils.d("AMap app not installed, try geo:");
        }
        Intent geo = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + query));
        geo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(geo);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "未找到地图应用", Toast.LENGTH_SHORT).show();
        }
    }
}
