package com.alibaba.sdk.android.msf.net.top;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.msf.dto.MsfUserDTO;
import com.alibaba.sdk.android.msf.dto.ResultSdk;
import com.alibaba.sdk.android.msf.net.ILogin;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录（mtop）：手机号 + 短信验证码 + 设备信息，成功时返回师傅信息
 */
public class LoginMTopImp implements ILogin
{
  public static final String API = "mtop.msf.worker.login";

  @Override
  public ResultSdk<MsfUserDTO> login(MsfUserDTO user)
  {
    ResultSdk<MsfUserDTO> result = new ResultSdk<MsfUserDTO>();
    try
    {
      Map<String, String> params = new HashMap<String, String>();
      put(params, "mobile", user.getMobile());
      put(params, "mobileCardId", user.getMobileCardId());
      put(params, "deviceId", user.getDeviceId());
      put(params, "identifyCode", user.getIdentifyCode());
      JSONObject returnJson = MtopU.call(API, "1.0", params);
      Integer errorCode = returnJson.getInteger("errorCode");
      // 0 为成功；304（未注册）与 100001（注册审核中）由登录页处理
      result.setSuccess(errorCode == 0);
      result.setErrorCode(errorCode);
      result.setErrorMessage(returnJson.getString("errorMessage"));
      JSONObject object = returnJson.getJSONObject("object");
      if (object != null)
      {
        result.setObject(object.toJavaObject(MsfUserDTO.class));
      }
    }
    catch (Exception e)
    {
      result.setErrorCode(-1);
      result.setErrorMessage("服务端错误，请稍后重试。");
    }
    return result;
  }

  private static void put(Map<String, String> params, String key, Object value)
  {
    if (value != null)
    {
      params.put(key, String.valueOf(value));
    }
  }
}
