/*
 * Part of the back-end stand-in: the wallet (wallet password, balance, bank cards and Alipay
 * accounts, withdrawals, transaction log, CCB signing) and the settlement bills of the done orders.
 * State (seed-wallet.json): user fields walletPassword, totalMoney (balance), availableBalance,
 * paidGuarantyBond, guarantyBondStatus; lists banks (catalog), bankCards (type 0 card, 2 Alipay),
 * walletLogs (_status 1..6 as the log filter), settlements (a bill: done orders and deductions).
 * Keys starting with "_" never leave the server: _worker owner, _day days from today.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.BackendServer.Call;
import standin.BackendServer.Fail;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

final class WalletApis {

    /** takeStatusName of a log by its _status (the filter of 20036: 0 all, 1..6). */
    private static final String[] STATUS_NAMES = {"", "未审核", "未转账", "转账中", "转账成功", "转账失败", "已退回"};

    private WalletApis() {
    }

    static void register(BackendServer s) {
        normalize(s.state);
        // Set the wallet password: the worker's own mobile + wallet code (actionType 4)
        s.on(20019, c -> {
            JsonObject me = c.me();
            String mobile = c.required("mobile", "手机号");
            if (!mobile.equals(me.get("mobile").getAsString())) {
                throw new Fail(1, "请使用本人手机号");
            }
            c.state.checkCode(mobile, 4, c.str("verify"));
            me.addProperty("walletPassword", c.required("pwdNew", "新密码"));
            me.addProperty("isSetMoneyPwd", true);
            return null;
        });
        s.on(20027, c -> {
            checkWalletPwd(c.me(), c.str("moneyPassword"));
            return null;
        });
        s.on(20028, c -> {
            JsonObject me = c.me();
            JsonObject info = new JsonObject();
            info.addProperty("totalMoney", num(me, "totalMoney"));
            info.addProperty("balance", num(me, "availableBalance"));
            info.addProperty("paidGuarantyBond", num(me, "paidGuarantyBond"));
            info.addProperty("guarantyBondStatus", (int) num(me, "guarantyBondStatus"));
            boolean ccb = false;
            List<JsonObject> cards = records(c.state, me, 0);
            for (JsonObject card : cards) {
                ccb |= "CCB".equals(Orders.str(card, "bankMark")) && card.get("signStatus").getAsInt() != -1;
            }
            info.addProperty("bankCardCount", cards.size());
            info.addProperty("isRelateCCBAccount", ccb);
            return info;
        });
        s.on(20030, c -> {
            c.me();
            JsonObject banks = new JsonObject();
            banks.add("bankInfos", c.state.list("banks"));
            return banks;
        });
        s.on(20029, WalletApis::addBankCard);
        s.on(20031, c -> {
            JsonObject me = c.me();
            String name = c.required("name", "支付宝姓名").trim();
            String account = c.required("account", "支付宝账号").trim();
            unique(c.state, me, 2, account, "该支付宝账号已添加");
            JsonObject alipay = record(c.state, me, 2, account);
            alipay.addProperty("userName", name);
            return null;
        });
        s.on(20033, c -> {
            JsonArray list = new JsonArray();
            for (JsonObject card : records(c.state, c.me(), c.integer("type", 0))) {
                list.add(Orders.view(card));
            }
            JsonObject dto = new JsonObject();
            dto.add("bankCards", list);
            return dto;
        });
        s.on(20034, c -> {
            JsonObject me = c.me();
            checkWalletPwd(me, c.str("moneyPassword"));
            JsonObject card = c.state.find("bankCards", "bankcardID", c.required("bankcardID", "记录"));
            if (card == null || !me.get("workerId").getAsString().equals(Orders.str(card, "_worker"))) {
                throw new Fail(1, "该记录不存在");
            }
            c.state.list("bankCards").remove(card);
            return null;
        });
        s.on(20035, WalletApis::cashMoney);
        s.on(20036, WalletApis::logs);
        s.on(20061, c -> {
            JsonObject me = c.me();
            JsonObject card = c.state.find("bankCards", "bankcardID", c.required("bankcardID", "银行卡"));
            if (card == null || !me.get("workerId").getAsString().equals(Orders.str(card, "_worker"))
                    || !"CCB".equals(Orders.str(card, "bankMark"))) {
                throw new Fail(1, "请选择您的建设银行卡");
            }
            if (card.get("signStatus").getAsInt() != -1) {
                throw new Fail(1, "该卡已签约");
            }
            // Make a seat number; the contract is now being signed
            String seat = c.state.newId("XW");
            card.addProperty("signStatus", 0);
            card.addProperty("seatNumber", seat);
            return seat;
        });
        s.on(40028, WalletApis::bill);
        s.on(40031, c -> {
            JsonObject me = c.me();
            int type = c.integer("type", 0);
            JsonArray list = new JsonArray();
            double money = 0;
            for (JsonObject order : doneOrders(c.state, me)) {
                if ((int) num(order, "_review") == type) {
                    list.add(settlementOrder(order));
                    money += num(order, "money");
                }
            }
            JsonObject dto = new JsonObject();
            dto.addProperty("money", round(money));
            dto.addProperty("orderNum", list.size());
            dto.addProperty("billStatus", 0);
            dto.addProperty("isShowButton", false);
            List<JsonObject> bills = settlements(c.state, me);
            dto.addProperty("billCreateTime", bills.isEmpty() ? "" : Orders.str(bills.get(0), "settlementTime"));
            dto.add("orderList", list);
            return dto;
        });
        s.on(40043, c -> {
            JsonArray list = new JsonArray();
            for (JsonObject bill : settlements(c.state, c.me())) {
                JsonObject item = new JsonObject();
                item.addProperty("realPayable", realPayable(c.state, bill));
                item.addProperty("settlementTime", Orders.str(bill, "settlementTime"));
                list.add(item);
            }
            return list;
        });
        s.on(40045, WalletApis::settledOrders);
    }

    /** Dates of the seed are days from today: logs get createTimes, bills settlementTime, deductions createTime. */
    private static void normalize(State state) {
        for (JsonElement e : state.list("walletLogs")) {
            JsonObject log = e.getAsJsonObject();
            if (log.has("_day")) {
                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.DAY_OF_MONTH, log.get("_day").getAsInt());
                log.addProperty("createTimes", cal.getTimeInMillis());
            }
            log.addProperty("takeStatusName", STATUS_NAMES[log.get("_status").getAsInt()]);
        }
        for (JsonElement e : state.list("settlements")) {
            JsonObject bill = e.getAsJsonObject();
            if (bill.has("_day")) {
                String day = Orders.day(bill.get("_day").getAsInt());
                bill.addProperty("settlementTime", day.substring(0, 4) + "年" + day.substring(5, 7) + "月" + day.substring(8) + "日");
                for (JsonElement d : bill.getAsJsonArray("deductions")) {
                    d.getAsJsonObject().addProperty("createTime", day);
                    d.getAsJsonObject().addProperty("settlementTimes", bill.get("billNumber").getAsString());
                }
            }
        }
    }

    private static void checkWalletPwd(JsonObject me, String sent) throws Fail {
        if (!me.has("walletPassword")) {
            throw new Fail(1, "请先设置钱包密码");
        }
        if (!me.get("walletPassword").getAsString().equals(sent)) {
            throw new Fail(1, "钱包密码错误");
        }
    }

    private static double num(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsDouble() : 0;
    }

    private static double round(double money) {
        return Math.round(money * 100) / 100.0;
    }

    /** The worker's cards (type 0) or Alipay accounts (type 2). */
    private static List<JsonObject> records(State state, JsonObject me, int type) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : state.list("bankCards")) {
            JsonObject card = e.getAsJsonObject();
            if (me.get("workerId").getAsString().equals(Orders.str(card, "_worker")) && card.get("type").getAsInt() == type) {
                list.add(card);
            }
        }
        return list;
    }

    private static void unique(State state, JsonObject me, int type, String number, String msg) throws Fail {
        for (JsonObject card : records(state, me, type)) {
            if (number.equals(Orders.str(card, "cardNumber"))) {
                throw new Fail(1, msg);
            }
        }
    }

    private static JsonObject record(State state, JsonObject me, int type, String number) {
        JsonObject card = new JsonObject();
        card.addProperty("_worker", me.get("workerId").getAsString());
        card.addProperty("bankcardID", state.newId(type == 0 ? "BC" : "AP"));
        card.addProperty("type", type);
        card.addProperty("cardNumber", number);
        card.addProperty("signStatus", -1);
        state.list("bankCards").add(card);
        return card;
    }

    private static Object addBankCard(Call c) throws Fail {
        JsonObject me = c.me();
        JsonObject bank = c.state.find("banks", "bankName", c.required("bankName", "开户银行"));
        if (bank == null) {
            throw new Fail(1, "暂不支持该银行");
        }
        String number = c.required("cardNumber", "卡号").replace(" ", "");
        String owner = c.required("cardOwner", "持卡人");
        String mobile = c.required("cardOwnerMobile", "手机号");
        String id = c.required("IDNumber", "身份证号");
        if (!number.matches("\\d{12,19}")) {
            throw new Fail(1, "银行卡号不正确");
        }
        unique(c.state, me, 0, number, "该银行卡已添加");
        JsonObject card = record(c.state, me, 0, number);
        card.addProperty("bankName", bank.get("bankName").getAsString());
        card.addProperty("bankMark", bank.get("bankMark").getAsString());
        card.addProperty("bankLogo", Orders.str(bank, "bankLogo"));
        card.addProperty("userName", owner);
        card.addProperty("userMobile", mobile);
        card.addProperty("userIdentity", id);
        card.addProperty("seatNumber", "");
        return null;
    }

    /**
     * Withdrawal: checks the wallet password and that the amount is within the available balance; lowers the
     * balance and records an unreviewed withdrawal.
     */
    private static Object cashMoney(Call c) throws Fail {
        JsonObject me = c.me();
        checkWalletPwd(me, c.str("moneyPwd"));
        double money;
        try {
            money = Double.parseDouble(c.required("money", "提现金额"));
        } catch (NumberFormatException e) {
            throw new Fail(1, "提现金额不正确");
        }
        if (money <= 0) {
            throw new Fail(1, "提现金额不正确");
        }
        if (money > num(me, "availableBalance")) {
            throw new Fail(1, "提现金额超过可用余额");
        }
        JsonObject card = null;
        for (JsonObject own : records(c.state, me, 0)) {
            if (own.get("cardNumber").getAsString().equals(c.str("cardNumber"))) {
                card = own;
            }
        }
        if (card == null) {
            throw new Fail(1, "请选择您的银行卡");
        }
        me.addProperty("availableBalance", round(num(me, "availableBalance") - money));
        me.addProperty("totalMoney", round(num(me, "totalMoney") - money));
        JsonObject log = new JsonObject();
        log.addProperty("_worker", me.get("workerId").getAsString());
        log.addProperty("_status", 1);
        log.addProperty("walletLogId", c.state.newId("L"));
        log.addProperty("transactionName", "提现");
        log.addProperty("amount", -money);
        log.addProperty("transactionType", 5);
        log.addProperty("createTimes", System.currentTimeMillis());
        log.addProperty("takeStatusName", STATUS_NAMES[1]);
        log.addProperty("sysTradeNumber", c.state.newId("T"));
        log.addProperty("tradeBankName", Orders.str(card, "bankName"));
        log.addProperty("tradeName", Orders.str(card, "userName"));
        log.addProperty("cardNumber", Orders.str(card, "cardNumber"));
        c.state.list("walletLogs").add(log);
        return null;
    }

    /** Trade records: newest first, filtered by status (0 all), paged by offset / count. */
    private static Object logs(Call c) throws Fail {
        JsonObject me = c.me();
        int type = c.integer("type", 0);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : c.state.list("walletLogs")) {
            JsonObject log = e.getAsJsonObject();
            if (me.get("workerId").getAsString().equals(Orders.str(log, "_worker"))
                    && (type == 0 || log.get("_status").getAsInt() == type)) {
                mine.add(log);
            }
        }
        mine.sort((a, b) -> Long.compare(b.get("createTimes").getAsLong(), a.get("createTimes").getAsLong()));
        int offset = Math.max(0, c.integer("offset", 0));
        int count = c.integer("count", 10);
        JsonArray page = new JsonArray();
        for (int i = offset; i < mine.size() && i < offset + count; i++) {
            page.add(Orders.view(mine.get(i)));
        }
        return page;
    }

    // ------------------------------------------------------------------ 结算

    /** The worker's done orders (orderStatus 8). */
    private static List<JsonObject> doneOrders(State state, JsonObject me) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject order : Orders.of(state, me)) {
            if (Orders.isStatus(order, 8)) {
                list.add(order);
            }
        }
        return list;
    }

    /** The worker's bills, newest first. */
    private static List<JsonObject> settlements(State state, JsonObject me) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : state.list("settlements")) {
            if (me.get("workerId").getAsString().equals(Orders.str(e.getAsJsonObject(), "_worker"))) {
                list.add(e.getAsJsonObject());
            }
        }
        list.sort((a, b) -> b.get("settlementTime").getAsString().compareTo(a.get("settlementTime").getAsString()));
        return list;
    }

    private static List<JsonObject> billOrders(State state, JsonObject bill) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement id : bill.getAsJsonArray("orders")) {
            JsonObject order = state.find("orders", "orderID", id.getAsString());
            if (order != null) {
                list.add(order);
            }
        }
        return list;
    }

    private static double deducted(JsonObject bill) {
        double sum = 0;
        for (JsonElement d : bill.getAsJsonArray("deductions")) {
            sum += num(d.getAsJsonObject(), "payable");
        }
        return sum;
    }

    /** What a bill pays: its orders' money less its deductions. */
    private static double realPayable(State state, JsonObject bill) {
        double sum = 0;
        for (JsonObject order : billOrders(state, bill)) {
            sum += num(order, "money");
        }
        return round(sum - deducted(bill));
    }

    private static boolean settled(State state, JsonObject order) {
        for (JsonElement e : state.list("settlements")) {
            if (e.getAsJsonObject().getAsJsonArray("orders").contains(order.get("orderID"))) {
                return true;
            }
        }
        return false;
    }

    /** Finish day of a done order: its visit day; a rated order was rated the day after. */
    private static String finishTime(JsonObject order) {
        String finish = Orders.str(order, "finishTime");
        if (finish != null && !finish.isEmpty()) {
            return finish;
        }
        return order.has("_day") ? Orders.day(order.get("_day").getAsInt()) : Orders.day(0);
    }

    private static String commentsTime(JsonObject order) {
        int review = (int) num(order, "_review");
        if (review != 1 && review != 3) {
            return null;
        }
        String appraised = Orders.str(order, "appraiseTime");
        if (appraised != null && !appraised.isEmpty()) {
            return appraised;
        }
        return order.has("_day") ? Orders.day(order.get("_day").getAsInt() + 1) : Orders.day(0);
    }

    /** SettlementOrderList (40031). */
    private static JsonObject settlementOrder(JsonObject order) {
        JsonObject o = new JsonObject();
        o.addProperty("orderID", Orders.str(order, "orderID"));
        o.addProperty("orderNumber", Orders.str(order, "orderSN"));
        o.addProperty("serviceName", Orders.str(order, "serviceName"));
        o.addProperty("category", Orders.str(order, "serviceTypeName"));
        o.addProperty("serviceType", order.get("serviceType").getAsInt());
        o.addProperty("money", num(order, "money"));
        o.addProperty("status", Orders.status(order));
        o.addProperty("finishTime", finishTime(order));
        o.addProperty("commentsTime", commentsTime(order));
        return o;
    }

    /** Bill summary: settled / unsettled, count and amount per rating class, last 5 months' settled amounts (chart). */
    private static Object bill(Call c) throws Fail {
        JsonObject me = c.me();
        int[] counts = new int[6];
        double[] money = new double[6];
        // 0 settled, 1 unsettled, 2 good rating, 3 not rated, 4 bad rating, 5 after-sales
        for (JsonObject order : doneOrders(c.state, me)) {
            double m = num(order, "money");
            int slot = settled(c.state, order) ? 0 : 1;
            counts[slot]++;
            money[slot] += m;
            int review = (int) num(order, "_review");
            if (review >= 1 && review <= 3) {
                counts[review + 1]++;
                money[review + 1] += m;
            }
            if (order.has("_afterSale")) {
                counts[5]++;
                money[5] += m;
            }
        }
        String[] keys = {"Settled", "UnSettlement", "HighPraise", "NoEvaluation", "BadReview", "AfterSale"};
        JsonObject po = new JsonObject();
        for (int i = 0; i < keys.length; i++) {
            po.addProperty(keys[i] + "Orders", counts[i]);
            po.addProperty(keys[i] + "Money", round(money[i]));
        }
        po.addProperty("SurplusMoney", round(money[1]));
        List<JsonObject> bills = settlements(c.state, me);
        JsonArray months = new JsonArray();
        JsonArray amounts = new JsonArray();
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, -4);
        for (int i = 0; i < 5; i++) {
            String month = new SimpleDateFormat("yyyy年MM月", Locale.CHINA).format(cal.getTime());
            double sum = 0;
            for (JsonObject bill : bills) {
                if (bill.get("settlementTime").getAsString().startsWith(month)) {
                    sum += realPayable(c.state, bill);
                }
            }
            months.add((cal.get(Calendar.MONTH) + 1) + "月");
            amounts.add(round(sum));
            cal.add(Calendar.MONTH, 1);
        }
        po.add("monthData", months);
        po.add("moneyData", amounts);
        po.addProperty("billNumber", bills.isEmpty() ? "" : bills.get(0).get("billNumber").getAsString());
        return po;
    }

    /** One bill (by settlement date): orders and deduction bills. */
    private static Object settledOrders(Call c) throws Fail {
        JsonObject me = c.me();
        String time = c.required("dateTime", "结算日期");
        JsonObject bill = null;
        for (JsonObject b : settlements(c.state, me)) {
            if (time.equals(b.get("settlementTime").getAsString())) {
                bill = b;
            }
        }
        if (bill == null) {
            throw new Fail(1, "该账单不存在");
        }
        JsonArray orders = new JsonArray();
        double total = 0;
        for (JsonObject order : billOrders(c.state, bill)) {
            JsonObject o = new JsonObject();
            o.addProperty("orderID", Orders.str(order, "orderID"));
            o.addProperty("orderNumber", Orders.str(order, "orderSN"));
            o.addProperty("serviceName", Orders.str(order, "serviceName"));
            o.addProperty("money", num(order, "money"));
            o.addProperty("goodsCommentStatus", (int) num(order, "_review"));
            o.addProperty("finishTime", finishTime(order));
            o.addProperty("commentsTime", commentsTime(order));
            orders.add(o);
            total += num(order, "money");
        }
        JsonObject dto = new JsonObject();
        dto.addProperty("settleMoney", realPayable(c.state, bill));
        dto.addProperty("ordersCount", orders.size());
        dto.addProperty("ordersTotalMoney", round(total));
        dto.addProperty("othersCount", bill.getAsJsonArray("deductions").size());
        dto.addProperty("othersMoney", round(deducted(bill)));
        dto.add("orderList", orders);
        dto.add("otherList", bill.getAsJsonArray("deductions"));
        return dto;
    }
}
