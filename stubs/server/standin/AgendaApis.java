/*
 * Part of the back-end stand-in: the agenda and the order lists (counts per day, the month's
 * marked days, the lists per state, instant appointments), accepting / refusing a new order,
 * the call to the buyer, transfer to a sub-worker and taking it back, reading a message.
 * A day of an order is the day of its visit (reserveTime); "overdue" = a visit day before today.
 * Instant appointments: orders to appoint with a time the buyer asked for (userDemandTime), and
 * appointed orders whose time is not confirmed yet.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import standin.BackendServer.Call;
import standin.BackendServer.Fail;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

final class AgendaApis {

    /**
     * Only static members are used, so no instance is ever made.
     */
    private AgendaApis() {
    }

    /**
     * Each s.on binds one api code to its handler. The handlers share no state here beyond
     * c.state, so the order of registration does not matter.
     */
    static void register(BackendServer s) {
        // 首页各状态数量
        s.on(40001, c -> {
            // Home counters. unVisit and unCheck use due(), which gives the overdue orders plus
            // those of the requested date. For example, two status-6 orders, one visited yesterday
            // and one on the date, give unVisitCount 2. The tomorrow counts are relative to the
            // requested date, not to today.
            JsonObject me = c.me();
            String date = date(c);
            JsonObject po = new JsonObject();
            int unReceive = with(c.state, me, 16).size();
            int unOrder = with(c.state, me, 4, 17).size();
            int unVisit = due(c.state, me, date, 6, 18).size();
            int unCheck = due(c.state, me, date, 7).size();
            po.addProperty("allCount", unReceive + unOrder + unVisit + unCheck);
            po.addProperty("unReceiveCount", unReceive);
            po.addProperty("unOrderCount", unOrder);
            po.addProperty("unVisitCount", unVisit);
            po.addProperty("unCheckCount", unCheck);
            po.addProperty("instantBookingCount", instant(c.state, me).size());
            po.addProperty("tmorrowCount", onDay(c.state, me, plus(date, 1), 6, 18).size());
            po.addProperty("theDayAfterTomorrow", onDay(c.state, me, plus(date, 2), 6, 18).size());
            po.addProperty("date", date);
            return po;
        });
        // 月历上有日程的日子
        s.on(40002, c -> {
            JsonObject me = c.me();
            // The first 8 characters of "yyyy-MM-dd" keep the trailing dash ("yyyy-MM-"), so
            // startsWith matches only that month. substring(8) is "dd", and parsing it turns "05"
            // into 5. The TreeSet drops duplicate days and sorts them ascending. There is no
            // overdue filter, so past days of the month are marked too.
            String month = date(c).substring(0, 8);
            TreeSet<Integer> days = new TreeSet<>();
            for (JsonObject o : with(c.state, me, 6, 18, 7)) {
                String day = visitDay(o);
                if (day != null && day.startsWith(month)) {
                    days.add(Integer.parseInt(day.substring(8)));
                }
            }
            return days;
        });
        // 日程列表
        s.on(40003, AgendaApis::homeOrderData);
        // 消息数量、用户类型、实名认证状态
        s.on(40004, c -> {
            JsonObject me = c.me();
            int unread = 0;
            // A message with no isRead field counts as unread, because isTrue gives false when the
            // key is absent.
            for (JsonElement e : c.state.list("messages")) {
                JsonObject m = e.getAsJsonObject();
                if (me.get("workerId").getAsString().equals(Orders.str(m, "workerId")) && !isTrue(m, "isRead")) {
                    unread++;
                }
            }
            JsonObject po = new JsonObject();
            po.add("workerType", me.get("workerType"));
            po.addProperty("messageCount", unread);
            po.add("realNameAuthState", me.get("realNameAuthState"));
            return po;
        });
        s.on(40005, AgendaApis::orderCount);
        // 即时预约
        s.on(40027, c -> {
            // count is the full list size taken before paging, so the client can tell how many
            // pages exist.
            List<JsonObject> list = instant(c.state, c.me());
            JsonObject count = new JsonObject();
            count.addProperty("count", list.size());
            count.add("orderList", Orders.page(list, c.integer("offset", 0), c.integer("count", 0)));
            return count;
        });
        // 接单 / 拒单
        s.on(20046, c -> {
            // Accepting (flag 1) moves the order to 6 when it already carries a reserveTime, and
            // to 4 otherwise.
            JsonObject order = Orders.mine(c, 16);
            int flag = c.integer("flag", 0);
            if (flag == 1) {
                order.addProperty("orderStatus", order.has("reserveTime") ? 6 : 4);
                order.addProperty("receivingTime", System.currentTimeMillis());
            } else if (flag == 2) {
                // Refusing a dispatched order: it is no longer this worker's order
                JsonArray refused = order.has("_refused") ? order.getAsJsonArray("_refused") : new JsonArray();
                // JsonObject.remove returns the removed element, so the worker's id moves into
                // _refused and drops out of _worker in one step.
                refused.add(order.remove("_worker"));
                order.add("_refused", refused);
                order.remove("_sub");
            } else {
                throw new Fail(1, "操作类型错误");
            }
            return null;
        });
        // 已联系客户
        s.on(40013, c -> {
            // Only sets the isCalled flag; the order's status is left unchanged.
            Orders.mine(c).addProperty("isCalled", true);
            return null;
        });
        s.on(40025, AgendaApis::subWorkers);
        s.on(40023, AgendaApis::turnOrder);
        // 回收订单
        s.on(40024, c -> {
            // held() already limits this to orders the caller holds himself, in status 4, 17, 6,
            // 18 or 7.
            JsonObject order = held(c);
            if (!isTrue(order, "isTurn")) {
                throw new Fail(Orders.CODE_NOT_IN_STATE, "订单未转出，无需回收");
            }
            // Every transfer record of this order is marked recycled, not only the latest one.
            for (JsonElement e : c.state.list("transfers")) {
                JsonObject t = e.getAsJsonObject();
                if (t.get("orderID").getAsString().equals(order.get("orderID").getAsString())) {
                    t.addProperty("recycled", true);
                }
            }
            order.remove("_sub");
            order.addProperty("isTurn", false);
            order.remove("puisneWorkerName");
            order.remove("puisneWorkerPhoneNum");
            // Gives true only when the order is still waiting for an appointment, matching the
            // answer of turnOrder.
            return Orders.isStatus(order, 4, 17);
        });
        // 消息已读
        s.on(20025, c -> {
            JsonObject me = c.me();
            // An unknown msgId, or a message of another worker, is ignored silently and still
            // answers null.
            JsonObject m = c.state.find("messages", "msgId", c.str("msgId"));
            if (m != null && me.get("workerId").getAsString().equals(Orders.str(m, "workerId"))) {
                m.addProperty("isRead", true);
                m.addProperty("readTime", Orders.now());
            }
            return null;
        });
    }

    /**
     * Builds the agenda list for the status parameter. 4 gives the orders to accept, unpaged. 1
     * gives the orders to appoint, paged. 2 gives the visits of the date, of the next day and the
     * overdue ones. 3 gives the checks of the date and the overdue ones. Any other value fails
     * before any counter is computed.
     */
    private static Object homeOrderData(Call c) throws Fail {
        JsonObject me = c.me();
        String date = date(c);
        JsonObject dto = new JsonObject();
        switch (c.integer("status", 0)) {
            case 4:
                dto.add("missedSingle", views(with(c.state, me, 16)));
                break;
            case 1:
                dto.add("ordersToday", Orders.page(with(c.state, me, 4, 17), c.integer("offset", 0), c.integer("count", 0)));
                break;
            case 2:
                dto.add("ordersToday", views(onDay(c.state, me, date, 6, 18)));
                dto.add("ordersNexts", views(onDay(c.state, me, plus(date, 1), 6, 18)));
                dto.add("ordersWeiGui", views(overdue(c.state, me, 6, 18)));
                break;
            case 3:
                dto.add("ordersToday", views(onDay(c.state, me, date, 7)));
                dto.add("ordersWeiGui", views(overdue(c.state, me, 7)));
                break;
            default:
                throw new Fail(1, "状态参数错误");
        }
        // The counters are added for every valid status, so one call also refreshes the tab
        // badges.
        dto.addProperty("unReciveCount", with(c.state, me, 16).size());
        dto.addProperty("unReserveCount", with(c.state, me, 4, 17).size());
        dto.addProperty("unVisitedCount", due(c.state, me, date, 6, 18).size());
        dto.addProperty("unCheckCount", due(c.state, me, date, 7).size());
        dto.addProperty("tmorrowSignCount", onDay(c.state, me, plus(date, 1), 6, 18).size());
        return dto;
    }

    /** Lists of the orders tab: type 0 counters only, 1-9 one state each (see server-api.md). */
    private static Object orderCount(Call c) throws Fail {
        JsonObject me = c.me();
        List<JsonObject> all = Orders.of(c.state, me);
        JsonObject count = new JsonObject();
        count.addProperty("unSinginCount", ofType(all, 1).size());
        count.addProperty("unOrderCount", ofType(all, 2).size());
        count.addProperty("hangupCount", ofType(all, 3).size());
        count.addProperty("unVisitCount", ofType(all, 4).size());
        count.addProperty("unCheckCount", ofType(all, 5).size());
        count.addProperty("finishCount", ofType(all, 6).size());
        count.addProperty("illegalCount", ofType(all, 7).size());
        int transfers = 0;
        int executing = 0;
        for (JsonObject o : all) {
            // isTurn is counted whatever the order's status is. executing covers every status from
            // awaiting an appointment through awaiting a check.
            transfers += isTrue(o, "isTurn") ? 1 : 0;
            executing += Orders.isStatus(o, 4, 17, 6, 18, 7) ? 1 : 0;
        }
        count.addProperty("transferCount", transfers);
        count.addProperty("executionCount", executing);
        // A missing dateType defaults to 5, which inDateRange treats as no date limit.
        int dateType = c.integer("dateType", 5);
        String mobile = c.str("mobile");
        String number = c.str("orderNumber");
        List<JsonObject> list = new ArrayList<>();
        int type = c.integer("type", 0);
        // Only the finished lists have a date filter; the other lists pass no dateType
        boolean dated = type == 6 || type == 8 || type == 9;
        for (JsonObject o : ofType(all, type)) {
            // String.valueOf turns a missing field into the text "null", so contains never sees
            // null. An empty or absent filter matches every order.
            if ((mobile == null || mobile.isEmpty() || String.valueOf(Orders.str(o, "buyerMobile")).contains(mobile))
                    && (number == null || number.isEmpty() || String.valueOf(Orders.str(o, "orderSN")).contains(number))
                    && (!dated || inDateRange(o, dateType))) {
                list.add(o);
            }
        }
        count.addProperty("count", list.size());
        count.add("orderList", Orders.page(list, c.integer("offset", 0), c.integer("count", 0)));
        return count;
    }

    /**
     * Maps a tab type to a status test. Types 2 and 3 split the awaiting-appointment orders by
     * isHangup. Types 8 and 9 split the finished orders by their settlementStatus text. Type 7
     * goes by the _violation flag whatever the status is. Any other type gives an empty list, so
     * its count is 0.
     */
    private static List<JsonObject> ofType(List<JsonObject> all, int type) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : all) {
            boolean in;
            switch (type) {
                case 1: in = Orders.isStatus(o, 16); break;
                case 2: in = Orders.isStatus(o, 4, 17) && !isTrue(o, "isHangup"); break;
                case 3: in = Orders.isStatus(o, 4, 17) && isTrue(o, "isHangup"); break;
                case 4: in = Orders.isStatus(o, 6, 18); break;
                case 5: in = Orders.isStatus(o, 7); break;
                case 6: in = Orders.isStatus(o, 8); break;
                case 7: in = isTrue(o, "_violation"); break;
                case 8: in = Orders.isStatus(o, 8) && "已结算".equals(Orders.str(o, "settlementStatus")); break;
                case 9: in = Orders.isStatus(o, 8) && !"已结算".equals(Orders.str(o, "settlementStatus")); break;
                default: in = false;
            }
            if (in) {
                list.add(o);
            }
        }
        return list;
    }

    /**
     * dateType 0 same day, 1 within 7 days, 2 within 14, 3 within 30, 4 beyond 30 days, 5 (or other) all;
     * the order's day is its creation day, else its visit day, else today (a new order).
     */
    private static boolean inDateRange(JsonObject o, int dateType) {
        // A creation time shorter than 10 characters is not used, and the visit day is taken
        // instead.
        String day = Orders.str(o, "orderCreateTime");
        if (day == null || day.length() < 10) {
            day = visitDay(o);
        }
        // The gap is absolute, so future days count too. For example, an order created 8 days
        // before Orders.day(0) gives days 8, which passes types 2 and 3 but not 1. With no usable
        // day, days is 0, which passes types 0 to 3 but not 4.
        long days = day == null ? 0 : Math.abs(daysBetween(Orders.day(0), day.substring(0, 10)));
        switch (dateType) {
            case 0: return days == 0;
            case 1: return days <= 7;
            case 2: return days <= 14;
            case 3: return days <= 30;
            case 4: return days > 30;
            default: return true;
        }
    }

    /** Sub-workers of the caller: those whose service types hold the order's, and the others. */
    private static Object subWorkers(Call c) throws Fail {
        // The order must be held by the caller himself, so sub-workers cannot list further workers
        // for an order passed to them.
        JsonObject order = held(c);
        String meId = c.me().get("workerId").getAsString();
        JsonArray fit = new JsonArray();
        JsonArray other = new JsonArray();
        for (JsonElement e : c.state.list("users")) {
            JsonObject u = e.getAsJsonObject();
            // Only users whose headId is the caller's workerId are the caller's sub-workers.
            if (!meId.equals(Orders.str(u, "headId"))) {
                continue;
            }
            JsonObject info = u.has("serviceInfo") ? u.getAsJsonObject("serviceInfo") : new JsonObject();
            JsonArray types = info.has("serviceTypes") ? info.getAsJsonArray("serviceTypes") : new JsonArray();
            // JsonArray.contains compares with equals, so a service type stored as the number 3
            // does not match the string "3".
            boolean fits = types.contains(new JsonPrimitive(Orders.str(order, "serviceType")));
            (fits ? fit : other).add(workerInfos(c.state, u, info));
        }
        JsonObject gather = new JsonObject();
        gather.add("fitWorkers", fit);
        gather.add("otherWorkers", other);
        return gather;
    }

    private static JsonObject workerInfos(State state, JsonObject u, JsonObject info) {
        String id = u.get("workerId").getAsString();
        int has = 0;
        int finished = 0;
        for (JsonElement e : state.list("orders")) {
            JsonObject o = e.getAsJsonObject();
            // An order counts for a worker when he is either its _sub or its _worker. Status 8
            // counts as finished, and any other status, including 16, counts as held.
            if (id.equals(Orders.str(o, "_sub")) || id.equals(Orders.str(o, "_worker"))) {
                if (Orders.isStatus(o, 8)) {
                    finished++;
                } else {
                    has++;
                }
            }
        }
        JsonObject w = new JsonObject();
        w.addProperty("userID", id);
        w.addProperty("headImageUrl", Orders.str(u, "headPortrait"));
        w.addProperty("workerName", Orders.str(u, "workerName"));
        // The output key spelling realNameAuthStatue differs from the user's field
        // realNameAuthState. The response uses that spelling, so it must stay as it is.
        w.addProperty("realNameAuthStatue", Orders.str(u, "realNameAuthState"));
        w.addProperty("hasOrderCount", has);
        w.addProperty("finishCount", finished);
        w.addProperty("workerNum", Orders.str(u, "workerNumber"));
        w.addProperty("workerPhoneNum", Orders.str(u, "mobile"));
        w.add("workerType", u.get("workerType"));
        for (String key : new String[]{"serviceTypes", "serviceWorkersTypes", "serviceDistricts"}) {
            if (info.has(key)) {
                w.add(key, info.get(key));
            }
        }
        w.addProperty("serviceProvince", Orders.str(info, "serviceProvince"));
        w.addProperty("serviceCity", Orders.str(info, "serviceCity"));
        for (String key : new String[]{"address", "province", "city", "district", "street"}) {
            w.addProperty(key, Orders.str(u, key));
        }
        return w;
    }

    /** option 0 transfer (not yet transferred), 1 reassign (transferred): to a sub-worker of the caller. */
    private static Object turnOrder(Call c) throws Fail {
        JsonObject order = held(c);
        JsonObject me = c.me();
        // The target must be a user whose headId is the caller. Otherwise the call fails before
        // any change is made.
        JsonObject worker = c.state.find("users", "workerId", c.str("workerID"));
        if (worker == null || !me.get("workerId").getAsString().equals(Orders.str(worker, "headId"))) {
            throw new Fail(1, "该工人不是您的员工");
        }
        int option = c.integer("option", 0);
        // The option must agree with the current isTurn: 0 for a first transfer and 1 for a
        // reassignment. A mismatch means the client's view is stale.
        if (option != (isTrue(order, "isTurn") ? 1 : 0)) {
            throw new Fail(Orders.CODE_NOT_IN_STATE, "订单状态已改变，请刷新");
        }
        // Reassigning to the worker who already has the order is refused, so no duplicate transfer
        // record is written.
        if (worker.get("workerId").getAsString().equals(Orders.str(order, "_sub"))) {
            throw new Fail(1, "订单已在该工人处");
        }
        order.addProperty("_sub", worker.get("workerId").getAsString());
        order.addProperty("isTurn", true);
        order.addProperty("puisneWorkerName", Orders.str(worker, "workerName"));
        order.addProperty("puisneWorkerPhoneNum", Orders.str(worker, "mobile"));
        order.addProperty("lastYuYueWorkerName", Orders.str(worker, "workerName"));
        order.addProperty("lastYuYueWorkerMobile", Orders.str(worker, "mobile"));
        JsonObject record = new JsonObject();
        record.addProperty("orderID", order.get("orderID").getAsString());
        record.addProperty("from", me.get("workerId").getAsString());
        record.addProperty("to", worker.get("workerId").getAsString());
        record.addProperty("option", option);
        record.addProperty("time", Orders.now());
        record.addProperty("recycled", false);
        // The record is appended to the shared transfers list, which the recycle handler later
        // marks.
        c.state.list("transfers").add(record);
        // Orders already appointed or signed in, now visited by the employee, need further handling (returns false)
        return Orders.isStatus(order, 4, 17);
    }

    /** An order the caller holds himself (not one passed to him), in a state that may be transferred. */
    private static JsonObject held(Call c) throws Fail {
        JsonObject order = Orders.mine(c);
        // An order passed to the caller has him only as _sub, so it fails this check.
        if (!c.me().get("workerId").getAsString().equals(Orders.str(order, "_worker"))) {
            throw new Fail(Orders.CODE_NOT_AVAILABLE, "此订单不可转派");
        }
        if (!Orders.isStatus(order, 4, 17, 6, 18, 7)) {
            throw new Fail(Orders.CODE_NOT_IN_STATE, "订单状态已改变，请刷新");
        }
        return order;
    }

    /**
     * Filters the caller's orders, as given by Orders.of, down to the listed statuses while
     * keeping their order.
     */
    private static List<JsonObject> with(State state, JsonObject me, int... statuses) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : Orders.of(state, me)) {
            if (Orders.isStatus(o, statuses)) {
                list.add(o);
            }
        }
        return list;
    }

    /** Visits on the date that are not overdue. */
    private static List<JsonObject> onDay(State state, JsonObject me, String date, int... statuses) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : with(state, me, statuses)) {
            if (date.equals(visitDay(o)) && !isOverdue(o)) {
                list.add(o);
            }
        }
        return list;
    }

    /**
     * These are the orders whose visit day is before today, or which carry the _violation flag.
     */
    private static List<JsonObject> overdue(State state, JsonObject me, int... statuses) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : with(state, me, statuses)) {
            if (isOverdue(o)) {
                list.add(o);
            }
        }
        return list;
    }

    /** A visit day before today still open, or a forced sign-in. */
    private static boolean isOverdue(JsonObject o) {
        String day = visitDay(o);
        // Fixed-width "yyyy-MM-dd" strings sort the same way as the dates they name, so compareTo
        // works as a date comparison. An order with no reserveTime is overdue only when _violation
        // is set.
        return isTrue(o, "_violation") || day != null && day.compareTo(Orders.day(0)) < 0;
    }

    /** What is due on the date: the overdue visits and those of the date. */
    private static List<JsonObject> due(State state, JsonObject me, String date, int... statuses) {
        // The two parts never overlap, because onDay leaves out overdue orders. This keeps every
        // order from being counted twice.
        List<JsonObject> list = overdue(state, me, statuses);
        list.addAll(onDay(state, me, date, statuses));
        return list;
    }

    private static List<JsonObject> instant(State state, JsonObject me) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : Orders.of(state, me)) {
            // && binds tighter than ||, so this reads as either (awaiting an appointment with a
            // userDemandTime) or (awaiting a visit and not confirmed).
            if (Orders.isStatus(o, 4, 17) && Orders.str(o, "userDemandTime") != null
                    || Orders.isStatus(o, 6, 18) && !isTrue(o, "confirm")) {
                list.add(o);
            }
        }
        return list;
    }

    private static String visitDay(JsonObject o) {
        String reserve = Orders.str(o, "reserveTime");
        // Keeps the "yyyy-MM-dd" prefix of reserveTime. Anything shorter than 10 characters counts
        // as no visit day.
        return reserve == null || reserve.length() < 10 ? null : reserve.substring(0, 10);
    }

    /** The packet's year, month, day as "yyyy-MM-dd"; today when absent. */
    private static String date(Call c) {
        Calendar now = Calendar.getInstance();
        // Each missing part defaults separately, so a packet with only a year gives that year with
        // the current month and day. Calendar.MONTH is 0-based, hence the +1.
        return String.format(Locale.CHINA, "%04d-%02d-%02d", c.integer("year", now.get(Calendar.YEAR)),
                c.integer("month", now.get(Calendar.MONTH) + 1), c.integer("day", now.get(Calendar.DAY_OF_MONTH)));
    }

    private static String plus(String date, int days) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            Calendar cal = Calendar.getInstance();
            // Calendar carries the result over the month end, so adding 1 to the 31st of January
            // gives the 1st of February.
            cal.setTime(f.parse(date));
            cal.add(Calendar.DAY_OF_MONTH, days);
            return f.format(cal.getTime());
        } catch (java.text.ParseException e) {
            // An unparseable date is a programming error here, since callers pass strings made by
            // date().
            throw new IllegalArgumentException(date, e);
        }
    }

    private static long daysBetween(String from, String to) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            // The millisecond gap is divided by a day's length as a double and rounded. A 23- or
            // 25-hour day across a daylight-saving switch still counts as one. A parse failure
            // gives 0, which inDateRange treats as the same day.
            return Math.round((f.parse(to).getTime() - f.parse(from).getTime()) / (double) TimeUnit.DAYS.toMillis(1));
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    private static JsonArray views(List<JsonObject> orders) {
        JsonArray array = new JsonArray();
        for (JsonObject o : orders) {
            // Each order is shown through Orders.view instead of as the stored object.
            array.add(Orders.view(o));
        }
        return array;
    }

    private static boolean isTrue(JsonObject o, String key) {
        JsonElement e = o.get(key);
        // An absent key or a JSON null gives false instead of throwing.
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }
}
