/*
 * Drives one-tap phone-number login through a single static PhoneNumberAuthHelper. init stores the
 * two protocol links and the debug flag, converts the screen size to dp, then starts an
 * environment check. A success with code 600024 triggers pre-fetching of the number, and a failure
 * marks the SDK unavailable. getToken later reuses the same auth helper and swaps in its own
 * listener. It configures the authorization page from getAuthUiConfig, requests a token, and
 * reports either the token or a switch to other login methods through OneKeyLoginTokenListener.
 * init must run before getToken, or the links are null and the screen sizes are zero.
 */
package com.alvarex.onekeylogin;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.ImageView;

import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;

import org.json.JSONException;
import org.json.JSONObject;

public final class OneKeyLoginHelper {

    /**
     * Timeout passed to accelerateLoginPage, 5000.
     */
    private static final int MAX_TIME = 5 * 1000;
    private static final String TAG = "OneKeyLoginHelper";

    /**
     * Static, so it outlives any caller; initSdk and getToken each create it when null and
     * otherwise only replace its listener.
     */
    private static PhoneNumberAuthHelper mPhoneNumberAuthHelper;
    private static OneKeyLoginHelper mInstance;

    private int screenWidthDp;
    private int screenHeightDp;
    private String privacyLink;
    private String serviceLink;
    private boolean isDebug = false;
    /**
     * Starts true so that getToken proceeds; only the environment-check failure sets it false, and
     * nothing sets it back.
     */
    private boolean sdkAvailable = true;
    /**
     * Reset at each getToken, updated from UI click events with code 700003, and passed to
     * toOtherLogin when the flow ends on a failure code.
     */
    private boolean isAllowProtocol = false;


    private OneKeyLoginHelper() {
    }

    /**
     * Lazily creates the one instance on first call; the private constructor leaves this as the
     * only way to obtain it.
     */
    public static OneKeyLoginHelper getInstance() {
        if (mInstance == null) {
            mInstance = new OneKeyLoginHelper();
        }
        return mInstance;
    }

    private OneKeyLoginHelper setPrivacyLink(String link) {
        privacyLink = link;
        return this;
    }

    private OneKeyLoginHelper setServiceLink(String link) {
        serviceLink = link;
        return this;
    }

    private OneKeyLoginHelper setDebug(boolean isDebug) {
        this.isDebug = isDebug;
        return this;
    }

    /**
     * app启动时准备就绪
     *
     * @param context     上下文
     * @param privacyLink 隐私协议链接
     * @param serviceLink 服务协议链接
     * @param isDebug     日志是否开启
     */
    public static void init(Context context, String privacyLink, String serviceLink, boolean isDebug) {
        // The links and debug flag are stored before initSdk runs, so its logging and any later
        // getAuthUiConfig call see them.
        OneKeyLoginHelper.getInstance()
                .setPrivacyLink(privacyLink)
                .setServiceLink(serviceLink)
                .setDebug(isDebug)
                .initSdk(context);
    }

    /**
     * 初始化sdk
     */
    private void initSdk(Context context) {
        // These dp sizes position the privacy alert in getAuthUiConfig; for example, 1080 x 2340
        // px at density 3.0 gives 360 x 780 dp.
        screenHeightDp = AppUtils.px2dp(context, AppUtils.getPhoneHeightPixels(context));
        screenWidthDp = AppUtils.px2dp(context, AppUtils.getPhoneWidthPixels(context));

        TokenResultListener listener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String ret) {
                try {
                    if (isDebug) {
                        Log.d(TAG, "checkEnvAvailable：" + ret);
                    }
                    TokenRet tokenRet = TokenRet.fromJson(ret);
                    // Only code 600024 starts pre-fetching; other success codes are just logged.
                    if ("600024".equals(tokenRet.getCode())) {
                        accelerateLoginPage();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onTokenFailed(String ret) {
                // Once this is false, every later getToken call skips the auth page and reports
                // toOtherLogin(false).
                sdkAvailable = false;
                if (isDebug) {
                    Log.e(TAG, "checkEnvAvailable：" + ret);
                }
            }
        };

        // The environment check creates the helper with this listener, or attaches it to an
        // existing one, so the check's result arrives here.
        if (mPhoneNumberAuthHelper == null) {
            mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(context, listener);
        } else {
            mPhoneNumberAuthHelper.setAuthListener(listener);
        }
        mPhoneNumberAuthHelper.getReporter().setLoggerEnable(isDebug);
        mPhoneNumberAuthHelper.setAuthSDKInfo("YOUR_AUTH_SDK_INFO");
        //校验当前网络环境是否支持一键登录
        mPhoneNumberAuthHelper.checkEnvAvailable(2);

    }


    /**
     * 调取预取号功能
     */
    private void accelerateLoginPage() {
        // Guards against being called before any helper exists.
        if (mPhoneNumberAuthHelper == null) {
            return;
        }
        // Both outcomes are only logged when debugging; no state changes here.
        mPhoneNumberAuthHelper.accelerateLoginPage(MAX_TIME, new PreLoginResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                if (isDebug)
                    Log.e(TAG, "预取号成功: " + s);
            }

            @Override
            public void onTokenFailed(String s, String s1) {
                if (isDebug)
                    Log.e(TAG, "预取号失败：, " + s1);
            }
        });
    }


    /**
     * 设置呼起授权页的界面参数
     * @return 参数
     */
    private AuthUIConfig getAuthUiConfig() {
        // Builds the page from the links and dp sizes current at call time. The privacy alert is
        // 250 dp tall with offset screenHeightDp - 250, so on a 780 dp screen the offset is 530.
        // Its button is screenWidthDp - 80 wide, so 280 on a 360 dp screen.
        return new AuthUIConfig.Builder()
                .setLightColor(true)//深色状态栏
                .setBottomNavColor(Color.WHITE)
                .setNavHidden(true)//隐藏导航栏

                .setAuthPageActIn("bottom_fade_in", "bottom_fade_out")
                .setAuthPageActOut("bottom_fade_in", "bottom_fade_out")

                .setLogoImgPath("login_logo")
                .setLogoScaleType(ImageView.ScaleType.FIT_XY)
                .setLogoWidth(182)
                .setLogoHeight(83)
                .setLogoOffsetY(71)

                .setSloganHidden(true)

                .setNumberSizeDp(25)
                .setNumFieldOffsetY_B(307)

                .setLogBtnText("本机号码一键登录")
                .setLogBtnTextSizeDp(15)
                .setLogBtnWidth(278)
                .setLogBtnHeight(43)
                .setLogBtnBackgroundPath("shape_login_button_enable_bg")
                .setLogBtnOffsetY_B(245)

                .setCheckedImgPath("login_check")
                .setUncheckedImgPath("login_uncheck")

                .setAppPrivacyColor(Color.parseColor("#999999"), Color.parseColor("#0171D2"))
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setPrivacyTextSizeDp(11)
                .setPrivacyConectTexts(new String[]{"", ""})
                .setProtocolGravity(Gravity.START)
                .setPrivacyOffsetY_B(185)

                .setSwitchAccHidden(false)
                .setSwitchAccText("切换到其他方式 >")
                .setSwitchAccTextColor(Color.parseColor("#0171D2"))
                .setSwitchAccTextSizeDp(11)
                .setSwitchOffsetY_B(59)

                .setAppPrivacyOne("《用户使用协议》", serviceLink)
                .setAppPrivacyTwo("《隐私政策》", privacyLink)
                .setPrivacyBefore("我已阅读并同意")
                .setPrivacyEnd("，未注册手机号验证后自动登录")

                .setPrivacyOperatorIndex(2)

                .setLogBtnToastHidden(true)
                .setPrivacyAlertIsNeedAutoLogin(true)
                .setPrivacyAlertIsNeedShow(true)//弹窗
                .setPrivacyAlertMaskIsNeedShow(true)//暗遮罩层
                .setPrivacyAlertAlignment(Gravity.BOTTOM)//弹窗对齐方式
                .setPrivacyAlertWidth(screenWidthDp)//宽度
                .setPrivacyAlertHeight(250)//弹窗高度
                .setPrivacyAlertCornerRadiusArray(new int[]{24, 24, 4, 4})
                .setPrivacyAlertOffsetY(screenHeightDp - 250)
                .setPrivacyAlertBtnBackgroundImgPath("shape_login_button_enable_bg")
                .setPrivacyAlertBtnTextColor(Color.WHITE)
                .setPrivacyAlertBtnHeigth(42)
                .setPrivacyAlertBtnWidth(screenWidthDp - 80)
                .setPrivacyAlertTitleTypeface(Typeface.DEFAULT_BOLD)
                .setPrivacyAlertTitleTextSize(18)
                .setPrivacyAlertTitleAlignment(Gravity.CENTER)
                .setPrivacyAlertTitleContent("服务协议与隐私政策")
                .setPrivacyAlertTitleColor(Color.parseColor("#333333"))
                .setPrivacyAlertTitleOffsetY(24)
                .setPrivacyAlertBefore("为保障您的权益，请在使用前阅读并理解")
                .setPrivacyAlertEnd("，未注册手机号验证后自动登录")
                .setPrivacyAlertContentTextSize(14)
                .setPrivacyAlertContentAlignment(Gravity.START)
                .setPrivacyAlertContentBaseColor(Color.parseColor("#333333"))
                .setPrivacyAlertContentColor(Color.parseColor("#0171D2"))
                .setPrivacyAlertContentHorizontalMargin(29)
                .setPrivacyAlertContentVerticalMargin(24)
                .setPrivacyAlertCloseImagPath("ic_close")
                .setPrivacyAlertCloseScaleType(ImageView.ScaleType.FIT_CENTER)
                .setPrivacyAlertCloseImgWidth(23)
                .setPrivacyAlertCloseImgHeight(23)
                .create();
    }


    /**
     * 拉起授权页获取一键登录token
     *
     * @param context 上下文
     * @param listener 结果回调
     */
    public void getToken(Context context,  OneKeyLoginTokenListener listener) {
        // After a failed environment check, closes any open page and routes away with the checkbox
        // reported as unchecked, without requesting a token.
        if (!sdkAvailable) {
            closePage();
            listener.toOtherLogin(false);
            return;
        }

        // Cleared so that a checkbox state from an earlier page does not carry over.
        isAllowProtocol = false;

        TokenResultListener tokenListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                try {
                    TokenRet tokenRet = TokenRet.fromJson(s);
                    String code = tokenRet.getCode();
                    if (isDebug)
                        Log.d(TAG, "onTokenSuccess：" + code);
                    // Only 600000 delivers a token. The caller gets it before closePage detaches
                    // this listener, and other success codes are ignored.
                    if ("600000".equals(code)) {
                        String token = tokenRet.getToken();
                        listener.success(token);
                        closePage();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTokenFailed(String s) {
                // Every failure code closes the page; see the comment below for which ones also
                // reach the caller.
                TokenRet tokenRet = TokenRet.fromJson(s);
                String code = tokenRet.getCode();
                if (isDebug)
                    Log.d(TAG, "onTokenFailed：" + tokenRet.toJsonString());
                // 700000 only closes the page. Any other code, 700001 included, closes the page
                // and routes to other login methods with the last checkbox state.
                if (!"700000".equals(code)) {
                    closePage();
                    listener.toOtherLogin(isAllowProtocol);
                }
                if ("700000".equals(code)) {
                    closePage();
                }
            }
        };

        // Replacing the listener means later SDK results go to this flow rather than to the
        // environment-check listener from initSdk.
        if (mPhoneNumberAuthHelper == null) {
            mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(context, tokenListener);
        } else {
            mPhoneNumberAuthHelper.setAuthListener(tokenListener);
        }
        mPhoneNumberAuthHelper.setAuthSDKInfo("YOUR_AUTH_SDK_INFO");
        mPhoneNumberAuthHelper.prohibitUseUtdid();
        // The config is rebuilt on each call, so it reflects the current links and screen sizes.
        mPhoneNumberAuthHelper.setAuthUIConfig(getAuthUiConfig());
        // The token request uses a 5000 timeout, matching MAX_TIME.
        mPhoneNumberAuthHelper.getLoginToken(context, 5000);
        mPhoneNumberAuthHelper.setAuthPageUseDayLight(true);
        mPhoneNumberAuthHelper.keepAuthPageLandscapeFullSreen(true);
        // Tracks the protocol checkbox from UI click events, so that a later failure can report
        // whether the user had agreed.
        mPhoneNumberAuthHelper.setUIClickListener((code, context1, jsonObj) -> {
            JSONObject json;
            try {
                // An empty payload gives null and the event is dropped. An unparsable one becomes
                // an empty object, whose missing isChecked key reads as false.
                json = TextUtils.isEmpty(jsonObj) ? null : (new JSONObject(jsonObj));
            } catch (JSONException e) {
                json = new JSONObject();
            }
            if (json == null) return;
            if (isDebug)
                Log.d(TAG, code + "-setUIClickListener：" + json);
            // optBoolean returns false when the key is absent or not a boolean.
            final boolean isChecked = json.optBoolean("isChecked");
            // 记录用户是否勾选了协议
            if ("700003".equals(code)) {
                isAllowProtocol = isChecked;
            }
        });
    }

    /**
     * 关闭授权页
     */
    private void closePage() {
        // Nothing to close if no helper was ever created.
        if (mPhoneNumberAuthHelper == null) {
            return;
        }
        // The listener is detached before the loading view is hidden and the page is quit. initSdk
        // and getToken each attach a new one on their next call.
        mPhoneNumberAuthHelper.setAuthListener(null);
        mPhoneNumberAuthHelper.hideLoginLoading();
        mPhoneNumberAuthHelper.quitLoginPage();
    }
}
