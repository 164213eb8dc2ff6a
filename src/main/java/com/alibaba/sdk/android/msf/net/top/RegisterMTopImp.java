package com.alibaba.sdk.android.msf.net.top;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.msf.dto.MsfUserDTO;
import com.alibaba.sdk.android.msf.dto.ResultSdk;
import com.alibaba.sdk.android.msf.net.IRegister;

import java.util.HashMap;
import java.util.Map;

/**
 * 师傅注册（mtop）
 */
public class RegisterMTopImp implements IRegister
{
  public static final String API = "mtop.msf.worker.register";

  @Override
  public ResultSdk<?> register(MsfUserDTO user)
  {
    ResultSdk<MsfUserDTO> result = new ResultSdk<MsfUserDTO>();
    try
    {
      Map<String, String> params = new HashMap<String, String>();
      put(params, "mobile", user.getMobile());
      put(params, "identifyCode", user.getIdentifyCode());
      put(params, "name", user.getName());
      put(params, "idCard", user.getIdCard());
      put(params, "companyName", user.getCompanyName());
      put(params, "skill", user.getSkill());
      put(params, "picData", user.getPicData());
      put(params, "deviceId", user.getDeviceId());
      put(params, "mobileCardId", user.getMobileCardId());
      JSONObject returnJson = MtopU.call(API, "1.0", params);
      Integer errorCode = returnJson.getInteger("errorCode");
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
