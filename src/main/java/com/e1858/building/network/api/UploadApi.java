package com.e1858.building.network.api;

import c.v;

import com.e1858.building.data.bean.UploadFilePO;
import com.e1858.building.network.HttpResponse;

import e.c.l;
import e.c.o;
import e.c.q;

import f.d_2;

/**
 * 上传API
 */

public interface UploadApi {
    /*上传文件*/
    public static final String UPLOAD_FILE = "api/Building/Upload";

    /**
     * Uses its own UPLOAD_FILE path and carries no "command:" value, unlike the worker calls.
     */
    @l
    @o(a = UPLOAD_FILE)
    d_2<HttpResponse<UploadFilePO>> uploadFile(@q v.b_2 part);
}
