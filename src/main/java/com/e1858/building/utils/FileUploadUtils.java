package com.e1858.building.utils;

import android.content.Context;

import com.e1858.building.data.bean.UploadFilePO;
import com.e1858.building.network.DataExtractFunc1;
import com.e1858.building.network.api.UploadApi;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;

/**
 * Picture upload
 */
public class FileUploadUtils {

    private FileUploadUtils() {
    }

    /**
     * Compresses and uploads the local pictures one by one, emitting the list of their server URLs
     * in the original order. If one upload fails (the server's failure is an ApiException), the
     * whole Observable fails. It sets no thread; the caller uses subscribeOn.
     */
    public static Observable<List<String>> uploadFiles(final Context context, final UploadApi uploadApi,
                                                       List<String> localPaths) {
        return Observable.from(localPaths)
                .concatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(String path) {
                        return uploadFile(context, uploadApi, path);
                    }
                })
                .toList();
    }

    private static Observable<String> uploadFile(final Context context, final UploadApi uploadApi, final String path) {
        return Observable.defer(new Func0<Observable<MultipartBody.Part>>() {
            @Override
            public Observable<MultipartBody.Part> call() {
                File source = new File(path);
                if (!source.isFile()) {
                    return Observable.error(new FileNotFoundException(path));
                }
                // When compressing fails (e.g. not a decodable picture), upload the original file
                File compressed = ImageCompressor.compressImage(context, path);
                File file = compressed != null ? compressed : source;
                RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                return Observable.just(MultipartBody.Part.createFormData("picture", file.getName(), body));
            }
        }).concatMap(new Func1<MultipartBody.Part, Observable<UploadFilePO>>() {
            @Override
            public Observable<UploadFilePO> call(MultipartBody.Part part) {
                return uploadApi.uploadFile(part).flatMap(new DataExtractFunc1<UploadFilePO>());
            }
        }).map(new Func1<UploadFilePO, String>() {
            @Override
            public String call(UploadFilePO po) {
                return po.getFileUrl();
            }
        });
    }
}
