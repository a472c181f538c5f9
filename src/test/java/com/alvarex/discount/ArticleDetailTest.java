package com.alvarex.discount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import com.alvarex.AppTest;
import com.alvarex.R;
import com.alvarex.kotlin.app.main.MainActivity;

import org.junit.Test;
import org.robolectric.Shadows;

/**
 * An article opened from the home feed: the page comes from the stand-in backend (topicDetailv2),
 * the bottom bar shows its like and comment counts, a like adds one, and back returns to the feed; an
 * original article (原创) lists its comments in the drawer, as many as its count says.
 */
public class ArticleDetailTest extends AppTest {

    @Test
    public void articleFromTheFeedShowsItsCountsAndBackReturns() throws Exception {
        accepted();
        launch();
        steps("wait 6", "tap #main_bottom_id1", "wait 2", "tap 空气炸锅怎么选？五款热门型号实测对比", "wait 2");
        assertTrue(app.top() instanceof ArticleActivity);
        String s = screen();
        assertTrue(s, s.contains("94") && s.contains("写评论"));
        assertEquals("3", ((android.widget.TextView) app.top().findViewById(R.id.tv_comment_num)).getText().toString());
        WebView page = app.top().findViewById(R.id.article_webview);
        String html = Shadows.shadowOf(page).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<h1>空气炸锅怎么选？五款热门型号实测对比</h1>") && html.contains("articleRes/style.css"));

        steps("tap #rl_support", "wait 2");
        assertEquals("95", ((android.widget.TextView) app.top().findViewById(R.id.tv_worth_num)).getText().toString());

        steps("back", "wait 1");
        assertTrue(app.top() instanceof MainActivity);
        assertTrue(screen().contains("空气炸锅怎么选？五款热门型号实测对比"));
    }

    @Test
    public void anOriginalArticleListsItsComments() throws Exception {
        accepted();
        launch();
        steps("wait 6", "tap #main_bottom_id3", "wait 2", "tap 美食", "wait 2", "tap 年货节囤货指南：坚果礼盒怎么挑不踩坑", "wait 3");
        assertEquals("4", ((android.widget.TextView) app.top().findViewById(R.id.tv_comment_num)).getText().toString());
        // the page holds the article's text and links its author's name to their page
        String html = Shadows.shadowOf((WebView) app.top().findViewById(R.id.article_webview)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<p>年货节囤货指南</p>") && html.contains("pcaction://user-home?id=2003"));
        steps("tap #rl_comment");
        for (int i = 0; i < 3; i++) { // the drawer slides open as the screen is drawn
            app.screenshot(new java.io.File("target/screens/article-comments.png"));
            app.settle(1);
        }
        String s = screen();
        assertTrue(s, s.contains("请问作者，年货节囤货指南里提到的几款现在还有货吗？") && s.contains("跑步的小林"));
        assertTrue(s, s.contains("05:00:00") && !s.contains("1970-01-01")); // the header's date is the article's
    }
}
