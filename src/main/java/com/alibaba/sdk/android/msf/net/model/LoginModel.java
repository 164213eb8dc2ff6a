/*
 * Lazily created singleton that forwards login and send-code calls to two separately held
 * implementations. The constructor installs LoginMTopImp and SendLonginCodeMTopImp. initTop,
 * initMTop and the two setters decide which implementation later login and sendlogincode calls
 * reach, and setInstance can replace the shared instance itself.
 */
package com.alibaba.sdk.android.msf.net.model;

import com.alibaba.sdk.android.msf.dto.MsfUserDTO;
import com.alibaba.sdk.android.msf.dto.ResultSdk;
import com.alibaba.sdk.android.msf.net.ILogin;
import com.alibaba.sdk.android.msf.net.ISendLoginCode;
import com.alibaba.sdk.android.msf.net.top.LoginMTopImp;
import com.alibaba.sdk.android.msf.net.top.LoginTopImp;
import com.alibaba.sdk.android.msf.net.top.SendLonginCodeMTopImp;
import com.alibaba.sdk.android.msf.net.top.SendLonginCodeTopImp;

public class LoginModel implements ILogin, ISendLoginCode
{
  private static LoginModel instance;
  private ILogin            ilogin;
  private ISendLoginCode    sendlogincode;

  private LoginModel()
  {
    initMTop();
  }

  public static LoginModel getInstance()
  {
    if (instance == null)
    {
      instance = new LoginModel();
    }
    return instance;
  }

  /**
   * Passing null makes the next getInstance build a fresh model with the MTop implementations.
   */
  public static void setInstance(LoginModel instance)
  {
    LoginModel.instance = instance;
  }

  public void initMTop()
  {
    if (ilogin == null)
    {
      ilogin = new LoginMTopImp();
    }
    if (sendlogincode == null)
    {
      sendlogincode = new SendLonginCodeMTopImp();
    }
  }

  /**
   * Each field is tested on its own. Nulling only one through its setter and then calling initTop
   * switches just that one to its Top variant, while the other stays as it was.
   */
  public void initTop()
  {
    if (ilogin == null)
    {
      ilogin = new LoginTopImp();
    }
    if (sendlogincode == null)
    {
      sendlogincode = new SendLonginCodeTopImp();
    }
  }

  /**
   * 登录服务
   */
  @Override
  public ResultSdk<MsfUserDTO> login(MsfUserDTO user)
  {
    return ilogin.login(user);
  }

  /**
   * 发送验证码
   */
  @Override
  public ResultSdk<?> sendlogincode(String phoneNumber, Integer channel)
  {
    return sendlogincode.sendlogincode(phoneNumber, channel);
  }

  public void setIlogin(ILogin ilogin)
  {
    this.ilogin = ilogin;
  }

  public void setSendlogincode(ISendLoginCode sendlogincode)
  {
    this.sendlogincode = sendlogincode;
  }
}
