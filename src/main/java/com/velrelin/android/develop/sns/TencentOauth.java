/*
 * Implements QQ browser OAuth. The constructor builds the graph.qq.com authorize URL with the
 * profile, share and weibo scopes, encoding the redirect with SinaOauth.encode. doResult works out
 * the openid, fetches the profile through fetchUser, and saves one user under both platform ids 2
 * and 3. Both methods can make blocking network calls, so they must run on a background thread.
 */
package com.velrelin.android.develop.sns;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * QQ（腾讯微博 / QQ空间）网页授权（MFSnsOAuthActivity 用）：给出授权页地址，拿到 token 后取 openid
 * 和用户资料，保存为平台 2 和 3（同一个 QQ 帐号）。
 */
public class TencentOauth implements OauthBuilder {
    private Context context;
    private String requestUrl = "";
    private String redirectUrl = "";

    public TencentOauth(Context context) {
        this.context = context;
        this.redirectUrl = MFSnsConfig.CONSUMER_REDIRECT_URL_TECENT;
        this.requestUrl = "https://graph.qq.com/oauth2.0/authorize?response_type=token&client_id="
                + MFSnsConfig.CONSUMER_KEY_TECENT + "&redirect_uri=" + SinaOauth.encode(this.redirectUrl)
                + "&scope=get_user_info,add_share,add_t,add_pic_t&display=mobile";
    }

    /**
     * The QQ redirect carries no openid, so it is asked for with the token when none was passed.
     * Returns the saved user JSON, or "failed".
     */
    @Override
    public String doResult(String accessToken, String expire, String scope, String openid) {
        String openId = openid;
        // The openid is taken from the explicit openid first, then from the third argument, then
        // from a lookup with the token. For example, openid null and scope "" calls
        // getUserOpenId(token), and if that gives null or "" the method returns "failed" before
        // any profile request.
        if (openId == null || openId.equals("")) {
            openId = (scope == null || scope.equals("")) ? MFSnsUtil.getUserOpenId(accessToken) : scope;
        }
        if (openId == null || openId.equals("")) {
            return "failed";
        }
        JSONObject user = fetchUser(accessToken, openId, expire);
        if (user == null) {
            return "failed";
        }
        return MFSnsSSOLogin.saveUser(this.context, user, 2, 3);
    }

    @Override
    public String getRequestUrl() {
        return this.requestUrl;
    }

    @Override
    public String getRedirectUrl() {
        return this.redirectUrl;
    }

    /**
     * 取 QQ 用户资料（get_user_info），组成保存用的 JSON；ret 非 0 时返回 null。须在子线程调用。
     */
    static JSONObject fetchUser(String accessToken, String openId, String expire) {
        String result = MFSnsUtil.getUserInfo(3, accessToken, openId);
        try {
            JSONObject info = new JSONObject(result);
            // optInt falls back to -1, so a response with no ret field also counts as failure;
            // only ret 0 passes.
            if (info.optInt("ret", -1) != 0) {
                return null;
            }
            String bigIcon = info.optString("figureurl_qq_2");
            // Uses figureurl_2 when figureurl_qq_2 is absent or empty, so icon_180 is still ""
            // only if both are missing.
            if (bigIcon.equals("")) {
                bigIcon = info.optString("figureurl_2");
            }
            JSONObject user = new JSONObject();
            user.put("access_token", accessToken);
            user.put("openid", openId);
            user.put("nickname", info.optString("nickname"));
            // The QQ profile has no description, so brief is stored empty to keep the same key set
            // as the Sina JSON.
            user.put("brief", "");
            user.put("gender", info.optString("gender"));
            user.put("icon_50", info.optString("figureurl_qq_1"));
            user.put("icon_180", bigIcon);
            user.put("expires_in", expire);
            return user;
        } catch (JSONException e) {
            // Unparseable input returns null, and doResult then returns "failed".
            e.printStackTrace();
            return null;
        }
    }
}
