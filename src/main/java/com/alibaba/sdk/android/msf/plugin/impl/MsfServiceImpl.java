package com.alibaba.sdk.android.msf.plugin.impl;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.alibaba.sdk.android.msf.activity.VerifyBySdkActivity;

/**
 * Entry of the SDK's write-off service: opens the write-off screen (VerifyBySdkActivity), which on
 * closing hands the result (extra "ResultToPartner") back to the caller's
 * onActivityResult(requestCode, ...) through setResult.
 */
public class MsfServiceImpl {
	private static final String TAG = MsfServiceImpl.class.getSimpleName();

	/** Plugin context; callers pass null, and this implementation does not use it */
	private final Object pluginContext;

	public MsfServiceImpl(Object pluginContext) {
		this.pluginContext = pluginContext;
	}

	/**
	 * @param activity    the screen that receives the result
	 * @param applyno     the merchant's external order id (outerId)
	 * @param certId      Tmall order ids, several separated by commas (orderIds)
	 * @param appkey      service provider id (tpId)
	 * @param option      service type (serviceType)
	 * @param requestCode request code with which the result comes back to activity.onActivityResult
	 */
	public void sign(Activity activity, String applyno, String certId, String appkey, int option, int requestCode) {
		if (activity == null) {
			Log.e(TAG, "sign: activity 为空");
			return;
		}
		Intent intent = new Intent(activity, VerifyBySdkActivity.class);
		intent.putExtra(VerifyBySdkActivity.EXTRA_OUTER_ID, applyno);
		intent.putExtra(VerifyBySdkActivity.EXTRA_ORDER_IDS, certId);
		intent.putExtra(VerifyBySdkActivity.EXTRA_TP_ID, appkey);
		intent.putExtra(VerifyBySdkActivity.EXTRA_SERVICE_TYPE, option);
		activity.startActivityForResult(intent, requestCode);
		activity.overridePendingTransition(-1, -1);
	}
}
