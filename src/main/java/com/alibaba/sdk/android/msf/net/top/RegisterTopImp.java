package com.alibaba.sdk.android.msf.net.top;

import com.alibaba.sdk.android.msf.dto.MsfUserDTO;
import com.alibaba.sdk.android.msf.dto.ResultSdk;
import com.alibaba.sdk.android.msf.net.IRegister;

/**
 * 注册（TOP 通道）：本 SDK 只有 mtop 一个通道，这里转给 RegisterMTopImp。
 */
public class RegisterTopImp implements IRegister
{
  private final IRegister mtop = new RegisterMTopImp();

  @Override
  public ResultSdk<?> register(MsfUserDTO user)
  {
    return mtop.register(user);
  }
}
