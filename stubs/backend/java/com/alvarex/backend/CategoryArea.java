// Part of the stand-in backend (stubs/backend): a loopback HTTP server that replaces the app's
// unreachable backend hosts in tests. Not part of the app.
package com.alvarex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Category browsing and the filter choices, from the good-price data (data/goods/goods.json: the
 * category tree "types", the domestic "malls", the "tags"; the search topics refer to the same ids)
 * and data/category/category.json (foreign malls, images).
 * <ul>
 *   <li>best /api/indexCategory/list.do (JuInterface.CATEGORY_LIST, SearchViewModel →
 *       ClassifiedActivity): {"status":1,"msg","tagList":[{tagId,name,tagType,imageUrl}],
 *       "nativeMall":[{mallId,name,imageUrl,url}], "foreignMall":[{mallId,name,seq,typeId,areaType,
 *       imageUrl,url}], "typeList":[{typeId,name,level,parentId,iconImg2,iconImg3,children:[..]}]}.</li>
 *   <li>mrobot /s-300/best/search/listTopictypesAndMalls.xsp (JuInterface.SEARCH_FILTER, FilterBar):
 *       {"typeList":[{id,name}], "mallList":[..], "foreiMallList":[..]}, each headed by 全部 (id "",
 *       the choice FilterBar selects first and the list screens leave out of their request).</li>
 *   <li>mrobot /s-3600/best/search/classfyIndex.xsp (JuInterface.CLASSFY_INDEX, GoodsFilterFragment):
 *       {"typeList":[{typeId,name,iconImg2,level2:[{typeId,name,iconImg3}]}], "nativeMall":[{mallId,
 *       name,imageUrl}], "foreignMall":[{name,list:[{mallId,name,imageUrl}]}] (one group per areaType)}.</li>
 * </ul>
 */
public final class CategoryArea implements Area {

    static final String DATA = "category/category.json";

    private Backend backend;

    @Override
    public void register(Router router, Backend backend) {
        this.backend = backend;
        router.on("best.pconline.com.cn", "/api/indexCategory/list.do", this::categories);
        router.on("mrobot.pconline.com.cn", "/s-300/best/search/listTopictypesAndMalls.xsp", this::filters);
        router.on("mrobot.pconline.com.cn", "/s-3600/best/search/classfyIndex.xsp", this::classifyIndex);
    }

    Response categories(Request req) {
        JsonObject goods = backend.readJson(GoodsPriceArea.DATA).getAsJsonObject();
        JsonObject own = backend.readJson(DATA).getAsJsonObject();
        JsonArray tags = new JsonArray();
        for (JsonElement e : Json.array(goods, "tags")) {
            JsonObject t = e.getAsJsonObject();
            int id = Json.integer(t, "tagId", 0);
            tags.add(Json.obj("tagId", id, "name", Json.str(t, "tagName", ""), "tagType", Json.integer(t, "isRed", 0),
                    "imageUrl", image(own, "tag-" + id)));
        }
        JsonArray foreignMalls = new JsonArray();
        for (JsonElement e : Json.array(own, "foreignMalls")) {
            JsonObject m = mall(own, e.getAsJsonObject());
            for (String key : new String[]{"seq", "areaType"}) m.addProperty(key, Json.integer(e.getAsJsonObject(), key, 0));
            m.addProperty("typeId", 0);
            foreignMalls.add(m);
        }
        return Response.json(Json.obj("status", 1, "msg", "", "tagList", tags, "nativeMall", nativeMalls(goods, own),
                "foreignMall", foreignMalls, "typeList", tree(own, Json.array(goods, "types"), 1, 0)));
    }

    Response filters(Request req) {
        JsonObject goods = backend.readJson(GoodsPriceArea.DATA).getAsJsonObject();
        return Response.json(Json.obj(
                "typeList", tabs(Json.array(goods, "types"), "typeId"),
                "mallList", tabs(Json.array(goods, "malls"), "mallId"),
                "foreiMallList", tabs(Json.array(backend.readJson(DATA).getAsJsonObject(), "foreignMalls"), "mallId")));
    }

    Response classifyIndex(Request req) {
        JsonObject goods = backend.readJson(GoodsPriceArea.DATA).getAsJsonObject();
        JsonObject own = backend.readJson(DATA).getAsJsonObject();
        JsonArray types = new JsonArray();
        for (JsonElement e : Json.array(goods, "types")) {
            JsonObject t = e.getAsJsonObject();
            JsonArray level2 = new JsonArray();
            for (JsonElement c : Json.array(t, "children")) {
                int id = Json.integer(c.getAsJsonObject(), "typeId", 0);
                level2.add(Json.obj("typeId", id, "name", Json.str(c.getAsJsonObject(), "name", ""), "iconImg3", image(own, "type-" + id)));
            }
            int id = Json.integer(t, "typeId", 0);
            types.add(Json.obj("typeId", id, "name", Json.str(t, "name", ""), "iconImg2", image(own, "type-" + id), "level2", level2));
        }
        JsonArray groups = new JsonArray();
        JsonArray group = null;
        int area = Integer.MIN_VALUE;
        for (JsonElement e : Json.array(own, "foreignMalls")) {
            JsonObject m = e.getAsJsonObject();
            if (group == null || Json.integer(m, "areaType", 0) != area) {
                area = Json.integer(m, "areaType", 0);
                group = new JsonArray();
                groups.add(Json.obj("name", Json.str(m, "name", ""), "list", group));
            }
            group.add(mall(own, m));
        }
        return Response.json(Json.obj("typeList", types, "nativeMall", nativeMalls(goods, own), "foreignMall", groups));
    }

    private JsonArray nativeMalls(JsonObject goods, JsonObject own) {
        JsonArray out = new JsonArray();
        for (JsonElement e : Json.array(goods, "malls")) out.add(mall(own, e.getAsJsonObject()));
        return out;
    }

    private JsonObject mall(JsonObject own, JsonObject m) {
        int id = Json.integer(m, "mallId", 0);
        return Json.obj("mallId", id, "name", Json.str(m, "name", ""), "imageUrl", image(own, "mall-" + id), "url", "");
    }

    /** The category tree with the levels and parents CategoryListData reads (at most four levels). */
    private JsonArray tree(JsonObject own, JsonArray nodes, int level, int parentId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : nodes) {
            JsonObject n = e.getAsJsonObject();
            int id = Json.integer(n, "typeId", 0);
            String icon = image(own, "type-" + id);
            JsonObject t = Json.obj("typeId", id, "name", Json.str(n, "name", ""), "level", level, "parentId", parentId,
                    "iconImg2", icon, "iconImg3", icon);
            if (level < 4) t.add("children", tree(own, Json.array(n, "children"), level + 1, id));
            out.add(t);
        }
        return out;
    }

    /** TabInfo entries {id, name}, headed by 全部 with an empty id. */
    private static JsonArray tabs(JsonArray items, String idKey) {
        JsonArray out = Json.arr(Json.obj("id", "", "name", "全部"));
        for (JsonElement e : items) {
            out.add(Json.obj("id", Json.str(e.getAsJsonObject(), idKey, ""), "name", Json.str(e.getAsJsonObject(), "name", "")));
        }
        return out;
    }

    private String image(JsonObject own, String key) {
        JsonObject images = Json.object(own, "images");
        String file = images == null ? null : Json.str(images, key, Json.str(images, "default", null));
        return file == null ? "" : backend.fileUrl(file);
    }
}
