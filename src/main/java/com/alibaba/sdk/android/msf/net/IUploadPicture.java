package com.alibaba.sdk.android.msf.net;

import com.alibaba.sdk.android.msf.dto.ResultSdk;

/**
 * 图片上传服务：参数为 base64 编码的图片，返回图片地址
 */
public interface IUploadPicture
{
  ResultSdk<String> uploadPic(String base64Str);
}
