package com.alibaba.sdk.android.msf.net.top;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.msf.dto.HeartBeatRequestDTO;
import com.alibaba.sdk.android.msf.dto.HeartBeatResponseDTO;
import com.alibaba.sdk.android.msf.dto.ResultSdk;
import com.alibaba.sdk.android.msf.net.IHeartBeat;

import java.util.HashMap;
import java.util.Map;

/**
 * 心跳（mtop）：返回 token、全部技能、好评率、心跳间隔
 */
public class HeartBeatMTopImp implements IHeartBeat
{
  public static final String API = "mtop.msf.worker.heartbeat";

  @Override
  public ResultSdk<HeartBeatResponseDTO> hearBeat(HeartBeatRequestDTO req)
  {
    ResultSdk<HeartBeatResponseDTO> result = new ResultSdk<HeartBeatResponseDTO>();
    try
    {
      Map<String, String> params = new HashMap<String, String>();
      put(params, "token", req.getToken());
      put(params, "mobile", req.getMobile());
      put(params, "deviceId", req.getDeviceId());
      put(params, "mobileCardId", req.getMobileCardId());
      put(params, "ttid", req.getTtid());
      put(params, "lon", req.getLon());
      put(params, "lat", req.getLat());
      JSONObject returnJson = MtopU.call(API, "1.0", params);
      Integer errorCode = returnJson.getInteger("errorCode");
      result.setSuccess(errorCode == 0);
      result.setErrorCode(errorCode);
      result.setErrorMessage(returnJson.getString("errorMessage"));
      JSONObject object = returnJson.getJSONObject("object");
      if (object != null)
      {
        result.setObject(object.toJavaObject(HeartBeatResponseDTO.class));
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
