/*
 * Sends a worker log-in to the mtop login API. Four MsfUserDTO fields go into a parameter map
 * under their mtop names, and MtopU.result returns the ResultSdk typed as MsfUserDTO.
 */
package com.alibaba.sdk.android.msf.net.top;

import com.alibaba.sdk.android.msf.dto.MsfUserDTO;
import com.alibaba.sdk.android.msf.dto.ResultSdk;
import com.alibaba.sdk.android.msf.net.ILogin;

import java.util.HashMap;
import java.util.Map;

/**
 * Log-in (mtop): mobile + SMS code + device information; on success, the worker's information
 */
public class LoginMTopImp implements ILogin
{
  public static final String API = "mtop.msf.worker.login";

  @Override
  public ResultSdk<MsfUserDTO> login(MsfUserDTO user)
  {
    Map<String, String> params = new HashMap<String, String>();
    MtopU.put(params, "mobile", user.getMobile());
    MtopU.put(params, "mobileCardId", user.getMobileCardId());
    MtopU.put(params, "deviceId", user.getDeviceId());
    // Only these four fields are sent; other MsfUserDTO fields, such as the name, play no part in
    // this call.
    MtopU.put(params, "identifyCode", user.getIdentifyCode());
    return MtopU.result(API, params, MsfUserDTO.class);
  }
}
