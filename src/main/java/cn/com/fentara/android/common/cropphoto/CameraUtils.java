/*
 * Launches the system camera or the gallery picker for a result. Both requests go through one
 * helper that starts the activity for a result and shows a short toast when no installed app
 * handles the intent. Results arrive in the calling activity's onActivityResult under the given
 * requestCode.
 */
package cn.com.fentara.android.common.cropphoto;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

/**
 * 调起系统相机拍照、系统相册选图，结果回到调用方 Activity 的 onActivityResult。
 */
public class CameraUtils {

    /**
     * 拍照，照片写入 output（由 CropPhotoUtils.getOutputMediaFileUri / getOutputContentFileUri 给出）。
     */
    public static void startCamera(Activity activity, int requestCode, Uri output) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT set, the camera app writes the photo to this URI.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // content:// 地址（FileProvider）须授予相机写权限
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(activity, intent, requestCode, "没有可用的相机");
    }

    /**
     * 从相册选一张图片，结果 Intent 的 data 为所选图片的 Uri。
     */
    public static void getLocalImage(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        // ACTION_PICK over the external images collection, limited to image MIME types.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        start(activity, intent, requestCode, "没有可用的相册");
    }

    private static void start(Activity activity, Intent intent, int requestCode, String noAppMessage) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, noAppMessage, Toast.LENGTH_SHORT).show();
        }
    }
}
