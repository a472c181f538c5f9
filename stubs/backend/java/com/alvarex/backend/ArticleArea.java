// Part of the stand-in backend (stubs/backend): a loopback HTTP server that replaces the app's
// unreachable backend hosts in tests. Not part of the app.
package com.alvarex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The 原创 tab (article.GoodArticleFragment / ArticleSubFragment) and the channel lists, from
 * data/article/*.json. Three endpoints on mrobot.pconline.com.cn, as the app calls them:
 * <ul>
 *   <li>/s/best/app/jsonChannel.xsp (JuInterface.JSON_CHANNEL, read by home.index.Channel):
 *       {"status":1, "index":[{typeId,name}], "good":[..], "ranking":[..]}, each list in "seq" order,
 *       channels with "online": false left out.</li>
 *   <li>/s/best/app/jsonHomeTopic.xsp?sectionType=S&amp;typeId=T&amp;pageSize=N&amp;pageNo=P
 *       (JuInterface.JSON_HOME_TOPIC, SmartViewPagerFragment paging, HomeTopicBean fields):
 *       {"total":n, "pageNo":P, "pageSize":N, "data":[topics]}. Topics of section S, newest first; typeId 0
 *       (全部精选) gives the topics marked "featured", another typeId the topics of that channel; topics
 *       published after now are not served yet.</li>
 *   <li>/s-1800/best/app/jsonFocus.xsp (JuInterface.JSON_FOCUS, FocusBean fields): {"status":1,
 *       "data":[focus images]} in "seq" order, only those whose start/end window holds and whose image
 *       exists.</li>
 * </ul>
 */
public final class ArticleArea implements Area {

    static final String HOST = "mrobot.pconline.com.cn";
    static final String CHANNELS = "article/channels.json";
    static final String TOPICS = "article/topics.json";
    static final String FOCUS = "article/focus.json";

    private Backend backend;

    @Override
    public void register(Router router, Backend backend) {
        this.backend = backend;
        router.on(HOST, "/s/best/app/jsonChannel.xsp", this::channels);
        router.on(HOST, "/s/best/app/jsonHomeTopic.xsp", this::topics);
        router.on(HOST, "/s-1800/best/app/jsonFocus.xsp", this::focus);
    }

    /** jsonChannel.xsp: every channel list (index, good, ranking), online channels only, by seq. */
    Response channels(Request req) {
        JsonObject lists = Json.object(backend.readJson(CHANNELS).getAsJsonObject(), "lists");
        JsonObject out = Json.obj("status", 1);
        for (Map.Entry<String, JsonElement> e : lists.entrySet()) {
            List<JsonObject> channels = new ArrayList<>();
            for (JsonElement el : e.getValue().getAsJsonArray()) {
                JsonObject c = el.getAsJsonObject();
                if (!c.has("online") || c.get("online").getAsBoolean()) channels.add(c);
            }
            channels.sort(Comparator.comparingInt(c -> Json.integer(c, "seq", 0)));
            JsonArray arr = new JsonArray();
            for (JsonObject c : channels) {
                arr.add(Json.obj("typeId", Json.integer(c, "typeId", 0), "name", Json.str(c, "name", "")));
            }
            out.add(e.getKey(), arr);
        }
        return Response.json(out);
    }

    /** jsonHomeTopic.xsp: one page of the topics of a section and channel, newest first. */
    Response topics(Request req) throws Exception {
        int sectionType = req.intParam("sectionType", 0);
        int typeId = req.intParam("typeId", 0);
        int pageSize = Math.max(1, req.intParam("pageSize", 20));
        int pageNo = Math.max(1, req.intParam("pageNo", 1));
        Instant now = backend.now();

        List<JsonObject> matches = new ArrayList<>();
        for (JsonElement el : Json.array(backend.readJson(TOPICS).getAsJsonObject(), "topics")) {
            JsonObject t = el.getAsJsonObject();
            if (Json.integer(t, "sectionType", 0) != sectionType) continue;
            if (typeId == 0 ? !(t.has("featured") && t.get("featured").getAsBoolean())
                    : typeId != -1 && Json.integer(t, "typeId", 0) != typeId) continue; // -1 猜你喜欢: every channel
            if (Targeting.time(t, "pubDate").isAfter(now)) continue;
            matches.add(t);
        }
        matches.sort(Comparator.comparing((JsonObject t) -> Targeting.time(t, "pubDate")).reversed()
                .thenComparingInt(t -> Json.integer(t, "topicId", 0)));

        JsonArray data = new JsonArray();
        int from = (pageNo - 1) * pageSize;
        for (int i = from; i < matches.size() && i < from + pageSize; i++) data.add(topicJson(matches.get(i)));
        JsonObject out = Json.obj("status", 1, "total", matches.size(), "pageNo", pageNo, "pageSize", pageSize, "data", data);
        if (typeId == -1) out.add("reasons", NegativeArea.reasons(backend)); // HomeSubFragment: the not-interested reasons
        return Response.json(out);
    }

    /** jsonFocus.xsp: the focus images that are current and whose image file exists, by seq. */
    Response focus(Request req) {
        Instant now = backend.now();
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement el : Json.array(backend.readJson(FOCUS).getAsJsonObject(), "focus")) {
            JsonObject f = el.getAsJsonObject();
            if (Targeting.isCurrent(f, now) && Files.isRegularFile(backend.data("files", Json.str(f, "image", "")))) {
                items.add(f);
            }
        }
        items.sort(Comparator.comparingInt(f -> Json.integer(f, "seq", 0)));
        JsonArray data = new JsonArray();
        for (JsonObject f : items) {
            data.add(Json.obj(
                    "focusImageId", Json.integer(f, "id", 0),
                    "focusTitle", Json.str(f, "title", ""),
                    "imageUrl", backend.fileUrl(Json.str(f, "image", "")),
                    "topicId", Json.integer(f, "topicId", 0),
                    "typeId", Json.integer(f, "typeId", 0),
                    "sectionType", Json.integer(f, "sectionType", 3),
                    "url", backend.expand(Json.str(f, "url", "")),
                    "seq", Json.integer(f, "seq", 0),
                    "positionIndex", Json.integer(f, "seq", 0),
                    "isOfficialPurchasing", 0,
                    "createAt", Targeting.time(f, "start") == null ? 0 : Targeting.time(f, "start").toEpochMilli()));
        }
        return Response.json(Json.obj("status", 1, "data", data));
    }

    /** A topic as HomeTopicBean reads it; images become URLs of this backend, pubDate milliseconds. */
    private JsonObject topicJson(JsonObject t) {
        Instant pubDate = Targeting.time(t, "pubDate");
        JsonArray tags = new JsonArray();
        for (JsonElement tag : Json.array(t, "tags")) {
            tags.add(Json.obj("name", tag.getAsString(), "tagName", tag.getAsString()));
        }
        return Json.obj(
                "topicId", Json.integer(t, "topicId", 0),
                "title", Json.str(t, "title", ""),
                "synopsis", Json.str(t, "synopsis", ""),
                "price", Json.str(t, "price", ""),
                "mallName", Json.str(t, "mallName", ""),
                "sectionType", Json.integer(t, "sectionType", 0),
                "createBy", Json.integer(t, "createBy", 0),
                "createName", Json.str(t, "createName", ""),
                "userFace", backend.fileUrl(Json.str(t, "userFace", "")),
                "cover", backend.fileUrl(Json.str(t, "cover", "")),
                "hdCover", backend.fileUrl(Json.str(t, "cover", "")),
                "goodCount", Json.integer(t, "goodCount", 0),
                "commentCount", CommentArea.count(backend, Json.integer(t, "topicId", 0)),
                "collectCount", Json.integer(t, "collectCount", 0),
                "pubDate", pubDate.toEpochMilli(),
                "formatAuditTime", pubDate.atZone(Targeting.DEFAULT_ZONE).toLocalDate().toString(),
                "leastLevel", Json.obj("typeId", Json.integer(t, "typeId", 0), "name", Json.str(t, "typeName", ""), "level", 1),
                "topicTagList", tags);
    }
}
