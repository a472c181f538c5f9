package com.alvarex.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alvarex.AppTest;
import com.alvarex.R;

import org.junit.Test;

import java.util.List;

/**
 * The 原创 tab: channels from JSON_CHANNEL, the focus banner from JSON_FOCUS and each channel's
 * articles from JSON_HOME_TOPIC, as the stand-in backend's data/article files give them.
 */
public class GoodArticleFragmentTest extends AppTest {

    @Test
    public void showsChannelsAndArticlesFromTheBackend() throws Exception {
        accepted();
        launch();
        steps("wait 3", "tap #main_bottom_id3", "wait 2");
        String screen = screen();
        // channels.json: 母婴 is served (the asset default lacks it), 家居 is offline
        assertTrue(screen, screen.contains("全部精选") && screen.contains("母婴"));
        assertFalse(screen, screen.contains("家居"));
        // the newest featured article; the one scheduled for 2099 is not served yet
        assertTrue(screen, screen.contains("千元级降噪耳机横评：五款热门型号实测对比"));
        assertFalse(screen, screen.contains("定时发布"));

        steps("tap 美食", "wait 2");
        assertTrue(screen(), screen().contains("一人食电饭煲实测：小容量也能煮出好米饭"));
    }

    @Test
    public void pagesThroughAChannelAndRefreshesOnASecondTap() throws Exception {
        accepted();
        launch();
        steps("wait 3", "tap #main_bottom_id3", "wait 2");
        GoodArticleFragment tab = (GoodArticleFragment) find(((FragmentActivity) app.top()).getSupportFragmentManager().getFragments(), GoodArticleFragment.class);
        ArticleSubFragment all = (ArticleSubFragment) find(tab.getChildFragmentManager().getFragments(), ArticleSubFragment.class);
        assertEquals(0, all.getTypeId());
        // 24 featured articles: page 1 has 20 (plus the focus banner), page 2 the other 4
        assertEquals(21, rows(all));
        tab.getRefreshLayout().autoLoadMore();
        app.settle(2);
        assertEquals(25, rows(all));

        // tapping 原创 again refreshes the current channel: back to page 1
        steps("tap #main_bottom_id3", "wait 2");
        assertEquals(21, rows(all));
    }

    @Test
    public void aDraggedChannelMovesTheTabsAndStaysAfterARestart() throws Exception {
        accepted();
        launch();
        steps("wait 3", "tap #main_bottom_id3", "wait 2", "tap #iv_channel_sort", "wait 1");
        // a long press on 美食 (3rd after 全部精选) and a drag onto 数码, the front of the movable ones
        int[] food = new int[2], digital = new int[2];
        app.findByText("美食").getLocationInWindow(food);
        app.findByText("数码").getLocationInWindow(digital);
        float dp = app.top().getResources().getDisplayMetrics().density;
        // a little past 数码's right edge: ItemTouchHelper swaps once the dragged item passes the target's edge
        steps("drag 美食 " + ((digital[0] - food[0]) / dp + 10) + " " + (digital[1] - food[1]) / dp, "tap #iv_dialog_close", "wait 2");
        assertTrue(screen(), screen().contains("全部精选\n美食\n数码\n家电\n"));

        closeSession(); // app.stack.clear(), as StartTest does
        launch();
        steps("wait 3", "tap #main_bottom_id3", "wait 2");
        assertTrue(screen(), screen().contains("全部精选\n美食\n数码\n家电\n"));
    }

    private static Fragment find(List<Fragment> fragments, Class<?> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + fragments);
    }

    private static int rows(ArticleSubFragment page) {
        return ((RecyclerView) page.getView().findViewById(R.id.rv_data)).getAdapter().getItemCount();
    }
}
