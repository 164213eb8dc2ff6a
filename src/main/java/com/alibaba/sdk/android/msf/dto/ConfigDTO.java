/*
 * Keeps three string settings, ttid, appKey and mobile, behind plain getters and setters with no
 * checks or defaults, so each field stays null until its setter runs.
 */
package com.alibaba.sdk.android.msf.dto;

public class ConfigDTO{
    
    private String ttid;
    private String appKey;
    private String mobile;
    
    
    public String getAppKey() {
        return appKey;
    }
    public String getMobile() {
        return mobile;
    }
    public String getTtid() {
        return ttid;
    }
    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
    public void setTtid(String ttid) {
        this.ttid = ttid;
    }
    
    
    
}
