package com.e1858.building.utils;

import com.e1858.building.network.DataExtractFunc1;
import com.e1858.building.network.HttpResponse;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Common Observable transformers, for use with compose.
 */
public class ApiTransformers {

    private ApiTransformers() {
    }

    /**
     * Subscribes on the io thread and calls back on the main thread.
     */
    public static <T> Observable.Transformer<T, T> schedulerTransformer() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Takes the data out of an HttpResponse: no response -> ConnectException, failure ->
     * ApiException (see DataExtractFunc1).
     */
    public static <T> Observable.Transformer<HttpResponse<T>, T> responseData() {
        return new Observable.Transformer<HttpResponse<T>, T>() {
            @Override
            public Observable<T> call(Observable<HttpResponse<T>> observable) {
                return observable.flatMap(new DataExtractFunc1<T>());
            }
        };
    }
}
