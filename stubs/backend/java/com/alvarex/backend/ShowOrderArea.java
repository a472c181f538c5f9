// Part of the stand-in backend (stubs/backend): a loopback HTTP server that replaces the app's
// unreachable backend hosts in tests. Not part of the app.
package com.alvarex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The oldest generation's show-order posts (showorder.PostActivity, PostWriteActivity through OrderUtil),
 * from data/old/showorders.json plus the replies written here (in memory):
 * <ul>
 *   <li>mrobot /s/best/bbs/topic/&lt;id&gt;?pageNo=&amp;authorId= (JuInterface.SHOW_ORDER_TOPIC, read as a page by
 *       OrderUtil.getPostModel): an HTML page whose meta tags carry title, forumId, pageNo, pageCount, userId (the
 *       poster, PostActivity's "只看楼主" authorId) and webUrl; the floors of that page, 10 a page, oldest first,
 *       authorId other than 0 keeps the poster's floors only; each floor links pcaction://reply?topicId=&amp;pid=&amp;floor=
 *       and its pictures pcaction://big-photo?data={currentIndex, photos}. Unknown id: 404.</li>
 *   <li>best /app/bbs/replyTopic.do?topicId= (JuInterface.REPLY_TOPIC_URL, POST form agent, replyToId, message;
 *       session cookie): the reply joins the post's floors ([img]url[/img] in message shown as a picture),
 *       {"status":1,"msg","floor"}; no session or an unknown post: HTTP 400 with {"status":0,"msg"}.</li>
 * </ul>
 */
public final class ShowOrderArea implements Area {

    static final String MROBOT = "mrobot.pconline.com.cn";
    static final String BEST = "best.pconline.com.cn";
    static final String TOPIC = "/s/best/bbs/topic/";
    static final String DATA = "old/showorders.json";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final Pattern IMG = Pattern.compile("\\[img\\](.*?)\\[/img\\]");

    /** Replies written since the start, by post id. */
    private final Map<String, List<JsonObject>> written = new HashMap<>();
    private Backend backend;

    @Override
    public void register(Router router, Backend backend) {
        this.backend = backend;
        router.onPrefix(MROBOT, TOPIC, this::topic);
        router.on(BEST, "/app/bbs/replyTopic.do", this::reply);
    }

    Response topic(Request req) throws IOException {
        String id = req.path().substring(req.path().lastIndexOf('/') + 1);
        JsonObject post = post(id);
        if (post == null) return Response.text(404, "no post " + id);
        String author = Json.str(post, "userId", "");
        int authorId = req.intParam("authorId", 0);
        List<JsonObject> all = floors(post);
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject f : all) if (authorId == 0 || String.valueOf(authorId).equals(Json.str(f, "userId", ""))) shown.add(f);
        int size = Json.integer(backend.readJson(DATA).getAsJsonObject(), "pageSize", 10);
        int pageCount = Math.max(1, (shown.size() + size - 1) / size);
        int pageNo = Math.min(Math.max(1, req.intParam("pageNo", 1)), pageCount);
        String title = Json.str(post, "title", "");
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">\n");
        meta(html, "title", title);
        meta(html, "forumId", Json.str(post, "forumId", ""));
        meta(html, "pageNo", String.valueOf(pageNo));
        meta(html, "pageCount", String.valueOf(pageCount));
        meta(html, "userId", author);
        meta(html, "webUrl", backend.baseUrl() + "/" + MROBOT + TOPIC + id);
        html.append("<title>").append(esc(title)).append("</title></head><body>\n<h1>").append(esc(title)).append("</h1>\n");
        for (JsonObject f : shown.subList((pageNo - 1) * size, Math.min(shown.size(), pageNo * size))) {
            int floor = all.indexOf(f) + 1;
            html.append("<div class=\"floor\"><p>").append(esc(Json.str(f, "name", ""))).append(' ')
                    .append(esc(Json.str(f, "time", ""))).append(' ').append(floor == 1 ? "楼主" : floor + "楼").append("</p>\n");
            String to = Json.str(f, "replyTo", "");
            for (JsonObject q : all) {
                if (!to.isEmpty() && to.equals(Json.str(q, "id", ""))) {
                    html.append("<blockquote>回复").append(all.indexOf(q) + 1).append("楼 ").append(esc(Json.str(q, "name", "")))
                            .append("：").append(esc(Json.str(q, "content", ""))).append("</blockquote>\n");
                }
            }
            html.append("<p>").append(esc(Json.str(f, "content", ""))).append("</p>\n");
            JsonArray photos = new JsonArray();
            for (JsonElement img : Json.array(f, "images")) {
                String src = img.getAsString();
                photos.add(src.startsWith("http") ? src : backend.fileUrl(src));
            }
            for (int i = 0; i < photos.size(); i++) {
                String data = Json.obj("currentIndex", i, "photos", photos).toString().replace("\"", "%22");
                html.append("<a href=\"pcaction://big-photo?data=").append(esc(data)).append("\"><img src=\"")
                        .append(esc(photos.get(i).getAsString())).append("\"></a>\n");
            }
            html.append("<a href=\"pcaction://reply?topicId=").append(id).append("&amp;pid=").append(Json.str(f, "id", ""))
                    .append("&amp;floor=").append(floor).append("\">回复</a></div>\n");
        }
        return Response.html(html.append("</body></html>\n").toString());
    }

    Response reply(Request req) throws IOException {
        String id = req.query("topicId");
        JsonObject post = id == null ? null : post(id);
        if (post == null) return Response.json(400, Json.obj("status", 0, "msg", "帖子不存在"));
        JsonObject user;
        synchronized (backend.users()) {
            user = PersonalArea.userOf(req, backend.users());
        }
        if (user == null) return Response.json(400, Json.obj("status", 0, "msg", "请先登录"));
        String message = req.param("message", "").trim();
        if (message.isEmpty()) return Response.json(400, Json.obj("status", 0, "msg", "回复内容不能为空"));
        JsonObject f = Json.obj("userId", Json.str(user, "userId", ""), "name", Json.str(user, "nickName", Json.str(user, "name", "")),
                "time", TIME.format(backend.now().atZone(ZoneId.of("Asia/Shanghai"))), "client", req.intParam("agent", 0));
        JsonArray images = new JsonArray();
        Matcher m = IMG.matcher(message);
        while (m.find()) if (!m.group(1).isEmpty() && !"null".equals(m.group(1))) images.add(m.group(1));
        f.addProperty("content", IMG.matcher(message).replaceAll("").trim());
        f.add("images", images);
        String to = req.param("replyToId", "");
        int floor;
        synchronized (written) {
            List<JsonObject> all = floors(post);
            for (JsonObject q : all) if (to.equals(Json.str(q, "id", ""))) f.addProperty("replyTo", to);
            floor = all.size() + 1;
            f.addProperty("id", id + "r" + floor);
            written.computeIfAbsent(id, k -> new ArrayList<>()).add(f);
        }
        return Response.json(Json.obj("status", 1, "msg", "回复成功", "floor", floor));
    }

    private JsonObject post(String id) {
        for (JsonElement e : Json.array(backend.readJson(DATA).getAsJsonObject(), "posts")) {
            if (id.equals(Json.str(e.getAsJsonObject(), "id", ""))) return e.getAsJsonObject();
        }
        return null;
    }

    /** The post's floors in order: the data's, then the replies written here. */
    private List<JsonObject> floors(JsonObject post) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : Json.array(post, "floors")) all.add(e.getAsJsonObject());
        synchronized (written) {
            all.addAll(written.getOrDefault(Json.str(post, "id", ""), new ArrayList<>()));
        }
        return all;
    }

    private static void meta(StringBuilder html, String name, String content) {
        html.append("<meta name=\"").append(name).append("\" content=\"").append(esc(content)).append("\">\n");
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
