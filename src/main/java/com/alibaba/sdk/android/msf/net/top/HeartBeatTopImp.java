package com.alibaba.sdk.android.msf.net.top;

import com.alibaba.sdk.android.msf.dto.HeartBeatRequestDTO;
import com.alibaba.sdk.android.msf.dto.HeartBeatResponseDTO;
import com.alibaba.sdk.android.msf.dto.ResultSdk;
import com.alibaba.sdk.android.msf.net.IHeartBeat;

/**
 * Heartbeat (TOP channel): this SDK has only the mtop channel,
 * so this passes on to HeartBeatMTopImp.
 */
public class HeartBeatTopImp implements IHeartBeat
{
  private final IHeartBeat mtop = new HeartBeatMTopImp();

  @Override
  public ResultSdk<HeartBeatResponseDTO> hearBeat(HeartBeatRequestDTO req)
  {
    return mtop.hearBeat(req);
  }
}
