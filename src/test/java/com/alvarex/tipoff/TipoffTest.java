/*
 * Logs in a test user, opens 我的文章 from the fourth bottom tab, and checks both the opened activity
 * and two known titles.
 */
package com.alvarex.tipoff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alvarex.AppTest;

import org.junit.Test;

/** 我的文章 lists the user's own articles, passed and not passed. */
public class TipoffTest extends AppTest {

    @Test
    public void myArticles() throws Exception {
        // The account is set before launch(), as in the other tests, so the app starts with it.
        loggedIn("20074", "message-test-session", "message_tester");
        accepted();
        launch();
        steps("wait 3", "tap #main_bottom_id4", "wait 2", "tap 我的文章", "wait 2");
        assertEquals("TipoffActivity", app.top().getClass().getSimpleName());
        String screen = screen();
        assertTrue(screen, screen.contains("618 囤货清单") && screen.contains("某品牌耳机 限时特价"));
    }
}
