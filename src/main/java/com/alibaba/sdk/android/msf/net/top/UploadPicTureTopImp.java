package com.alibaba.sdk.android.msf.net.top;

import com.alibaba.sdk.android.msf.dto.ResultSdk;
import com.alibaba.sdk.android.msf.net.IUploadPicture;

/**
 * Picture upload (TOP channel): this SDK has only the mtop channel,
 * so this passes on to UploadPicTureMTopImp.
 */
public class UploadPicTureTopImp implements IUploadPicture
{
  private final IUploadPicture mtop = new UploadPicTureMTopImp();

  @Override
  public ResultSdk<String> uploadPic(String base64Str)
  {
    return mtop.uploadPic(base64Str);
  }
}
