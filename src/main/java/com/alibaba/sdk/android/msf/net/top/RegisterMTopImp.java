/*
 * Sends a worker registration to the mtop register API by copying nine MsfUserDTO fields into a
 * parameter map under matching names.
 */
package com.alibaba.sdk.android.msf.net.top;

import com.alibaba.sdk.android.msf.dto.MsfUserDTO;
import com.alibaba.sdk.android.msf.dto.ResultSdk;
import com.alibaba.sdk.android.msf.net.IRegister;

import java.util.HashMap;
import java.util.Map;

/**
 * Worker registration (mtop)
 */
public class RegisterMTopImp implements IRegister
{
  public static final String API = "mtop.msf.worker.register";

  @Override
  public ResultSdk<?> register(MsfUserDTO user)
  {
    Map<String, String> params = new HashMap<String, String>();
    MtopU.put(params, "mobile", user.getMobile());
    MtopU.put(params, "identifyCode", user.getIdentifyCode());
    MtopU.put(params, "name", user.getName());
    MtopU.put(params, "idCard", user.getIdCard());
    MtopU.put(params, "companyName", user.getCompanyName());
    MtopU.put(params, "skill", user.getSkill());
    // picData goes as whatever string the DTO holds; no encoding happens here.
    MtopU.put(params, "picData", user.getPicData());
    MtopU.put(params, "deviceId", user.getDeviceId());
    MtopU.put(params, "mobileCardId", user.getMobileCardId());
    // Typed with MsfUserDTO.class, although the interface promises only ResultSdk<?>, so callers
    // must cast to read the payload as a user.
    return MtopU.result(API, params, MsfUserDTO.class);
  }
}
