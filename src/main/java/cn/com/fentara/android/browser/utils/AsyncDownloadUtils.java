package cn.com.fentara.android.browser.utils;

import android.content.Context;

import cn.com.fentara.android.common.config.Env;

import com.velrelin.android.basic.Mofang;

import java.util.HashMap;

/**
 * 请求默认头部
 * */
public class AsyncDownloadUtils {

    /**
     * A null context yields an empty map. Appsession is added only when Mofang has a device id.
     */
    public static HashMap<String, String> getDefaultHeaders(Context context) {
        HashMap<String, String> headers = new HashMap<String, String>();
        if (context != null) {
            if (Mofang.getDevId(context) != null)
                headers.put("Appsession", Mofang.getDevId(context));
            headers.put("Version", Env.versionName);
            headers.put("App", Env.app);

            // Added only when logged in. Production sends common_session_id=<id>; dev or test
            // sends common_session_id1=<id>.
            if (AccountUtils.isLogin(context)) {
                String sessionId = AccountUtils.getLoginAccount(context).getSessionId();
                headers.put("Cookie", EnvUtil.COMMON_SESSION_ID_IN_COOKIE + sessionId);
            }

        }
        return headers;
    }

    /**
     * Unlike the overload above, App carries Env.userAgent, and setCookie false drops the Cookie
     * even when logged in.
     */
    public static HashMap<String, String> getDefaultHeaders(Context context, boolean setCookie) {
        HashMap<String, String> headers = new HashMap<String, String>();
        if (context != null) {
            if (Mofang.getDevId(context) != null)
                headers.put("Appsession", Mofang.getDevId(context));
            headers.put("Version", Env.versionName);

            headers.put("App", Env.userAgent);
            if (AccountUtils.isLogin(context) && setCookie) {
                String sessionId = AccountUtils.getLoginAccount(context).getSessionId();
                headers.put("Cookie", EnvUtil.COMMON_SESSION_ID_IN_COOKIE + sessionId);
            }

        }
        return headers;
    }
}
