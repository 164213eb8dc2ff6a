/*
 * Collects the inputs of an identify-code request into one serializable bean: token, device and
 * mobile identifiers, order and card ids, a sign flag, location and a service type. Every field is
 * set and read through a plain accessor, with no validation, defaults or derived values, so
 * whatever the caller sets is exactly what a reader gets back.
 */
package com.alibaba.sdk.android.msf.dto;

import java.io.Serializable;

public class IdentifyCodeReqDTO implements Serializable {
	private static final long serialVersionUID = 2888458991733738515L;
	private String  token;
	private String  deviceId;//设备id
	private String  mobile;//手机号
	private String  outerId;
	private String  tpId;
	private String  orderIds;
	private String  mobileCardId;
	/**
	 * Boxed Boolean, so besides true and false it is null until set, and unboxing that null into a
	 * boolean throws NullPointerException.
	 */
	private Boolean isSign;
	//经度
    private String lon;
    //纬度
    private String lat;
    /**
     * A primitive int, so it reads 0 until setServiceType is called and cannot tell "unset" apart
     * from 0.
     */
    private int serviceType;
    
    public String getDeviceId() {
		return deviceId;
	}
	public Boolean getIsSign() {
		return isSign;
	}
	/**
	 * Latitude and longitude are kept as plain strings, so no numeric format or range is checked
	 * on set or get.
	 */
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
	public String getOrderIds() {
		return orderIds;
	}
	public String getOuterId() {
		return outerId;
	}
	public int getServiceType() {
		return serviceType;
	}
	public String getToken() {
		return token;
	}
	public String getTpId() {
		return tpId;
	}
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	public void setIsSign(Boolean isSign) {
		this.isSign = isSign;
	}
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
	public void setOrderIds(String orderIds) {
		this.orderIds = orderIds;
	}
	public void setOuterId(String outerId) {
		this.outerId = outerId;
	}
	public void setServiceType(int serviceType) {
		this.serviceType = serviceType;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public void setTpId(String tpId) {
		this.tpId = tpId;
	}
	
}
