package com.alvarex;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens within a few touches of the start, on a phone of 360 by 740 dp, walked by touches: each control and text
 * on them has a size, lies on the screen, isn't drawn over, shows something, and each touch reaches its view.
 */
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class ScreenFitTest extends AppTest {
    private final List<String> faults = new ArrayList<>();

    private void check(String... touches) throws Exception {
        for (String name : touches) {
            app.touch(name);
            app.settle(1);
        }
        faults.addAll(app.faults());
    }

    @Test
    public void theScreensNearTheStartFitAPhone() throws Exception {
        launch();
        check();
        // the launch ad covers the screen till its countdown ends, as it is meant to
        app.touch("同意");
        app.settle(6);
        check();
        check("#main_bottom_id2");
        check("#main_bottom_id3");
        check("#main_bottom_id4", "点击登录");
        check("#btn_password_login");
        steps("back", "back");
        check("#main_bottom_id1", "#tv_search");
        steps("type 耳机");
        check("#tv_search");
        steps("back");
        // the search history's delete-all question
        check("#tv_search", "#iv_del_all");
        check("确定");
        steps("back");
        check("全部分类");
        steps("back");
        check("List ad one");
        assertEquals(String.join("\n", faults), 0, faults.size());
    }
}
