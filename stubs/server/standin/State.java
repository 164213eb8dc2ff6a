/*
 * Part of the back-end stand-in: the server's whole state, in memory. It is loaded from seed.json
 * (lists of users, orders, messages, catalogs, ...) and changed only by the calls.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class State {

    /** How long an SMS code may be used. */
    static final long CODE_LIFETIME_MS = 5 * 60 * 1000L;

    public final JsonObject root;
    /** token -> workerId */
    final Map<String, String> tokens = new HashMap<>();
    /** mobile/actionType -> code */
    final Map<String, String[]> codes = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1000;
    String baseUrl = "";

    State(JsonObject root) {
        this.root = root;
    }

    /**
     * Loads seed.json, then every seed-*.json beside it (one per area of the app): their lists are
     * appended, their objects merged; a user whose workerId is known already gets the fields merged.
     * The pictures in files/ beside them are served as files/NAME.
     */
    static State load(File seed) throws IOException {
        State state = new State(read(seed));
        File[] more = seed.getParentFile().listFiles((dir, name) -> name.startsWith("seed-") && name.endsWith(".json"));
        if (more != null) {
            java.util.Arrays.sort(more);
            for (File f : more) {
                state.merge(read(f));
            }
        }
        // Pictures the seed points at (files/NAME), such as the banners: plain placeholders.
        File[] pictures = new File(seed.getParentFile(), "files").listFiles();
        if (pictures != null) {
            for (File f : pictures) {
                state.files.put(f.getName(), Files.readAllBytes(f.toPath()));
            }
        }
        return state;
    }

    private static JsonObject read(File f) throws IOException {
        return new JsonParser().parse(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private void merge(JsonObject part) {
        for (Map.Entry<String, JsonElement> e : part.entrySet()) {
            JsonElement value = e.getValue();
            if (value.isJsonArray()) {
                for (JsonElement item : value.getAsJsonArray()) {
                    JsonObject known = e.getKey().equals("users")
                            ? find("users", "workerId", item.getAsJsonObject().get("workerId").getAsString()) : null;
                    if (known != null) {
                        for (Map.Entry<String, JsonElement> field : item.getAsJsonObject().entrySet()) {
                            known.add(field.getKey(), field.getValue());
                        }
                    } else {
                        list(e.getKey()).add(item);
                    }
                }
            } else if (value.isJsonObject() && root.has(e.getKey()) && root.get(e.getKey()).isJsonObject()) {
                for (Map.Entry<String, JsonElement> field : value.getAsJsonObject().entrySet()) {
                    root.getAsJsonObject(e.getKey()).add(field.getKey(), field.getValue());
                }
            } else {
                root.add(e.getKey(), value);
            }
        }
    }

    /** Seed texts write "{base}" for this server's own address (pictures, pages): filled in once it listens. */
    void setBaseUrl(String url) {
        baseUrl = url;
        fillBase(root, url);
    }

    private static void fillBase(JsonElement e, String url) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> field : e.getAsJsonObject().entrySet()) {
                JsonElement v = field.getValue();
                if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString() && v.getAsString().contains("{base}")) {
                    field.setValue(new com.google.gson.JsonPrimitive(v.getAsString().replace("{base}", url)));
                } else {
                    fillBase(v, url);
                }
            }
        } else if (e.isJsonArray()) {
            com.google.gson.JsonArray array = e.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                JsonElement v = array.get(i);
                if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString() && v.getAsString().contains("{base}")) {
                    array.set(i, new com.google.gson.JsonPrimitive(v.getAsString().replace("{base}", url)));
                } else {
                    fillBase(v, url);
                }
            }
        }
    }

    /** A list of the state (users, orders, ...), made when absent. */
    public JsonArray list(String name) {
        if (!root.has(name)) {
            root.add(name, new JsonArray());
        }
        return root.getAsJsonArray(name);
    }

    /** The first object of a list whose key equals value, or null. */
    public JsonObject find(String list, String key, String value) {
        if (value == null) {
            return null;
        }
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && !o.get(key).isJsonNull() && value.equals(o.get(key).getAsString())) {
                return o;
            }
        }
        return null;
    }

    public JsonObject userByToken(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : find("users", "workerId", id);
    }

    public JsonObject userByMobile(String mobile) {
        return find("users", "mobile", mobile);
    }

    public String newId(String prefix) {
        return prefix + (nextId++);
    }

    public String newToken(JsonObject user) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(token, user.get("workerId").getAsString());
        return token;
    }

    /** Makes an SMS code for (mobile, actionType) and "sends" it: the server's log shows it. */
    public String issueCode(String mobile, int actionType) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile + "/" + actionType, new String[]{code, String.valueOf(System.currentTimeMillis() + CODE_LIFETIME_MS)});
        System.out.println("[stand-in] SMS to " + mobile + " (actionType " + actionType + "): 验证码 " + code);
        return code;
    }

    /** A code is good once, for its mobile and action, until it expires. */
    public void checkCode(String mobile, int actionType, String code) throws BackendServer.Fail {
        String[] sent = codes.get(mobile + "/" + actionType);
        if (sent == null || code == null || !sent[0].equals(code.trim())) {
            throw new BackendServer.Fail(1, "验证码错误");
        }
        if (System.currentTimeMillis() > Long.parseLong(sent[1])) {
            codes.remove(mobile + "/" + actionType);
            throw new BackendServer.Fail(1, "验证码已过期，请重新获取");
        }
        codes.remove(mobile + "/" + actionType);
    }

    /** The last code sent for (mobile, actionType), as the phone would show it. */
    public String lastCode(String mobile, int actionType) {
        String[] sent = codes.get(mobile + "/" + actionType);
        return sent == null ? null : sent[0];
    }

    /** A web page of the app (operation.do?type=N): its title and text from the seed. */
    String page(String type) {
        JsonObject pages = root.has("pages") ? root.getAsJsonObject("pages") : new JsonObject();
        JsonObject page = pages.has(type) ? pages.getAsJsonObject(type) : null;
        String title = page == null ? "页面不存在" : page.get("title").getAsString();
        String text = page == null ? "" : page.get("text").getAsString();
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3><p>" + text + "</p></body></html>";
    }
}
