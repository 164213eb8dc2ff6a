package com.e1858.building.di2;

import android.app.Application;

import c.w;

public final class OkHttpClientFactory implements a.a.b_2<w> {
    private final NetworkModule module;
    private final b.a.a_2<Application> application;

    public OkHttpClientFactory(NetworkModule module, b.a.a_2<Application> application) {

        assert module != null;
        this.module = module;
        assert application != null;
        this.application = application;
    }

    @Override
    public w b() {
        return provideOkHttpClient();
    }

    public static a.a.b_2<w> create(NetworkModule module, b.a.a_2<Application> application) {
        return new OkHttpClientFactory(module, application);
    }

    public w provideOkHttpClient() {

        return a.a.d_2.a(module.createOkHttpClient(application.b()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
