/*
 * Manages the app's signed-in account. Password, one-key token and SMS-code logins each post to
 * the server through HttpManager and build an Account from the reply. They persist it as one JSON
 * string in preferences, then chain into getUserInfo, which fills profile fields, saves again,
 * reports LoginResult.onSuccess and runs checkPhoneBind, which may open PhoneBindingActivity.
 * Third-party logins go through checkBind; when the server reports the identity is unbound,
 * checkBind stores it in the static user, type and appType fields and opens the binding screen,
 * and quickBind later binds it with a mobile and SMS code. getLoginAccount, isLogin and
 * getSessionId read the stored JSON back, and loginOut and checkAccountExpire clear it.
 */
package cn.com.fentara.android.browser.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.pc.framwork.utils.operation.MD5Utils;
import cn.com.fentara.android.browser.model.Account;
import cn.com.fentara.android.common.config.Env;
import cn.com.fentara.common.android.utils.NetworkUtils;
import cn.com.fentara.common.android.utils.PreferencesUtils;
import cn.com.fentara.okhttputil.HttpCallBack;

import com.velrelin.android.basic.Mofang;
import com.velrelin.android.develop.sns.MFSnsUser;
import com.velrelin.android.develop.sns.MFSnsUtil;
import com.alvarex.R;
import com.alvarex.common.utils.EncryptionAlgorithmUtil;
import com.alvarex.common.utils.PrivacyCollection;
import com.alvarex.common.utils.SensorsUtils;
import com.alvarex.config.JuInterface;
import com.alvarex.kotlin.app.main.JCZApplication;
import com.alvarex.model.Json4Object;
import com.alvarex.model.User;
import com.alvarex.personal.BusinessResponse;
import com.alvarex.personal.PersonalBiz;
import com.alvarex.register.PhoneBindingActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so the stored preference entry and the three public static fields are
 * the only state shared between calls and callbacks.
 */
public class AccountUtils {
    /**
     * Sent as the auto_login form value by login, oneKeyLogin, checkBind and quickBind.
     */
    public static final String COOKIE_EXPIRED = "90";
    /**
     * Login-type codes stored in Account.type; checkBind and quickBind also map TENCENT, SINA and
     * WECHAT to a server type string, and getUserName uses them to decide where a display name
     * comes from.
     */
    public static final int PASSPORT_FAST = 0;// 快速登录
    public static final int PASSPORT = 1;// 通行证
    public static final int SINA = 2;// sina微博
    public static final int TENCENT = 3;// 腾讯微博
    public static final int WECHAT = 4;//微信
    /**
     * Preference name and key that together hold the single serialized account; an empty value
     * there means nobody is logged in.
     */
    public static final String ACCOUNT_PRE = "account_pre";
    public static final String ACCOUNT_KEY = "account_key";
    public static final String ACTION_LOGIN_SUCCEED = "ACTION_LOGIN_SUCCEED";
    public static final String ACTION_LOGOUT_SUCCEED = "ACTION_LOGOUT_SUCCEED";
    /**
     * Set only by checkBind when the server reports an unbound third-party identity, together with
     * type and appType, just before PhoneBindingActivity is opened.
     */
    public static MFSnsUser user;
    public static Integer type;
    public static String appType;
    /**
     * 登录回调
     */
    public interface LoginResult {
        /**
         * Called at most once per login attempt in the shown flows, after the account is stored; a
         * failure after the account was first saved (for example code 6 from getUserInfo) leaves
         * that stored account in place.
         */
        public void onSuccess(Account account);

        /**
         * Codes used here are 5 for network or parse failures, 6 when the profile fetch fails, 4
         * for a rejected bind, 7 for SMS-login status 1, otherwise the server's own status value.
         */
        public void onFailure(int errorCode, String errorMessage);
    }

    /**
     * 图片上传回调
     */
    public interface UploadHeadResult {
        /**
         * Called whether the upload succeeded or failed, so the caller's chain always continues.
         */
        public void done();
    }

    /**
     * 短信验证码回调
     * @param <T>
     */
    public interface OnResultListener<T>{
        /**
         * Receives the fixed confirmation text from sendSMS when the server's code is 0.
         */
        public void success(T result);

        public void fail(int errorCode, String errorMessage);
    }

    /**
     * 手机号是否绑定过密码
     */
    public interface CheckBindInterface{
        /**
         * Receives true only when the server's code field is exactly 1.
         */
        public void onBind(boolean bind);
    }

    private static final String login_url = JuInterface.ACCOUNT_LONGIN_URL;

    /**
     * 登录
     *
     * @param context
     * @param username 用户名
     * @param password 密码
     */
    public static void login(final Context context, final String username, final String password, String ranCode, String sessionId, final LoginResult loginResult) {
        // Username is passed through EncryptionAlgorithmUtil while the password is only
        // URL-encoded, so the two fields reach the server in different forms.
        Map<String, String> params = new HashMap<String, String>();
        params.put("username", EncryptionAlgorithmUtil.encode(username));
        try {
            // UTF-8 support is guaranteed by the Java platform, so the raw-password fallback below
            // is not reached in practice.
            params.put("encodedPwd", URLEncoder.encode(password, "UTF-8"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
            params.put("encodedPwd", password);
        }
        // The captcha is sent only when non-empty, which is how the two-argument login overload
        // avoids it.
        if (!TextUtils.isEmpty(ranCode)) {
            params.put("captcha", ranCode);
        }
        params.put("auto_login", COOKIE_EXPIRED);
        params.put("appName", "JCZ_APP");

        Map<String, String> header = new HashMap<>();
        // sessionId here is the cookie string returned when the captcha was fetched; sending it
        // ties this request to that captcha.
        if(!TextUtils.isEmpty(sessionId)) {
            header.put("Cookie", sessionId);
        }

        HttpManager.getInstance().asyncRequest(login_url, new HttpCallBack() {
            // Shared by both callback methods so the single onFailure call at the end of
            // onResponse can report whichever branch set them.
            int errorCode;
            String errorMessage;

            @Override
            public void onFailure(int i, Exception e) {
                super.onFailure(i, e);
                errorCode = 5;
                errorMessage = "网络错误,登录失败";
                loginResult.onFailure(errorCode, errorMessage);
            }

            @Override
            public void onResponse(Object o, HttpManager.PCResponse response) {
                super.onResponse(o, response);
                try {
                    // Server status 0 means success; any other value becomes the error code passed
                    // to loginResult.
                    JSONObject json = new JSONObject(response.getResponse());
                    int status = json.optInt("status");
                    String rightMessage = json.optString("message");
                    errorCode = status;
                    if (status == 0) {
                        Account account = new Account();
                        account.setSessionId(json.optString("session"));
                        account.setUserId(json.optString("userId"));
                        account.setUsername(username);
                        account.setPassword(password);
                        account.setType(PASSPORT);
                        account.setLoginTime(System.currentTimeMillis());
                        // Saved once with just session and identity so isLogin is true
                        // immediately; getUserInfo saves again after adding the profile and only
                        // then reports success.
                        saveAccount(context, account);
                        AccountUtils.getUserInfo(context, account, loginResult);
                        //可采集的信息
                        PrivacyCollection.collect(PrivacyCollection.TYPE.USER_ACCOUNT_PSW, password);

                        // 登录成功后获取用户信息并保存
                        PersonalBiz.fetchDataBySessionId(JuInterface.GET_USER_INFO, context, new BusinessResponse() {
                            @Override
                            public void onSuccess(String gsonString, JSONObject jo) {
                                // Runs alongside getUserInfo; status 1 in this user-info response
                                // is the success case, and failures are ignored.
                                Json4Object<User> userResponse = Json4Object.fromJson(jo.toString(), User.class);
                                if (userResponse != null && userResponse.getStatus() == 1) {

                                    // Current user
                                    User user = userResponse.getData();
                                    if (user != null) {
                                        PersonalBiz.saveUserInfo(context, user);
                                    }
                                }
                            }

                            @Override
                            public void onFail(String tag, Throwable ex, String errorMsg) { }
                        });
                        // Returning here keeps the shared onFailure call below from firing after a
                        // successful login.
                        return;
                    } else {
                        // Prefers the server's message; an empty message falls back to a fixed
                        // text.
                        if (rightMessage.length() > 0) {
                            errorMessage = rightMessage;
                        } else {
                            errorMessage = "获取错误数据,登录失败";
                        }
                    }
                } catch (JSONException e) {
                    errorCode = 5;
                    errorMessage = "获取错误数据,登录失败";
                    e.printStackTrace();
                }
                // Reached for non-zero status and for unparsable JSON, never for success.
                loginResult.onFailure(errorCode, errorMessage);
            }
        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.POST, "", header, params);
    }

    /**
     * 用户名密码登录，不带验证码
     */
    public static void login(Context context, String username, String password, LoginResult loginResult) {
        // Passing null captcha and cookie means neither the captcha field nor the Cookie header is
        // sent.
        login(context, username, password, null, null, loginResult);
    }

    /**
     * 带图形验证码登录，captchaCookies 为取验证码时服务器下发的 cookie
     */
    public static void loginWithCaptcha(Context context, String username, String password, String captcha, String captchaCookies, LoginResult loginResult) {
        // captchaCookies must be the cookie from the same captcha fetch, since it is sent as the
        // request's Cookie header.
        login(context, username, password, captcha, captchaCookies, loginResult);
    }

    /**
     * 一键登录
     *
     * @param context
     * @param accessToken 一键登录凭证
     * @param loginResult
     */
    public static void oneKeyLogin(final Context context, String accessToken, final LoginResult loginResult) {
        // Unlike login, the session here comes from the common_session_id field of the JSON body.
        String url = JuInterface.ONE_KEY_LOGIN + "?req_enc=utf-8&resp_enc=utf-8";
        Map<String, String> params = new HashMap<>();
        params.put("auto_login", COOKIE_EXPIRED);
        params.put("accessToken", accessToken);
        params.put("deviceId", Env.devid);
        // data is the MD5 of the literal passport prefix, the device id and the token concatenated
        // in that order, so all three must match what the server is given.
        params.put("data", MD5Utils.digest2Str("passport" + Env.devid + accessToken));
        params.put("appName", "JCZ_APP");
        params.put("flag", "1");
        HttpManager.getInstance().asyncRequest(url, new RequestCallBackHandler() {
            @Override
            public void onFailure(int i, Exception e) {
                if (loginResult != null) {
                    loginResult.onFailure(5, "网络错误,登录失败");
                }
            }

            @Override
            public void onResponse(Object o, HttpManager.PCResponse response) {
                String result = response.getResponse();
                // A null body returns without calling loginResult, so the caller gets neither
                // success nor failure.
                if (result == null) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(result);
                    int status = json.optInt("status");
                    String message = json.optString("message");
                    if (status == 0) {
                        Account account = new Account();
                        // The username is taken from the response because this flow has no
                        // user-entered name.
                        account.setSessionId(json.optString("common_session_id"));
                        account.setUserId(json.optString("userId"));
                        account.setUsername(json.optString("username"));
                        account.setType(PASSPORT_FAST);
                        account.setLoginTime(System.currentTimeMillis());
                        saveAccount(context, account);
                        // As in login, getUserInfo saves the profile and reports success; the
                        // PersonalBiz fetch below runs independently.
                        AccountUtils.getUserInfo(context, account, loginResult);

                        // 登录成功后获取用户信息并保存
                        PersonalBiz.fetchDataBySessionId(JuInterface.GET_USER_INFO, context, new BusinessResponse() {
                            @Override
                            public void onSuccess(String gsonString, JSONObject jo) {
                                Json4Object<User> userResponse = Json4Object.fromJson(jo.toString(), User.class);
                                if (userResponse != null && userResponse.getStatus() == 1) {
                                    User user = userResponse.getData();
                                    if (user != null) {
                                        PersonalBiz.saveUserInfo(context, user);
                                    }
                                }
                            }

                            @Override
                            public void onFail(String tag, Throwable ex, String errorMsg) { }
                        });
                    } else if (loginResult != null) {
                        // Server status and message are forwarded unchanged.
                        loginResult.onFailure(status, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (loginResult != null) {
                        loginResult.onFailure(5, "网络错误,登录失败");
                    }
                }
            }

            @Override
            public Object doInBackground(HttpManager.PCResponse pcResponse) {
                return null;
            }
        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.POST, null, null, params);
    }

    /**
     * 发送短信验证码
     *
     * @param mobile 手机号
     * @param captcha
     * @param listener
     */
    public static void sendSMS(String mobile, String captcha, final OnResultListener<String> listener) {
        // The request carries a fixed referer header of login.jsp.
        Map<String, String> header = new HashMap<>();
        header.put("referer", "login.jsp");
        long time = System.currentTimeMillis();
        // vCodeKey is the MD5 of the literal page name followed by the current millisecond time;
        // that same time is sent as VCodeTime, so both values come from one reading of the clock.
        String vCodeKey = MD5Utils.digest2Str("sendVerificationCode.jsp" + time);
        Map<String, String> params = new HashMap<>();
        params.put("req_enc", "utf-8");
        params.put("resp_enc", "utf-8");
        params.put("act", "getPassword");
        params.put("mobile", EncryptionAlgorithmUtil.encode(mobile));
        params.put("vCodeKey", vCodeKey);
        params.put("VCodeTime", "" + time);
        HttpManager.getInstance().asyncRequest(JuInterface.JYYZM, new RequestCallBackHandler() {
            @Override
            public void onFailure(int i, Exception e) {
                listener.fail(5, "网络异常");
            }

            @Override
            public void onResponse(Object o, HttpManager.PCResponse response) {
                // An empty body returns silently; the listener hears nothing in that case.
                if (TextUtils.isEmpty(response.getResponse())) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(response.getResponse());
                    // This endpoint reports its result in code rather than status as the login
                    // endpoints do.
                    int code = json.optInt("code");
                    String message = json.optString("message");
                    if (code == 0) {
                        listener.success("短信验证码已发送成功");
                    } else {
                        listener.fail(code, message);
                    }
                } catch (JSONException e) {
                    listener.fail(5, e.getMessage());
                    e.printStackTrace();
                }
            }

            @Override
            public Object doInBackground(HttpManager.PCResponse pcResponse) {
                return null;
            }
        }, HttpManager.RequestType.NETWORK_FIRST, HttpManager.RequestMode.POST, null, header, params);
    }

    /**
     * 短信验证码登录
     *
     * @param context
     * @param phone 手机号
     * @param vCode 短信验证码
     * @param loginResult
     */
    public static void smsCodeLogin(final Context context, final String phone, String vCode, final LoginResult loginResult) {
        // The mobile is encoded the same way as in sendSMS, so both requests send the number in
        // the same form.
        Map<String, String> params = new HashMap<>();
        params.put("mobile", EncryptionAlgorithmUtil.encode(phone));
        params.put("mobileVCode", vCode);
        params.put("appName", "JCZ_APP");
        HttpManager.getInstance().asyncRequest(JuInterface.MOBILE_LOGIN, new RequestCallBackHandler() {
            @Override
            public void onFailure(int i, Exception e) {
                if (loginResult != null) {
                    loginResult.onFailure(5, "网络错误,登录失败");
                }
            }

            @Override
            public void onResponse(Object o, HttpManager.PCResponse response) {
                String result = response.getResponse();
                // A null body returns without any callback to loginResult.
                if (result == null) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(result);
                    int status = json.optInt("status");
                    // On success the reply supplies the user id under accountId, and the session
                    // is read from cookies rather than the body.
                    if (status == 0) {
                        Account account = new Account();
                        account.setType(PASSPORT_FAST);
                        account.setUserId(json.optString("accountId"));
                        account.setUsername(phone);
                        // sessionId 从响应头的 cookie 中取
                        List<String> cookies = response.getHeaders().get("Set-Cookie");
                        // Header maps can be case-sensitive, so both spellings of Set-Cookie are
                        // tried.
                        if (cookies == null) {
                            cookies = response.getHeaders().get("set-cookie");
                        }
                        if (cookies != null) {
                            for (String cookie : cookies) {
                                if (cookie.contains("common_session_id")) {
                                    // Takes the text between the first '=' and the first ';', e.g.
                                    // "common_session_id=abc123; Path=/" yields "abc123"; the last
                                    // matching cookie wins if several match.
                                    account.setSessionId(cookie.substring(cookie.indexOf("=") + 1, cookie.indexOf(";")));
                                    account.setLoginTime(System.currentTimeMillis());
                                }
                            }
                        }
                        // Unlike the other logins, the account is not saved first; getUserInfo
                        // saves it after filling the profile, so a failed profile fetch leaves
                        // nothing stored.
                        AccountUtils.getUserInfo(context, account, loginResult);
                        //可采集的信息
                        PrivacyCollection.collect(PrivacyCollection.TYPE.USER_PHONE, phone);
                    } else if (loginResult != null) {
                        // Status 1 is reported as code 7; any other non-zero status passes
                        // through, e.g. 3 stays 3.
                        loginResult.onFailure(status == 1 ? 7 : status, json.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (loginResult != null) {
                        loginResult.onFailure(5, "网络错误,登录失败");
                    }
                }
            }

            @Override
            public Object doInBackground(HttpManager.PCResponse pcResponse) {
                return null;
            }
        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.POST, null, null, params);
    }

    private static final String get_user_info_url = JuInterface.ACCOUNT_GET_USER_INFO_URL;

    /**
     * 获取用户信息
     *
     * @param context
     * @param account
     * @param loginResult
     */
    private static void getUserInfo(final Context context, final Account account, final LoginResult loginResult) {
        // The uid query value and the Cookie header both come from the account the caller built,
        // so both must be set before this call.
        String url = get_user_info_url + "?req_enc=utf-8&resp_enc=utf-8" + EnvUtil.PARAMS + "&uid=" + account.getUserId();
        Map<String, String> headers = new HashMap<>();
        // COMMON_SESSION_ID_IN_COOKIE is a name prefix, so the header reads that name immediately
        // followed by the session value.
        headers.put("Cookie", EnvUtil.COMMON_SESSION_ID_IN_COOKIE + account.getSessionId());
        HttpManager.getInstance().asyncRequest(url, new HttpCallBack() {
            @Override
            public void onResponse(Object o, HttpManager.PCResponse response) {
                super.onResponse(o, response);
                try {
                    // Missing fields become empty strings through optString rather than failing;
                    // only an unparsable body takes the catch branch.
                    JSONObject json = new JSONObject(response.getResponse().trim());
                    account.setPhotoUrl(json.optString("image"));
                    account.setDisplayName(json.optString("nickname"));
                    account.setLevel(json.optString("level")); //用户等级
                    account.setMobile(json.optString("mobile"));
                    // Saving before the SensorsUtils calls means the stored account already holds
                    // the profile when they run.
                    saveAccount(context, account);


                    // sensorsdata 配置
                    SensorsUtils.login(context);
                    SensorsUtils.registerUserTable(context);
                    //可采集的信息
                    PrivacyCollection.collect(PrivacyCollection.TYPE.USER_ACCOUNT_HEADER, json.optString("image"));
                    PrivacyCollection.collect(PrivacyCollection.TYPE.USER_ACCOUNT_NICKNAME, json.optString("nickname"));
                    PrivacyCollection.collect(PrivacyCollection.TYPE.USER_PHONE, json.optString("mobile"));

                    // Success is reported only after the profile has been saved.
                    if (loginResult != null) {
                        loginResult.onSuccess(account);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (loginResult != null) {
                        loginResult.onFailure(6, "获取用户信息失败");
                    }
                    // Returning skips checkPhoneBind, so a failed profile parse never leads to the
                    // binding screen.
                    return;
                }
                // With a null callback checkPhoneBind skips its early return, so a reply with code
                // 0 opens PhoneBindingActivity and finishes the calling Activity.
                checkPhoneBind(context,null);
                System.out.println("xxyy account "+account.getMobile());
            }

            @Override
            public void onFailure(int i, Exception e) {
                super.onFailure(i, e);
                if (loginResult != null) {
                    loginResult.onFailure(6, "获取用户信息失败");
                }
            }
        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.POST, "", headers, null);
    }

    /**
     * Always returns true; the steps below run in sequence with no failure path.
     */
    public static boolean loginOut(Context context) {
        // Writing an empty string is what getLoginAccount treats as logged out.
        PreferencesUtils.setPreferences(context, ACCOUNT_PRE, ACCOUNT_KEY, "");
        // Clears the stored PersonalBiz user info so it is not carried over to the next login.
        PersonalBiz.deleteInfo(context); // else the next account's info goes to this one's file
        // A throwaway WebView is created only to clear the shared WebView cache, removing pages
        // loaded under the old session.
        new WebView(context).clearCache(true);
        SensorsUtils.logout();
        return true;
    }

    public static void checkAccountExpire(final Context context) {
        // Skipped offline, so a missing network never triggers the logout in onFailure below.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return;
        }
        if (!AccountUtils.isLogin(context)) {
            return;
        }
        Account account = AccountUtils.getLoginAccount(context);
        // The session is appended to the query string with the cookie-name prefix, so the check
        // works without a Cookie header.
        String url = JuInterface.CHECK_ACCOUNT_EXPIRE + "&" + EnvUtil.COMMON_SESSION_ID_IN_COOKIE + account.getSessionId();
        HttpManager.getInstance().asyncRequest(url, new RequestCallBackHandler() {

            @Override
            public void onResponse(Object o, HttpManager.PCResponse response) {
                String json = response.getResponse();
                Log.e("lcn_test", "CHECK_ACCOUNT_EXPIRE:" + json);
                // An empty reply leaves the user logged in.
                if (json == null || json.length() == 0) {
                    return;
                }
                try {
                    JSONObject obj = new JSONObject(json);
                    // A missing expiryAt defaults to now, making the difference 0 and forcing
                    // logout; 864000000 ms is 10 days, so an expiry 5 days away (432000000 ms)
                    // also logs out.
                    final long time = System.currentTimeMillis();
                    // 有效期不足10天则退出登录
                    if (obj.optLong("expiryAt", time) - time <= 864000000) {
                        AccountUtils.loginOut(context);
                        return;
                    }
                } catch (Exception e) {
                    // Any parse problem is swallowed and the session is kept.
                    e.printStackTrace();
                }
            }

            @Override
            public Object doInBackground(HttpManager.PCResponse pcResponse) {
                return null;
            }

            @Override
            public void onFailure(int i, Exception e) {
                // A failed request logs the user out, unlike an empty or unparsable reply.
                AccountUtils.loginOut(context);
            }
        }, HttpManager.RequestType.FORCE_NETWORK, "");
    }

    /**
     * Uses the application context so callers without a Context can still read the account.
     */
    public static Account getLoginAccount() {
        return getLoginAccount(JCZApplication.Companion.getApplication());
    }

    public static Account getLoginAccount(Context context) {
        // Returns null for a null context, an empty stored value, or JSON that does not parse.
        if (context == null) return null;

        // Reads back the JSON written by saveAccount; field names here must stay in step with
        // those written there.
        String accountStr = PreferencesUtils.getPreference(context, ACCOUNT_PRE, ACCOUNT_KEY, "");
        Account account = null;
        try {
            if (!accountStr.equals("")) {
                JSONObject json = new JSONObject(accountStr);
                account = new Account();
                account.setType(json.optInt("type"));
                account.setUsername(json.optString("username"));
                account.setPassword(json.optString("password"));
                account.setSessionId(json.optString("sessionId"));
                // 老数据没有display_name在这里进行处理
                if (json.optString("displayName").equals("")) {
                    // Stored entries without displayName fall back to the username.
                    account.setDisplayName(json.optString("username"));
                } else {
                    account.setDisplayName(json.optString("displayName"));
                }
                account.setUserId(json.optString("userId"));
                account.setPhotoUrl(json.optString("photoUrl"));
                account.setDescription(json.optString("description"));
                account.setLoginTime(json.optLong("loginTime"));
                account.setDefaults(json.optInt("defaults"));
                account.setLevel(json.optString("level"));
                account.setBindPhone(json.optInt("bindPhone"));
                account.setNickName(json.optString("nickName"));
                account.setRegisterTime(json.optString("registerTime"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The password field is not written by saveAccount, so it reads back as an empty string.
        return account;
    }

    public static boolean isLogin() {
        return isLogin(JCZApplication.Companion.getApplication());
    }

    public static boolean isLogin(Context context) {
        Account account = getLoginAccount(context);
        // A stored account with an empty session counts as logged out.
        if (account != null && !account.getSessionId().equals("")) {
            return true;
        }
        return false;
    }

    /**
     * 获取当前登录用户的sessionId
     *
     * @return
     */
    public static String getSessionId() {
        return getSessionId(JCZApplication.Companion.getApplication());
    }

    /**
     * 获取当前登录用户的sessionId
     *
     * @return
     */
    public static String getSessionId(Context context) {
        Account account = getLoginAccount(context);
        // Returns null rather than an empty string when there is no usable session.
        if (account == null || account.getSessionId().equals("")) {
            return null;
        } else {
            return account.getSessionId();
        }
    }

    /**
     * Overwrites the single stored entry, so only one account is ever kept; password and mobile
     * are not part of the JSON.
     */
    public static void saveAccount(Context context, Account account) {

        try {
            JSONObject json = new JSONObject();
            json.put("type", account.getType());
            json.put("username", account.getUsername());
            json.put("sessionId", account.getSessionId());
            json.put("displayName", account.getDisplayName());
            json.put("userId", account.getUserId());
            json.put("photoUrl", account.getPhotoUrl());
            json.put("description", account.getDescription());
            // loginTime is always the time of this save, not the account's own field, so any
            // re-save such as getUserName's refreshes it.
            json.put("loginTime", System.currentTimeMillis());
            json.put("defaults", account.getDefaults());
            json.put("level", account.getLevel());
            json.put("bindPhone", account.getBindPhone());
            json.put("nickName", account.getNickName());
            json.put("registerTime", account.getRegisterTime());
            // JSON build errors are logged and nothing is written, leaving the previous entry in
            // place.
            PreferencesUtils.setPreferences(context, ACCOUNT_PRE, ACCOUNT_KEY, json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private static final String check_bind_url = JuInterface.ACCOUNT_CHECK_BING_URL;

    /**
     * 检查绑定
     *
     */
    public static void checkBind(final Context context, final MFSnsUser snsUser, final int type, final LoginResult loginResult) {
        // Maps the login type to the server's type string; any other type falls back to the
        // app_auth_id string resource.
        String appType = "";
        if (type == TENCENT) {
            //qq登录
            appType = "qq_jcz_app";
        } else if (type == SINA) {
            //新浪登录
            appType = "sina_jcz_android";
        } else if (type == WECHAT) {
            appType = "weixin_jcz_app";
        } else {
            appType = context.getString(R.string.app_auth_id);
        }

        // An expiry with more than 10 digits is treated as milliseconds and divided by 1000, e.g.
        // 1234567890123 becomes 1234567890; 10 digits or fewer is kept as is.
        long reTime = snsUser.getExpire();
        if (String.valueOf(snsUser.getExpire()).length() > 10) {
            reTime = reTime / 1000;
        }
        String url = check_bind_url + "?type=" + appType + "&req_enc=utf-8&resp_enc=utf-8";
        final Map<String, String> params = new HashMap<String, String>();
        params.put("open_account_id", snsUser.getOpenId());
        params.put("auto_login", COOKIE_EXPIRED);
        params.put("accessToken", snsUser.getAccessToken());
        params.put("screen_name", snsUser.getNickname());
        params.put("reExpiresIn", "" + reTime);
        // expiresIn is a fixed 3600 seconds, while the converted expiry is sent as both
        // reExpiresIn and refreshToken.
        params.put("expiresIn", String.valueOf(60 * 60));
        params.put("refreshToken", "" + reTime);
        params.put("app_ver", Env.versionName);
        params.put("type", appType);
        params.put("appName", "JCZ_APP");
        params.put("appKey", Mofang.getAppKey(context));
        // Captured as a final copy so the callback can store it in the static appType field.
        final String bindType = appType;
        HttpManager.getInstance().asyncRequest(url, new HttpCallBack() {
            @Override
            public void onFailure(int i, Exception e) {
                super.onFailure(i, e);
                loginResult.onFailure(5, "登录失败！");
            }

            @Override
            public void onResponse(Object o, HttpManager.PCResponse response) {
                super.onResponse(o, response);

                try {
                    JSONObject json = new JSONObject(response.getResponse().trim());
                    //0 账号已经绑定,1 账号未绑定
                    if (json.optInt("status") == 0) {
                        // Status 0 means the identity is already bound, so the reply carries a
                        // ready session.
                        String userId = json.optString("user_id");
                        String session = json.optString("session");
                        String cmu = json.optString("cmu");
                        // createAndSaveAccount only builds the object; the saveAccount on the next
                        // line is what persists it.
                        Account account = createAndSaveAccount(context, snsUser, userId, session, cmu, type);
                        saveAccount(context, account);
                        // Passing the login type makes checkPhoneBind continue after the callback,
                        // so a code of 0 opens the binding screen, while onSuccess fires only when
                        // the code is 1.
                        checkPhoneBind(context, bind -> {
                            if (bind && loginResult != null) {
                                loginResult.onSuccess(account);
                            }
                        }, type);
                    } else if (json.optInt("status") == 1) {
                        // Status 1 means no binding yet; the SNS user, type and server type string
                        // are stored in the static fields before the binding screen opens.
                        user = snsUser;
                        AccountUtils.type = type;
                        AccountUtils.appType = bindType;
                        // loginFromThird is true here, whereas the path through checkPhoneBind
                        // uses its default of false.
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("loginFromThird", true);
                        IntentUtils.startActivity(context, PhoneBindingActivity.class, bundle);
                        // Finishing the calling Activity leaves the binding screen in its place.
                        if (context instanceof Activity) {
                            ((Activity) context).finish();
                        }
                    }
                    // Runs for any parsed reply, including statuses other than 0 and 1, which
                    // produce no loginResult call.
                    PrivacyCollection.collect(PrivacyCollection.TYPE.USER_ACCOUNT_OTHER_PLATFORM);
                } catch (JSONException e) {
                    if (loginResult != null) {
                        loginResult.onFailure(5, "登录失败！");
                    }
                    e.printStackTrace();
                }
            }
        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.POST, "", null, params);
    }

    /**
     * Type -1 means a non-null callback returns after reporting, without opening the binding
     * screen.
     */
    public static void checkPhoneBind(Context context,CheckBindInterface checkBindInterface){
        checkPhoneBind(context,checkBindInterface,-1);
    }

    /**
     * fromThir defaults to false, which becomes the loginFromThird extra if the binding screen is
     * opened.
     */
    public static void checkPhoneBind(Context context,CheckBindInterface checkBindInterface,int type){
        checkPhoneBind(context,checkBindInterface,type,false);
    }
    /**
     * Does nothing without a stored account, and on network failure the callback is never called.
     */
    public static void checkPhoneBind(Context context,CheckBindInterface checkBindInterface,int type,boolean fromThir){
        Map<String, String> header = new HashMap<>();
        Account loginAccount = AccountUtils.getLoginAccount(context);
        if (loginAccount == null) {
            return;
        }
        // The session comes from the stored account, so saveAccount must have run before this
        // call.
        header.put("Cookie", EnvUtil.COMMON_SESSION_ID_IN_COOKIE + loginAccount.getSessionId());

        HttpManager.getInstance().asyncRequest(JuInterface.CHECK_BIDING_PASSWORD, new HttpCallBack() {
            @Override
            public void onFailure(int i, Exception e) {
                super.onFailure(i, e);
            }

            @Override
            public void onResponse(Object o, HttpManager.PCResponse response) {
                super.onResponse(o, response);
                // An empty or null reply ends the check with no callback.
                if (response != null && !TextUtils.isEmpty(response.getResponse())) {
                    try {
                        JSONObject json = new JSONObject(response.getResponse().trim());
                        // The code value is stored as bindPhone even when it is neither 0 nor 1.
                        int bind = json.optInt("code");

                        // Reloaded from preferences so the update merges with whatever was last
                        // saved.
                        Account account = getLoginAccount(context);
                        account.setBindPhone(bind);
                        saveAccount(context,account);
                        // With a null callback the type check is skipped entirely, so a code of 0
                        // always opens the binding screen.
                        if(checkBindInterface != null){
                            checkBindInterface.onBind(bind == 1);
                            // Only the -1 default stops here; real login types fall through to the
                            // bind == 0 check.
                            if(type == -1){
                                return;
                            }
                        }
                        // A code of 0 opens PhoneBindingActivity and finishes an Activity context;
                        // a code of 1 or any other value does nothing more.
                        if (bind == 0) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("loginFromThird",fromThir);
                            IntentUtils.startActivity(context, PhoneBindingActivity.class, bundle);
                            if (context instanceof Activity) {
                                ((Activity) context).finish();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.POST, "", header, null);
    }

    private static final String quick_bing_url = JuInterface.ACCOUNT_BIND_URL;

    /**
     * Binds an SNS identity to a mobile and SMS code, then builds and stores the resulting
     * account.
     */
    public static void quickBind(final Context context, final MFSnsUser snsUser, final int type, String mobile, String vCode, final LoginResult loginResult) {
        // Starts from the resource value and overrides it for the three SNS types, giving the same
        // mapping as checkBind.
        String appType = context.getString(R.string.app_auth_id);
        if (type == TENCENT) {
            appType = "qq_jcz_app";
        } else if (type == SINA) {
            appType = "sina_jcz_android";
        } else if (type == WECHAT) {
            appType = "weixin_jcz_app";
        }
        String url = quick_bing_url + "?type=" + appType + "&req_enc=utf-8&resp_enc=utf-8";
        Map<String, String> params = new HashMap<>();
        // Only the WECHAT type sends the union id; others send the open id, as checkBind does for
        // every type.
        params.put("open_account_id", type == WECHAT ? snsUser.getUnionid() : snsUser.getOpenId());
        params.put("screen_name", snsUser.getNickname());
        params.put("auto_login", COOKIE_EXPIRED);
        params.put("verificationCode", vCode);
        params.put("mobile", EncryptionAlgorithmUtil.encode(mobile));
        HttpManager.getInstance().asyncRequest(url, new HttpCallBack() {
            @Override
            public void onFailure(int i, Exception e) {
                super.onFailure(i, e);
                loginResult.onFailure(5, "登录失败！");
            }

            @Override
            public void onResponse(Object o, HttpManager.PCResponse response) {
                super.onResponse(o, response);
                try {
                    JSONObject json = new JSONObject(response.getResponse().trim());
                    //0 账号已经绑定,1 账号未绑定
                    if (json.optInt("status") == 0) {
                        // Status 0 means the bind succeeded and returned a session.
                        String userId = json.optString("user_id");
                        String session = json.optString("session");
                        String cmu = json.optString("cmu");
                        // The account is not saved yet; syncNicknameAndGetUserInfo saves it after
                        // the avatar and nickname steps.
                        final Account account = createAndSaveAccount(context, snsUser, userId, session, cmu, type);
                        // getDate gives an unpadded year-month-day text, recorded as the
                        // registration date.
                        account.setRegisterTime(getDate(System.currentTimeMillis()));
                        // The avatar is uploaded from icons[1], and the nickname sync follows
                        // whether or not the upload succeeded, because done() fires on both paths.
                        upLoadHead(context, account.getSessionId(), snsUser.getIcons()[1], new UploadHeadResult() {
                            @Override
                            public void done() {
                                syncNicknameAndGetUserInfo(context, account, snsUser, loginResult);
                            }
                        });
                    } else {
                        if (loginResult != null) {
                            // Any status other than 0 is reported as code 4 with the desc field as
                            // message.
                            loginResult.onFailure(4, json.optString("desc"));
                        }
                    }
                } catch (JSONException e) {
                    if (loginResult != null) {
                        loginResult.onFailure(5, "登录失败！");
                    }
                    e.printStackTrace();
                }
            }
        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.POST, "", null, params);
    }

    /**
     * 创建Account
     *
     * @param context
     * @param snsUser
     * @param userId
     * @param session
     * @param cmu
     * @param type
     * @return
     */
    private static Account createAndSaveAccount(Context context, MFSnsUser snsUser, String userId, String session, String cmu, int type) {
        // Despite its name this only builds the Account; the context is not used and nothing is
        // stored here.
        Account account = new Account();
        // 保存登录用户信息
        account.setSessionId(session);
        account.setUserId(userId);
        account.setDisplayName(snsUser.getNickname());
        account.setDescription(snsUser.getBrief());
        account.setPhotoUrl(snsUser.getIcons()[1]);
        // Third-party accounts carry an empty password.
        account.setPassword("");
        account.setType(type);
        account.setLoginTime(System.currentTimeMillis());
        return account;
    }

    /**
     * 获取用户显示名
     *
     * @param context
     * @return
     */
    public static String getUserName(Context context) {
        Account account = getLoginAccount(context);
        String name = "";
        if (account != null) {
            String displayName = account.getDisplayName();
            // A passport account, or one whose display name differs from the username, uses the
            // stored display name directly.
            if (account.getType() == PASSPORT
                    || !displayName.equals(account.getUsername())) {
                name = displayName;
            } else {
                // A display name equal to the username with a type-specific prefix is replaced by
                // the nickname from the SNS library, read with the number given for that type.
                if (account.getType() == TENCENT
                        && displayName.startsWith("qz")) {
                    MFSnsUser snsUser = MFSnsUtil.getOpenUser(context, 3);
                    if (snsUser != null) {
                        name = snsUser.getNickname();
                    }
                }
                if (account.getType() == WECHAT
                        && displayName.startsWith("wx")) {
                    MFSnsUser snsUser = MFSnsUtil.getOpenUser(context, 5);
                    if (snsUser != null) {
                        name = snsUser.getNickname();
                    }
                }
                if (account.getType() == SINA
                        && displayName.startsWith("sn")) {
                    MFSnsUser snsUser = MFSnsUtil.getOpenUser(context, 1);
                    if (snsUser != null) {
                        name = snsUser.getNickname();
                    }
                }

            }
            // Falls back to the stored nickName only when no name was found; otherwise the found
            // name, even if empty, is written back as nickName and saved, which also refreshes
            // loginTime.
            if(TextUtils.isEmpty(name)&&!TextUtils.isEmpty(account.getNickName())){
                name = account.getNickName();
            }else{
                account.setNickName(name);
                saveAccount(context,account);
            }
        }
        return name;
    }

    private static final String upload_head_url = JuInterface.ACCOUNT_UPLOAD_HEAR_URL;

    /**
     * Uploads the avatar by its source URL, authenticated by the session cookie.
     */
    private static void upLoadHead(Context context, String session, String srcUrl, final UploadHeadResult uploadResult) {
        // 使用接口上传头像
        Map<String, String> header = new HashMap<>();
        header.put("Cookie", EnvUtil.COMMON_SESSION_ID_IN_COOKIE + session);

        Map<String, String> params = new HashMap<>();
        params.put("srcURL", srcUrl);
        HttpManager.getInstance().asyncRequest(upload_head_url, new HttpCallBack() {
            @Override
            public void onFailure(int i, Exception e) {
                super.onFailure(i, e);
                // Failure and success both call done(), so the caller cannot tell whether the
                // upload happened.
                uploadResult.done();
            }

            @Override
            public void onResponse(Object o, HttpManager.PCResponse response) {
                super.onResponse(o, response);
                uploadResult.done();
            }
        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.POST, "", header, params);
    }

    private static final String sync_nickname_url = JuInterface.SYNC_NICKNAME_URL;

    /**
     * Sends the SNS nickname and, if present, the first icon URL, then finishes the login the same
     * way on success or failure.
     */
    private static void syncNicknameAndGetUserInfo(final Context context, final Account account, MFSnsUser snsUser, final LoginResult loginResult) {
        Map<String, String> params = new HashMap<>();
        params.put(EnvUtil.COMMON_SESSION_ID_IN_PARAMS, account.getSessionId());
        params.put("openName", snsUser.getNickname());
        // Guarded because the icon array may be null or empty; icons[0] is used here while the
        // avatar upload used icons[1].
        if (snsUser.getIcons() != null && snsUser.getIcons().length > 0) {
            params.put("logo_url", snsUser.getIcons()[0]);
        }
        HttpManager.getInstance().asyncRequest(sync_nickname_url, new HttpCallBack() {
            @Override
            public void onFailure(int i, Exception e) {
                super.onFailure(i, e);
                // Saving, checking the phone binding and reporting success happen in the same
                // order on both paths, so the login completes even if the sync request fails.
                AccountUtils.saveAccount(context, account);
                checkPhoneBind(context, null);
                if (loginResult != null) {
                    loginResult.onSuccess(account);
                }
            }

            @Override
            public void onResponse(Object o, HttpManager.PCResponse response) {
                super.onResponse(o, response);
                // The response body is not inspected; any reply counts as done.
                AccountUtils.saveAccount(context, account);
                checkPhoneBind(context,null);
                if (loginResult != null) {
                   loginResult.onSuccess(account);
                }
            }
        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.POST, "", null, params);
    }

    /**
     * Converts epoch milliseconds to an unpadded date in the device's default time zone.
     */
    public static String getDate(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);

        // Calendar.MONTH counts from 0, hence the +1; the fifth day of the third month produces
        // the year followed by -3-5.
        return calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
    }
}
