package com.alibaba.sdk.android.msf.net.top;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.msf.dto.ResultSdk;
import com.alibaba.sdk.android.msf.net.ISendLoginCode;

import java.util.HashMap;
import java.util.Map;

/**
 * 发送登录验证码（mtop）
 */
public class SendLonginCodeMTopImp implements ISendLoginCode
{
  public static final String API = "mtop.msf.worker.sendlogincode";

  @Override
  public ResultSdk<?> sendlogincode(String phoneNumber, Integer channel)
  {
    ResultSdk<String> result = new ResultSdk<String>();
    try
    {
      Map<String, String> params = new HashMap<String, String>();
      params.put("mobile", phoneNumber);
      if (channel != null)
      {
        params.put("channel", String.valueOf(channel));
      }
      JSONObject returnJson = MtopU.call(API, "1.0", params);
      Integer errorCode = returnJson.getInteger("errorCode");
      result.setSuccess(errorCode == 0);
      result.setErrorCode(errorCode);
      result.setErrorMessage(returnJson.getString("errorMessage"));
      result.setObject(returnJson.getString("object"));
    }
    catch (Exception e)
    {
      result.setErrorCode(-1);
      result.setErrorMessage("服务端错误，请稍后重试。");
    }
    return result;
  }
}
