package com.alibaba.sdk.android.msf.net;

import com.alibaba.sdk.android.msf.dto.ResultSdk;

/**
 * Sends the log-in verification code
 */
public interface ISendLoginCode
{
  ResultSdk<?> sendlogincode(String phoneNumber, Integer channel);
}
