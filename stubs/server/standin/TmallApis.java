/*
 * Part of the back-end stand-in: the Tmall check. The embedded Tmall SDK's mtop calls (the SDK
 * worker's log-in with an SMS code, registration, heartbeat, sign-in at the customer's, the check
 * with or without the customer's code, picture upload) and the app's report (20059) and result
 * (20054) of that check. The Tmall orders are the app's orders: goods with from 2 carry the Tmall
 * order id (tmOrderId), the order carries the merchant's outerId; the customer's code is the order's
 * checkCode. The SDK workers are the list "msfWorkers" {mobile, name, idCard, companyName, skill,
 * status 1 approved / 0 in review}; server-only keys: _deviceId and _token of the log-in,
 * goods _tmIdentified / _tmImgUrls / _tmNoCode, order _tmSigned / _tmReported / _tmResult (the last result).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import standin.BackendServer.Call;
import standin.BackendServer.Fail;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class TmallApis {

    /** actionType under which the SDK's log-in codes are kept (State.issueCode / lastCode). */
    public static final int LOGIN_CODE = 1004;
    /** The SDK's answer codes: log in again, not registered, registration in review. */
    static final int CODE_RELOGIN = 311;
    static final int CODE_NOT_REGISTERED = 304;
    static final int CODE_IN_REVIEW = 100001;
    /** The app's answer codes of 20059: too early (advance write-off), already checked (normal write-off). */
    static final int CODE_TOO_EARLY = 10005;
    static final int CODE_CHECKED = 10006;

    private TmallApis() {
    }

    static void register(BackendServer s) {
        s.onMtop("mtop.msf.worker.sendlogincode", c -> {
            c.state.issueCode(mobile(c, "mobile"), LOGIN_CODE);
            return null;
        });
        s.onMtop("mtop.msf.worker.login", TmallApis::login);
        s.onMtop("mtop.msf.worker.register", TmallApis::registerWorker);
        // Heartbeat: all skills; a worker logged in on this device also gets a token
        s.onMtop("mtop.msf.worker.heartbeat", c -> {
            JsonObject answer = new JsonObject();
            JsonObject worker = c.state.find("msfWorkers", "mobile", c.str("mobile"));
            if (worker != null && same(Orders.str(worker, "_deviceId"), c.str("deviceId"))) {
                answer.addProperty("token", Orders.str(worker, "_token"));
            }
            answer.addProperty("skill", c.state.root.get("msfSkills").getAsString());
            return answer;
        });
        s.onMtop("mtop.msf.order.sign", c -> {
            loggedIn(c, c.str("mobile"), c.str("token"));
            JsonObject order = tmallOrder(c.state, c.str("outerId"), c.str("orderIds"));
            if (empty(c.str("lat")) || empty(c.str("lon"))) {
                throw new Fail(1, "无法定位，请开启定位后再签到");
            }
            order.addProperty("_tmSigned", Orders.now());
            return null;
        });
        s.onMtop("mtop.msf.order.identify", TmallApis::identify);
        s.onMtop("mtop.msf.picture.upload", c -> {
            byte[] image;
            try {
                image = Base64.getDecoder().decode(c.required("image", "图片"));
            } catch (IllegalArgumentException e) {
                throw new Fail(1, "图片格式不正确");
            }
            String id = c.state.newId("F") + ".jpg";
            c.state.files.put(id, image);
            return c.state.baseUrl + "files/" + id;
        });
        s.on(20059, TmallApis::reportGoMsf);
        s.on(20054, TmallApis::postCheckResult);
    }

    private static String mobile(Call c, String key) throws Fail {
        String mobile = c.required(key, "手机号");
        if (!mobile.matches("1\\d{10}")) {
            throw new Fail(1, "手机号格式不正确");
        }
        return mobile;
    }

    private static Object login(Call c) throws Fail {
        String mobile = mobile(c, "mobile");
        String code = c.required("identifyCode", "验证码");
        JsonObject worker = c.state.find("msfWorkers", "mobile", mobile);
        if (worker == null || worker.get("status").getAsInt() != 1) {
            // Not registered or under review: the code is kept for the registration
            if (!code.equals(c.state.lastCode(mobile, LOGIN_CODE))) {
                throw new Fail(1, "验证码错误");
            }
            if (worker == null) {
                throw new Fail(CODE_NOT_REGISTERED, "该手机号还未注册，请先注册");
            }
            throw new Fail(CODE_IN_REVIEW, "注册信息审核中", user(worker));
        }
        c.state.checkCode(mobile, LOGIN_CODE, code);
        worker.addProperty("_deviceId", String.valueOf(c.str("deviceId")));
        worker.addProperty("_token", c.state.newId("MT") + Long.toHexString(System.nanoTime()));
        JsonObject user = user(worker);
        user.addProperty("loginTime", System.currentTimeMillis());
        return user;
    }

    private static Object registerWorker(Call c) throws Fail {
        String mobile = mobile(c, "mobile");
        String name = c.required("name", "姓名");
        String idCard = c.required("idCard", "身份证号");
        JsonObject worker = c.state.find("msfWorkers", "mobile", mobile);
        if (worker != null && worker.get("status").getAsInt() == 1) {
            throw new Fail(1, "该手机号已注册");
        }
        c.state.checkCode(mobile, LOGIN_CODE, c.str("identifyCode"));
        if (worker == null) {
            worker = new JsonObject();
            worker.addProperty("mobile", mobile);
            c.state.list("msfWorkers").add(worker);
        }
        worker.addProperty("name", name);
        worker.addProperty("idCard", idCard);
        worker.addProperty("companyName", c.str("companyName"));
        worker.addProperty("skill", c.str("skill"));
        worker.addProperty("status", 0);
        throw new Fail(CODE_IN_REVIEW, "注册信息已提交，等待审核", user(worker));
    }

    /** The SDK worker as the SDK reads it (MsfUserDTO). */
    private static JsonObject user(JsonObject worker) {
        JsonObject user = new JsonObject();
        for (String key : new String[]{"mobile", "name", "idCard", "companyName", "skill", "status"}) {
            if (worker.has(key)) {
                user.add(key, worker.get(key));
            }
        }
        return user;
    }

    /** The SDK worker logged in on the calling device (and holding token when one is sent), else 311. */
    private static JsonObject loggedIn(Call c, String mobile, String token) throws Fail {
        JsonObject worker = c.state.find("msfWorkers", "mobile", mobile);
        if (worker == null || !worker.has("_deviceId") || !same(Orders.str(worker, "_deviceId"), c.str("deviceId"))
                || (!empty(token) && !token.equals(Orders.str(worker, "_token")))) {
            throw new Fail(CODE_RELOGIN, "登录已失效，请重新登录");
        }
        return worker;
    }

    /** The app's order of outerId whose Tmall goods include every id of orderIds (comma-separated). */
    private static JsonObject tmallOrder(State state, String outerId, String orderIds) throws Fail {
        JsonObject order = state.find("orders", "outerId", outerId);
        if (order == null || empty(orderIds) || tmallGoods(order, orderIds) == null) {
            throw new Fail(1, "订单不存在");
        }
        return order;
    }

    /** The goods of the order carrying the Tmall ids, or null when one id is not among them. */
    private static List<JsonObject> tmallGoods(JsonObject order, String orderIds) {
        List<JsonObject> goods = new ArrayList<>();
        for (String id : orderIds.split(",")) {
            JsonObject found = null;
            for (JsonElement e : order.getAsJsonArray("goodsInfos")) {
                JsonObject g = e.getAsJsonObject();
                if (id.trim().equals(Orders.str(g, "tmOrderId")) && g.get("from").getAsInt() == 2) {
                    found = g;
                }
            }
            if (found == null) {
                return null;
            }
            goods.add(found);
        }
        return goods;
    }

    private static Object identify(Call c) throws Fail {
        String mobile = c.str("identifyUserMobile");
        loggedIn(c, mobile, null);
        JsonObject order = tmallOrder(c.state, c.str("outId"), c.str("orderIds"));
        List<JsonObject> goods = tmallGoods(order, c.str("orderIds"));
        for (JsonObject g : goods) {
            if (g.get("checkStatus").getAsInt() != 0 || g.has("_tmIdentified")) {
                throw new Fail(1, "该订单已核销");
            }
        }
        JsonArray imgUrls;
        try {
            imgUrls = new JsonParser().parse(c.str("imgUrls") == null ? "[]" : c.str("imgUrls")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new Fail(1, "图片地址格式不正确");
        }
        if (imgUrls.size() == 0) {
            throw new Fail(1, "至少需要一张照片");
        }
        String code = c.str("identifyCode");
        if (code == null) {
            // No write-off code: written off by photos and location, and Tmall sends the buyer an SMS to confirm
            if (empty(c.str("identifyLatitude")) || empty(c.str("identifyLongitude"))) {
                throw new Fail(1, "无法定位请使用核销码核销");
            }
            System.out.println("[stand-in] SMS to " + order.get("buyerMobile").getAsString() + ": 师傅已上门安装，请确认");
        } else if (!code.trim().equals(Orders.str(order, "checkCode"))) {
            throw new Fail(1, "核销码错误");
        }
        for (JsonObject g : goods) {
            g.addProperty("_tmIdentified", Orders.now());
            g.add("_tmImgUrls", imgUrls);
            g.addProperty("_tmNoCode", code == null);
        }
        return null;
    }

    private static Object reportGoMsf(Call c) throws Fail {
        JsonObject order = Orders.mine(c, 7);
        if (!same(Orders.str(order, "outerId"), c.str("outerId"))) {
            throw new Fail(1, "外部订单号不符");
        }
        List<JsonObject> goods = tmallGoods(order, c.required("tmallOrderIds", "天猫订单号"));
        if (goods == null) {
            throw new Fail(1, "天猫订单号不符");
        }
        boolean pending = false;
        for (JsonObject g : goods) {
            pending |= g.get("checkStatus").getAsInt() == 0;
        }
        if (!pending || order.has("checkCompleted") && order.get("checkCompleted").getAsBoolean()) {
            throw new Fail(CODE_CHECKED, "天猫订单已核销，请直接核销");
        }
        Date checkTime = parse(Orders.str(order, "checkTime"));
        if (checkTime != null && checkTime.after(new Date())) {
            throw new Fail(CODE_TOO_EARLY, "未到天猫核销时间，请于 " + Orders.str(order, "checkTime") + " 后完成核销");
        }
        order.addProperty("_tmReported", c.str("tmallOrderIds"));
        return null;
    }

    private static Object postCheckResult(Call c) throws Fail {
        JsonObject me = c.me();
        JsonObject result;
        try {
            result = new JsonParser().parse(c.required("tmailCheckResult", "核销结果")).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Fail(1, "核销结果格式不正确");
        }
        String outerId = result.has("outerId") && !result.get("outerId").isJsonNull() ? result.get("outerId").getAsString() : null;
        String orderIds = result.has("orderIds") && !result.get("orderIds").isJsonNull() ? result.get("orderIds").getAsString() : "";
        JsonObject order = c.state.find("orders", "outerId", outerId);
        List<JsonObject> goods = order == null ? null : tmallGoods(order, orderIds);
        if (goods == null || !Orders.of(c.state, me).contains(order)) {
            throw new Fail(Orders.CODE_NOT_AVAILABLE, "此订单已不是您的");
        }
        if (!Orders.isStatus(order, 6, 7, 18)) {
            throw new Fail(Orders.CODE_NOT_IN_STATE, "订单状态已改变，请刷新");
        }
        order.add("_tmResult", result);
        if (!result.has("verifysuccess") || !result.get("verifysuccess").getAsBoolean()) {
            // Not written off (such as back after signing in only): the order stays as it is
            return null;
        }
        for (JsonObject g : goods) {
            if (!g.has("_tmIdentified")) {
                throw new Fail(1, "天猫核销未完成，请重新核销");
            }
        }
        for (JsonObject g : goods) {
            g.addProperty("checkStatus", 1);
        }
        order.addProperty("checkCompleted", true);
        order.addProperty("orderStatus", 8);
        order.addProperty("finishTime", Orders.now());
        return null;
    }

    private static Date parse(String time) {
        if (empty(time)) {
            return null;
        }
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"}) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(time);
            } catch (java.text.ParseException ignored) {
                // next pattern
            }
        }
        return null;
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static boolean same(String a, String b) {
        return String.valueOf(a).equals(String.valueOf(b));
    }
}
