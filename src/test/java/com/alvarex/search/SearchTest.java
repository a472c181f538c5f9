package com.alvarex.search;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alvarex.AppTest;

import org.junit.Test;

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
        assertTrue(results, results.contains("百元耳机横评：五款入耳式怎么选"));
        assertTrue(results, results.contains("运动耳机 挂耳式 防水"));
        assertFalse(results, results.contains("机械键盘 87键 茶轴"));
    }
}
