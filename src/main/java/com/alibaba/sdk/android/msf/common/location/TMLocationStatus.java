package com.alibaba.sdk.android.msf.common.location;

/**
 * 定位状态：错误码（0 为成功）和错误信息
 */
public class TMLocationStatus {
	public int mErrorCode;
	public String mErrorMessage;

	public TMLocationStatus() {
	}

	public TMLocationStatus(int errorCode, String errorMessage) {
		this.mErrorCode = errorCode;
		this.mErrorMessage = errorMessage;
	}
}
