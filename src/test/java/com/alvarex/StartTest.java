package com.alvarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.alvarex.common.activity.WebViewActivity;
import com.alvarex.kotlin.app.main.MainActivity;
import com.alvarex.personal.OnlyReadActivity;

import org.junit.Test;

/** The start: privacy agreement, launch ad, the four tabs; and leaving. */
public class StartTest extends AppTest {

    @Test
    public void agreeLeadsThroughTheLaunchAdToTheTabs() throws Exception {
        launch();
        assertTrue(screen(), screen().contains("《隐私政策》"));
        // its link opens the policy page over the screen and its dialog; back closes the page
        steps("tapat #tv_content 155 56");
        assertTrue(app.top() instanceof WebViewActivity);
        assertFalse(screen(), screen().contains("不同意"));
        steps("back", "tap 同意");
        // the stand-in backend has a current launch ad: it shows with its countdown
        assertTrue(screen(), screen().contains("跳过"));
        steps("wait 6");
        assertFalse(screen(), screen().contains("跳过"));
        assertEquals(View.VISIBLE, app.top().findViewById(R.id.root).getVisibility());

        steps("tap #main_bottom_id4");
        assertEquals(3, ((ViewPager) app.top().findViewById(R.id.mainViewPager)).getCurrentItem());
        steps("tap #main_bottom_id2");
        assertEquals(1, ((ViewPager) app.top().findViewById(R.id.mainViewPager)).getCurrentItem());

        // agreed once: the next launch asks no more
        app.stack.clear();
        launch();
        assertNull(app.topDialog());
        // built again, the tabs start on 首页 as the pages do, and a tap moves the mark from there
        steps("wait 6", "tap #main_bottom_id3");
        assertFalse(app.top().findViewById(R.id.main_bottom_id1).isSelected());
    }

    @Test
    public void skipClosesTheLaunchAd() throws Exception {
        launch();
        steps("tap 同意", "tap #iv_jump_launcher_ad");
        // closed before its countdown ends, and the ad's landing page not opened
        assertFalse(screen(), screen().contains("跳过"));
        assertTrue(app.top() instanceof MainActivity);
        assertEquals(View.VISIBLE, app.top().findViewById(R.id.root).getVisibility());
    }

    @Test
    public void disagreeTwiceOpensTheReadOnlyScreenFromThenOn() throws Exception {
        launch();
        steps("tap 不同意");
        assertTrue(screen(), screen().contains("同意并继续"));
        steps("tap 不同意并退出");
        assertTrue(app.top() instanceof OnlyReadActivity);

        steps("restart");
        assertTrue(app.top() instanceof OnlyReadActivity);
        // its page (a stand-in one): the link agrees after all, and the agreement shows again
        assertTrue(screen(), screen().contains("浏览模式") && screen().contains("(link) 同意协议，使用完整服务"));
        steps("tap 同意协议，使用完整服务");
        assertTrue(app.top() instanceof MainActivity);
        assertTrue(screen(), screen().contains("《隐私政策》"));
    }

    /** Night mode's cover, a window the app adds through the application, stays over a restart as the process keeps it. */
    @Test
    public void nightModeDimsTheScreenAfterARestart() throws Exception {
        accepted();
        launch();
        steps("wait 6", "tap #main_bottom_id4", "wait 2", "tap #ck_night_mode", "restart", "wait 6");
        assertEquals(2, app.roots().size());
        steps("tap #main_bottom_id4", "wait 2", "tap #ck_night_mode");
        assertEquals(1, app.roots().size());
    }

    @Test
    public void backTwiceLeaves() throws Exception {
        accepted();
        launch();
        assertNull(app.topDialog());
        steps("wait 6");
        MainActivity main = (MainActivity) app.top();
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            steps("back");
            assertFalse(main.isFinishing());
            app.step("back");
            fail("the second back leaves the app");
        } catch (SecurityException expected) {
            assertTrue(main.isFinishing());
        } finally {
            System.setSecurityManager(before);
        }
    }
}
