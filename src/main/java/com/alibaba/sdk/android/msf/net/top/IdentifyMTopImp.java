package com.alibaba.sdk.android.msf.net.top;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.msf.dto.MsfIdentifyDTO;
import com.alibaba.sdk.android.msf.dto.ResultSdk;
import com.alibaba.sdk.android.msf.net.IIdentify;

import java.util.HashMap;
import java.util.Map;

/**
 * Write-off (mtop): submits the write-off code when there is one, otherwise the picture URLs and
 * location, and the server sends the buyer an SMS to confirm
 */
public class IdentifyMTopImp implements IIdentify
{
  public static final String API = "mtop.msf.order.identify";

  @Override
  public ResultSdk<String> identify(MsfIdentifyDTO identify)
  {
    Map<String, String> params = new HashMap<String, String>();
    MtopU.put(params, "orderIds", identify.getOrderIds());
    MtopU.put(params, "outId", identify.getOutId());
    MtopU.put(params, "tpId", identify.getTpId());
    MtopU.put(params, "serviceType", identify.getServiceType());
    MtopU.put(params, "ttid", identify.getTtid());
    MtopU.put(params, "deviceId", identify.getDeviceId());
    MtopU.put(params, "identifySource", identify.getIdentifySource());
    MtopU.put(params, "identifyCode", identify.getIdentifyCode());
    MtopU.put(params, "identifyUserMobile", identify.getIdentifyUserMobile());
    MtopU.put(params, "identifyLatitude", identify.getIdentifyLatitude());
    MtopU.put(params, "identifyLongitude", identify.getIdentifyLongitude());
    if (identify.getImgUrls() != null)
    {
      // The picture URLs are submitted as a JSON array string
      params.put("imgUrls", JSON.toJSONString(identify.getImgUrls()));
    }
    return MtopU.result(API, params, String.class);
  }
}
