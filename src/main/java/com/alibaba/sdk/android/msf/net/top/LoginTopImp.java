package com.alibaba.sdk.android.msf.net.top;

import com.alibaba.sdk.android.msf.dto.MsfUserDTO;
import com.alibaba.sdk.android.msf.dto.ResultSdk;
import com.alibaba.sdk.android.msf.net.ILogin;

/**
 * 登录（TOP 通道）：本 SDK 只有 mtop 一个通道，这里转给 LoginMTopImp。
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
