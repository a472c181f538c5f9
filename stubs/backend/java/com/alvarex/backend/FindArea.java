// Part of the stand-in backend (stubs/backend): a loopback HTTP server that replaces the app's
// unreachable backend hosts in tests. Not part of the app.
package com.alvarex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The oldest generation's shake and request-buy (find.ShakeActivity, seaWashes.RequestBuyActivity), from
 * data/old/find.json:
 * <ul>
 *   <li>mrobot.pconline.com.cn /s/best/app/shake.xsp (JuInterface.SHARK_URL, no parameters, read by
 *       ShakeUtil.getGoods): {"data":[{id, title, image, pubDate, price, commentNum}]}, the goods on sale now
 *       (pubDate passed, "end" not yet), newest first, at most "shakeLimit"; the app shows three of them at random.</li>
 *   <li>best.pconline.com.cn /app/topic/addTopicBuyCount.do (JuInterface.ADD_TOPIC_BUY_COUNT, POST topicId, name,
 *       price, contactWay 1 phone / 2 Wangwang / 3 QQ, contactInfo; session in the Cookie): the request joins
 *       the user's "requestBuys" and the answer is {"status":1,"msg"}; else status 0 and the reason (请先登录,
 *       a missing field, or a request the user already made for that topic).</li>
 * </ul>
 */
public final class FindArea implements Area {

    static final String DATA = "old/find.json";

    private Backend backend;

    @Override
    public void register(Router router, Backend backend) {
        this.backend = backend;
        router.on("mrobot.pconline.com.cn", "/s/best/app/shake.xsp", this::shake);
        router.on(OldArea.HOST, "/app/topic/addTopicBuyCount.do", this::requestBuy);
    }

    /** shake.xsp: the goods on sale now, newest first. */
    Response shake(Request req) {
        JsonObject data = backend.readJson(DATA).getAsJsonObject();
        Instant now = backend.now();
        List<JsonObject> onSale = new ArrayList<>();
        for (JsonElement e : Json.array(data, "shake")) {
            JsonObject g = e.getAsJsonObject();
            Instant end = Targeting.time(g, "end");
            if (!Targeting.time(g, "pubDate").isAfter(now) && (end == null || now.isBefore(end))) onSale.add(g);
        }
        onSale.sort(Comparator.comparing((JsonObject g) -> Targeting.time(g, "pubDate")).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject g : onSale.subList(0, Math.min(onSale.size(), Json.integer(data, "shakeLimit", 10)))) {
            out.add(Json.obj("id", Json.integer(g, "id", 0), "title", Json.str(g, "title", ""),
                    "image", backend.fileUrl(Json.str(g, "image", "")), "pubDate", Json.str(g, "pubDate", "").substring(0, 16),
                    "price", Json.str(g, "price", ""), "commentNum", Json.integer(g, "commentNum", 0)));
        }
        return Response.json(Json.obj("status", 1, "data", out));
    }

    /** addTopicBuyCount.do: records the session user's request to buy a topic for them. */
    Response requestBuy(Request req) throws Exception {
        JsonObject user = PersonalArea.userOf(req, backend.users());
        if (user == null) return Response.json(Json.obj("status", 0, "msg", "请先登录"));
        int topicId = req.intParam("topicId", 0);
        String name = req.param("name", "");
        String price = req.param("price", "");
        String way = req.param("contactWay", "");
        String info = req.param("contactInfo", "");
        if (topicId <= 0 || name.isEmpty() || price.isEmpty() || !way.matches("[123]") || info.isEmpty()) {
            return Response.json(Json.obj("status", 0, "msg", "求代购信息不完整"));
        }
        synchronized (backend.users()) {
            if (!user.has("requestBuys")) user.add("requestBuys", new JsonArray());
            for (JsonElement e : user.getAsJsonArray("requestBuys")) {
                if (Json.integer(e.getAsJsonObject(), "topicId", 0) == topicId) {
                    return Response.json(Json.obj("status", 0, "msg", "您已求过该商品的代购"));
                }
            }
            user.getAsJsonArray("requestBuys").add(Json.obj("topicId", topicId, "name", name, "price", price,
                    "contactWay", Integer.parseInt(way), "contactInfo", info, "createAt", backend.now().toEpochMilli()));
        }
        return Response.json(Json.obj("status", 1, "msg", "发布成功"));
    }
}
