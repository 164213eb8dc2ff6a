package com.alibaba.sdk.android.msf.net.top;

import com.alibaba.sdk.android.msf.dto.ResultSdk;
import com.alibaba.sdk.android.msf.net.ISendLoginCode;

/**
 * 发送登录验证码（TOP 通道）：本 SDK 只有 mtop 一个通道，这里转给 SendLonginCodeMTopImp。
 */
public class SendLonginCodeTopImp implements ISendLoginCode
{
  private final ISendLoginCode mtop = new SendLonginCodeMTopImp();

  @Override
  public ResultSdk<?> sendlogincode(String phoneNumber, Integer channel)
  {
    return mtop.sendlogincode(phoneNumber, channel);
  }
}
