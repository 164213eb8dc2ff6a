package com.alibaba.sdk.android.msf.net.top;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.msf.dto.MsfIdentifyDTO;
import com.alibaba.sdk.android.msf.dto.ResultSdk;
import com.alibaba.sdk.android.msf.net.IIdentify;

import java.util.HashMap;
import java.util.Map;

/**
 * 核销（mtop）：有核销码时提交核销码，无码时提交照片地址与位置，由服务端向消费者发短信确认
 */
public class IdentifyMTopImp implements IIdentify
{
  public static final String API = "mtop.msf.order.identify";

  @Override
  public ResultSdk<String> identify(MsfIdentifyDTO identify)
  {
    ResultSdk<String> result = new ResultSdk<String>();
    try
    {
      Map<String, String> params = new HashMap<String, String>();
      put(params, "orderIds", identify.getOrderIds());
      put(params, "outId", identify.getOutId());
      put(params, "tpId", identify.getTpId());
      put(params, "serviceType", identify.getServiceType());
      put(params, "ttid", identify.getTtid());
      put(params, "deviceId", identify.getDeviceId());
      put(params, "identifySource", identify.getIdentifySource());
      put(params, "identifyCode", identify.getIdentifyCode());
      put(params, "identifyUserMobile", identify.getIdentifyUserMobile());
      put(params, "identifyLatitude", identify.getIdentifyLatitude());
      put(params, "identifyLongitude", identify.getIdentifyLongitude());
      if (identify.getImgUrls() != null)
      {
        // 图片地址以 JSON 数组字符串提交
        params.put("imgUrls", JSON.toJSONString(identify.getImgUrls()));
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

  private static void put(Map<String, String> params, String key, Object value)
  {
    if (value != null)
    {
      params.put(key, String.valueOf(value));
    }
  }
}
