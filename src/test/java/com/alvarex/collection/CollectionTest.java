package com.alvarex.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import com.alvarex.AppTest;
import com.alvarex.R;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

/** 我的收藏 lists the user's collected topics, newest first, in the tab of their kind (优惠, 原创); a long press removes one. */
public class CollectionTest extends AppTest {

    @Test
    public void favoritesListTheCollectedTopics() throws Exception {
        loggedIn("20072", "collect-test-session", "collect_tester");
        accepted();
        launch();
        // a deal collected on its page joins the same record, newest first
        steps("wait 3", "tap #main_bottom_id2", "wait 2", "tap 65W氮化镓充电器 双口", "wait 2", "tap 收藏", "wait 1", "back");
        steps("tap #main_bottom_id4", "wait 2", "tap 我的收藏", "wait 2");
        assertEquals("CollectionMainActivity", app.top().getClass().getSimpleName());
        String screen = screen();
        assertTrue(screen, screen.indexOf("65W氮化镓充电器") >= 0 && screen.indexOf("65W氮化镓充电器") < screen.indexOf("美的 电饭煲"));
        assertTrue(screen, screen.indexOf("美的 电饭煲") >= 0 && screen.indexOf("美的 电饭煲") < screen.indexOf("小米 Redmi K70"));
        assertTrue(screen, screen.contains("空气炸锅怎么选"));

        // a long press asks 确认删除？ (a view on the window manager) and 确认 removes the favourite
        steps("longtap 美的 电饭煲 4L 智能预约");
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(app.top().getSystemService(Context.WINDOW_SERVICE))).getViews();
        windows.get(windows.size() - 1).findViewById(R.id.btn_right).performClick();
        steps("wait 2");
        assertFalse(screen(), screen().contains("美的 电饭煲"));
        steps("back", "tap 我的收藏", "wait 2");
        assertFalse(screen(), screen().contains("美的 电饭煲"));
        assertTrue(screen(), screen().contains("小米 Redmi K70"));
    }
}
