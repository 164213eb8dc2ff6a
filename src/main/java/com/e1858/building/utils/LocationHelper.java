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
 * 单次定位（高德定位 SDK），结果交给设置的监听（上门签到时取当前位置）；以及打开地图应用导航到地址。
 * <p>
 * {@link #LOCATION_TIMEOUT_MS} 内高德没有回调时，按定位失败（错误码 4）交给监听。
 */
public class LocationHelper implements AMapLocationListener {

    /**
     * 等待高德定位结果的最长时间
     */
    public static final long LOCATION_TIMEOUT_MS = 10 * 1000;

    private static LocationHelper instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClient locationClient;
    private AMapLocationListener listener;

    /**
     * 超时仍没有高德的回调：按定位失败处理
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
        // 应用进程内 Application 不变；换了 Application（如每个测试一个）时重建
        if (instance == null || instance.context != context.getApplicationContext()) {
            if (instance != null) {
                instance.destroy();
            }
            instance = new LocationHelper(context);
        }
        return instance;
    }

    public LocationHelper setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 开始一次定位，结果回调给监听
     */
    public void startLocation() {
        if (locationClient == null) {
            locationClient = new AMapLocationClient(context);
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            option.setOnceLocation(true);
            // 签到要用这一次的定位，不用缓存的旧位置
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
     * 释放定位客户端，并清掉监听（监听一般是页面）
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
        // 单次定位：第一个结果（或超时）之后停止
        stopLocation();
        if (aMapLocation != null && aMapLocation.getErrorCode() != 0) {
            LogUtils.e("LocationHelper", "AMap error " + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo());
        }
        if (listener != null) {
            listener.onLocationChanged(aMapLocation);
        }
    }

    /**
     * 打开地图应用导航到地址：优先高德地图，没有时交给任一能处理 geo: 的应用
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
