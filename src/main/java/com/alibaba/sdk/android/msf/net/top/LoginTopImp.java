package com.alibaba.sdk.android.msf.net.top;

import com.alibaba.sdk.android.msf.dto.MsfUserDTO;
import com.alibaba.sdk.android.msf.dto.ResultSdk;
import com.alibaba.sdk.android.msf.net.ILogin;

/**
 * Log-in (TOP channel): this SDK has only the mtop channel,
 * so this passes on to LoginMTopImp.
 */
public class LoginTopImp implements ILogin
{
  private final ILogin mtop = new LoginMTopImp();

  @Override
  public ResultSdk<MsfUserDTO> login(MsfUserDTO user)
  {
    return mtop.login(user);
  }
}
