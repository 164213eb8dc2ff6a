/*
 * Wraps a payload of type T with a success flag, error code and message, server time and cost time
 * in a generic serializable result. All values are set by the caller, and success starts true.
 */
package com.alibaba.sdk.android.msf.dto;

import java.io.Serializable;

public class ResultSdk<T> implements IResult<T> ,Serializable {
  
  private static final long serialVersionUID = 541082671323963933L;
  private T object;
  private Long costTime;
  private boolean success = true;
  private int errorCode;
  private Long gmtCurrentTime;
  private String errorMessage;
  
  public static long getSerialversionuid() {
    return serialVersionUID;
  }
  @Override
  public T getObject() {
    return object;
  }
  @Override
  public Long getCostTime() {
    return costTime;
  }
  
  @Override
  public int getErrorCode() {
    return errorCode;
  }
  @Override
  public String getErrorMessage() {
    return errorMessage;
  }
  @Override
  public Long getGmtCurrentTime() {
    return gmtCurrentTime;
  }
  @Override
  public boolean isSuccess() {
    return success;
  }
  public void setCostTime(Long costTime) {
    this.costTime = costTime;
  }
  public void setErrorCode(int errorCode) {
    this.errorCode = errorCode;
    // Only -1 turns success off. Any other code leaves success as it was, so a result set to false
    // stays false until setSuccess(true) is called.
    if(errorCode==-1){
      this.success = false;
    }
  }
  public void setErrorMessage(String errorMessage) {
    this.errorMessage = errorMessage;
  }
  public void setGmtCurrentTime(Long gmtCurrentTime) {
    this.gmtCurrentTime = gmtCurrentTime;
  }
  public void setObject(T object) {
    this.object = object;
  }
  public void setSuccess(boolean success) {
    this.success = success;
  }
}
