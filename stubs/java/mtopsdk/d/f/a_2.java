/*
 * Stand-in for the obfuscated Alibaba MTOP client (mtopsdk, not served by any registry):
 * mtopsdk.d.f.a_2 = the Mtop instance. a(h, ttid) builds a call whose syncRequest() POSTs the
 * request's data JSON to <server>mtop/<apiName>/<version>, where <server> is the system property
 * "mjmh.server" (default https://api.backend.example:8445/), with the served OkHttp. Over TLS it
 * trusts only the app's asset mjmh_server.cer and accepts the host name, as the app's NetworkModule
 * does.
 */
package mtopsdk.d.f;

import android.content.Context;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import mtopsdk.d.c.c_2;
import mtopsdk.d.c.h;
import mtopsdk.d.c.i;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class a_2 {
    private static final String DEFAULT_SERVER = "https://api.backend.example:8445/";
    private static final String CERT_ASSET = "mjmh_server.cer";
    private static final int TIMEOUT_MS = 20 * 1000;
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static a_2 instance;

    private final Context context;
    private final String ttid;
    private OkHttpClient client;

    private a_2(Context context, String ttid) {
        this.context = context;
        this.ttid = ttid;
    }

    /** The one Mtop instance of this process, made on the first call. */
    public static synchronized a_2 a(Context context, String ttid) {
        if (instance == null) {
            instance = new a_2(context.getApplicationContext(), ttid);
        }
        return instance;
    }

    /** The stand-in has one server environment: the mode is not kept. */
    public void a(c_2 envMode) {
    }

    /** Builds a call of the request; ttid goes with it as the header x-ttid. */
    public RequestBuilder a(h request, String ttid) {
        return new RequestBuilder(request, ttid != null ? ttid : this.ttid);
    }

    /** A client that trusts only the certificate in the app's asset mjmh_server.cer. */
    private synchronized OkHttpClient client() throws IOException, GeneralSecurityException {
        if (client == null) {
            InputStream in = context.getAssets().open(CERT_ASSET);
            Certificate cert;
            try {
                cert = CertificateFactory.getInstance("X.509").generateCertificate(in);
            } finally {
                in.close();
            }
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null, null);
            keyStore.setCertificateEntry("mjmh_server", cert);
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(null, tmf.getTrustManagers(), null);
            client = new OkHttpClient.Builder()
                    .sslSocketFactory(ssl.getSocketFactory(), (X509TrustManager) tmf.getTrustManagers()[0])
                    .hostnameVerifier(new HostnameVerifier() {
                        @Override
                        public boolean verify(String hostname, SSLSession session) {
                            return true;
                        }
                    })
                    .connectTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
                    .readTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
                    .build();
        }
        return client;
    }

    public class RequestBuilder {
        private final h request;
        private final String ttid;

        RequestBuilder(h request, String ttid) {
            this.request = request;
            this.ttid = ttid;
        }

        /**
         * Sends the request and waits for the answer (call it off the main thread). The result's
         * body is the server's answer; when no answer came it is an error JSON
         * {"success":false,"errorCode":-1,"errorMessage":...}.
         */
        public i syncRequest() {
            try {
                String server = System.getProperty("mjmh.server", DEFAULT_SERVER);
                Request.Builder call = new Request.Builder()
                        .url(server + "mtop/" + request.a() + "/" + request.b())
                        .post(RequestBody.create(JSON, request.c() != null ? request.c() : "{}"));
                if (ttid != null) {
                    call.header("x-ttid", ttid);
                }
                Response response = client().newCall(call.build()).execute();
                try {
                    int code = response.code();
                    byte[] answer = response.body().bytes();
                    if (answer.length == 0 && code >= 400) {
                        return new i(code, errorJson("HTTP " + code));
                    }
                    return new i(code, answer);
                } finally {
                    response.close();
                }
            } catch (IOException | GeneralSecurityException e) {
                e.printStackTrace();
                return new i(-1, errorJson(e.toString()));
            }
        }
    }

    private static byte[] errorJson(String message) {
        JsonObject json = new JsonObject();
        json.addProperty("success", false);
        json.addProperty("errorCode", -1);
        json.addProperty("errorMessage", message);
        return json.toString().getBytes(UTF_8);
    }
}
