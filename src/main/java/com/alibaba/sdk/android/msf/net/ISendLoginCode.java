package com.alibaba.sdk.android.msf.net;

import com.alibaba.sdk.android.msf.dto.ResultSdk;

/**
 * 发送登录验证码
 */
public interface ISendLoginCode
{
  ResultSdk<?> sendlogincode(String phoneNumber, Integer channel);
}
