// Part of the stand-in backend (stubs/backend): a loopback HTTP server that replaces the app's
// unreachable backend hosts in tests. Not part of the app.
package com.alvarex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;

/**
 * The coupons of an article (discount.ArticleCouponHelper, opened by the article page's
 * pcaction://show-topic-coupons link), from data/coupon/topic-coupons.json and the coupons of
 * data/exchange/gifts.json: mrobot.pconline.com.cn /s/best/gift/getTopicCouponAndGift.xsp?topicId=
 * (JuInterface.COUPON_INFO, read as discount.bean.CouponInfo): {"status":1,"msg","data":{"discountCodes":
 * [{id, code, topicId, favorableCode}], "gifts":[{giftId, type, name, mallId, mallName, mallUrl, discount,
 * expiryDate, giftExchangeRule:{giftId, needScore, needGold, needDiamond, limitTimes}}]}}; gifts are the
 * topic's coupons (type 3) that have not expired. A topic without coupons gets both lists empty.
 */
public final class ArticleCouponArea implements Area {

    static final String HOST = "mrobot.pconline.com.cn";
    static final String DATA = "coupon/topic-coupons.json";

    private Backend backend;

    @Override
    public void register(Router router, Backend backend) {
        this.backend = backend;
        router.on(HOST, "/s/best/gift/getTopicCouponAndGift.xsp", this::coupons);
    }

    Response coupons(Request req) throws Exception {
        int topicId = req.intParam("topicId", 0);
        JsonObject topic = Json.object(Json.object(backend.readJson(DATA).getAsJsonObject(), "topics"), String.valueOf(topicId));
        JsonArray codes = new JsonArray();
        JsonArray gifts = new JsonArray();
        if (topic != null) {
            for (JsonElement e : Json.array(topic, "codes")) {
                JsonObject c = e.getAsJsonObject();
                codes.add(Json.obj("id", Json.integer(c, "id", 0), "code", Json.str(c, "code", ""), "topicId", topicId,
                        "favorableCode", Json.str(c, "favorableCode", "")));
            }
            JsonObject exchange = backend.readJson(ExchangeArea.DATA).getAsJsonObject();
            for (JsonElement id : Json.array(topic, "gifts")) {
                for (JsonElement e : Json.array(exchange, "gifts")) {
                    JsonObject g = e.getAsJsonObject();
                    Instant expiry = Targeting.time(g, "expiry");
                    if (Json.integer(g, "giftId", 0) != id.getAsInt() || Json.integer(g, "type", 0) != 3
                            || expiry != null && expiry.isBefore(backend.now())) continue;
                    gifts.add(gift(exchange, g, expiry));
                }
            }
        }
        return Response.json(Json.obj("status", 1, "msg", "", "data", Json.obj("discountCodes", codes, "gifts", gifts)));
    }

    /** A coupon as CouponInfo.Data.Gift reads it. */
    private JsonObject gift(JsonObject exchange, JsonObject g, Instant expiry) {
        int giftId = Json.integer(g, "giftId", 0);
        int mallId = Json.integer(g, "mallId", 0);
        JsonObject mall = new JsonObject();
        for (JsonElement m : Json.array(exchange, "malls")) {
            if (Json.integer(m.getAsJsonObject(), "mallId", -1) == mallId) mall = m.getAsJsonObject();
        }
        return Json.obj("giftId", giftId, "type", 3, "name", Json.str(g, "name", ""), "mallId", mallId,
                "mallName", Json.str(mall, "name", ""), "mallUrl", backend.expand(Json.str(mall, "url", "")),
                "discount", Json.str(g, "discount", ""), "expiryDate", expiry == null ? 0 : expiry.toEpochMilli(),
                "giftExchangeRule", Json.obj("giftId", giftId, "needScore", Json.integer(g, "needScore", 0),
                        "needGold", Json.integer(g, "needGold", 0), "needDiamond", Json.integer(g, "needDiamond", 0),
                        "limitTimes", Json.integer(g, "limitTimes", 0)));
    }
}
