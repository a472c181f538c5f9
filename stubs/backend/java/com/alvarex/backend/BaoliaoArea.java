// Part of the stand-in backend (stubs/backend): a loopback HTTP server that replaces the app's
// unreachable backend hosts in tests. Not part of the app.
package com.alvarex.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The deal (baoliao) detail's bottom bar (kotlin.app.detail.ArticleBottomView, ArticleViewModel). A
 * topic is looked up by id among the "topics" of data/home/feed.json and data/goods/goods.json
 * (goodCount, commentCount, collectCount), the buy link from data/detail/articles.json (bestBuyLink); likes and collects live in memory.
 * <ul>
 *   <li>cps /bcps-api/topics/floorInfo?topicId=&amp;deviceId=&amp;platform= (BAOLIAO_TAIL): {"status":1,
 *       "data":{goodCount, badCount, topicCount (collects), commentCount (the topic's plus those
 *       written here), commentId, collect, thumbsUp, buyUrl, openLink}}; unknown id: status 0, no data.</li>
 *   <li>cps /bcps-api/detail/likeAndDislike (LIKE_HR, POST JSON {deviceId, operate, topicId}): one
 *       like per device, {"code":1|0,"desc"}.</li>
 *   <li>cps /bcps-api/topic/detail/collect, /discollect (COLLECT_HR, UN_COLLECT_HR, POST JSON
 *       {topicId}): the caller (session cookie, else device header, else anonymous) collects or
 *       uncollects, {"code":1|0,"desc"}.</li>
 * </ul>
 */
public final class BaoliaoArea implements Area {

    static final String CPS = "cps.pconline.com.cn";

    private Backend backend;
    private final Map<Integer, Set<String>> likes = new HashMap<>();
    private final Map<Integer, Set<String>> collects = new HashMap<>();

    @Override
    public void register(Router router, Backend backend) {
        this.backend = backend;
        router.on(CPS, "/bcps-api/topics/floorInfo", this::tail);
        router.on(CPS, "/bcps-api/detail/likeAndDislike", this::like);
        router.on(CPS, "/bcps-api/topic/detail/collect", req -> collect(req, true));
        router.on(CPS, "/bcps-api/topic/detail/discollect", req -> collect(req, false));
    }

    synchronized Response tail(Request req) throws IOException {
        int id = req.intParam("topicId", 0);
        JsonObject t = DetailArea.topic(backend, id);
        if (t == null) return Response.json(Json.obj("status", 0, "msg", "文章不存在"));
        Set<String> voters = likes.getOrDefault(id, new HashSet<>());
        Set<String> users = collects.getOrDefault(id, new HashSet<>());
        JsonObject all = Json.object(backend.readJson("detail/articles.json").getAsJsonObject(), "articles");
        JsonElement extra = all == null ? null : all.get(String.valueOf(id));
        String link = extra != null && extra.isJsonObject() ? backend.expand(Json.str(extra.getAsJsonObject(), "bestBuyLink", "")) : "";
        return Response.json(Json.obj("status", 1, "msg", "ok", "data", Json.obj(
                "goodCount", Json.integer(t, "goodCount", 0) + voters.size(),
                "badCount", 0,
                "topicCount", Json.integer(t, "collectCount", 0) + users.size(),
                "commentCount", Json.integer(t, "commentCount", 0) + CommentArea.written(id),
                "commentId", id,
                "collect", users.contains(caller(req)),
                "thumbsUp", voters.contains("device:" + req.param("deviceId", "")),
                "buyUrl", link,
                "openLink", "")));
    }

    synchronized Response like(Request req) {
        JsonObject body = jsonBody(req);
        int id = Json.integer(body, "topicId", 0);
        if (DetailArea.topic(backend, id) == null) return Response.json(Json.obj("code", 0, "desc", "文章不存在"));
        boolean added = likes.computeIfAbsent(id, k -> new HashSet<>()).add("device:" + Json.str(body, "deviceId", ""));
        return Response.json(added ? Json.obj("code", 1, "desc", "点赞成功") : Json.obj("code", 0, "desc", "已经点过赞了"));
    }

    synchronized Response collect(Request req, boolean add) {
        int id = Json.integer(jsonBody(req), "topicId", 0);
        if (DetailArea.topic(backend, id) == null) return Response.json(Json.obj("code", 0, "desc", "文章不存在"));
        Set<String> users = collects.computeIfAbsent(id, k -> new HashSet<>());
        boolean changed = add ? users.add(caller(req)) : users.remove(caller(req));
        if (!changed) return Response.json(Json.obj("code", 0, "desc", add ? "已收藏" : "未收藏"));
        return Response.json(Json.obj("code", 1, "desc", add ? "收藏成功" : "取消收藏成功"));
    }

    /** The session, else the device, else "anonymous". */
    static String caller(Request req) {
        String s = req.cookie("common_session_id");
        if (s == null || s.isEmpty()) s = req.cookie("common_session_id1");
        if (s != null && !s.isEmpty() && !"null".equals(s)) return "session:" + s;
        String dev = req.header("Appsession");
        return dev == null || dev.isEmpty() ? "anonymous" : "device:" + dev;
    }

    private static JsonObject jsonBody(Request req) {
        try {
            JsonElement e = JsonParser.parseString(new String(req.body(), StandardCharsets.UTF_8));
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (Exception e) {
            return new JsonObject();
        }
    }
}
