/*
 * Lazily created singleton that routes sign, uploadPic and identify each to its own implementation
 * field. The constructor fills all three with SignMTopImp, UploadPicTureMTopImp and
 * IdentifyMTopImp, so the first getInstance call fixes that choice. initTop and initMTop fill only
 * fields that are still null.
 */
package com.alibaba.sdk.android.msf.net.model;

import com.alibaba.sdk.android.msf.dto.IdentifyCodeReqDTO;
import com.alibaba.sdk.android.msf.dto.MsfIdentifyDTO;
import com.alibaba.sdk.android.msf.dto.ResultSdk;
import com.alibaba.sdk.android.msf.net.IIdentify;
import com.alibaba.sdk.android.msf.net.ISign;
import com.alibaba.sdk.android.msf.net.IUploadPicture;
import com.alibaba.sdk.android.msf.net.top.IdentifyMTopImp;
import com.alibaba.sdk.android.msf.net.top.IdentifyTopImp;
import com.alibaba.sdk.android.msf.net.top.SignMTopImp;
import com.alibaba.sdk.android.msf.net.top.SignTopImp;
import com.alibaba.sdk.android.msf.net.top.UploadPicTureMTopImp;
import com.alibaba.sdk.android.msf.net.top.UploadPicTureTopImp;

public class VerifyModel implements IIdentify, ISign, IUploadPicture
{
  private static VerifyModel instance;
  private ISign              isign;
  private IUploadPicture     iuploadpic;
  private IIdentify          iidentify;

  private VerifyModel()
  {
    initMTop();
  }

  public static VerifyModel getInstance()
  {
    if (instance == null)
    {
      instance = new VerifyModel();
    }
    return instance;
  }

  @Override
  public ResultSdk<String> identify(MsfIdentifyDTO identify)
  {
    return iidentify.identify(identify);
  }

  public void initMTop()
  {
    if (isign == null)
    {
      isign = new SignMTopImp();
    }
    if (iuploadpic == null)
    {
      iuploadpic = new UploadPicTureMTopImp();
    }
    if (iidentify == null)
    {
      iidentify = new IdentifyMTopImp();
    }

  }

  /**
   * The constructor leaves no field null, so calling this afterwards changes nothing unless a
   * field has been emptied. Each field is tested separately, so Top and MTop variants can end up
   * mixed when only some fields are empty.
   */
  public void initTop()
  {
    if (isign == null)
    {
      isign = new SignTopImp();
    }
    if (iuploadpic == null)
    {
      iuploadpic = new UploadPicTureTopImp();
    }
    if (iidentify == null)
    {
      iidentify = new IdentifyTopImp();
    }
  }

  @Override
  public ResultSdk<String> sign(IdentifyCodeReqDTO request)
  {

    return isign.sign(request);
  }

  /**
   * The base64 string is handed on unchanged. With the default UploadPicTureMTopImp it becomes the
   * body of an HTTP POST.
   */
  @Override
  public ResultSdk<String> uploadPic(String base64Str)
  {
    return iuploadpic.uploadPic(base64Str);
  }

}
