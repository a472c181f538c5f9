/*
 * Starts activities with fixed enter and exit animations. startActivity and startActivityForResult
 * use right_fade_in, startActivityForResultBottomIn uses bottom_fade_in, and each pairs its enter
 * animation with sham_translate for the outgoing page. The Class-based methods build their Intent
 * through buildIntent, which attaches a non-null bundle as extras.
 */
package cn.com.fentara.android.browser.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alvarex.R;

/**
 * 页面跳转工具类：启动 Activity 并带上切换动画。普通跳转新页面从右侧滑入，BottomIn 从底部滑入，
 * 原页面用 sham_translate 原地不动（关闭时各页面自己做 right_fade_out / bottom_fade_out）。
 */
public class IntentUtils {

    /**
     * 启动 intent。context 是 Activity 时带右侧滑入动画，否则以新任务启动。
     */
    public static void startActivity(Context context, Intent intent) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.startActivity(intent);
            // overridePendingTransition has to come right after the start call to apply to this
            // transition.
            activity.overridePendingTransition(R.anim.right_fade_in, R.anim.sham_translate);
        } else {
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK. The
            // flag is added to the caller's Intent object, and no transition is overridden on this
            // path.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * 启动 cls，bundle 不为 null 时作为 extras 传入
     */
    public static void startActivity(Context context, Class<?> cls, Bundle bundle) {
        // Goes through the context type check, so a non-Activity context gets the new-task path
        // without animation.
        startActivity(context, buildIntent(context, cls, bundle));
    }

    /**
     * 以 requestCode 启动 cls 并等待结果，带右侧滑入动画
     */
    public static void startActivityForResult(Activity activity, Class<?> cls, Bundle bundle, int requestCode) {
        activity.startActivityForResult(buildIntent(activity, cls, bundle), requestCode);
        activity.overridePendingTransition(R.anim.right_fade_in, R.anim.sham_translate);
    }

    /**
     * 以 requestCode 启动 cls 并等待结果，新页面从底部滑入
     */
    public static void startActivityForResultBottomIn(Activity activity, Class<?> cls, Bundle bundle, int requestCode) {
        activity.startActivityForResult(buildIntent(activity, cls, bundle), requestCode);
        activity.overridePendingTransition(R.anim.bottom_fade_in, R.anim.sham_translate);
    }

    private static Intent buildIntent(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            // A null bundle leaves the Intent without extras rather than failing.
            intent.putExtras(bundle);
        }
        return intent;
    }
}
