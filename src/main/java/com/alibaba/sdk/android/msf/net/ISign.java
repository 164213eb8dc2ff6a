package com.alibaba.sdk.android.msf.net;

import com.alibaba.sdk.android.msf.dto.IdentifyCodeReqDTO;
import com.alibaba.sdk.android.msf.dto.ResultSdk;

/**
 * 上门签到服务
 */
public interface ISign
{
  ResultSdk<String> sign(IdentifyCodeReqDTO request);
}
