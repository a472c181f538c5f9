/*
 * Decides whether a share image must be fetched, and records in static MFSnsShare flags whether
 * the image is remote and whether it is ready.
 */
package com.velrelin.android.develop.sns;

import android.content.Context;

public class MFSnsShareUtil {
    public static transient boolean cancel = false;

    public static void setImage(Context context, String url) {
        String imageUrl = url;
        // Only addresses starting with "http" count as remote, which includes "https".
        if (imageUrl.startsWith("http")) {
            MFSnsShare.isHttpImage = true;
            // If the address matches the one saved under "imageUrl" in the "uploadImage"
            // preferences, the image is treated as ready and no download starts.
            if (!getCach(context, imageUrl)) {
                MFSnsShare.imageDownDone = false;
                cancel = true;
                new DownloadTask(context).execute(new String[]{imageUrl});
                return;
            }
            MFSnsShare.imageDownDone = true;
            return;
        }
        // Local paths are marked ready at once.
        MFSnsShare.isHttpImage = false;
        MFSnsShare.imageDownDone = true;
    }

    private static boolean getCach(Context context, String imageUrl) {
        if (imageUrl.equals(context.getSharedPreferences("uploadImage", Context.MODE_PRIVATE).getString("imageUrl", ""))) {
            return true;
        }
        return false;
    }
}
