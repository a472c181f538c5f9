/*
 * Covers the 我的 tab without a login. The screen must show the login prompt and the general entries
 * but none of the points or level items, and tapping 点击登录 must open the login activity. A second
 * test starts its own backend on a free port. It calls the sign-in status endpoint with and
 * without the session cookie through a small GET helper that returns the whole response body.
 */
package com.alvarex.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alvarex.AppTest;
import com.alvarex.backend.Backend;

import org.junit.Test;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.Scanner;

/** The 我的 tab as a new, logged-out user sees it, and what its backend answers without a session. */
public class PersonalTabTest extends AppTest {

    @Test
    public void loggedOutPersonalCenterLeadsToLogin() throws Exception {
        accepted();
        launch();
        steps("wait 3", "tap #main_bottom_id4", "wait 2");
        String screen = screen();
        for (String entry : new String[] {"点击登录", "登录后可签到、收藏和查看消息", "我的收藏", "我的消息", "字体大小", "图片质量"}) {
            assertTrue(entry + " missing:\n" + screen, screen.contains(entry));
        }
        // Points and level text must not appear while no one is logged in.
        assertFalse(screen, screen.contains("积分") || screen.contains("LV."));

        steps("tap 点击登录", "wait 1");
        assertEquals("LoginMainActivity", app.top().getClass().getSimpleName());
    }

    @Test
    public void backendAnswersNotLoggedInWithoutSession() throws Exception {
        // Port 0 lets the system pick a free port; baseUrl carries the chosen one, and stop in
        // finally releases it.
        Backend backend = Backend.start(0);
        try {
            // 2024-05-03 12:00 in Shanghai: users.json has the user signed in on May 1-3
            backend.setClock(Clock.fixed(Instant.parse("2024-05-03T04:00:00Z"), ZoneOffset.UTC));
            String url = backend.baseUrl() + "/mrobot.pconline.com.cn/s/best/my/checkSignInStatus.xsp?v=6.0";
            // Without a cookie the answer is status 0. With the session id the user is found, and
            // days reports the three sign-ins.
            assertEquals("{\"status\":0,\"msg\":\"未登录\"}", get(url, null));
            assertEquals("{\"status\":1,\"msg\":\"ok\",\"data\":{\"days\":3,\"signInStatus\":1}}",
                    get(url, "common_session_id=personal-test-session"));
        } finally {
            backend.stop();
        }
    }

    /**
     * A null cookie sends no Cookie header at all. getInputStream throws for an HTTP error status,
     * so a 4xx or 5xx answer fails the test instead of being compared.
     */
    private static String get(String url, String cookie) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (cookie != null) {
            c.setRequestProperty("Cookie", cookie);
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            // \A makes next() return the whole body; an empty body would throw
            // NoSuchElementException.
            return s.useDelimiter("\\A").next();
        }
    }
}
