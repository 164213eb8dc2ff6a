package com.alibaba.sdk.android.msf.net.top;

import com.alibaba.sdk.android.msf.dto.MsfUserDTO;
import com.alibaba.sdk.android.msf.dto.ResultSdk;
import com.alibaba.sdk.android.msf.net.IRegister;

/**
 * Registration (TOP channel): this SDK has only the mtop channel,
 * so this passes on to RegisterMTopImp.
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
