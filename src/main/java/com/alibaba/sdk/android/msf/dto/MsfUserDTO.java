/*
 * Describes a user profile as a serializable bean: name, mobile, ID card, device, company, skill,
 * picture data, counts, dates, role, status, system, city and msfrate. Several getters turn
 * missing values into defaults, so callers see an empty string or "0.0" instead of null.
 * containMustPrarm reads the normalized getters to decide whether the required identity fields are
 * filled in.
 */
package com.alibaba.sdk.android.msf.dto;

import java.io.Serializable;
import java.util.Date;

public class MsfUserDTO implements Serializable {
  private static final long serialVersionUID = 1L;
  /**
   * name and companyName start as empty strings rather than null; a fresh object therefore passes
   * the null checks on name but still fails containMustPrarm on the empty-name check.
   */
  private String name = "";
  private String mobile;
  private Long bizType;;
  private String idCard;
  private String deviceId;// 设备
  private String companyName = "";//空字符
  private String skill;// 技能
  private String picData ;
  private int identifyCount; //认证次数
  private Date loginTime;
  private String mobileCardId;
  private Date regTime;// 注册时间
  private String regIp;// 注册ip
  private String picurl;
  private Long roleType;
  private String identifyCode = null;
  
  
  /**
   * Falls back to "0.0" for both null and empty: a stored null or "" returns "0.0", while "4.5"
   * returns "4.5". The field itself also starts at "0.0".
   */
  public String getMsfrate() {
    return msfrate != null&&!"".equals(msfrate)?msfrate:"0.0";
  }

  public void setMsfrate(String msfrate) {
    this.msfrate = msfrate;
  }

  private String msfrate = "0.0";
  private Short status;// 状态
  private String  system;
  private String citycode;
  private String cityName;

  
  public String getCitycode() {
    return citycode;
  }

  public void setCitycode(String citycode) {
    this.citycode = citycode;
  }

  public String getCityName() {
    return cityName;
  }

  public void setCityName(String cityName) {
    this.cityName = cityName;
  }

  public Long getBizType() {
    return bizType;
  }

  public void setBizType(Long bizType) {
    this.bizType = bizType;
  }
  
  public String getSystem() {
    return system;
  }

  public void setSystem(String system) {
    this.system = system;
  }

  public String getCompanyName() {
    // Returns "" when setCompanyName was given null, so this getter never yields null even though
    // the setter accepts it.
    return companyName==null?"":companyName;
  }

  public void setCompanyName(String companyName) {
    this.companyName = companyName;
  }


  /**
   * True only when name is non-null and non-empty, mobile is non-null (an empty mobile still
   * passes) and the ID card is non-empty. Because getIdCard maps null to "", a null idCard fails
   * through the empty check: name "x", mobile "" and idCard null gives false.
   */
  public boolean containMustPrarm() {
    return (this.getName() != null) && (this.getMobile() != null)
        && (!"".equals(this.getName()))
        && (this.getIdCard() != null) && (!"".equals(this.getIdCard()));
  }

  public String getDeviceId() {
    return deviceId;
  }

  /**
   * Null comes back as an empty string; getPicData and getSkill follow the same rule.
   */
  public String getIdCard() {
    return idCard==null?"":idCard;
  }

  public String getIdentifyCode() {
    return identifyCode;
  }

  public int getIdentifyCount() {
	  return identifyCount;
}

public Date getLoginTime() {
	  return loginTime;
}

  public String getMobile() {
    return mobile;
  }

  public String getMobileCardId() {
    return mobileCardId;
  }

  public String getName() {
    return name;
  }

  public String getPicData() {
    return picData==null?"":picData;
  }

  public String getPicurl() {
    return picurl;
  }

  public String getRegIp() {
    return regIp;
  }

  public Date getRegTime() {
    return regTime;
  }

  public Long getRoleType() {
    return roleType;
  }

  public String getSkill() {
    return skill==null?"":skill;
  }

  public Short getStatus() {
    return status;
  }

  public void setDeviceId(String devid) {
    this.deviceId = devid;
  }

  public void setIdCard(String idCard) {
    this.idCard = idCard;
  }

  public void setIdentifyCode(String identifyCode) {
    this.identifyCode = identifyCode;
  }

  public void setIdentifyCount(int identifyCount) {
	this.identifyCount = identifyCount;
 }

 public void setLoginTime(Date loginTime) {
	this.loginTime = loginTime;
}

public void setMobile(String mobile) {
    this.mobile = mobile;
  }

  public void setMobileCardId(String mobileCardId) {
    this.mobileCardId = mobileCardId;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setPicData(String picData) {
    this.picData = picData;
  }

  public void setPicurl(String picurl) {
    this.picurl = picurl;
  }

  public void setRegIp(String regIp) {
    this.regIp = regIp;
  }

  public void setRegTime(Date regTime) {
    this.regTime = regTime;
  }

  public void setRoleType(Long roleType) {
    this.roleType = roleType;
  }

  public void setSkill(String skill) {
    this.skill = skill;
  }

  public void setStatus(Short status) {
    this.status = status;
  }

}
