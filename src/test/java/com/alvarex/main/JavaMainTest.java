package com.alvarex.main;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.alvarex.AppTest;
import com.alvarex.R;
import com.alvarex.kotlin.common.view.JCZHomeFocusView;
import com.alvarex.launcher.LauncherActivity;

import org.junit.Test;

/**
 * The Java main screen (com.alvarex.main.MainActivity) that the home banner's pcaction://gotoHomepage card opens, with
 * its home, category, ranking and personal tabs on the stand-in backend; and LauncherActivity's flow into it.
 */
public class JavaMainTest extends AppTest {

    @Test
    public void articleHomepageLinkOpensTheJavaMainScreenWithItsTabs() throws Exception {
        accepted();
        launch();
        steps("wait 6", "tap #main_bottom_id1", "wait 2");
        // the home banner's 经典版首页 card (an advert of HOME_LIST whose url is pcaction://gotoHomepage): swipe to it, tap it
        JCZHomeFocusView banner = (JCZHomeFocusView) app.findById("focusView");
        int card = banner.getCurrentItem();
        while (!"pcaction://gotoHomepage".equals(banner.getDataList().get(card % banner.getDataList().size()).getUrl())) {
            card++;
        }
        banner.setCurrentItem(card, false);
        ((View) banner.getAdapter().instantiateItem(banner, card)).performClick();
        steps("wait 3");
        assertTrue(app.top().getClass().getName(), app.top() instanceof MainActivity);

        ViewPager pager = app.top().findViewById(R.id.viewpager);
        String[] expected = {"空气炸锅5L大容量，到手价199元", "千元级降噪耳机横评", "总榜", "点击登录"};
        for (int i = 0; i < expected.length; i++) {
            pager.setCurrentItem(i, false);
            steps("wait 2");
            String s = screen();
            assertTrue(i + ": " + s, s.contains(expected[i]));
        }
        assertTrue(screen().contains("厨房电器"));
    }

    @Test
    public void launcherRunsItsAdIntoTheJavaMainScreen() throws Exception {
        accepted();
        LauncherActivity launcher = (LauncherActivity) app.launch(new Intent(context(), LauncherActivity.class));
        steps("wait 6");
        assertTrue(launcher.isFinishing());
        assertTrue(app.top().getClass().getName(), app.top() instanceof MainActivity);
    }
}
