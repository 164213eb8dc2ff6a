package com.alibaba.sdk.android.msf.common.location;

/**
 * 位置变化回调
 */
public interface ITMLocationListener {

	void onLocationChanged(TMLocation location);
}
