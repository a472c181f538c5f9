package com.alvarex.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.com.fentara.android.browser.utils.EnvUtil;

import com.alvarex.AppTest;
import com.velrelin.android.basic.Mofang;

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
        String list = EnvUtil.getTargetUrl("http://mrobot.pconline.com.cn/mofang/feedback") + "?dev_id=" + Mofang.getDevId(context());

        steps("tap 提交", "wait 1");
        assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());
        assertFalse(get(list), get(list).contains("\"user_type\":0"));

        steps("type 降价提醒来得太晚了", "tap 提交", "wait 2");
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen(), screen().contains("降价提醒来得太晚了"));
        assertTrue(get(list), get(list).contains("\"content\":\"降价提醒来得太晚了\",\"photo_url\":\"\",\"user_type\":0"));
    }

    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            return s.useDelimiter("\\A").next();
        }
    }
}
