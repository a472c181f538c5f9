// Part of the stand-in backend (stubs/backend): a loopback HTTP server that replaces the app's
// unreachable backend hosts in tests. Not part of the app.
package com.alvarex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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
 *   <li>api.example /api/userinfo/collect?appCode=&amp;deviceId=&amp;accountId=&amp;appVer=&amp;platform=&amp;infoContent=
 *       (PrivacyCollection, one GET per collected item; infoContent = {"key":"encoded value"}): the report is
 *       kept as received (a stderr line names its item), {"code":0,"count":reports so far}; no infoContent → 400.</li>
 *   <li>backend /privacy/reports: {"reports":[{appCode, deviceId, accountId, appVer, platform, infoContent}]}
 *       in the order received.</li>
 * </ul>
 */
public final class AnalyticsArea implements Area {

    private final Map<Integer, Integer> counts = new TreeMap<>();
    private int total;
    private JsonObject last = new JsonObject();
    private final JsonArray reports = new JsonArray();
    private Backend backend;

    @Override
    public void register(Router router, Backend backend) {
        this.backend = backend;
        router.on("count.velrelin.com", "/count", this::count);
        router.on(Backend.SELF_HOST, "/counter/app", req -> {
            JsonObject channels = new JsonObject();
            synchronized (counts) {
                for (Map.Entry<Integer, Integer> e : counts.entrySet()) channels.addProperty(String.valueOf(e.getKey()), e.getValue());
                return Response.json(Json.obj("status", 0, "total", total, "channels", channels, "last", last));
            }
        });
        router.on("api.example", "/api/userinfo/collect", this::privacy);
        router.on(Backend.SELF_HOST, "/privacy/reports", req -> {
            synchronized (reports) {
                return Response.json(Json.obj("reports", reports.deepCopy()));
            }
        });
    }

    Response privacy(Request req) throws Exception {
        String info = req.param("infoContent", "");
        if (info.isEmpty()) return Response.json(400, Json.obj("code", 400, "msg", "infoContent missing"));
        JsonObject report = Json.obj("appCode", req.param("appCode", ""), "deviceId", req.param("deviceId", ""),
                "accountId", req.param("accountId", ""), "appVer", req.param("appVer", ""),
                "platform", req.param("platform", ""), "infoContent", info);
        synchronized (reports) {
            reports.add(report);
            backend.log("privacy report " + reports.size() + ": " + String.join(", ", keys(info)) + " (account " + Json.str(report, "accountId", "") + ")");
            return Response.json(Json.obj("code", 0, "count", reports.size()));
        }
    }

    /** The items a report names (its infoContent's keys; the values stay encoded and unread). */
    private static java.util.Set<String> keys(String info) {
        try {
            return JsonParser.parseString(info).getAsJsonObject().keySet();
        } catch (RuntimeException e) {
            return java.util.Collections.singleton(info);
        }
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
