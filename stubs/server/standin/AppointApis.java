/*
 * Part of the back-end stand-in: setting the visit time of an order (appoint, hang up, change,
 * confirm), the reason lists, the time slots and their counts, the hang-up window, the remarks.
 * Seed (seed-appoint.json): "causes" {type: [reason]}, "timeSlots" {soltAM, soltPM, soltNIT},
 * "slotCapacity" (visits one (day, slot) takes), "hangUpDays" {reason number: days} with "0" the
 * default; an order's "_createdDays" / "_downDays" set its orderCreateTime / downTime that many days
 * from today.
 * State kept here: "slotLeft" {"yyyy-MM-dd HH:mm-HH:mm": visits left}; an order holds its (day, slot)
 * in "_taken".
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.BackendServer.Call;
import standin.BackendServer.Fail;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

final class AppointApis {

    private AppointApis() {
    }

    static void register(BackendServer s) {
        // The seed's order day _createdDays and deadline _downDays: days from today
        for (JsonElement e : s.state.list("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("_createdDays")) {
                o.addProperty("orderCreateTime", Orders.day(o.get("_createdDays").getAsInt()) + " 08:00:00");
            }
            if (o.has("_downDays")) {
                o.addProperty("downTime", System.currentTimeMillis() + o.get("_downDays").getAsLong() * 86400000L);
            }
        }
        // 原因列表
        s.on(20055, c -> {
            JsonObject causes = c.state.root.has("causes") ? c.state.root.getAsJsonObject("causes") : new JsonObject();
            String type = String.valueOf(c.integer("type", -1));
            return causes.has(type) ? causes.get(type) : new JsonArray();
        });
        // 可选时间段
        s.on(40008, c -> {
            Orders.mine(c);
            return c.state.root.getAsJsonObject("timeSlots");
        });
        // 挂起期限
        s.on(40034, c -> {
            Orders.mine(c, 4, 17);
            return "请在" + Orders.day(hangUpDays(c.state, c.integer("type", 0))) + "之前再次预约";
        });
        s.on(40007, AppointApis::reserveTime);
        // 修改备注
        s.on(40011, c -> {
            Orders.mine(c).addProperty("remark", c.str("remark") == null ? "" : c.str("remark"));
            return null;
        });
    }

    private static Object reserveTime(Call c) throws Fail {
        int type = c.integer("type", 0);
        if (type == 3) {
            Orders.mine(c, 6, 18).addProperty("confirm", true);
            return "上门时间已确认";
        }
        if (type == 1) {
            return hangUp(c, Orders.mine(c, 4, 17));
        }
        if (type != 0 && type != 2) {
            throw new Fail(1, "不支持的预约类型");
        }
        JsonObject order = Orders.mine(c, 4, 17, 6, 18);
        boolean toAppoint = Orders.isStatus(order, 4, 17);
        // A 未上门 order may be appointed again with type 0 only while the customer's requested time is unconfirmed
        if (type == 0 && !toAppoint && order.get("confirm").getAsBoolean()) {
            throw new Fail(Orders.CODE_NOT_IN_STATE, "订单状态已改变，请刷新");
        }
        if (type == 0 && toAppoint && !order.get("isCalled").getAsBoolean()) {
            throw new Fail(1, "请先联系客户");
        }
        String reason = type == 2 ? c.required("reason", "改约原因") : null;
        if (type == 2 && order.get("surplusCount").getAsInt() <= 0) {
            throw new Fail(1, "改约次数已用完，如需帮助，请联系客服。");
        }
        String date = date(c);
        String slot = c.required("reserveTime", "上门时间");
        String key = date + " " + slot;
        if (!key.equals(Orders.str(order, "_taken"))) {
            int left = slotLeft(c.state, key);
            if (left <= 0) {
                throw new Fail(1, "该时段已约满，请选择其他时段");
            }
            release(c.state, order);
            c.state.root.getAsJsonObject("slotLeft").addProperty(key, left - 1);
            order.addProperty("_taken", key);
        }
        Orders.setVisit(order, date, slot);
        order.addProperty("_day", daysFromToday(date));
        order.addProperty("_slot", slot);
        order.addProperty("confirm", true);
        order.addProperty("isHangup", false);
        if (toAppoint) {
            order.addProperty("orderStatus", 6);
        }
        if (type == 2) {
            order.addProperty("changeCount", order.get("changeCount").getAsInt() + 1);
            order.addProperty("surplusCount", order.get("surplusCount").getAsInt() - 1);
            order.addProperty("changeTime", Orders.now());
            order.addProperty("_changeReason", reason);
            return "改约成功，请按时上门";
        }
        return "预约成功，请按时上门";
    }

    /** Hang-up: the order stays unappointed, recording the reason and the deadline to appoint again. */
    private static Object hangUp(Call c, JsonObject order) throws Fail {
        if (!order.get("isCalled").getAsBoolean()) {
            throw new Fail(1, "请先联系客户");
        }
        String reason = c.required("reason", "挂起原因");
        if (order.get("hangupSurplusCount").getAsInt() <= 0) {
            throw new Fail(1, "挂起次数已用完，如需帮助，请联系客服。");
        }
        String date = date(c);
        // The N of a reason "N:text" sets how many days it may hang; a reason typed in (其他) counts as 6
        int number = reason.matches("\\d:.*") ? reason.charAt(0) - '0' : 6;
        if (daysFromToday(date) > hangUpDays(c.state, number)) {
            throw new Fail(1, "挂起时间超出可选范围，请在" + Orders.day(hangUpDays(c.state, number)) + "之前再次预约");
        }
        order.addProperty("isHangup", true);
        order.addProperty("hangupTime", date + " " + c.required("reserveTime", "再预约时间"));
        order.addProperty("hangupChangeTime", Orders.now());
        order.addProperty("hangupChangeCount", order.get("hangupChangeCount").getAsInt() + 1);
        order.addProperty("hangupSurplusCount", order.get("hangupSurplusCount").getAsInt() - 1);
        order.addProperty("failReason", reason);
        return "挂起成功";
    }

    /** The packet's date, "yyyy-MM-dd", today or later. */
    private static String date(Call c) throws Fail {
        String date = c.required("date", "日期");
        if (!date.matches("\\d{4}-\\d{2}-\\d{2}")) {
            throw new Fail(1, "日期格式不正确");
        }
        if (daysFromToday(date) < 0) {
            throw new Fail(1, "请选择今天或以后的日期");
        }
        return date;
    }

    private static int daysFromToday(String date) throws Fail {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            long ms = f.parse(date).getTime() - f.parse(Orders.day(0)).getTime();
            return (int) Math.round(ms / 86400000.0);
        } catch (ParseException e) {
            throw new Fail(1, "日期格式不正确");
        }
    }

    private static int hangUpDays(State state, int reasonNumber) {
        JsonObject days = state.root.getAsJsonObject("hangUpDays");
        String key = String.valueOf(reasonNumber);
        return (days.has(key) ? days.get(key) : days.get("0")).getAsInt();
    }

    /** Visits left in one (day, slot); slotCapacity until one is taken. */
    private static int slotLeft(State state, String key) {
        if (!state.root.has("slotLeft")) {
            state.root.add("slotLeft", new JsonObject());
        }
        JsonObject left = state.root.getAsJsonObject("slotLeft");
        return left.has(key) ? left.get(key).getAsInt() : state.root.get("slotCapacity").getAsInt();
    }

    /** Gives back the (day, slot) the order held. */
    private static void release(State state, JsonObject order) {
        String held = Orders.str(order, "_taken");
        if (held != null) {
            state.root.getAsJsonObject("slotLeft").addProperty(held, slotLeft(state, held) + 1);
        }
    }
}
