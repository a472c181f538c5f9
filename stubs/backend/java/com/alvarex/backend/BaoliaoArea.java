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
 * (goodCount, collectCount), the buy link from data/detail/articles.json (bestBuyLink); likes live in memory, collects are the
 * session user's "collects" in Backend.users() (DetailArea.collect), as MyArea lists them.
 * <ul>
 *   <li>g /best/app/youhui/&lt;id&gt;.html (BAOLIAO_DETAIL, CommonWebViewActivity's page): the deal's title, price
 *       and body; its script hands the page's meta to the app through the JS bridge,
 *       PCJSKit.changeMeta(JSON.stringify({title, wxTitle, url, author, date (ms), firstPic, goodCount,
 *       showSource})), as ArticleMetaData reads it; unknown id: 404.</li>
 *   <li>cps /bcps-api/topics/floorInfo?topicId=&amp;deviceId=&amp;platform= (BAOLIAO_TAIL): {"status":1,
 *       "data":{goodCount, badCount, topicCount (collects), commentCount (CommentArea.count), commentId, collect, thumbsUp, buyUrl, openLink}}; unknown id: status 0, no data.</li>
 *   <li>cps /bcps-api/detail/likeAndDislike (LIKE_HR, POST JSON {deviceId, operate, topicId}): one
 *       like per device, {"code":1|0,"desc"}.</li>
 *   <li>cps /bcps-api/topic/detail/collect, /discollect (COLLECT_HR, UN_COLLECT_HR, POST JSON
 *       {topicId}): the session's user collects or uncollects, {"code":1|0,"desc"}; no session: code 0 未登录.</li>
 * </ul>
 */
public final class BaoliaoArea implements Area {

    static final String CPS = "cps.pconline.com.cn";
    static final String PAGES = "g.pconline.com.cn";

    private Backend backend;
    private final Map<Integer, Set<String>> likes = new HashMap<>();

    @Override
    public void register(Router router, Backend backend) {
        this.backend = backend;
        router.onPrefix(PAGES, "/best/app/youhui/", this::page);
        router.on(CPS, "/bcps-api/topics/floorInfo", this::tail);
        router.on(CPS, "/bcps-api/detail/likeAndDislike", this::like);
        router.on(CPS, "/bcps-api/topic/detail/collect", req -> collect(req, true));
        router.on(CPS, "/bcps-api/topic/detail/discollect", req -> collect(req, false));
    }

    synchronized Response page(Request req) {
        String name = req.path().substring(req.path().lastIndexOf('/') + 1);
        int id = name.matches("\\d+\\.html") ? Integer.parseInt(name.substring(0, name.length() - 5)) : 0;
        JsonObject t = DetailArea.topic(backend, id);
        if (t == null) return Response.json(404, Json.obj("status", 0, "msg", "no deal " + id));
        JsonObject extra = extra(id);
        String title = Json.str(t, "title", "");
        JsonObject meta = Json.obj("title", title, "wxTitle", title, "url", String.format(DetailArea.TOPIC_URL, id),
                "author", Json.str(extra, "author", Json.str(t, "createName", "")),
                "date", DetailArea.published(t) == null ? 0 : DetailArea.published(t).toEpochMilli(),
                "firstPic", t.has("cover") ? backend.fileUrl(Json.str(t, "cover", "")) : "",
                "goodCount", Json.integer(t, "goodCount", 0) + likes.getOrDefault(id, new HashSet<>()).size(),
                "showSource", Json.integer(extra, "showSource", 1));
        StringBuilder body = new StringBuilder();
        for (JsonElement p : Json.array(extra, "body")) body.append("<p>").append(esc(p.getAsString())).append("</p>\n");
        if (body.length() == 0) body.append("<p>").append(esc(Json.str(t, "intro", title))).append("</p>\n");
        return Response.html("<!DOCTYPE html>\n<html>\n<head>\n<meta charset=\"utf-8\">\n<title>" + esc(title) + "</title>\n</head>\n<body>\n"
                + "<h1>" + esc(title) + "</h1>\n<p class=\"price\">" + esc(Json.str(t, "priceDesc", "")) + "</p>\n" + body
                + "<script>PCJSKit.changeMeta(JSON.stringify(" + meta.toString().replace("</", "<\\/") + "));</script>\n</body>\n</html>\n");
    }

    synchronized Response tail(Request req) throws IOException {
        int id = req.intParam("topicId", 0);
        JsonObject t = DetailArea.topic(backend, id);
        if (t == null) return Response.json(Json.obj("status", 0, "msg", "文章不存在"));
        Set<String> voters = likes.getOrDefault(id, new HashSet<>());
        JsonObject data = backend.users();
        int collectors;
        boolean collected;
        synchronized (data) {
            collectors = DetailArea.collectors(data, id);
            collected = DetailArea.collected(PersonalArea.userOf(req, data), id);
        }
        String link = backend.expand(Json.str(extra(id), "bestBuyLink", ""));
        return Response.json(Json.obj("status", 1, "msg", "ok", "data", Json.obj(
                "goodCount", Json.integer(t, "goodCount", 0) + voters.size(),
                "badCount", 0,
                "topicCount", Json.integer(t, "collectCount", 0) + collectors,
                "commentCount", CommentArea.count(backend, id),
                "commentId", id,
                "collect", collected,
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
        boolean changed;
        synchronized (backend.users()) {
            JsonObject user = PersonalArea.userOf(req, backend.users());
            if (user == null) return Response.json(Json.obj("code", 0, "desc", "未登录"));
            changed = DetailArea.collect(user, id, add);
        }
        if (!changed) return Response.json(Json.obj("code", 0, "desc", add ? "已收藏" : "未收藏"));
        return Response.json(Json.obj("code", 1, "desc", add ? "收藏成功" : "取消收藏成功"));
    }

    /** What data/detail/articles.json adds to the deal (author, body, bestBuyLink, showSource), or {}. */
    private JsonObject extra(int id) {
        JsonObject all = Json.object(backend.readJson("detail/articles.json").getAsJsonObject(), "articles");
        JsonElement e = all == null ? null : all.get(String.valueOf(id));
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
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
