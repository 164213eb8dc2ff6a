/*
 * Turns a HeartBeatRequestDTO into a string map keyed by the heartbeat API's parameter names. It
 * then hands the map, with the API name, to MtopU.result, which produces the ResultSdk.
 */
package com.alibaba.sdk.android.msf.net.top;

import com.alibaba.sdk.android.msf.dto.HeartBeatRequestDTO;
import com.alibaba.sdk.android.msf.dto.HeartBeatResponseDTO;
import com.alibaba.sdk.android.msf.dto.ResultSdk;
import com.alibaba.sdk.android.msf.net.IHeartBeat;

import java.util.HashMap;
import java.util.Map;

/**
 * Heartbeat (mtop): returns the token, all skills, the good-rating rate and the heartbeat interval
 */
public class HeartBeatMTopImp implements IHeartBeat
{
  /**
   * The mtop API that every heartbeat call targets; HeartBeatTopImp also ends up here.
   */
  public static final String API = "mtop.msf.worker.heartbeat";

  @Override
  public ResultSdk<HeartBeatResponseDTO> hearBeat(HeartBeatRequestDTO req)
  {
    Map<String, String> params = new HashMap<String, String>();
    MtopU.put(params, "token", req.getToken());
    MtopU.put(params, "mobile", req.getMobile());
    MtopU.put(params, "deviceId", req.getDeviceId());
    MtopU.put(params, "mobileCardId", req.getMobileCardId());
    MtopU.put(params, "ttid", req.getTtid());
    MtopU.put(params, "lon", req.getLon());
    MtopU.put(params, "lat", req.getLat());
    // The class argument fixes the ResultSdk payload type as HeartBeatResponseDTO.
    return MtopU.result(API, params, HeartBeatResponseDTO.class);
  }
}
