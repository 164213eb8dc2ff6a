package com.alibaba.sdk.android.msf.plugin.impl;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.alibaba.sdk.android.msf.activity.VerifyBySdkActivity;

/**
 * SDK 的核销服务入口：打开核销页（VerifyBySdkActivity），核销页关闭时以 setResult 把结果
 * （extra "ResultToPartner"）交回调用方的 onActivityResult(requestCode, ...)。
 */
public class MsfServiceImpl {
	private static final String TAG = MsfServiceImpl.class.getSimpleName();

	/** 插件上下文，调用方传 null，本实现不使用 */
	private final Object pluginContext;

	public MsfServiceImpl(Object pluginContext) {
		this.pluginContext = pluginContext;
	}

	/**
	 * @param activity    接收结果的页面
	 * @param applyno     商家的外部单号（outerId）
	 * @param certId      天猫订单号，多个以逗号分隔（orderIds）
	 * @param appkey      服务商 id（tpId）
	 * @param option      服务类型（serviceType）
	 * @param requestCode 结果回到 activity.onActivityResult 时的请求码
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
