package com.alibaba.sdk.android.msf.net.top;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.msf.dto.ResultSdk;
import com.alibaba.sdk.android.msf.net.IUploadPicture;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class UploadPicTureMTopImp implements IUploadPicture
{

  public static final String API = "mtop.msf.picture.upload";

  private String TAG = UploadPicTureMTopImp.class.getSimpleName();

  /**
   * Sends the base64 image through mtop (api mtop.msf.picture.upload, body {"image": base64}), so
   * it goes to the server set by mjmh.server like every other SDK call. The answer is the parsed
   * JSON {success, errorCode, errorMessage, object = image url}.
   */
  public static JSONObject updateByHttp(String base64Str) throws IOException
  {
    Map<String, String> params = new HashMap<String, String>();
    params.put("image", base64Str);
    return MtopU.call(API, "1.0", params);
  }

  @Override
  public ResultSdk<String> uploadPic(String base64Str)
  {
    ResultSdk<String> result = new ResultSdk<String>();
    try
    {
      JSONObject returnJson = updateByHttp(base64Str);
      Boolean success = returnJson.getBoolean("success") == null ? false : true;
      Integer errorCode = returnJson.getInteger("errorCode");
      String errorMessage = returnJson.getString("errorMessage");
      String object = returnJson.getString("object");

      // Success means errorCode is 0. A missing errorCode fails unboxing here and lands in the
      // catch.
      result.setSuccess(errorCode == 0 ? true : false);
      result.setErrorCode(errorCode);
      result.setErrorMessage(errorMessage);
      result.setObject(object);
    }
    catch (Exception e)
    {
      // Any failure, network or parse, reports code -1 with a fixed message.
      result.setErrorCode(-1);
      result.setErrorMessage("服务端错误，请稍后重试。");
    }
    return result;
  }
}
