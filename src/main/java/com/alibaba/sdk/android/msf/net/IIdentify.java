package com.alibaba.sdk.android.msf.net;

import com.alibaba.sdk.android.msf.dto.MsfIdentifyDTO;
import com.alibaba.sdk.android.msf.dto.ResultSdk;

/**
 * Write-off service: submits the write-off code (or, without one, the photos and location) to
 * write the order off
 */
public interface IIdentify
{
  ResultSdk<String> identify(MsfIdentifyDTO identify);
}
