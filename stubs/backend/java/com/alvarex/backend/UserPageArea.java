// Part of the stand-in backend (stubs/backend): a loopback HTTP server that replaces the app's
// unreachable backend hosts in tests. Not part of the app.
package com.alvarex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Another user's page (others.OthersHomeActivity / OthersHomeFragment) from data/others/users.json:
 * the user's original articles (type 1), collects (type 2) and comments (type 3, the ones of
 * data/comment/comments.json and those written here), newest first; the topics are those of
 * data/home/feed.json and data/goods/goods.json by id.
 * <ul>
 *   <li>mrobot /s-300/best/app/jsonUserIndex.xsp?userId=&amp;pageSize=&amp;pageNo= (JSON_USER_INDEX):
 *       {"user":{face, nickName, tryActive, levelInfo:{level}}, "total", "data":[all types]};
 *       unknown user: 404.</li>
 *   <li>mrobot /s-300/best/app/jsonUserPager.xsp?userId=&amp;type=1|2|3&amp;pageSize=&amp;pageNo=
 *       (JSON_USER_PAGER): {"total","data":[that type]}.</li>
 * </ul>
 * An item: {type, topicId, section, title, img, price, commentText, createAt (ms), goodCount,
 * collectCount, commentCount}.
 */
public final class UserPageArea implements Area {

    static final String MROBOT = "mrobot.pconline.com.cn";

    private Backend backend;

    @Override
    public void register(Router router, Backend backend) {
        this.backend = backend;
        router.on(MROBOT, "/s-300/best/app/jsonUserIndex.xsp", req -> page(req, true));
        router.on(MROBOT, "/s-300/best/app/jsonUserPager.xsp", req -> page(req, false));
    }

    Response page(Request req, boolean index) throws IOException {
        String userId = req.param("userId", "");
        JsonObject user = null;
        for (JsonElement e : Json.array(backend.readJson("others/users.json").getAsJsonObject(), "users")) {
            if (userId.equals(Json.str(e.getAsJsonObject(), "userId", ""))) user = e.getAsJsonObject();
        }
        if (user == null) return Response.json(404, Json.obj("status", 0, "msg", "用户不存在"));
        int type = index ? 0 : req.intParam("type", 0);
        List<JsonObject> items = new ArrayList<>();
        if (type == 0 || type == 1) {
            for (JsonElement id : Json.array(user, "topics")) {
                JsonObject t = DetailArea.topic(backend, id.getAsInt());
                if (t != null) items.add(item(1, t, Json.str(t, t.has("pubDate") ? "pubDate" : "auditAt", ""), ""));
            }
        }
        if (type == 0 || type == 2) {
            for (JsonElement c : Json.array(user, "collects")) {
                JsonObject t = DetailArea.topic(backend, Json.integer(c.getAsJsonObject(), "topicId", 0));
                if (t != null) items.add(item(2, t, Json.str(c.getAsJsonObject(), "time", ""), ""));
            }
        }
        if (type == 0 || type == 3) {
            for (Object[] c : CommentArea.byUser(backend, userId)) {
                JsonObject t = DetailArea.topic(backend, (Integer) c[0]);
                JsonObject comment = (JsonObject) c[1];
                if (t != null) items.add(item(3, t, Json.str(comment, "time", "").replace(' ', 'T'), Json.str(comment, "content", "")));
            }
        }
        items.sort(Comparator.comparingLong((JsonObject o) -> -o.get("createAt").getAsLong()));
        int pageSize = Math.max(1, req.intParam("pageSize", 20));
        int pageNo = Math.max(1, req.intParam("pageNo", 1));
        JsonArray data = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(items.size(), pageNo * pageSize); i++) data.add(items.get(i));
        JsonObject answer = Json.obj("status", 1, "total", items.size(), "data", data);
        if (index) {
            String face = Json.str(user, "face", "");
            answer.add("user", Json.obj("face", face.isEmpty() ? "" : backend.fileUrl(face),
                    "nickName", Json.str(user, "nickName", ""), "tryActive", Json.integer(user, "tryActive", 0),
                    "levelInfo", Json.obj("level", Json.integer(user, "level", 1))));
        }
        return Response.json(answer);
    }

    private JsonObject item(int type, JsonObject t, String time, String commentText) {
        long at = 0;
        try {
            at = Targeting.parseTime(time).toEpochMilli();
        } catch (RuntimeException e) {
            // no time: oldest
        }
        String cover = Json.str(t, "cover", "");
        return Json.obj("type", type, "topicId", Json.integer(t, "topicId", 0), "section", DetailArea.original(backend, Json.integer(t, "topicId", 0)) ? 3 : 0,
                "title", Json.str(t, "title", ""), "img", cover.isEmpty() ? "" : backend.fileUrl(cover),
                "price", Json.str(t, "priceDesc", Json.str(t, "price", "")), "commentText", commentText, "createAt", at,
                "goodCount", String.valueOf(Json.integer(t, "goodCount", 0)),
                "collectCount", String.valueOf(Json.integer(t, "collectCount", 0)),
                "commentCount", String.valueOf(CommentArea.count(backend, Json.integer(t, "topicId", 0))));
    }
}
