package com.alibaba.sdk.android.msf.net.top;

import com.alibaba.sdk.android.msf.dto.ResultSdk;
import com.alibaba.sdk.android.msf.net.ISendLoginCode;

/**
 * Sends the log-in verification code (TOP channel): this SDK has only the mtop channel,
 * so this passes on to SendLonginCodeMTopImp.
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
