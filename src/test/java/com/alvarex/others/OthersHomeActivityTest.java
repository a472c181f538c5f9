/*
 * Opens another user's home activity in three ways: an explicit intent with a known id, an
 * explicit intent with an id that has no data, and a tap path from the main screen's third bottom
 * tab into an author and the 原创 tab. Each test first accepts consent, launches the main activity
 * and waits for its start-up before the page is opened.
 */
package com.alvarex.others;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alvarex.AppTest;
import com.alvarex.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;

/**
 * A commenter's page, opened by the intent CommentAdapter builds when the name is tapped: the
 * profile from JSON_USER_INDEX and what the user did, newest first (the 原创 tab next to it loads
 * from JSON_USER_PAGER).
 */
public class OthersHomeActivityTest extends AppTest {

    @Test
    public void aCommentersPageShowsTheProfileAndTheirActivity() throws Exception {
        accepted();
        launch();
        steps("wait 6");
        // The id extra is an int; 20001 is the commenter whose nickname, level, activity value and
        // entries are checked.
        app.launch(new Intent().setClassName("com.alvarex", OthersHomeActivity.class.getName()).putExtra("id", 20001));
        steps("wait 2");
        String s = screen();
        assertTrue(s, s.contains("数码老饕") && s.contains("LV.4") && s.contains("356 活跃值")
                && s.contains("能领，先在商品页点领券再下单。")
                && s.contains("笔记本选购：轻薄本和全能本怎么取舍"));
    }

    @Test
    public void anUnknownUsersPageRefreshesWithoutCrashing() throws Exception {
        accepted();
        launch();
        steps("wait 6");
        // 99999 has no user data, so this test only requires that the page survives loading and a
        // forced refresh.
        app.launch(new Intent().setClassName("com.alvarex", OthersHomeActivity.class.getName()).putExtra("id", 99999));
        steps("wait 2");
        ((SmartRefreshLayout) app.top().findViewById(R.id.others_home_refresh)).autoRefresh();
        steps("wait 2");
        // If the reload had crashed or finished the page, another activity or none would be on
        // top.
        assertTrue(app.top() instanceof OthersHomeActivity);
    }

    @Test
    public void anAuthorOfTheOriginalsTabHasAPage() throws Exception {
        accepted();
        launch();
        // The path runs through the third bottom tab's 美食 category to an author's name; tapping 原创
        // there must end on that author's page.
        steps("wait 6", "tap #main_bottom_id3", "wait 2", "tap 美食", "wait 2", "tap 厨房里的阿May", "wait 2", "tap 原创", "wait 2");
        assertTrue(app.top() instanceof OthersHomeActivity);
        String s = screen();
        assertTrue(s, s.contains("LV.4") && s.contains("527 活跃值") && s.contains("年货节囤货指南：坚果礼盒怎么挑不踩坑"));
    }
}
