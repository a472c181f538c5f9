/*
 * Implements Sina Weibo browser OAuth for an OauthBuilder host. The constructor builds the
 * authorize URL once. The host loads that URL, watches for the redirect address, and then calls
 * doResult with the token fields. doResult fetches the profile through fetchUser and saves it as
 * platform 1. fetchUser makes a network request, so doResult must run off the main thread too.
 */
package com.velrelin.android.develop.sns;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 新浪微博网页授权（MFSnsOAuthActivity 用）：给出授权页地址，拿到 token 后取用户资料并保存为平台 1。
 */
public class SinaOauth implements OauthBuilder {
    private Context context;
    private String requestUrl = "";
    private String redirectUrl = "";

    public SinaOauth(Context context) {
        this.context = context;
        this.redirectUrl = MFSnsConfig.CONSUMER_REDIRECT_URL_SINA;
        // response_type=token is the OAuth 2.0 implicit grant, so the token comes back in the
        // redirect and no code exchange is needed. The redirect address is URL-encoded because it
        // is itself a query value.
        this.requestUrl = "https://api.weibo.com/oauth2/authorize?client_id=" + MFSnsConfig.CONSUMER_KEY_SINA
                + "&redirect_uri=" + encode(this.redirectUrl) + "&response_type=token&display=mobile";
    }

    /**
     * MFSnsOAuthActivity passes the redirect's "uid" as the third argument, so it is used when
     * openid is empty. Returns the saved user JSON, or "failed" when no user came back.
     */
    @Override
    public String doResult(String accessToken, String expire, String scope, String openid) {
        // A null openid counts as empty. For example, openid "" with scope "12345" gives uid
        // "12345".
        String uid = (openid == null || openid.equals("")) ? scope : openid;
        JSONObject user = fetchUser(accessToken, uid, expire);
        if (user == null) {
            return "failed";
        }
        // 1 is the platform id the upload screen uses for Sina.
        return MFSnsSSOLogin.saveUser(this.context, user, 1);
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
     * 取微博用户资料（users/show），组成保存用的 JSON；昵称为空（token 无效等）时返回 null。须在子线程调用。
     */
    static JSONObject fetchUser(String accessToken, String uid, String expire) {
        String result = MFSnsUtil.getUserInfo(1, accessToken, uid);
        try {
            JSONObject info = new JSONObject(result);
            String nickname = info.optString("screen_name");
            // A missing screen_name means the lookup failed. optString returns "" rather than null
            // for absent keys, so equals never sees null.
            if (nickname.equals("")) {
                return null;
            }
            JSONObject user = new JSONObject();
            user.put("access_token", accessToken);
            user.put("openid", uid);
            user.put("nickname", nickname);
            user.put("brief", info.optString("description"));
            user.put("gender", info.optString("gender"));
            // icon_50 and icon_180 are the small and large avatar keys, the same keys TencentOauth
            // writes.
            user.put("icon_50", info.optString("profile_image_url"));
            user.put("icon_180", info.optString("avatar_large"));
            user.put("expires_in", expire);
            return user;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    static String encode(String value) {
        try {
            // A null value encodes to "". UTF-8 is a charset every Java platform must support, so
            // the fallback that returns the raw value is not expected to run.
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
