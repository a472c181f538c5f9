package com.alvarex.kotlin.app.good;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alvarex.AppTest;
import com.alvarex.R;
import com.alvarex.search.SearchActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The 好价 tab: good-price items from the backend (PRICE_TOP, PRICE_LIST), paging, the search box. */
public class GoodsPriceTabTest extends AppTest {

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

    private static int items(View tab) {
        return ((RecyclerView) tab.findViewById(R.id.homeRecycler)).getAdapter().getItemCount();
    }

    @Test
    public void showsGoodPriceItemsAndOpensSearch() throws Exception {
        View tab = openTab();
        String screen = screen();
        // goods/goods.json: entry icons, the newest published topic, its mall and price
        assertTrue(screen, screen.contains("白菜价\n数码\n家电\n食品\n历史低价"));
        assertTrue(screen, screen.contains("全部好价"));
        assertTrue(screen, screen.contains("5G手机 8+256G 曜石黑\n1699元包邮"));
        assertTrue(screen, screen.contains("京东 | "));
        assertEquals(20, items(tab));

        tab.findViewById(R.id.tv_search).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void loadMoreGoesOnAfterTheLastItemUntilNoMore() throws Exception {
        View tab = openTab();
        // 45 published topics (one more is not due yet): pages of 20, 20, 5, then nothing
        steps("scroll", "wait 1");
        assertEquals(40, items(tab));
        steps("scroll", "wait 1");
        assertEquals(45, items(tab));
        steps("scroll", "wait 1");
        assertEquals(45, items(tab));
        assertEquals(45, GoodsViewModel.Companion.getHomeListLiveData().getValue().getData().getTopicList().stream()
                .map(t -> t.getTopicId()).distinct().count());
    }
}
