/*
 * Wraps runtime permission requests. If everything is already granted, the listener is called at
 * once. Otherwise the listener and request code are kept in static fields and the system request
 * is made. The host Activity must forward its onRequestPermissionsResult here, where the stored
 * pair is matched, cleared and resolved. Only one pending request is tracked, so a second request
 * before the result arrives replaces the first listener.
 */
package com.alvarex.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * 运行时权限工具：检查权限、申请权限并把结果回调给 OnPermissionListener，
 * 被拒绝后提示去系统设置里打开。
 * 申请结果需要宿主 Activity 在 onRequestPermissionsResult 中转给本类。
 */
public class PermissionUtils {

    /**
     * 权限申请结果回调
     */
    public interface OnPermissionListener {
        void onPermissionGranted();

        void onPermissionDenied();
    }

    /**
     * -1 marks that no request is pending.
     */
    private static int sRequestCode = -1;
    private static OnPermissionListener sListener;

    /**
     * 所有权限都已授予时返回 true
     */
    public static boolean checkPermissions(Context context, String... permissions) {
        // An empty permissions array counts as all granted and returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 申请权限：已全部授予时直接回调 onPermissionGranted，否则向系统申请，结果在 onRequestPermissionsResult 中回调
     */
    public static void requestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                OnPermissionListener listener) {
        if (checkPermissions(activity, permissions)) {
            // The listener may be null. A granted check then returns quietly, and a denied one
            // still sends the system request.
            if (listener != null) {
                listener.onPermissionGranted();
            }
            return;
        }
        sRequestCode = requestCode;
        sListener = listener;
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * 由宿主 Activity 的 onRequestPermissionsResult 调用；只处理本类发起的申请
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for other request codes, or results arriving after the pending state was
        // cleared, are ignored.
        if (requestCode != sRequestCode || sListener == null) {
            return;
        }
        OnPermissionListener listener = sListener;
        // Cleared before the callback so that a listener starting a new request from inside it is
        // not wiped afterwards.
        sListener = null;
        sRequestCode = -1;
        // An empty result array, which the platform delivers when the request is interrupted,
        // counts as denied.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        if (granted) {
            listener.onPermissionGranted();
        } else {
            listener.onPermissionDenied();
        }
    }

    /**
     * 权限被拒绝后的提示框，可跳到本应用的系统设置页
     */
    public static void showTipsDialog(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle("提示信息")
                .setMessage("当前应用缺少必要权限，部分功能暂时无法使用。如需使用，请在“设置”-“权限”中打开所需权限。")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The package: URI opens this app's own details page in system settings.
                        // NEW_TASK lets the start work from a context that is not an Activity.
                        intent.setData(Uri.parse("package:" + context.getPackageName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                })
                .show();
    }
}
