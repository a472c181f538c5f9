/*
 * Logs a user in, opens 我的足迹 from the personal tab and checks the order of two articles, newer
 * first. It then selects all in edit mode, deletes them and expects both to be gone.
 */
package com.alvarex.personal.myfooter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alvarex.AppTest;

import org.junit.Test;

/** 我的足迹 lists the articles the user opened, newest first, and deletes the ones chosen. */
public class MyFooterTest extends AppTest {

    @Test
    public void footprintsListAndDelete() throws Exception {
        loggedIn("20073", "footer-test-session", "footer_tester");
        accepted();
        launch();
        steps("wait 3", "tap #main_bottom_id4", "wait 2", "tap 我的足迹", "wait 2");
        assertEquals("MyFooterListActivity", app.top().getClass().getSimpleName());
        String screen = screen();
        // Both items must be present: if either index is -1, the check fails.
        assertTrue(screen, screen.indexOf("联想 小新") >= 0 && screen.indexOf("联想 小新") < screen.indexOf("索尼 微单相机"));

        steps("tap 编辑", "tap 全选", "tap 删除", "wait 2");
        screen = screen();
        assertFalse(screen, screen.contains("联想 小新") || screen.contains("索尼 微单相机"));
    }
}
