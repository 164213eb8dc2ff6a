package com.e1858.building.network;

import f.c.d_2;

import io.github.valvanex.mylibrary.utils.e_2;

import java.net.ConnectException;

public class DataExtractFunc1<T> implements d_2<HttpResponse<T>, f.d_2<T>> {


    @Override
    public f.d_2<T> call(HttpResponse<T> response) {
        e_2.b("DataExtractFunc1 " + Thread.currentThread().getName() + "Thread");
        return response == null ?
                f.d_2.a((Throwable)new ConnectException())
                : response.isSuccessful() ?
                f.d_2.a(response.getData())
                : f.d_2.a((Throwable)new ApiException(response));
    }
}
