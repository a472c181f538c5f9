package com.alvarex.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;

import com.alvarex.AppTest;
import com.alvarex.R;
import com.alvarex.discount.ArticleActivity;
import com.alvarex.launcher.LauncherActivity;

import org.junit.Test;

/**
 * The Java main screen (com.alvarex.main.MainActivity) that an article's pcaction://gotoHomepage link opens, with
 * its home, category, ranking and personal tabs on the stand-in backend; and LauncherActivity's flow into it.
 */
public class JavaMainTest extends AppTest {

    @Test
    public void articleHomepageLinkOpensTheJavaMainScreenWithItsTabs() throws Exception {
        accepted();
        launch();
        steps("wait 6", "tap #main_bottom_id1", "wait 2", "tap 空气炸锅怎么选？五款热门型号实测对比", "wait 2");
        WebView page = app.top().findViewById(R.id.article_webview);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "pcaction://gotoHomepage");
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
