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
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Comments of a topic (discount.CommentFragment / CommentActivity, CommentWriteActivity): the ones in
 * data/comment/comments.json plus those written here (in memory). A comment's floor is its place in
 * the topic's list; a reply quotes the chain of floors it answers.
 * <ul>
 *   <li>mrobot /v3/cmt/new_topics/&lt;topicId&gt;?reverse=0|1&amp;pageNo= (COMMENT_LIST_URL): {"pageNo",
 *       "pageCount","total","comments":[…],"hot-comments":[…]}, 10 a page, oldest first (reverse=1:
 *       newest first); page 1 also has up to 3 hot comments (most support, at least 1). Each entry
 *       is {"current":n,"support","1":{quoted floor}…,"n":{id,name,userId,face,time,content,floor,client}}.</li>
 *   <li>cmt /action/comment/support_json.jsp (SUPPORT_URL, POST cid, sp): one vote per caller,
 *       {"status":"0"}, again {"status":"-1"}.</li>
 *   <li>cmt /action/comment/create_utf8.jsp (SEND_COMMENT_URL, POST id, url, username, anonymous,
 *       title, content, client, common_session_id[1], replyFloor2): anonymous=0 needs the session
 *       of a user with a bound phone (mobile); {"resultCode":0,"resultMsg":"发表成功","floor"}, else
 *       resultCode 2 with the reason.</li>
 * </ul>
 */
public final class CommentArea implements Area {

    static final String MROBOT = "mrobot.pconline.com.cn";
    static final String CMT = "cmt.pconline.com.cn";
    private static final int PAGE_SIZE = 10;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    /** Comments written since the start, by topic (also counted by BaoliaoArea's comment count). */
    private static final Map<Integer, List<JsonObject>> WRITTEN = new HashMap<>();

    private Backend backend;
    private final Map<String, Set<String>> votes = new HashMap<>();

    @Override
    public void register(Router router, Backend backend) {
        this.backend = backend;
        router.onPrefix(MROBOT, "/v3/cmt/new_topics/", this::list);
        router.on(CMT, "/action/comment/support_json.jsp", this::support);
        router.on(CMT, "/action/comment/create_utf8.jsp", this::create);
    }

    static int written(int topicId) {
        synchronized (WRITTEN) {
            return WRITTEN.getOrDefault(topicId, new ArrayList<>()).size();
        }
    }

    /** A topic's comment count: its comments in the data plus those written here. */
    static int count(Backend backend, int topicId) {
        JsonObject topics = Json.object(backend.readJson("comment/comments.json").getAsJsonObject(), "topics");
        JsonElement seeded = topics == null ? null : topics.get(String.valueOf(topicId));
        return (seeded != null && seeded.isJsonArray() ? seeded.getAsJsonArray().size() : 0) + written(topicId);
    }

    /** {topicId, comment} of every comment the user wrote (data and written here). */
    static List<Object[]> byUser(Backend backend, String userId) {
        List<Object[]> found = new ArrayList<>();
        JsonObject topics = Json.object(backend.readJson("comment/comments.json").getAsJsonObject(), "topics");
        if (topics != null) {
            for (String id : topics.keySet()) {
                for (JsonElement e : topics.getAsJsonArray(id)) {
                    if (userId.equals(Json.str(e.getAsJsonObject(), "userId", ""))) found.add(new Object[] {Integer.valueOf(id), e.getAsJsonObject()});
                }
            }
        }
        synchronized (WRITTEN) {
            for (Map.Entry<Integer, List<JsonObject>> e : WRITTEN.entrySet()) {
                for (JsonObject c : e.getValue()) if (userId.equals(Json.str(c, "userId", ""))) found.add(new Object[] {e.getKey(), c});
            }
        }
        return found;
    }

    synchronized Response list(Request req) throws IOException {
        int id;
        try {
            id = Integer.parseInt(req.path().substring(req.path().lastIndexOf('/') + 1));
        } catch (NumberFormatException e) {
            return Response.json(400, Json.obj("error", "no topic"));
        }
        List<JsonObject> all = comments(id);
        List<JsonObject> order = new ArrayList<>(all);
        if (req.intParam("reverse", 0) == 1) java.util.Collections.reverse(order);
        int pageCount = Math.max(1, (order.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        int pageNo = Math.min(Math.max(1, req.intParam("pageNo", 1)), pageCount);
        JsonArray page = new JsonArray();
        for (int i = (pageNo - 1) * PAGE_SIZE; i < Math.min(order.size(), pageNo * PAGE_SIZE); i++) {
            page.add(thread(all, order.get(i)));
        }
        JsonObject answer = Json.obj("pageNo", pageNo, "pageCount", pageCount, "total", all.size(), "comments", page);
        if (pageNo == 1) {
            List<JsonObject> hot = new ArrayList<>();
            for (JsonObject c : all) if (support(c) > 0) hot.add(c);
            hot.sort(Comparator.comparingInt((JsonObject c) -> -support(c)));
            JsonArray hots = new JsonArray();
            for (JsonObject c : hot.subList(0, Math.min(3, hot.size()))) hots.add(thread(all, c));
            answer.add("hot-comments", hots);
        }
        return Response.json(answer);
    }

    synchronized Response support(Request req) throws IOException {
        String cid = req.param("cid", "");
        JsonObject c = null;
        for (JsonObject x : allComments()) if (cid.equals(Json.str(x, "id", ""))) c = x;
        if (c == null) return Response.json(Json.obj("status", "1", "msg", "评论不存在"));
        if (!votes.computeIfAbsent(cid, k -> new HashSet<>()).add(BaoliaoArea.caller(req))) {
            return Response.json(Json.obj("status", "-1"));
        }
        return Response.json(Json.obj("status", "0"));
    }

    Response create(Request req) throws IOException {
        int id = req.intParam("id", 0);
        if (DetailArea.topic(backend, id) == null) return fail("文章不存在");
        String content = req.param("content", "");
        if (content.length() < 5) return fail("评论内容不能少于5个字符");
        JsonObject comment = Json.obj("client", req.intParam("client", 2), "content", content,
                "time", TIME.format(backend.now().atZone(ZoneId.of("Asia/Shanghai"))), "support", 0);
        if ("0".equals(req.param("anonymous", "1"))) {
            String session = req.param("common_session_id", req.param("common_session_id1", ""));
            JsonObject user = null;
            synchronized (backend.users()) {
                for (JsonElement e : Json.array(backend.users(), "users")) {
                    for (JsonElement s : Json.array(e.getAsJsonObject(), "sessions")) {
                        if (session.equals(s.getAsString())) user = e.getAsJsonObject();
                    }
                    if (Json.str(e.getAsJsonObject(), "userId", "").equals(PersonalArea.SESSIONS.get(session))) user = e.getAsJsonObject();
                }
            }
            if (user == null) return fail("请先登录");
            if (Json.str(user, "mobile", "").isEmpty()) return fail("请先绑定手机");
            comment.addProperty("userId", Json.str(user, "userId", ""));
            comment.addProperty("name", Json.str(user, "nickName", ""));
            comment.addProperty("face", Json.str(user, "face", ""));
        } else {
            comment.addProperty("userId", "");
            comment.addProperty("name", req.param("username", "网友"));
        }
        int floor;
        synchronized (this) {
            List<JsonObject> all = comments(id);
            int reply = req.intParam("replyFloor2", 0);
            if (reply > 0 && reply <= all.size()) comment.addProperty("replyTo", reply);
            floor = all.size() + 1;
            comment.addProperty("id", "c" + id + "-" + floor);
            synchronized (WRITTEN) {
                WRITTEN.computeIfAbsent(id, k -> new ArrayList<>()).add(comment);
            }
        }
        return Response.json(Json.obj("resultCode", 0, "resultMsg", "发表成功", "floor", floor));
    }

    /** The topic's comments in floor order: data first, then the written ones. */
    private List<JsonObject> comments(int id) {
        List<JsonObject> all = new ArrayList<>();
        JsonObject topics = Json.object(backend.readJson("comment/comments.json").getAsJsonObject(), "topics");
        JsonElement seeded = topics == null ? null : topics.get(String.valueOf(id));
        if (seeded != null && seeded.isJsonArray()) {
            for (JsonElement e : seeded.getAsJsonArray()) all.add(e.getAsJsonObject());
        }
        synchronized (WRITTEN) {
            all.addAll(WRITTEN.getOrDefault(id, new ArrayList<>()));
        }
        return all;
    }

    private List<JsonObject> allComments() {
        List<JsonObject> all = new ArrayList<>();
        JsonObject topics = Json.object(backend.readJson("comment/comments.json").getAsJsonObject(), "topics");
        if (topics != null) for (String id : topics.keySet()) all.addAll(comments(Integer.parseInt(id)));
        synchronized (WRITTEN) {
            for (Integer id : WRITTEN.keySet()) if (topics == null || !topics.has(String.valueOf(id))) all.addAll(comments(id));
        }
        return all;
    }

    private int support(JsonObject c) {
        return Json.integer(c, "support", 0) + votes.getOrDefault(Json.str(c, "id", ""), new HashSet<>()).size();
    }

    /** {"current":n, "support", "1".."n"}: the quoted floors from the first of the chain, then the comment. */
    private JsonObject thread(List<JsonObject> all, JsonObject c) {
        List<JsonObject> chain = new ArrayList<>();
        for (JsonObject x = c; x != null; ) {
            chain.add(0, x);
            int to = Json.integer(x, "replyTo", 0);
            x = to > 0 && to <= all.size() && chain.size() < 20 ? all.get(to - 1) : null;
        }
        JsonObject t = Json.obj("current", chain.size(), "support", support(c), "expand", false);
        for (int i = 0; i < chain.size(); i++) {
            JsonObject x = chain.get(i);
            String face = Json.str(x, "face", "");
            t.add(String.valueOf(i + 1), Json.obj("id", Json.str(x, "id", ""), "name", Json.str(x, "name", ""),
                    "userId", Json.str(x, "userId", ""),
                    "face", face.isEmpty() ? "" : face.contains("{base}") ? backend.expand(face) : backend.fileUrl(face),
                    "time", Json.str(x, "time", ""), "content", Json.str(x, "content", ""),
                    "floor", String.valueOf(all.indexOf(x) + 1), "client", Json.integer(x, "client", 1)));
        }
        return t;
    }

    private static Response fail(String msg) {
        return Response.json(Json.obj("resultCode", 2, "resultMsg", msg));
    }
}
