package com.e1858.building.di2;

import c.w;

import com.google.gson.Gson;

public final class RetrofitFactory implements a.a.b_2<e.l> {
    private final NetworkModule module;
    private final b.a.a_2<w> okHttpClient;
    private final b.a.a_2<Gson> gson;

    public RetrofitFactory(NetworkModule module, b.a.a_2<w> okHttpClient, b.a.a_2<Gson> gson) {

        assert module != null;
        this.module = module;
        assert okHttpClient != null;
        this.okHttpClient = okHttpClient;
        assert gson != null;
        this.gson = gson;
    }

    @Override
    public e.l b() {
        return provideRetrofit();
    }

    public static a.a.b_2<e.l> create(NetworkModule module, b.a.a_2<w> okHttpClient, b.a.a_2<Gson> gson) {
        return new RetrofitFactory(module, okHttpClient, gson);
    }

    public e.l provideRetrofit() {

        return a.a.d_2.a(module.createRetrofit(okHttpClient.b(), gson.b()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
