/*
 * Sends one heartbeat, answered by a ResultSdk that wraps a HeartBeatResponseDTO.
 */
package com.alibaba.sdk.android.msf.net;

import com.alibaba.sdk.android.msf.dto.HeartBeatRequestDTO;
import com.alibaba.sdk.android.msf.dto.HeartBeatResponseDTO;
import com.alibaba.sdk.android.msf.dto.ResultSdk;

/**
 * Heartbeat service
 */
public interface IHeartBeat
{
  ResultSdk<HeartBeatResponseDTO> hearBeat(HeartBeatRequestDTO req);
}
