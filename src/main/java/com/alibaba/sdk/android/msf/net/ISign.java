/*
 * Signs in for orders from an IdentifyCodeReqDTO, returning a ResultSdk of string.
 */
package com.alibaba.sdk.android.msf.net;

import com.alibaba.sdk.android.msf.dto.IdentifyCodeReqDTO;
import com.alibaba.sdk.android.msf.dto.ResultSdk;

/**
 * Sign-in (at the customer's) service
 */
public interface ISign
{
  ResultSdk<String> sign(IdentifyCodeReqDTO request);
}
