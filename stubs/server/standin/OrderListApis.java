/*
 * Part of the back-end stand-in: the order search and the transfer records of the orders tab.
 * (The tab's counts and lists per state, 40005, are in AgendaApis; the sub-workers, 40014, in MeApis.)
 * A transfer record is an order the caller passed on to a sub-worker and has not taken back: it holds
 * _sub and isTurn (set by 40023, cleared by 40024 / 40022), so the list matches the tab's transferCount.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import standin.BackendServer.Call;
import standin.BackendServer.Fail;

import java.util.ArrayList;
import java.util.List;

final class OrderListApis {

    private OrderListApis() {
    }

    static void register(BackendServer s) {
        s.on(40026, OrderListApis::turnOrders);
        s.on(20060, OrderListApis::search);
    }

    /** status 0 all, 1 to appoint, 2 to visit, 3 to write off, 4 done; filters worker id, name, phone. */
    private static Object turnOrders(Call c) throws Fail {
        JsonObject me = c.me();
        String meId = me.get("workerId").getAsString();
        int[][] statuses = {{4, 17, 6, 18, 7, 8}, {4, 17}, {6, 18}, {7}, {8}};
        int status = c.integer("status", 0);
        if (status < 0 || status >= statuses.length) {
            throw new Fail(1, "状态参数错误");
        }
        String workerId = c.str("workerID");
        String name = c.str("workerName");
        String phone = c.str("workerPhone");
        int transferred = 0;
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : Orders.of(c.state, me)) {
            String sub = Orders.str(o, "_sub");
            if (!meId.equals(Orders.str(o, "_worker")) || sub == null || !o.has("isTurn") || !o.get("isTurn").getAsBoolean()) {
                continue;
            }
            transferred++;
            JsonObject worker = c.state.find("users", "workerId", sub);
            if (Orders.isStatus(o, statuses[status])
                    && (workerId == null || workerId.isEmpty() || workerId.equals(sub))
                    && (name == null || name.isEmpty() || contains(worker, "realName", name) || contains(worker, "workerName", name))
                    && (phone == null || phone.isEmpty() || contains(worker, "mobile", phone))) {
                list.add(o);
            }
        }
        JsonObject count = new JsonObject();
        count.addProperty("transferCount", transferred);
        count.addProperty("count", list.size());
        count.add("orderList", Orders.page(list, c.integer("offset", 0), c.integer("count", 0)));
        return count;
    }

    /** The caller's orders whose number, buyer name, buyer mobile or address hold the key; type 0 open, 1 done, 3 all. */
    private static Object search(Call c) throws Fail {
        JsonObject me = c.me();
        String key = c.required("queryKey", "搜索内容").trim();
        int type = c.integer("type", 0);
        JsonArray found = new JsonArray();
        for (JsonObject o : Orders.of(c.state, me)) {
            boolean done = Orders.isStatus(o, 8);
            if ((type == 0 && done) || (type == 1 && !done)) {
                continue;
            }
            if (contains(o, "orderSN", key) || contains(o, "buyerName", key) || contains(o, "buyerMobile", key)
                    || contains(o, "orderFullAddress", key)) {
                found.add(Orders.view(o));
            }
        }
        return found;
    }

    private static boolean contains(JsonObject o, String field, String part) {
        String value = o == null ? null : Orders.str(o, field);
        return value != null && value.contains(part);
    }
}
