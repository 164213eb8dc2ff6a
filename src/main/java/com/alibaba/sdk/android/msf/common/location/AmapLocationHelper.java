/*
 * Wraps an AMap location client that starts continuous high-accuracy positioning as soon as the
 * helper is built, polling every second until a fix arrives. On each successful fix it sets the
 * option's interval to ten minutes and posts the AMapLocation to the supplied handler. Failures
 * are only recorded as text for getLocateError. Call destoryLocation when done, and do not call
 * restartLocation after it, because restartLocation uses the client without a null check.
 */
package com.alibaba.sdk.android.msf.common.location;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class AmapLocationHelper implements AMapLocationListener{
	private Activity mactivity;
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    private Handler mhandler;
    /**
     * Used as msg.what for every successful fix; since it is private, the receiving handler must
     * compare against the literal 8085001.
     */
    private static final int MSG_LOCATION_FINISH = 8085001;
    /**
     * Holds only the most recent failure text; a later successful fix does not clear it.
     */
    private String locateError = "";
    public AmapLocationHelper(Activity activity, Handler handler) {
		this.mactivity = activity;
		this.mhandler = handler;
		initLocation();
	}
    /**
     * 初始化定位
     */
    private void initLocation(){
        //初始化client
        locationClient = new AMapLocationClient(mactivity.getApplicationContext());
        locationOption = new AMapLocationClientOption();
        // 使用连续；
        locationOption.setOnceLocation(false);
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(this);
        //启动定位
        restartLocation();
    }
    public void destoryLocation(){
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }
    
    public String getLocateError() {
    	return locateError;
    }
    
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {

        if (null != amapLocation) {
            //解析定位结果
            if(amapLocation.getErrorCode() == 0){
                // 1000 * 60 * 10 = 600000 ms, ten minutes between updates once a fix is obtained;
                // restartLocation puts it back to 1000 ms.
                locationOption.setInterval(1000 * 60 * 10);
                if (null != mhandler) {
                    Message msg = new Message();
                    msg.what = MSG_LOCATION_FINISH;
                    msg.obj = amapLocation;
                    mhandler.sendMessage(msg);
                }
            }else {
                //定位失败
                Log.e("AmapError","location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
                // Stored as code and info joined by a dash, for example code 12 with info "x"
                // gives "12-x".
                locateError = amapLocation.getErrorCode()+"-"+amapLocation.getErrorInfo();
            }
        }else {
        	locateError = "callbackreturnempty";
        }
    
	}

	/**
     * 重启定位
     */
    public void restartLocation(){
        // The interval is reset before the stop and start, so a restarted session polls every
        // second again until the next good fix.
        if (null != locationOption){
            locationOption.setInterval(1000);
        }
        locationClient.stopLocation();
        locationClient.startLocation();
    }
}
