// Part of the stand-in backend (stubs/backend): a loopback HTTP server that replaces the app's
// unreachable backend hosts in tests. Not part of the app.
package com.alvarex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.time.Duration;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * The account jobs besides password login (LoginArea): captchas, SMS codes, SMS login, register,
 * find back password, change password, session expiry and log off, against Backend.users().
 * <p>
 * SMS codes are "sent" by printing them to stderr ({@code [stand-in backend] SMS to MOBILE: CODE})
 * and are kept in {@link #SMS} (mobile to code); a code is used once. Find-back mails likewise: the
 * reset link (reset_password.jsp with its token) is printed and kept in {@link #MAILS}. Captcha answers are printed
 * the same way and kept ({@link #lastImageCode}, {@link #lastSlideGap}, {@link #lastClickTargets});
 * tests read all of these at {@code BASE/backend/account/last}. Captcha host (JuInterface / EnvUtil):
 * <ul>
 *   <li>/captcha/v.jpg (CAPTCHA_PATH): a PNG of 4 digits drawn as seven-segment bars; cookie
 *       captcha_id ties it to the answer.</li>
 *   <li>/captcha/slidecaptcha_flush.jsp, slideCaptchaImg, slideCaptchaThumb, slidecaptcha_check.jsp
 *       (SliderCaptchaView): a 300x150 background with a 50x50 gap, the piece in a 50x150
 *       transparent strip; POST x = the piece's left edge, within 6 px of the gap: {"code":0}.</li>
 *   <li>/captcha/captcha_flush.jsp, captchaImg, captchaThumb, captcha_check.jsp (ImageCaptchaView):
 *       {"count":3}; three coloured squares on the picture, their colours in order on the thumb;
 *       POST points = "x,y;..." each inside its square: {"code":0}.</li>
 * </ul>
 * Passport host: sendVerificationCode.jsp (JYYZM, GET_PHONT_CAPTCHA), mobile_login.jsp
 * (MOBILE_LOGIN; an unknown number gets a new account), validate_mobile.jsp, registerForMobile.jsp,
 * send_resetpassword_mobile_email.jsp (FIND_PASSWORD), sendVerificationCode2.jsp (JYYZM2),
 * reset_password.jsp, safe_change_app.jsp, session.jsp (CHECK_ACCOUNT_EXPIRE), mobile_bind_new.jsp
 * (isMobileConfirmed), unregister.jsp and logout.jsp; mrobot logoutNotice.xsp (PCONLINE_UNREGISTER).
 */
public final class AccountArea implements Area {

    static final String CAPTCHA_HOST = "captcha.pconline.com.cn";
    private static final String P = "/passport3";
    /** A session lasts as long as the app asks for (auto_login = 90 days). */
    private static final Duration SESSION_LIFE = Duration.ofDays(90);
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Color[] COLORS = {Color.RED, Color.BLUE, new Color(0x2E7D32)};

    /** Mobile to the SMS code last sent to it (used once). */
    public static final Map<String, String> SMS = new ConcurrentHashMap<>();
    /** Email address to the reset link last mailed to it. */
    public static final Map<String, String> MAILS = new ConcurrentHashMap<>();
    /** Session to the time it was issued here (sessions of the data never expire before now + SESSION_LIFE). */
    static final Map<String, Long> ISSUED = new ConcurrentHashMap<>();
    private static final Map<String, String> IMAGE_CODES = new ConcurrentHashMap<>();
    private static final Map<String, int[]> SLIDES = new ConcurrentHashMap<>();
    private static final Map<String, int[][]> CLICKS = new ConcurrentHashMap<>();
    /** find-back tokens: mobileToken / reset token to userId */
    private static final Map<String, String> TOKENS = new ConcurrentHashMap<>();
    public static volatile String lastImageCode;
    public static volatile int lastSlideGap;
    /** Centres of the squares to tap, in order, in picture pixels. */
    public static volatile int[][] lastClickTargets;

    private Backend backend;

    @Override
    public void register(Router router, Backend backend) {
        this.backend = backend;
        router.on(CAPTCHA_HOST, "/captcha/v.jpg", this::imageCaptcha);
        router.on(CAPTCHA_HOST, "/captcha/slidecaptcha_flush.jsp", this::slideFlush);
        router.on(CAPTCHA_HOST, "/captcha/slideCaptchaImg", req -> slideImage(req, false));
        router.on(CAPTCHA_HOST, "/captcha/slideCaptchaThumb", req -> slideImage(req, true));
        router.on(CAPTCHA_HOST, "/captcha/slidecaptcha_check.jsp", this::slideCheck);
        router.on(CAPTCHA_HOST, "/captcha/captcha_flush.jsp", this::clickFlush);
        router.on(CAPTCHA_HOST, "/captcha/captchaImg", req -> clickImage(req, false));
        router.on(CAPTCHA_HOST, "/captcha/captchaThumb", req -> clickImage(req, true));
        router.on(CAPTCHA_HOST, "/captcha/captcha_check.jsp", this::clickCheck);
        String h = LoginArea.PASSPORT_HOST;
        router.on(h, P + "/api/sendVerificationCode.jsp", this::sendCode);
        router.on(h, P + "/passport/mobile_login.jsp", this::mobileLogin);
        router.on(h, P + "/api/validate_mobile.jsp", this::validateMobile);
        router.on(h, P + "/api/registerForMobile.jsp", this::register);
        router.on(h, P + "/api/send_resetpassword_mobile_email.jsp", this::findPassword);
        router.on(h, P + "/api/sendVerificationCode2.jsp", this::checkFindCode);
        router.on(h, P + "/api/reset_password.jsp", this::resetPassword);
        router.on(h, P + "/passport/safe_change_app.jsp", this::changePassword);
        router.on(h, P + "/passport/session.jsp", this::session);
        router.on(h, P + "/api/mobile_bind_new.jsp", this::mobileBind);
        router.on(h, P + "/api/unregister.jsp", this::unregister);
        router.on(h, P + "/passport/logout.jsp", this::logout);
        router.on(PersonalArea.HOST, "/s/onlineinfo/passport/logoutNotice.xsp", this::logoutNotice);
        router.on(Backend.SELF_HOST, "/account/last", this::last);
    }

    /** For tests (which may see this class through another class loader): what was last "sent". */
    Response last(Request req) {
        JsonObject sms = new JsonObject();
        SMS.forEach(sms::addProperty);
        JsonObject mails = new JsonObject();
        MAILS.forEach(mails::addProperty);
        JsonArray targets = new JsonArray();
        if (lastClickTargets != null) for (int[] t : lastClickTargets) targets.add(Json.arr(t[0], t[1]));
        return Response.json(Json.obj("sms", sms, "mails", mails, "imageCode", lastImageCode, "slideGap", lastSlideGap, "clickTargets", targets));
    }

    // ---- captchas

    Response imageCaptcha(Request req) throws IOException {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) code.append(RANDOM.nextInt(10));
        String id = newId();
        IMAGE_CODES.put(id, code.toString());
        lastImageCode = code.toString();
        backend.log("image captcha " + id + ": " + code);
        BufferedImage img = new BufferedImage(120, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xF2F2F2));
        g.fillRect(0, 0, 120, 48);
        g.setColor(new Color(0x333366));
        for (int i = 0; i < 4; i++) digit(g, code.charAt(i) - '0', 10 + i * 27, 8);
        g.dispose();
        return png(img).cookie("captcha_id", id);
    }

    /** Segments a..g of each digit, as bits 0..6. */
    private static final int[] SEGMENTS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};

    private static void digit(Graphics2D g, int d, int x, int y) {
        int w = 18, h = 16, t = 3;
        int[][] bars = {{x, y, w, t}, {x + w - t, y, t, h}, {x + w - t, y + h, t, h}, {x, y + 2 * h - t, w, t},
                {x, y + h, t, h}, {x, y, t, h}, {x, y + h - 1, w, t}};
        for (int s = 0; s < 7; s++) {
            if ((SEGMENTS[d] >> s & 1) != 0) g.fillRect(bars[s][0], bars[s][1], bars[s][2], bars[s][3]);
        }
    }

    /** True once when the captcha cookie of the request holds this answer. */
    private static boolean imageCodeOk(Request req, String answer) {
        String id = req.cookie("captcha_id");
        String code = id == null ? null : IMAGE_CODES.remove(id);
        return code != null && code.equals(answer);
    }

    Response slideFlush(Request req) {
        String id = newId();
        int[] gap = {50 + RANDOM.nextInt(200), 10 + RANDOM.nextInt(90)};
        SLIDES.put(id, gap);
        lastSlideGap = gap[0];
        backend.log("slider captcha " + id + ": gap at x=" + gap[0]);
        return Response.json(Json.obj("code", 0)).cookie("slide_id", id);
    }

    Response slideImage(Request req, boolean thumb) throws IOException {
        int[] gap = SLIDES.get(String.valueOf(req.cookie("slide_id")));
        if (gap == null) return Response.json(404, Json.obj("code", 1, "message", "验证码已过期"));
        BufferedImage img = new BufferedImage(thumb ? 50 : 300, 150, thumb ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        if (thumb) {
            g.setColor(new Color(0xF12F49));
            g.fillRect(0, gap[1], 50, 50);
        } else {
            g.setColor(new Color(0x8FB8DE));
            g.fillRect(0, 0, 300, 150);
            g.setColor(new Color(0x555555));
            g.fillRect(gap[0], gap[1], 50, 50);
        }
        g.dispose();
        return png(img);
    }

    Response slideCheck(Request req) throws IOException {
        int[] gap = SLIDES.remove(String.valueOf(req.cookie("slide_id")));
        if (gap == null) return Response.json(Json.obj("code", 2, "message", "验证码已过期"));
        if (Math.abs(req.intParam("x", -100) - gap[0]) > 6) return Response.json(Json.obj("code", 1, "message", "验证失败，请重试"));
        return Response.json(Json.obj("code", 0, "message", "验证通过"));
    }

    Response clickFlush(Request req) {
        String id = newId();
        int[][] targets = new int[3][];
        for (int i = 0; i < 3; i++) targets[i] = new int[] {25 + i * 100 + RANDOM.nextInt(50), 25 + RANDOM.nextInt(100)};
        CLICKS.put(id, targets);
        lastClickTargets = targets;
        backend.log("click captcha " + id + ": " + targets[0][0] + "," + targets[0][1] + ";" + targets[1][0] + ","
                + targets[1][1] + ";" + targets[2][0] + "," + targets[2][1]);
        return Response.json(Json.obj("count", 3)).cookie("click_id", id);
    }

    Response clickImage(Request req, boolean thumb) throws IOException {
        int[][] targets = CLICKS.get(String.valueOf(req.cookie("click_id")));
        if (targets == null) return Response.json(404, Json.obj("code", 1, "message", "验证码已过期"));
        // the squares sit left to right, each in its own colour; the thumb shows the colours in tapping order
        BufferedImage img = new BufferedImage(thumb ? 90 : 300, thumb ? 30 : 150, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        for (int i = 0; i < 3; i++) {
            g.setColor(COLORS[i]);
            if (thumb) g.fillRect(5 + i * 30, 5, 20, 20);
            else g.fillRect(targets[i][0] - 20, targets[i][1] - 20, 40, 40);
        }
        g.dispose();
        return png(img);
    }

    Response clickCheck(Request req) throws IOException {
        int[][] targets = CLICKS.remove(String.valueOf(req.cookie("click_id")));
        if (targets == null) return Response.json(Json.obj("code", 2, "message", "验证码已过期"));
        String[] points = req.param("points", "").split(";");
        boolean ok = points.length == targets.length;
        for (int i = 0; ok && i < points.length; i++) {
            String[] xy = points[i].split(",");
            ok = xy.length == 2 && Math.abs(Integer.parseInt(xy[0].trim()) - targets[i][0]) <= 20
                    && Math.abs(Integer.parseInt(xy[1].trim()) - targets[i][1]) <= 20;
        }
        return Response.json(ok ? Json.obj("code", 0, "message", "验证通过") : Json.obj("code", 1, "message", "验证失败，请重试"));
    }

    // ---- SMS, login, register

    Response sendCode(Request req) throws IOException {
        String mobile = LoginArea.decodeName(req.param("mobile", ""));
        if (mobile == null || !mobile.matches("1[0-9]{10}")) return Response.json(Json.obj("code", 1, "message", "手机号码错误"));
        sms(mobile);
        return Response.json(Json.obj("code", 0, "message", "发送成功"));
    }

    private void sms(String mobile) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        SMS.put(mobile, code);
        backend.log("SMS to " + mobile + ": " + code);
    }

    private static boolean smsOk(String mobile, String code) {
        return mobile != null && code != null && SMS.remove(mobile, code);
    }

    Response mobileLogin(Request req) throws IOException {
        String mobile = LoginArea.decodeName(req.param("mobile", ""));
        if (!smsOk(mobile, req.param("mobileVCode"))) return Response.json(Json.obj("status", 1, "message", "短信验证码错误"));
        JsonObject user;
        synchronized (backend.users()) {
            user = userBy(mobile);
            if (user == null) user = newUser(mobile, null);
        }
        String session = session(Json.str(user, "userId", ""));
        return Response.json(Json.obj("status", 0, "message", "登录成功", "accountId", Json.str(user, "userId", "")))
                .cookie("common_session_id", session);
    }

    Response validateMobile(Request req) throws IOException {
        String mobile = LoginArea.decodeName(req.param("mobile", ""));
        if (mobile == null || !mobile.matches("1[0-9]{10}")) return Response.json(Json.obj("status", 1, "desc", "手机号码错误"));
        synchronized (backend.users()) {
            return Response.json(userBy(mobile) == null ? Json.obj("status", 0) : Json.obj("status", 43, "desc", "该手机号已注册"));
        }
    }

    Response register(Request req) throws Exception {
        String mobile = LoginArea.decodeName(req.param("mobile", ""));
        String password = LoginArea.password(req.param("encodedPwd", ""));
        if (password == null || password.length() < 8) return Response.json(Json.obj("status", 2, "desc", "密码至少8位"));
        synchronized (backend.users()) {
            if (userBy(mobile) != null) return Response.json(Json.obj("status", 43, "desc", "该手机号已注册"));
            if (!smsOk(mobile, req.param("mobileVCode"))) return Response.json(Json.obj("status", 13, "desc", "短信验证码错误"));
            JsonObject user = newUser(mobile, password);
            return Response.json(Json.obj("status", 0, "desc", "注册成功", "userId", Json.str(user, "userId", "")));
        }
    }

    // ---- find back, reset and change password

    Response findPassword(Request req) throws Exception {
        JsonObject user;
        String token = req.param("token");
        if (token != null) {
            synchronized (backend.users()) { user = userById(TOKENS.remove(token)); }
            if (user == null) return Response.json(Json.obj("status", -3, "desc", "操作已过期，请重新找回"));
        } else {
            synchronized (backend.users()) { user = userBy(LoginArea.decodeName(req.param("username", ""))); }
        }
        if (!imageCodeOk(req, req.param("captcha", ""))) return Response.json(Json.obj("status", 13, "desc", "验证码不正确"));
        if (user == null) return Response.json(Json.obj("status", 1, "desc", "该帐号不存在"));
        String mobile = Json.str(user, "mobile", ""), email = Json.str(user, "email", "");
        // an email typed (choseType=email), or an account with a mailbox and no phone: the reset link goes by mail
        if (!email.isEmpty() && ("email".equals(req.param("choseType")) || mobile.isEmpty())) {
            String resetToken = newId();
            TOKENS.put(resetToken, Json.str(user, "userId", ""));
            MAILS.put(email, backend.url(LoginArea.PASSPORT_HOST + P + "/api/reset_password.jsp?token=" + resetToken));
            backend.log("mail to " + email + ": " + MAILS.get(email));
            return Response.json(Json.obj("status", 0, "email", email));
        }
        if (mobile.isEmpty()) return Response.json(Json.obj("status", 2, "desc", "该帐号未绑定手机，无法找回密码"));
        sms(mobile);
        String mobileToken = newId();
        TOKENS.put(mobileToken, Json.str(user, "userId", ""));
        return Response.json(Json.obj("status", 10, "mobileToken", mobileToken,
                "mobile", mobile.substring(0, 3) + "****" + mobile.substring(7)));
    }

    Response checkFindCode(Request req) throws IOException {
        String userId = TOKENS.get(req.param("mobileToken", ""));
        JsonObject user;
        synchronized (backend.users()) { user = userById(userId); }
        if (user == null || !smsOk(Json.str(user, "mobile", ""), req.param("verificationCode"))) {
            return Response.json(Json.obj("code", 1, "message", "验证码不正确"));
        }
        TOKENS.remove(req.param("mobileToken", ""));
        String resetToken = newId();
        TOKENS.put(resetToken, userId);
        return Response.json(Json.obj("code", 0, "message", resetToken));
    }

    Response resetPassword(Request req) throws Exception {
        String password = LoginArea.password(req.param("encodedPwd", ""));
        if (password == null || password.length() < 6) return Response.json(Json.obj("status", 2, "desc", "密码至少6位"));
        synchronized (backend.users()) {
            JsonObject user = userById(TOKENS.remove(req.param("token", "")));
            if (user == null) return Response.json(Json.obj("status", 1, "desc", "操作已过期，请重新找回"));
            setPassword(user, password);
        }
        return Response.json(Json.obj("status", 0, "desc", "重置密码成功"));
    }

    Response changePassword(Request req) throws Exception {
        synchronized (backend.users()) {
            JsonObject user = PersonalArea.userOf(req, backend.users());
            if (user == null) return Response.json(Json.obj("status", 1, "desc", "请先登录"));
            if (!imageCodeOk(req, req.param("captcha", ""))) return Response.json(Json.obj("status", 13, "desc", "验证码不正确"));
            if (!passwordOk(user, LoginArea.password(req.param("encodedPwd", "")))) return Response.json(Json.obj("status", 2, "desc", "原密码错误"));
            String password = LoginArea.password(req.param("encodedNewPwd", ""));
            if (password == null || password.length() < 6) return Response.json(Json.obj("status", 3, "desc", "新密码至少6位"));
            setPassword(user, password);
        }
        return Response.json(Json.obj("status", 0, "desc", "修改密码成功"));
    }

    // ---- session, binding, log off

    /** {"expiryAt": ms} for a session a user holds, {"status":1} (no expiry) for one no user holds. */
    Response session(Request req) {
        String session = req.query("common_session_id");
        if (session == null) session = req.query("common_session_id1");
        synchronized (backend.users()) {
            if (session == null || holder(session) == null) return Response.json(Json.obj("status", 1, "desc", "未登录"));
        }
        Long issued = ISSUED.get(session);
        long from = issued == null ? backend.now().toEpochMilli() : issued;
        return Response.json(Json.obj("status", 0, "expiryAt", from + SESSION_LIFE.toMillis()));
    }

    /**
     * act=isMobileConfirmed (AccountUtils.checkPhoneBind) or check (PhoneBindFragment): {"code":1,
     * "message": the masked mobile} when the user has a mobile, else {"code":0}. act=bind, mobile,
     * verificationCode (the SMS code sent to it): the number becomes the user's (taken from an account
     * that had it, the over-bind), {"code":0}; a wrong code: {"code":1,"message":..}.
     */
    Response mobileBind(Request req) throws IOException {
        synchronized (backend.users()) {
            JsonObject user = PersonalArea.userOf(req, backend.users());
            if (user == null) return Response.json(Json.obj("code", -1, "message", "请先登录"));
            if ("bind".equals(req.param("act"))) {
                String mobile = LoginArea.decodeName(req.param("mobile", ""));
                if (!smsOk(mobile, req.param("verificationCode"))) return Response.json(Json.obj("code", 1, "message", "短信验证码错误"));
                JsonObject other = userBy(mobile);
                if (other != null && other != user) other.addProperty("mobile", "");
                user.addProperty("mobile", mobile);
                return Response.json(Json.obj("code", 0, "message", "绑定成功"));
            }
            String mobile = Json.str(user, "mobile", "");
            if (mobile.length() < 11) return Response.json(Json.obj("code", 0));
            return Response.json(Json.obj("code", 1, "message", mobile.substring(0, 3) + "****" + mobile.substring(7)));
        }
    }

    Response logoutNotice(Request req) {
        String session = req.query("common_session_id");
        if (session == null) session = req.query("common_session_id1");
        String link = backend.url(LoginArea.PASSPORT_HOST + P + "/api/unregister.jsp?accountId="
                + Request.decode(String.valueOf(req.query("accountId"))) + "&common_session_id=" + session);
        return Response.html("<html><head><meta charset=\"utf-8\"><title>注销帐号</title></head><body>"
                + "<h3>注销须知</h3><p>注销后帐号的资料、积分与收藏将被清除且无法恢复，手机号将被释放。</p>"
                + "<p><a id=\"confirm\" href=\"" + link + "\">确认注销</a></p></body></html>");
    }

    /** Removes the session's account (it must be the accountId's), then redirects to logout.jsp. */
    Response unregister(Request req) {
        String session = req.query("common_session_id");
        synchronized (backend.users()) {
            JsonObject user = session == null ? null : holder(session);
            if (user == null || !Json.str(user, "userId", "").equals(req.query("accountId"))) {
                return Response.html("<html><body><p>注销失败：请重新登录</p></body></html>");
            }
            JsonArray users = Json.array(backend.users(), "users");
            for (Iterator<JsonElement> it = users.iterator(); it.hasNext(); ) {
                if (it.next() == user) it.remove();
            }
            PersonalArea.SESSIONS.values().removeIf(id -> id.equals(Json.str(user, "userId", "")));
            backend.log("account " + Json.str(user, "userId", "") + " logged off");
        }
        return new Response(302, "text/html; charset=utf-8", new byte[0])
                .header("Location", backend.url(LoginArea.PASSPORT_HOST + P + "/passport/logout.jsp?return=unregister"));
    }

    Response logout(Request req) {
        String session = req.cookie("common_session_id");
        if (session != null) PersonalArea.SESSIONS.remove(session);
        return Response.html("<html><head><meta charset=\"utf-8\"></head><body><p>已退出登录</p></body></html>");
    }

    // ---- users

    private JsonObject holder(String session) {
        String userId = PersonalArea.SESSIONS.get(session);
        for (JsonElement e : Json.array(backend.users(), "users")) {
            JsonObject u = e.getAsJsonObject();
            if (Json.str(u, "userId", "").equals(userId)) return u;
            for (JsonElement s : Json.array(u, "sessions")) if (session.equals(s.getAsString())) return u;
        }
        return null;
    }

    /** The user whose login, mobile or email is this name (caller holds the users' lock). */
    private JsonObject userBy(String name) {
        if (name == null || name.isEmpty()) return null;
        for (JsonElement e : Json.array(backend.users(), "users")) {
            JsonObject u = e.getAsJsonObject();
            if (name.equals(Json.str(u, "login", null)) || name.equals(Json.str(u, "mobile", null))
                    || name.equalsIgnoreCase(Json.str(u, "email", null))) return u;
        }
        return null;
    }

    private JsonObject userById(String userId) {
        if (userId == null) return null;
        for (JsonElement e : Json.array(backend.users(), "users")) {
            if (userId.equals(Json.str(e.getAsJsonObject(), "userId", ""))) return e.getAsJsonObject();
        }
        return null;
    }

    /** A new account for this mobile (its login name too), the next free userId (caller holds the lock). */
    private JsonObject newUser(String mobile, String password) throws IOException {
        long max = 0;
        for (JsonElement e : Json.array(backend.users(), "users")) {
            max = Math.max(max, Long.parseLong(Json.str(e.getAsJsonObject(), "userId", "0")));
        }
        JsonObject user = Json.obj("userId", String.valueOf(max + 1), "sessions", new JsonArray(),
                "name", mobile, "nickName", "用户" + mobile.substring(7), "login", mobile, "level", "1",
                "mobile", mobile, "face", "", "experience", 0, "signIns", new JsonArray(), "news", new JsonArray());
        if (password != null) {
            try {
                setPassword(user, password);
            } catch (Exception e) {
                throw new IOException(e);
            }
        }
        Json.array(backend.users(), "users").add(user);
        backend.log("new account " + (max + 1) + " for " + mobile);
        return user;
    }

    private static void setPassword(JsonObject user, String password) throws Exception {
        String salt = Long.toHexString(RANDOM.nextLong());
        user.add("password", Json.obj("salt", salt, "sha256", LoginArea.sha256(salt + "-" + password)));
    }

    private static boolean passwordOk(JsonObject user, String password) throws Exception {
        JsonObject hash = Json.object(user, "password");
        return hash != null && password != null
                && LoginArea.sha256(Json.str(hash, "salt", "") + "-" + password).equals(Json.str(hash, "sha256", ""));
    }

    private static String session(String userId) {
        String session = UUID.randomUUID().toString().replace("-", "") + Long.toHexString(RANDOM.nextLong());
        PersonalArea.SESSIONS.put(session, userId);
        ISSUED.put(session, System.currentTimeMillis());
        return session;
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static Response png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return Response.bytes("image/png", out.toByteArray());
    }
}
