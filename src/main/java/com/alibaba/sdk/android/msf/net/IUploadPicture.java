package com.alibaba.sdk.android.msf.net;

import com.alibaba.sdk.android.msf.dto.ResultSdk;

/**
 * Picture upload service: the parameter is the base64-encoded picture, returns the picture URL
 */
public interface IUploadPicture
{
  ResultSdk<String> uploadPic(String base64Str);
}
