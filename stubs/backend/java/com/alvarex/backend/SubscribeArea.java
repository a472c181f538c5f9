// Part of the stand-in backend (stubs/backend): a loopback HTTP server that replaces the app's
// unreachable backend hosts in tests. Not part of the app.
package com.alvarex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * The oldest generation's keyword/mall subscriptions (subscribe.SubscribeKeyWordFragment,
 * SubscribeListFragment), from data/subscribe/subscribe.json (the hot keywords, the limit) and the
 * deals of data/home/feed.json (topics, category tree, malls). A device is its Mofang id: the lists
 * send it as {@code token}, the posts as {@code addition} (DESUtils.encryptToken of it); the
 * subscriptions are kept in memory by addition, and a list's token is turned into its addition the
 * same way the app does.
 * <ul>
 *   <li>best /app/subscription/listSubscription.do?token&amp;keyword (SUBSCRI_TOPIC_LIST): the hot
 *       keywords holding the typed text, most popular first: {"list":[{id, keyword, popularity}]}.</li>
 *   <li>best /app/subscription/addSecondSubscription.do, POST addition, typeId, mallId, keyword
 *       (SUBSCRIPTION_SECOND_ADD_SEC): a flat object (the app cuts the reply at the first '}'):
 *       {"status":1,"description","keywordIdStr"}; the same keyword, category and mall again, or more
 *       than maxSubscriptions: status -5 and the description; no device or keyword: status -1, msg.</li>
 *   <li>best /app/subscription/deleteSecondSubscription.do, POST addition, subscriptionId
 *       (SUBSCRIPTION_SECOND_DELETE_SEC): {"status":1,"description"}; not the device's: status -1, msg.</li>
 *   <li>best /app/subscription/listRequestBuy.do?token (REQUEST_BUY__RECORDE_LIST): the device's
 *       subscriptions, newest first: {"list":[{id, keyword, typeId, mallId}]}.</li>
 *   <li>best /app/subscription/listTopicContent.do?token&amp;device&amp;pageNo&amp;pageSize
 *       (SUBSCRIBE_TOPIC_CONTENT_LIST, DiscountUtil.getGoods): the published deals whose title holds a
 *       subscribed keyword (within its category and mall, 0 = any), newest first:
 *       {"pageNo","pageTotal","total","data":[{id, title, price, image, pubDate, eb, good, commentNum,
 *       collectCount}]}.</li>
 * </ul>
 */
public final class SubscribeArea implements Area {

    static final String DATA = "subscribe/subscribe.json";
    static final String PATH = "/app/subscription/";
    /** DESUtils.TOKEN_KEY, the key the app and its server share (a placeholder in the app too). */
    private static final String TOKEN_KEY = "DES_TOKEN_KEY";
    private static final DateTimeFormatter PUB_DATE =
            DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(Targeting.DEFAULT_ZONE);

    /** addition → the device's subscriptions, oldest first */
    private final Map<String, List<JsonObject>> subscriptions = new HashMap<>();
    /** keyword ids given to keywords that are not among the hot ones */
    private final Map<String, Integer> newKeywords = new HashMap<>();
    private int lastId;
    private Backend backend;

    @Override
    public void register(Router router, Backend backend) {
        this.backend = backend;
        router.on(OldArea.HOST, PATH + "listSubscription.do", this::hints);
        router.on(OldArea.HOST, PATH + "addSecondSubscription.do", this::add);
        router.on(OldArea.HOST, PATH + "deleteSecondSubscription.do", this::delete);
        router.on(OldArea.HOST, PATH + "listRequestBuy.do", this::records);
        router.on(OldArea.HOST, PATH + "listTopicContent.do", this::content);
    }

    Response hints(Request req) throws Exception {
        String typed = req.param("keyword", "").trim();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : Json.array(data(), "keywords")) {
            JsonObject k = e.getAsJsonObject();
            if (!typed.isEmpty() && Json.str(k, "keyword", "").contains(typed)) found.add(k);
        }
        found.sort(Comparator.comparingInt((JsonObject k) -> Json.integer(k, "popularity", 0)).reversed());
        return Response.json(Json.obj("list", Json.toJson(found)));
    }

    Response add(Request req) throws Exception {
        String device = req.param("addition", "");
        String keyword = req.param("keyword", "").trim();
        if (device.isEmpty() || keyword.isEmpty()) return Response.json(Json.obj("status", -1, "msg", "请输入订阅内容"));
        int typeId = id(req.param("typeId", "")), mallId = id(req.param("mallId", ""));
        synchronized (subscriptions) {
            List<JsonObject> mine = subscriptions.computeIfAbsent(device, d -> new ArrayList<>());
            for (JsonObject s : mine) {
                if (keyword.equals(Json.str(s, "keyword", "")) && Json.integer(s, "typeId", 0) == typeId
                        && Json.integer(s, "mallId", 0) == mallId) {
                    return Response.json(Json.obj("status", -5, "description", "您已订阅过该内容"));
                }
            }
            if (mine.size() >= Json.integer(data(), "maxSubscriptions", 20)) {
                return Response.json(Json.obj("status", -5, "description", "订阅数已达上限，请先删除部分订阅"));
            }
            mine.add(Json.obj("id", ++lastId, "keyword", keyword, "typeId", typeId, "mallId", mallId));
            return Response.json(Json.obj("status", 1, "description", "订阅成功", "keywordIdStr", String.valueOf(keywordId(keyword))));
        }
    }

    Response delete(Request req) throws Exception {
        String device = req.param("addition", "");
        int id = id(req.param("subscriptionId", ""));
        synchronized (subscriptions) {
            List<JsonObject> mine = subscriptions.get(device);
            if (mine != null && mine.removeIf(s -> Json.integer(s, "id", 0) == id)) {
                return Response.json(Json.obj("status", 1, "description", "删除成功"));
            }
        }
        return Response.json(Json.obj("status", -1, "msg", "该订阅不存在"));
    }

    Response records(Request req) throws Exception {
        List<JsonObject> mine = mine(req);
        JsonArray list = new JsonArray();
        for (int i = mine.size() - 1; i >= 0; i--) list.add(mine.get(i));
        return Response.json(Json.obj("list", list));
    }

    Response content(Request req) throws Exception {
        List<JsonObject> mine = mine(req);
        JsonObject feed = backend.readJson(HomeArea.DATA).getAsJsonObject();
        Map<Integer, Integer> parents = new HashMap<>();
        parents(HomeArea.types(backend), 0, parents);
        Map<Integer, String> malls = new HashMap<>();
        for (JsonElement e : Json.array(feed, "malls")) {
            malls.put(Json.integer(e.getAsJsonObject(), "mallId", 0), Json.str(e.getAsJsonObject(), "name", ""));
        }
        Instant now = backend.now();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : Json.array(feed, "topics")) {
            JsonObject t = e.getAsJsonObject();
            Instant published = Targeting.time(t, "auditAt");
            if (published == null || published.isAfter(now)) continue;
            for (JsonObject s : mine) {
                if (matches(t, s, parents)) {
                    found.add(t);
                    break;
                }
            }
        }
        found.sort(Comparator.comparing((JsonObject t) -> Targeting.time(t, "auditAt"))
                .thenComparingInt(t -> Json.integer(t, "topicId", 0)).reversed());
        int pageSize = Math.max(1, req.intParam("pageSize", 10)), pageNo = Math.max(1, req.intParam("pageNo", 1));
        JsonArray data = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(found.size(), pageNo * pageSize); i++) {
            JsonObject t = found.get(i);
            data.add(Json.obj("id", Json.integer(t, "topicId", 0), "title", Json.str(t, "title", ""),
                    "price", Json.str(t, "priceDesc", Json.str(t, "price", "")),
                    "image", backend.fileUrl(Json.str(t, "cover", "")),
                    "pubDate", PUB_DATE.format(Targeting.time(t, "auditAt")),
                    "eb", malls.getOrDefault(Json.integer(t, "mallId", 0), ""),
                    "good", Json.integer(t, "goodCount", 0), "commentNum", CommentArea.count(backend, Json.integer(t, "topicId", 0)),
                    "collectCount", Json.integer(t, "collectCount", 0)));
        }
        return Response.json(Json.obj("pageNo", pageNo, "pageTotal", Math.max(1, (found.size() + pageSize - 1) / pageSize),
                "total", found.size(), "data", data));
    }

    /** Title holds the keyword; the category (any level above the topic's) and the mall fit, 0 = any. */
    private static boolean matches(JsonObject topic, JsonObject sub, Map<Integer, Integer> parents) {
        if (!Json.str(topic, "title", "").toLowerCase().contains(Json.str(sub, "keyword", "").toLowerCase())) return false;
        int mallId = Json.integer(sub, "mallId", 0), typeId = Json.integer(sub, "typeId", 0);
        if (mallId != 0 && Json.integer(topic, "mallId", 0) != mallId) return false;
        for (Integer t = Json.integer(topic, "thirdTypeId", 0); typeId != 0; t = parents.get(t)) {
            if (t == null || t == 0) return false;
            if (t == typeId) break;
        }
        return true;
    }

    private static void parents(JsonArray types, int parent, Map<Integer, Integer> out) {
        for (JsonElement e : types) {
            int id = Json.integer(e.getAsJsonObject(), "typeId", 0);
            out.put(id, parent);
            JsonArray children = Json.array(e.getAsJsonObject(), "children");
            if (children != null) parents(children, id, out);
        }
    }

    /** The subscriptions of the device whose token the request carries. */
    private List<JsonObject> mine(Request req) throws Exception {
        String token = req.param("token", "");
        synchronized (subscriptions) {
            List<JsonObject> mine = token.isEmpty() ? null : subscriptions.get(addition(token));
            return mine == null ? new ArrayList<>() : new ArrayList<>(mine);
        }
    }

    /** The hot keyword's id, else one given to this keyword after the hot ones'. */
    private int keywordId(String keyword) {
        int max = 0;
        for (JsonElement e : Json.array(data(), "keywords")) {
            JsonObject k = e.getAsJsonObject();
            if (keyword.equals(Json.str(k, "keyword", ""))) return Json.integer(k, "id", 0);
            max = Math.max(max, Json.integer(k, "id", 0));
        }
        final int next = max + newKeywords.size() + 1;
        return newKeywords.computeIfAbsent(keyword, k -> next);
    }

    /** The addition the app sends for this token: DES/ECB/PKCS5 with the shared key, Base64. */
    static String addition(String token) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec(TOKEN_KEY.getBytes(StandardCharsets.UTF_8))));
        return Base64.getEncoder().encodeToString(cipher.doFinal(token.getBytes(StandardCharsets.UTF_8)));
    }

    /** "12" → 12; "", "null" (no choice made) → 0. */
    private static int id(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private JsonObject data() {
        return backend.readJson(DATA).getAsJsonObject();
    }
}
