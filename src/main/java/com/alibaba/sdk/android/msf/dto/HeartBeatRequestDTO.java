/*
 * Carries the fields of one heartbeat request as plain strings; HeartBeatMTopImp reads each one
 * through its getter and sends it under the same name as an mtop parameter.
 */
package com.alibaba.sdk.android.msf.dto;

import java.io.Serializable;

/**
 * Heartbeat request: the worker's mobile, device information, channel id, token and last location.
 */
public class HeartBeatRequestDTO implements Serializable {
	/**
	 * Fixed serial version, so serialized instances stay compatible as long as the field set is
	 * unchanged.
	 */
	private static final long serialVersionUID = 3306219520187312450L;
	private String token;
	private String mobile;//手机号
	private String deviceId;//设备id
	private String mobileCardId;
	private String ttid;
	//经度
	private String lon;
	//纬度
	private String lat;

	public String getDeviceId() {
		return deviceId;
	}
	public String getLat() {
		return lat;
	}
	public String getLon() {
		return lon;
	}
	public String getMobile() {
		return mobile;
	}
	public String getMobileCardId() {
		return mobileCardId;
	}
	public String getToken() {
		return token;
	}
	public String getTtid() {
		return ttid;
	}
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	/**
	 * The coordinates are kept as text, so how the numbers are formatted is left to the caller.
	 */
	public void setLat(String lat) {
		this.lat = lat;
	}
	public void setLon(String lon) {
		this.lon = lon;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setMobileCardId(String mobileCardId) {
		this.mobileCardId = mobileCardId;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public void setTtid(String ttid) {
		this.ttid = ttid;
	}
}
