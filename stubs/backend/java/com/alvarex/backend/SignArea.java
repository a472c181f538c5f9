// Part of the stand-in backend (stubs/backend): a loopback HTTP server that replaces the app's
// unreachable backend hosts in tests. Not part of the app.
package com.alvarex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.time.LocalDate;
import java.time.ZoneId;

/**
 * Sign-in and the points/gold record (PersonalFragment.doSing, PersonalBiz, sign.SignRecordActivity,
 * sign.calendarview.CalendarViewDialog). The user is the session's (PersonalArea.userOf: cookie, or the
 * common_session_id parameter the posts carry); the rewards are users.json's "signInRule"
 * {score, coin, resignGold}. A sign-in adds the day to the user's "signIns" (a retroactive one also to
 * "resigned"), the rewards to score/goldAmount and a line per currency to "moneyLog".
 * <ul>
 *   <li>best /app/my/signIn/signInForApp.do (POST, SIGN_IN_FOR_APP): {"status":1,"data":{day, signInStatus:1,
 *       addInt, addCoin, addPurchasingGold, point}}; already signed in today: signInStatus 2, nothing added.</li>
 *   <li>mrobot /s/best/my/getSignInRecord.xsp?year=&amp;month= (SIGN_IN_RECORD): {"status":1,"data":[{signAt,
 *       replenish}],"award":{"gold":-resignGold}}, the month's sign-ins.</li>
 *   <li>best /app/my/signIn/retroactive.do (POST days=d1,d2 of this month, RESIGN_IN_FOR_APP): each day must lie
 *       before today and be open, and the gold must cover resignGold a day; {"status":1,"msg","data":{score, gold,
 *       purchasingGold, pristige, experience, addScore, addPurchasingGold}}, else status 0 and the reason.</li>
 *   <li>mrobot /s/best/my/getMoneyLogList.xsp?pageNo=&amp;pageSize= (GET_MONEY_LOG_LIST): the "moneyLog", newest
 *       first: {"status":1,pageNo,pageSize,pageTotal (pages),total,"data":[{createAt, reason, typeName, money}]}.</li>
 * </ul>
 */
public final class SignArea implements Area {

    private Backend backend;

    @Override
    public void register(Router router, Backend backend) {
        this.backend = backend;
        router.on(DetailArea.BEST, "/app/my/signIn/signInForApp.do", this::signIn);
        router.on(PersonalArea.HOST, "/s/best/my/getSignInRecord.xsp", this::record);
        router.on(DetailArea.BEST, "/app/my/signIn/retroactive.do", this::resign);
        router.on(PersonalArea.HOST, "/s/best/my/getMoneyLogList.xsp", this::moneyLog);
    }

    Response signIn(Request req) {
        JsonObject data = backend.users();
        synchronized (data) {
            JsonObject user = PersonalArea.userOf(req, data);
            if (user == null) return notLoggedIn();
            LocalDate today = today(data);
            if (signedOn(user, today)) {
                return ok(Json.obj("day", PersonalArea.signIns(backend, user, data)[0], "signInStatus", 2,
                        "addInt", 0, "addCoin", 0, "addPurchasingGold", 0, "point", Json.integer(user, "score", 0)));
            }
            JsonObject rule = rule(data);
            int score = Json.integer(rule, "score", 0), coin = Json.integer(rule, "coin", 0);
            add(user, "signIns", new JsonPrimitive(today.toString()));
            reward(user, "签到", score, coin);
            return ok(Json.obj("day", PersonalArea.signIns(backend, user, data)[0], "signInStatus", 1,
                    "addInt", score, "addCoin", coin, "addPurchasingGold", 0, "point", Json.integer(user, "score", 0)));
        }
    }

    Response record(Request req) throws IOException {
        JsonObject data = backend.users();
        synchronized (data) {
            JsonObject user = PersonalArea.userOf(req, data);
            if (user == null) return notLoggedIn();
            LocalDate today = today(data);
            int year = req.intParam("year", today.getYear()), month = req.intParam("month", today.getMonthValue());
            JsonArray days = new JsonArray();
            for (JsonElement e : Json.array(user, "signIns")) {
                LocalDate d = LocalDate.parse(e.getAsString());
                if (d.getYear() != year || d.getMonthValue() != month) continue;
                days.add(Json.obj("signAt", d.atTime(12, 0).atZone(zone(data)).toInstant().toEpochMilli(),
                        "replenish", Json.array(user, "resigned").contains(e) ? 1 : 0));
            }
            return Response.json(Json.obj("status", 1, "msg", "ok", "data", days,
                    "award", Json.obj("gold", -Json.integer(rule(data), "resignGold", 0))));
        }
    }

    Response resign(Request req) throws IOException {
        JsonObject data = backend.users();
        synchronized (data) {
            JsonObject user = PersonalArea.userOf(req, data);
            if (user == null) return notLoggedIn();
            LocalDate today = today(data);
            JsonArray days = new JsonArray();
            for (String s : req.param("days", "").split(",")) {
                LocalDate d;
                try {
                    d = today.withDayOfMonth(Integer.parseInt(s.trim()));
                } catch (RuntimeException e) {
                    return fail("日期不对");
                }
                if (!d.isBefore(today) || signedOn(user, d)) return fail(d.getDayOfMonth() + "日不能补签");
                if (!days.contains(new JsonPrimitive(d.toString()))) days.add(d.toString());
            }
            JsonObject rule = rule(data);
            int cost = Json.integer(rule, "resignGold", 0) * days.size(), score = Json.integer(rule, "score", 0) * days.size();
            if (days.size() == 0) return fail("请选择需要补签的日期");
            if (Json.integer(user, "goldAmount", 0) < cost) return fail("金币不足");
            for (JsonElement d : days) {
                add(user, "signIns", d);
                add(user, "resigned", d);
            }
            reward(user, "补签", score, -cost);
            return Response.json(Json.obj("status", 1, "msg", "补签成功", "data", Json.obj(
                    "score", Json.integer(user, "score", 0), "gold", Json.integer(user, "goldAmount", 0),
                    "purchasingGold", Json.integer(user, "purchasingGold", 0),
                    "pristige", Json.integer(user, "pristige", 0), "experience", Json.integer(user, "experience", 0),
                    "addScore", score, "addPurchasingGold", 0)));
        }
    }

    Response moneyLog(Request req) throws IOException {
        JsonObject data = backend.users();
        synchronized (data) {
            JsonObject user = PersonalArea.userOf(req, data);
            if (user == null) return notLoggedIn();
            JsonArray log = Json.array(user, "moneyLog");
            int pageSize = Math.max(1, req.intParam("pageSize", 20)), pageNo = Math.max(1, req.intParam("pageNo", 1));
            JsonArray page = new JsonArray();
            for (int i = log.size() - 1 - (pageNo - 1) * pageSize; i >= 0 && page.size() < pageSize; i--) page.add(log.get(i));
            return Response.json(Json.obj("status", 1, "msg", "ok", "pageNo", pageNo, "pageSize", pageSize,
                    "pageTotal", (log.size() + pageSize - 1) / pageSize, "total", log.size(), "data", page));
        }
    }

    /** Adds the score and coin to the user's totals and a "moneyLog" line for each that isn't 0. */
    private void reward(JsonObject user, String reason, int score, int coin) {
        user.addProperty("score", Json.integer(user, "score", 0) + score);
        user.addProperty("goldAmount", Json.integer(user, "goldAmount", 0) + coin);
        long now = backend.now().toEpochMilli();
        if (score != 0) add(user, "moneyLog", Json.obj("createAt", now, "reason", reason, "typeName", "积分", "money", score));
        if (coin != 0) add(user, "moneyLog", Json.obj("createAt", now, "reason", reason, "typeName", "金币", "money", coin));
    }

    private static void add(JsonObject user, String list, JsonElement item) {
        if (!user.has(list)) user.add(list, new JsonArray());
        user.getAsJsonArray(list).add(item);
    }

    private static boolean signedOn(JsonObject user, LocalDate day) {
        return Json.array(user, "signIns").contains(new JsonPrimitive(day.toString()));
    }

    private static JsonObject rule(JsonObject data) {
        JsonObject rule = Json.object(data, "signInRule");
        return rule == null ? new JsonObject() : rule;
    }

    private ZoneId zone(JsonObject data) {
        return ZoneId.of(Json.str(data, "zone", "Asia/Shanghai"));
    }

    private LocalDate today(JsonObject data) {
        return backend.now().atZone(zone(data)).toLocalDate();
    }

    private static Response ok(JsonObject payload) {
        return Response.json(Json.obj("status", 1, "msg", "ok", "data", payload));
    }

    private static Response fail(String msg) {
        return Response.json(Json.obj("status", 0, "msg", msg));
    }

    private static Response notLoggedIn() {
        return Response.json(Json.obj("status", 0, "msg", "未登录"));
    }
}
