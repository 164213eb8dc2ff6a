package com.alibaba.sdk.android.msf.net.top;

import com.alibaba.sdk.android.msf.dto.ResultSdk;
import com.alibaba.sdk.android.msf.net.IUploadPicture;

/**
 * 图片上传（TOP 通道）：本 SDK 只有 mtop 一个通道，这里转给 UploadPicTureMTopImp。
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
