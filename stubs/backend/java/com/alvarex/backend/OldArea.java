// Part of the stand-in backend (stubs/backend): a loopback HTTP server that replaces the app's
// unreachable backend hosts in tests. Not part of the app.
package com.alvarex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The oldest generation's screens (AndroidAnnotations), from data/old/addresses.json:
 * <ul>
 *   <li>best.pconline.com.cn /app/address/listUserAddress.do (JuInterface.RECEIVE_LIST_USERADDRESS, read by
 *       ReceiveInfoManageActivity / ReceiveInfoSelectActivity through ReceiveInfo.getDatasFromJson), session in
 *       the Cookie: {"status":1,"data":[{addrId, name, phone, province, city, county, detail, idcardNo,
 *       idcardImga, idcardImgb, postcode, isdefault}]}, the default address first; not logged in: status 0.</li>
 * </ul>
 */
public final class OldArea implements Area {

    static final String HOST = "best.pconline.com.cn";
    static final String DATA = "old/addresses.json";

    private Backend backend;

    @Override
    public void register(Router router, Backend backend) {
        this.backend = backend;
        router.on(HOST, "/app/address/listUserAddress.do", this::addresses);
    }

    /** listUserAddress.do: the addresses of the session's user, the default one first. */
    Response addresses(Request req) throws Exception {
        JsonObject user = PersonalArea.userOf(req, backend.users());
        if (user == null) return Response.json(Json.obj("status", 0, "msg", "请先登录"));
        JsonArray mine = Json.array(Json.object(backend.readJson(DATA).getAsJsonObject(), "addresses"),
                Json.str(user, "userId", ""));
        JsonArray out = new JsonArray();
        for (JsonElement e : mine) if (Json.integer(e.getAsJsonObject(), "isdefault", 0) == 1) out.add(e);
        for (JsonElement e : mine) if (Json.integer(e.getAsJsonObject(), "isdefault", 0) != 1) out.add(e);
        return Response.json(Json.obj("status", 1, "data", out));
    }
}
