package com.alibaba.sdk.android.msf.net.top;

import com.alibaba.sdk.android.msf.dto.IdentifyCodeReqDTO;
import com.alibaba.sdk.android.msf.dto.ResultSdk;
import com.alibaba.sdk.android.msf.net.ISign;

/**
 * 签到（TOP 通道）：本 SDK 只有 mtop 一个通道，这里转给 SignMTopImp。
 */
public class SignTopImp implements ISign
{
  private final ISign mtop = new SignMTopImp();

  @Override
  public ResultSdk<String> sign(IdentifyCodeReqDTO request)
  {
    return mtop.sign(request);
  }
}
