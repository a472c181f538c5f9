/*
 * Drives client login through one shared session: SSOLogin stores the context, platform number and
 * listener, then dispatches to a per-platform flow. For Weibo, QQ and WeiXin, SDK callbacks either
 * call fail or start a worker thread that fetches the profile and calls finishLogin, which saves
 * it and posts success through mainHandler. The RenRen web flow instead reports through a listener
 * given to MFSnsOAuthActivity. Later SDK callbacks read the session fields, so a new SSOLogin
 * before one finishes sends the earlier result to the new listener.
 */
package com.velrelin.android.develop.sns;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.SdkListener;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import com.velrelin.android.develop.sns.activity.MFSnsOAuthActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开放平台客户端授权登录（SSO）。平台编号：1 新浪微博，2 腾讯微博，3 QQ空间，4 人人网（网页授权），5 微信。
 * 授权成功后用户资料保存到 "platforms" 的 "platform"+编号（MFSnsUtil 读取），再回调 MFSnsAuthListener。
 * 发起授权的 Activity 须把 onActivityResult 转给本对象；微信的授权结果由 wxapi 回调界面交给
 * getInstance().handleWeiXinResp。
 */
public class MFSnsSSOLogin {
    /**
     * Permissions requested from Weibo, passed to AuthInfo as one comma-separated scope string.
     */
    private static final String SINA_SCOPE = "email,direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
            + "follow_app_official_microblog,invitation_write";

    /**
     * 微博 SDK 接口实例，分享（MFSnsUtil）与登录共用；首次使用时创建。
     */
    public static IWBAPI mWBAPI;

    /**
     * handleWeiXinResp acts only on an instance whose stored platform is 5, so a WeiXin response
     * must reach the same instance that started the login.
     */
    private static MFSnsSSOLogin instance;

    /**
     * Listener callbacks are posted here because finishLogin and fail may run on worker or SDK
     * threads.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Session state of the current login, overwritten by each SSOLogin and read later by SDK
     * callbacks, onActivityResult and handleWeiXinResp.
     */
    private Context context;
    private int platform;
    private MFSnsAuthListener listener;
    /**
     * QQ SDK listener of the running login; onActivityResult must hand this same object to
     * Tencent.onActivityResultData.
     */
    private IUiListener qqListener;

    /**
     * synchronized keeps two threads from each creating an instance.
     */
    public static synchronized MFSnsSSOLogin getInstance() {
        if (instance == null) {
            instance = new MFSnsSSOLogin();
        }
        return instance;
    }

    public MFSnsSSOLogin() {
    }

    /**
     * 发起授权。context 须为 Activity（客户端授权要从它启动）。
     */
    public void SSOLogin(Context context, int platform, MFSnsAuthListener listener) {
        this.context = context;
        this.platform = platform;
        this.listener = listener;
        // Cleared first so onActivityResult ignores QQ results unless loginTencent sets a new
        // listener.
        this.qqListener = null;
        switch (platform) {
            case 1:
                loginSina();
                break;
            case 2:
            case 3:
                loginTencent();
                break;
            case 4:
                loginWeb();
                break;
            case 5:
                loginWeiXin();
                break;
            default:
                // Unknown numbers become a failure callback on the main thread rather than an
                // exception.
                fail("不支持的平台");
                break;
        }
    }

    /**
     * 把发起授权的 Activity 收到的结果交给对应平台的 SDK。
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are routed by the stored platform, not by requestCode. The Weibo path also needs
        // the stored context to be the Activity.
        if (platform == 1 && mWBAPI != null && context instanceof Activity) {
            mWBAPI.authorizeCallback((Activity) context, requestCode, resultCode, data);
        } else if ((platform == 2 || platform == 3) && qqListener != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
        }
    }

    /**
     * 微信授权结果（SendAuth.Resp），由应用的 wxapi 回调界面转入；不是授权结果或没有进行中的微信授权时忽略。
     */
    public void handleWeiXinResp(BaseResp resp) {
        // Ignores responses of other types, such as share results, and any response arriving when
        // the last SSOLogin was for another platform.
        if (platform != 5 || listener == null || !(resp instanceof SendAuth.Resp)) {
            return;
        }
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            final String code = ((SendAuth.Resp) resp).code;
            // The code exchange and profile fetch run on a new thread; finishLogin posts the
            // outcome back to the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    JSONObject user = fetchWeiXinUser(code);
                    finishLogin(user, 5);
                }
            }).start();
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            fail("取消授权");
        } else {
            fail("授权失败");
        }
    }

    // ===================新浪微博=======================//

    private void loginSina() {
        // Weibo authorization is started from an Activity, so a plain Context fails at once.
        if (!(context instanceof Activity)) {
            fail("授权失败");
            return;
        }
        final Activity activity = (Activity) context;
        // The static API object is registered once; later logins reuse it and go straight to
        // authorize.
        if (mWBAPI == null) {
            mWBAPI = WBAPIFactory.createWBAPI(activity.getApplicationContext());
            AuthInfo authInfo = new AuthInfo(activity, MFSnsConfig.CONSUMER_KEY_SINA,
                    MFSnsConfig.CONSUMER_REDIRECT_URL_SINA, SINA_SCOPE);
            mWBAPI.registerApp(activity, authInfo, new SdkListener() {
                @Override
                public void onInitSuccess() {
                    // Authorization waits for registerApp's success callback.
                    authorizeSina(activity);
                }

                @Override
                public void onInitFailure(Exception e) {
                    // Dropping the instance makes the next loginSina create and register a new
                    // one.
                    mWBAPI = null;
                    fail("微博初始化失败");
                }
            });
        } else {
            authorizeSina(activity);
        }
    }

    private void authorizeSina(Activity activity) {
        mWBAPI.authorize(activity, new WbAuthListener() {
            // Converts the SDK's absolute expiry in ms to seconds from now: 7,200,000 ms ahead
            // gives "7200", and a past time is clamped to "0". The profile is then fetched on a
            // worker thread.
            @Override
            public void onComplete(final Oauth2AccessToken token) {
                // expires_in is stored in seconds from now, like the other platforms.
                final String expiresIn = String.valueOf(
                        Math.max(0, (token.getExpiresTime() - System.currentTimeMillis()) / 1000));
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject user = SinaOauth.fetchUser(token.getAccessToken(), token.getUid(), expiresIn);
                        finishLogin(user, 1);
                    }
                }).start();
            }

            @Override
            public void onError(UiError error) {
                // The SDK's message is passed on when present; otherwise a generic failure text is
                // used.
                fail(error == null || error.errorMessage == null ? "授权失败" : error.errorMessage);
            }

            @Override
            public void onCancel() {
                fail("取消授权");
            }
        });
    }

    // ===================QQ=======================//

    private void loginTencent() {
        if (!(context instanceof Activity)) {
            fail("授权失败");
            return;
        }
        // A new Tencent instance is created for each login with the app id from MFSnsConfig.
        Tencent tencent = Tencent.createInstance(MFSnsConfig.CONSUMER_KEY_TECENT, context.getApplicationContext());
        // Kept in the field, not only passed to login, so onActivityResult can forward results to
        // it.
        qqListener = new IUiListener() {
            @Override
            public void onComplete(Object response) {
                if (!(response instanceof JSONObject)) {
                    fail("授权失败");
                    return;
                }
                JSONObject jo = (JSONObject) response;
                final String accessToken = jo.optString("access_token");
                final String openId = jo.optString("openid");
                final String expiresIn = jo.optString("expires_in");
                // optString returns "" for missing keys, so a reply without token or openid fails;
                // expires_in may still be empty.
                if (accessToken.equals("") || openId.equals("")) {
                    fail("授权失败");
                    return;
                }
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject user = TencentOauth.fetchUser(accessToken, openId, expiresIn);
                        // Platforms 2 and 3 both log in through loginTencent, so one profile is
                        // stored under both numbers.
                        finishLogin(user, 2, 3);
                    }
                }).start();
            }

            @Override
            public void onError(com.tencent.tauth.UiError error) {
                fail(error == null || error.errorMessage == null ? "授权失败" : error.errorMessage);
            }

            @Override
            public void onCancel() {
                fail("取消授权");
            }
        };
        // "all" is the scope string passed to the QQ login.
        tencent.login((Activity) context, "all", qqListener);
    }

    // ===================人人网（网页授权）=======================//

    private void loginWeb() {
        // The listener and context are captured now, so a later SSOLogin does not redirect this
        // web login's result.
        final MFSnsAuthListener target = listener;
        final Context origin = context;
        // The listener reaches MFSnsOAuthActivity through its static setAuthListener rather than
        // the Intent.
        MFSnsOAuthActivity.setAuthListener(new MFSnsAuthListener() {
            @Override
            public void onSucceeded(Context oauthContext, MFSnsUser user) {
                // The web screen does not close itself.
                if (oauthContext instanceof Activity) {
                    ((Activity) oauthContext).finish();
                }
                if (target != null) {
                    // Callers get the context that started the login, not the web screen's.
                    target.onSucceeded(origin, user);
                }
            }

            @Override
            public void onFail(Context oauthContext, String message) {
                if (target != null) {
                    target.onFail(origin, message);
                }
            }
        });
        Intent intent = new Intent(context, MFSnsOAuthActivity.class);
        intent.putExtra("platform", platform);
        if (!(context instanceof Activity)) {
            // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // ===================微信=======================//

    private void loginWeiXin() {
        // The app id is registered on each login, and a missing WeiXin app is reported before any
        // request is built.
        IWXAPI api = WXAPIFactory.createWXAPI(context, MFSnsConfig.CONSUMER_WEIXIN_APPID, true);
        api.registerApp(MFSnsConfig.CONSUMER_WEIXIN_APPID);
        if (!api.isWXAppInstalled()) {
            fail("您尚未安装微信");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The current time in ms makes the state value differ per request.
        req.state = "mfsns_login_" + System.currentTimeMillis();
        // sendReq returning false means the request could not be handed to WeiXin; otherwise the
        // result arrives later through handleWeiXinResp.
        if (!api.sendReq(req)) {
            fail("授权失败");
        }
    }

    /**
     * 用授权 code 换 access_token，再取用户资料；任一步失败返回 null。在子线程调用。
     */
    private JSONObject fetchWeiXinUser(String code) {
        try {
            // Exchanges the one-time code for access_token and openid. Only the code is
            // URL-encoded; the app id and secret are inserted as configured.
            String tokenResult = MFSnsHttpUtil.httpGet("https://api.weixin.qq.com/sns/oauth2/access_token",
                    "appid=" + MFSnsConfig.CONSUMER_WEIXIN_APPID + "&secret=" + MFSnsConfig.CONSUMER_WEIXIN_SECRET
                            + "&code=" + SinaOauth.encode(code) + "&grant_type=authorization_code");
            JSONObject token = new JSONObject(tokenResult);
            String accessToken = token.optString("access_token");
            String openId = token.optString("openid");
            // An error reply lacks access_token or openid, so optString yields "" and the login
            // fails.
            if (accessToken.equals("") || openId.equals("")) {
                return null;
            }
            // MFSnsUtil.getUserInfo is asked for the platform 5 profile; an errcode other than 0
            // in it counts as failure.
            JSONObject info = new JSONObject(MFSnsUtil.getUserInfo(5, accessToken, openId));
            if (info.has("errcode") && info.optInt("errcode") != 0) {
                return null;
            }
            int sex = info.optInt("sex");
            String headimgurl = info.optString("headimgurl");
            JSONObject user = new JSONObject();
            user.put("access_token", accessToken);
            user.put("refresh_token", token.optString("refresh_token"));
            user.put("openid", openId);
            // unionid comes from the profile when present, otherwise from the token reply, which
            // gives "" if neither has it.
            user.put("unionid", info.has("unionid") ? info.optString("unionid") : token.optString("unionid"));
            user.put("nickname", info.optString("nickname"));
            user.put("brief", "");
            // Sex 1 becomes "m" and 2 becomes "f". Anything else, including a missing field read
            // as 0, becomes "".
            user.put("gender", sex == 1 ? "m" : (sex == 2 ? "f" : ""));
            user.put("icon_50", headimgurl);
            user.put("icon_180", headimgurl);
            user.put("expires_in", token.optString("expires_in"));
            return user;
        } catch (Exception e) {
            // Malformed JSON, an IOException from httpGet or any other exception ends as null,
            // which finishLogin reports as a failure.
            e.printStackTrace();
            return null;
        }
    }

    // ===================公共=======================//

    /**
     * 保存用户后在主线程回调成功；user 为 null 时回调失败。
     */
    private void finishLogin(final JSONObject user, final int... platforms) {
        // A null user means the profile fetch failed, and nothing is saved.
        if (user == null) {
            fail("获取用户信息失败");
            return;
        }
        // Copies taken before posting, so the callback uses the listener and context current when
        // the fetch finished.
        final MFSnsAuthListener l = listener;
        final Context c = context;
        // Saving runs on the calling thread before the post, so the success callback can read the
        // stored user.
        saveUser(c, user, platforms);
        if (l == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Rebuilds the user from what was just saved under the first platform number; for
                // QQ that is 2.
                l.onSucceeded(c, MFSnsUtil.getOpenUser(c, platforms[0]));
            }
        });
    }

    private void fail(final String message) {
        // With no listener nobody is told; otherwise the message is delivered on the main thread
        // from any calling thread.
        final MFSnsAuthListener l = listener;
        final Context c = context;
        if (l == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                l.onFail(c, message);
            }
        });
    }

    /**
     * 写入 login_time 后把用户 JSON 存到 "platforms" 的每个 "platform"+编号，返回存入的 JSON 串。
     */
    static String saveUser(Context context, JSONObject user, int... platforms) {
        try {
            // Stamps the time in ms into the JSON before serialising, so every saved copy carries
            // it. A JSONException is printed and the user is saved without it.
            user.put("login_time", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = user.toString();
        SharedPreferences.Editor editor = context.getSharedPreferences("platforms", Context.MODE_PRIVATE).edit();
        // Every number gets the same JSON string, so QQ's two keys hold identical data.
        for (int p : platforms) {
            editor.putString("platform" + p, json);
        }
        // commit writes before returning, so the data is stored before finishLogin posts its
        // callback.
        editor.commit();
        return json;
    }
}
