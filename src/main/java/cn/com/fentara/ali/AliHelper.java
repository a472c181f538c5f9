/*
 * Wraps the trade SDK for the host app. asyncInit sets the SDK's debug logging, starts its
 * asynchronous setup and reports the outcome through an AliInitListener. The open methods hand a
 * URL to AlibcTrade.openByUrl inside the taobao or tmall client, using AppHelper for install
 * checks and the Activity lookup. openAli picks a client and delegates to openTaobao or openTmall,
 * which recheck installation themselves and can also be called directly.
 */
package cn.com.fentara.ali;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.trade.biz.AlibcTradeBiz;
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.alibaba.baichuan.trade.common.AlibcTradeCommon;

import java.util.HashMap;

public final class AliHelper {

    private final static String TAG = "AliHelper";

    // 是否安装淘宝
    public static boolean isInstallTaobao(Context context) {
        return AppHelper.isAppInstall(context, "com.taobao.taobao");
    }

    // 是否安装天猫
    public static boolean isInstallTmall(Context context) {
        return AppHelper.isAppInstall(context, "com.tmall.wireless");
    }

    // 初始化阿里SDK
    public static void asyncInit(Application application, Boolean isDebug, AliInitListener aliInitListener) {
        // Debug mode is switched on both SDK modules before asyncInit, so the setup itself already
        // runs with the chosen logging.
        if (isDebug) {
            AlibcTradeCommon.turnOnDebug();
            AlibcTradeBiz.turnOnDebug();
        } else {
            AlibcTradeCommon.turnOffDebug();
            AlibcTradeBiz.turnOffDebug();
        }
        // Returns at once; onSuccess or onFailure runs later, and a non-null listener gets true or
        // false. With a null listener the result is only logged, and only in debug mode.
        AlibcTradeSDK.asyncInit(application, new AlibcTradeInitCallback() {
            @Override
            public void onSuccess() {
                if (isDebug) {
                    Log.d(TAG, "SDK初始化成功");
                }
                if (aliInitListener != null) {
                    aliInitListener.initResult(true);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (isDebug) {
                    Log.e(TAG, "SDK初始化失败： code = " + code + ", msg = " + msg);
                }
                if (aliInitListener != null) {
                    aliInitListener.initResult(false);
                }

            }
        });

    }

    // 优先使用淘宝
    public static boolean openAli(Context context, String alibutrl) {
        boolean isInstallTaobao = isInstallTaobao(context);
        boolean isInstallTmall = isInstallTmall(context);

        // Taobao wins when both clients are present. With only tmall installed, the second check
        // is false and the call falls through to openTmall. With neither installed it returns
        // false without touching the SDK.
        if (!isInstallTaobao && !isInstallTmall) {
            return false;
        }
        if (isInstallTaobao) {
            return openTaobao(context, alibutrl);
        }

        return openTmall(context, alibutrl);
    }

    // 直接打开淘宝
    public static boolean openTaobao(Context context, String alibutrl) {
        if (!isInstallTaobao(context)) {
            return false;
        }

        // openByUrl needs an Activity, so a context whose wrapper chain holds none makes this
        // return false.
        Activity activity = AppHelper.findActivity(context);
        if (activity == null) {
            return false;
        }
        AlibcShowParams showParams = new AlibcShowParams(OpenType.Native);
        showParams.setClientType("taobao");
        // Native opening is requested, and this fail mode makes the SDK fall back to an H5 page
        // when the client can't be launched.
        showParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5);
        showParams.setBackUrl("alisdk://");

        String openUrl = alibutrl;
        AlibcTrade.openByUrl(activity, "trade", openUrl, null,
                new WebViewClient(), new WebChromeClient(),
                showParams, new AlibcTaokeParams("", "", ""), new HashMap<String, String>(), null);
        // True only means the request was handed to the SDK; the outcome of the open itself is not
        // reported back.
        return true;
    }

    // 直接打开天猫
    public static boolean openTmall(Context context, String alibutrl) {
        if (!isInstallTmall(context)) {
            return false;
        }
        Activity activity = AppHelper.findActivity(context);
        if (activity == null) {
            return false;
        }
        // Same setup as openTaobao except for the client type.
        AlibcShowParams showParams = new AlibcShowParams(OpenType.Native);
        showParams.setClientType("tmall");
        showParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5);
        showParams.setBackUrl("alisdk://");

        String openUrl = alibutrl;
        AlibcTrade.openByUrl(activity, "trade", openUrl, null,
                new WebViewClient(), new WebChromeClient(),
                showParams, new AlibcTaokeParams("", "", ""), new HashMap<String, String>(), null);
        return true;
    }


}
