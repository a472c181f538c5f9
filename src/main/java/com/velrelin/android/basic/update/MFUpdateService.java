/*
 * Two separate uses share this class. The static check method runs a version lookup on a new
 * thread and hands the outcome to the listener on the Activity's main thread, showing a dialog
 * when the server reports a higher version code. The Service side, started with an Intent, only
 * queues an APK download with the system DownloadManager and stops at once; check itself does not
 * start it.
 */
package com.velrelin.android.basic.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;

import cn.com.fentara.android.browser.utils.EnvUtil;

import com.velrelin.android.basic.Mofang;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 魔方应用内更新。
 * check：在后台线程 GET 版本服务 ?app_key=&amp;channel=&amp;os=android&amp;version_code=（本机版本号），答
 * {"status":0,"versionCode","versionName","updateInfo","downloadUrl"}；版本号比本机新回调 onDetectedNewVersion
 * 并弹出更新提示（「立即更新」回调 onPerformUpdate），否则 onDetectedNothing，请求失败 onFailed，最后 onFinish，
 * 都在 activity 的主线程上。
 * 作为 Service 启动时（extras：appNameID、versionCode、downloadUrl），用系统 DownloadManager 把安装包下载到
 * 应用外部 files/Download 目录，下载完成的通知点开即可安装。
 */
public class MFUpdateService extends Service {

    /**
     * Base address of the version service, passed through EnvUtil.getTargetUrl once when the class
     * loads.
     */
    private static final String URL = EnvUtil.getTargetUrl("http://mrobot.pconline.com.cn/mofang/update");

    public static void check(final Activity activity, final MFUpdateListener listener, boolean isManual) {
        // Without a listener there is nothing to report to, so no request is made.
        if (listener == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject json = null;
                // Stays 0 if reading the package info fails; that failure is caught below and ends
                // as onFailed.
                int current = 0;
                try {
                    // The installed versionCode is both sent to the server and compared with its
                    // answer.
                    current = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
                    HttpURLConnection conn = (HttpURLConnection) new URL(URL + "?app_key=" + Uri.encode(Mofang.getAppKey(activity))
                            + "&channel=" + Uri.encode(Mofang.getChannel(activity)) + "&os=android&version_code=" + current).openConnection();
                    try {
                        conn.setConnectTimeout(15000);
                        conn.setReadTimeout(15000);
                        // Only an exact 200 reply is read; any other status leaves json null,
                        // which ends as onFailed.
                        if (conn.getResponseCode() == 200) {
                            InputStream in = conn.getInputStream();
                            ByteArrayOutputStream out = new ByteArrayOutputStream();
                            try {
                                byte[] buf = new byte[4096];
                                for (int n; (n = in.read(buf)) > 0; ) {
                                    out.write(buf, 0, n);
                                }
                            } finally {
                                in.close();
                            }
                            // A body that is not JSON throws here and is caught below, also ending
                            // as onFailed.
                            json = new JSONObject(out.toString("UTF-8"));
                        }
                    } finally {
                        conn.disconnect();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Accepted only with status 0; a missing status reads as -1 and counts as a
                // failure.
                final JSONObject result = json != null && json.optInt("status", -1) == 0 ? json : null;
                // Copied into a final local so the main-thread Runnable can capture it.
                final int installed = current;
                // Callbacks and the dialog need the main thread; if the Activity is finishing by
                // then the callbacks still run but prompt shows nothing.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result == null) {
                            listener.onFailed(activity);
                        } else if (result.optInt("versionCode") > installed) {
                            listener.onDetectedNewVersion(activity, result.optInt("versionCode"), result.optString("versionName"),
                                    result.optString("updateInfo"), result.optString("downloadUrl"));
                            prompt(activity, listener, result.optInt("versionCode"), result.optString("versionName"),
                                    result.optString("updateInfo"), result.optString("downloadUrl"));
                        } else {
                            listener.onDetectedNothing(activity);
                        }
                        // Runs after each of the three outcomes.
                        listener.onFinish();
                    }
                });
            }
        }).start();
    }

    /** 发现新版本的提示：「立即更新」交给 listener.onPerformUpdate（下载），「以后再说」只关掉提示。 */
    private static void prompt(final Activity activity, final MFUpdateListener listener, final int version,
                               final String versionName, final String updateInfo, final String downloadUrl) {
        // A finishing Activity's window is going away, so no dialog is attached to it.
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + versionName)
                .setMessage(updateInfo)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onPerformUpdate(activity, version, versionName, updateInfo, downloadUrl);
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // intent can be null when the system restarts the Service; then, or with no downloadUrl,
        // nothing is queued.
        String url = intent == null ? null : intent.getStringExtra("downloadUrl");
        if (url != null && url.length() > 0) {
            int appNameId = intent.getIntExtra("appNameID", 0);
            int versionCode = intent.getIntExtra("versionCode", 0);
            // appNameID is a string resource ID used as the download title; 0 falls back to the
            // package name.
            String name = appNameId != 0 ? getString(appNameId) : getPackageName();
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setTitle(name);
            request.setMimeType("application/vnd.android.package-archive");
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // Saved in the app's external files Download folder as package name, underscore,
            // version code and .apk, e.g. versionCode 121 gives a name ending _121.apk; a missing
            // versionCode gives _0.
            request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS,
                    getPackageName() + "_" + versionCode + ".apk");
            // enqueue hands the download to the system, so it continues after this Service stops.
            DownloadManager dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            dm.enqueue(request);
        }
        // Stops right after queuing; stopSelf(startId) does not stop the Service if a newer start
        // request has arrived.
        stopSelf(startId);
        // If the process is killed the Service is not recreated.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so clients cannot bind to this Service.
        return null;
    }
}
