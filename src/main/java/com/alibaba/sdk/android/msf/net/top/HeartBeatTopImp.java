package com.alibaba.sdk.android.msf.net.top;

import com.alibaba.sdk.android.msf.dto.HeartBeatRequestDTO;
import com.alibaba.sdk.android.msf.dto.HeartBeatResponseDTO;
import com.alibaba.sdk.android.msf.dto.ResultSdk;
import com.alibaba.sdk.android.msf.net.IHeartBeat;

/**
 * 心跳（TOP 通道）：本 SDK 只有 mtop 一个通道，这里转给 HeartBeatMTopImp。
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
