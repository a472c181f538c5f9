// Part of the stand-in backend (stubs/backend): a loopback HTTP server that replaces the app's
// unreachable backend hosts in tests. Not part of the app.
package com.alvarex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Not interested / report (common.widget.ArticleNegativeDialog), from data/negative/reasons.json:
 * <ul>
 *   <li>the reasons, which ArticleArea adds as "reasons":[{type,title}] to jsonHomeTopic.xsp for the
 *       猜你喜欢 channel (typeId -1; home.index.HomeSubFragment hands them to the dialog);</li>
 *   <li>mrobot.pconline.com.cn /s/best/app/complain.xsp?topicId=&amp;reason=&amp;type= (JuInterface.ARTICLE_NEGATIVE,
 *       ArticleNegativeDialog.sendNegative; the app ignores the answer): records the complaint of the caller
 *       (the logged-in user, else the anonymous caller) against a served topic of data/article/topics.json.
 *       {"status":1,"msg","count"} (count = distinct callers who complained about the topic), or status 0
 *       with a message for an unknown topic or a type that is not a listed reason.</li>
 * </ul>
 * Complaints are kept in memory for the life of the backend; the topic lists are not filtered by them
 * (the app keeps its hidden articles itself, in its Room table article_negative).
 */
public final class NegativeArea implements Area {

    static final String HOST = "mrobot.pconline.com.cn";
    static final String DATA = "negative/reasons.json";

    private Backend backend;
    /** topicId → callers (userId, or "" for a caller without a session) → type of their complaint. */
    private final Map<Integer, Map<String, Integer>> complaints = new HashMap<>();

    @Override
    public void register(Router router, Backend backend) {
        this.backend = backend;
        router.on(HOST, "/s/best/app/complain.xsp", this::complain);
    }

    /** The reasons as Reason.parseList reads them. */
    static JsonArray reasons(Backend backend) {
        JsonArray out = new JsonArray();
        for (JsonElement e : Json.array(backend.readJson(DATA).getAsJsonObject(), "reasons")) {
            JsonObject r = e.getAsJsonObject();
            out.add(Json.obj("type", Json.integer(r, "type", 0), "title", Json.str(r, "title", "")));
        }
        return out;
    }

    Response complain(Request req) throws Exception {
        int topicId = req.intParam("topicId", 0);
        int type = req.intParam("type", 0);
        Set<Integer> types = new HashSet<>();
        for (JsonElement r : reasons(backend)) types.add(Json.integer(r.getAsJsonObject(), "type", 0));
        if (!types.contains(type)) {
            return Response.json(Json.obj("status", 0, "msg", "未知的反馈类型"));
        }
        boolean known = false;
        for (JsonElement el : Json.array(backend.readJson(ArticleArea.TOPICS).getAsJsonObject(), "topics")) {
            JsonObject t = el.getAsJsonObject();
            known |= Json.integer(t, "topicId", 0) == topicId && !Targeting.time(t, "pubDate").isAfter(backend.now());
        }
        if (!known) {
            return Response.json(Json.obj("status", 0, "msg", "文章不存在"));
        }
        JsonObject user;
        synchronized (backend.users()) {
            user = PersonalArea.userOf(req, backend.users());
        }
        String caller = user == null ? "" : Json.str(user, "userId", "");
        int count;
        synchronized (complaints) {
            Map<String, Integer> callers = complaints.computeIfAbsent(topicId, k -> new HashMap<>());
            callers.put(caller, type);
            count = callers.size();
        }
        return Response.json(Json.obj("status", 1, "msg", "反馈成功", "count", count));
    }
}
