package com.alvarex.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alvarex.AppTest;
import com.alvarex.R;
import com.alvarex.launcher.LauncherActivity;

import org.junit.Test;

/**
 * Not interested (common.widget.ArticleNegativeDialog) on the Java main screen's 猜你喜欢 channel (the only list that
 * turns the negative button on): the deal leaves the list, and the Room table keeps it out after a restart.
 */
public class ArticleNegativeTest extends AppTest {

    private static final String FRYER = "空气炸锅5L大容量，到手价199元";
    private static final String NUTS = "坚果礼盒1.5kg，满减后每斤不到30元";

    @Test
    public void notInterestedHidesTheDealAlsoAfterARestart() throws Exception {
        accepted();
        // the Java start: LauncherActivity runs its ad into the Java main screen
        app.launch(new Intent(context(), LauncherActivity.class));
        steps("wait 6");
        // 我的: 首页个性化推荐 on, which gives the home its 猜你喜欢 channel in place of 推荐
        ViewPager pager = app.top().findViewById(R.id.viewpager);
        pager.setCurrentItem(3, false);
        steps("wait 1", "tap #cb_recommend_status");
        pager.setCurrentItem(0, false);
        steps("wait 2", "tap 猜你喜欢", "wait 2");
        assertTrue(screen(), screen().contains(FRYER));
        View row = app.findByText(FRYER);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        RecyclerView list = (RecyclerView) row.getParent();
        int rows = list.getAdapter().getItemCount();
        row.findViewById(R.id.iv_negative).performClick();
        steps("wait 1", "tap 不感兴趣");
        assertFalse(screen(), screen().contains(FRYER));
        assertEquals(rows - 1, list.getAdapter().getItemCount());

        closeSession();
        openSession();
        app.launch(new Intent(context(), LauncherActivity.class));
        steps("wait 6", "tap 猜你喜欢", "wait 2");
        String screen = screen();
        assertTrue(screen, screen.contains(NUTS));
        assertFalse(screen, screen.contains(FRYER));
    }
}
