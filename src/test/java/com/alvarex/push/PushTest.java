/*
 * Feeds push payloads to the SDK's PushManager and checks what the app does with them. A
 * notification's tap must open the screen the payload names, and nothing must be posted when push
 * is switched off or the type is unknown. Payloads go in through the "push" step or through
 * push(), and notifications are read back from the shadow NotificationManager. tap() resolves and
 * launches a notification's saved intent. running() sets whether the app's task appears in the
 * task list, which decides how a text push opens the app.
 */
package com.alvarex.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import cn.com.fentara.android.browser.utils.SettingSaveUtil;
import cn.com.fentara.android.framework.browser.CommonApplication;

import com.alvarex.AppTest;
import com.alvarex.discount.ArticleActivity;
import com.alvarex.kotlin.app.detail.CommonWebViewActivity;
import com.alvarex.kotlin.app.main.MainActivity;
import com.igexin.sdk.PushManager;
import com.velrelin.android.basic.Mofang;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

/**
 * Pushes as the Getui SDK hands them to the app's JCZPushIntentService: a notification whose tap opens
 * the screen the payload names; none once push is switched off in the push settings.
 */
public class PushTest extends AppTest {

    @Test
    public void pushedArticleAndTextOpenTheirScreens() throws Exception {
        accepted();
        launch();
        steps("wait 3");
        // The article id sits in the link's path, and it must reach ArticleActivity as the int
        // extra id.
        String article = CommonApplication.schema + "://best-buy-article/1025?type=3";
        steps("push {\"type\":\"2\",\"content\":\"空气炸锅五款实测\",\"url\":\"" + article + "\",\"push_id\":\"901\"}");
        // screen() lists posted notifications as "(notification) " followed by their title.
        assertTrue(screen(), screen().contains("(notification) 空气炸锅五款实测"));
        steps("tap 空气炸锅五款实测", "wait 2");
        assertTrue(app.top() instanceof ArticleActivity);
        assertEquals(1025, app.top().getIntent().getIntExtra("id", 0));
        // The tap must leave a feedback entry with the SDK, and the first one must end with 60002.
        assertTrue(PushManager.getInstance().getFeedback().get(0).endsWith(" 60002"));

        // the app's task gone: a text push opens the start through com.alvarex.push.open
        running(false);
        // deliverPayload returns whether the SDK accepted the payload; the notification is then
        // found with latest().
        assertTrue(push("task-2", "msg-2", "{\"type\":\"1\",\"content\":\"今日好价已更新\",\"push_id\":\"902\"}"));
        tap(latest());
        assertTrue(app.top() instanceof MainActivity);
        // The message id arrives as the notification extra, so the start screen can tell which
        // push opened it.
        assertEquals("msg-2", app.top().getIntent().getStringExtra("notification"));
    }

    @Test
    public void pushSwitchedOffInSettingsPostsNothing() throws Exception {
        accepted();
        launch();
        steps("wait 3");
        app.launch(new Intent(context(), PushSetActivity.class)); // as SettingActivity opens it
        steps("wait 2");
        String s = screen();
        assertTrue(s, s.contains("推送设置") && s.contains("接收推送通知") && s.contains("白菜价") && !s.contains("旧栏目"));

        // Switching off is saved at once in SettingSaveUtil and hides sub-options such as 签到提醒.
        steps("tap #iv_push_open");
        assertFalse(SettingSaveUtil.getPushStatus(context()));
        assertFalse(screen().contains("签到提醒"));
        steps("back", "wait 2");
        // After leaving the screen, the subscription record stored under this device's id must say
        // open is false.
        String subscriptions = get("/backend/push/subscriptions");
        assertTrue(subscriptions, subscriptions.contains("\"" + Mofang.getDevId(context()) + "\":{\"open\":false"));

        // Counting before and after, instead of expecting zero, keeps notifications from earlier
        // pushes out of the check.
        int before = notifications().size();
        // push() still returns true here: the SDK accepts the payload, and the app simply posts
        // nothing.
        assertTrue(push("task-3", "msg-3", "{\"type\":\"1\",\"content\":\"不该出现\",\"push_id\":\"903\"}"));
        assertEquals(before, notifications().size());
    }

    @Test
    public void aPushOfUnknownTypePostsNothingAndALinkWithABareParameterStillOpens() throws Exception {
        accepted();
        launch();
        steps("wait 3");
        int before = notifications().size();
        // A type that is not a number is dropped without a notification.
        assertTrue(push("task-4", "msg-4", "{\"type\":\"abc\",\"content\":\"不该出现\",\"push_id\":\"904\"}"));
        assertEquals(before, notifications().size());

        // from has no value, yet the link must still parse and open.
        String article = CommonApplication.schema + "://best-buy-article/1026?pageNo=1&from";
        steps("push {\"type\":\"2\",\"content\":\"值得买\",\"url\":\"" + article + "\",\"push_id\":\"905\"}");
        steps("tap 值得买", "wait 2");
        assertTrue(app.top() instanceof CommonWebViewActivity); // 1026 is a deal
        assertTrue(screen(), screen().contains("小米 Redmi K70 12GB+256GB 手机"));
    }

    private static boolean push(String taskId, String messageId, String payload) {
        // The payload is handed to the SDK as UTF-8 bytes, so the Chinese content is encoded
        // explicitly and not in the platform default.
        return PushManager.getInstance().deliverPayload(taskId, messageId, payload.getBytes(StandardCharsets.UTF_8));
    }

    /** The host keeps no task list: say whether the app's task is there, as AppUtils.isRunning asks. */
    private void running(boolean running) {
        // One task with MainActivity as both base and top is enough for the running check; false
        // installs an empty list instead.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(context(), MainActivity.class);
        task.topActivity = task.baseActivity;
        task.numActivities = 1;
        shadowOf((ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(running ? Collections.singletonList(task) : Collections.<ActivityManager.RunningTaskInfo>emptyList());
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private Notification latest() {
        Notification last = null;
        for (Notification n : notifications()) {
            // >= keeps the later of equal timestamps, so on a tie the notification listed last
            // wins; with no notifications the result is null.
            if (last == null || n.when >= last.when) last = n;
        }
        return last;
    }

    /** A tap on the notification: its intent, resolved as the system resolves it. */
    private void tap(Notification n) throws Exception {
        // getSavedIntent returns the intent the PendingIntent wraps. An implicit one has no
        // component, so it is resolved through the package manager to the activity that handles
        // it.
        Intent intent = shadowOf(n.contentIntent).getSavedIntent();
        if (intent.getComponent() == null) {
            intent.setComponent(new ComponentName(context(), context().getPackageManager().resolveActivity(intent, 0).activityInfo.name));
        }
        app.launch(intent);
        steps("wait 2");
    }

    private static String get(String path) throws Exception {
        try (InputStream in = new URL(System.getProperty("alvarex.backend") + path).openStream();
             Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            // \A makes next() return the whole response body as one string.
            return s.useDelimiter("\\A").next();
        }
    }
}
