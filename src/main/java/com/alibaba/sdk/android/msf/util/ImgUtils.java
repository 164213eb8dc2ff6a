package com.alibaba.sdk.android.msf.util;

import android.content.Context;

/**
 * 图片尺寸换算
 */
public class ImgUtils {

	/**
	 * dp 转 px（四舍五入）
	 */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
