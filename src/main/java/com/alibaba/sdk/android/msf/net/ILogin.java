/*
 * Logs a worker in from an MsfUserDTO, returning a ResultSdk.
 */
package com.alibaba.sdk.android.msf.net;

import com.alibaba.sdk.android.msf.dto.MsfUserDTO;
import com.alibaba.sdk.android.msf.dto.ResultSdk;

/**
 * Log-in service
 */
public interface ILogin
{
  ResultSdk<MsfUserDTO> login(MsfUserDTO user);
}
