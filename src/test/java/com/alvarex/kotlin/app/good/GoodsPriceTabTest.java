/*
 * These tests drive the good-price tab through AppTest's helpers: accepted(), launch(), steps()
 * and screen(). openTab opens the tab and hands back the fragment's view, and items counts the
 * rows of that view's list. The tests read the screen text, count rows after each scroll, and
 * follow entries, the ranking page and the search box. For each one they check the activity that
 * ends up on top or the intent that was started.
 */
package com.alvarex.kotlin.app.good;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alvarex.AppTest;
import com.alvarex.R;
import com.alvarex.coupon.GiftListActivity;
import com.alvarex.ecommerce.EcommerceActiviesListActivity;
import com.alvarex.haitao.HaitaoActivity;
import com.alvarex.kotlin.app.detail.CommonWebViewActivity;
import com.alvarex.search.SearchActivity;
import com.alvarex.topic.TopicListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The 好价 tab: good-price items from the backend (PRICE_TOP, PRICE_LIST), paging, the search box. */
public class GoodsPriceTabTest extends AppTest {

    /**
     * Only accepted() followed by launch() leaves the app on its main screen. The 3 s wait lets
     * the launch finish and the 2 s wait lets the tab load. The tab's view is then found among the
     * top activity's support fragments, and an AssertionError is thrown if none of them is a
     * GoodsPriceFragment.
     */
    private View openTab() throws Exception {
        accepted();
        launch();
        steps("wait 3", "tap #main_bottom_id2", "wait 2");
        for (Fragment f : ((FragmentActivity) app.top()).getSupportFragmentManager().getFragments()) {
            if (f instanceof GoodsPriceFragment) {
                return f.requireView();
            }
        }
        throw new AssertionError("no GoodsPriceFragment");
    }

    /**
     * This counts the adapter's items rather than the visible rows, so rows scrolled off screen
     * still count.
     */
    private static int items(View tab) {
        return ((RecyclerView) tab.findViewById(R.id.homeRecycler)).getAdapter().getItemCount();
    }

    @Test
    public void showsGoodPriceItemsAndOpensSearch() throws Exception {
        View tab = openTab();
        // The whole screen text is read once here, and it also serves as the failure message of
        // each assertion below.
        String screen = screen();
        // goods/goods.json: entry icons, the newest published topic, its mall and price
        assertTrue(screen, screen.contains("白菜价\n数码\n家电\n食品\n历史低价"));
        assertTrue(screen, screen.contains("全部好价"));
        assertTrue(screen, screen.contains("5G手机 8+256G 曜石黑\n1699元包邮"));
        assertTrue(screen, screen.contains("京东 | "));
        // 20 is the size of the first page.
        assertEquals(20, items(tab));

        tab.findViewById(R.id.tv_search).performClick();
        // getNextStartedActivity returns the start that the click queued, or null if the click
        // started nothing.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void loadMoreGoesOnAfterTheLastItemUntilNoMore() throws Exception {
        View tab = openTab();
        // 45 published topics (one more is not due yet): pages of 20, 20, 5, then nothing
        steps("scroll", "wait 1");
        // The first scroll to the end adds the second page: 20 + 20.
        assertEquals(40, items(tab));
        steps("scroll", "wait 1");
        // The third page holds only 5, which makes 45.
        assertEquals(45, items(tab));
        steps("scroll", "wait 1");
        // A further scroll finds no more, so the count stays at 45.
        assertEquals(45, items(tab));
        // Counting distinct topic ids in the view model's data shows that no topic appears twice
        // across the pages.
        assertEquals(45, GoodsViewModel.Companion.getHomeListLiveData().getValue().getData().getTopicList().stream()
                .map(t -> t.getTopicId()).distinct().count());
    }

    @Test
    public void anEntryListLoadsItsSecondPageAtItsEnd() throws Exception {
        openTab();
        // 白菜价 (goods.json): 21 deals, a page of 20, then the 21st (40143) and the end, which the next scroll shows
        steps("tap #bannerText 1", "wait 2", "scroll", "wait 2", "scroll", "wait 1");
        assertTrue(screen(), screen().contains("再降价 旗舰手机 12+512G 远峰蓝\n") && screen().contains("没有更多了"));
    }

    @Test
    public void entriesOpenTheRankingAndTheFourLists() throws Exception {
        openTab();
        steps("tap 排行榜", "wait 2");
        assertTrue(app.top() instanceof CommonWebViewActivity);
        // the page the ranking loads: the feed's deals, most 值 first; a row's link opens that deal
        WebView page = app.top().findViewById(R.id.webView);
        String rank;
        // The ranking page is fetched again from the URL the WebView last loaded. The "\\A"
        // delimiter makes the Scanner return the whole stream as one token.
        try (InputStream in = new URL(shadowOf(page).getLastLoadedUrl()).openStream()) {
            rank = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
        // The nut deal must come before the gift box, and the other topic must not be listed at
        // all.
        assertTrue(rank, rank.indexOf("三只松鼠 每日坚果") < rank.indexOf("良品铺子 坚果礼盒") && !rank.contains("空气炸锅怎么选"));
        assertEquals(rank, rank.indexOf("三只松鼠 每日坚果"), rank.lastIndexOf("三只松鼠 每日坚果")); // each row once
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(rank);
        assertTrue(link.find());
        // The WebView client's handler is called directly with the first href, just as a tap on
        // that row's link would be.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link.group(1));
        steps("wait 2");
        // ArticleActivity hands a deal on to its page (CommonWebViewActivity, BAO_LIAO)
        assertTrue(app.top() instanceof CommonWebViewActivity);
        // The id is compared as a string, so the type that getArticleId returns does not matter.
        assertEquals("1024", String.valueOf(((CommonWebViewActivity) app.top()).getCommonWebData().getArticleId()));

        // Each row holds the entry's label, the activity the entry must start, and a text that
        // this activity's screen must show.
        Object[][] lists = {{"海淘专区", HaitaoActivity.class, "戴森 V12 无绳吸尘器 海外版"}, {"专题", TopicListActivity.class, "专题"},
                {"电商活动", EcommerceActiviesListActivity.class, "京东 家电满减节"}, {"礼品", GiftListActivity.class, "满100减20"}};
        // Two backs leave the deal page and then the ranking page, which returns to the tab.
        steps("back", "wait 1", "back", "wait 1");
        for (Object[] list : lists) {
            steps("tap " + list[0], "wait 3");
            // The label becomes the message, so a failure names the entry.
            assertEquals(list[0] + "", list[1], app.top().getClass());
            assertTrue(screen(), screen().contains((String) list[2]));
            steps("back", "wait 1");
        }
    }
}
