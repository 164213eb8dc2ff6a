/*
 * Records the outcome of a server call: a success flag, an error code and message, the server time
 * and the raw JSON object. initByJson copies errorCode, gmtCurrentTime and errorMessage from a
 * returned JSON object. Fields whose keys are absent keep their values, and success is never
 * changed there.
 */
package com.alibaba.sdk.android.msf.dto;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;

public class Result{
  
  // mtop接口返回错误码
  public static final int MTOPERROR = -9999;
  
  private boolean success = true;
  private int errorCode;
  private Long gmtCurrentTime;
  private String errorMessage;
  private JSONObject jsonObject;
  
  public int getErrorCode() {
    return errorCode;
  }
  public String getErrorMessage() {
    return errorMessage;
  }
  public Long getGmtCurrentTime() {
    // Lazily fills in the device clock when no server time was set or parsed, then keeps it, so
    // later calls return the same value.
    if(gmtCurrentTime==null){
      gmtCurrentTime = System.currentTimeMillis();
    }
    return gmtCurrentTime;
  }
  public JSONObject getJsonObject() {
    return jsonObject;
  }
  public boolean isSuccess() {
    return success;
  }
  public void setErrorCode(int errorCode) {
    this.errorCode = errorCode;
  }
  public void setErrorMessage(String errorMessage) {
    this.errorMessage = errorMessage;
  }
  public void setGmtCurrentTime(Long gmtCurrentTime) {
    this.gmtCurrentTime = gmtCurrentTime;
  }
  public void setJsonObject(JSONObject jsonObject) {
    this.jsonObject = jsonObject;
  }
  public void setSuccess(boolean success) {
    this.success = success;
  }
 
  public void initByJson(JSONObject teturnJson) {
    // The value must be a String holding an integer: "12" gives 12, while an Integer 12 or "abc"
    // throws inside the try, is logged and leaves errorCode at -999.
    if(teturnJson.containsKey("errorCode")){
      try{
        this.errorCode = Integer.valueOf((String)teturnJson.get("errorCode"));
      }catch(Exception e){
        Log.e(this.getClass().getSimpleName(), "返回errorcode为非数字",e);
        this.errorCode = -999;
      }
    }
    if(teturnJson.containsKey("gmtCurrentTime")){
      try{
        // A bad value is only logged; gmtCurrentTime keeps its previous value, so the getter may
        // still fall back to the current time.
        this.gmtCurrentTime = Long.valueOf((String)teturnJson.get("gmtCurrentTime"));
      }catch(Exception e){
        Log.e(this.getClass().getSimpleName(), "返回gmtCurrentTime为非数字",e);
      }
    }
    if(teturnJson.containsKey("errorMessage"))
      this.errorMessage=(String)teturnJson.get("errorMessage");
  }
  
}
