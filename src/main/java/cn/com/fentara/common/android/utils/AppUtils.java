/*
 * Static helpers that answer questions about this app and the device through Android system
 * services. They cover its version, its running task, overlay permission, other installed apps,
 * the SIM carrier and Wi-Fi state. The methods share no state; the only stored value is the
 * version that isFirstIn saves through PreferencesUtils under a fixed preference name and key.
 * getShowVersionName finds the Application by reflection; the other methods take a Context.
 */
package cn.com.fentara.common.android.utils;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.List;

/**
 * 应用相关工具类：本应用的版本、运行状态和悬浮窗权限，其他应用是否安装及启动，运营商和网络信息。
 */
public class AppUtils {

    private static final String FIRST_IN_PRE = "app_first_in";
    private static final String FIRST_IN_KEY = "version_code";

    /**
     * 本应用 AndroidManifest 中的 versionName。取不到应用对象或包信息时返回空串。
     */
    public static String getShowVersionName() {
        // The Application comes from getApplication, so no Context is needed; if that lookup
        // fails, the result is an empty string.
        Context context = getApplication();
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 当前进程的 Application。本方法不带 Context 参数，只能经 ActivityThread.currentApplication() 取得。
     */
    private static Context getApplication() {
        try {
            // ActivityThread is not part of the public SDK, so its static currentApplication is
            // reached by reflection. Any reflective failure is logged and gives null.
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 当前版本是否第一次进入：记录的版本号与当前 versionCode 不同时返回 true，并记下当前版本号，
     * 之后再调用返回 false。
     */
    public static boolean isFirstIn(Context context) {
        int versionCode;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package info cannot be read, the method reports "not first in".
            e.printStackTrace();
            return false;
        }
        // -1 is passed as the default when nothing is stored. Example: saved 12 and current 13
        // gives true and stores 13; the next call sees 13 and gives false.
        int saved = PreferencesUtils.getPreference(context, FIRST_IN_PRE, FIRST_IN_KEY, -1);
        if (saved == versionCode) {
            return false;
        }
        PreferencesUtils.setPreferences(context, FIRST_IN_PRE, FIRST_IN_KEY, versionCode);
        return true;
    }

    /**
     * 本应用是否有界面在运行：本应用的任务栈中至少有一个 Activity
     */
    public static boolean isRunning(Context context) {
        ActivityManager.RunningTaskInfo task = getTopTask(context);
        return task != null && task.numActivities > 0;
    }

    /**
     * 本应用任务栈顶 Activity 的类名，没有任务时返回 null
     */
    public static String getTopActivity(Context context) {
        ActivityManager.RunningTaskInfo task = getTopTask(context);
        if (task == null) {
            return null;
        }
        ComponentName top = task.topActivity;
        return top == null ? null : top.getClassName();
    }

    /**
     * 最近的属于本应用的任务（新系统上 getRunningTasks 只返回调用者自己的任务）
     */
    private static ActivityManager.RunningTaskInfo getTopTask(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }
        // Integer.MAX_VALUE asks for every task the system will return. The list is ordered most
        // recent first, so the loop's first match whose base activity is in this package is the
        // most recent such task.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(Integer.MAX_VALUE);
        if (tasks == null) {
            return null;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningTaskInfo task : tasks) {
            if (task.baseActivity != null && packageName.equals(task.baseActivity.getPackageName())) {
                return task;
            }
        }
        return null;
    }

    /**
     * 是否已允许本应用显示悬浮窗（AppOps 的 SYSTEM_ALERT_WINDOW）。Android 6.0 以下安装即授予，返回 true。
     */
    public static boolean getAppOps(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (appOps == null) {
            // Without the AppOps service, the overlay setting is read directly.
            return Settings.canDrawOverlays(context);
        }
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW,
                android.os.Process.myUid(), context.getPackageName());
        // MODE_DEFAULT defers to the permission state, so Settings.canDrawOverlays decides. Any
        // other mode counts as allowed only when it is MODE_ALLOWED.
        if (mode == AppOpsManager.MODE_DEFAULT) {
            return Settings.canDrawOverlays(context);
        }
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    /**
     * 是否安装了包名为 packageName 的应用
     */
    public static boolean isExistApp(Context context, String packageName) {
        if (packageName == null || packageName.length() == 0) {
            return false;
        }
        try {
            // Only whether the lookup succeeds matters; NameNotFoundException means the app is not
            // installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * packageName 是否就是本应用
     */
    public static boolean isCurrentAppPackage(Context context, String packageName) {
        // A null packageName gives false, because equals is called on this app's own name.
        return context.getPackageName().equals(packageName);
    }

    /**
     * 用启动 Intent 打开包名为 packageName 的应用，没有启动入口时不做任何事
     */
    public static void startApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return;
        }
        // NEW_TASK lets the launch work from a Context that is not an Activity, such as the
        // Application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 当前活动网络是否是 WIFI
     */
    public static boolean isWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Only a connected active network of type WIFI counts; no network, or a missing service,
        // gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * SIM 卡运营商名称，如“中国移动”，没有 SIM 卡时为空串
     */
    public static String getCarrierName(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing telephony service and a null name both become an empty string.
        String name = tm == null ? null : tm.getSimOperatorName();
        return name == null ? "" : name;
    }

    /**
     * SIM 卡运营商编号 MCC+MNC，如 "46000"，没有 SIM 卡时为空串
     */
    public static String getCarrierNo(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String no = tm == null ? null : tm.getSimOperator();
        return no == null ? "" : no;
    }

    /**
     * 按 URI 规则编码（空格为 %20），null 返回空串
     */
    public static String uriEncode(String s) {
        // Example: "a b" becomes "a%20b", while URLEncoder would give "a+b".
        return s == null ? "" : Uri.encode(s);
    }
}
