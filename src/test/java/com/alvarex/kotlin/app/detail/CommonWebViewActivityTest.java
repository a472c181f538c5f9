package com.alvarex.kotlin.app.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import cn.com.fentara.android.browser.model.Account;
import cn.com.fentara.android.browser.utils.AccountUtils;

import com.alvarex.AppTest;
import com.alvarex.R;
import com.alvarex.discount.BigPhotoActivity;
import com.alvarex.classification.ClassifyListDetailActivity;
import com.alvarex.discount.ArticleActivity;

import org.junit.Test;

/**
 * A deal (type below 3) from the home feed opens in CommonWebViewActivity: its page, the bottom bar's
 * counts from BAOLIAO_TAIL, a like the backend keeps, a picture link opens the big photos; with the page's meta the share panel copies
 * the link, the comment drawer lists the deal's comments and a user with a bound phone writes one.
 */
public class CommonWebViewActivityTest extends AppTest {

    private static final String DEAL = "京东小米 Redmi K70 12GB+256GB 手机";

    @Test
    public void aDealShowsItsCountsKeepsALikeAndShowsItsPictures() throws Exception {
        accepted();
        launch();
        steps("wait 6", "tap #main_bottom_id1", "wait 2", "tap " + DEAL, "wait 2");
        assertTrue(app.top() instanceof CommonWebViewActivity);
        WebView page = app.top().findViewById(R.id.webView);
        assertEquals(System.getProperty("alvarex.backend") + "/g.pconline.com.cn/best/app/youhui/1026.html", shadowOf(page).getLastLoadedUrl());
        // collects: the topic's 5 and collect_tester's, the one record of users' collects
        assertEquals("4 6", text(R.id.tv_worth_num) + " " + text(R.id.iv_app_collect_btn));

        steps("tap #iv_support", "wait 2", "back", "wait 1", "tap " + DEAL, "wait 2");
        assertEquals("5", text(R.id.tv_worth_num));
        assertTrue(app.top().findViewById(R.id.iv_support).isSelected());

        // a picture link of the page (pcaction://big-photo) opens the big photos at the one tapped
        String files = System.getProperty("alvarex.backend") + "/backend/files/home/";
        page = app.top().findViewById(R.id.webView);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "pcaction://big-photo?data={\"photos\":[\""
                + files + "cover-1.png\",\"" + files + "cover-2.png\"],\"currentIndex\":1}");
        steps("wait 2");
        assertTrue(app.top() instanceof BigPhotoActivity);
        assertTrue(screen().contains("2/2"));
    }

    @Test
    public void aPagesLinksWithoutSomeParametersStillWork() throws Exception {
        accepted();
        launch();
        steps("wait 6", "tap #main_bottom_id1", "wait 2", "tap " + DEAL, "wait 2");
        WebView page = app.top().findViewById(R.id.webView);
        // an author link with one more parameter is taken and opens nothing
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "pcaction://user-home?id=2003&from=app"));
        steps("wait 1");
        assertTrue(app.top() instanceof CommonWebViewActivity);
        // a search link without its view type still opens the results
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "pcaction://search-result?title=x"));
        steps("wait 2");
        assertTrue(app.top() instanceof ClassifyListDetailActivity);
        // an article link with an empty value still opens the article
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "pconlinebestbuy://best-buy-article/1025?type=3&from="));
        steps("wait 2");
        assertTrue(app.top() instanceof ArticleActivity);
        // and one with a single, worded parameter: no type, so the article hands it on to a deal page
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "pconlinebestbuy://best-buy-article/1025?from=app"));
        steps("wait 2");
        assertTrue(app.top() instanceof CommonWebViewActivity);
    }

    @Test
    public void theCommentDrawerListsCommentsAndABoundUserWritesOne() throws Exception {
        loggedIn("20501", "article-test-session", "评论测试员");
        Account account = AccountUtils.getLoginAccount(context());
        account.setBindPhone(1);
        AccountUtils.saveAccount(context(), account);
        accepted();
        launch();
        // the deal page's script hands the page's meta to the app (PCJSKit.changeMeta): share opens the
        // panel, whose "copy link" puts the deal's address on the clipboard
        steps("wait 6", "tap #main_bottom_id1", "wait 2", "tap " + DEAL, "wait 2", "tap #iv_app_share_btn", "wait 1");
        app.findById("velrelin_share_copy").performClick();
        ClipboardManager clipboard = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://best.pconline.com.cn/youhui/1026.html", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        steps("tap #rl_comment", "wait 1");
        frames();
        String s = screen();
        assertTrue(((DrawerLayout) app.top().findViewById(R.id.root)).isDrawerOpen(Gravity.RIGHT));
        assertTrue(s, s.contains("1899 到手很香，上周刚买的同款。") && s.contains("最热评论") && s.contains("能领，先在商品页点领券再下单。"));

        steps("tap 写评论", "wait 1", "type 这个价格可以入手了", "tap 发表", "wait 2", "back", "wait 1");
        frames();
        steps("tap #rl_comment", "wait 1");
        frames();
        // the new comment is the last floor: scroll to the end of the list
        ListView list = app.top().findViewById(R.id.information_article_comment_list);
        list.setSelection(list.getCount() - 1);
        steps("wait 1");
        s = screen();
        assertTrue(s, s.contains("这个价格可以入手了") && s.contains("评论测试员"));
    }

    private String text(int id) {
        return ((TextView) app.top().findViewById(id)).getText().toString();
    }
}
