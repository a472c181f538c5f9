// Part of the stand-in backend (stubs/backend): a loopback HTTP server that replaces the app's
// unreachable backend hosts in tests. Not part of the app.
package com.alvarex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.List;

/**
 * The exchange center and the user's coupons (Exchange.*, coupon.*), from data/exchange/gifts.json:
 * gifts (2 实物礼品, 1 礼品卡) and coupons (3) with their price in points (score), gold and diamonds,
 * the level asked for and their stock. The gifts are read once and then kept in memory, as their
 * stock changes with each exchange; the exchanges made are kept in memory too. Points and gold are
 * the users' "score" and "goldAmount" of {@link Backend#users()} (what getUserInfo.xsp answers).
 * The user is the one of the request's session cookie (PersonalArea.userOf).
 * <ul>
 *   <li>listGift.xsp ?type=3 | 1,2 &amp;mallId (0 = all) &amp;pageNo &amp;pageSize (LIST_GIFT, Json4List&lt;GiftList&gt;):
 *       {status, msg, pageNo, pageSize, pageTotal, total, data:[{giftId, name, type, imageUrl, imgPath260x130,
 *       mallId, mallName, discount, expiryDate, remainingDay, createTime, giftStock:{stockNum, totalStockNum},
 *       giftExchangeRule:{needScore, needGold, needDiamond, limitTimes}, coupon:{lv, residualNum, isExpiry}}]}.</li>
 *   <li>getUserAccord.xsp ?type&amp;giftId (COUPON_EXCHANGE_IS_ACCORD, GiftUtils): {status:1, isAccord, msg};
 *       isAccord 1 when the user's level reaches the gift's "lv".</li>
 *   <li>getGiftInfo.xsp ?giftId (GIFT_INFO, ExchangeDetailActivity): HTML page, meta type, stockNum,
 *       needScore, needGold, needDiamond, and the link pcaction://redeem.</li>
 *   <li>exchangeGift.do POST giftId, name [, address, email, phone] (EXCHANGE_GIFT): {status:1, data:{status, msg}};
 *       1 done, -1 too few points, -2 no such gift, -3 no stock, -4..-7 email, name, address, phone
 *       refused (a 实物礼品 needs them), -9 the user's limit reached.</li>
 *   <li>giftDetail.xsp ?giftId (GIFT_DETAIL, CouponDetailActivity): HTML page, meta giftId, giftName,
 *       stockNum, expiryDate, remainingDay, needScore, needGold, needDiamond; it shows the coupon
 *       numbers the user got for it.</li>
 *   <li>exchangeCoupon.do POST giftId (EXCHANGE_COUPON): {status:1, data:{status, cardNum, cardPassword,
 *       giftStatus, mallId, mallUrl, gold, score}}; 1 done, -2 no such coupon, -3 expired, -5 limit
 *       reached, -6 too few points, -7 none left.</li>
 *   <li>listMyGiftExchange.xsp ?type&amp;status (0 all, 1 usable, 2 expired) &amp;pageNo&amp;pageSize
 *       (LIST_MY_GIFT_EXCHANGE, Json4List&lt;GiftExchange&gt;): the user's exchanges, newest first:
 *       {exchangeId, giftName, cardNum, cardPassword, createTime, status (1 审核中 for a 实物礼品, 3 申请成功),
 *       expiry (true while usable), gift:{..}}.</li>
 *   <li>getMyGiftExchangeInfo.xsp, getMyPrizeExchangeInfo.xsp ?exchangeId (MY_GIFT_EXCHANGE_INFO,
 *       MY_PRIZE_EXCHANGE_INFO): HTML page of one of the user's exchanges.</li>
 *   <li>listMallWithCouponCount.xsp ?type=3 (LIST_MALL_WITH_COUPON_COUNT, Json4List&lt;MallGiftCount&gt;):
 *       {status, totalCount, pageNo, pageTotal, data:[{mall:{mallId, name, imageUrl}, count}]}.</li>
 * </ul>
 * Without a session the user's endpoints answer {"status":0,"msg":"未登录"}.
 */
public final class ExchangeArea implements Area {

    static final String MROBOT = "mrobot.pconline.com.cn";
    static final String BEST = "best.pconline.com.cn";
    static final String DATA = "exchange/gifts.json";

    private Backend backend;
    /** The gifts data, read on first use and then changed in memory (stock). */
    private JsonObject data;
    /** Every exchange made: {exchangeId, userId, giftId, createTime, cardNum, cardPassword, status, receiver}. */
    private final List<JsonObject> exchanges = new ArrayList<>();
    private int nextExchangeId = 5001;

    @Override
    public void register(Router router, Backend backend) {
        this.backend = backend;
        router.on(MROBOT, "/s-300/best/gift/listGift.xsp", this::listGift);
        router.on(MROBOT, "/s/best/my/getUserAccord.xsp", this::accord);
        router.on(MROBOT, "/s/best/gift/getGiftInfo.xsp", this::giftInfo);
        router.on(BEST, "/app/my/gift/exchangeGift.do", this::exchangeGift);
        router.on(MROBOT, "/s/best/gift/giftDetail.xsp", this::couponDetail);
        router.on(BEST, "/app/my/gift/exchangeCoupon.do", this::exchangeCoupon);
        router.on(MROBOT, "/s/best/my/listMyGiftExchange.xsp", this::myExchanges);
        router.on(MROBOT, "/s/best/gift/getMyGiftExchangeInfo.xsp", this::exchangeInfo);
        router.on(MROBOT, "/s/best/gift/getMyPrizeExchangeInfo.xsp", this::exchangeInfo);
        router.on(MROBOT, "/s-1800/best/mall/listMallWithCouponCount.xsp", this::mallCounts);
    }

    Response listGift(Request req) throws Exception {
        List<String> types = java.util.Arrays.asList(req.param("type", "1,2,3").split(","));
        int mallId = req.intParam("mallId", 0);
        List<JsonObject> found = new ArrayList<>();
        synchronized (backend.users()) {
            for (JsonObject g : gifts()) {
                if (types.contains(String.valueOf(Json.integer(g, "type", 0)))
                        && (mallId == 0 || Json.integer(g, "mallId", 0) == mallId)) found.add(giftListJson(g));
            }
        }
        return page(req, found, null);
    }

    Response accord(Request req) throws Exception {
        JsonObject users = backend.users();
        synchronized (users) {
            JsonObject user = PersonalArea.userOf(req, users);
            if (user == null) return notLoggedIn();
            JsonObject gift = gift(req.intParam("giftId", 0));
            if (gift == null) return Response.json(Json.obj("status", 1, "isAccord", 0, "msg", "礼品不存在"));
            int lv = Json.integer(gift, "lv", 0);
            boolean accord = level(user, users) >= lv;
            return Response.json(Json.obj("status", 1, "isAccord", accord ? 1 : 0,
                    "msg", accord ? "ok" : "LV" + lv + "以上才能兑换"));
        }
    }

    Response giftInfo(Request req) throws Exception {
        JsonObject g;
        synchronized (backend.users()) {
            g = gift(req.intParam("giftId", 0));
            if (g == null) return Response.text(404, "no such gift");
            g = g.deepCopy();
        }
        String body = "<h1>" + esc(Json.str(g, "name", "")) + "</h1>"
                + "<p>" + price(g) + "</p>"
                + "<p>库存：" + Json.integer(g, "stockNum", 0) + "件</p>"
                + "<p>" + esc(Json.str(g, "description", "")) + "</p>"
                + "<p><a href=\"pcaction://redeem\">立即兑换</a></p>";
        return Response.html(page(Json.str(g, "name", ""), body,
                "type", Json.integer(g, "type", 0), "stockNum", Json.integer(g, "stockNum", 0),
                "needScore", Json.integer(g, "needScore", 0), "needGold", Json.integer(g, "needGold", 0),
                "needDiamond", Json.integer(g, "needDiamond", 0)));
    }

    Response exchangeGift(Request req) throws Exception {
        JsonObject users = backend.users();
        synchronized (users) {
            JsonObject user = PersonalArea.userOf(req, users);
            if (user == null) return notLoggedIn();
            JsonObject gift = gift(req.intParam("giftId", 0));
            if (gift == null || Json.integer(gift, "type", 0) == 3) return result(-2, "礼品不存在");
            JsonObject receiver = null;
            if (Json.integer(gift, "type", 0) == 2) {
                String name = req.param("name", ""), phone = req.param("phone", ""),
                        email = req.param("email", ""), address = req.param("address", "");
                if (name.trim().length() < 2) return result(-5, "收货人姓名有误");
                if (!phone.matches("1\\d{10}")) return result(-7, "手机号码有误");
                if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return result(-4, "邮箱地址有误");
                if (address.trim().isEmpty()) return result(-6, "收货地址有误");
                receiver = Json.obj("name", name, "phone", phone, "email", email, "address", address);
            }
            int refused = refusal(user, gift);
            if (refused == -9) return result(-9, "兑换数量已达上限");
            if (refused == -3) return result(-3, "礼品没有库存了");
            if (refused == -1) return result(-1, "积分或金币不足，无法兑换");
            JsonObject exchange = exchange(user, gift);
            if (receiver != null) exchange.add("receiver", receiver);
            return result(1, "兑换成功");
        }
    }

    Response couponDetail(Request req) throws Exception {
        JsonObject users = backend.users();
        JsonObject g;
        List<JsonObject> mine = new ArrayList<>();
        synchronized (users) {
            g = gift(req.intParam("giftId", 0));
            if (g == null) return Response.text(404, "no such coupon");
            g = g.deepCopy();
            JsonObject user = PersonalArea.userOf(req, users);
            for (JsonObject e : exchanges) {
                if (user != null && Json.str(e, "userId", "").equals(Json.str(user, "userId", null))
                        && Json.integer(e, "giftId", 0) == Json.integer(g, "giftId", 0)) mine.add(e);
            }
        }
        long expiry = millis(g, "expiry");
        StringBuilder body = new StringBuilder("<h1>" + esc(Json.str(g, "name", "")) + "</h1>"
                + "<p>" + esc(Json.str(g, "discount", "")) + " · " + esc(mallName(Json.integer(g, "mallId", 0))) + "</p>"
                + "<p>LV" + Json.integer(g, "lv", 0) + "以上 " + price(g) + "</p>"
                + "<p>剩余：" + Json.integer(g, "stockNum", 0) + "张</p>"
                + "<p>使用期限：" + (expiry == 0 ? "长期有效" : esc(Json.str(g, "expiry", "").substring(0, 10)) + "止") + "</p>"
                + "<p>" + esc(Json.str(g, "description", "")) + "</p>");
        for (JsonObject e : mine) {
            body.append("<p class=\"my-code\">我的券号：").append(esc(Json.str(e, "cardNum", ""))).append("</p>");
            if (!Json.str(e, "cardPassword", "").isEmpty()) {
                body.append("<p class=\"my-code\">密码：").append(esc(Json.str(e, "cardPassword", ""))).append("</p>");
            }
        }
        return Response.html(page(Json.str(g, "name", ""), body.toString(),
                "giftId", Json.integer(g, "giftId", 0), "giftName", Json.str(g, "name", ""),
                "stockNum", Json.integer(g, "stockNum", 0), "expiryDate", expiry, "remainingDay", remainingDays(expiry),
                "needScore", Json.integer(g, "needScore", 0), "needGold", Json.integer(g, "needGold", 0),
                "needDiamond", Json.integer(g, "needDiamond", 0)));
    }

    Response exchangeCoupon(Request req) throws Exception {
        JsonObject users = backend.users();
        synchronized (users) {
            JsonObject user = PersonalArea.userOf(req, users);
            if (user == null) return notLoggedIn();
            JsonObject gift = gift(req.intParam("giftId", 0));
            if (gift == null || Json.integer(gift, "type", 0) != 3) return couponResult(-2, null, null);
            long expiry = millis(gift, "expiry");
            if (expiry != 0 && expiry <= backend.now().toEpochMilli()) return couponResult(-3, null, null);
            int refused = refusal(user, gift);
            if (refused == -9) return couponResult(-5, null, null);
            if (refused == -3) return couponResult(-7, null, null);
            if (refused == -1) return couponResult(-6, null, null);
            return couponResult(1, exchange(user, gift), user);
        }
    }

    Response myExchanges(Request req) throws Exception {
        JsonObject users = backend.users();
        int type = req.intParam("type", 0), status = req.intParam("status", 0);
        List<JsonObject> found = new ArrayList<>();
        synchronized (users) {
            JsonObject user = PersonalArea.userOf(req, users);
            if (user == null) return notLoggedIn();
            for (int i = exchanges.size() - 1; i >= 0; i--) {
                JsonObject e = exchanges.get(i);
                JsonObject g = gift(Json.integer(e, "giftId", 0));
                if (!Json.str(e, "userId", "").equals(Json.str(user, "userId", null))) continue;
                if (type != 0 && Json.integer(g, "type", 0) != type) continue;
                boolean usable = usable(g);
                if (status == 1 && !usable || status == 2 && usable) continue;
                found.add(Json.obj("exchangeId", Json.integer(e, "exchangeId", 0),
                        "giftName", Json.str(g, "name", ""),
                        "cardNum", Json.str(e, "cardNum", ""), "cardPassword", Json.str(e, "cardPassword", ""),
                        "createTime", Json.lng(e, "createTime", 0), "status", Json.integer(e, "status", 0),
                        "expiry", usable, "gift", giftJson(g, Json.lng(e, "createTime", 0))));
            }
        }
        return page(req, found, null);
    }

    Response exchangeInfo(Request req) throws Exception {
        JsonObject users = backend.users();
        JsonObject e = null, g = null;
        synchronized (users) {
            JsonObject user = PersonalArea.userOf(req, users);
            if (user == null) return Response.html(page("兑换详情", "<p>请先登录</p>"));
            for (JsonObject x : exchanges) {
                if (Json.integer(x, "exchangeId", -1) == req.intParam("exchangeId", 0)
                        && Json.str(x, "userId", "").equals(Json.str(user, "userId", null))) e = x.deepCopy();
            }
            if (e == null) return Response.text(404, "no such exchange");
            g = gift(Json.integer(e, "giftId", 0)).deepCopy();
        }
        StringBuilder body = new StringBuilder("<h1>" + esc(Json.str(g, "name", "")) + "</h1>"
                + "<p>订单号：" + Json.integer(e, "exchangeId", 0) + "</p>"
                + "<p>兑换时间：" + esc(OffsetDateTime.ofInstant(java.time.Instant.ofEpochMilli(Json.lng(e, "createTime", 0)),
                        java.time.ZoneId.of("Asia/Shanghai")).toLocalDateTime().toString().replace('T', ' ').substring(0, 16)) + "</p>"
                + "<p>消耗：" + price(g) + "</p>");
        if (!Json.str(e, "cardNum", "").isEmpty()) {
            String card = Json.str(e, "cardNum", "");
            body.append("<p>卡号：").append(esc(card)).append(" <a href=\"pcaction://copy?content=").append(esc(card)).append("\">复制</a></p>");
            if (!Json.str(e, "cardPassword", "").isEmpty()) body.append("<p>密码：").append(esc(Json.str(e, "cardPassword", ""))).append("</p>");
        }
        JsonObject r = Json.object(e, "receiver");
        if (r != null) {
            body.append("<p>收货人：").append(esc(Json.str(r, "name", ""))).append(" ").append(esc(Json.str(r, "phone", ""))).append("</p>")
                    .append("<p>收货地址：").append(esc(Json.str(r, "address", ""))).append("</p>")
                    .append("<p>状态：").append(Json.integer(e, "status", 0) == 3 ? "申请成功" : "审核中").append("</p>");
        }
        return Response.html(page("兑换详情", body.toString()));
    }

    Response mallCounts(Request req) throws Exception {
        String type = req.param("type", "3");
        JsonArray malls = Json.array(backend.readJson(DATA).getAsJsonObject(), "malls");
        List<JsonObject> found = new ArrayList<>();
        int total = 0;
        synchronized (backend.users()) {
            for (JsonElement m : malls) {
                int mallId = Json.integer(m.getAsJsonObject(), "mallId", 0), count = 0;
                for (JsonObject g : gifts()) {
                    if (String.valueOf(Json.integer(g, "type", 0)).equals(type) && Json.integer(g, "mallId", 0) == mallId) count++;
                }
                total += count;
                if (count > 0) found.add(Json.obj("mall", Json.obj("mallId", mallId, "name", Json.str(m.getAsJsonObject(), "name", ""),
                        "imageUrl", backend.fileUrl(Json.str(m.getAsJsonObject(), "image", ""))), "count", count));
            }
        }
        return page(req, found, total);
    }

    // ---- helpers ------------------------------------------------------------------------------

    /** The gifts, read once (call under the users' lock). */
    private List<JsonObject> gifts() {
        if (data == null) data = backend.readJson(DATA).getAsJsonObject();
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : Json.array(data, "gifts")) out.add(e.getAsJsonObject());
        return out;
    }

    private JsonObject gift(int giftId) {
        for (JsonObject g : gifts()) if (Json.integer(g, "giftId", 0) == giftId) return g;
        return null;
    }

    /** 0 when the user may take the gift; -9 limit reached, -3 no stock, -1 too few points, gold or diamonds. */
    private int refusal(JsonObject user, JsonObject gift) {
        int limit = Json.integer(gift, "limitTimes", 0), taken = 0;
        for (JsonObject e : exchanges) {
            if (Json.str(e, "userId", "").equals(Json.str(user, "userId", null))
                    && Json.integer(e, "giftId", 0) == Json.integer(gift, "giftId", 0)) taken++;
        }
        if (limit > 0 && taken >= limit) return -9;
        if (Json.integer(gift, "stockNum", 0) <= 0) return -3;
        if (Json.integer(user, "score", 0) < Json.integer(gift, "needScore", 0)
                || Json.integer(user, "goldAmount", 0) < Json.integer(gift, "needGold", 0)
                || Json.integer(user, "purchasingGold", 0) < Json.integer(gift, "needDiamond", 0)) return -1;
        return 0;
    }

    /** Takes the price from the user and one from the stock, and records the exchange. */
    private JsonObject exchange(JsonObject user, JsonObject gift) {
        user.addProperty("score", Json.integer(user, "score", 0) - Json.integer(gift, "needScore", 0));
        user.addProperty("goldAmount", Json.integer(user, "goldAmount", 0) - Json.integer(gift, "needGold", 0));
        user.addProperty("purchasingGold", Json.integer(user, "purchasingGold", 0) - Json.integer(gift, "needDiamond", 0));
        gift.addProperty("stockNum", Json.integer(gift, "stockNum", 0) - 1);
        int id = nextExchangeId++;
        String prefix = Json.str(gift, "codePrefix", "");
        String userId = Json.str(user, "userId", "");
        JsonObject e = Json.obj("exchangeId", id, "userId", userId, "giftId", Json.integer(gift, "giftId", 0),
                "createTime", backend.now().toEpochMilli(), "status", Json.integer(gift, "type", 0) == 2 ? 1 : 3,
                "cardNum", prefix.isEmpty() ? "" : prefix + "-" + userId + "-" + id,
                "cardPassword", gift.has("password") && gift.get("password").getAsBoolean()
                        ? String.format("%06d", (id * 7919L + userId.hashCode() & 0x7fffffff) % 1000000) : "");
        exchanges.add(e);
        return e;
    }

    private JsonObject giftListJson(JsonObject g) {
        long expiry = millis(g, "expiry");
        JsonObject o = giftJson(g, millis(g, "created"));
        o.add("giftStock", Json.obj("giftId", Json.integer(g, "giftId", 0), "stockNum", Json.integer(g, "stockNum", 0),
                "totalStockNum", Json.integer(g, "totalStockNum", 0)));
        o.add("giftExchangeRule", Json.obj("giftId", Json.integer(g, "giftId", 0), "ruleId", Json.integer(g, "giftId", 0),
                "needScore", Json.integer(g, "needScore", 0), "needGold", Json.integer(g, "needGold", 0),
                "needDiamond", Json.integer(g, "needDiamond", 0), "limitTimes", Json.integer(g, "limitTimes", 0)));
        o.add("coupon", Json.obj("lv", Json.integer(g, "lv", 0), "residualNum", Json.integer(g, "stockNum", 0),
                "isExpiry", expiry == 0 || expiry > backend.now().toEpochMilli() ? 1 : 0));
        return o;
    }

    /** The gift fields the app's Gift and GiftList read. */
    private JsonObject giftJson(JsonObject g, long createTime) {
        long expiry = millis(g, "expiry");
        int mallId = Json.integer(g, "mallId", 0);
        String image = backend.fileUrl(Json.str(g, "image", ""));
        return Json.obj("giftId", Json.integer(g, "giftId", 0), "name", Json.str(g, "name", ""),
                "giftName", Json.str(g, "name", ""), "type", Json.integer(g, "type", 0),
                "imageUrl", image, "imgPath260x130", image, "mallId", mallId, "mallName", mallName(mallId),
                "mallUrl", backend.expand(mallUrl(mallId)), "discount", Json.str(g, "discount", ""),
                "subGiftDesc", Json.str(g, "subGiftDesc", ""), "needScore", Json.integer(g, "needScore", 0),
                "needGold", Json.integer(g, "needGold", 0), "createTime", createTime, "expiryDate", expiry,
                "remainingDay", String.valueOf(remainingDays(expiry)), "expiry", usable(g) ? 0 : 1,
                "orderNum", Json.integer(g, "giftId", 0));
    }

    private boolean usable(JsonObject g) {
        long expiry = millis(g, "expiry");
        return expiry == 0 || expiry > backend.now().toEpochMilli();
    }

    private long remainingDays(long expiry) {
        return expiry == 0 ? 0 : Math.max(0, (expiry - backend.now().toEpochMilli()) / 86_400_000L);
    }

    private String mallName(int mallId) {
        for (JsonElement m : Json.array(backend.readJson(DATA).getAsJsonObject(), "malls")) {
            if (Json.integer(m.getAsJsonObject(), "mallId", -1) == mallId) return Json.str(m.getAsJsonObject(), "name", "");
        }
        return "";
    }

    private String mallUrl(int mallId) {
        for (JsonElement m : Json.array(backend.readJson(DATA).getAsJsonObject(), "malls")) {
            if (Json.integer(m.getAsJsonObject(), "mallId", -1) == mallId) return Json.str(m.getAsJsonObject(), "url", "");
        }
        return "";
    }

    private static int level(JsonObject user, JsonObject users) {
        int experience = Json.integer(user, "experience", 0), level = 0;
        for (JsonElement l : Json.array(users, "levels")) {
            if (experience >= Json.integer(l.getAsJsonObject(), "from", 0)) level = Json.integer(l.getAsJsonObject(), "level", 0);
        }
        return level;
    }

    private static long millis(JsonObject o, String key) {
        String s = Json.str(o, key, null);
        return s == null || s.isEmpty() ? 0 : OffsetDateTime.parse(s).toInstant().toEpochMilli();
    }

    private static String price(JsonObject g) {
        return Json.integer(g, "needScore", 0) + "积分 " + Json.integer(g, "needGold", 0) + "金币"
                + (Json.integer(g, "needDiamond", 0) > 0 ? " " + Json.integer(g, "needDiamond", 0) + "钻石" : "");
    }

    /** One page of a list (pageNo from 1) in the Json4List form. */
    private static Response page(Request req, List<JsonObject> all, Integer totalCount) throws Exception {
        int pageNo = Math.max(1, req.intParam("pageNo", 1)), pageSize = Math.max(1, req.intParam("pageSize", 20));
        JsonArray data = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(all.size(), pageNo * pageSize); i++) data.add(all.get(i));
        return Response.json(Json.obj("status", 1, "msg", "ok", "pageNo", pageNo, "pageSize", pageSize,
                "pageTotal", Math.max(1, (all.size() + pageSize - 1) / pageSize), "total", all.size(),
                "totalCount", totalCount, "data", data));
    }

    private static Response result(int status, String msg) {
        return Response.json(Json.obj("status", 1, "data", Json.obj("status", status, "msg", msg)));
    }

    private Response couponResult(int status, JsonObject exchange, JsonObject user) {
        JsonObject d = Json.obj("status", status);
        if (exchange != null) {
            JsonObject g = gift(Json.integer(exchange, "giftId", 0));
            d = Json.obj("status", status, "cardNum", Json.str(exchange, "cardNum", ""),
                    "cardPassword", Json.str(exchange, "cardPassword", ""), "giftStatus", 1,
                    "mallId", Json.integer(g, "mallId", 0), "mallUrl", backend.expand(mallUrl(Json.integer(g, "mallId", 0))),
                    "gold", Json.integer(user, "goldAmount", 0), "score", Json.integer(user, "score", 0));
        }
        return Response.json(Json.obj("status", 1, "data", d));
    }

    private static Response notLoggedIn() {
        return Response.json(Json.obj("status", 0, "msg", "未登录"));
    }

    private static String page(String title, String body, Object... meta) {
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(esc(title)).append("</title>");
        for (int i = 0; i < meta.length; i += 2) {
            sb.append("<meta name=\"").append(meta[i]).append("\" content=\"").append(esc(String.valueOf(meta[i + 1]))).append("\">");
        }
        return sb.append("</head><body>").append(body).append("</body></html>").toString();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
