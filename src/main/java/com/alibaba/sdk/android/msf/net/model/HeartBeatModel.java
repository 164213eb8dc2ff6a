/*
 * Lazily created singleton that forwards heartbeat requests to one IHeartBeat held in a field. The
 * constructor installs HeartBeatMTopImp, and initMTop, initTop and setIheartbeat change which
 * implementation later hearBeat calls reach.
 */
package com.alibaba.sdk.android.msf.net.model;

import com.alibaba.sdk.android.msf.dto.HeartBeatRequestDTO;
import com.alibaba.sdk.android.msf.dto.HeartBeatResponseDTO;
import com.alibaba.sdk.android.msf.dto.ResultSdk;
import com.alibaba.sdk.android.msf.net.IHeartBeat;
import com.alibaba.sdk.android.msf.net.top.HeartBeatMTopImp;
import com.alibaba.sdk.android.msf.net.top.HeartBeatTopImp;

public class HeartBeatModel implements IHeartBeat
{
  private static HeartBeatModel instance;
  private IHeartBeat            iheartbeat;

  private HeartBeatModel()
  {
    initMTop();
  }

  public static HeartBeatModel getInstance()
  {
    if (instance == null)
    {
      instance = new HeartBeatModel();
    }
    return instance;
  }

  public IHeartBeat getIheartbeat()
  {
    return iheartbeat;
  }

  @Override
  public ResultSdk<HeartBeatResponseDTO> hearBeat(HeartBeatRequestDTO req)
  {

    return iheartbeat.hearBeat(req);
  }

  public void initMTop()
  {
    if (iheartbeat == null)
    {
      iheartbeat = new HeartBeatMTopImp();
    }
  }

  /**
   * Acts only while the field is empty. The constructor already set HeartBeatMTopImp, so switching
   * to HeartBeatTopImp needs setIheartbeat(null) first, or a HeartBeatTopImp passed to
   * setIheartbeat directly.
   */
  public void initTop()
  {
    if (iheartbeat == null)
    {
      iheartbeat = new HeartBeatTopImp();
    }
  }

  public void setIheartbeat(IHeartBeat iheartbeat)
  {
    this.iheartbeat = iheartbeat;
  }

}
