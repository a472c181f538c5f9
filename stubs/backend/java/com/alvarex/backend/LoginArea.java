// Part of the stand-in backend (stubs/backend): a loopback HTTP server that replaces the app's
// unreachable backend hosts in tests. Not part of the app.
package com.alvarex.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.UUID;

/**
 * Login with account and password (AccountLoginActivity, AccountUtils.login), against the users of
 * data/personal/users.json: each has a "login" name and a "password" {salt, sha256} where sha256 is
 * the hex SHA-256 of salt + "-" + password (no plain password is kept). A session issued here is
 * put in PersonalArea.SESSIONS, so the personal center's endpoints recognise it like the data's own
 * "sessions".
 * <ul>
 *   <li>passport3 /passport3/rest/login_new.jsp, POST form {username (EncryptionAlgorithmUtil.encode),
 *       encodedPwd (URL-encoded JSON array of the typed characters), captcha?, auto_login, appName}:
 *       {"status":0,"message":"登录成功","session":..,"userId":..} when the password matches, else
 *       {"status":1,"message":"用户名或密码错误"} (the app shows the message).</li>
 *   <li>mrobot /v3/itbbs/getUserInfo (JuInterface.ACCOUNT_GET_USER_INFO_URL, cookie common_session_id(1)):
 *       {"userId","image","nickname","level","mobile"} of the session's user, {"status":0} without one.</li>
 * </ul>
 */
public final class LoginArea implements Area {

    static final String PASSPORT_HOST = "passport3.pconline.com.cn";
    private static final String BASE_CHARS = "abc123456789DEFx";
    private static final SecureRandom RANDOM = new SecureRandom();

    private Backend backend;

    @Override
    public void register(Router router, Backend backend) {
        this.backend = backend;
        router.on(PASSPORT_HOST, "/passport3/rest/login_new.jsp", this::login);
        router.on(PersonalArea.HOST, "/v3/itbbs/getUserInfo", this::userInfo);
    }

    Response login(Request req) throws Exception {
        String name = decodeName(req.param("username", ""));
        String password = password(req.param("encodedPwd", ""));
        JsonObject data = backend.users();
        for (JsonElement e : Json.array(data, "users")) {
            JsonObject user = e.getAsJsonObject();
            if (name == null || !name.equals(Json.str(user, "login", null))) continue;
            JsonObject hash = Json.object(user, "password");
            if (hash == null || !sha256(Json.str(hash, "salt", "") + "-" + password).equals(Json.str(hash, "sha256", ""))) break;
            String session = UUID.randomUUID().toString().replace("-", "") + Long.toHexString(RANDOM.nextLong());
            PersonalArea.SESSIONS.put(session, Json.str(user, "userId", ""));
            return Response.json(Json.obj("status", 0, "message", "登录成功", "session", session,
                    "userId", Json.str(user, "userId", "")));
        }
        return Response.json(Json.obj("status", 1, "message", "用户名或密码错误"));
    }

    Response userInfo(Request req) {
        JsonObject data = backend.users();
        JsonObject user = PersonalArea.userOf(req, data);
        if (user == null) return Response.json(Json.obj("status", 0, "message", "未登录"));
        return Response.json(Json.obj(
                "userId", Json.str(user, "userId", ""),
                "image", MyArea.face(backend, user),
                "nickname", Json.str(user, "nickName", ""),
                "level", Json.str(user, "level", ""),
                "mobile", Json.str(user, "mobile", "")));
    }

    /** The typed characters: the app sends the JSON array URL-encoded inside the form (the old LoginActivity: the text). */
    static String password(String encoded) {
        StringBuilder sb = new StringBuilder();
        try {
            for (JsonElement c : JsonParser.parseString(Request.decode(encoded)).getAsJsonArray()) sb.append(c.getAsString());
        } catch (RuntimeException e) {
            return Request.decode(encoded);
        }
        return sb.toString();
    }

    /**
     * The account name from the form that EncryptionAlgorithmUtil.encode gives it: "pc-d-", the
     * hex digits (BASE_CHARS, reversed, first three moved to the end reversed) followed by N filler
     * BASE_CHARS, with filler punctuation scattered in, 3 punctuation, N, then 1-3 punctuation.
     * The punctuation set shares no character with BASE_CHARS. Null when it is not of that form.
     */
    static String decodeName(String s) {
        if (!s.startsWith("pc-d-")) return null;
        int end = s.length();
        while (end > 0 && !Character.isDigit(s.charAt(end - 1))) end--;
        int start = end;
        while (start > 0 && Character.isDigit(s.charAt(start - 1))) start--;
        if (start == end) return null;
        int filler = Integer.parseInt(s.substring(start, end));
        StringBuilder data = new StringBuilder();
        for (char c : s.substring(5, start).toCharArray()) {
            if (BASE_CHARS.indexOf(c) >= 0) data.append(c);
        }
        if (data.length() < filler) return null;
        String adjusted = data.substring(0, data.length() - filler);
        String rolled = adjusted.length() >= 3
                ? new StringBuilder(adjusted.substring(adjusted.length() - 3)).reverse() + adjusted.substring(0, adjusted.length() - 3)
                : adjusted;
        String hex = new StringBuilder(rolled).reverse().toString();
        if (hex.length() % 2 != 0) return null;
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (BASE_CHARS.indexOf(hex.charAt(2 * i)) << 4 | BASE_CHARS.indexOf(hex.charAt(2 * i + 1)));
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

    static String sha256(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
