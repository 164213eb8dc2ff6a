package com.alibaba.sdk.android.msf.net.top;

import com.alibaba.fastjson.JSON;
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
      // 图片地址以 JSON 数组字符串提交
      params.put("imgUrls", JSON.toJSONString(identify.getImgUrls()));
    }
    return MtopU.result(API, params, String.class);
  }
}
