package com.alvarex.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alvarex.AppTest;

import org.junit.Test;

/** 我的消息 shows the newest item of each kind; 系统消息 lists the user's notices. */
public class MessageTest extends AppTest {

    @Test
    public void messageCenterAndNotices() throws Exception {
        loggedIn("20074", "message-test-session", "message_tester");
        accepted();
        launch();
        steps("wait 3", "tap #main_bottom_id4", "wait 2", "tap 我的消息", "wait 2");
        assertEquals("MessageMainActivity", app.top().getClass().getSimpleName());
        String screen = screen();
        assertTrue(screen, screen.contains("您的爆料已通过审核") && screen.contains("这款炸锅容量够用吗")
                && screen.contains("回复了我：够三口之家用"));

        steps("tap 系统消息", "wait 2");
        assertEquals("SystemNoticeActivity", app.top().getClass().getSimpleName());
        assertTrue(screen(), screen().contains("欢迎来到我的消息") && screen().contains("您的爆料已通过审核"));
    }
}
