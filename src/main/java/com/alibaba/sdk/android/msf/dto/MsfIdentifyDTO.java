/*
 * Gathers one identify record as a serializable bean mapped with fastjson: mobile numbers, ids, a
 * result code and source, location, IP, image data, a flag, service type and creation time. Most
 * fields use plain get/set accessors. The local image files are kept apart: the field is excluded
 * from JSON output and reached only through noJsonLocalimgs and pullLocalimgs, while image
 * addresses are held as strings in imgUrls.
 */
package com.alibaba.sdk.android.msf.dto;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MsfIdentifyDTO implements Serializable{
	
  private static final long serialVersionUID = 1L;

  private long id;

  /**
   * A boxed Long, so it is null until set and holds digits only; leading zeros cannot be stored.
   */
  private Long mobile; // 手机号码

  private String tpId;

  private String ttid;

  private String identifyCode; // 结果码

  private String identifySource; // 认证来源

  /**
   * Boxed Double, so latitude and longitude are null when no location was set, and unboxing them
   * then throws.
   */
  private Double identifyLatitude; // 纬度

  private Double identifyLongitude; // 经度

  private String identifyIp; // 提交ip

  private String imgStr;

   
  private String orderIds;
  private String outId;

  private String deviceId; // 设备id

  private Long identifyUserMobile;

  private int flag;
  /**
   * 本地图片，不参与JSON序列化
   */
  @JSONField(serialize=false)
  private List<File> localimgs;
  /**
   * Starts as an empty ArrayList, so getImgUrls returns a usable list until setImgUrls replaces
   * it, possibly with null.
   */
  private List<String> imgUrls=new ArrayList<String>();

  private int serviceType;
  

	private String ctime;
  
	public String getCtime() {
		return ctime;
	}

	public String getDeviceId() {
    return deviceId;
  }

  public int getFlag() {
    return flag;
  }

  public long getId() {
    return id;
  }

  public String getIdentifyCode() {
    return identifyCode;
  }

  public String getIdentifyIp() {
    return identifyIp;
  }

  public Double getIdentifyLatitude() {
    return identifyLatitude;
  }

  public Double getIdentifyLongitude() {
    return identifyLongitude;
  }

  public String getIdentifySource() {
    return identifySource;
  }

  public Long getIdentifyUserMobile() {
    return identifyUserMobile;
  }

  public String getImgStr() {
    return imgStr;
  }

  public List<String> getImgUrls() {
    return imgUrls;
  }

  public Long getMobile() {
    return mobile;
  }

  public String getOrderIds() {
    return orderIds;
  }

  public String getOutId() {
    return outId;
  }

  public int getServiceType() {
    return serviceType;
  }

  public String getTpId() {
    return tpId;
  }

  public String getTtid() {
    return ttid;
  }

  /**
   * These two accessors avoid the get/set pattern, so bean-based mappers do not treat them as a
   * property; this returns the list given to pullLocalimgs, or null if none was given.
   */
  public List<File> noJsonLocalimgs() {
    return localimgs;
  }

  /**
   * Stores the caller's list reference as is, so later changes to that list show through
   * noJsonLocalimgs.
   */
  public void pullLocalimgs(List<File> localimgsstr) {
    this.localimgs = localimgsstr;
  }

  public void setCtime(String ctime) {
    this.ctime = ctime;
  }

  public void setDeviceId(String deviceId) {
    this.deviceId = deviceId;
  }

  public void setFlag(int flag) {
    this.flag = flag;
  }

  public void setId(long id) {
    this.id = id;
  }

  public void setIdentifyCode(String identifyCode) {
    this.identifyCode = identifyCode;
  }

  public void setIdentifyIp(String identifyIp) {
    this.identifyIp = identifyIp;
  }

  public void setIdentifyLatitude(Double identifyLatitude) {
    this.identifyLatitude = identifyLatitude;
  }

  public void setIdentifyLongitude(Double identifyLongitude) {
    this.identifyLongitude = identifyLongitude;
  }

  public void setIdentifySource(String identifySource) {
    this.identifySource = identifySource;
  }

  public void setIdentifyUserMobile(Long identifyUserMobile) {
    this.identifyUserMobile = identifyUserMobile;
  }

  public void setImgStr(String imgStr) {
    this.imgStr = imgStr;
  }

  public void setImgUrls(List<String> imgUrls) {
    this.imgUrls = imgUrls;
  }

  public void setMobile(Long mobile) {
    this.mobile = mobile;
  }

  public void setOrderIds(String orderIds) {
    this.orderIds = orderIds;
  }

  public void setOutId(String outId) {
    this.outId = outId;
  }

  public void setServiceType(int serviceType) {
    this.serviceType = serviceType;
  }

  public void setTpId(String tpId) {
    this.tpId = tpId;
  }

  public void setTtid(String ttid) {
    this.ttid = ttid;
  }


}
