package com.alvarex.search;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alvarex.AppTest;

import org.junit.Test;

/** All categories from the home icon, a category's list, then a price range on its filter bar. */
public class ClassifyTest extends AppTest {

    @Test
    public void categoryListFollowsThePriceRange() throws Exception {
        accepted();
        launch();
        steps("wait 6", "tap 全部分类", "wait 3", "tap 数码");
        String groups = screen();
        assertTrue(groups, groups.contains("手机通讯") && groups.contains("键盘"));

        steps("tap 手机通讯", "wait 3");
        String list = screen();
        assertTrue(list, list.contains("#手机通讯#") && list.contains("5G手机 8+256G 曜石黑"));
        assertTrue(list, list.contains("百元耳机横评：五款入耳式怎么选"));
        assertFalse(list, list.contains("机械键盘 87键 茶轴"));

        steps("tap #rb_price", "type 1000", "tap 确定", "wait 3");
        String filtered = screen();
        assertTrue(filtered, filtered.contains("5G手机 8+256G 曜石黑"));
        assertFalse(filtered, filtered.contains("百元耳机横评：五款入耳式怎么选"));
    }
}
