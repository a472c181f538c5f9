/*
 * Builds the RenRen authorize address from the configured client id and redirect address. Once a
 * token arrives, doResult fetches the user's profile and assembles a JSON record. It stores that
 * record under "platform4" in the "platforms" preferences and returns it, or returns "failed" when
 * no profile name is found.
 */
package com.velrelin.android.develop.sns;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RenRenOauth implements OauthBuilder {
    private Context context;
    private String requestUrl = "";
    private String redirectUrl = "";
    private String clientId = "";

    public RenRenOauth(Context context) {
        this.context = context;
        this.clientId = MFSnsConfig.CONSUMER_KEY_RENREN;
        this.redirectUrl = MFSnsConfig.CONSUMER_REDIRECT_URL_RENREN;
        // response_type=token asks for the access token in the redirect itself, and the
        // publish_feed scope is the only permission requested.
        this.requestUrl = "https://graph.renren.com/oauth/authorize?client_id=" + this.clientId + "&redirect_uri=" + this.redirectUrl + "&response_type=token&scope=publish_feed";
    }

    @Override
    public String doResult(String accessToken, String expire, String scope, String openid) {
        JSONObject jsonObject = null;
        String json = "failed";
        String postUserId = null;
        try {
            // The user id looked up from the token is used both to query the profile and as the
            // stored openid, so the openid and scope arguments go unused.
            postUserId = MFSnsUtil.postUserId(accessToken);
            JSONArray rootArray = new JSONArray(MFSnsUtil.getRenRenUserMessage(accessToken, postUserId));
            // Only the first array element is read. optJSONObject yields null for an empty array
            // or a non-object entry, and that leaves the result as "failed".
            jsonObject = rootArray.optJSONObject(0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!(jsonObject == null || jsonObject.optString("name") == null || jsonObject.optString("name").equals(""))) {
            // Single-quoted JSON with profile values escaped for single quotes. "brief" holds the
            // birthday, and login_time is in epoch milliseconds.
            json = "{'access_token':'" + accessToken + "','openid':'" + postUserId + "','nickname':'" + escapeValue(jsonObject.optString("name")) + "','brief':'" + escapeValue(jsonObject.optString("birthday")) + "','icon_50':'" + escapeValue(jsonObject.optString("tinyurl")) + "','icon_180':'" + escapeValue(jsonObject.optString("mainurl")) + "','expires_in':'" + expire + "','login_time':'" + System.currentTimeMillis() + "'}";
            SharedPreferences.Editor editor = this.context.getSharedPreferences("platforms", Context.MODE_PRIVATE).edit();
            editor.putString("platform4", json);
            // commit writes synchronously, so the record is saved before it is returned.
            editor.commit();
        }
        return json;
    }

    private static String escapeValue(String value) {
        // Backslashes are doubled first so the ones added before quotes are not doubled again. For
        // example, O'Brien becomes O\'Brien.
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    @Override
    public String getRequestUrl() {
        return this.requestUrl;
    }

    @Override
    public String getRedirectUrl() {
        return this.redirectUrl;
    }
}
