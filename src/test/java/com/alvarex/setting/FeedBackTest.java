/*
 * Logs a test user in and opens the feedback screen from the fourth bottom tab. It checks each
 * submission twice: once on screen and once through the device's feedback list over HTTP. The list
 * URL is built once and fetched again after each step, so each assertion sees the server's state
 * at that moment.
 */
package com.alvarex.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.com.fentara.android.browser.utils.EnvUtil;

import com.alvarex.AppTest;
import com.alvarex.R;
import com.velrelin.android.basic.Mofang;
import com.velrelin.android.basic.feedback.MFFeedback;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** 我的 → 服务与反馈 (feedback, logged in): an empty text is refused, a text reaches the backend. */
public class FeedBackTest extends AppTest {

    @Test
    public void feedbackReachesBackendAndEmptyIsRefused() throws Exception {
        accepted();
        loggedIn("10071", "settings-test-session", "settings_fan");
        launch();
        steps("wait 3", "tap #main_bottom_id4", "wait 2", "tap #tv_feedback", "wait 2");
        assertEquals("FeedBackActivity", app.top().getClass().getSimpleName());
        // The list is keyed by this device's id, so it holds only this device's entries.
        String list = EnvUtil.getTargetUrl("http://mrobot.pconline.com.cn/mofang/feedback") + "?dev_id=" + Mofang.getDevId(context());

        steps("tap 提交", "wait 1");
        assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());
        // No entry with user_type 0 exists yet, so the refused empty submit stored nothing.
        assertFalse(get(list), get(list).contains("\"user_type\":0"));

        steps("type 降价提醒来得太晚了", "tap 提交", "wait 2");
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen(), screen().contains("降价提醒来得太晚了"));
        // user_type 0 marks the user's own text, and photo_url stays empty because no picture was
        // attached.
        assertTrue(get(list), get(list).contains("\"content\":\"降价提醒来得太晚了\",\"photo_url\":\"\",\"user_type\":0"));

        // the service's reply comes with the next visit; a row drawn for it, used again for the user's text, sits on the user's side
        steps("back", "wait 1", "tap #tv_feedback", "wait 2");
        ListView rows = app.top().findViewById(R.id.feedback_listview);
        ListAdapter adapter = rows.getAdapter();
        // Both indexes must be found before getView below, which needs a reply row (user type 1)
        // and a user row.
        int reply = -1, mine = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Skips adapter items that are not feedback entries.
            if (adapter.getItem(i) instanceof MFFeedback) {
                if (((MFFeedback) adapter.getItem(i)).getUserType() == 1) reply = i; else mine = i;
            }
        }
        // Passes the reply's view as convertView, so the adapter reuses a row first laid out for
        // the other side.
        View row = adapter.getView(mine, adapter.getView(reply, null, rows), rows);
        // getRule gives 0 when LEFT_OF is unset, so the reply's rule did not carry over to the
        // reused row.
        assertEquals(0, ((RelativeLayout.LayoutParams) row.findViewById(R.id.feedback_text).getLayoutParams()).getRule(RelativeLayout.LEFT_OF));
    }

    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            // The \A delimiter makes next() return the whole body as one token.
            return s.useDelimiter("\\A").next();
        }
    }
}
