// Part of the stand-in backend (stubs/backend): a loopback HTTP server that replaces the app's
// unreachable backend hosts in tests. Not part of the app.
package com.alvarex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The home feed (tab 首页), from data/home/feed.json (the category tree is that of goods/goods.json).
 * Two endpoints, as HomeViewModel calls them:
 * <ul>
 *   <li>bff host /best/bff/app/index (JuInterface.HOME_TOP, GET, read into HomeTopData):
 *       {"code":0,"msg","time","data":{"focus":[..],"selectItems":{typeSelectList, mallSelectList,
 *       sectionSelectList},"sunplazaEntrys":[{icon,name,type,value}]}}. Focus pictures are served
 *       while their start/end window holds.</li>
 *   <li>cps host /bcps-api/topics/index/list (JuInterface.HOME_LIST, POST of HomeListPostData as
 *       JSON: pageNo, pageSize, auditAt, type, typeId, secondTypeId, thirdTypeIds, mallIds, sections;
 *       read into HomeListData): {"code":0,"message","resTime","data":{"advertList","pageNo",
 *       "pageSize","topicList","total"}}.</li>
 *   <li>mrobot host /s/best/app/jsonFocusEntry.xsp (JuInterface.JSON_FOCUS_ENTRY, the Java main
 *       screen's home.index.HomeFragment, read into FocusEntryBean): {"focus":[..],"sunplazaEntrys":[..]},
 *       the same focus pictures and icon row as HOME_TOP.</li>
 * </ul>
 * The list holds the topics published by now, newest first (auditAt, then topicId). Type 1 (the
 * default "全部精选") keeps the recommended ones and carries the operator adverts; every other type
 * keeps all. The filters narrow it: typeId, secondTypeId and thirdTypeIds by the topic's place in the
 * category tree, mallIds and sections by the topic's mall and section. A page is the pageSize topics
 * after the one published at auditAt (the last one the app shows), or, without auditAt, page pageNo.
 */
public final class HomeArea implements Area {

    /** The feed's hosts, next to the read host of {@link LaunchAdArea}. */
    static final String TOP_HOST = LaunchAdArea.HOST.replaceFirst("^mrobot\\.", "bff.");
    static final String LIST_HOST = LaunchAdArea.HOST.replaceFirst("^mrobot\\.", "cps.");
    static final String DATA = "home/feed.json";
    static final DateTimeFormatter AUDIT_TIME = DateTimeFormatter.ofPattern("MM-dd HH:mm")
            .withZone(Targeting.DEFAULT_ZONE);

    private Backend backend;

    @Override
    public void register(Router router, Backend backend) {
        this.backend = backend;
        router.on(TOP_HOST, "/best/bff/app/index", this::top);
        router.on(LIST_HOST, "/bcps-api/topics/index/list", this::list);
        router.on(PersonalArea.HOST, "/s/best/app/jsonFocusEntry.xsp", this::focusEntry);
    }

    /** HOME_TOP: the icon row, the focus pictures and the filter choices. */
    Response top(Request req) {
        return Response.json(Json.obj("code", 0, "msg", "ok", "time", String.valueOf(backend.now().toEpochMilli()),
                "data", topData()));
    }

    /** JSON_FOCUS_ENTRY: HOME_TOP's focus pictures and icon row. */
    Response focusEntry(Request req) {
        JsonObject top = topData();
        return Response.json(Json.obj("focus", top.get("focus"), "sunplazaEntrys", top.get("sunplazaEntrys")));
    }

    private JsonObject topData() {
        JsonObject data = backend.readJson(DATA).getAsJsonObject();
        Instant now = backend.now();

        JsonArray entries = new JsonArray();
        for (JsonElement el : Json.array(data, "sunplazaEntrys")) {
            JsonObject e = el.getAsJsonObject();
            entries.add(Json.obj("icon", backend.fileUrl(Json.str(e, "icon", "")), "name", Json.str(e, "name", ""),
                    "type", Json.integer(e, "type", 0), "value", Json.str(e, "value", "")));
        }

        List<JsonObject> focusItems = new ArrayList<>();
        for (JsonElement el : Json.array(data, "focus")) {
            if (Targeting.isCurrent(el.getAsJsonObject(), now)) focusItems.add(el.getAsJsonObject());
        }
        focusItems.sort(Comparator.comparingInt(o -> Json.integer(o, "seq", 0)));
        JsonArray focus = new JsonArray();
        for (JsonObject f : focusItems) {
            focus.add(Json.obj("focusImageId", Json.integer(f, "focusImageId", 0), "focusTitle", Json.str(f, "focusTitle", ""),
                    "imageUrl", backend.fileUrl(Json.str(f, "image", "")), "seq", Json.integer(f, "seq", 0),
                    "positionIndex", focus.size(), "topicId", Json.integer(f, "topicId", 0),
                    "sectionType", Json.integer(f, "sectionType", 0), "url", Json.str(f, "url", "")));
        }

        JsonObject selectItems = Json.obj("typeSelectList", typeTree(types(backend), 1, 0),
                "mallSelectList", malls(data), "sectionSelectList", sections(data));

        return Json.obj("focus", focus, "selectItems", selectItems, "sunplazaEntrys", entries);
    }

    /** The mall filter choices of a data file's "malls" (HOME_TOP and PRICE_TOP). */
    static JsonArray malls(JsonObject data) {
        JsonArray malls = new JsonArray();
        for (JsonElement el : Json.array(data, "malls")) {
            JsonObject m = el.getAsJsonObject();
            malls.add(Json.obj("mallId", Json.integer(m, "mallId", 0), "name", Json.str(m, "name", "")));
        }
        return malls;
    }

    /** The section filter choices of a data file's "sections" (HOME_TOP and PRICE_TOP). */
    static JsonArray sections(JsonObject data) {
        JsonArray sections = new JsonArray();
        for (JsonElement el : Json.array(data, "sections")) {
            JsonObject s = el.getAsJsonObject();
            sections.add(Json.obj("section", Json.integer(s, "section", 0), "sectionName", Json.str(s, "sectionName", "")));
        }
        return sections;
    }

    /** The backend's one category tree (goods/goods.json's "types"), headed by 全部 (typeId 0, the
     *  filter's "all") as the home filter expects. */
    static JsonArray types(Backend backend) {
        JsonArray types = new JsonArray();
        types.add(Json.obj("typeId", 0, "name", "全部", "children", new JsonArray()));
        types.addAll(Json.array(backend.readJson(GoodsPriceArea.DATA).getAsJsonObject(), "types"));
        return types;
    }

    /** The category tree as HomeTopData.TypeSelect / Children / ChildrenX / ChildrenXX. */
    private static JsonArray typeTree(JsonArray types, int level, int parentId) {
        JsonArray out = new JsonArray();
        for (JsonElement el : types) {
            JsonObject t = el.getAsJsonObject();
            int typeId = Json.integer(t, "typeId", 0);
            JsonObject o = Json.obj("typeId", typeId, "name", Json.str(t, "name", ""), "level", level,
                    "parentId", parentId, "iconImg2", "", "iconImg3", "");
            if (level < 4) o.add("children", typeTree(Json.array(t, "children"), level + 1, typeId));
            out.add(o);
        }
        return out;
    }

    /** HOME_LIST: one page of the feed for the filters of the posted HomeListPostData. */
    Response list(Request req) throws Exception {
        String body = new String(req.body(), StandardCharsets.UTF_8).trim();
        JsonObject post = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        int pageNo = Math.max(1, Json.integer(post, "pageNo", 1));
        int pageSize = Json.integer(post, "pageSize", 20);
        if (pageSize <= 0) pageSize = 20;
        Long auditAt = post.has("auditAt") && !post.get("auditAt").isJsonNull() ? post.get("auditAt").getAsLong() : null;
        int type = Json.integer(post, "type", 1);
        Integer typeId = optInt(post, "typeId");
        Integer secondTypeId = optInt(post, "secondTypeId");
        Set<Integer> thirdTypeIds = ints(post, "thirdTypeIds");
        Set<Integer> mallIds = ints(post, "mallIds");
        Set<Integer> sections = ints(post, "sections");

        JsonObject data = backend.readJson(DATA).getAsJsonObject();
        Instant now = backend.now();
        // third-level id -> {first, second}; first/second-level ids map onto themselves
        Map<Integer, int[]> places = new HashMap<>();
        Map<Integer, String> typeNames = new HashMap<>();
        for (JsonElement e1 : types(backend)) {
            JsonObject t1 = e1.getAsJsonObject();
            int id1 = Json.integer(t1, "typeId", 0);
            typeNames.put(id1, Json.str(t1, "name", ""));
            for (JsonElement e2 : Json.array(t1, "children")) {
                int id2 = Json.integer(e2.getAsJsonObject(), "typeId", 0);
                for (JsonElement e3 : Json.array(e2.getAsJsonObject(), "children")) {
                    places.put(Json.integer(e3.getAsJsonObject(), "typeId", 0), new int[]{id1, id2});
                }
            }
        }
        Map<Integer, String> mallNames = names(Json.array(data, "malls"), "mallId", "name");
        Map<Integer, String> sectionNames = names(Json.array(data, "sections"), "section", "sectionName");

        List<JsonObject> chosen = new ArrayList<>();
        for (JsonElement el : Json.array(data, "topics")) {
            JsonObject t = el.getAsJsonObject();
            Instant published = Targeting.time(t, "auditAt");
            if (published == null || published.isAfter(now)) continue;
            if (type == 1 && !(t.has("recommend") && t.get("recommend").getAsBoolean())) continue;
            int third = Json.integer(t, "thirdTypeId", 0);
            int[] place = places.getOrDefault(third, new int[]{0, 0});
            if (typeId != null && typeId != 0 && place[0] != typeId) continue;
            if (secondTypeId != null && place[1] != secondTypeId) continue;
            if (!thirdTypeIds.isEmpty() && !thirdTypeIds.contains(third)) continue;
            if (!mallIds.isEmpty() && !mallIds.contains(Json.integer(t, "mallId", 0))) continue;
            if (!sections.isEmpty() && !sections.contains(Json.integer(t, "section", 0))) continue;
            chosen.add(t);
        }
        Comparator<JsonObject> newestFirst = Comparator
                .comparing((JsonObject t) -> Targeting.time(t, "auditAt")).reversed()
                .thenComparing(Comparator.comparingInt((JsonObject t) -> Json.integer(t, "topicId", 0)).reversed());
        chosen.sort(newestFirst);

        int from = (pageNo - 1) * pageSize;
        if (auditAt != null && pageNo > 1) {
            from = chosen.size();
            for (int i = 0; i < chosen.size(); i++) {
                if (Targeting.time(chosen.get(i), "auditAt").toEpochMilli() < auditAt) {
                    from = i;
                    break;
                }
            }
        }
        JsonArray topicList = new JsonArray();
        for (int i = from; i < Math.min(chosen.size(), from + pageSize); i++) {
            JsonObject t = chosen.get(i);
            int third = Json.integer(t, "thirdTypeId", 0);
            int[] place = places.getOrDefault(third, new int[]{0, 0});
            Instant published = Targeting.time(t, "auditAt");
            String userFace = Json.str(t, "userFace", "");
            topicList.add(Json.obj("topicId", Json.integer(t, "topicId", 0), "title", Json.str(t, "title", ""),
                    "intro", Json.str(t, "intro", ""), "cover", backend.fileUrl(Json.str(t, "cover", "")),
                    "section", Json.integer(t, "section", 0),
                    "sectionName", sectionNames.getOrDefault(Json.integer(t, "section", 0), ""),
                    "mallId", Json.integer(t, "mallId", 0), "mallName", mallNames.getOrDefault(Json.integer(t, "mallId", 0), ""),
                    "firstTypeName", typeNames.getOrDefault(place[0], ""), "secondTypeId", place[1],
                    "price", Json.str(t, "price", ""), "priceDesc", Json.str(t, "priceDesc", ""),
                    "auditAt", published.toEpochMilli(), "formatAuditTime", AUDIT_TIME.format(published),
                    "createName", Json.str(t, "createName", ""),
                    "userFace", userFace.isEmpty() ? "" : backend.fileUrl(userFace),
                    "goodCount", Json.integer(t, "goodCount", 0), "commentCount", CommentArea.count(backend, Json.integer(t, "topicId", 0)),
                    "collectCount", Json.integer(t, "collectCount", 0), "seq", i + 1,
                    "tags", Json.array(t, "tags"), "url", Json.str(t, "url", "")));
        }

        JsonArray advertList = new JsonArray();
        if (type == 1) {
            for (JsonElement el : Json.array(data, "adverts")) {
                JsonObject a = el.getAsJsonObject();
                if (!Targeting.isCurrent(a, now)) continue;
                advertList.add(Json.obj("id", Json.integer(a, "id", 0), "title", Json.str(a, "title", ""),
                        "imageUrl", backend.fileUrl(Json.str(a, "image", "")), "seq", Json.integer(a, "seq", 0),
                        "positionIndex", advertList.size(), "type", Json.integer(a, "type", 0), "url", Json.str(a, "url", "")));
            }
        }

        return Response.json(Json.obj("code", 0, "message", "ok", "resTime", String.valueOf(now.toEpochMilli()),
                "data", Json.obj("advertList", advertList, "pageNo", pageNo, "pageSize", pageSize,
                        "topicList", topicList, "total", chosen.size())));
    }

    private static Integer optInt(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : null;
    }

    private static Set<Integer> ints(JsonObject o, String key) {
        Set<Integer> out = new HashSet<>();
        JsonArray a = o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
        for (JsonElement e : a) out.add(e.getAsInt());
        return out;
    }

    private static Map<Integer, String> names(JsonArray items, String idKey, String nameKey) {
        Map<Integer, String> out = new HashMap<>();
        for (JsonElement el : items) {
            JsonObject o = el.getAsJsonObject();
            out.put(Json.integer(o, idKey, 0), Json.str(o, nameKey, ""));
        }
        return out;
    }
}
