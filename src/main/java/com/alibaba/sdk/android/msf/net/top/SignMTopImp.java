package com.alibaba.sdk.android.msf.net.top;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.msf.dto.IdentifyCodeReqDTO;
import com.alibaba.sdk.android.msf.dto.ResultSdk;
import com.alibaba.sdk.android.msf.net.ISign;

import java.util.HashMap;
import java.util.Map;

/**
 * 上门签到（mtop）：订单号与签到位置
 */
public class SignMTopImp implements ISign
{
  public static final String API = "mtop.msf.order.sign";

  @Override
  public ResultSdk<String> sign(IdentifyCodeReqDTO request)
  {
    ResultSdk<String> result = new ResultSdk<String>();
    try
    {
      Map<String, String> params = new HashMap<String, String>();
      put(params, "token", request.getToken());
      put(params, "deviceId", request.getDeviceId());
      put(params, "mobile", request.getMobile());
      put(params, "mobileCardId", request.getMobileCardId());
      put(params, "outerId", request.getOuterId());
      put(params, "tpId", request.getTpId());
      put(params, "orderIds", request.getOrderIds());
      put(params, "isSign", request.getIsSign());
      put(params, "lon", request.getLon());
      put(params, "lat", request.getLat());
      put(params, "serviceType", request.getServiceType());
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

  private static void put(Map<String, String> params, String key, Object value)
  {
    if (value != null)
    {
      params.put(key, String.valueOf(value));
    }
  }
}
