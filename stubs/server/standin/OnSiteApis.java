/*
 * Part of the back-end stand-in: the work on site. Sign-in at the customer's (fit when the fix is
 * within the range of the order's location _lat/_lng and it is the visit day; else a forced sign-in,
 * kept as a violation), goods photos (imgType 1) and check photos (imgType 2), the remaining goods
 * count, the write-off with the buyer's code (checkCode; types 4 normal, 1 advance, 2 cannot), a new
 * code for the buyer, a second visit (with the buyer's SMS code, actionType 7), giving an order up.
 * Seed (seed-onsite.json): "signIn" {distanceRange in metres, strictMode: no forced sign-in}.
 * Server-only keys: order _violation (forced sign-in), _unableReason, _unusualPhotos,
 * _secondVisitReason, _cancelCause.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.BackendServer.Call;
import standin.BackendServer.Fail;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

final class OnSiteApis {

    /** statusCode of a refused forced sign-in (the app reads the raw envelope). */
    static final int CODE_SIGN_REFUSED = -1;

    private static final SecureRandom RANDOM = new SecureRandom();

    private OnSiteApis() {
    }

    static void register(BackendServer s) {
        s.on(40009, OnSiteApis::sign);
        // 强制签到
        s.on(20062, c -> {
            JsonObject order = Orders.mine(c, 6, 18);
            if (signIn(c.state).get("strictMode").getAsBoolean()) {
                throw new Fail(CODE_SIGN_REFUSED, "严格模式下不能强制签到");
            }
            if (visitDay(order).compareTo(Orders.day(0)) > 0) {
                throw new Fail(CODE_SIGN_REFUSED, "未到预约上门日期，不能签到");
            }
            arrive(order, false);
            order.addProperty("_violation", true);
            return null;
        });
        s.on(20045, OnSiteApis::uploadWorkImage);
        s.on(40012, OnSiteApis::deletePic);
        s.on(20053, OnSiteApis::adjustGoodsNum);
        s.on(40010, OnSiteApis::report);
        // 重新发送核销码
        s.on(20052, c -> {
            JsonObject order = Orders.mine(c, 7);
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            order.addProperty("checkCode", code);
            String mobile = order.get("buyerMobile").getAsString();
            // In this stub the new code is only printed to standard output and no SMS is sent,
            // although the reply below tells the worker it went to the buyer's phone.
            System.out.println("[stand-in] SMS to " + mobile + ": 核销码 " + code);
            return "核销码已发送至客户手机" + mobile.substring(0, 3) + "****" + mobile.substring(7);
        });
        s.on(20048, OnSiteApis::visitedAgain);
        // 放弃订单
        s.on(20049, c -> {
            JsonObject order = Orders.mine(c, 4, 17, 6, 18, 7);
            order.addProperty("_cancelCause", c.required("cancelCause", "放弃原因"));
            order.addProperty("orderStatus", 11);
            return null;
        });
    }

    private static JsonObject signIn(State state) {
        return state.root.getAsJsonObject("signIn");
    }

    /** "yyyy-MM-dd" of the order's visit. */
    private static String visitDay(JsonObject order) {
        return order.get("reserveTime").getAsString().substring(0, 10);
    }

    private static Object sign(Call c) throws Fail {
        JsonObject order = Orders.mine(c, 6, 18);
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(c.str("latitude"));
            lng = Double.parseDouble(c.str("longitude"));
        } catch (RuntimeException e) {
            throw new Fail(1, "无法获取位置，请重新定位");
        }
        double range = signIn(c.state).get("distanceRange").getAsDouble();
        double distance = distance(lat, lng, order.get("_lat").getAsDouble(), order.get("_lng").getAsDouble());
        boolean distanceFit = distance <= range;
        boolean timeFit = visitDay(order).equals(Orders.day(0));
        JsonObject po = new JsonObject();
        po.addProperty("signSuccessful", distanceFit && timeFit);
        po.addProperty("strictMode", signIn(c.state).get("strictMode").getAsBoolean());
        po.addProperty("distance", Math.round(distance));
        po.addProperty("distanceRange", range);
        po.addProperty("isDistanceFit", distanceFit);
        po.addProperty("isTimeFit", timeFit);
        po.addProperty("signTime", order.get("reserveTime").getAsString());
        if (distanceFit && timeFit) {
            arrive(order, true);
        }
        return po;
    }

    /** Signed in: the order is to write off (7). */
    private static void arrive(JsonObject order, boolean fit) {
        order.addProperty("orderStatus", 7);
        order.addProperty("signSuccessful", fit);
        order.addProperty("isArrive", true);
        order.addProperty("arriveTime", System.currentTimeMillis());
        order.addProperty("visitTime", Orders.now());
    }

    /** Metres between two points (haversine). */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static List<String> strings(Call c, String key) {
        List<String> list = new ArrayList<>();
        JsonElement e = c.body.get(key);
        if (e != null && e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                if (!item.isJsonNull() && !item.getAsString().trim().isEmpty()) {
                    list.add(item.getAsString());
                }
            }
        }
        return list;
    }

    private static List<String> split(JsonObject order, String key) {
        List<String> list = new ArrayList<>();
        String joined = Orders.str(order, key);
        if (joined != null) {
            for (String s : joined.split(",")) {
                if (!s.isEmpty()) {
                    list.add(s);
                }
            }
        }
        return list;
    }

    private static Object uploadWorkImage(Call c) throws Fail {
        int imgType = c.integer("imgType", 0);
        if (imgType != 1 && imgType != 2) {
            throw new Fail(1, "图片类型不正确");
        }
        // Tmall write-off photos are uploaded after the write-off result (20054), when the order may be completed
        JsonObject order = imgType == 1 ? Orders.mine(c, 7) : Orders.mine(c, 7, 8);
        List<String> urls = strings(c, "urls");
        if (urls.isEmpty()) {
            throw new Fail(1, "请先上传图片");
        }
        String key = imgType == 1 ? "goodsImages" : "completeImages";
        List<String> images = split(order, key);
        images.addAll(urls);
        order.addProperty(key, String.join(",", images));
        if (imgType == 1) {
            order.addProperty("isConfirmGoods", true);
            order.addProperty("isUploadEnvirPic", true);
        } else {
            order.addProperty("isUploadPicture", true);
        }
        return order.get(key).getAsString();
    }

    private static Object deletePic(Call c) throws Fail {
        String url = c.required("imgUrl", "图片地址");
        for (JsonObject order : Orders.of(c.state, c.me())) {
            for (String key : new String[]{"goodsImages", "completeImages"}) {
                List<String> images = split(order, key);
                if (images.remove(url)) {
                    if (!Orders.isStatus(order, 7)) {
                        throw new Fail(Orders.CODE_NOT_IN_STATE, "订单状态已改变，请刷新");
                    }
                    order.addProperty(key, String.join(",", images));
                    if (key.equals("goodsImages") && images.isEmpty()) {
                        order.addProperty("isConfirmGoods", false);
                    }
                    return images.size();
                }
            }
        }
        throw new Fail(1, "图片不存在");
    }

    private static Object adjustGoodsNum(Call c) throws Fail {
        JsonObject order = Orders.mine(c, 7);
        JsonElement remain = c.body.get("remainGoods");
        if (remain == null || !remain.isJsonArray() || remain.getAsJsonArray().size() == 0) {
            throw new Fail(1, "请填写剩余商品数量");
        }
        JsonArray results = new JsonArray();
        List<String> refused = new ArrayList<>();
        for (JsonElement e : remain.getAsJsonArray()) {
            JsonObject item = e.getAsJsonObject();
            String id = Orders.str(item, "ID");
            JsonObject goods = null;
            for (JsonElement g : order.getAsJsonArray("goodsInfos")) {
                if (g.getAsJsonObject().get("ID").getAsString().equals(id)) {
                    goods = g.getAsJsonObject();
                }
            }
            double count = item.has("count") ? item.get("count").getAsDouble() : -1;
            boolean ok = goods != null && !goods.get("isConfirmedNum").getAsBoolean()
                    && count >= 0 && count <= goods.get("orderGoodsNum").getAsDouble();
            if (ok) {
                goods.addProperty("remainderCount", count);
                goods.addProperty("isConfirmedNum", true);
            } else {
                refused.add(goods == null ? String.valueOf(id) : goods.get("goodsName").getAsString());
            }
            JsonObject result = new JsonObject();
            result.addProperty("ID", id);
            result.addProperty("isSuccessful", ok);
            result.addProperty("remainderCount", goods == null ? 0 : (int) goods.get("remainderCount").getAsDouble());
            results.add(result);
        }
        JsonObject dto = new JsonObject();
        dto.addProperty("message", refused.isEmpty() ? "" : "以下商品数量未能确认：" + String.join("、", refused));
        dto.add("results", results);
        return dto;
    }

    /** 40010: type 4 write-off, 1 advance write-off (both with the buyer's code), 2 cannot write off. */
    private static Object report(Call c) throws Fail {
        JsonObject order = Orders.mine(c, 7);
        int type = c.integer("type", 0);
        if (type != 1 && type != 2 && type != 4) {
            throw new Fail(1, "上报类型不正确");
        }
        List<String> effectPhotos = strings(c, "effectPhotos");
        if (effectPhotos.isEmpty()) {
            throw new Fail(1, "请上传安装效果图");
        }
        String code = c.str("checkCode");
        if (type == 2) {
            String reason = c.required("reason", "无法核销原因");
            List<String> unusual = strings(c, "unusualPhotos");
            if (unusual.isEmpty()) {
                throw new Fail(1, "请上传核销异常截图和核销码截图");
            }
            // A write-off code, when given, must match the customer's
            if (code != null && !code.trim().isEmpty() && !code.trim().equals(Orders.str(order, "checkCode"))) {
                throw new Fail(1, "核销码错误，请核对后重新输入");
            }
            order.addProperty("_unableReason", reason);
            order.addProperty("_unusualPhotos", String.join(",", unusual));
        } else {
            if (code == null || !code.trim().equals(Orders.str(order, "checkCode"))) {
                throw new Fail(1, "核销码错误，请核对后重新输入");
            }
            order.addProperty("isAdvanceCheck", type == 1);
        }
        order.addProperty("completeImages", String.join(",", effectPhotos));
        order.addProperty("isUploadPicture", true);
        order.addProperty("checkTime", Orders.now());
        order.addProperty("finishTime", Orders.now());
        order.addProperty("orderStatus", 8);
        return null;
    }

    private static Object visitedAgain(Call c) throws Fail {
        JsonObject order = Orders.mine(c, 7);
        String reason = c.required("singinerror", "二次上门原因");
        String time = c.required("secondtime", "二次上门时间").trim();
        if (!time.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}-\\d{2}:\\d{2}")) {
            throw new Fail(1, "二次上门时间格式不正确");
        }
        String date = time.substring(0, 10);
        if (date.compareTo(Orders.day(0)) < 0) {
            throw new Fail(1, "二次上门时间不能早于今天");
        }
        c.state.checkCode(order.get("buyerMobile").getAsString(), 7, c.str("verify"));
        Orders.setVisit(order, date, time.substring(11));
        order.addProperty("_secondVisitReason", reason);
        order.addProperty("signSuccessful", false);
        order.addProperty("isArrive", false);
        order.addProperty("orderStatus", 18);
        return "二次上门时间：" + time;
    }
}
