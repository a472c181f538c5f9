/*
 * Downloads the share image off the main thread and publishes whether it is cached through the
 * static MFSnsShare.imageDownDone flag, which onPostExecute sets on the main thread.
 */
package com.velrelin.android.develop.sns;

import android.content.Context;
import android.os.AsyncTask;

/**
 * 下载分享图片到缓存文件（MFSnsUtil.saveImage），完成后标记 MFSnsShare.imageDownDone，
 * 供 MFSnsShare 分享到微信时作缩略图。
 */
public class DownloadTask extends AsyncTask<String, Integer, Boolean> {
    private final Context context;

    public DownloadTask(Context context) {
        // Keeping the application context means the task holds no reference to a short-lived
        // activity.
        this.context = context.getApplicationContext();
    }

    @Override
    protected Boolean doInBackground(String... params) {
        // A missing or empty URL ends with false, which still sets imageDownDone to false.
        if (params == null || params.length == 0 || params[0] == null || params[0].isEmpty()) {
            return false;
        }
        MFSnsUtil.saveImage(context, params[0]);
        // saveImage records the URL only when the download wrote data.
        return MFSnsUtil.getCach(context, params[0]);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        MFSnsShare.imageDownDone = result;
    }
}
