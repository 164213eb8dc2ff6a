package com.e1858.building.di2;

import android.app.Application;

import c.ab;
import c.t;
import c.w;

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
    private t createHeaderInterceptor(final String versionCode) {
        return new t() {

            @Override
            public ab a(t.a_2 chain) throws IOException {
                ab originalResponse = chain.a(chain.a().e()
                        .b("platform", "android")
                        .b("versioncode", versionCode)
                        .b("Content-Type", "application/json")
                        .a());
                return originalResponse;
            }
        };
    }

    private c.b.a_2 createLoggingInterceptor() {
        c.b.a_2 logging = new c.b.a_2();
        logging.a(c.b.a_2.a_3.BASIC);
        return logging;
    }

    w createOkHttpClient(Application application) {
        w.a_2 builder = new w.a_2();
        try {
            SslUtils.SslConfig sslConfig = SslUtils.createSslConfig(
                    new InputStream[]{
                            application.getAssets().open("mjmh_server.cer")
                    },
                    null, null);
            builder.a(sslConfig.socketFactory, sslConfig.trustManager);
            builder.a(new HostnameVerifier() {

                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return true;
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
        return builder
                .a(createHeaderInterceptor("" + AppUtils.getVersionCode(application)))
                .a(createLoggingInterceptor())
                .a(20, TimeUnit.SECONDS)
                .b(20, TimeUnit.SECONDS)
                .a();
    }

    /**
     * 提供定制化的Gson
     */
    Gson createGson() {
        return new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss ")
                .create();
    }

    /**
     * 提供Retrofit对象
     */
    e.l createRetrofit(w okHttpClient, Gson gson) {
        e.l.a_2 builder = new e.l.a_2();
        if ("release".equals("release")) {
            builder.a("https://api.backend.example:8445/");
        } else {
            builder.a("https://203.0.113.10:8443/");
        }

        builder.a(e.a.a.e_2.a());
        builder.a(e.b.a.a_2.a(gson));
        builder.a(okHttpClient);
        return builder.a();
    }


}
