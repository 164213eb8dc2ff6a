package com.alibaba.sdk.android.msf.net.top;

import com.alibaba.sdk.android.msf.dto.MsfIdentifyDTO;
import com.alibaba.sdk.android.msf.dto.ResultSdk;
import com.alibaba.sdk.android.msf.net.IIdentify;

/**
 * 核销（TOP 通道）：本 SDK 只有 mtop 一个通道，这里转给 IdentifyMTopImp。
 */
public class IdentifyTopImp implements IIdentify
{
  private final IIdentify mtop = new IdentifyMTopImp();

  @Override
  public ResultSdk<String> identify(MsfIdentifyDTO identify)
  {
    return mtop.identify(identify);
  }
}
