package com.alibaba.sdk.android.msf.dto;

/**
 * 接口调用结果：是否成功、错误码与错误信息、返回对象、耗时和服务端时间。
 */
public interface IResult<T> {

  boolean isSuccess();

  int getErrorCode();

  String getErrorMessage();

  T getObject();

  Long getCostTime();

  Long getGmtCurrentTime();
}
