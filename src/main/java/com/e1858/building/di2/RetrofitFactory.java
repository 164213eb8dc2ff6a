/*
 * Dagger factory for Retrofit: each get call pulls an OkHttpClient and a Gson from their
 * providers, passes them to NetworkModule.createRetrofit, and rejects a null result.
 */
package com.e1858.building.di2;

import okhttp3.OkHttpClient;

import com.google.gson.Gson;

public final class RetrofitFactory implements dagger.internal.Factory<retrofit2.Retrofit> {
    private final NetworkModule module;
    private final javax.inject.Provider<OkHttpClient> okHttpClient;
    private final javax.inject.Provider<Gson> gson;

    public RetrofitFactory(NetworkModule module, javax.inject.Provider<OkHttpClient> okHttpClient, javax.inject.Provider<Gson> gson) {

        // The asserts run only with Java assertions enabled; otherwise a null provider fails only
        // when provideRetrofit calls it.
        assert module != null;
        this.module = module;
        assert okHttpClient != null;
        this.okHttpClient = okHttpClient;
        assert gson != null;
        this.gson = gson;
    }

    @Override
    public retrofit2.Retrofit get() {
        return provideRetrofit();
    }

    public static dagger.internal.Factory<retrofit2.Retrofit> create(NetworkModule module, javax.inject.Provider<OkHttpClient> okHttpClient, javax.inject.Provider<Gson> gson) {
        return new RetrofitFactory(module, okHttpClient, gson);
    }

    public retrofit2.Retrofit provideRetrofit() {

        // Both providers are called on every get, so whether this Retrofit shares a client or Gson
        // with other users depends on how those providers are scoped.
        return dagger.internal.Preconditions.checkNotNull(module.createRetrofit(okHttpClient.get(), gson.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
