/*
 * Lazily created singleton that forwards register calls to an IRegister held in a field. The
 * constructor installs RegisterMTopImp, and setIregister or the init methods choose what register
 * reaches.
 */
package com.alibaba.sdk.android.msf.net.model;

import com.alibaba.sdk.android.msf.dto.MsfUserDTO;
import com.alibaba.sdk.android.msf.dto.ResultSdk;
import com.alibaba.sdk.android.msf.net.IRegister;
import com.alibaba.sdk.android.msf.net.top.RegisterMTopImp;
import com.alibaba.sdk.android.msf.net.top.RegisterTopImp;

public class RegisterModel implements IRegister
{
  private static RegisterModel instance;
  private IRegister            iregister;

  private RegisterModel()
  {
    initMTop();
  }

  public static RegisterModel getInstance()
  {
    if (instance == null)
    {
      instance = new RegisterModel();
    }
    return instance;
  }

  public IRegister getIregister()
  {
    return iregister;
  }

  public void initMTop()
  {
    if (iregister == null)
    {
      iregister = new RegisterMTopImp();
    }
  }

  /**
   * Has effect only while iregister is null, for example after setIregister(null). Otherwise the
   * constructor's RegisterMTopImp stays.
   */
  public void initTop()
  {
    if (iregister == null)
    {
      iregister = new RegisterTopImp();
    }
  }

  @Override
  public ResultSdk<?> register(MsfUserDTO user)
  {

    return iregister.register(user);
  }

  public void setIregister(IRegister iregister)
  {
    this.iregister = iregister;
  }

}
