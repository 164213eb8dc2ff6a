/*
 * Declares the file upload endpoint, posted to its own path, not the shared command path.
 */
package com.e1858.building.network.api;

import okhttp3.MultipartBody;

import com.e1858.building.data.bean.UploadFilePO;
import com.e1858.building.network.HttpResponse;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

/**
 * 上传API
 */

public interface UploadApi {
    /*上传文件*/
    public static final String UPLOAD_FILE = "api/Building/Upload";

    /**
     * Sends a single multipart part with no command header.
     */
    @Multipart
    @POST(UPLOAD_FILE)
    Observable<HttpResponse<UploadFilePO>> uploadFile(@Part MultipartBody.Part part);
}
