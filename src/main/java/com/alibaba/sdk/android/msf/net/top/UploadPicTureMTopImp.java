/*
 * Uploads a base64 image string with a plain HTTP POST and turns the JSON reply into a
 * ResultSdk<String>. uploadPic calls updateByHttp, then copies errorCode, errorMessage and object
 * from the reply, with success meaning errorCode 0.
 */
package com.alibaba.sdk.android.msf.net.top;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.msf.dto.ResultSdk;
import com.alibaba.sdk.android.msf.net.IUploadPicture;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UploadPicTureMTopImp implements IUploadPicture
{

  private String TAG = UploadPicTureMTopImp.class.getSimpleName();

  /**
   * The server base comes from the mjmh.server system property or a fixed default, with upload
   * appended. Timeouts are one second to connect and two to read. The body is the string's bytes
   * in the platform default charset, and the reply is read in 500-char chunks before parsing.
   */
  public static JSONObject updateByHttp(String base64Str) throws IOException
  {
    String imageUrl = System.getProperty("mjmh.server", "https://upload-portal.example/") + "upload";
    URL url = new URL(imageUrl);
    HttpURLConnection conn = null;
    OutputStream os = null;
    InputStreamReader is = null;
    try
    {
      conn = (HttpURLConnection) url.openConnection();
      conn.setRequestMethod("POST");
      conn.setConnectTimeout(1000);
      conn.setReadTimeout(2 * 1000);
      os = conn.getOutputStream();
      os.write(base64Str.getBytes());
      os.flush();
      InputStream inputStream = conn.getInputStream();
      is = new InputStreamReader(inputStream);
      JSONObject returnJson = JSON.parseObject(IO.toString(is, 500));
      return returnJson;
    }
    finally
    {
      IO.close(os);
      IO.close(is);
      conn.disconnect();
    }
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

      // A reply without errorCode leaves it null, so unboxing it for the comparison throws. The
      // catch then reports code -1, as it does for network or parse failures.
      result.setSuccess(errorCode == 0 ? true : false);
      result.setErrorCode(errorCode);
      result.setErrorMessage(errorMessage);
      result.setObject(object);
    }
    catch (Exception e)
    {
      result.setErrorCode(-1);
      result.setErrorMessage("服务端错误，请稍后重试。");
    }
    return result;
  }
}
