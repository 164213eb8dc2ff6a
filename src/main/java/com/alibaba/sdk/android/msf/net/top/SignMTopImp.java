/*
 * Sends a sign-in for orders to the mtop order sign API. Eleven IdentifyCodeReqDTO fields,
 * covering the worker's identity, the order references and the location, are copied into a
 * parameter map. MtopU.result then wraps the reply as a ResultSdk of string.
 */
package com.alibaba.sdk.android.msf.net.top;

import com.alibaba.sdk.android.msf.dto.IdentifyCodeReqDTO;
import com.alibaba.sdk.android.msf.dto.ResultSdk;
import com.alibaba.sdk.android.msf.net.ISign;

import java.util.HashMap;
import java.util.Map;

/**
 * Sign-in at the customer's (mtop): order id and sign-in location
 */
public class SignMTopImp implements ISign
{
  public static final String API = "mtop.msf.order.sign";

  @Override
  public ResultSdk<String> sign(IdentifyCodeReqDTO request)
  {
    Map<String, String> params = new HashMap<String, String>();
    MtopU.put(params, "token", request.getToken());
    MtopU.put(params, "deviceId", request.getDeviceId());
    MtopU.put(params, "mobile", request.getMobile());
    MtopU.put(params, "mobileCardId", request.getMobileCardId());
    MtopU.put(params, "outerId", request.getOuterId());
    MtopU.put(params, "tpId", request.getTpId());
    MtopU.put(params, "orderIds", request.getOrderIds());
    MtopU.put(params, "isSign", request.getIsSign());
    // The location goes as lon and lat, the same parameter names the heartbeat request uses.
    MtopU.put(params, "lon", request.getLon());
    MtopU.put(params, "lat", request.getLat());
    MtopU.put(params, "serviceType", request.getServiceType());
    return MtopU.result(API, params, String.class);
  }
}
