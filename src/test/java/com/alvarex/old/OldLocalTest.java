package com.alvarex.old;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alvarex.AppTest;

import org.junit.Test;

/** The oldest generation's subscriptions and columns editor (FentaraBrowser.db), started by their declared names. */
public class OldLocalTest extends AppTest {

    @Test
    public void aKeywordSubscriptionListsItsDealsAndSurvivesARestart() throws Exception {
        Intent subscribe = new Intent().setClassName("com.alvarex", "com.alvarex.subscribe.SubscribeMainActivity");
        app.launch(subscribe);
        steps("wait 2");
        String s = screen();
        assertTrue(s, s.contains("我的订阅") && s.contains("您还没有任何订阅"));
        // the hints come from data/subscribe/subscribe.json through the SQLite table subscribe_data
        steps("tap 订阅关键词", "type 电饭", "wait 2");
        assertTrue(screen(), screen().contains("电饭煲 5L"));
        steps("tap 电饭煲", "tap 订阅", "wait 2", "back");
        app.launch(subscribe);
        steps("wait 2");
        s = screen();
        // the deals of home/feed.json whose title holds the keyword, newest first
        assertTrue(s, s.indexOf("美的 电饭煲 4L 智能预约") >= 0 && s.indexOf("苏泊尔 电饭煲 5L 球釜") > s.indexOf("美的 电饭煲 4L 智能预约"));
        assertTrue(s, !s.contains("空气炸锅"));
        // the mall choice lists assets/subscribe_select_item.config
        steps("tap 高级选项", "tap #subscribe_keyword_business");
        assertTrue(screen(), screen().contains("京东"));
    }

    @Test
    public void anAddedColumnStaysSelectedAfterARestart() throws Exception {
        Intent columns = new Intent().setClassName("com.alvarex", "com.alvarex.columns.ColumnsMainActivity_").putExtra("type", "discount");
        app.launch(columns);
        String s = screen();
        // selected above the tabs, the rest of assets/discount_menu.config below
        assertTrue(s, s.indexOf("优惠") < s.indexOf("推荐栏目") && s.indexOf("海淘") > s.indexOf("推荐栏目"));
        steps("tap 产品分类");
        assertTrue(screen(), screen().contains("家电"));
        steps("tap 推荐栏目", "tap 编辑", "tap 海淘", "tap 完成", "back");
        app.launch(columns);
        s = screen();
        assertTrue(s, s.indexOf("优惠") < s.indexOf("海淘") && s.indexOf("海淘") < s.indexOf("推荐栏目"));
    }
}
