/*
 * Stand-in for the app's back end (the real server can't be had): a small HTTPS server on loopback
 * that keeps its state in memory, loaded at start from seed.json beside this file, and answers the
 * app's calls from that state and the request:
 *   POST api/Building/Worker   JSON packet, header "command: NNNNN" -> HttpResponse envelope
 *   POST api/Building/Upload   multipart part "picture"             -> UploadFilePO with a fileUrl
 *   GET  files/ID              the uploaded bytes, or a seed picture (files/ beside seed.json)
 *   GET  api/Building/operation.do?type=N   the app's web pages (agreement, rules, ...)
 *   POST mtop/API/VERSION      the embedded SDK's mtop calls
 *   POST upload                the embedded SDK's picture upload (base64 body), answered as mtop's
 * Run: java standin.BackendServer [port]   (port 0 or none: a free port); it prints its base URL.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BackendServer {

    /** statusCode of a call whose token is unknown or ended. */
    public static final int CODE_TOKEN_INVALID = 10001;

    /** One call's handler: returns the envelope's data, or throws Fail. */
    public interface Api {
        Object handle(Call call) throws Fail;
    }

    /** A refused call: statusCode, errorMsg and, where the app reads it, data. */
    public static class Fail extends Exception {
        final int code;
        final Object data;

        public Fail(int code, String msg) {
            this(code, msg, null);
        }

        public Fail(int code, String msg, Object data) {
            super(msg);
            this.code = code;
            this.data = data;
        }
    }

    /** The request of one call, and the state it works on. */
    public static class Call {
        public final JsonObject body;
        public final State state;
        /** Set by a handler to answer a top-level token (log-in). */
        public String answerToken;

        Call(JsonObject body, State state) {
            this.body = body;
            this.state = state;
        }

        /** The calling worker, from the packet's token. */
        public JsonObject me() throws Fail {
            JsonObject user = state.userByToken(str("token"));
            if (user == null) {
                throw new Fail(CODE_TOKEN_INVALID, "登录已失效，请重新登录");
            }
            return user;
        }

        public String str(String key) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        public int integer(String key, int def) {
            String s = str(key);
            try {
                return s == null || s.isEmpty() ? def : (int) Double.parseDouble(s);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public String required(String key, String what) throws Fail {
            String s = str(key);
            if (s == null || s.trim().isEmpty()) {
                throw new Fail(1, what + "不能为空");
            }
            return s;
        }
    }

    public final State state;
    final Map<Integer, Api> apis = new HashMap<>();
    private final Map<String, Api> mtopApis = new HashMap<>();
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private HttpsServer server;

    public BackendServer(State state) {
        this.state = state;
        Orders.normalize(state);
        AccountApis.register(this);
        AppointApis.register(this);
        TmallApis.register(this);
        AgendaApis.register(this);
        WalletApis.register(this);
        MeApis.register(this);
        OnSiteApis.register(this);
        DetailsApis.register(this);
        OrderListApis.register(this);
        SchoolApis.register(this);
        // 订单详情
        on(40006, c -> Orders.view(Orders.mine(c)));
    }

    public void on(int command, Api api) {
        apis.put(command, api);
    }

    public void onMtop(String apiName, Api api) {
        mtopApis.put(apiName, api);
    }

    /** Starts on 127.0.0.1; port 0 takes a free port. */
    public static BackendServer start(int port) throws Exception {
        BackendServer s = new BackendServer(State.load(new File(dir(), "seed.json")));
        s.listen(port);
        return s;
    }

    static File dir() {
        return new File(System.getProperty("standin.dir", "stubs/server"));
    }

    void listen(int port) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(dir(), "server.p12"))) {
            ks.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::serve);
        server.start();
        state.setBaseUrl(baseUrl());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "https://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            if (path.equals("/api/Building/Worker")) {
                answerJson(ex, worker(ex.getRequestHeaders().getFirst("command"), body));
            } else if (path.equals("/api/Building/Upload")) {
                answerJson(ex, upload(ex.getRequestHeaders().getFirst("Content-Type"), body));
            } else if (path.startsWith("/files/")) {
                byte[] file = state.files.get(path.substring("/files/".length()));
                answer(ex, file == null ? 404 : 200, "image/jpeg", file == null ? new byte[0] : file);
            } else if (path.equals("/api/Building/operation.do")) {
                String q = ex.getRequestURI().getQuery();
                answer(ex, 200, "text/html; charset=utf-8", state.page(q == null ? "" : q.replace("type=", ""))
                        .getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/mtop/")) {
                answerJson(ex, mtop(path.substring("/mtop/".length()), body));
            } else if (path.equals("/upload")) {
                // The SDK's picture upload: the body is the picture in base64, the answer as mtop's.
                JsonObject image = new JsonObject();
                image.addProperty("image", new String(body, StandardCharsets.UTF_8));
                answerJson(ex, mtop("mtop.msf.picture.upload", image.toString().getBytes(StandardCharsets.UTF_8)));
            } else {
                answer(ex, 404, "text/plain", new byte[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
            answer(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private JsonObject worker(String commandHeader, byte[] body) {
        int command = commandHeader == null ? 0 : Integer.parseInt(commandHeader.trim());
        JsonObject envelope = new JsonObject();
        envelope.addProperty("command", command);
        Api api = apis.get(command);
        JsonObject packet = parse(body);
        Call call = new Call(packet, state);
        try {
            if (api == null) {
                throw new Fail(404, "不支持的请求: " + command);
            }
            Object data;
            synchronized (state) {
                data = api.handle(call);
            }
            envelope.addProperty("statusCode", 0);
            envelope.add("data", gson.toJsonTree(data));
            if (call.answerToken != null) {
                envelope.addProperty("token", call.answerToken);
            }
        } catch (Fail f) {
            envelope.addProperty("statusCode", f.code);
            envelope.addProperty("errorMsg", f.getMessage());
            if (f.data != null) {
                envelope.add("data", gson.toJsonTree(f.data));
            }
        }
        return envelope;
    }

    private JsonObject mtop(String apiAndVersion, byte[] body) {
        String name = apiAndVersion.contains("/") ? apiAndVersion.substring(0, apiAndVersion.indexOf('/')) : apiAndVersion;
        JsonObject answer = new JsonObject();
        Api api = mtopApis.get(name);
        try {
            if (api == null) {
                throw new Fail(404, "unknown api " + name);
            }
            Object data;
            synchronized (state) {
                data = api.handle(new Call(parse(body), state));
            }
            // As the SDK reads it: errorCode 0 is success, the result is in object
            answer.addProperty("success", true);
            answer.addProperty("errorCode", 0);
            answer.addProperty("errorMessage", "");
            answer.add("object", gson.toJsonTree(data));
        } catch (Fail f) {
            answer.addProperty("success", false);
            answer.addProperty("errorCode", f.code);
            answer.addProperty("errorMessage", f.getMessage());
            if (f.data != null) {
                answer.add("object", gson.toJsonTree(f.data));
            }
        }
        return answer;
    }

    /** Keeps the multipart part "picture" and answers where it can be fetched. */
    private JsonObject upload(String contentType, byte[] body) {
        JsonObject envelope = new JsonObject();
        String boundary = contentType == null || !contentType.contains("boundary=") ? null
                : contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "").trim();
        byte[] file = boundary == null ? null : Multipart.part(body, boundary, "picture");
        if (file == null) {
            envelope.addProperty("statusCode", 1);
            envelope.addProperty("errorMsg", "没有收到图片");
            return envelope;
        }
        String id;
        synchronized (state) {
            id = state.newId("F") + ".jpg";
            state.files.put(id, file);
        }
        JsonObject po = new JsonObject();
        po.addProperty("fileName", id);
        po.addProperty("fileUrl", baseUrl() + "files/" + id);
        po.addProperty("fileSize", file.length);
        po.addProperty("midiaType", "image/jpeg");
        envelope.addProperty("statusCode", 0);
        envelope.add("data", po);
        return envelope;
    }

    private static JsonObject parse(byte[] body) {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            return new JsonObject();
        }
        JsonElement e = new JsonParser().parse(text);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private void answerJson(HttpExchange ex, JsonObject json) throws IOException {
        answer(ex, 200, "application/json; charset=utf-8", gson.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static void answer(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("back-end stand-in listening on " + s.baseUrl());
    }
}
