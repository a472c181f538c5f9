// Part of the stand-in backend (stubs/backend): a loopback HTTP server that replaces the app's
// unreachable backend hosts in tests. Not part of the app.
package com.alvarex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The push settings screen (PushSetActivity, PushTopicListService), from data/push/topics.json.
 * A device is the "Appsession" header the app sends with both requests (Mofang's device id).
 * <ul>
 *   <li>mrobot /s/best/cms/listTopicType.xsp (JuInterface.SUBSCRIPTION_STATUS, GET): the topics
 *       that are online, in "seq" order: {"data":[{"typeId","name","status"}]}; "status" (1 on, 0 off)
 *       only for a device whose subscription this backend holds with push on.</li>
 *   <li>best /app/subscription/addSubscription.do (JuInterface.ADD_SUBSCRIPTION, POST form):
 *       addition (the device token, kept as sent), ids ("3, 7", the topics pushed; absent while push
 *       is off), device (1 = Android), open. Stores the device's subscription:
 *       {"open":bool,"ids":[..],"status":1,"msg":"ok"}; no addition → {"status":0}.</li>
 *   <li>backend /push/subscriptions: {"status":1,"devices":{device:{"open","ids"}}} (for tests).</li>
 * </ul>
 */
public final class PushArea implements Area {

    static final String DATA = "push/topics.json";

    /** device → subscribed topic ids; null = push switched off */
    private final Map<String, Set<Integer>> subscriptions = new HashMap<>();
    private Backend backend;

    @Override
    public void register(Router router, Backend backend) {
        this.backend = backend;
        router.on("mrobot.pconline.com.cn", "/s/best/cms/listTopicType.xsp", this::topics);
        router.on("best.pconline.com.cn", "/app/subscription/addSubscription.do", this::subscribe);
        router.on(Backend.SELF_HOST, "/push/subscriptions", req -> {
            JsonObject out = new JsonObject();
            synchronized (subscriptions) {
                for (Map.Entry<String, Set<Integer>> e : subscriptions.entrySet()) {
                    out.add(e.getKey(), state(e.getValue()));
                }
            }
            return Response.json(Json.obj("status", 1, "devices", out));
        });
    }

    Response topics(Request req) {
        List<JsonObject> topics = new ArrayList<>();
        for (JsonElement e : Json.array(backend.readJson(DATA).getAsJsonObject(), "topics")) {
            JsonObject t = e.getAsJsonObject();
            if (t.has("online") && !t.get("online").getAsBoolean()) continue;
            topics.add(t);
        }
        topics.sort(Comparator.comparingInt(t -> Json.integer(t, "seq", 0)));
        String device = req.header("Appsession");
        Set<Integer> ids;
        boolean known;
        synchronized (subscriptions) {
            known = device != null && subscriptions.get(device) != null;
            ids = known ? new LinkedHashSet<>(subscriptions.get(device)) : null;
        }
        JsonArray data = new JsonArray();
        for (JsonObject t : topics) {
            int typeId = Json.integer(t, "typeId", 0);
            JsonObject item = Json.obj("typeId", typeId, "name", Json.str(t, "name", ""));
            if (known) item.addProperty("status", ids.contains(typeId) ? 1 : 0);
            data.add(item);
        }
        return Response.json(Json.obj("status", 1, "data", data));
    }

    Response subscribe(Request req) throws Exception {
        String addition = req.param("addition", "");
        if (addition.isEmpty()) return Response.json(Json.obj("status", 0, "msg", "addition missing"));
        String device = req.header("Appsession") != null ? req.header("Appsession") : addition;
        String raw = req.param("ids", "");
        Set<Integer> ids = null;
        if (!raw.isEmpty() && !"null".equals(raw)) {
            ids = new LinkedHashSet<>();
            for (String s : raw.split(",")) {
                try {
                    ids.add(Integer.parseInt(s.trim()));
                } catch (NumberFormatException ignored) {
                    // not a topic id
                }
            }
        }
        synchronized (subscriptions) {
            subscriptions.put(device, ids);
        }
        JsonObject out = state(ids);
        out.addProperty("status", 1);
        out.addProperty("msg", "ok");
        return Response.json(out);
    }

    private static JsonObject state(Set<Integer> ids) {
        return Json.obj("open", ids != null, "ids", ids == null ? new JsonArray() : Json.toJson(new ArrayList<>(ids)));
    }
}
