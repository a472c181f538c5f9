/*
 * Sets a hotspot password from 更多设置, first too short and then long enough. It then reads the page
 * served on local port 1234 and checks that the screen counts that one visit.
 */
package com.alvarex.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alvarex.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** 我的 → 更多设置 → 零流量分享: a password of 8 or more opens the hotspot, whose page a visit from this machine gets and counts. */
public class FlowShareTest extends AppTest {

    @Test
    public void hotspotServesThePageAndCountsTheVisit() throws Exception {
        accepted();
        launch();
        steps("wait 3", "tap #main_bottom_id4", "wait 1", "tap #tv_more_setting", "tap 零流量分享");
        steps("tap #et_flow_share_wifi_pwd", "type 1234", "tap 设置密码");
        assertEquals("密码长度必须大于7位数", ShadowToast.getTextOfLatestToast());
        // Eight characters is the shortest accepted length, since the toast requires more than 7.
        steps("type 12345678", "tap 设置密码");
        assertEquals("热点已建立,赶紧试试吧", ShadowToast.getTextOfLatestToast());
        // The page is fetched over loopback, so the test machine itself is the one receiver
        // counted.
        try (InputStream in = new URL("http://127.0.0.1:1234/").openStream()) {
            String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(page, page.contains("版本 3.1.0.0"));
        }
        // Gives the screen time to show the new count.
        steps("wait 1");
        assertTrue(screen(), screen().contains("当前共有1人接收"));
    }
}
