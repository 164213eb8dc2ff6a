package com.e1858.building.net;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.e1858.building.AppConstants;
import com.e1858.building.base.BaseActivity;
import com.e1858.building.bean.PacketResp;
import com.e1858.building.di2.NetworkModule;
import com.e1858.building.di2.OkHttpClientFactory;
import com.e1858.building.httppackage.AutoFillPacketRequest;
import com.e1858.building.network.ApiException;
import com.e1858.building.network.HttpResponse;
import com.e1858.building.utils.ErrorHandler;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;


import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Legacy packet protocol: the request object's fields are POSTed as JSON to
 * {@link AppConstants#BASE_URL} + the command number, and the response is parsed into the given
 * {@link PacketResp} subclass and handed to the callback on the main thread. The OkHttp client is
 * built by di2/NetworkModule (HTTPS trusts only assets/mjmh_server.cer).
 */
public class HttpPacketClient {

    private static final MediaType JSON = MediaType.parse("application/json; charset=UTF-8");
    private static final Gson GSON = new Gson();
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private static OkHttpClient client;

    private HttpPacketClient() {
    }

    /**
     * Callback of a packet, created by the screen sending the request. Both methods are called on
     * the main thread.
     */
    public static abstract class Callback<R extends PacketResp> {

        protected final BaseActivity host;

        protected Callback(BaseActivity host) {
            this.host = host;
        }

        /** The response succeeded (statusCode 0) */
        public abstract void onSuccess(R response);

        /** Network or response failure; ErrorHandler shows it by default (下线通知 if logged out) */
        public void onFailure(Exception e) {
            ErrorHandler.handleError(e, host);
        }
    }

    /**
     * Sends the packet asynchronously. When showProgress is true, the screen's loading dialog shows
     * until the response (or failure).
     */
    public static <R extends PacketResp> void postPacketAsynchronous(AutoFillPacketRequest request,
                                                                     final Class<R> responseClass,
                                                                     final Callback<R> callback,
                                                                     final boolean showProgress) {
        if (showProgress) {
            callback.host.showLoading();
        }
        Request httpRequest = new Request.Builder()
                .url(AppConstants.BASE_URL + request.getCommand())
                .post(RequestBody.create(JSON, GSON.toJson(request)))
                .build();
        getClient(callback.host).newCall(httpRequest).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, showProgress, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    R packet = GSON.fromJson(response.body().string(), responseClass);
                    if (packet == null) {
                        throw new IOException("empty answer");
                    }
                    if (packet.isSuccessful()) {
                        deliver(callback, showProgress, packet, null);
                    } else {
                        HttpResponse<Void> failure = new HttpResponse<Void>();
                        failure.setStatusCode(packet.getStatusCode());
                        failure.setErrorMsg(packet.getErrorMsg());
                        deliver(callback, showProgress, null, new ApiException(failure));
                    }
                } catch (IOException e) {
                    deliver(callback, showProgress, null, e);
                } catch (JsonParseException e) {
                    deliver(callback, showProgress, null, new IOException("bad answer", e));
                } finally {
                    response.close();
                }
            }
        });
    }

    private static <R extends PacketResp> void deliver(final Callback<R> callback, final boolean showProgress,
                                                       final R packet, final Exception error) {
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (showProgress) {
                    callback.host.hideLoading();
                }
                if (error == null) {
                    callback.onSuccess(packet);
                } else {
                    callback.onFailure(error);
                }
            }
        });
    }

    private static synchronized OkHttpClient getClient(Context context) {
        if (client == null) {
            // The same OkHttp setup as Retrofit's (certificate, headers, timeouts)
            final Application application = (Application) context.getApplicationContext();
            client = OkHttpClientFactory.create(new NetworkModule(), new javax.inject.Provider<Application>() {
                @Override
                public Application get() {
                    return application;
                }
            }).get();
        }
        return client;
    }
}
