package com.alibaba.sdk.android.msf.net.top;

import com.alibaba.sdk.android.msf.dto.IdentifyCodeReqDTO;
import com.alibaba.sdk.android.msf.dto.ResultSdk;
import com.alibaba.sdk.android.msf.net.ISign;

/**
 * Sign-in (TOP channel): this SDK has only the mtop channel,
 * so this passes on to SignMTopImp.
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
