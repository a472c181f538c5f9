// Part of the stand-in backend (stubs/backend): a loopback HTTP server that replaces the app's
// unreachable backend hosts in tests. Not part of the app.
package com.alvarex.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The personal center (PersonalFragment, PersonalBiz), from data/personal/users.json. What the
 * fragment asks for when it opens with a logged-in account; a logged-out one asks for nothing.
 * Each request carries the session as the cookie common_session_id (common_session_id1 in the test
 * environment, EnvUtil.COMMON_SESSION_ID_IN_COOKIE); with no such cookie, or one no user holds, every
 * answer is {"status":0,"msg":"未登录"} with no "data", which the app reads as "nothing to show"
 * (it acts only on status 1).
 * <ul>
 *   <li>/s/best/my/getUserInfo.xsp (JuInterface.GET_USER_INFO, read as Json4Object&lt;User&gt;):
 *       {"status":1,"data":{face, nickName, name, goldAmount, score, purchasingGold, pristige,
 *       experience, days, signStatus, levelInfo:{level, levelName, experience, nextlevelExperience}}};
 *       the level is the highest one of "levels" whose "from" the experience reaches.</li>
 *   <li>/s/best/my/checkSignInStatus.xsp?v=.. (JuInterface.CHECK_SIGNIN, read by PersonalBiz.checkSignIn):
 *       {"status":1,"data":{"days":n,"signInStatus":0|1}}: 1 when the user's "signIns" hold today;
 *       days = the run of consecutive days that ends today (or yesterday, when today is still open).</li>
 *   <li>/s/best/my/checkNewsPersonal.xsp?platform=android&amp;lastAccessTime=MS&amp;v=..
 *       (JuInterface.CHECK_NEWS_PERSONAL, read as Json4Object&lt;NewCount&gt;): {"status":1,"data":
 *       {newCommentCount, newSystemNoticeCount, newTopicCount}}, the user's "news" of each type
 *       (comment, system, topic) dated after lastAccessTime (all of them when it is missing).</li>
 * </ul>
 * "Today" is the backend's clock in the data's "zone".
 */
public final class PersonalArea implements Area {

    static final String HOST = "mrobot.pconline.com.cn";
    static final String DATA = "personal/users.json";
    /** Sessions issued by LoginArea: session id to userId, held as the data's "sessions" are. */
    static final Map<String, String> SESSIONS = new ConcurrentHashMap<>();

    private Backend backend;

    @Override
    public void register(Router router, Backend backend) {
        this.backend = backend;
        router.on(HOST, "/s/best/my/getUserInfo.xsp", this::userInfo);
        router.on(HOST, "/s/best/my/checkSignInStatus.xsp", this::signInStatus);
        router.on(HOST, "/s/best/my/checkNewsPersonal.xsp", this::newsCount);
    }

    Response userInfo(Request req) {
        JsonObject data = backend.users();
        JsonObject user = userOf(req, data);
        if (user == null) return notLoggedIn();
        int experience = Json.integer(user, "experience", 0);
        JsonObject level = null, next = null;
        for (JsonElement e : Json.array(data, "levels")) {
            JsonObject l = e.getAsJsonObject();
            if (experience >= Json.integer(l, "from", 0)) {
                level = l;
            } else if (next == null) {
                next = l;
            }
        }
        JsonObject levelInfo = level == null ? null : Json.obj(
                "level", Json.integer(level, "level", 0), "levelName", Json.str(level, "name", ""),
                "experience", experience,
                "nextlevelExperience", next == null ? experience : Json.integer(next, "from", 0));
        int[] run = signIns(backend, user, data);
        return ok(Json.obj(
                "face", MyArea.face(backend, user),
                "nickName", Json.str(user, "nickName", ""),
                "name", Json.str(user, "name", ""),
                "goldAmount", Json.integer(user, "goldAmount", 0),
                "score", Json.integer(user, "score", 0),
                "purchasingGold", Json.integer(user, "purchasingGold", 0),
                "pristige", Json.integer(user, "pristige", 0),
                "experience", experience,
                "days", run[0],
                "signStatus", run[1] == 1,
                "levelInfo", levelInfo));
    }

    Response signInStatus(Request req) {
        JsonObject data = backend.users();
        JsonObject user = userOf(req, data);
        if (user == null) return notLoggedIn();
        int[] run = signIns(backend, user, data);
        return ok(Json.obj("days", run[0], "signInStatus", run[1]));
    }

    Response newsCount(Request req) throws Exception {
        JsonObject data = backend.users();
        JsonObject user = userOf(req, data);
        if (user == null) return notLoggedIn();
        long since = Long.MIN_VALUE;
        try {
            since = Long.parseLong(req.param("lastAccessTime", "x"));
        } catch (NumberFormatException ignored) {
            // no (or no numeric) lastAccessTime: every item is new
        }
        int comments = 0, notices = 0, topics = 0;
        for (JsonElement e : Json.array(user, "news")) {
            JsonObject n = e.getAsJsonObject();
            if (OffsetDateTime.parse(Json.str(n, "time", "")).toInstant().toEpochMilli() <= since) continue;
            switch (Json.str(n, "type", "")) {
                case "comment": comments++; break;
                case "system": notices++; break;
                case "topic": topics++; break;
                default: break;
            }
        }
        return ok(Json.obj("newCommentCount", comments, "newSystemNoticeCount", notices, "newTopicCount", topics));
    }

    /** The user whose "sessions" (or a login's, SESSIONS) hold the request's session cookie, or null. */
    static JsonObject userOf(Request req, JsonObject data) {
        String session = req.cookie("common_session_id");
        if (session == null || session.isEmpty()) session = req.cookie("common_session_id1");
        if (session == null || session.isEmpty()) session = sessionParam(req);
        if (session == null || session.isEmpty()) return null;
        for (JsonElement e : Json.array(data, "users")) {
            if (Json.str(e.getAsJsonObject(), "userId", "").equals(SESSIONS.get(session))) return e.getAsJsonObject();
            for (JsonElement s : Json.array(e.getAsJsonObject(), "sessions")) {
                if (session.equals(s.getAsString())) return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The session sent as a parameter (common_session_id, or common_session_id1), as sign-in posts it. */
    private static String sessionParam(Request req) {
        try {
            String s = req.param("common_session_id");
            return s == null || s.isEmpty() ? req.param("common_session_id1") : s;
        } catch (IOException e) {
            return null;
        }
    }

    /** {days in the current run, 1 if signed in today else 0}. */
    static int[] signIns(Backend backend, JsonObject user, JsonObject data) {
        Set<LocalDate> dates = new HashSet<>();
        for (JsonElement e : Json.array(user, "signIns")) dates.add(LocalDate.parse(e.getAsString()));
        LocalDate today = backend.now().atZone(ZoneId.of(Json.str(data, "zone", "Asia/Shanghai"))).toLocalDate();
        int signedToday = dates.contains(today) ? 1 : 0;
        int days = 0;
        for (LocalDate d = signedToday == 1 ? today : today.minusDays(1); dates.contains(d); d = d.minusDays(1)) days++;
        return new int[] {days, signedToday};
    }

    private static Response ok(JsonObject payload) {
        return Response.json(Json.obj("status", 1, "msg", "ok", "data", payload));
    }

    private static Response notLoggedIn() {
        return Response.json(Json.obj("status", 0, "msg", "未登录"));
    }
}
