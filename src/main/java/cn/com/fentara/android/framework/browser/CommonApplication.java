package cn.com.fentara.android.framework.browser;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * Application base class. onCreate fills the static screen and version fields for the rest of
 * the app. Subclasses name the app's URL scheme and sd-card folder in their constructor.
 */
public class CommonApplication extends Application {

    /** 屏幕宽度（像素） */
    public static int screenWidth;
    /** 屏幕高度（像素） */
    public static int screenHeight;
    /** 屏幕密度 */
    public static float density;
    /** 状态栏高度（像素），取不到时为 0 */
    public static int statusBarHeight;
    /** 内部版本号 */
    public static int versionCode;
    /** 外部版本号 */
    public static String versionName;
    /** 包名 */
    public static String packageName;
    /** 应用的 URL scheme，例如 "xxx" 对应 xxx:// 链接 */
    public static String schema;
    /** sd 卡上的应用目录名 */
    public static String sdName;

    @Override
    public void onCreate() {
        super.onCreate();
        packageName = getPackageName();
        try {
            PackageInfo info = getPackageManager().getPackageInfo(packageName, 0);
            versionName = info.versionName;
            versionCode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                    ? (int) info.getLongVersionCode() : info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        density = metrics.density;

        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    protected void setSchema(String schema) {
        CommonApplication.schema = schema;
    }

    protected void setSdName(String sdName) {
        CommonApplication.sdName = sdName;
    }
}
