package com.velrelin.android.basic.update;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;

/**
 * 魔方应用内更新。
 * check：调用方没有给出版本信息地址，无从检查，回调 onFailed 和 onFinish。
 * 作为 Service 启动时（extras：appNameID、versionCode、downloadUrl），用系统 DownloadManager 把安装包下载到
 * 应用外部 files/Download 目录，下载完成的通知点开即可安装。
 */
public class MFUpdateService extends Service {

    public static void check(Activity activity, MFUpdateListener listener, boolean isManual) {
        if (listener == null) {
            return;
        }
        listener.onFailed(activity);
        listener.onFinish();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String url = intent == null ? null : intent.getStringExtra("downloadUrl");
        if (url != null && url.length() > 0) {
            int appNameId = intent.getIntExtra("appNameID", 0);
            int versionCode = intent.getIntExtra("versionCode", 0);
            String name = appNameId != 0 ? getString(appNameId) : getPackageName();
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setTitle(name);
            request.setMimeType("application/vnd.android.package-archive");
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS,
                    getPackageName() + "_" + versionCode + ".apk");
            DownloadManager dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            dm.enqueue(request);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
