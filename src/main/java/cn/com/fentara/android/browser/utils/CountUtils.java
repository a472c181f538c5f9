/*
 * Reports a hit for a channel and url to the app counter endpoint as a POST whose response is not
 * used here. The overloads chain downward. The shortest fills in the device id from
 * JuInterface.DEVIEC_ID. The middle one reads the app key from the application's manifest
 * meta-data and the version from Env.strVersion. The last builds the query string and hands it to
 * HttpManager.
 */
package cn.com.fentara.android.browser.utils;

import android.content.pm.PackageManager;
import android.net.Uri;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.fentara.android.common.config.Env;

import com.alvarex.config.JuInterface;
import com.alvarex.kotlin.app.main.JCZApplication;

public class CountUtils {

    private static final String TAG = CountUtils.class.getSimpleName();

    public static void incCounterAsyn(int channel, String url) {
        incCounterAsyn(channel, url, JuInterface.DEVIEC_ID);
    }

    public static void incCounterAsyn(int channel, String url, String dev_id) {
        // A channel of zero or below means there is nothing to count, so no request is made.
        if (channel <= 0)
            return;
        // If the package lookup fails, the app key stays an empty string and the request is still
        // sent.
        String md = "";
        try {
            md = JCZApplication.Companion.getApplication().getPackageManager().getApplicationInfo(JCZApplication.Companion.getApplication().getPackageName(), PackageManager.GET_META_DATA).metaData.getString("MOFANG_APPKEY");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        incCounterAsyn(channel, url, dev_id, md, Env.strVersion);
    }

    public static void incCounterAsyn(int channel, String url, String dev_id, String appkey, String app_ver) {
        // The check is repeated because callers can call this overload directly.
        if (channel <= 0)
            return;

        // Only url is percent-encoded with Uri.encode. dev_id, appkey and app_ver are appended
        // exactly as given, so they must already be safe to put in a query string.
        String counterUrl = JuInterface.NEW_APP_COUNTER + "?channel=" + channel + "&url=" + Uri.encode(url) + "&dev_id="
                + dev_id + "&appkey=" + appkey + "&app_ver=" + app_ver;

        // Sent as POST with FORCE_NETWORK; this method uses nothing from the request afterwards.
        HttpManager.getInstance().asyncRequest(counterUrl, null, HttpManager.RequestType.FORCE_NETWORK,
                HttpManager.RequestMode.POST, "", null,null);

    }

}
