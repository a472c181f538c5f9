/*
 * Drives the launched app through the category screens and checks the rendered screen text after
 * each step.
 */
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
        assertTrue(list, list.contains("#手机通讯#") && list.contains("小米 Redmi K70 12GB+256GB 手机"));
        assertTrue(list, list.contains("Apple iPhone 15 128GB"));
        // The keyboard item belongs to another group under 数码, so its absence shows that the list
        // holds only the tapped group.
        assertFalse(list, list.contains("机械键盘 87键 茶轴"));

        // Entering 2000 on the price bar must keep one phone and drop the other, so a filter that
        // ignored the range would fail.
        steps("tap #rb_price", "type 2000", "tap 确定", "wait 3");
        String filtered = screen();
        assertTrue(filtered, filtered.contains("Apple iPhone 15 128GB"));
        assertFalse(filtered, filtered.contains("小米 Redmi K70 12GB+256GB 手机"));
    }
}
