package com.alvarex.kotlin.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alvarex.AppTest;
import com.alvarex.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;

/**
 * The home tab (首页) shows the stand-in backend's feed: the entry icons from HOME_TOP, the newest
 * recommended topics from HOME_LIST, and the next page when the list loads more.
 */
public class HomeFeedTest extends AppTest {

    @Test
    public void homeTabShowsTheFeedAndLoadsTheNextPage() throws Exception {
        accepted();
        launch();
        steps("wait 6", "tap #main_bottom_id1", "wait 2");
        String s = screen();
        assertTrue(s, s.contains("厨房电器"));
        assertTrue(s, s.contains("小米 Redmi K70 12GB+256GB 手机"));
        assertTrue(s, s.contains("空气炸锅怎么选？五款热门型号实测对比"));

        // page 1 holds 20 of the 25 recommended topics; loading more brings the other 5
        HomeFragment home = null;
        for (Fragment f : ((FragmentActivity) app.top()).getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) home = (HomeFragment) f;
        }
        int before = home.getBaseAdapter().getItemCount();
        ((SmartRefreshLayout) home.requireView().findViewById(R.id.smartRefresh)).autoLoadMore();
        steps("wait 2");
        assertEquals(before + 5, home.getBaseAdapter().getItemCount());
    }

    @Test
    public void entryIconsListTheirDeals() throws Exception {
        accepted();
        launch();
        // a category icon (type 2, an id of the one tree) and a keyword icon (type 1) each list the feed's deals
        steps("wait 6", "tap 零食", "wait 3");
        String s = screen();
        assertTrue(s, s.contains("#零食#") && s.contains("三只松鼠 每日坚果 750g/30袋") && s.contains("良品铺子 坚果礼盒 1.2kg"));
        steps("back", "tap 吸尘器", "wait 3");
        s = screen();
        assertTrue(s, s.contains("#吸尘器#") && s.contains("戴森 V12 无绳吸尘器 海外版"));
    }
}
