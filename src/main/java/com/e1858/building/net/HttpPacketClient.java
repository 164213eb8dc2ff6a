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
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 旧版报文协议：请求对象的字段作为 JSON POST 到 {@link AppConstants#BASE_URL} + 命令号，
 * 应答解析为给定的 {@link PacketResp} 子类，在主线程交给回调。
 * 服务器地址可由系统属性 mjmh.server 指定（只换协议、主机和端口，路径不变）。
 * OkHttp 客户端由 di2/NetworkModule 建（HTTPS 只信任 assets/mjmh_server.cer）。
 */
public class HttpPacketClient {

    private static final MediaType JSON = MediaType.parse("application/json; charset=UTF-8");
    private static final Gson GSON = new Gson();
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private static OkHttpClient client;

    private HttpPacketClient() {
    }

    /**
     * 报文的回调，由发请求的页面创建。两个方法都在主线程调用。
     */
    public static abstract class Callback<R extends PacketResp> {

        protected final BaseActivity host;

        protected Callback(BaseActivity host) {
            this.host = host;
        }

        /** 应答成功（statusCode 为 0） */
        public abstract void onSuccess(R response);

        /** 网络错误或应答失败；默认按 ErrorHandler 提示（登录失效时弹出"下线通知"） */
        public void onFailure(Exception e) {
            ErrorHandler.handleError(e, host);
        }
    }

    /**
     * 异步发出报文。showProgress 为 true 时在应答（或失败）前显示页面的加载框。
     */
    public static <R extends PacketResp> void postPacketAsynchronous(AutoFillPacketRequest request,
                                                                     final Class<R> responseClass,
                                                                     final Callback<R> callback,
                                                                     final boolean showProgress) {
        if (showProgress) {
            callback.host.showLoading();
        }
        Request httpRequest = new Request.Builder()
                .url(urlFor(request.getCommand()))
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

    static String urlFor(int command) {
        String url = AppConstants.BASE_URL + command;
        String server = System.getProperty("mjmh.server");
        HttpUrl serverUrl = server == null ? null : HttpUrl.parse(server);
        if (serverUrl != null) {
            url = HttpUrl.parse(url).newBuilder()
                    .scheme(serverUrl.scheme())
                    .host(serverUrl.host())
                    .port(serverUrl.port())
                    .build()
                    .toString();
        }
        return url;
    }

    private static synchronized OkHttpClient getClient(Context context) {
        if (client == null) {
            // 与 Retrofit 同一套 OkHttp 配置（证书、请求头、超时）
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
