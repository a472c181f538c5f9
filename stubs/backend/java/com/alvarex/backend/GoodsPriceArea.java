// Part of the stand-in backend (stubs/backend): a loopback HTTP server that replaces the app's
// unreachable backend hosts in tests. Not part of the app.
package com.alvarex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.Instant;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The good-price tab (GoodsPriceFragment / GoodsViewModel), from data/goods/goods.json:
 * <ul>
 *   <li>bff.pconline.com.cn /best/bff/app/goodPrice (JuInterface.PRICE_TOP, GET, read as
 *       GoodPriceTopData): {"code","msg","time","data":{"focus":[],"sunplazaEntrys":[{icon, name, type,
 *       value}],"selectItems":{"typeSelectList":[type tree: typeId, name, level, parentId, children],
 *       "mallSelectList":[{mallId, name}],"sectionSelectList":[{section, sectionName}]}}}.</li>
 *   <li>cps.pconline.com.cn /bcps-api/topics/discount/list (JuInterface.PRICE_LIST, POST, JSON body
 *       HomeListPostData: pageNo, pageSize, auditAt, typeId, secondTypeId, thirdTypeIds, mallIds,
 *       sections, type; read as GoodPriceListData): {"code","message","resTime","data":{pageNo,
 *       pageSize, total, advertList:[], topicList:[Topic]}}.</li>
 * </ul>
 * Topics whose auditAt has not come yet are not listed; the others are filtered by the request's
 * type, mall and section ids and listed newest first. A page starts after the topic whose auditAt the
 * request carries (the app sends the last one it holds) or, without auditAt, at (pageNo - 1) * pageSize;
 * an empty topicList means there is no more.
 */
public final class GoodsPriceArea implements Area {

    static final String DATA = "goods/goods.json";
    private static final DateTimeFormatter HOUR = DateTimeFormatter.ofPattern("HH:mm");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("MM-dd");
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    private Backend backend;

    @Override
    public void register(Router router, Backend backend) {
        this.backend = backend;
        router.on("bff.pconline.com.cn", "/best/bff/app/goodPrice", this::top);
        router.on("cps.pconline.com.cn", "/bcps-api/topics/discount/list", this::list);
    }

    /** goodPrice: the entry icons and the filter items. */
    Response top(Request req) {
        JsonObject data = backend.readJson(DATA).getAsJsonObject();
        JsonArray entries = new JsonArray();
        for (JsonElement el : Json.array(data, "entries")) {
            JsonObject e = el.getAsJsonObject();
            entries.add(Json.obj("icon", imageUrl(Json.str(e, "icon", null)), "name", Json.str(e, "name", ""),
                    "type", Json.integer(e, "type", 0), "value", Json.str(e, "value", "")));
        }
        JsonObject selectItems = Json.obj("typeSelectList", types(Json.array(data, "types"), 1, 0),
                "mallSelectList", HomeArea.malls(data), "sectionSelectList", HomeArea.sections(data));
        return Response.json(Json.obj("code", 200, "msg", "ok", "time", String.valueOf(backend.now().toEpochMilli()),
                "data", Json.obj("focus", new JsonArray(), "selectItems", selectItems, "sunplazaEntrys", entries)));
    }

    /** The type tree with level and parentId filled in (TypeSelect, Children, ChildrenX, ChildrenXX). */
    private JsonArray types(JsonArray nodes, int level, int parentId) {
        JsonArray out = new JsonArray();
        for (JsonElement el : nodes) {
            JsonObject n = el.getAsJsonObject();
            int typeId = Json.integer(n, "typeId", 0);
            JsonObject t = Json.obj("typeId", typeId, "name", Json.str(n, "name", ""), "level", level,
                    "parentId", parentId, "iconImg2", "", "iconImg3", "");
            if (n.has("children")) t.add("children", types(Json.array(n, "children"), level + 1, typeId));
            out.add(t);
        }
        return out;
    }

    /** discount/list: one page of the topics that match the request's filters. */
    Response list(Request req) throws Exception {
        String body = new String(req.body(), StandardCharsets.UTF_8).trim();
        JsonObject post = body.startsWith("{") ? JsonParser.parseString(body).getAsJsonObject() : new JsonObject();
        int pageNo = Math.max(1, Json.integer(post, "pageNo", req.intParam("pageNo", 1)));
        int pageSize = Math.max(1, Json.integer(post, "pageSize", req.intParam("pageSize", 20)));
        long cursor = Json.lng(post, "auditAt", 0);

        JsonObject data = backend.readJson(DATA).getAsJsonObject();
        Instant now = backend.now();
        List<JsonObject> matching = new ArrayList<>();
        for (JsonElement el : Json.array(data, "topics")) {
            JsonObject t = el.getAsJsonObject();
            Instant at = Targeting.time(t, "auditAt");
            if (at == null || at.isAfter(now)) continue;
            if (!matches(t, post)) continue;
            matching.add(t);
        }
        matching.sort(Comparator.comparing((JsonObject t) -> Targeting.time(t, "auditAt"), Comparator.reverseOrder())
                .thenComparing(t -> -Json.lng(t, "topicId", 0)));

        int from = 0;
        if (cursor > 0) {
            while (from < matching.size() && Targeting.time(matching.get(from), "auditAt").toEpochMilli() >= cursor) from++;
        } else {
            from = Math.min(matching.size(), (pageNo - 1) * pageSize);
        }
        Map<Integer, String> mallNames = names(Json.array(data, "malls"), "mallId", "name");
        Map<Integer, String> sectionNames = names(Json.array(data, "sections"), "section", "sectionName");
        Map<Integer, String> typeNames = names(Json.array(data, "types"), "typeId", "name");
        Map<Integer, JsonObject> tags = new HashMap<>();
        for (JsonElement el : Json.array(data, "tags")) tags.put(Json.integer(el.getAsJsonObject(), "tagId", 0), el.getAsJsonObject());

        JsonArray topicList = new JsonArray();
        for (JsonObject t : matching.subList(from, Math.min(matching.size(), from + pageSize))) {
            topicList.add(topicJson(t, now, mallNames, sectionNames, typeNames, tags));
        }
        JsonObject page = Json.obj("pageNo", pageNo, "pageSize", pageSize, "total", matching.size(),
                "advertList", new JsonArray(), "topicList", topicList);
        return Response.json(Json.obj("code", 200, "message", "ok",
                "resTime", String.valueOf(now.toEpochMilli()), "data", page));
    }

    /** The filters of HomeListPostData: typeId, secondTypeId, thirdTypeIds, mallIds, sections (empty = any). */
    private static boolean matches(JsonObject t, JsonObject post) {
        if (post.has("typeId") && !post.get("typeId").isJsonNull()
                && Json.integer(post, "typeId", 0) != Json.integer(t, "typeId", -1)) return false;
        if (post.has("secondTypeId") && !post.get("secondTypeId").isJsonNull()
                && Json.integer(post, "secondTypeId", 0) != Json.integer(t, "secondTypeId", -1)) return false;
        return anyOf(Json.array(post, "thirdTypeIds"), Json.integer(t, "thirdTypeId", -1))
                && anyOf(Json.array(post, "mallIds"), Json.integer(t, "mallId", -1))
                && anyOf(Json.array(post, "sections"), Json.integer(t, "section", -1));
    }

    private static boolean anyOf(JsonArray ids, int id) {
        if (ids.size() == 0) return true;
        Set<Integer> set = new HashSet<>();
        for (JsonElement e : ids) set.add(e.getAsInt());
        return set.contains(id);
    }

    private JsonObject topicJson(JsonObject t, Instant now, Map<Integer, String> mallNames, Map<Integer, String> sectionNames,
                                 Map<Integer, String> typeNames, Map<Integer, JsonObject> tags) {
        Instant at = Targeting.time(t, "auditAt");
        int topicId = Json.integer(t, "topicId", 0);
        JsonArray topicTags = new JsonArray();
        StringBuilder tagIds = new StringBuilder();
        for (JsonElement e : Json.array(t, "tagIds")) {
            JsonObject tag = tags.get(e.getAsInt());
            if (tag == null) continue;
            topicTags.add(Json.obj("tagId", Json.integer(tag, "tagId", 0), "tagName", Json.str(tag, "tagName", ""),
                    "isRed", Json.integer(tag, "isRed", 0)));
            tagIds.append(tagIds.length() == 0 ? "" : ",").append(e.getAsInt());
        }
        return Json.obj(
                "topicId", topicId,
                "title", Json.str(t, "title", ""),
                "intro", Json.str(t, "intro", ""),
                "price", Json.str(t, "price", ""),
                "priceDesc", Json.str(t, "priceDesc", ""),
                "cover", imageUrl(Json.str(t, "cover", null)),
                "mallId", Json.integer(t, "mallId", 0),
                "mallName", mallNames.getOrDefault(Json.integer(t, "mallId", 0), ""),
                "section", Json.integer(t, "section", 0),
                "sectionName", sectionNames.getOrDefault(Json.integer(t, "section", 0), ""),
                "firstTypeName", typeNames.getOrDefault(Json.integer(t, "typeId", 0), ""),
                "secondTypeId", Json.integer(t, "secondTypeId", 0),
                "auditAt", at.toEpochMilli(),
                "formatAuditTime", formatTime(at, now),
                "goodCount", Json.integer(t, "goodCount", 0),
                "collectCount", Json.integer(t, "collectCount", 0),
                "commentCount", CommentArea.count(backend, Json.integer(t, "topicId", 0)),
                "createName", Json.str(t, "createName", ""),
                "originalSource", "",
                "recommendIndex", 0,
                "seq", 0,
                "tagIds", tagIds.toString(),
                "tags", topicTags,
                "url", "",
                "userFace", "");
    }

    /** "N分钟前" within the hour, "HH:mm" the same day, "MM-dd" the same year, else "yyyy-MM-dd". */
    static String formatTime(Instant at, Instant now) {
        Duration ago = Duration.between(at, now);
        if (!ago.isNegative() && ago.toMinutes() < 60) return Math.max(1, ago.toMinutes()) + "分钟前";
        ZonedDateTime t = at.atZone(Targeting.DEFAULT_ZONE);
        ZonedDateTime n = now.atZone(Targeting.DEFAULT_ZONE);
        if (t.toLocalDate().equals(n.toLocalDate())) return HOUR.format(t);
        return (t.getYear() == n.getYear() ? DAY : DATE).format(t);
    }

    private static Map<Integer, String> names(JsonArray items, String idKey, String nameKey) {
        Map<Integer, String> out = new HashMap<>();
        for (JsonElement el : items) {
            JsonObject o = el.getAsJsonObject();
            out.put(Json.integer(o, idKey, 0), Json.str(o, nameKey, ""));
        }
        return out;
    }

    private String imageUrl(String img) {
        return img == null || img.isEmpty() ? "" : backend.fileUrl(img);
    }
}
