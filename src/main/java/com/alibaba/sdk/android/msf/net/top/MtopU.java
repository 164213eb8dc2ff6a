package com.alibaba.sdk.android.msf.net.top;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.msf.application.MsfSdk;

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
}
