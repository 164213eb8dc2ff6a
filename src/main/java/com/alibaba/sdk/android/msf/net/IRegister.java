/*
 * Registers a worker from an MsfUserDTO; the result's payload type is left open.
 */
package com.alibaba.sdk.android.msf.net;

import com.alibaba.sdk.android.msf.dto.MsfUserDTO;
import com.alibaba.sdk.android.msf.dto.ResultSdk;

/**
 * Worker registration service
 */
public interface IRegister
{
  ResultSdk<?> register(MsfUserDTO user);
}
