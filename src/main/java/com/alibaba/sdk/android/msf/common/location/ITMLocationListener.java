package com.alibaba.sdk.android.msf.common.location;

/**
 * Callback of location changes
 */
public interface ITMLocationListener {

	void onLocationChanged(TMLocation location);
}
