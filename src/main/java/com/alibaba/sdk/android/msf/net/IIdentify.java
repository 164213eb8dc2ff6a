package com.alibaba.sdk.android.msf.net;

import com.alibaba.sdk.android.msf.dto.MsfIdentifyDTO;
import com.alibaba.sdk.android.msf.dto.ResultSdk;

/**
 * 核销服务：提交核销码（或无码时的照片与位置）完成订单核销
 */
public interface IIdentify
{
  ResultSdk<String> identify(MsfIdentifyDTO identify);
}
