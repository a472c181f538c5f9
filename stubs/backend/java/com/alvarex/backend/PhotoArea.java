// Part of the stand-in backend (stubs/backend): a loopback HTTP server that replaces the app's
// unreachable backend hosts in tests. Not part of the app.
package com.alvarex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.file.Files;

/**
 * Big-photo mode (photo.PhotoShowActivity, opened by the best-big-photo/ schema that the application registers
 * with URIUtils), from data/photo/topic-images.json:
 * mrobot.pconline.com.cn /s-1800/best/cms/listTopicImages.xsp?topicId= (JuInterface.LIST_TOPIC_IMAGES):
 * {"status":1,"msg":n,"data":[{"url"}]}, the topic's pictures in page order whose file exists (n = their
 * number; the screen reads msg as a number); status 0 with a message for a topic that has none listed.
 */
public final class PhotoArea implements Area {

    static final String HOST = "mrobot.pconline.com.cn";
    static final String DATA = "photo/topic-images.json";

    private Backend backend;

    @Override
    public void register(Router router, Backend backend) {
        this.backend = backend;
        router.on(HOST, "/s-1800/best/cms/listTopicImages.xsp", this::images);
    }

    Response images(Request req) throws Exception {
        String topicId = String.valueOf(req.intParam("topicId", 0));
        JsonObject topics = Json.object(backend.readJson(DATA).getAsJsonObject(), "topics");
        if (topics == null || !topics.has(topicId)) {
            return Response.json(Json.obj("status", 0, "msg", "该文章没有图片"));
        }
        JsonArray data = new JsonArray();
        for (JsonElement path : topics.getAsJsonArray(topicId)) {
            if (Files.isRegularFile(backend.data("files", path.getAsString()))) {
                data.add(Json.obj("url", backend.fileUrl(path.getAsString())));
            }
        }
        return Response.json(Json.obj("status", 1, "msg", data.size(), "data", data));
    }
}
