/*
 * Opens the platform picker with the share content in the Intent and the listener set statically,
 * choosing the launch style by context type.
 */
package com.velrelin.android.develop.sns;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.velrelin.android.develop.sns.activity.MFSnsSelectPlatformActivity;

/**
 * 分享入口：打开平台选择界面，分享结果回调给 listener。
 */
public class MFSnsService {

    @SuppressWarnings("deprecation")
    public static void share(Context context, MFSnsShareContent content, MFSnsShareListener listener) {
        // The listener goes through a static setter rather than the Intent, and each share call
        // replaces the previous one.
        MFSnsSelectPlatformActivity.setShareListener(listener);
        Intent intent = new Intent(context, MFSnsSelectPlatformActivity.class);
        intent.putExtra("content", content);
        // From an Activity the picker opens with the bottom_fade_in animation looked up by name.
        // Other contexts need FLAG_ACTIVITY_NEW_TASK and get no custom animation.
        if (context instanceof Activity) {
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(
                    MFSnsConfig.getIdByReflection(context, "anim", "bottom_fade_in"), 0);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
