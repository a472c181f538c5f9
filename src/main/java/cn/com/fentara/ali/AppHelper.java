/*
 * Package-manager and context helpers for AliHelper: an install check by package name and a walk
 * from any Context to its Activity.
 */
package cn.com.fentara.ali;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

final class AppHelper {

    /**
     * A missing package surfaces as NameNotFoundException, which is turned into false.
     */
    static Boolean isAppInstall(Context context, String packageName) {
        try {
            PackageInfo packageInfo = getPackageInfoCompat(context.getPackageManager(), packageName, 0);
            return packageInfo != null;
        } catch (PackageManager.NameNotFoundException ignore) {
        }
        return false;
    }

    private static PackageInfo getPackageInfoCompat(PackageManager pm,
                                                    String packageName,
                                                    int flags) throws PackageManager.NameNotFoundException {
        // From API 33 the PackageInfoFlags overload is used; older releases use the int overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return pm.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags));
        }
        return pm.getPackageInfo(packageName, 0);
    }

    /**
     * Follows the ContextWrapper base chain until an Activity appears. A context with no Activity
     * in its chain, such as the application context, ends the loop and yields null.
     */
    static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
