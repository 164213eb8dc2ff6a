/*
 * Part of the back-end stand-in: the orders of the state and how they leave the server.
 * An order is stored in the shape the app reads (OrderDtails / BriefOrder keys); keys starting with
 * "_" are the server's own and never leave it:
 *   _worker  workerId of the holder        _sub   workerId of the sub-worker it was transferred to
 *   _day     visit day, days from today    _slot  visit time slot "HH:mm-HH:mm"
 *   _lat/_lng the customer's location      _violation  forced sign-in
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import standin.BackendServer.Call;
import standin.BackendServer.Fail;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class Orders {

    /** statusCode of a call on an order that is not the caller's or not in the state the call needs. */
    static final int CODE_NOT_IN_STATE = 10002;
    static final int CODE_NOT_AVAILABLE = 10004;

    private Orders() {
    }

    /**
     * Dates of the seed are days from today: fills reserveTime and time from _day and _slot. Each
     * order's robOrderAddress (shown on a new order's details) is its full address.
     */
    static void normalize(State state) {
        for (JsonElement e : state.list("orders")) {
            JsonObject o = e.getAsJsonObject();
            o.addProperty("robOrderAddress", o.get("orderFullAddress").getAsString());
            if (o.has("_day") && o.has("_slot")) {
                setVisit(o, day(o.get("_day").getAsInt()), o.get("_slot").getAsString());
            }
            if (o.has("_demandDay")) {
                o.addProperty("userDemandTime", day(o.get("_demandDay").getAsInt()) + " " + o.get("_demandSlot").getAsString());
            }
        }
    }

    /** Sets the visit time: reserveTime "yyyy-MM-dd HH:mm-HH:mm", yuDoorTime and time (the start). */
    static void setVisit(JsonObject order, String date, String slot) {
        order.addProperty("reserveTime", date + " " + slot);
        // 上门时间戳：时段开始时刻
        order.addProperty("yuDoorTime", date + " " + slot.substring(0, 5) + ":00");
        try {
            Date start = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(date + " " + slot.substring(0, 5));
            order.addProperty("time", start.getTime());
            order.addProperty("isToday", date.equals(day(0)));
        } catch (Exception e) {
            throw new IllegalArgumentException("bad visit time " + date + " " + slot, e);
        }
    }

    /** "yyyy-MM-dd" of today plus offset days. */
    static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** The order as the app sees it (OrderDtails / BriefOrder / OrderEntity keys). */
    static JsonObject view(JsonObject order) {
        JsonObject copy = new JsonParser().parse(order.toString()).getAsJsonObject();
        List<String> own = new ArrayList<>();
        for (java.util.Map.Entry<String, JsonElement> e : copy.entrySet()) {
            if (e.getKey().startsWith("_")) {
                own.add(e.getKey());
            }
        }
        for (String key : own) {
            copy.remove(key);
        }
        return copy;
    }

    static int status(JsonObject order) {
        return order.get("orderStatus").getAsInt();
    }

    static boolean isStatus(JsonObject order, int... statuses) {
        int s = status(order);
        for (int x : statuses) {
            if (x == s) {
                return true;
            }
        }
        return false;
    }

    /** Orders the worker holds, including those he passed on to a sub-worker. */
    static List<JsonObject> of(State state, JsonObject worker) {
        String id = worker.get("workerId").getAsString();
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : state.list("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (id.equals(str(o, "_worker")) || id.equals(str(o, "_sub"))) {
                list.add(o);
            }
        }
        return list;
    }

    /** The caller's order named by the packet's orderID (or orderId), else 10004. */
    static JsonObject mine(Call c) throws Fail {
        String id = c.str("orderID") != null ? c.str("orderID") : c.str("orderId");
        JsonObject me = c.me();
        JsonObject order = c.state.find("orders", "orderID", id);
        if (order == null || !of(c.state, me).contains(order)) {
            throw new Fail(CODE_NOT_AVAILABLE, "此订单已不是您的");
        }
        return order;
    }

    /** The caller's order in one of the given states, else 10002. */
    static JsonObject mine(Call c, int... statuses) throws Fail {
        JsonObject order = mine(c);
        if (!isStatus(order, statuses)) {
            throw new Fail(CODE_NOT_IN_STATE, "订单状态已改变，请刷新");
        }
        return order;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** The orders as the app sees them, offset/count paged; count 0 or less = the rest. */
    static com.google.gson.JsonArray page(List<JsonObject> orders, int offset, int count) {
        int from = Math.min(Math.max(offset, 0), orders.size());
        int to = count > 0 ? Math.min(from + count, orders.size()) : orders.size();
        com.google.gson.JsonArray array = new com.google.gson.JsonArray();
        for (JsonObject o : orders.subList(from, to)) {
            array.add(view(o));
        }
        return array;
    }
}
