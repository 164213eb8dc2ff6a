/*
 * Part of the back-end stand-in: the "me" tab (banner views, avatar, profile and service info),
 * the worker's messages, his sub-workers (list, search, classify a mobile, bind, delete), his help
 * tickets and the feedback he sends.
 * State (seed-me.json, whose top documents the shapes): lists messages, tickets, feedbacks; banner
 * field views; user field headId (the head worker of a sub-worker). Seed dates are given as _day
 * (days from today) and _at ("HH:mm"), from which createTime / feedbackTime are filled at start.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import standin.BackendServer.Call;
import standin.BackendServer.Fail;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class MeApis {

    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm";

    private MeApis() {
    }

    static void register(BackendServer s) {
        fillDates(s.state, "messages", "createTime");
        fillDates(s.state, "tickets", "feedbackTime");
        // 广告位浏览计数
        s.on(40040, c -> {
            c.me();
            JsonObject banner = c.state.find("banners", "id", c.required("bannerID", "广告"));
            if (banner == null) {
                throw new Fail(1, "广告不存在");
            }
            banner.addProperty("views", banner.has("views") ? banner.get("views").getAsInt() + 1 : 1);
            return null;
        });
        // 修改头像
        s.on(20016, c -> {
            JsonObject me = c.me();
            String url = c.required("avatarUrl", "头像");
            me.addProperty("headPortrait", url);
            return url;
        });
        s.on(20015, MeApis::editProfile);
        s.on(20014, MeApis::editServiceInfo);
        s.on(20024, MeApis::messages);
        // Delete messages (one, or several separated by commas)
        s.on(20026, c -> {
            String me = id(c.me());
            List<JsonObject> gone = new ArrayList<>();
            for (String msgId : c.required("msgIds", "消息").split(",")) {
                JsonObject msg = c.state.find("messages", "msgId", msgId.trim());
                if (msg == null || !me.equals(Orders.str(msg, "workerId"))) {
                    throw new Fail(1, "消息不存在");
                }
                gone.add(msg);
            }
            for (JsonObject msg : gone) {
                c.state.list("messages").remove(msg);
            }
            return null;
        });
        s.on(40014, c -> workers(c, ""));
        s.on(40018, c -> workers(c, c.str("queryKey") == null ? "" : c.str("queryKey").trim()));
        s.on(40019, MeApis::classify);
        // Bind a registered independent worker as a sub-worker
        s.on(40020, c -> {
            JsonObject me = c.me();
            String mobile = c.required("phoneNum", "手机号");
            if (kind(c.state, me, mobile) != 1) {
                throw new Fail(1, "该手机号不能绑定");
            }
            c.state.checkCode(mobile, 1, c.str("code"));
            JsonObject worker = c.state.userByMobile(mobile);
            worker.addProperty("headId", id(me));
            worker.addProperty("workerType", 3);
            return null;
        });
        // Release a sub-worker: the orders transferred to him go back to the foreman
        s.on(40022, c -> {
            JsonObject sub = mySub(c, c.required("workerID", "工人"));
            sub.remove("headId");
            sub.addProperty("workerType", 0);
            for (JsonElement e : c.state.list("orders")) {
                JsonObject order = e.getAsJsonObject();
                if (id(sub).equals(Orders.str(order, "_sub"))) {
                    order.remove("_sub");
                    order.addProperty("isTurn", false);
                }
            }
            return null;
        });
        s.on(40035, MeApis::tickets);
        // 删除求助
        s.on(40039, c -> {
            JsonObject ticket = c.state.find("tickets", "ID", c.required("problemID", "求助"));
            if (ticket == null || !id(c.me()).equals(Orders.str(ticket, "worker"))) {
                throw new Fail(1, "求助不存在");
            }
            c.state.list("tickets").remove(ticket);
            return null;
        });
        // Feedback (feedBackType 2, pictures allowed) and courses wanted (feedBackType 1)
        s.on(20074, c -> {
            JsonObject me = c.me();
            JsonObject feedback = new JsonObject();
            feedback.addProperty("worker", id(me));
            feedback.addProperty("feedBackType", c.integer("feedBackType", 0));
            feedback.addProperty("content", c.required("content", "内容"));
            feedback.addProperty("orderNumber", c.str("orderNumber"));
            JsonElement urls = c.body.get("urls");
            feedback.add("urls", urls != null && urls.isJsonArray() ? urls : new JsonArray());
            feedback.addProperty("time", Orders.now());
            c.state.list("feedbacks").add(feedback);
            return null;
        });
    }

    private static String id(JsonObject user) {
        return user.get("workerId").getAsString();
    }

    /** Sets key ("yyyy-MM-dd HH:mm") of each item of a list that has _day and _at. */
    private static void fillDates(State state, String list, String key) {
        for (JsonElement e : state.list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("_day") && o.has("_at")) {
                o.addProperty(key, Orders.day(o.get("_day").getAsInt()) + " " + o.get("_at").getAsString());
            }
        }
    }

    /** A copy without the server's own keys. */
    private static JsonObject view(JsonObject o, String... drop) {
        JsonObject copy = Orders.view(o);
        for (String key : drop) {
            copy.remove(key);
        }
        return copy;
    }

    /** Days from the start of that day to the start of today (0 today, 1 yesterday, ...). */
    private static long daysAgo(String time) {
        try {
            Date at = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(time);
            Date today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(Orders.day(0));
            return Math.round((today.getTime() - at.getTime()) / 86400000.0);
        } catch (ParseException | NullPointerException e) {
            return Long.MAX_VALUE;
        }
    }

    /** The newest first, then offset / count. */
    private static JsonArray page(List<JsonObject> items, String timeKey, Call c, String... drop) {
        items.sort((a, b) -> String.valueOf(Orders.str(b, timeKey)).compareTo(String.valueOf(Orders.str(a, timeKey))));
        int offset = Math.max(0, c.integer("offset", 0));
        int count = c.integer("count", 10);
        JsonArray page = new JsonArray();
        for (int i = offset; i < items.size() && i < offset + count; i++) {
            page.add(view(items.get(i), drop));
        }
        return page;
    }

    private static Object editProfile(Call c) throws Fail {
        JsonObject user = c.str("userID") == null ? c.me() : mySub(c, c.str("userID"));
        String mobile = c.str("spareMobile");
        if (mobile != null && !mobile.matches("1\\d{10}")) {
            throw new Fail(1, "紧急联系电话格式不正确");
        }
        for (String key : new String[]{"province", "city", "district", "street", "address", "spareLinkman", "spareMobile"}) {
            if (c.str(key) != null) {
                user.addProperty(key, c.str(key));
            }
        }
        // The answer is the caller (the app stores it as the current user), also when a sub-worker is changed
        return AccountApis.entity(c.me());
    }

    private static Object editServiceInfo(Call c) throws Fail {
        JsonObject me = c.me();
        JsonElement types = c.body.get("serviceTypes");
        if (types == null || !types.isJsonArray() || types.getAsJsonArray().size() == 0) {
            throw new Fail(1, "请选择服务类型");
        }
        JsonObject info = me.has("serviceInfo") ? me.getAsJsonObject("serviceInfo") : new JsonObject();
        for (String key : new String[]{"serviceTypes", "serviceProvince", "serviceCity", "serviceDistricts",
                "serviceWorkersTypes", "serviceTime", "servicePersons", "serviceCarCount", "serviceCarPower", "pickupAddress"}) {
            if (c.body.has(key)) {
                info.add(key, c.body.get(key));
            }
        }
        JsonElement streets = c.body.get("serviceStreet");
        if (streets != null && streets.isJsonArray()) {
            // In ServiceInfo the streets are a comma-separated string, in UserEntity.serviceStreets an array
            List<String> codes = new ArrayList<>();
            for (JsonElement street : streets.getAsJsonArray()) {
                codes.add(street.getAsString());
            }
            info.addProperty("serviceStreet", String.join(",", codes));
            me.add("serviceStreets", streets);
        }
        me.add("serviceInfo", info);
        me.addProperty("serviceProvince", Orders.str(info, "serviceProvince"));
        me.addProperty("serviceCity", Orders.str(info, "serviceCity"));
        return AccountApis.entity(me);
    }

    /** flag 0 unread / 1 read; dateType 0 all, 1 today, 2 within a week, 3 older; messageCount = unread total. */
    private static Object messages(Call c) throws Fail {
        String me = id(c.me());
        boolean read = c.integer("flag", 0) == 1;
        int dateType = c.integer("dateType", 0);
        List<JsonObject> found = new ArrayList<>();
        int unread = 0;
        for (JsonElement e : c.state.list("messages")) {
            JsonObject msg = e.getAsJsonObject();
            if (!me.equals(Orders.str(msg, "workerId"))) {
                continue;
            }
            boolean isRead = msg.has("isRead") && msg.get("isRead").getAsBoolean();
            unread += isRead ? 0 : 1;
            long days = daysAgo(Orders.str(msg, "createTime"));
            boolean inDate = dateType == 1 ? days == 0 : dateType == 2 ? days < 7 : dateType != 3 || days >= 7;
            if (isRead == read && inDate) {
                found.add(msg);
            }
        }
        JsonObject dto = new JsonObject();
        dto.addProperty("messageCount", unread);
        dto.add("messageList", page(found, "createTime", c, "workerId"));
        return dto;
    }

    /** The caller's sub-worker workerId, else refused. */
    private static JsonObject mySub(Call c, String workerId) throws Fail {
        JsonObject me = c.me();
        JsonObject sub = c.state.find("users", "workerId", workerId);
        if (sub == null || !id(me).equals(Orders.str(sub, "headId"))) {
            throw new Fail(1, "该工人不是您的下属工人");
        }
        return sub;
    }

    /** The caller's sub-workers (WorkerInfos) whose name, mobile or worker number holds key. */
    private static Object workers(Call c, String key) throws Fail {
        String me = id(c.me());
        JsonArray list = new JsonArray();
        for (JsonElement e : c.state.list("users")) {
            JsonObject u = e.getAsJsonObject();
            if (!me.equals(Orders.str(u, "headId"))) {
                continue;
            }
            String name = Orders.str(u, "realName");
            if (!key.isEmpty() && !(String.valueOf(name).contains(key) || String.valueOf(Orders.str(u, "mobile")).contains(key)
                    || String.valueOf(Orders.str(u, "workerNumber")).contains(key))) {
                continue;
            }
            list.add(workerInfos(c.state, u));
        }
        return list;
    }

    private static JsonObject workerInfos(State state, JsonObject u) {
        JsonObject info = u.has("serviceInfo") ? u.getAsJsonObject("serviceInfo") : new JsonObject();
        JsonObject w = new JsonObject();
        w.addProperty("userID", id(u));
        w.addProperty("headImageUrl", Orders.str(u, "headPortrait"));
        w.addProperty("workerName", Orders.str(u, "realName"));
        w.addProperty("realNameAuthStatue", String.valueOf(u.get("realNameAuthState").getAsInt()));
        int executing = 0;
        int finished = 0;
        for (JsonElement e : state.list("orders")) {
            JsonObject order = e.getAsJsonObject();
            if (id(u).equals(Orders.str(order, "_sub"))) {
                if (Orders.isStatus(order, 8)) {
                    finished++;
                } else if (Orders.isStatus(order, 16, 4, 17, 6, 18, 7)) {
                    executing++;
                }
            }
        }
        w.addProperty("hasOrderCount", executing);
        w.addProperty("finishCount", finished);
        w.addProperty("workerNum", Orders.str(u, "workerNumber"));
        w.addProperty("workerPhoneNum", Orders.str(u, "mobile"));
        w.add("serviceTypes", info.has("serviceTypes") ? info.get("serviceTypes") : new JsonArray());
        w.add("serviceWorkersTypes", info.has("serviceWorkersTypes") ? info.get("serviceWorkersTypes") : new JsonArray());
        w.add("serviceDistricts", info.has("serviceDistricts") ? info.get("serviceDistricts") : new JsonArray());
        w.addProperty("serviceProvince", Orders.str(info, "serviceProvince"));
        w.addProperty("serviceCity", Orders.str(info, "serviceCity"));
        w.addProperty("workerType", u.get("workerType").getAsInt());
        for (String key : new String[]{"address", "province", "city", "district", "street"}) {
            w.addProperty(key, Orders.str(u, key));
        }
        return w;
    }

    /**
     * What the mobile is to the caller: 0 not registered, 1 independent worker (may be bound),
     * 2 foreman, 3 service provider, 4 the caller or already his, 5 someone else's sub-worker.
     */
    private static int kind(State state, JsonObject me, String mobile) {
        JsonObject u = state.userByMobile(mobile);
        if (u == null || u.has("pending")) {
            return 0;
        }
        String head = Orders.str(u, "headId");
        if (u == me || id(me).equals(head)) {
            return 4;
        }
        if (head != null) {
            return 5;
        }
        int type = u.get("workerType").getAsInt();
        return type == 1 ? 2 : type == 2 ? 3 : 1;
    }

    /** 40019: the add-worker code (actionType 1) is checked, not used up (40020 or 20001 follows). */
    private static Object classify(Call c) throws Fail {
        JsonObject me = c.me();
        String mobile = c.required("phoneNum", "手机号");
        String[] sent = c.state.codes.get(mobile + "/1");
        String code = c.str("code");
        if (sent == null || code == null || !sent[0].equals(code.trim())) {
            throw new Fail(1, "验证码错误");
        }
        if (System.currentTimeMillis() > Long.parseLong(sent[1])) {
            throw new Fail(1, "验证码已过期，请重新获取");
        }
        JsonObject type = new JsonObject();
        type.addProperty("type", kind(c.state, me, mobile));
        return type;
    }

    /** state 0 all or Status 1..4; feedbackTime 0 today, 1 three days, 2 a week, 3 a month, 4 three months, 5 a year. */
    private static Object tickets(Call c) throws Fail {
        String me = id(c.me());
        int state = c.integer("state", 0);
        int[] windows = {1, 3, 7, 30, 90, 365};
        int time = c.integer("feedbackTime", 5);
        int window = windows[Math.max(0, Math.min(5, time))];
        String key = c.str("problemKey");
        String orderNum = c.str("orderNum");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : c.state.list("tickets")) {
            JsonObject t = e.getAsJsonObject();
            if (me.equals(Orders.str(t, "worker"))
                    && (state == 0 || t.get("Status").getAsInt() == state)
                    && daysAgo(Orders.str(t, "feedbackTime")) < window
                    && (key == null || String.valueOf(Orders.str(t, "feedbackContent")).contains(key))
                    && (orderNum == null || String.valueOf(Orders.str(t, "orderNumber")).contains(orderNum))) {
                found.add(t);
            }
        }
        JsonArray page = page(found, "feedbackTime", c, "worker", "replies");
        // {base} in picture URLs is this service's address
        return new JsonParser().parse(page.toString().replace("{base}", c.state.baseUrl));
    }
}
