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
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The search page (SearchActivity): its words from data/search/search.json; the results are the topics the lists
 * serve (topics(): the home feed, the good-price list and the 原创 articles), with their tags and comment counts.
 * <ul>
 *   <li>mrobot /s-300/best/search/searchConfigurationItem.xsp (JuInterface.GET_SEARCH_WORD, read by
 *       SearchHistoryLayout): {"hotWords":[..],"hotTags":[..],"default":".."} from "words".</li>
 *   <li>best /api/listTopicSearchNew.do (JuInterface.DO_SEARCH, GET, read by BaseSearchFragment):
 *       searchType, keyword, sectionId (30 = all, 0 = 优惠, 1 = 海淘, 34 = 原创), optional typeId,
 *       mallId, minPrice, maxPrice, recommend (1 = only recommended), pageNo, pageSize. The topics
 *       published by now whose title or tags contain the keyword (case ignored), filtered, newest
 *       first: {"status":1,"total":n,"data":{"topics":[SearchResult..]}} with the page asked for. Without
 *       a keyword (HaitaoActivity, ClassifyListDetailFragment = CLASSIFY_DETAIL) every topic is a
 *       candidate; typeId matches the topic's typeId, secondTypeId or thirdTypeId (the tree of
 *       goods/goods.json), tagName (the keyword of searchType 3: a sunplaza or search-result keyword) as
 *       keyword does.</li>
 *   <li>mrobot /s-1800/best/search/searchKeywordHint.xsp (JuInterface.SEARCH_KEYWORD_HINT,
 *       SearchActivityOld): input; {"status":1,"data":[{"key":..}]}, at most 10 distinct hot words,
 *       tags and titles of published topics that contain the input, in that order.</li>
 *   <li>mrobot /s-300/best/search/listTopicSearch.xsp (JuInterface.LIST_TOPIC_SEARCH,
 *       SearchTabFragment): searchType (1 = category id in searchCondition, 2/3/4 = keyword),
 *       searchCondition, sectionId (0 优惠, 1 海淘, 2 发现, 34 原创), ids (comma-separated mall ids
 *       from the filter drawer; category ids for searchType 2), pageNo, pageSize:
 *       {"status":1,"total":n,"data":{"topics":[HomeData.DataEntity..]}}.</li>
 * </ul>
 */
public final class SearchArea implements Area {

    static final String DATA = "search/search.json";

    private Backend backend;

    @Override
    public void register(Router router, Backend backend) {
        this.backend = backend;
        router.on("mrobot.pconline.com.cn", "/s-300/best/search/searchConfigurationItem.xsp", this::words);
        router.on("best.pconline.com.cn", "/api/listTopicSearchNew.do", this::search);
        router.on("mrobot.pconline.com.cn", "/s-1800/best/search/searchKeywordHint.xsp", this::hints);
        router.on("mrobot.pconline.com.cn", "/s-300/best/search/listTopicSearch.xsp", this::listTopics);
    }

    Response words(Request req) {
        JsonObject words = Json.object(backend.readJson(DATA).getAsJsonObject(), "words");
        return Response.json(words == null ? new JsonObject() : words);
    }

    Response search(Request req) throws Exception {
        String keyword = req.param("keyword", "").toLowerCase(Locale.ROOT);
        int sectionId = req.intParam("sectionId", 30);
        String typeId = req.param("typeId", null);
        String mallId = req.param("mallId", null);
        String tagName = req.param("tagName", null);
        double minPrice = number(req.param("minPrice", null), Double.NEGATIVE_INFINITY);
        double maxPrice = number(req.param("maxPrice", null), Double.POSITIVE_INFINITY);
        boolean recommend = req.intParam("recommend", 0) == 1;
        long now = backend.now().toEpochMilli();

        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject t : topics()) {
            if (!keyword.isEmpty() && !matches(t, keyword)) continue;
            if (published(t) > now) continue;
            if (sectionId != 30 && Json.integer(t, "section", 0) != sectionId) continue;
            if (typeId != null && !inType(t, typeId)) continue;
            if (mallId != null && !mallId.equals(Json.str(t, "mallId", ""))) continue;
            if (tagName != null && !matches(t, tagName.toLowerCase(Locale.ROOT))) continue;
            if (recommend && Json.integer(t, "recommend", 0) != 1) continue;
            if (minPrice != Double.NEGATIVE_INFINITY || maxPrice != Double.POSITIVE_INFINITY) {
                if (!t.has("priceValue")) continue;
                double price = t.get("priceValue").getAsDouble();
                if (price < minPrice || price > maxPrice) continue;
            }
            hits.add(t);
        }
        return page(req, hits);
    }

    /** The page asked for (pageNo, pageSize) of the hits, newest first. */
    private Response page(Request req, List<JsonObject> hits) throws Exception {
        int pageNo = Math.max(1, req.intParam("pageNo", 1));
        int pageSize = Math.max(1, req.intParam("pageSize", 20));
        hits.sort(Comparator.comparingLong(SearchArea::published).reversed());
        JsonArray topics = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(hits.size(), pageNo * pageSize); i++) {
            topics.add(item(hits.get(i)));
        }
        return Response.json(Json.obj("status", 1, "total", hits.size(), "data", Json.obj("topics", topics)));
    }

    Response hints(Request req) throws Exception {
        String input = req.param("input", "").trim().toLowerCase(Locale.ROOT);
        JsonObject data = backend.readJson(DATA).getAsJsonObject();
        Set<String> keys = new LinkedHashSet<>();
        if (!input.isEmpty()) {
            JsonObject words = Json.object(data, "words");
            List<String> candidates = new ArrayList<>();
            for (String list : new String[]{"hotWords", "hotTags"}) {
                for (JsonElement w : Json.array(words, list)) candidates.add(w.getAsString());
            }
            long now = backend.now().toEpochMilli();
            for (JsonObject t : topics()) {
                if (published(t) > now) continue;
                for (JsonElement tag : Json.array(t, "tags")) candidates.add(tag.getAsString());
                candidates.add(Json.str(t, "title", ""));
            }
            for (String c : candidates) {
                if (keys.size() < 10 && c.toLowerCase(Locale.ROOT).contains(input)) keys.add(c);
            }
        }
        JsonArray out = new JsonArray();
        for (String k : keys) out.add(Json.obj("key", k));
        return Response.json(Json.obj("status", 1, "data", out));
    }

    Response listTopics(Request req) throws Exception {
        int searchType = req.intParam("searchType", 4);
        String condition = req.param("searchCondition", "").trim().toLowerCase(Locale.ROOT);
        int sectionId = req.intParam("sectionId", 0);
        List<String> ids = new ArrayList<>();
        for (String id : req.param("ids", "").split(",")) if (!id.trim().isEmpty()) ids.add(id.trim());
        long now = backend.now().toEpochMilli();

        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject t : topics()) {
            if (published(t) > now || Json.integer(t, "section", 0) != sectionId) continue;
            if (searchType == 1 ? !inType(t, condition) : !matches(t, condition)) continue;
            if (!ids.isEmpty()) {
                boolean hit = false;
                for (String id : ids) hit |= searchType == 2 ? inType(t, id) : id.equals(Json.str(t, "mallId", ""));
                if (!hit) continue;
            }
            hits.add(t);
        }
        return page(req, hits);
    }

    /** The topic lies in that category of the tree (its own, its parent's or its top one). */
    private static boolean inType(JsonObject t, String typeId) {
        for (String key : new String[]{"typeId", "secondTypeId", "thirdTypeId"}) {
            if (typeId.equals(Json.str(t, key, null))) return true;
        }
        return false;
    }

    private static boolean matches(JsonObject t, String keyword) {
        if (Json.str(t, "title", "").toLowerCase(Locale.ROOT).contains(keyword)) return true;
        if (Json.str(t, "sectionName", "").toLowerCase(Locale.ROOT).contains(keyword)) return true; // 白菜价, 历史低价…
        for (JsonElement tag : Json.array(t, "tags")) {
            if (tag.getAsString().toLowerCase(Locale.ROOT).contains(keyword)) return true;
        }
        return false;
    }

    private static long published(JsonObject t) {
        return Json.lng(t, "pubDate", 0);
    }

    /**
     * The topics the lists serve (DetailArea.FILES: the home feed, the good-price list, the 原创 articles), each
     * in one shape: topicId, title, price (shown), priceValue, mallId, mallName, typeId, secondTypeId,
     * thirdTypeId (the tree of goods/goods.json; a feed topic has its third level only), section (0 优惠,
     * 1 海淘, 34 原创), sectionType (DetailArea.sectionType), recommend, pubDate (ms), tags (names), cover,
     * hdCover, userFace, createName, likeNum, commentNum (CommentArea.count), collectNum; sectionName (the list's
     * name of its section, e.g. 白菜价), which a keyword matches as it matches the title and the tags.
     */
    private List<JsonObject> topics() {
        Map<Integer, int[]> places = new HashMap<>(); // third level -> {first, second}
        for (JsonElement e1 : HomeArea.types(backend)) {
            for (JsonElement e2 : Json.array(e1.getAsJsonObject(), "children")) {
                for (JsonElement e3 : Json.array(e2.getAsJsonObject(), "children")) {
                    places.put(Json.integer(e3.getAsJsonObject(), "typeId", 0), new int[]{Json.integer(e1.getAsJsonObject(), "typeId", 0),
                            Json.integer(e2.getAsJsonObject(), "typeId", 0)});
                }
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (String file : DetailArea.FILES) {
            JsonObject data = backend.readJson(file).getAsJsonObject();
            Map<Integer, String> malls = new HashMap<>(), tags = new HashMap<>(), sections = new HashMap<>();
            for (JsonElement m : Json.array(data, "sections")) sections.put(Json.integer(m.getAsJsonObject(), "section", 0), Json.str(m.getAsJsonObject(), "sectionName", ""));
            for (JsonElement m : Json.array(data, "malls")) malls.put(Json.integer(m.getAsJsonObject(), "mallId", 0), Json.str(m.getAsJsonObject(), "name", ""));
            for (JsonElement g : Json.array(data, "tags")) tags.put(Json.integer(g.getAsJsonObject(), "tagId", 0), Json.str(g.getAsJsonObject(), "tagName", ""));
            for (JsonElement e : Json.array(data, "topics")) {
                JsonObject t = e.getAsJsonObject();
                int id = Json.integer(t, "topicId", 0), sectionType = DetailArea.sectionType(file, t);
                JsonArray names = new JsonArray();
                for (JsonElement g : Json.array(t, "tags")) names.add(g.isJsonObject() ? Json.str(g.getAsJsonObject(), "tagName", "") : g.getAsString());
                for (JsonElement g : Json.array(t, "tagIds")) names.add(tags.getOrDefault(g.getAsInt(), ""));
                int[] place = places.getOrDefault(Json.integer(t, "thirdTypeId", 0), new int[]{Json.integer(t, "typeId", 0), 0});
                String price = Json.str(t, "price", "").replaceAll("^([0-9.]*).*", "$1");
                JsonObject o = Json.obj("topicId", id, "title", Json.str(t, "title", ""),
                        "price", Json.str(t, "priceDesc", Json.str(t, "price", null)), "priceValue", price.isEmpty() ? null : Double.valueOf(price),
                        "mallId", Json.integer(t, "mallId", 0), "mallName", Json.str(t, "mallName", malls.get(Json.integer(t, "mallId", 0))),
                        "section", sectionType >= 3 ? 34 : sectionType, "sectionType", sectionType,
                        "recommend", t.has("recommend") && t.get("recommend").getAsBoolean() ? 1 : 0,
                        "pubDate", DetailArea.published(t).toEpochMilli(), "tags", names,
                        "sectionName", sections.get(Json.integer(t, "section", -1)),
                        "cover", Json.str(t, "cover", null), "hdCover", Json.str(t, "cover", null),
                        "userFace", Json.str(t, "userFace", null), "createName", Json.str(t, "createName", null),
                        "likeNum", Json.integer(t, "goodCount", 0), "commentNum", CommentArea.count(backend, id),
                        "collectNum", Json.integer(t, "collectCount", 0));
                if (!file.equals(ArticleArea.TOPICS)) { // the channels of the articles are no categories of the tree
                    o.addProperty("typeId", String.valueOf(t.has("typeId") ? Json.integer(t, "typeId", 0) : place[0]));
                    o.addProperty("secondTypeId", String.valueOf(t.has("secondTypeId") ? Json.integer(t, "secondTypeId", 0) : place[1]));
                    o.addProperty("thirdTypeId", Json.str(t, "thirdTypeId", null));
                }
                out.add(o);
            }
        }
        return out;
    }

    private static double number(String s, double def) {
        try {
            return s == null ? def : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** One SearchResult as the app reads it (images as URLs of data/files). */
    private JsonObject item(JsonObject t) {
        JsonArray tags = new JsonArray();
        for (JsonElement tag : Json.array(t, "tags")) tags.add(Json.obj("name", tag.getAsString()));
        JsonObject o = Json.obj(
                "topicId", Json.integer(t, "topicId", 0),
                "title", Json.str(t, "title", ""),
                "pubDate", published(t),
                "likeNum", Json.integer(t, "likeNum", 0),
                "commentNum", Json.integer(t, "commentNum", 0),
                "collectNum", Json.integer(t, "collectNum", 0),
                "section", Json.integer(t, "section", 0),
                "sectionType", Json.integer(t, "sectionType", 0),
                "topSection", Json.integer(t, "sectionType", 0),
                "mallId", Json.integer(t, "mallId", 0),
                "topicTagList", tags);
        for (String key : new String[]{"price", "mallName", "createName"}) { // absent, not empty, where the topic has none
            if (t.has(key)) o.addProperty(key, Json.str(t, key, ""));
        }
        for (String key : new String[]{"cover", "hdCover", "userFace"}) {
            if (t.has(key)) o.addProperty(key, backend.fileUrl(Json.str(t, key, "")));
        }
        return o;
    }
}
