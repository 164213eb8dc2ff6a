/*
 * Dagger factory that gets the Application from its provider and builds a new OkHttpClient through
 * NetworkModule.createOkHttpClient on every get call; a null client is rejected with an exception.
 */
package com.e1858.building.di2;

import android.app.Application;

import okhttp3.OkHttpClient;

public final class OkHttpClientFactory implements dagger.internal.Factory<OkHttpClient> {
    private final NetworkModule module;
    private final javax.inject.Provider<Application> application;

    public OkHttpClientFactory(NetworkModule module, javax.inject.Provider<Application> application) {

        // These asserts run only when Java assertions are enabled; otherwise a null argument
        // surfaces only when get dereferences it.
        assert module != null;
        this.module = module;
        assert application != null;
        this.application = application;
    }

    @Override
    public OkHttpClient get() {
        return provideOkHttpClient();
    }

    public static dagger.internal.Factory<OkHttpClient> create(NetworkModule module, javax.inject.Provider<Application> application) {
        return new OkHttpClientFactory(module, application);
    }

    public OkHttpClient provideOkHttpClient() {

        return dagger.internal.Preconditions.checkNotNull(module.createOkHttpClient(application.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
