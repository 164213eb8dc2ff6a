/*
 * Asks the mtop send-login-code API to send a code to a mobile number, passing the number and the
 * channel as parameters.
 */
package com.alibaba.sdk.android.msf.net.top;

import com.alibaba.sdk.android.msf.dto.ResultSdk;
import com.alibaba.sdk.android.msf.net.ISendLoginCode;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the log-in verification code (mtop)
 */
public class SendLonginCodeMTopImp implements ISendLoginCode
{
  public static final String API = "mtop.msf.worker.sendlogincode";

  @Override
  public ResultSdk<?> sendlogincode(String phoneNumber, Integer channel)
  {
    Map<String, String> params = new HashMap<String, String>();
    MtopU.put(params, "mobile", phoneNumber);
    // channel arrives as an Integer and is handed to MtopU.put as it is, unlike the mobile, which
    // is a String.
    MtopU.put(params, "channel", channel);
    return MtopU.result(API, params, String.class);
  }
}
