package com.alibaba.sdk.android.msf.widget;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * 提示框构造
 */
public class DialogUtils {

	/**
	 * 返回一个按 cancelable 设置好能否取消的 AlertDialog.Builder
	 */
	public static AlertDialog.Builder getAlertDialog(Activity activity, boolean cancelable) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setCancelable(cancelable);
		return builder;
	}
}
