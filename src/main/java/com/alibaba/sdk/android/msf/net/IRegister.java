package com.alibaba.sdk.android.msf.net;

import com.alibaba.sdk.android.msf.dto.MsfUserDTO;
import com.alibaba.sdk.android.msf.dto.ResultSdk;

/**
 * 师傅注册服务
 */
public interface IRegister
{
  ResultSdk<?> register(MsfUserDTO user);
}
