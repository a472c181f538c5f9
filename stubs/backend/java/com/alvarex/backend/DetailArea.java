// Part of the stand-in backend (stubs/backend): a loopback HTTP server that replaces the app's
// unreachable backend hosts in tests. Not part of the app.
package com.alvarex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The article detail (discount.ArticleActivity and its helpers). A topic is looked up by id among
 * the "topics" of data/home/feed.json, data/goods/goods.json and data/article/topics.json (title, goodCount, commentCount,
 * collectCount, createName, intro); data/detail/articles.json adds what only the detail has (author,
 * body paragraphs, bestBuyLink, showSource); the body also carries the topic's pictures and the links of
 * big-photo mode and coupons where data/photo and data/coupon have them. Likes live in memory, keyed by the caller: the session
 * cookie, else the device (header Appsession); collects and footprints are the session's user's
 * ("collects", "footprints" in Backend.users(), listed by MyArea).
 * <ul>
 *   <li>mrobot /s-1800/best/cms/topicDetailv2.xsp?topicId=.. (JuInterface.TOPIC_DETAIL): the page,
 *       data/detail/template.html filled in; its &lt;meta name content&gt; tags carry what
 *       DiscountUtil.getArticleModel reads (title, url, author, topicType, status, showSource...).
 *       An unknown id answers 404.</li>
 *   <li>mrobot /v3/cmt/get_newest_floor?url=TOPIC_URL (COMMENT_NUMS_URL): {"id","total"}, total = the
 *       topic's comments (CommentArea.count).</li>
 *   <li>best /app/topic/getTopicLikeAndDislikeCount.do?topicId=..: {"status":1,"data":{goodCount,
 *       badCount,isVoted}}; /app/topic/likeAndDislike.do (POST topicId, operate 0): one like per
 *       caller, {"status":1|0,"msg"}.</li>
 *   <li>mrobot /s/best/my/getTopicCollectCount.xsp?topicId=..: {"status":1,"count","hasCollect"};
 *       best /app/my/collect/collectForApp.do (topicId), decollectForApp.do (topicIds): need a
 *       session.</li>
 *   <li>best /app/my/footerMarks/addFooterMarks.do (POST topicId): adds the topic to the user's
 *       footprints (once each, with the time; newest last); needs a session.</li>
 *   <li>mrobot /configs/pconline_best_android_topicDetailv2_update.json (TOPIC_DETAIL_STYLE): the
 *       template version of data/detail/template.json, patch-uri built from the base URL.</li>
 * </ul>
 */
public final class DetailArea implements Area {

    static final String MROBOT = "mrobot.pconline.com.cn";
    static final String BEST = "best.pconline.com.cn";
    static final String TOPIC_URL = "https://best.pconline.com.cn/youhui/%d.html";
    static final String[] FILES = {HomeArea.DATA, GoodsPriceArea.DATA, ArticleArea.TOPICS};
    private static final Pattern TOPIC_URL_ID = Pattern.compile("/(\\d+)\\.html");

    private Backend backend;
    private final Map<Integer, Set<String>> likes = new HashMap<>();

    @Override
    public void register(Router router, Backend backend) {
        this.backend = backend;
        router.on(MROBOT, "/s-1800/best/cms/topicDetailv2.xsp", this::detail);
        router.on(MROBOT, "/v3/cmt/get_newest_floor", this::commentFloor);
        router.on(BEST, "/app/topic/getTopicLikeAndDislikeCount.do", this::likeCount);
        router.on(BEST, "/app/topic/likeAndDislike.do", this::like);
        router.on(MROBOT, "/s/best/my/getTopicCollectCount.xsp", this::collectCount);
        router.on(BEST, "/app/my/collect/collectForApp.do", req -> collect(req, true));
        router.on(BEST, "/app/my/collect/decollectForApp.do", req -> collect(req, false));
        router.on(BEST, "/app/my/footerMarks/addFooterMarks.do", this::footer);
        router.on(MROBOT, "/configs/pconline_best_android_topicDetailv2_update.json", this::templateVersion);
    }

    Response detail(Request req) throws IOException {
        int id = req.intParam("topicId", 0);
        JsonObject t = topic(id);
        if (t == null) return Response.json(404, Json.obj("status", 0, "msg", "no topic " + id));
        JsonObject extra = extra(id);
        StringBuilder body = new StringBuilder();
        for (JsonElement p : Json.array(extra, "body")) body.append("<p>").append(esc(p.getAsString())).append("</p>\n");
        if (body.length() == 0) body.append("<p>").append(esc(Json.str(t, "intro", Json.str(t, "synopsis", Json.str(t, "title", ""))))).append("</p>\n");
        // the topic's pictures (PhotoArea's data), which the page's 1.js opens as big photos, with the link
        // of the big-photo mode; the coupon link when the topic has coupons (ArticleCouponArea's data)
        JsonArray pictures = Json.array(Json.object(backend.readJson(PhotoArea.DATA).getAsJsonObject(), "topics"), String.valueOf(id));
        for (JsonElement p : pictures) body.append("<p><img src=\"").append(esc(backend.fileUrl(p.getAsString()))).append("\"></p>\n");
        if (pictures.size() > 0) body.append("<p><a href=\"pconlinebestbuy://best-big-photo/").append(id).append("\">查看大图</a></p>\n");
        if (Json.object(Json.object(backend.readJson(ArticleCouponArea.DATA).getAsJsonObject(), "topics"), String.valueOf(id)) != null) {
            body.append("<p><a href=\"pcaction://show-topic-coupons\">领取本文优惠券</a></p>\n");
        }
        String author = esc(Json.str(extra, "author", Json.str(t, "createName", "")));
        String authorId = authorId(id);
        Instant date = published(t);
        String html = read("detail/template.html")
                .replace("{title}", esc(Json.str(t, "title", "")))
                .replace("{topicId}", String.valueOf(id))
                .replace("{topicType}", String.valueOf(original(backend, id) ? 3 : 0))
                .replace("{url}", String.format(TOPIC_URL, id))
                .replace("{date}", String.valueOf(date == null ? 0 : date.toEpochMilli()))
                .replace("{authorLink}", authorId == null ? author : "<a href=\"pcaction://user-home?id=" + authorId + "\">" + author + "</a>")
                .replace("{author}", author)
                .replace("{price}", esc(Json.str(t, "priceDesc", "")))
                .replace("{firstPic}", esc(t.has("cover") ? backend.fileUrl(Json.str(t, "cover", "")) : ""))
                .replace("{bestBuyLink}", esc(backend.expand(Json.str(extra, "bestBuyLink", ""))))
                .replace("{showSource}", String.valueOf(Json.integer(extra, "showSource", 1)))
                .replace("{fontSize}", esc(req.param("fontSize", "")))
                .replace("{body}", body.toString());
        return Response.html(html);
    }

    Response commentFloor(Request req) {
        String url = req.query("url");
        Matcher m = TOPIC_URL_ID.matcher(url == null ? "" : url);
        JsonObject t = m.find() ? topic(Integer.parseInt(m.group(1))) : null;
        if (t == null) return Response.json(Json.obj("error", "no topic"));
        return Response.json(Json.obj("id", Json.integer(t, "topicId", 0), "total", CommentArea.count(backend, Json.integer(t, "topicId", 0)),
                "url", url));
    }

    synchronized Response likeCount(Request req) throws IOException {
        int id = req.intParam("topicId", 0);
        JsonObject t = topic(id);
        if (t == null) return Response.json(Json.obj("status", 0, "msg", "no topic"));
        Set<String> voters = likes.getOrDefault(id, new HashSet<>());
        return Response.json(Json.obj("status", 1, "msg", "ok", "data", Json.obj(
                "goodCount", Json.integer(t, "goodCount", 0) + voters.size(), "badCount", 0,
                "isVoted", voters.contains(caller(req)) ? 1 : 0)));
    }

    synchronized Response like(Request req) throws IOException {
        int id = req.intParam("topicId", 0);
        if (topic(id) == null) return Response.json(Json.obj("status", 0, "msg", "文章不存在"));
        boolean added = likes.computeIfAbsent(id, k -> new HashSet<>()).add(caller(req));
        return Response.json(added ? Json.obj("status", 1, "msg", "点赞成功") : Json.obj("status", 0, "msg", "已经点过赞了"));
    }

    Response collectCount(Request req) throws IOException {
        int id = req.intParam("topicId", 0);
        JsonObject t = topic(id);
        if (t == null) return Response.json(Json.obj("status", 0, "msg", "no topic"));
        JsonObject data = backend.users();
        synchronized (data) {
            JsonObject user = PersonalArea.userOf(req, data);
            return Response.json(Json.obj("status", 1, "msg", "ok",
                    "count", Json.integer(t, "collectCount", 0) + collectors(data, id),
                    "hasCollect", collected(user, id) ? 1 : 0));
        }
    }

    Response collect(Request req, boolean add) throws IOException {
        synchronized (backend.users()) {
            return collect(req, add, PersonalArea.userOf(req, backend.users()));
        }
    }

    private Response collect(Request req, boolean add, JsonObject user) throws IOException {
        if (user == null) return Response.json(Json.obj("status", 0, "msg", "未登录"));
        int id = Integer.parseInt(req.param(add ? "topicId" : "topicIds", "0").split(",")[0]);
        if (topic(id) == null) return Response.json(Json.obj("status", 0, "msg", "文章不存在"));
        if (!collect(user, id, add)) return Response.json(Json.obj("status", 0, "msg", add ? "已收藏" : "未收藏"));
        return Response.json(Json.obj("status", 1, "msg", add ? "收藏成功" : "取消收藏成功"));
    }

    /** Adds the topic to the user's "collects" or removes it (the one record of them); false when nothing changed. */
    static boolean collect(JsonObject user, int id, boolean add) {
        if (!user.has("collects")) user.add("collects", new JsonArray());
        JsonArray users = user.getAsJsonArray("collects");
        boolean changed = add ? !users.contains(new JsonPrimitive(id)) : users.remove(new JsonPrimitive(id));
        if (changed && add) users.add(id);
        return changed;
    }

    static boolean collected(JsonObject user, int id) {
        return user != null && Json.array(user, "collects").contains(new JsonPrimitive(id));
    }

    /** How many users of Backend.users() collected the topic. */
    static int collectors(JsonObject data, int id) {
        int users = 0;
        for (JsonElement u : Json.array(data, "users")) if (collected(u.getAsJsonObject(), id)) users++;
        return users;
    }

    Response footer(Request req) throws IOException {
        synchronized (backend.users()) {
            return footer(req, PersonalArea.userOf(req, backend.users()));
        }
    }

    private Response footer(Request req, JsonObject user) throws IOException {
        int id = req.intParam("topicId", 0);
        if (topic(id) == null) return Response.json(Json.obj("status", 0, "msg", "文章不存在"));
        if (user == null) return Response.json(Json.obj("status", 0, "msg", "未登录"));
        if (!user.has("footprints")) user.add("footprints", new JsonArray());
        JsonArray marks = user.getAsJsonArray("footprints");
        for (JsonElement m : marks) {
            if (Json.integer(m.getAsJsonObject(), "topicId", 0) == id) {
                marks.remove(m);
                break;
            }
        }
        marks.add(Json.obj("topicId", id, "time", backend.now().toEpochMilli()));
        return Response.json(Json.obj("status", 1, "msg", "ok"));
    }

    Response templateVersion(Request req) {
        JsonObject t = backend.readJson("detail/template.json").getAsJsonObject();
        return Response.json(Json.obj("resVer", Json.str(t, "resVer", ""), "date", Json.str(t, "date", ""),
                "description", Json.str(t, "description", ""),
                "patch-uri", backend.fileUrl(Json.str(t, "patch", "")), "patch-md5", Json.str(t, "patch-md5", "")));
    }

    private JsonObject topic(int id) {
        return topic(backend, id);
    }

    /** The topic with this id in the home feed, the good-price list or the 原创 articles, or null. */
    static JsonObject topic(Backend backend, int id) {
        for (String file : FILES) {
            JsonObject t = topic(backend, file, id);
            if (t != null) return t;
        }
        return null;
    }

    private static JsonObject topic(Backend backend, String file, int id) {
        if (!Files.exists(backend.data(file))) return null;
        for (JsonElement e : Json.array(backend.readJson(file).getAsJsonObject(), "topics")) {
            if (e.isJsonObject() && Json.integer(e.getAsJsonObject(), "topicId", -1) == id) return e.getAsJsonObject();
        }
        return null;
    }

    /** The section type the app reads of a topic of that file: 0 优惠, 1 海淘, 3 原创, 4 评测 (3 and 4 open as articles). */
    static int sectionType(String file, JsonObject t) {
        if (file.equals(ArticleArea.TOPICS)) return Json.integer(t, "sectionType", 0) == 2 ? 3 : Json.integer(t, "sectionType", 0);
        int section = file.equals(HomeArea.DATA) ? Json.integer(t, "section", 0) : 0; // feed: 0 好价, 1 白菜价, 2 海淘, 3 原创, 4 评测
        return section == 2 ? 1 : section >= 3 ? section : 0;
    }

    /** Whether the topic of this id is an original article (section type 3 or 4). */
    static boolean original(Backend backend, int id) {
        for (String file : FILES) {
            JsonObject t = topic(backend, file, id);
            if (t != null) return sectionType(file, t) >= 3;
        }
        return false;
    }

    /** A topic's publishing time: auditAt in the feed and the good-price list, pubDate of the articles. */
    static Instant published(JsonObject t) {
        return Targeting.time(t, t.has("pubDate") ? "pubDate" : "auditAt");
    }

    /** The user of data/others/users.json who wrote the topic, or null. */
    private String authorId(int id) {
        for (JsonElement u : Json.array(backend.readJson("others/users.json").getAsJsonObject(), "users")) {
            if (Json.array(u.getAsJsonObject(), "topics").contains(new JsonPrimitive(id))) return Json.str(u.getAsJsonObject(), "userId", null);
        }
        return null;
    }

    private JsonObject extra(int id) {
        JsonObject all = Json.object(backend.readJson("detail/articles.json").getAsJsonObject(), "articles");
        JsonElement e = all == null ? null : all.get(String.valueOf(id));
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static String session(Request req) {
        String s = req.cookie("common_session_id");
        if (s == null || s.isEmpty()) s = req.cookie("common_session_id1");
        return s == null || s.isEmpty() || "null".equals(s) ? null : s;
    }

    /** The session, else the device, else "anonymous". */
    private static String caller(Request req) {
        String s = session(req);
        if (s != null) return "session:" + s;
        String dev = req.header("Appsession");
        return dev == null || dev.isEmpty() ? "anonymous" : "device:" + dev;
    }

    private String read(String relative) {
        try {
            return new String(Files.readAllBytes(backend.data(relative)), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
