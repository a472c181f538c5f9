// Stand-in for the one-key (phone number) login SDK (not served by any registry here): one-key login is never
// available here, so every request reports failure and the app falls back to its other login ways.
package com.mobile.auth.gatewayauth;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One-key login through the carrier. No carrier gateway is reached from this build: the
 * environment check and the number pre-fetch fail, and a login-token request is answered as if the
 * user chose "other login methods" on the auth page, which is how the app is told to fall back.
 */
public class PhoneNumberAuthHelper {

    /** Environment check failed: one-key login is not available. */
    private static final String CODE_UNAVAILABLE = "600010";
    /** The user left the auth page for other login methods. */
    private static final String CODE_OTHER_LOGIN = "700001";
    private static final String MSG_UNAVAILABLE = "one-key login not available";

    private static PhoneNumberAuthHelper instance;

    private TokenResultListener listener;
    private final PnsReporter reporter = new PnsReporter();
    private String authSDKInfo;
    private AuthUIConfig authUIConfig;
    private AuthUIControlClickListener uiClickListener;

    private PhoneNumberAuthHelper() {
    }

    /** The shared helper; the listener replaces the one set before. */
    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.listener = listener;
        return instance;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public PnsReporter getReporter() {
        return reporter;
    }

    public void setAuthSDKInfo(String info) {
        this.authSDKInfo = info;
    }

    /** Reports to the listener that this device cannot use one-key login. */
    public void checkEnvAvailable(int type) {
        if (listener != null) {
            listener.onTokenFailed(result(CODE_UNAVAILABLE, MSG_UNAVAILABLE));
        }
    }

    /** Number pre-fetch: always fails. */
    public void accelerateLoginPage(int timeout, PreLoginResultListener preLoginListener) {
        if (preLoginListener != null) {
            preLoginListener.onTokenFailed(null, result(CODE_UNAVAILABLE, MSG_UNAVAILABLE));
        }
    }

    public void prohibitUseUtdid() {
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        this.authUIConfig = config;
    }

    /**
     * There is no auth page to show: the listener gets the "other login methods" result at once.
     */
    public void getLoginToken(Context context, int timeout) {
        if (listener != null) {
            listener.onTokenFailed(result(CODE_OTHER_LOGIN, MSG_UNAVAILABLE));
        }
    }

    public void setAuthPageUseDayLight(boolean useDayLight) {
    }

    public void keepAuthPageLandscapeFullSreen(boolean keep) {
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
        this.uiClickListener = listener;
    }

    /** No loading view is ever shown here. */
    public void hideLoginLoading() {
    }

    /** No auth page is ever open here. */
    public void quitLoginPage() {
    }

    private static String result(String code, String msg) {
        JSONObject object = new JSONObject();
        try {
            object.put("code", code);
            object.put("msg", msg);
        } catch (JSONException e) {
            // Strings are always accepted.
        }
        return object.toString();
    }
}
