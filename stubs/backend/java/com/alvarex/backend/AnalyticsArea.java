// Part of the stand-in backend (stubs/backend): a loopback HTTP server that replaces the app's
// unreachable backend hosts in tests. Not part of the app.
package com.alvarex.backend;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.TreeMap;

/**
 * The app's click/page counter (CountUtils.incCounterAsyn, JuInterface.NEW_APP_COUNTER):
 * <ul>
 *   <li>count.velrelin.com /count?channel=N&amp;url=..&amp;dev_id=..&amp;appkey=..&amp;app_ver=.. (POST, all in
 *       the query): adds one to counter N, answers {"status":0,"channel":N,"count":n}; a channel that
 *       is missing or not above 0 → 400.</li>
 *   <li>backend /counter/app: {"status":0,"total":all hits,"channels":{"N":n},"last":{the last hit's
 *       parameters}} (a test can check what the app counted, and that nothing was counted).</li>
 * </ul>
 */
public final class AnalyticsArea implements Area {

    private final Map<Integer, Integer> counts = new TreeMap<>();
    private int total;
    private JsonObject last = new JsonObject();

    @Override
    public void register(Router router, Backend backend) {
        router.on("count.velrelin.com", "/count", this::count);
        router.on(Backend.SELF_HOST, "/counter/app", req -> {
            JsonObject channels = new JsonObject();
            synchronized (counts) {
                for (Map.Entry<Integer, Integer> e : counts.entrySet()) channels.addProperty(String.valueOf(e.getKey()), e.getValue());
                return Response.json(Json.obj("status", 0, "total", total, "channels", channels, "last", last));
            }
        });
    }

    Response count(Request req) throws Exception {
        int channel = req.intParam("channel", 0);
        if (channel <= 0) return Response.json(400, Json.obj("status", 400, "msg", "channel missing"));
        int n;
        synchronized (counts) {
            n = counts.merge(channel, 1, Integer::sum);
            total++;
            last = Json.obj("channel", channel, "url", req.param("url", ""), "dev_id", req.param("dev_id", ""),
                    "appkey", req.param("appkey", ""), "app_ver", req.param("app_ver", ""));
        }
        return Response.json(Json.obj("status", 0, "channel", channel, "count", n));
    }
}
