package com.alibaba.sdk.android.msf.widget;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Building of prompt dialogs
 */
public class DialogUtils {

	/**
	 * Returns an AlertDialog.Builder set to be cancelable or not according to cancelable
	 */
	public static AlertDialog.Builder getAlertDialog(Activity activity, boolean cancelable) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setCancelable(cancelable);
		return builder;
	}
}
