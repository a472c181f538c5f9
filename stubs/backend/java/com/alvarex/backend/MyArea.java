// Part of the stand-in backend (stubs/backend): a loopback HTTP server that replaces the app's
// unreachable backend hosts in tests. Not part of the app.
package com.alvarex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The lists of 我的 (collection.*, personal.myfooter.MyFooterListActivity, tipoff.*, message.*), all of the
 * session's user (PersonalArea.userOf) in Backend.users(); a request without one gets status 0 "未登录".
 * Topics are looked up by id as DetailArea does (DetailArea.topic).
 * <ul>
 *   <li>mrobot /s/best/my/listMyCollects.xsp?pageNo&amp;pageSize&amp;index (LIST_MY_COLLECTS): the user's
 *       "collects" (DetailArea and BaoliaoArea add and remove them), newest first, of the tab index (34 原创 =
 *       DetailArea.original, as its topicType; 0 优惠 = the others): {"total","data":[topic]}.</li>
 *   <li>mrobot /s/best/my/getMyFooterMarks.xsp (MY_FOOTER_LIST): the user's "footprints" (DetailArea adds
 *       them), newest first, grouped by day: {"status":1,"data":[{markDate,"markDatas":[topic]}]};
 *       best /app/my/footerMarks/delFooterMarks.do (POST topicIds=1,2; MY_FOOTER_DELETE): removes them.</li>
 *   <li>mrobot /s/best/my/listMyTopics.xsp?status=1|2&amp;pageNo&amp;pageSize (LIST_MY_TOPICS): the user's
 *       "tipoffs" of that auditStatus (1 passed, 2 not), newest first, as a Json4List.</li>
 *   <li>mrobot /s/best/my/listMsgCenter.xsp (LIST_MESSAGES_CENTER): one row per kind of the user's
 *       "messages" (typeId 1 system notices, 2 my comments (also those the user wrote, CommentArea.byUser), 3 replies to
 *       me) with its newest item:
 *       {"status":1,"data":[{typeId, content, createTime, senderFace, senderNickName}]};
 *       listSystemNotice.xsp, listMySendComment.xsp, listMyReceiveComment.xsp (?pageNo&amp;pageSize):
 *       the items of one kind, newest first, as a Json4List.</li>
 *   <li>upc /upload_head.jsp (ACCOUNT_UPLOAD_HEAR_URL, multipart part "UserAvatar", session cookie): the
 *       picture becomes the user's face, served at backend /avatar/USERID.jpg, the address the user's face has
 *       in every answer (face(); before an upload it serves the data's face): {"retCode":0}, else retCode
 *       1 (no session) or 2 (no picture).</li>
 * </ul>
 * mrobot /s/best/collectinfo/personalinfo.xsp (JuInterface.PERSON_INFO_EXPORT, 个人信息导出, session cookie): a page with
 * the user's own data (id, names, phone, picture, points, and how many sign-ins, collects, footprints, tip-offs, comments).
 * Times in the data are ISO dates with offset; the answers carry epoch milliseconds.
 */
public final class MyArea implements Area {

    private static final List<String> KINDS = Arrays.asList("system", "sent", "received");

    private Backend backend;
    /** Uploaded avatars by userId (served at BASE/backend/avatar/USERID.jpg). */
    private final Map<String, byte[]> avatars = new java.util.concurrent.ConcurrentHashMap<>();

    @Override
    public void register(Router router, Backend backend) {
        this.backend = backend;
        router.on(PersonalArea.HOST, "/s/best/my/listMyCollects.xsp", this::collects);
        router.on(PersonalArea.HOST, "/s/best/my/getMyFooterMarks.xsp", this::footprints);
        router.on(DetailArea.BEST, "/app/my/footerMarks/delFooterMarks.do", this::deleteFootprints);
        router.on(PersonalArea.HOST, "/s/best/my/listMyTopics.xsp", this::tipoffs);
        router.on(PersonalArea.HOST, "/s/best/my/listMsgCenter.xsp", this::messageCenter);
        router.on(PersonalArea.HOST, "/s/best/my/listSystemNotice.xsp", req -> messages(req, "system"));
        router.on(PersonalArea.HOST, "/s/best/my/listMySendComment.xsp", req -> messages(req, "sent"));
        router.on(PersonalArea.HOST, "/s/best/my/listMyReceiveComment.xsp", req -> messages(req, "received"));
        router.on("upc.pconline.com.cn", "/upload_head.jsp", this::uploadAvatar);
        router.onPrefix(Backend.SELF_HOST, "/avatar/", this::avatar);
        router.on(PersonalArea.HOST, "/s/best/collectinfo/personalinfo.xsp", this::personalInfo);
    }

    Response uploadAvatar(Request req) throws IOException {
        JsonObject data = backend.users();
        synchronized (data) {
            JsonObject user = PersonalArea.userOf(req, data);
            if (user == null) return Response.json(Json.obj("retCode", 1, "msg", "未登录"));
            byte[] image = part(req, "UserAvatar");
            if (image == null || image.length == 0) return Response.json(Json.obj("retCode", 2, "msg", "没有图片"));
            avatars.put(Json.str(user, "userId", ""), image);
            user.addProperty("face", "{base}/backend/avatar/" + Json.str(user, "userId", "") + ".jpg");
            return Response.json(Json.obj("retCode", 0, "msg", "ok"));
        }
    }

    Response avatar(Request req) throws IOException {
        String userId = req.path().replaceAll("^.*/avatar/|\\.jpg$", "");
        byte[] image = avatars.get(userId);
        if (image != null) return Response.bytes("image/jpeg", image);
        // before an upload: the user's face of the data, a file of data/files
        String files = "{base}/" + Backend.SELF_HOST + "/files/";
        synchronized (backend.users()) {
            for (JsonElement u : Json.array(backend.users(), "users")) {
                String face = Json.str(u.getAsJsonObject(), "face", "");
                if (!userId.equals(Json.str(u.getAsJsonObject(), "userId", "")) || !face.startsWith(files)) continue;
                Path file = backend.data("files", face.substring(files.length()));
                if (Files.isRegularFile(file)) return Response.bytes("image/png", Files.readAllBytes(file));
            }
        }
        return Response.text(404, "no avatar");
    }

    /** 个人信息导出: the session user's own data, as a page. */
    Response personalInfo(Request req) {
        JsonObject data = backend.users();
        StringBuilder body = new StringBuilder();
        synchronized (data) {
            JsonObject user = PersonalArea.userOf(req, data);
            if (user == null) {
                body.append("<p>未登录，请您登录后查看</p>\n");
            } else {
                String[][] rows = {{"用户ID", Json.str(user, "userId", "")}, {"昵称", Json.str(user, "nickName", "")},
                        {"账号", Json.str(user, "name", "")}, {"手机号", Json.str(user, "mobile", "")},
                        {"头像", face(backend, user)}, {"积分", String.valueOf(Json.integer(user, "score", 0))},
                        {"金币", String.valueOf(Json.integer(user, "goldAmount", 0))},
                        {"签到天数", String.valueOf(Json.array(user, "signIns").size())},
                        {"收藏", String.valueOf(Json.array(user, "collects").size())},
                        {"足迹", String.valueOf(Json.array(user, "footprints").size())},
                        {"爆料", String.valueOf(Json.array(user, "tipoffs").size())},
                        {"评论", String.valueOf(CommentArea.byUser(backend, Json.str(user, "userId", "")).size())}};
                for (String[] row : rows) body.append("<p>").append(row[0]).append("：").append(DetailArea.esc(row[1])).append("</p>\n");
            }
        }
        return Response.html("<!DOCTYPE html>\n<html lang=\"zh-CN\">\n<head><meta charset=\"utf-8\"><title>个人信息导出</title></head>\n<body>\n"
                + "<h1>个人信息导出</h1>\n" + body + "</body>\n</html>\n");
    }

    /** The address of the user's picture, where the app reloads it after an upload: BASE/backend/avatar/USERID.jpg
     *  (the upload, else the face of the data); "" for a user with neither. */
    static String face(Backend backend, JsonObject user) {
        return Json.str(user, "face", "").isEmpty() ? "" : backend.url(Backend.SELF_HOST + "/avatar/" + Json.str(user, "userId", "") + ".jpg");
    }

    /** The bytes of the multipart/form-data part of this name, or null. */
    private static byte[] part(Request req, String name) throws IOException {
        String type = req.header("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) return null;
        String body = new String(req.body(), StandardCharsets.ISO_8859_1);
        String boundary = "--" + type.substring(b + 9).replace("\"", "");
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0 || !part.substring(0, head).contains("name=\"" + name + "\"")) continue;
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            return content.getBytes(StandardCharsets.ISO_8859_1);
        }
        return null;
    }

    Response collects(Request req) throws IOException {
        JsonObject data = backend.users();
        synchronized (data) {
            JsonObject user = PersonalArea.userOf(req, data);
            if (user == null) return notLoggedIn();
            int index = req.intParam("index", 0);
            JsonArray all = new JsonArray();
            JsonArray ids = Json.array(user, "collects");
            for (int i = ids.size() - 1; i >= 0; i--) {
                JsonObject t = DetailArea.topic(backend, ids.get(i).getAsInt());
                if (t != null && (DetailArea.original(backend, ids.get(i).getAsInt()) ? 34 : 0) == index) all.add(topic(t));
            }
            JsonObject page = page(req, all);
            page.addProperty("total", all.size());
            return Response.json(page);
        }
    }

    Response footprints(Request req) {
        JsonObject data = backend.users();
        synchronized (data) {
            JsonObject user = PersonalArea.userOf(req, data);
            if (user == null) return notLoggedIn();
            ZoneId zone = ZoneId.of(Json.str(data, "zone", "Asia/Shanghai"));
            Map<LocalDate, JsonArray> days = new LinkedHashMap<>();
            JsonArray marks = Json.array(user, "footprints");
            for (int i = marks.size() - 1; i >= 0; i--) {
                JsonObject m = marks.get(i).getAsJsonObject();
                JsonObject t = DetailArea.topic(backend, Json.integer(m, "topicId", 0));
                if (t == null) continue;
                LocalDate day = Instant.ofEpochMilli(Json.lng(m, "time", 0)).atZone(zone).toLocalDate();
                days.computeIfAbsent(day, d -> new JsonArray()).add(topic(t));
            }
            JsonArray out = new JsonArray();
            days.forEach((day, list) -> out.add(Json.obj("markDate", day.atStartOfDay(zone).toInstant().toEpochMilli(),
                    "markDatas", list)));
            return Response.json(Json.obj("status", 1, "msg", "ok", "data", out));
        }
    }

    Response deleteFootprints(Request req) throws IOException {
        JsonObject data = backend.users();
        synchronized (data) {
            JsonObject user = PersonalArea.userOf(req, data);
            if (user == null) return notLoggedIn();
            List<String> ids = Arrays.asList(req.param("topicIds", "").split(","));
            JsonArray marks = Json.array(user, "footprints");
            int before = marks.size();
            for (int i = marks.size() - 1; i >= 0; i--) {
                if (ids.contains(String.valueOf(Json.integer(marks.get(i).getAsJsonObject(), "topicId", 0)))) marks.remove(i);
            }
            return Response.json(before == marks.size() ? Json.obj("status", -1, "msg", "没有这些足迹")
                    : Json.obj("status", 1, "msg", "删除成功"));
        }
    }

    Response tipoffs(Request req) throws IOException {
        JsonObject data = backend.users();
        synchronized (data) {
            JsonObject user = PersonalArea.userOf(req, data);
            if (user == null) return notLoggedIn();
            int status = req.intParam("status", 1);
            JsonArray all = new JsonArray();
            for (JsonElement e : newestFirst(Json.array(user, "tipoffs"))) {
                JsonObject t = e.getAsJsonObject().deepCopy();
                if (Json.integer(t, "auditStatus", 0) != status) continue;
                t.addProperty("pubDate", millis(t));
                t.remove("time");
                all.add(t);
            }
            return Response.json(page(req, all));
        }
    }

    Response messageCenter(Request req) {
        JsonObject data = backend.users();
        synchronized (data) {
            JsonObject user = PersonalArea.userOf(req, data);
            if (user == null) return notLoggedIn();
            JsonArray rows = new JsonArray();
            for (String kind : KINDS) {
                List<JsonElement> items = newestFirst(items(user, kind));
                JsonObject m = items.isEmpty() ? new JsonObject() : items.get(0).getAsJsonObject();
                rows.add(Json.obj("typeId", KINDS.indexOf(kind) + 1, "content", Json.str(m, "content", "暂无消息"),
                        "createTime", items.isEmpty() ? 0 : millis(m), "senderNickName", Json.str(m, "sender", ""),
                        "senderFace", backend.expand(Json.str(m, "senderFace", ""))));
            }
            return Response.json(Json.obj("status", 1, "msg", "ok", "data", rows));
        }
    }

    Response messages(Request req, String kind) throws IOException {
        JsonObject data = backend.users();
        synchronized (data) {
            JsonObject user = PersonalArea.userOf(req, data);
            if (user == null) return notLoggedIn();
            JsonArray all = new JsonArray();
            for (JsonElement e : newestFirst(items(user, kind))) {
                JsonObject m = e.getAsJsonObject();
                if (kind.equals("system")) {
                    all.add(Json.obj("content", Json.str(m, "content", ""), "createTime", millis(m)));
                    continue;
                }
                JsonObject t = DetailArea.topic(backend, Json.integer(m, "topicId", 0));
                JsonObject c = Json.obj("commentId", Json.integer(m, "commentId", 0), "currentFloor", Json.integer(m, "floor", 0),
                        "createAt", millis(m), "topicId", Json.integer(m, "topicId", 0),
                        "topicType", DetailArea.original(backend, Json.integer(m, "topicId", 0)) ? 3 : 0,
                        "topicTitle", t == null ? "" : Json.str(t, "title", ""),
                        "topicUrl", String.format(DetailArea.TOPIC_URL, Json.integer(m, "topicId", 0)),
                        "urlForComment", String.format(DetailArea.TOPIC_URL, Json.integer(m, "topicId", 0)),
                        "senderNickName", Json.str(m, "sender", ""), "senderFace", backend.expand(Json.str(m, "senderFace", "")),
                        "textCommentContent", Json.str(m, "content", ""), "sendCommentContent", Json.str(m, "content", ""),
                        "replyRefContent", Json.str(m, "replyTo", ""));
                all.add(c);
            }
            return Response.json(page(req, all));
        }
    }

    /** The user's messages of that kind; "sent" also holds the comments the user wrote (CommentArea.byUser). */
    private JsonArray items(JsonObject user, String kind) {
        JsonArray items = Json.array(Json.object(user, "messages"), kind).deepCopy();
        if (!kind.equals("sent")) return items;
        for (Object[] c : CommentArea.byUser(backend, Json.str(user, "userId", ""))) {
            JsonObject comment = (JsonObject) c[1];
            String id = Json.str(comment, "id", "");
            items.add(Json.obj("commentId", Json.integer(comment, "commentId", 0), "topicId", c[0],
                    "floor", Integer.parseInt(id.substring(id.lastIndexOf('-') + 1)),
                    "content", Json.str(comment, "content", ""), "time", Json.str(comment, "time", "").replace(' ', 'T')));
        }
        return items;
    }

    /** A topic as the lists read it (HomeData.DataEntity, FooterMark.MarkData). */
    private JsonObject topic(JsonObject t) {
        boolean original = DetailArea.original(backend, Json.integer(t, "topicId", 0));
        long pubDate = DetailArea.published(t) == null ? 0 : DetailArea.published(t).toEpochMilli();
        return Json.obj("topicId", Json.integer(t, "topicId", 0), "title", Json.str(t, "title", ""),
                "section", original ? 3 : 0, "topSection", original ? 3 : 0, "type", original ? "origin" : "news",
                "price", Json.str(t, "priceDesc", Json.str(t, "price", "")), "mallId", Json.integer(t, "mallId", 0),
                "mallName", Json.str(t, "mallName", ""), "pubDate", pubDate, "createName", Json.str(t, "createName", ""),
                "cover", t.has("cover") ? backend.fileUrl(Json.str(t, "cover", "")) : "",
                "goodCount", Json.integer(t, "goodCount", 0), "commentCount", CommentArea.count(backend, Json.integer(t, "topicId", 0)));
    }

    /** One page (pageNo, pageSize) of the list, as Json4List reads it. */
    private static JsonObject page(Request req, JsonArray all) throws IOException {
        int pageSize = Math.max(1, req.intParam("pageSize", 20)), pageNo = Math.max(1, req.intParam("pageNo", 1));
        JsonArray page = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < all.size() && page.size() < pageSize; i++) page.add(all.get(i));
        return Json.obj("status", 1, "msg", "ok", "pageNo", pageNo, "pageSize", pageSize,
                "pageTotal", (all.size() + pageSize - 1) / pageSize, "total", all.size(), "data", page);
    }

    private static List<JsonElement> newestFirst(JsonArray items) {
        List<JsonElement> list = new ArrayList<>();
        items.forEach(list::add);
        list.sort((a, b) -> Long.compare(millis(b.getAsJsonObject()), millis(a.getAsJsonObject())));
        return list;
    }

    private static long millis(JsonObject item) {
        return Targeting.parseTime(Json.str(item, "time", "1970-01-01T00:00:00Z")).toEpochMilli();
    }

    private static Response notLoggedIn() {
        return Response.json(Json.obj("status", 0, "msg", "未登录"));
    }
}
