/*
 * Bridge object added to a WebView so page JavaScript can call its @JavascriptInterface methods.
 * Most of them return device, app or account details as strings or booleans. gotoPage, getAppData
 * and changeMeta forward page requests to the JavaScriptsCallback the host assigns, while
 * gotoPageByName opens one web page itself. WebView runs these methods on its own background
 * thread, not the UI thread, so callback code that touches views must switch threads.
 */
package cn.com.fentara.common.android.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.JavascriptInterface;

import cn.com.fentara.android.browser.utils.AccountUtils;
import cn.com.fentara.android.browser.utils.IntentUtils;
import cn.com.fentara.android.browser.utils.ToastUtils;
import cn.com.fentara.android.common.config.Env;

import com.velrelin.android.basic.MFStatInfo;
import com.velrelin.android.basic.Mofang;
import com.alvarex.common.activity.WebViewActivity;
import com.alvarex.common.utils.PrivacyCollection;
import com.alvarex.config.JuInterface;
import com.alvarex.kotlin.app.main.MainActivity;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 实现和h5交互的接口类
 */
public class WebViewJavaScriptSInterface {
    private Context context;
    /**
     * Set by the host after construction; while it is null, the three forwarding methods do
     * nothing.
     */
    public JavaScriptsCallback javaScriptsCallback;

    // 是否登录
    @JavascriptInterface
    public boolean login() {
        if(context == null) return false;
        // 这里需要判断 是否登录
        return AccountUtils.isLogin(context);

    }

    // 获取Mofang的appkey
    @JavascriptInterface
    public String mofanAppkey() {
        if(context == null) return "";
        return Mofang.getAppKey(context);
    }
    // idfa
    @JavascriptInterface
    public String idfa() {
        return "";
    }
    // 获取设备的ID, 获取Mofang的deviceid
    @JavascriptInterface
    public String devId() {
        if(context == null) return "";
        return Mofang.getDevId(context);
    }
    // 获取平台
    @JavascriptInterface
    public String platform() {
        return Env.platform;
    }
    //获取sessionid
    @JavascriptInterface
    public String commonSessionId() {
        if(context == null) return "";

        // The session id is returned only for a logged-in account; otherwise the page gets "".
        if (AccountUtils.isLogin(context)) {

            return AccountUtils.getLoginAccount(context).getSessionId();
        }

        return "";
    }

    //是否是wifi
    @JavascriptInterface
    public boolean isWiFi() {
        if(context == null) return false;

        return AppUtils.isWifi(context);
    }

    //获取应用版本号
    @JavascriptInterface
    public String appVer() {
        // The version code is sent as a decimal string.
        return String.valueOf(Env.versionCode);
    }

    /**
     * 判断Android设备是否安装应用
     *
     * @param packageName 应用程序包名
     * @return true存在，false未安装
     */
    public boolean isExistApp(String packageName) {
        // Not annotated, so page script cannot call it; isInstallWX and isInstallQQ use it. It
        // collects every installed package name, with GET_UNINSTALLED_PACKAGES also listing
        // removed apps whose data remains, then tests membership, so a null or unknown name gives
        // false.
        PackageManager manager = context.getPackageManager();
        // 获取手机内所有应用
        List<PackageInfo> packlist = manager
                .getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
        List<String> pName = new ArrayList<>();

        // 用于将遍历到的包名存在此集合中
        for (PackageInfo packageInfo : packlist) {
            pName.add(packageInfo.packageName);
        }

        // 判断手机中是否安装某应用
        if (pName.contains(packageName)) {
            return true;
        } else {
            return false;
        }
    }

    //判断微信是否安装
    @JavascriptInterface
    public boolean isInstallWX() {
        if (isExistApp("com.tencent.mm")) {
            return true;
        }
        return false;
    }

    //判断QQ是否安装
    @JavascriptInterface
    public boolean isInstallQQ() {
        if (isExistApp("com.tencent.mobileqq")) {
            return true;
        }
        return false;
    }

    @JavascriptInterface
    public String systemVer() {
        return  android.os.Build.VERSION.RELEASE;
    }

    @JavascriptInterface
    public String appId() {
        return Env.packageName;
    }

    @JavascriptInterface
    public String model() {
        return android.os.Build.MODEL;
    }

    @JavascriptInterface
    public String carrier() {
        return AppUtils.getCarrierName(context);
    }

    /**
     * osVer, resolution, macAddr, imei and deviceId read stored values from MFStatInfo by key;
     * imei and deviceId use the same key and so return the same value.
     */
    @JavascriptInterface
    public String osVer() {
        return MFStatInfo.getString("os_ver", "");
    }

    @JavascriptInterface
    public String resolution() {
        return MFStatInfo.getString("resolution", "");
    }

    @JavascriptInterface
    public String macAddr() {
        return MFStatInfo.getString("mac_addr", "");
    }

    @JavascriptInterface
    public String carrierNo() {
        String carrier = AppUtils.getCarrierNo(context);
        if (!TextUtils.isEmpty(carrier) && carrier.length() > 6) {
            return carrier.substring(0, 5);
        } else {
            return carrier;
        }
    }

    @JavascriptInterface
    public String imei() {
        return MFStatInfo.getString("device_id", "");
    }

    @JavascriptInterface
    public String scale() {
        String scaleString = "";

        // Any exception, such as a null context, leaves the result as "". Otherwise the density is
        // sent as float text, for example "2.0" or "2.75".
        try {
            DisplayMetrics dm = new DisplayMetrics();
            float scale = context.getResources().getDisplayMetrics().density;
            scaleString = "" + scale;
        } catch (Exception e) {
        }

        return scaleString;
    }

    @JavascriptInterface
    public String deviceId() {
        return MFStatInfo.getString("device_id", "");
    }

    public interface JavaScriptsCallback {
        // 页面跳转，参数1为页面index
        void gotoPage(int index, boolean present);
        // 获取数据
        void getAppData(String data);
        // meta信息
        void changeMeta(String data);
    }

    public WebViewJavaScriptSInterface(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void gotoPage(int index, boolean present) {
        if (javaScriptsCallback != null) {
            javaScriptsCallback.gotoPage(index, present);
        }
    }

    @JavascriptInterface
    public void gotoPageByName(final String data, final boolean isLogin) {

        // The call is ignored silently when no main activity instance exists.
        if (MainActivity.Companion.getInstance() != null) {
            // Consent stored under "privacy"/"accept" is read as false when never set, and it is
            // checked before login. A user who has not agreed sees the consent message even when
            // logged in.
            boolean isAgree = PreferencesUtils.getPreference(MainActivity.Companion.getInstance(), "privacy", "accept", false);
            if (!isAgree) {
                ToastUtils.show(MainActivity.Companion.getInstance(), "当前未收集您的个人信息，请您阅读同意《隐私政策》和《用户协议》后登录查看。", 1);
                return;
            }
            if (!AccountUtils.isLogin()) {
                ToastUtils.show(MainActivity.Companion.getInstance(), "未登录，请您登录后查看", 1);
                return;
            }
            if (!TextUtils.isEmpty(data)) {
                try {
                    // The page sends the name URL-encoded. Only an exact decoded match of the
                    // personal-information list title opens a WebViewActivity whose url carries
                    // the current session id as token; any other name does nothing.
                    String s = URLDecoder.decode(data, "utf-8");
                    if (s.equals("个人信息收集清单")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", JuInterface.PERSON_INFO_COLLECT + "?appCode=PCJCZ&platform=android&token=" + AccountUtils.getSessionId());
                        IntentUtils.startActivity(MainActivity.Companion.getInstance(), WebViewActivity.class, bundle);
                    }
                } catch (Exception e) {
                    // A malformed encoding or a failure to start the activity is printed and
                    // swallowed, so the page receives no error.
                    e.printStackTrace();
                }
            }
        }

    }

    @JavascriptInterface
    public void getAppData(String data) {
        if (javaScriptsCallback != null) {
            javaScriptsCallback.getAppData(data);
        }
    }

    @JavascriptInterface
    public void changeMeta(String data) {
        if (javaScriptsCallback != null) {
            javaScriptsCallback.changeMeta(data);
        }
    }

    @JavascriptInterface
    public void pcPrivacyCollect(String data){
        // The page's data goes straight to PrivacyCollection.collect, with no context, consent or
        // login check.
        PrivacyCollection.collect(data);
    }
}
