/*
 * Part of the back-end stand-in: what the order detail screens need beyond 40006 (its after-sales
 * records and pictures come with the order), and one help ticket's details: 40036 the ticket and its
 * chat, 40037 the worker's reply, 40038 solved / not solved.
 * State (seed-details.json, whose top documents the shapes): list tickets (shared with MeApis, which
 * lists and deletes them), list orderPatches (fields set on seed orders at start). In both,
 * {day:N} is filled at start with today plus N days; {base} with the stand-in's address when answered.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import standin.BackendServer.Call;
import standin.BackendServer.Fail;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class DetailsApis {

    private static final Pattern DAY = Pattern.compile("\\{day:(-?\\d+)\\}");

    private DetailsApis() {
    }

    static void register(BackendServer s) {
        State state = s.state;
        JsonArray tickets = state.list("tickets");
        for (int i = 0; i < tickets.size(); i++) {
            tickets.set(i, days(tickets.get(i)));
        }
        for (JsonElement e : state.list("orderPatches")) {
            JsonObject patch = days(e).getAsJsonObject();
            JsonObject order = state.find("orders", "orderID", patch.get("orderID").getAsString());
            for (Map.Entry<String, JsonElement> field : patch.entrySet()) {
                order.add(field.getKey(), field.getValue());
            }
        }
        s.on(40036, DetailsApis::details);
        s.on(40037, DetailsApis::reply);
        s.on(40038, DetailsApis::evaluate);
    }

    /** The ticket first (with the worker's name, the order's state and the help line), then its replies. */
    private static Object details(Call c) throws Fail {
        JsonObject me = c.me();
        JsonObject ticket = mine(c, me);
        JsonObject head = copy(c.state, ticket);
        head.remove("worker");
        head.remove("replies");
        head.addProperty("name", Orders.str(me, "workerName"));
        JsonObject order = c.state.find("orders", "orderID", Orders.str(ticket, "orderID"));
        if (order != null) {
            head.addProperty("orderStatus", Orders.status(order));
            head.addProperty("ImplementationMobile", Orders.str(order, "kefuMobile"));
        }
        JsonArray list = new JsonArray();
        list.add(head);
        for (JsonElement reply : replies(ticket)) {
            list.add(copy(c.state, reply.getAsJsonObject()));
        }
        return list;
    }

    /** The worker adds to his ticket (text, pictures); a replied ticket waits for the customer service again. */
    private static Object reply(Call c) throws Fail {
        JsonObject me = c.me();
        JsonObject ticket = mine(c, me);
        if (ticket.get("Status").getAsInt() == 4) {
            throw new Fail(1, "求助已完结，不能再补充");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("name", Orders.str(me, "workerName"));
        reply.addProperty("feedbackContent", c.required("replyMsg", "补充内容"));
        reply.addProperty("feedbackTime", Orders.now().substring(0, 16));
        JsonElement imgs = c.body.get("imgs");
        reply.add("imgs", imgs != null && imgs.isJsonArray() ? imgs : new JsonArray());
        reply.add("category", ticket.get("category"));
        replies(ticket).add(reply);
        if (ticket.get("Status").getAsInt() == 3) {
            ticket.addProperty("Status", 2);
        }
        return null;
    }

    /** state 1: solved, the ticket is closed; state 2: not solved, a replied ticket goes back to pending. */
    private static Object evaluate(Call c) throws Fail {
        JsonObject ticket = mine(c, c.me());
        int state = c.integer("state", 0);
        int status = ticket.get("Status").getAsInt();
        if (status == 4) {
            throw new Fail(1, "求助已完结");
        }
        if (state == 1) {
            ticket.addProperty("Status", 4);
        } else if (state == 2 && status == 3) {
            ticket.addProperty("Status", 2);
        } else if (state == 2) {
            throw new Fail(1, "客服还未回复");
        } else {
            throw new Fail(1, "评价无效");
        }
        ticket.addProperty("evaluation", state);
        return null;
    }

    private static JsonObject mine(Call c, JsonObject me) throws Fail {
        JsonObject ticket = c.state.find("tickets", "ID", c.required("problemID", "求助"));
        if (ticket == null || !me.get("workerId").getAsString().equals(Orders.str(ticket, "worker"))) {
            throw new Fail(1, "求助不存在");
        }
        return ticket;
    }

    private static JsonArray replies(JsonObject ticket) {
        if (!ticket.has("replies") || !ticket.get("replies").isJsonArray()) {
            ticket.add("replies", new JsonArray());
        }
        return ticket.getAsJsonArray("replies");
    }

    /** A copy as the app sees it, the stand-in's address filled in. */
    private static JsonObject copy(State state, JsonObject o) {
        return new JsonParser().parse(o.toString().replace("{base}", state.baseUrl)).getAsJsonObject();
    }

    /** {day:N} -> today plus N days. */
    private static JsonElement days(JsonElement e) {
        Matcher m = DAY.matcher(e.toString());
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(out, Orders.day(Integer.parseInt(m.group(1))));
        }
        m.appendTail(out);
        return new JsonParser().parse(out.toString());
    }
}
