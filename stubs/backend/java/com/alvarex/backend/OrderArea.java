// Part of the stand-in backend (stubs/backend): a loopback HTTP server that replaces the app's
// unreachable backend hosts in tests. Not part of the app.
package com.alvarex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The oldest generation's payment and order screens (alipay.PayActivity, PayFeedbackActivity, order.*), from
 * data/old/orders.json (goods, orders) and data/old/addresses.json (the user's default address). Orders live in
 * memory. The signed POSTs (JSON body, header Sign = MD5 of the body, as PostForSafeUtil.Md5Sign makes it, session
 * cookie) answer -2 without a session, -3 for a body that is no JSON, -4 when the Sign does not match.
 * Payment itself is the billing service's (PayService), which answers unpaid: no order here ever becomes paid.
 */
public final class OrderArea implements Area {

    static final String HOST = "best.pconline.com.cn";
    static final String DATA = "old/orders.json";
    private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");

    private Backend backend;
    private JsonObject data;
    /** userId -> that user's orders (data's, then the ones made), under this area's lock. */
    private final Map<String, List<JsonObject>> orders = new LinkedHashMap<>();
    private long nextOrderId = 900001;

    @Override
    public void register(Router router, Backend backend) {
        this.backend = backend;
        router.on(HOST, "/app/address/getDefaultAddress.do", this::defaultAddress);
        router.on(HOST, "/app/pay/getGoodsInfo.do", this::goodsInfo);
        router.on(HOST, "/app/pay/getOrderId.do", this::createOrder);
        router.on(HOST, "/app/pay/getPayInfo.do", this::payInfo);
        router.on(HOST, "/app/order/getOrderInfo.do", this::payInfo);
        router.on(HOST, "/app/pay/feedbackSuccess.do", req -> feedback(req, true));
        router.on(HOST, "/app/pay/feedbackFailed.do", req -> feedback(req, false));
        router.on(HOST, "/app/order/listOrder.do", this::list);
        router.on(HOST, "/app/order/orderDetail.do", this::detail);
        router.on(HOST, "/app/order/orderTrans.do", this::trans);
        router.on(HOST, "/app/order/orderRefund.do", this::refund);
        router.on(HOST, "/app/order/cancelOrder.do", req -> change(req, false));
        router.on(HOST, "/app/order/confirmOrder.do", req -> change(req, true));
    }

    /** getDefaultAddress.do (GET, common_session_id): {"status":1,"data":{addrId,…}}; the user has none: status 44. */
    Response defaultAddress(Request req) {
        JsonObject user = PersonalArea.userOf(req, backend.users());
        if (user == null) return status(-2);
        JsonArray mine = Json.array(Json.object(backend.readJson(OldArea.DATA).getAsJsonObject(), "addresses"),
                Json.str(user, "userId", ""));
        JsonObject pick = null;
        for (JsonElement e : mine) {
            if (pick == null || Json.integer(e.getAsJsonObject(), "isdefault", 0) == 1) pick = e.getAsJsonObject();
        }
        if (pick == null) return status(44);
        JsonObject a = pick.deepCopy();
        a.addProperty("addrId", Json.lng(pick, "addrId", 0));
        return Response.json(Json.obj("status", 1, "data", a));
    }

    /** getGoodsInfo.do (signed, outerId): the goods with its price to pay; unknown or withdrawn: status 10. */
    Response goodsInfo(Request req) throws Exception {
        JsonObject body = signed(req);
        if (body.has("status")) return Response.json(body);
        JsonObject g = goods(Json.str(body, "outerId", ""));
        if (g == null || !g.get("valid").getAsBoolean()) return status(10);
        JsonObject out = Json.obj("goodsItemId", g.get("goodsItemId"), "outerId", g.get("outerId"), "enName", g.get("enName"),
                "property", g.get("property"), "imgUrl", backend.fileUrl("images/" + Json.str(g, "img", "")),
                "cnPrice", g.get("cnPrice"), "frPrice", g.get("frPrice"), "itemCnPrice", itemPrice(g, 1),
                "quantity", 1, "tariffCharge", g.get("tariffCharge"), "expCharge", g.get("expCharge"),
                "appExpCharge", g.get("appExpCharge"), "totalPrice", total(g, 1), "mallId", g.get("mallId"),
                "mallName", g.get("mallName"));
        return Response.json(Json.obj("status", 1, "data", out));
    }

    /** getOrderId.do (signed, outerId, addrId): a new unpaid order, {"status":1,"data":{orderId}}; 10 goods, 11 stock, 15 address. */
    Response createOrder(Request req) throws Exception {
        JsonObject body = signed(req);
        if (body.has("status")) return Response.json(body);
        JsonObject user = PersonalArea.userOf(req, backend.users());
        JsonObject g = goods(Json.str(body, "outerId", ""));
        if (g == null || !g.get("valid").getAsBoolean()) return status(10);
        boolean hasAddress = false;
        for (JsonElement e : Json.array(Json.object(backend.readJson(OldArea.DATA).getAsJsonObject(), "addresses"),
                Json.str(user, "userId", ""))) {
            hasAddress |= Json.lng(e.getAsJsonObject(), "addrId", 0) == Json.lng(body, "addrId", -1);
        }
        if (!hasAddress) return status(15);
        synchronized (this) {
            if (Json.integer(g, "stock", 0) <= 0) return status(11);
            g.addProperty("stock", Json.integer(g, "stock", 0) - 1);
            long id = nextOrderId++;
            JsonObject o = Json.obj("orderId", String.valueOf(id),
                    "orderNo", "NO" + DateTimeFormatter.ofPattern("yyyyMMdd").format(backend.now().atZone(ZONE)) + id,
                    "outerId", g.get("outerId"), "quantity", 1, "status", 0, "createdAt", backend.now().toString(),
                    "addrId", Json.lng(body, "addrId", 0));
            ordersOf(Json.str(user, "userId", "")).add(o);
            return Response.json(Json.obj("status", 1, "data", Json.obj("orderId", id)));
        }
    }

    /** getPayInfo.do / getOrderInfo.do (signed, orderId): what to pay for an unpaid order; 17 unknown, 20 closed, 21 expired, 22 paid. */
    Response payInfo(Request req) throws Exception {
        JsonObject body = signed(req);
        if (body.has("status")) return Response.json(body);
        synchronized (this) {
            JsonObject o = order(Json.str(PersonalArea.userOf(req, backend.users()), "userId", ""), Json.str(body, "orderId", ""));
            if (o == null) return status(17);
            int s = status(o);
            int stored = Json.integer(o, "status", 0);
            if (s != 0) return status(stored == -1 || stored == 5 || stored == 10 ? 20 : s == -1 ? 21 : 22);
            JsonObject g = goods(Json.str(o, "outerId", ""));
            return Response.json(Json.obj("status", 1, "data", Json.obj("orderId", Long.parseLong(Json.str(o, "orderId", "0")),
                    "orderNo", o.get("orderNo"), "enName", g.get("enName"), "amountPrice", total(g, Json.integer(o, "quantity", 1)),
                    "pastDate", pastDate(o), "payCallbackUrl", backend.url(HOST + "/app/pay/notify.do"))));
        }
    }

    /** feedbackSuccess.do / feedbackFailed.do (signed, orderId): the payment result page, told from the order's own state. */
    Response feedback(Request req, boolean success) throws Exception {
        JsonObject body = signed(req);
        if (body.has("status")) return Response.html(page("支付结果", "<p>请先登录</p>"));
        synchronized (this) {
            JsonObject o = order(Json.str(PersonalArea.userOf(req, backend.users()), "userId", ""), Json.str(body, "orderId", ""));
            if (o == null) return Response.html(page("支付结果", "<p>订单不存在</p>"));
            JsonObject g = goods(Json.str(o, "outerId", ""));
            String id = Json.str(o, "orderId", "");
            double amount = total(g, Json.integer(o, "quantity", 1));
            StringBuilder sb = new StringBuilder();
            if (status(o) == 0) {
                sb.append("<h2>订单未支付</h2><p>订单号：").append(Json.str(o, "orderNo", "")).append("</p><p>应付金额：￥").append(amount)
                        .append("</p><p>请在 ").append(time(pastDate(o), "HH:mm")).append(" 前完成支付，逾期订单自动关闭</p>")
                        .append("<a href=\"pcaction://buy-now?orderId=").append(id).append("&amountPrice=").append(amount).append("\">重新支付</a>");
            } else {
                sb.append("<h2>").append(esc(statusDesc(status(o)))).append("</h2><p>订单号：").append(Json.str(o, "orderNo", "")).append("</p>");
            }
            sb.append("<a href=\"pcaction://see-indent-detail?orderId=").append(id).append("\">查看订单详情</a>")
                    .append("<a href=\"pcaction://see-my-indents?\">我的订单</a>");
            return Response.html(page("支付结果", sb.toString()));
        }
    }

    /** listOrder.do (GET pageNo, pageSize, type; session cookie): {pageNo, pageTotal, serviceDate, data:[OrderInfo]}, newest first. */
    Response list(Request req) throws Exception {
        JsonObject user = PersonalArea.userOf(req, backend.users());
        if (user == null) return status(-2);
        int pageNo = Math.max(1, req.intParam("pageNo", 1));
        int pageSize = Math.max(1, req.intParam("pageSize", 10));
        JsonArray shown = Json.array(Json.object(data(), "tabs"), String.valueOf(req.intParam("type", 0)));
        List<JsonObject> mine = new ArrayList<>();
        synchronized (this) {
            for (JsonObject o : ordersOf(Json.str(user, "userId", ""))) {
                if (req.intParam("type", 0) == 0 || shown.contains(Json.toJson(status(o)))) mine.add(info(o));
            }
        }
        mine.sort((a, b) -> Long.compare(Json.lng(b, "createdAt", 0), Json.lng(a, "createdAt", 0)));
        JsonArray page = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(mine.size(), pageNo * pageSize); i++) page.add(mine.get(i));
        return Response.json(Json.obj("status", 1, "pageNo", pageNo, "pageSize", pageSize,
                "pageTotal", (mine.size() + pageSize - 1) / pageSize, "total", mine.size(),
                "serviceDate", backend.now().toEpochMilli(), "data", page));
    }

    /** orderDetail.do (GET orderId): the order page, with the pcaction links OrderDetailActivity acts on. */
    Response detail(Request req) throws Exception {
        JsonObject user = PersonalArea.userOf(req, backend.users());
        synchronized (this) {
            JsonObject o = user == null ? null : order(Json.str(user, "userId", ""), req.param("orderId", ""));
            if (o == null) return Response.html(page("订单详情", "<p>订单不存在</p>"));
            JsonObject i = info(o);
            String id = Json.str(o, "orderId", "");
            int s = status(o);
            StringBuilder sb = new StringBuilder("<h2>").append(esc(Json.str(i, "statusDesc", ""))).append("</h2>")
                    .append("<p>订单号：").append(Json.str(o, "orderNo", "")).append("</p><p>下单时间：")
                    .append(time(Json.lng(i, "createdAt", 0), "yyyy-MM-dd HH:mm")).append("</p><p>")
                    .append(esc(Json.str(i, "mallName", ""))).append(" ").append(esc(Json.str(i, "enName", "")))
                    .append(" x").append(Json.integer(i, "quantity", 1)).append("</p><p>实付款：￥").append(i.get("amountPrice")).append("</p>");
            if (s == 0) sb.append(link("buy-now", "orderId=" + id + "&amountPrice=" + i.get("amountPrice"), "立即付款"));
            if (s == 0 || s == 1) sb.append(link("cancel-order", "orderId=" + id + "&status=" + s, "取消订单"));
            if (s == 7) sb.append(link("confirm-receipt", "orderId=" + id, "确认收货"));
            if (o.has("trace")) sb.append(link("see-transfer-detail", "orderId=" + id, "物流详情"));
            if (o.has("refund")) sb.append(link("see-refund", "orderId=" + id, "退款详情"));
            return Response.html(page("订单详情", sb.toString()));
        }
    }

    /** orderTrans.do (GET orderId): the logistics lines of the order, newest first. */
    Response trans(Request req) throws Exception {
        JsonObject user = PersonalArea.userOf(req, backend.users());
        synchronized (this) {
            JsonObject o = user == null ? null : order(Json.str(user, "userId", ""), req.param("orderId", ""));
            if (o == null) return Response.html(page("物流详情", "<p>订单不存在</p>"));
            StringBuilder sb = new StringBuilder("<p>订单号：").append(Json.str(o, "orderNo", "")).append("</p>");
            JsonArray trace = Json.array(o, "trace");
            if (trace.size() == 0) sb.append("<p>暂无物流信息</p>");
            for (int k = trace.size() - 1; k >= 0; k--) {
                JsonObject t = trace.get(k).getAsJsonObject();
                sb.append("<p>").append(esc(Json.str(t, "time", ""))).append(" ").append(esc(Json.str(t, "text", ""))).append("</p>");
            }
            return Response.html(page("物流详情", sb.toString()));
        }
    }

    /** orderRefund.do (GET orderId): {"status":1,"data":{serviceName, date, result}}; no such order or no refund: 17. */
    Response refund(Request req) throws Exception {
        JsonObject user = PersonalArea.userOf(req, backend.users());
        if (user == null) return status(-2);
        synchronized (this) {
            JsonObject o = order(Json.str(user, "userId", ""), req.param("orderId", ""));
            JsonObject r = o == null ? null : Json.object(o, "refund");
            if (r == null) return status(17);
            return Response.json(Json.obj("status", 1, "data", Json.obj("serviceName", r.get("serviceName"),
                    "date", OffsetDateTime.parse(Json.str(r, "date", "")).toInstant().toEpochMilli(), "result", r.get("result"))));
        }
    }

    /** cancelOrder.do / confirmOrder.do (signed, orderId): status 1 after the change; 17 unknown; 18 the order's state allows none. */
    Response change(Request req, boolean confirm) throws Exception {
        JsonObject body = signed(req);
        if (body.has("status")) return Response.json(body);
        synchronized (this) {
            JsonObject o = order(Json.str(PersonalArea.userOf(req, backend.users()), "userId", ""), Json.str(body, "orderId", ""));
            if (o == null) return status(17);
            int s = status(o);
            if (confirm ? s != 7 : s != 0 && s != 1) return status(18);
            if (confirm) {
                o.addProperty("status", 3);
            } else if (s == 1) {
                o.addProperty("status", 5);
                o.add("refund", Json.obj("serviceName", "取消订单退款", "date", backend.now().atZone(ZONE).toOffsetDateTime().toString(),
                        "result", "订单已取消，货款将在7个工作日内原路返还"));
            } else {
                o.addProperty("status", -1);
            }
            JsonObject g = goods(Json.str(o, "outerId", ""));
            g.addProperty("stock", Json.integer(g, "stock", 0) + (confirm ? 0 : Json.integer(o, "quantity", 1)));
            return status(1);
        }
    }

    /** The JSON body of a signed POST, or {"status":…} saying why it is refused. */
    private JsonObject signed(Request req) throws Exception {
        String body = new String(req.body(), StandardCharsets.UTF_8);
        if (PersonalArea.userOf(req, backend.users()) == null) return Json.obj("status", -2, "msg", "请先登录");
        String sign = req.header("Sign");
        if (sign == null || !sign.equals(md5(body))) return Json.obj("status", -4, "msg", "签名错误");
        try {
            return JsonParser.parseString(body).getAsJsonObject();
        } catch (RuntimeException e) {
            return Json.obj("status", -3, "msg", "非法请求");
        }
    }

    private static String md5(String s) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    /** An order as OrderInfo reads it (status -1 once an unpaid order's time is up). */
    private JsonObject info(JsonObject o) {
        JsonObject g = goods(Json.str(o, "outerId", ""));
        int q = Json.integer(o, "quantity", 1);
        return Json.obj("orderId", o.get("orderId"), "orderNo", o.get("orderNo"), "enName", g.get("enName"),
                "property", g.get("property"), "imgUrl", backend.fileUrl("images/" + Json.str(g, "img", "")),
                "cnPrice", g.get("cnPrice"), "frPrice", g.get("frPrice"), "itemCnPrice", itemPrice(g, q),
                "tariffAmountprice", g.get("tariffCharge"), "expAmountprice", freight(g), "amountPrice", total(g, q),
                "status", status(o), "statusDesc", statusDesc(status(o)), "pastDate", String.valueOf(pastDate(o)),
                "quantity", q, "mallId", String.valueOf(Json.lng(g, "mallId", 0)), "mallName", g.get("mallName"),
                "createdAt", createdAt(o));
    }

    private int status(JsonObject o) {
        int s = Json.integer(o, "status", 0);
        return s == 0 && pastDate(o) <= backend.now().toEpochMilli() ? -1 : s;
    }

    private String statusDesc(int status) {
        return Json.str(Json.object(data(), "statuses"), String.valueOf(status), "");
    }

    private long createdAt(JsonObject o) {
        String at = Json.str(o, "createdAt", "");
        return at.endsWith("Z") ? Instant.parse(at).toEpochMilli() : OffsetDateTime.parse(at).toInstant().toEpochMilli();
    }

    private long pastDate(JsonObject o) {
        return createdAt(o) + Json.integer(data(), "payMinutes", 10) * 60_000L;
    }

    private static double itemPrice(JsonObject g, int quantity) {
        return round(BigDecimal.valueOf(g.get("cnPrice").getAsDouble()).multiply(BigDecimal.valueOf(quantity)));
    }

    /** The freight to pay: the app-only freight when it lies within 0..expCharge, else expCharge. */
    private static double freight(JsonObject g) {
        double exp = g.get("expCharge").getAsDouble();
        double app = g.get("appExpCharge").getAsDouble();
        return app >= 0 && app <= exp ? app : exp;
    }

    private static double total(JsonObject g, int quantity) {
        return round(BigDecimal.valueOf(itemPrice(g, quantity)).add(BigDecimal.valueOf(freight(g)))
                .add(BigDecimal.valueOf(g.get("tariffCharge").getAsDouble())));
    }

    private static double round(BigDecimal d) {
        return d.setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    private synchronized JsonObject data() {
        if (data == null) {
            data = backend.readJson(DATA).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : Json.object(data, "orders").entrySet()) {
                for (JsonElement o : e.getValue().getAsJsonArray()) ordersOf(e.getKey()).add(o.getAsJsonObject());
            }
        }
        return data;
    }

    private synchronized List<JsonObject> ordersOf(String userId) {
        data();
        return orders.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    private JsonObject order(String userId, String orderId) {
        for (JsonObject o : ordersOf(userId)) if (Json.str(o, "orderId", "").equals(orderId)) return o;
        return null;
    }

    private synchronized JsonObject goods(String outerId) {
        for (JsonElement e : Json.array(data(), "goods")) {
            if (Json.str(e.getAsJsonObject(), "outerId", "").equals(outerId)) return e.getAsJsonObject();
        }
        return null;
    }

    private static Response status(int status) {
        return Response.json(Json.obj("status", status));
    }

    private static String time(long millis, String pattern) {
        return DateTimeFormatter.ofPattern(pattern).format(Instant.ofEpochMilli(millis).atZone(ZONE));
    }

    private static String link(String action, String query, String text) {
        return "<p><a href=\"pcaction://" + action + "?" + query + "\">" + text + "</a></p>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>" + body + "</body></html>";
    }
}
