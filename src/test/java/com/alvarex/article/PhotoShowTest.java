package com.alvarex.article;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.alvarex.AppTest;
import com.alvarex.R;
import com.alvarex.photo.PhotoShowActivity;

import org.junit.Test;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Big-photo mode (photo.PhotoShowActivity): a best-big-photo/ link in an article's page, the schema the application
 * registers with URIUtils, opens the topic's pictures from LIST_TOPIC_IMAGES and pages through them.
 */
public class PhotoShowTest extends AppTest {

    @Test
    public void bigPhotoLinkPagesThroughTheTopicsPictures() throws Exception {
        accepted();
        launch();
        steps("wait 6", "tap #main_bottom_id1", "wait 2", "tap 空气炸锅怎么选？五款热门型号实测对比", "wait 2");
        WebView page = app.top().findViewById(R.id.article_webview);
        // the link as the page's body carries it
        Matcher link = Pattern.compile("href=\"(pconlinebestbuy://best-big-photo/[^\"]*)\"").matcher(shadowOf(page).getLastLoadDataWithBaseURL().data);
        assertTrue(link.find());
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link.group(1));
        steps("wait 2");
        assertTrue(app.top().getClass().getName(), app.top() instanceof PhotoShowActivity);
        assertTrue(screen(), screen().contains("1/3"));
        steps("swipe #photo_view_pager -300");
        assertTrue(screen(), screen().contains("2/3"));
        steps("swipe #photo_view_pager -300");
        assertTrue(screen(), screen().contains("3/3"));
    }
}
