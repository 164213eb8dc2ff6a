package com.alibaba.sdk.android.msf.net.top;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.msf.application.MsfSdk;
import com.alibaba.sdk.android.msf.dto.ResultSdk;

import java.util.Map;

import mtopsdk.d.c.h;
import mtopsdk.d.c.i;
import mtopsdk.d.j.k;

public class MtopU
{
  /**
   * The response bytes are decoded with the platform default charset and parsed as one JSON
   * object.
   */
  public static JSONObject call(String api, String v, Map<String, String> params)
  {
    h request = new h();
    request.a(api);
    request.b(v);
    request.a(false);
    request.c(k.a(params));

    System.out.println("call interface:" + api + ",paramter:" + request.c());
    i response = MsfSdk.instance.a(request, MsfSdk.getTtid()).syncRequest();
    String json = new String(response.d());
    System.out.println("call interface return:" + json);
    return JSON.parseObject(json);
  }

  /**
   * Uses version "1.0".
   */
  public static JSONObject call(String api, Map<String, String> params)
  {
    return call(api, "1.0", params);
  }

  /**
   * Puts a value into a call's params as text; a null value is left out.
   */
  static void put(Map<String, String> params, String key, Object value)
  {
    if (value != null)
    {
      params.put(key, String.valueOf(value));
    }
  }

  /**
   * Calls the api (version "1.0") and reads the answer into a ResultSdk: errorCode 0 is success, the
   * object is read as the given type. Any failure, network or parse, reports code -1.
   */
  static <T> ResultSdk<T> result(String api, Map<String, String> params, Class<T> objectType)
  {
    ResultSdk<T> result = new ResultSdk<T>();
    try
    {
      JSONObject returnJson = call(api, "1.0", params);
      Integer errorCode = returnJson.getInteger("errorCode");
      result.setSuccess(errorCode == 0);
      result.setErrorCode(errorCode);
      result.setErrorMessage(returnJson.getString("errorMessage"));
      result.setObject(returnJson.getObject("object", objectType));
    }
    catch (Exception e)
    {
      result.setErrorCode(-1);
      result.setErrorMessage("服务端错误，请稍后重试。");
    }
    return result;
  }
}
