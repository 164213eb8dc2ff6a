package com.alibaba.sdk.android.msf.util;

import android.content.Context;

/**
 * Picture size conversion
 */
public class ImgUtils {

	/**
	 * dp to px (rounded)
	 */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
