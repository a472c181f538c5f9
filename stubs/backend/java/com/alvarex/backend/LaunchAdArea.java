// Part of the stand-in backend (stubs/backend): a loopback HTTP server that replaces the app's
// unreachable backend hosts in tests. Not part of the app.
package com.alvarex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The launch ad (app start), from data/ads/launch-ads.json. Two endpoints, as AdUtils calls them:
 * <ul>
 *   <li>mrobot.pconline.com.cn /s/best/cms/getStartPic.xsp?platform=android&amp;v=6.0
 *       (JuInterface.LAUNCHER_AD_FROM_MROBOT_URL, read by AdUtils.getMrobotAd):
 *       {"status":0,"msg":..,"data":{"ad":{img, imageForIphoneX, to-uri, isShowDetail, isShowAd, ...},
 *       "rule":{"age":n}}}. With no current ad, "img" is empty, which the app reads as "no ad".</li>
 *   <li>mrobot.pconline.com.cn /s/best/ad/ad.xsp?platform=android&amp;dev_id=..&amp;app_ver=..&amp;os=..
 *       (JuInterface.LAUNCHER_AD + MFURLUtils.getADUrlParams, read by AdUtils.getAdCms and the
 *       getCached*AdInfo methods): an object keyed by position id (md, e.g. "pc.khd.best.qdtdh.") with
 *       {"ad":{..},"rule":{delay, interval, age}}, plus the ad lists ("jdt1": flat entries, "twlb1"..:
 *       entries with the fields under "value" and "values"). A position with no current ad is answered
 *       with its "rule" and no "ad".</li>
 *   <li>bestactivity.pconline.com.cn /intf/app/ad_activity_json.jsp (JuInterface.ACTIVITY_FLOAT_JSON, read by
 *       main.MainFloatDialog): {"status":1,"data":{value, url, cover, type, startTime, endTime}}, the current
 *       "floats" entry (start/end in epoch milliseconds); with none, no "data".</li>
 * </ul>
 * An ad is served only while its start/end window holds at request time, for the platform and version
 * the request carries (see {@link Targeting}), and only if its image file exists; among several, the
 * highest "priority" wins, then the latest start, then the lowest id.
 */
public final class LaunchAdArea implements Area {

    static final String HOST = "mrobot.pconline.com.cn";
    static final String DATA = "ads/launch-ads.json";

    private Backend backend;

    @Override
    public void register(Router router, Backend backend) {
        this.backend = backend;
        router.on(HOST, "/s/best/cms/getStartPic.xsp", this::startPic);
        router.on(HOST, "/s/best/ad/ad.xsp", this::cmsAds);
        router.on("bestactivity.pconline.com.cn", "/intf/app/ad_activity_json.jsp", this::floatActivity);
    }

    /** getStartPic.xsp: the one launch picture for this platform and version. */
    Response startPic(Request req) throws Exception {
        JsonObject data = backend.readJson(DATA).getAsJsonObject();
        JsonObject section = Json.object(data, "startPic");
        String platform = req.param("platform", null);
        String version = req.param("v", null);
        Instant now = backend.now();

        JsonObject chosen = choose(Json.array(section, "ads"), now, platform, version, "startPic");
        JsonObject rule = mergedRule(Json.object(section, "rule"), chosen);
        JsonObject ad;
        String msg;
        if (chosen != null) {
            ad = adJson(chosen, "startPic");
            ad.addProperty("imageForIphoneX", tallImageUrl(chosen));
            ad.addProperty("isShowAd", Json.integer(chosen, "isShowAd", 1));
            msg = "ok";
        } else {
            ad = Json.obj("img", "", "imageForIphoneX", "", "to-uri", "", "isShowDetail", "0", "isShowAd", 0);
            msg = "no current launch ad for platform=" + platform + " v=" + version;
        }
        JsonObject ruleOut = Json.obj("age", Json.integer(rule, "age", 0));
        return Response.json(Json.obj("status", 0, "msg", msg, "data", Json.obj("ad", ad, "rule", ruleOut)));
    }

    /** ad_activity_json.jsp: the activity float of the Java main screen that is current now. */
    Response floatActivity(Request req) {
        Instant now = backend.now();
        for (JsonElement e : Json.array(backend.readJson(DATA).getAsJsonObject(), "floats")) {
            JsonObject f = e.getAsJsonObject();
            if (!Targeting.isCurrent(f, now)) continue;
            return Response.json(Json.obj("status", 1, "data", Json.obj(
                    "value", Json.str(f, "value", ""), "url", backend.expand(Json.str(f, "url", "")),
                    "cover", backend.fileUrl(Json.str(f, "cover", "")), "type", Json.integer(f, "type", 0),
                    "startTime", Targeting.time(f, "start").toEpochMilli(), "endTime", Targeting.time(f, "end").toEpochMilli())));
        }
        return Response.json(Json.obj("status", 1));
    }

    /** ad.xsp: every ad position plus the ad lists, for the platform and version of the request. */
    Response cmsAds(Request req) throws Exception {
        JsonObject data = backend.readJson(DATA).getAsJsonObject();
        JsonObject cms = Json.object(data, "cms");
        String platform = req.param("platform", req.param("os", null));
        String version = req.param("app_ver", req.param("v", emptyToNull(req.header("Version"))));
        Instant now = backend.now();

        JsonObject out = Json.obj("status", 0, "msg", "ok");
        JsonObject positions = Json.object(cms, "positions");
        if (positions != null) {
            for (Map.Entry<String, JsonElement> e : positions.entrySet()) {
                String md = e.getKey();
                JsonObject position = e.getValue().getAsJsonObject();
                JsonObject chosen = choose(Json.array(position, "ads"), now, platform, version, md);
                JsonObject rule = mergedRule(Json.object(position, "rule"), chosen);
                JsonObject answer = new JsonObject();
                if (chosen != null) answer.add("ad", adJson(chosen, md));
                answer.add("rule", Json.obj(
                        "delay", Json.integer(rule, "delay", -1),
                        "interval", Json.integer(rule, "interval", -1),
                        "age", Json.integer(rule, "age", -1)));
                out.add(md, answer);
            }
        }
        JsonObject lists = Json.object(cms, "lists");
        if (lists != null) {
            for (Map.Entry<String, JsonElement> e : lists.entrySet()) {
                String name = e.getKey();
                JsonObject list = e.getValue().getAsJsonObject();
                boolean nested = "nested".equals(Json.str(list, "form", "flat"));
                List<JsonObject> items = current(Json.array(list, "items"), now, platform, version, name);
                items.sort(Comparator.comparingInt((JsonObject o) -> Json.integer(o, "seq", 0))
                        .thenComparingLong(o -> Json.lng(o, "id", 0)));
                JsonArray arr = new JsonArray();
                for (JsonObject item : items) arr.add(listEntry(item, name, nested));
                out.add(name, arr);
            }
        }
        return Response.json(out);
    }

    // ---- helpers ------------------------------------------------------------------------------

    /** The ads that apply now and whose image exists. */
    private List<JsonObject> current(JsonArray ads, Instant now, String platform, String version, String where) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement el : ads) {
            JsonObject ad = el.getAsJsonObject();
            String why = Targeting.whyNot(ad, now, platform, version);
            if (why == null && !imageExists(Json.str(ad, "img", null))) why = "image file missing: " + Json.str(ad, "img", null);
            if (why == null) out.add(ad);
            else backend.logVerbose(where + " ad " + Json.str(ad, "id", "?") + " not served: " + why);
        }
        return out;
    }

    private JsonObject choose(JsonArray ads, Instant now, String platform, String version, String where) {
        List<JsonObject> candidates = current(ads, now, platform, version, where);
        candidates.sort(Comparator
                .comparingInt((JsonObject o) -> -Json.integer(o, "priority", 0))
                .thenComparing((JsonObject o) -> {
                    Instant s = Targeting.time(o, "start");
                    return s == null ? Instant.MIN : s;
                }, Comparator.reverseOrder())
                .thenComparingLong(o -> Json.lng(o, "id", 0)));
        return candidates.isEmpty() ? null : candidates.get(0);
    }

    /** The section's rule with the ad's own "rule" members laid over it. */
    private static JsonObject mergedRule(JsonObject base, JsonObject ad) {
        JsonObject rule = base == null ? new JsonObject() : base.deepCopy();
        JsonObject own = Json.object(ad, "rule");
        if (own != null) for (Map.Entry<String, JsonElement> e : own.entrySet()) rule.add(e.getKey(), e.getValue());
        return rule;
    }

    /** The fields every ad answer carries (AdUtils.AdInfo / MainAD). */
    private JsonObject adJson(JsonObject ad, String where) {
        String id = Json.str(ad, "id", "");
        String to = backend.expand(Json.str(ad, "to", ""));
        String showDetail = Json.str(ad, "isShowDetail", to.isEmpty() ? "0" : "1");
        String name = Json.str(ad, "name", "");
        return Json.obj(
                "id", Json.lng(ad, "id", 0),
                "name", name.isEmpty() ? null : name,
                "img", imageUrl(Json.str(ad, "img", null)),
                "to-uri", to,
                "isShowDetail", showDetail,
                "vc-uri", counterUrl("view", id, where),
                "cc-uri", counterUrl("click", id, where),
                "vc3d-uri", counterUrl("view3d", id, where),
                "cc3d-uri", counterUrl("click3d", id, where));
    }

    private JsonObject listEntry(JsonObject item, String listName, boolean nested) {
        JsonObject fields = adJson(item, listName);
        fields.addProperty("title", Json.str(item, "title", ""));
        JsonObject entry = Json.obj(
                "id", Json.lng(item, "id", 0),
                "seq", Json.integer(item, "seq", 0),
                "type", Json.str(item, "type", "ad"));
        if (!nested) {
            for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
                if (!entry.has(e.getKey())) entry.add(e.getKey(), e.getValue());
            }
        } else {
            // AdUtils.getTwlb1Ad() reads "value", getTwlb1Ad(Context)/getCachedCommenAdInfo read "values"
            entry.add("value", fields);
            entry.add("values", fields.deepCopy());
        }
        return entry;
    }

    private String tallImageUrl(JsonObject ad) {
        String tall = Json.str(ad, "imageForIphoneX", null);
        // The app shows imageForIphoneX on tall screens whenever it is present, so never leave it empty.
        return imageExists(tall) ? imageUrl(tall) : imageUrl(Json.str(ad, "img", null));
    }

    private boolean imageExists(String img) {
        if (img == null || img.isEmpty()) return false;
        try {
            return Files.isRegularFile(backend.data("files", img));
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private String imageUrl(String img) {
        return img == null || img.isEmpty() ? "" : backend.fileUrl(img);
    }

    private String counterUrl(String kind, String adId, String where) {
        return backend.url(Backend.SELF_HOST + "/counter/" + kind + "?ad=" + enc(adId) + "&pos=" + enc(where));
    }

    private static String enc(String s) {
        try {
            return java.net.URLEncoder.encode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String emptyToNull(String s) {
        return s == null || s.trim().isEmpty() ? null : s;
    }
}
