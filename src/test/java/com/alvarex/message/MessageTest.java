/*
 * These tests check the message centre for logged-in users. Each one stores its account with
 * loggedIn() before launch(), then goes from the 我的 tab to 我的消息 and reads the screen text there
 * and on the screens it opens.
 */
package com.alvarex.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.com.fentara.android.browser.model.Account;
import cn.com.fentara.android.browser.utils.AccountUtils;

import com.alvarex.AppTest;

import org.junit.Test;

/** 我的消息 shows the newest item of each kind; 系统消息 lists the user's notices; 我评论的 holds a comment the user posted. */
public class MessageTest extends AppTest {

    @Test
    public void messageCenterAndNotices() throws Exception {
        loggedIn("20074", "message-test-session", "message_tester");
        accepted();
        launch();
        steps("wait 3", "tap #main_bottom_id4", "wait 2", "tap 我的消息", "wait 2");
        assertEquals("MessageMainActivity", app.top().getClass().getSimpleName());
        String screen = screen();
        // The newest items of three kinds must all show at once: a notice, a comment and a reply.
        assertTrue(screen, screen.contains("您的爆料已通过审核") && screen.contains("这款炸锅容量够用吗")
                && screen.contains("回复了我：够三口之家用"));

        steps("tap 系统消息", "wait 2");
        assertEquals("SystemNoticeActivity", app.top().getClass().getSimpleName());
        assertTrue(screen(), screen().contains("欢迎来到我的消息") && screen().contains("您的爆料已通过审核"));
    }

    @Test
    public void aPostedCommentIsInMyComments() throws Exception {
        loggedIn("10001", "personal-test-session", "deal_fan");
        Account account = AccountUtils.getLoginAccount(context());
        // The bound phone is saved before launch(), so the app reads the account with it from the
        // start.
        account.setBindPhone(1);
        AccountUtils.saveAccount(context(), account);
        accepted();
        launch();
        // The comment is posted from an article on the third tab. The test then goes back and
        // opens 我评论的 through the fourth tab.
        steps("wait 3", "tap #main_bottom_id3", "wait 2", "tap 千元级降噪耳机横评：五款热门型号实测对比", "wait 2",
                "tap 写评论", "wait 1", "type 这篇横评写得很清楚", "tap 发表", "wait 2", "back",
                "tap #main_bottom_id4", "wait 2", "tap 我的消息", "wait 2", "tap 我评论的", "wait 2");
        assertTrue(screen(), screen().contains("千元级降噪耳机横评：五款热门型号实测对比") && screen().contains("这篇横评写得很清楚"));
    }
}
