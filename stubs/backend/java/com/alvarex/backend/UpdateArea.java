// Part of the stand-in backend (stubs/backend): a loopback HTTP server that replaces the app's
// unreachable backend hosts in tests. Not part of the app.
package com.alvarex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.OffsetDateTime;

/**
 * In-app update (MFUpdateService.check, from 我的 检查更新 and the main screen), from data/update/versions.json:
 * mrobot.pconline.com.cn /mofang/update?app_key=&amp;channel=&amp;os=android&amp;version_code=N answers
 * {"status":0,"versionCode","versionName","updateInfo","downloadUrl"} of the newest version published by now
 * for that os and channel (the app compares versionCode with its own); with none, status 1.
 * backend /update/asks answers the version_code of every check asked so far (a test can see that the app asked).
 */
public final class UpdateArea implements Area {

    static final String HOST = "mrobot.pconline.com.cn";
    static final String DATA = "update/versions.json";

    private Backend backend;
    private final JsonArray asks = new JsonArray();

    @Override
    public void register(Router router, Backend backend) {
        this.backend = backend;
        router.on(HOST, "/mofang/update", this::latest);
        router.on(Backend.SELF_HOST, "/update/asks", req -> {
            synchronized (asks) {
                return Response.json(Json.obj("status", 0, "asks", asks.deepCopy()));
            }
        });
    }

    Response latest(Request req) throws Exception {
        String os = req.param("os", "android");
        String channel = req.param("channel", "");
        synchronized (asks) {
            asks.add(req.param("version_code", ""));
        }
        JsonObject best = null;
        for (JsonElement e : Json.array(backend.readJson(DATA).getAsJsonObject(), "versions")) {
            JsonObject v = e.getAsJsonObject();
            if (!os.equals(Json.str(v, "os", ""))) continue;
            if (v.has("channels") && !v.getAsJsonArray("channels").toString().contains("\"" + channel + "\"")) continue;
            if (OffsetDateTime.parse(Json.str(v, "published", "")).toInstant().isAfter(backend.now())) continue;
            if (best == null || Json.integer(v, "versionCode", 0) > Json.integer(best, "versionCode", 0)) best = v;
        }
        if (best == null) return Response.json(Json.obj("status", 1, "msg", "no version"));
        return Response.json(Json.obj("status", 0,
                "versionCode", Json.integer(best, "versionCode", 0),
                "versionName", Json.str(best, "versionName", ""),
                "updateInfo", Json.str(best, "updateInfo", ""),
                "downloadUrl", backend.expand(Json.str(best, "downloadUrl", ""))));
    }
}
