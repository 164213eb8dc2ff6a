/*
 * Part of the back-end stand-in: accounts, session and SMS codes (log-in, register in two steps,
 * service info, real-name authentication, find / change password, log-out, the user's data).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import standin.BackendServer.Call;
import standin.BackendServer.Fail;

/**
 * Handlers for the account commands, each registered on the server under a numeric command id.
 * Stored users are JsonObjects in the state's "users" list. The flags "pending" (step one of
 * registration done) and "resetAllowed" (code checked for a password reset) mark half-finished
 * flows between two calls. A handler answers with its return value, or with null for no data, and
 * refuses with a Fail carrying a code and a message.
 */
final class AccountApis {

    /** Keys of a stored user that never leave the server. */
    private static final String[] PRIVATE_KEYS = {"password", "walletPassword", "headId", "clientId", "pending", "resetAllowed"};

    private AccountApis() {
    }

    /** The user as the app sees it (UserEntity). */
    static JsonObject entity(JsonObject user) {
        // Deep copy by serialising and parsing again, so removing the private keys below leaves
        // the stored user untouched.
        JsonObject copy = new JsonParser().parse(user.toString()).getAsJsonObject();
        for (String key : PRIVATE_KEYS) {
            copy.remove(key);
        }
        // The service info is always given (an empty object when not filled in): the personal info and service info
        // screens read it without null checks
        if (!copy.has("serviceInfo")) {
            copy.add("serviceInfo", new JsonObject());
        }
        return copy;
    }

    static void register(BackendServer s) {
        s.on(20004, AccountApis::login);
        // Log-out: the token sent in the body is dropped from the state's token map.
        s.on(20009, c -> {
            c.me();
            c.state.tokens.remove(c.str("token"));
            return null;
        });
        s.on(20005, AccountApis::sendCode);
        s.on(20001, AccountApis::registerWorker);
        s.on(20002, AccountApis::completeInfo);
        s.on(20003, AccountApis::authenticate);
        // Step one of find-password. registered runs before checkCode, so an unknown or pending
        // mobile fails with "not registered" before any code is checked. A code of action type 2
        // then sets the flag that 20017 requires.
        s.on(20010, c -> {
            String mobile = c.required("mobile", "手机号");
            JsonObject user = registered(c.state, mobile);
            c.state.checkCode(mobile, 2, c.str("verify"));
            user.addProperty("resetAllowed", true);
            return null;
        });
        // Step two of find-password. Removing the flag after the new password is stored makes the
        // check one-time: a second reset needs a new code.
        s.on(20017, c -> {
            JsonObject user = registered(c.state, c.required("mobile", "手机号"));
            if (!user.has("resetAllowed")) {
                throw new Fail(1, "请先验证手机号");
            }
            user.addProperty("password", c.required("passwordNew", "新密码"));
            user.remove("resetAllowed");
            return null;
        });
        s.on(20018, c -> {
            JsonObject me = c.me();
            // The old password must equal the stored one exactly.
            if (!me.get("password").getAsString().equals(c.str("oldPwd"))) {
                throw new Fail(1, "原密码错误");
            }
            me.addProperty("password", c.required("pwdNew", "新密码"));
            return null;
        });
        s.on(20011, c -> {
            JsonObject types = new JsonObject();
            types.add("serviceTypes", c.state.list("serviceTypes"));
            types.add("workerTypes", c.state.list("workerTypes"));
            return types;
        });
        s.on(20013, c -> {
            JsonObject data = new JsonObject();
            data.add("userInfo", entity(c.me()));
            data.add("bannerInfo", bannerInfo(c.state));
            return data;
        });
        s.on(40041, c -> c.state.root.getAsJsonObject("config"));
        // Collects each requested worker type name that is also in tmallCategories.
        // JsonArray.contains compares elements with equals, so "x" matches "x". For ["a","b"]
        // where only "b" is listed, the call fails with 10007 and ["b"] as its data.
        s.on(40042, c -> {
            JsonArray tmall = new JsonArray();
            JsonElement names = c.body.get("serviceWorkersTypes");
            if (names != null && names.isJsonArray()) {
                for (JsonElement name : names.getAsJsonArray()) {
                    if (c.state.list("tmallCategories").contains(name)) {
                        tmall.add(name);
                    }
                }
            }
            if (tmall.size() > 0) {
                throw new Fail(10007, "以下工种为天猫类目，请选择天猫类目", tmall);
            }
            return null;
        });
    }

    /**
     * A pending user has only passed step one of registration, so here it counts as not
     * registered.
     */
    private static JsonObject registered(State state, String mobile) throws Fail {
        JsonObject user = state.userByMobile(mobile);
        if (user == null || user.has("pending")) {
            throw new Fail(1, "该手机号未注册");
        }
        return user;
    }

    private static Object login(Call c) throws Fail {
        JsonObject user = c.state.userByMobile(c.str("username"));
        // Unknown mobile, pending account and wrong password all get the same message.
        if (user == null || user.has("pending") || !user.get("password").getAsString().equals(c.str("password"))) {
            throw new Fail(1, "账号或密码错误");
        }
        // An account keeps only its latest log-in
        c.state.tokens.values().removeIf(id -> id.equals(user.get("workerId").getAsString()));
        if (c.str("clientId") != null) {
            user.addProperty("clientId", c.str("clientId"));
        }
        c.answerToken = c.state.newToken(user);
        JsonObject entity = entity(user);
        entity.addProperty("token", c.answerToken);
        return entity;
    }

    private static Object sendCode(Call c) throws Fail {
        String mobile = c.required("mobile", "手机号");
        int actionType = c.integer("actionType", 0);
        // Whole-string match: 11 digits starting with 1, e.g. 13800000000 passes and 2380000000
        // fails.
        if (!mobile.matches("1\\d{10}")) {
            throw new Fail(1, "手机号格式不正确");
        }
        // Wallet code requests carry no token (GetVerifyCodeReqPacket): 20019 checks the worker's own mobile
        if (actionType == 2 || actionType == 4) {
            registered(c.state, mobile);
        }
        c.state.issueCode(mobile, actionType);
        return null;
    }

    /**
     * Registration. Type 0 is step one: check the code and create a pending user. Any other type
     * is step two: without workerHeadId it finishes the pending user as workerType 0. With
     * workerHeadId it creates a crew member (workerType 3) in a single call, and the code is
     * checked here instead.
     */
    private static Object registerWorker(Call c) throws Fail {
        String mobile = c.required("mobile", "手机号");
        JsonObject known = c.state.userByMobile(mobile);
        if (c.integer("type", 0) == 0) {
            // A mobile that is already fully registered is refused. A pending one may repeat step
            // one.
            if (known != null && !known.has("pending")) {
                throw new Fail(1, "该手机号已注册");
            }
            c.state.checkCode(mobile, 1, c.str("verify"));
            // A repeated step one reuses the pending user, so its workerId stays the same.
            if (known == null) {
                known = newUser(c.state, mobile);
                known.addProperty("pending", true);
            }
            return known.get("workerId").getAsString();
        }
        String headId = c.str("workerHeadId");
        JsonObject user;
        if (headId == null) {
            if (known == null || !known.has("pending")) {
                throw new Fail(1, "请先验证手机号");
            }
            user = known;
            user.remove("pending");
            user.addProperty("workerType", 0);
        } else {
            // Any existing user, pending or not, blocks crew-member registration.
            if (known != null) {
                throw new Fail(1, "该手机号已注册");
            }
            if (c.state.find("users", "workerId", headId) == null) {
                throw new Fail(1, "工长不存在");
            }
            c.state.checkCode(mobile, 1, c.str("verify"));
            user = newUser(c.state, mobile);
            user.addProperty("workerType", 3);
            user.addProperty("headId", headId);
        }
        user.addProperty("password", c.required("password", "密码"));
        String name = c.required("workerRealName", "姓名");
        user.addProperty("realName", name);
        user.addProperty("workerName", name);
        // Pairs of request key and stored key; the request's "area" is stored as "district".
        for (String[] key : new String[][]{{"province", "province"}, {"city", "city"}, {"area", "district"},
                {"street", "street"}, {"address", "address"}}) {
            user.addProperty(key[1], c.str(key[0]));
        }
        return user.get("workerId").getAsString();
    }

    /**
     * Adds the user to the "users" list at once, before the caller sets the password or the
     * pending flag. The workerNumber is "NO" followed by the new workerId. realNameAuthState
     * starts at -1 (not submitted).
     */
    private static JsonObject newUser(State state, String mobile) {
        JsonObject user = new JsonObject();
        user.addProperty("workerId", state.newId("W"));
        user.addProperty("mobile", mobile);
        user.addProperty("userName", mobile);
        user.addProperty("workerNumber", "NO" + user.get("workerId").getAsString());
        user.addProperty("realNameAuthState", -1);
        user.addProperty("isInfoCompleted", false);
        user.addProperty("isSetMoneyPwd", false);
        user.addProperty("levelStatus", 0);
        user.addProperty("totalMoney", 0);
        state.list("users").add(user);
        return user;
    }

    private static Object completeInfo(Call c) throws Fail {
        // The user is looked up by the userId in the body, not by a session.
        JsonObject user = c.state.find("users", "workerId", c.str("userId"));
        if (user == null) {
            throw new Fail(1, "用户不存在");
        }
        JsonObject info = user.has("serviceInfo") ? user.getAsJsonObject("serviceInfo") : new JsonObject();
        for (String key : new String[]{"serviceProvince", "serviceCity", "serviceDistricts", "serviceTypes",
                "serviceWorkersTypes", "tmSerWorkTypes"}) {
            // Only keys present in the body are copied, so earlier service values that are not
            // sent are kept.
            if (c.body.has(key)) {
                info.add(key, c.body.get(key));
            }
        }
        JsonElement streets = c.body.get("serviceStreet");
        // For example ["s1","s2"] gives serviceInfo.serviceStreet "s1,s2", while the array is
        // stored as serviceStreets.
        if (streets != null && streets.isJsonArray()) {
            // In ServiceInfo the streets are a comma-separated string, in UserEntity.serviceStreets an array
            StringBuilder joined = new StringBuilder();
            for (JsonElement street : streets.getAsJsonArray()) {
                joined.append(joined.length() > 0 ? "," : "").append(street.getAsString());
            }
            info.addProperty("serviceStreet", joined.toString());
            user.add("serviceStreets", streets);
        }
        user.add("serviceInfo", info);
        user.addProperty("serviceProvince", c.str("serviceProvince"));
        user.addProperty("serviceCity", c.str("serviceCity"));
        user.addProperty("isInfoCompleted", true);
        return entity(user);
    }

    private static Object authenticate(Call c) throws Fail {
        JsonObject user = c.state.find("users", "workerId", c.str("userId"));
        if (user == null) {
            throw new Fail(1, "用户不存在");
        }
        String id = c.required("IDNumber", "身份证号");
        JsonElement pictures = c.body.get("pictureUrls");
        // Refused unless pictureUrls is an array of at least three entries.
        if (pictures == null || !pictures.isJsonArray() || pictures.getAsJsonArray().size() < 3) {
            throw new Fail(1, "请上传3张身份证照片");
        }
        user.addProperty("IDNumber", id);
        user.addProperty("realName", c.required("workerRealName", "姓名"));
        user.add("authPictureUrls", pictures);
        // 0 marks the authentication as submitted; newUser starts at -1.
        user.addProperty("realNameAuthState", 0);
        return null;
    }

    /**
     * Builds four parallel arrays (ids, titles, links, images), one entry per banner in list
     * order, so index i of each array belongs to the same banner. "{base}" inside any value is
     * replaced with the state's baseUrl.
     */
    private static JsonObject bannerInfo(State state) {
        JsonObject info = new JsonObject();
        String[][] keys = {{"bannerIDs", "id"}, {"bannerTitles", "title"}, {"bannerLinks", "link"}, {"imgUrls", "img"}};
        for (String[] key : keys) {
            JsonArray values = new JsonArray();
            for (JsonElement banner : state.list("banners")) {
                String v = banner.getAsJsonObject().get(key[1]).getAsString();
                values.add(v.replace("{base}", state.baseUrl));
            }
            info.add(key[0], values);
        }
        return info;
    }
}
