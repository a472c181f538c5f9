package com.alvarex.search;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alvarex.AppTest;
import com.alvarex.R;
import com.alvarex.kotlin.common.utils.DispatchUtil;

import org.junit.Test;

import java.lang.reflect.Method;

/** Screens DispatchUtil opens for the sunplaza entries: tag results (SearchResultActivity), the keyword
 *  hints of their search box, and the shop activity list. */
public class SearchResultTest extends AppTest {

    @Test
    public void homeIconOpensTagResults() throws Exception {
        accepted();
        launch();
        steps("wait 6", "tap 白菜好价", "wait 3");
        String s = screen();
        assertTrue(s, s.contains("优惠\n海淘\n发现\n原创") && s.contains("三只松鼠 每日坚果 750g/30袋"));
        assertFalse(s, s.contains("小米 Redmi K70 12GB+256GB 手机"));
    }

    @Test
    public void searchBoxShowsKeywordHints() throws Exception {
        sunplaza(8, "耳机", "耳机"); // the results of a tag, under a search box
        app.top().findViewById(R.id.search_edittext).requestFocus(); // a touch on the box
        steps("wait 1", "type 咖啡", "wait 2");
        String s = screen();
        assertTrue(s, s.contains("手冲咖啡入门器具清单：三百元搞定全套") && s.contains("雀巢 速溶咖啡 1.8kg 量贩装"));
        assertFalse(s, s.contains("空气炸锅"));
    }

    @Test
    public void activityListShowsCurrentOnes() throws Exception {
        sunplaza(12, "电商活动", null);
        String s = screen();
        assertTrue(s, s.contains("京东 家电满减节") && s.contains("天猫 咖啡囤货季"));
        assertFalse(s, s.contains("拼多多 开学数码季"));
    }

    /** DispatchUtil.goto(context, name = .., value = .., directTo = type), as a sunplaza entry calls it
     *  ("goto" is no Java name). */
    private void sunplaza(int type, String name, String value) throws Exception {
        for (Method m : DispatchUtil.Companion.class.getMethods()) {
            if (m.getName().equals("goto") && m.getParameterCount() == 20) {
                Object[] args = new Object[20];
                args[0] = context();
                args[13] = name;
                args[14] = value;
                args[15] = type;
                m.invoke(DispatchUtil.Companion, args);
            }
        }
        steps("wait 3");
    }
}
