package com.alibaba.sdk.android.msf.common.location;

/**
 * Location status: error code (0 is success) and error message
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
