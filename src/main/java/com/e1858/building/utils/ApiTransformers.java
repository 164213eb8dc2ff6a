package com.e1858.building.utils;

import com.e1858.building.network.DataExtractFunc1;
import com.e1858.building.network.HttpResponse;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 常用的 Observable 变换，配合 compose 使用。
 */
public class ApiTransformers {

    private ApiTransformers() {
    }

    /**
     * 在 io 线程订阅，在主线程回调。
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
     * 取出 HttpResponse 的 data：无响应 -> ConnectException，失败 -> ApiException（见 DataExtractFunc1）。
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
