// Part of the stand-in backend (stubs/backend): a loopback HTTP server that replaces the app's
// unreachable backend hosts in tests. Not part of the app.
package com.alvarex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Feedback (setting.FeedBackActivity), from data/feedback/feedback.json, kept in memory per device:
 * <ul>
 *   <li>mrobot.pconline.com.cn /mofang/feedback, POST form dev_id, app_key, content, photo_url, user_type
 *       (MFFeedbackService.submit): {"status":0,"msg":"ok","time":..} and the item is stored, followed by the
 *       data's autoReply for that device; an empty content or no dev_id is refused with status 1 and the
 *       app's message (请填写内容), a content over maxLength with status 2.</li>
 *   <li>the same path, GET ?dev_id=&amp;since=MS (MFFeedbackService.update): {"status":0,"list":[{content,
 *       photo_url, user_type, time}]}, the device's items newer than since, oldest first.</li>
 *   <li>upc.pconline.com.cn /upload_quick.jsp (JuInterface.FEED_BACK_UPLOAD_PIC), multipart part "file"
 *       with the session cookie: {"retCode":"0","files":[{"url":..}]}, the picture then served at that url
 *       (upc.pconline.com.cn /feedback-pic/N); no session: retCode "1"; no or too large a file: retCode "2".</li>
 * </ul>
 */
public final class FeedbackArea implements Area {

    static final String HOST = "mrobot.pconline.com.cn";
    static final String UPC = "upc.pconline.com.cn";
    static final String DATA = "feedback/feedback.json";

    /** Feedback and replies by device id, oldest first. */
    static final Map<String, List<JsonObject>> FEEDBACK = new ConcurrentHashMap<>();
    private static final List<byte[]> PICTURES = new ArrayList<>();

    private Backend backend;

    @Override
    public void register(Router router, Backend backend) {
        this.backend = backend;
        router.on(HOST, "/mofang/feedback", this::feedback);
        router.on(UPC, "/upload_quick.jsp", this::upload);
        router.onPrefix(UPC, "/feedback-pic/", this::picture);
    }

    Response feedback(Request req) throws Exception {
        String dev = req.param("dev_id", "");
        if ("POST".equals(req.method())) {
            JsonObject data = backend.readJson(DATA).getAsJsonObject();
            String content = req.param("content");
            if (dev.isEmpty() || content == null || content.isEmpty()) {
                return Response.json(Json.obj("status", 1, "msg", "请填写内容"));
            }
            if (content.length() > Json.integer(data, "maxLength", 300)) {
                return Response.json(Json.obj("status", 2, "msg", "内容过长"));
            }
            long now = backend.now().toEpochMilli();
            List<JsonObject> items = FEEDBACK.computeIfAbsent(dev, k -> new ArrayList<>());
            synchronized (items) {
                items.add(Json.obj("content", content, "photo_url", req.param("photo_url", ""),
                        "user_type", req.intParam("user_type", 0), "time", now,
                        "app_key", req.param("app_key", "")));
                String reply = Json.str(data, "autoReply", "");
                if (!reply.isEmpty()) {
                    items.add(Json.obj("content", reply, "photo_url", "", "user_type", 1, "time", now + 1));
                }
            }
            return Response.json(Json.obj("status", 0, "msg", "ok", "time", now));
        }
        long since;
        try {
            since = Long.parseLong(req.param("since", "0"));
        } catch (NumberFormatException e) {
            since = 0;
        }
        JsonArray list = new JsonArray();
        List<JsonObject> items = FEEDBACK.get(dev);
        if (items != null) {
            synchronized (items) {
                for (JsonObject item : items) {
                    if (Json.lng(item, "time", 0) <= since) continue;
                    JsonObject copy = item.deepCopy();
                    copy.remove("app_key");
                    list.add(copy);
                }
            }
        }
        return Response.json(Json.obj("status", 0, "list", list));
    }

    Response upload(Request req) throws Exception {
        if (PersonalArea.userOf(req, backend.users()) == null) {
            return Response.json(Json.obj("retCode", "1", "msg", "未登录"));
        }
        byte[] file = filePart(req.header("Content-Type"), req.body());
        int max = Json.integer(backend.readJson(DATA).getAsJsonObject(), "uploadMaxBytes", 2 << 20);
        if (file == null || file.length == 0 || file.length > max) {
            return Response.json(Json.obj("retCode", "2", "msg", "文件无效"));
        }
        int id;
        synchronized (PICTURES) {
            PICTURES.add(file);
            id = PICTURES.size() - 1;
        }
        return Response.json(Json.obj("retCode", "0",
                "files", Json.arr(Json.obj("url", backend.url(UPC + "/feedback-pic/" + id)))));
    }

    Response picture(Request req) {
        byte[] file = null;
        try {
            int id = Integer.parseInt(req.path().substring("/feedback-pic/".length()));
            synchronized (PICTURES) {
                if (id >= 0 && id < PICTURES.size()) file = PICTURES.get(id);
            }
        } catch (NumberFormatException ignored) {
            // not a picture id
        }
        return file == null ? Response.text(404, "no such picture") : Response.bytes("image/jpeg", file);
    }

    /** The bytes of the multipart part named "file", or null. */
    static byte[] filePart(String contentType, byte[] body) {
        if (contentType == null || !contentType.contains("boundary=")) return null;
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0 || !part.substring(0, headEnd).contains("name=\"file\"")) continue;
            String content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            return content.getBytes(StandardCharsets.ISO_8859_1);
        }
        return null;
    }
}
