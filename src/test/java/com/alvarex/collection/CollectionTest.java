package com.alvarex.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alvarex.AppTest;

import org.junit.Test;

/** 我的收藏 lists the user's collected topics, newest first, in the tab of their kind (优惠, 原创). */
public class CollectionTest extends AppTest {

    @Test
    public void favoritesListTheCollectedTopics() throws Exception {
        loggedIn("20072", "collect-test-session", "collect_tester");
        accepted();
        launch();
        steps("wait 3", "tap #main_bottom_id4", "wait 2", "tap 我的收藏", "wait 2");
        assertEquals("CollectionMainActivity", app.top().getClass().getSimpleName());
        String screen = screen();
        assertTrue(screen, screen.indexOf("美的 电饭煲") >= 0 && screen.indexOf("美的 电饭煲") < screen.indexOf("小米 Redmi K70"));
        assertTrue(screen, screen.contains("空气炸锅怎么选"));
    }
}
