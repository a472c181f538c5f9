// Stand-in for the one-key (phone number) login SDK (not served by any registry here): a result as sent to
// TokenResultListener, read from and written to JSON text.
package com.mobile.auth.gatewayauth.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One result: code, message and, on success, the login token.
 */
public class TokenRet {

    private String code;
    private String msg;
    private String token;

    /** Reads a result. Text that is not a JSON object gives a result with no fields set. */
    public static TokenRet fromJson(String json) {
        TokenRet ret = new TokenRet();
        if (json == null) {
            return ret;
        }
        try {
            JSONObject object = new JSONObject(json);
            ret.code = object.optString("code", null);
            ret.msg = object.optString("msg", null);
            ret.token = object.optString("token", null);
        } catch (JSONException e) {
            // Left empty.
        }
        return ret;
    }

    public String getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }

    public String toJsonString() {
        JSONObject object = new JSONObject();
        try {
            object.put("code", code);
            object.put("msg", msg);
            object.put("token", token);
        } catch (JSONException e) {
            // Strings are always accepted.
        }
        return object.toString();
    }
}
