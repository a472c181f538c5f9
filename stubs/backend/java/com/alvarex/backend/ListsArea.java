// Part of the stand-in backend (stubs/backend): a loopback HTTP server that replaces the app's
// unreachable backend hosts in tests. Not part of the app.
package com.alvarex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The lists the home entries open, from data/lists/lists.json: the current entries (start/end) in
 * seq order, one page of pageNo/pageSize.
 * <ul>
 *   <li>mrobot /s-300/best/cms/getSpecialList.xsp (JuInterface.GET_SPECIAL_LIST, TopicListActivity):
 *       {"status":1,"msg","pageNo","pageSize","pageTotal","total","data":[{specialId,title,cover,url}]}.</li>
 *   <li>mrobot /s-300/best/bbs/listActivity.xsp (JuInterface.LIST_ACTIVITY, EcommerceActiviesListActivity):
 *       the same frame with "data":[{title,cover,urlType,topicId,sectionType,url}].</li>
 * </ul>
 */
public final class ListsArea implements Area {

    static final String DATA = "lists/lists.json";

    private Backend backend;

    @Override
    public void register(Router router, Backend backend) {
        this.backend = backend;
        router.on("mrobot.pconline.com.cn", "/s-300/best/cms/getSpecialList.xsp",
                req -> page(req, "specials", new String[]{"specialId", "title", "url"}));
        router.on("mrobot.pconline.com.cn", "/s-300/best/bbs/listActivity.xsp",
                req -> page(req, "activities", new String[]{"title", "urlType", "topicId", "sectionType", "url"}));
    }

    private Response page(Request req, String list, String[] fields) throws Exception {
        int pageNo = Math.max(1, req.intParam("pageNo", 1));
        int pageSize = Math.max(1, req.intParam("pageSize", 20));
        Instant now = backend.now();
        List<JsonObject> current = new ArrayList<>();
        for (JsonElement e : Json.array(backend.readJson(DATA).getAsJsonObject(), list)) {
            if (Targeting.isCurrent(e.getAsJsonObject(), now)) current.add(e.getAsJsonObject());
        }
        current.sort(Comparator.comparingInt(o -> Json.integer(o, "seq", 0)));
        JsonArray data = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(current.size(), pageNo * pageSize); i++) {
            JsonObject o = new JsonObject();
            for (String f : fields) if (current.get(i).has(f)) o.add(f, current.get(i).get(f));
            o.addProperty("cover", backend.fileUrl(Json.str(current.get(i), "cover", "")));
            data.add(o);
        }
        return Response.json(Json.obj("status", 1, "msg", "", "pageNo", pageNo, "pageSize", pageSize,
                "pageTotal", (current.size() + pageSize - 1) / pageSize, "total", current.size(), "data", data));
    }
}
