package com.alibaba.sdk.android.msf.net.top;

import com.alibaba.sdk.android.msf.dto.MsfIdentifyDTO;
import com.alibaba.sdk.android.msf.dto.ResultSdk;
import com.alibaba.sdk.android.msf.net.IIdentify;

/**
 * Write-off (TOP channel): this SDK has only the mtop channel,
 * so this passes on to IdentifyMTopImp.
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
