package com.alibaba.sdk.android.msf.dto;

/**
 * Result of an API call: success or not, error code and message, the returned object, time taken
 * and server time.
 */
public interface IResult<T> {

  boolean isSuccess();

  int getErrorCode();

  String getErrorMessage();

  T getObject();

  Long getCostTime();

  Long getGmtCurrentTime();
}
