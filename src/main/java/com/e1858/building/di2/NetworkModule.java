/*
 * Builds the networking stack. The OkHttpClient gets a certificate loaded from the app's assets,
 * common headers, basic logging and 20-second timeouts. The Gson gets a fixed date format, and the
 * Retrofit instance joins the two with an RxJava call adapter. The di2 factories call these
 * methods to supply each object.
 */
package com.e1858.building.di2;

import android.app.Application;

import okhttp3.Response;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import com.e1858.building.utils.SslUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.github.valvanex.mylibrary.utils.AppUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

public final class NetworkModule {


    /**
     * 添加统一的header
     */
    private Interceptor createHeaderInterceptor(final String versionCode) {
        return new Interceptor() {

            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                // The headers are added to a copy of each request before it is sent; the response
                // comes back unchanged.
                Response originalResponse = chain.proceed(chain.request().newBuilder()
                        .addHeader("platform", "android")
                        .addHeader("versioncode", versionCode)
                        .addHeader("Content-Type", "application/json")
                        .build());
                return originalResponse;
            }
        };
    }

    private okhttp3.logging.HttpLoggingInterceptor createLoggingInterceptor() {
        okhttp3.logging.HttpLoggingInterceptor logging = new okhttp3.logging.HttpLoggingInterceptor();
        // BASIC logs only the request and response lines, not headers or bodies.
        logging.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.BASIC);
        return logging;
    }

    OkHttpClient createOkHttpClient(Application application) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        try {
            // The certificate is read from the asset mjmh_server.cer; if that throws an
            // IOException, the trace is printed and the client is built without the custom SSL
            // settings.
            SslUtils.SslConfig sslConfig = SslUtils.createSslConfig(
                    new InputStream[]{
                            application.getAssets().open("mjmh_server.cer")
                    },
                    null, null);
            builder.sslSocketFactory(sslConfig.socketFactory, sslConfig.trustManager);
            builder.hostnameVerifier(new HostnameVerifier() {

                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return true;
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
        return builder
                .addInterceptor(createHeaderInterceptor("" + AppUtils.getVersionCode(application)))
                .addInterceptor(createLoggingInterceptor())
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
    }

    /**
     * 提供定制化的Gson
     */
    Gson createGson() {
        return new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .create();
    }

    /**
     * 提供Retrofit对象
     */
    retrofit2.Retrofit createRetrofit(OkHttpClient okHttpClient, Gson gson) {
        retrofit2.Retrofit.Builder builder = new retrofit2.Retrofit.Builder();
        if ("release".equals("release")) {
            // The server address can be set by the system property mjmh.server
            builder.baseUrl(System.getProperty("mjmh.server", "https://api.backend.example:8445/"));
        } else {
            builder.baseUrl(System.getProperty("mjmh.server", "https://203.0.113.10:8443/"));
        }

        // The RxJava adapter lets API interface methods return Observables, as the presenter uses
        // them. The Gson converter uses the Gson passed in, so its date format applies to request
        // and response bodies.
        builder.addCallAdapterFactory(retrofit2.adapter.rxjava.RxJavaCallAdapterFactory.create());
        builder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gson));
        builder.client(okHttpClient);
        return builder.build();
    }


}
