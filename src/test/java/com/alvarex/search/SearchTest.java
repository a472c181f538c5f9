package com.alvarex.search;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alvarex.AppTest;
import com.alvarex.backend.Backend;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** Search from the home tab: the words panel, then the results the backend finds for the word. */
public class SearchTest extends AppTest {

    @Test
    public void searchFromHomeShowsMatchingResults() throws Exception {
        accepted();
        launch();
        steps("wait 6", "tap #tv_search", "wait 2");
        String words = screen();
        assertTrue(words, words.contains("热门搜索") && words.contains("空气炸锅"));

        steps("type 耳机", "tap #tv_search", "wait 3");
        String results = screen();
        assertTrue(results, results.contains("千元级降噪耳机横评：五款热门型号实测对比"));
        assertTrue(results, results.contains("降噪耳机限时直降200元，叠加券后新低"));
        assertFalse(results, results.contains("机械键盘 87键 茶轴"));

        // 原创's 只看精选 hides this article; a new keyword clears the filter and shows it again
        steps("tap 原创", "wait 3");
        frames(); // the pager scrolls as it is drawn
        steps("tap 只看精选", "wait 3");
        assertFalse(screen(), screen().contains("原创 | 25-12-12"));
        steps("tap 耳机", "type 降噪", "tap 搜索", "wait 3");
        assertTrue(screen(), screen().contains("原创 | 25-12-12"));
    }

    @Test
    public void hotTagListsItsTopics() throws Exception {
        accepted();
        launch();
        steps("wait 6", "tap #tv_search", "wait 2", "tap 京东年货节", "wait 3");
        String s = screen();
        assertTrue(s, s.contains("#京东年货节#") && s.contains("小米 Redmi K70 12GB+256GB 手机") && s.contains("美的 电饭煲 4L 智能预约"));
        assertFalse(s, s.contains("耳机"));
    }

    @Test
    public void backendPagesAndFiltersBySection() throws Exception {
        Backend backend = Backend.start(0);
        try {
            String url = backend.baseUrl() + "/best.pconline.com.cn/api/listTopicSearchNew.do?searchType=4&keyword="
                    + URLEncoder.encode("耳机", "UTF-8");
            // Three topics of the lists hold 耳机, newest first: page 2 of size 2 is the oldest, with its comment count.
            String page2 = get(url + "&sectionId=30&pageNo=2&pageSize=2");
            assertTrue(page2, page2.contains("\"total\":3") && page2.contains("海淘：降噪耳机黑五直邮到手价") && page2.contains("\"commentNum\":4"));
            assertFalse(page2, page2.contains("千元级降噪耳机横评"));
            String original = get(url + "&sectionId=34&pageNo=1&pageSize=20");
            assertTrue(original, original.contains("\"total\":1") && original.contains("千元级降噪耳机横评"));
        } finally {
            backend.stop();
        }
    }

    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            return s.useDelimiter("\\A").next();
        }
    }
}
