/*
 * Maps each HttpResponse to an Observable so a reply can be unwrapped in a flatMap step. A null
 * response becomes a ConnectException error, statusCode 0 emits the data, and any other status
 * emits an ApiException built from the response.
 */
package com.e1858.building.network;

import rx.functions.Func1;

import io.github.valvanex.mylibrary.utils.LogUtils;

import java.net.ConnectException;

public class DataExtractFunc1<T> implements Func1<HttpResponse<T>, rx.Observable<T>> {


    @Override
    public rx.Observable<T> call(HttpResponse<T> response) {
        LogUtils.d("DataExtractFunc1 " + Thread.currentThread().getName() + "Thread");
        // For Void payloads data is null, so a successful reply still emits one null item that
        // subscribers must accept.
        return response == null ?
                rx.Observable.<T>error((Throwable)new ConnectException())
                : response.isSuccessful() ?
                rx.Observable.just(response.getData())
                : rx.Observable.<T>error((Throwable)new ApiException(response));
    }
}
