package com.alvarex.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import com.alvarex.AppTest;

import org.junit.Test;

import java.time.LocalDate;
import java.time.ZoneId;

/** Signing in from 我的: the points grow once; a second tap the same day opens the record instead, where a
 *  past day can be signed in for gold. */
public class SignInTest extends AppTest {

    @Test
    public void signInOnceThenRecord() throws Exception {
        loggedIn("20071", "sign-test-session", "sign_tester");
        accepted();
        launch();
        steps("wait 3", "tap #main_bottom_id4", "wait 2");
        assertTrue(screen(), screen().contains("200 积分"));

        steps("tap #iv_sign", "wait 2");
        assertTrue(screen(), screen().contains("205 积分"));

        steps("tap #iv_sign", "wait 2");
        assertEquals("SignRecordActivity", app.top().getClass().getSimpleName());
        String screen = screen();
        assertTrue(screen, screen.contains("签到") && screen.contains("积分+5") && screen.contains("金币+1")
                && screen.contains("积分-50"));

        // 补签 yesterday: 10 of the 31 gold
        int yesterday = LocalDate.now(ZoneId.of("Asia/Shanghai")).getDayOfMonth() - 1;
        assumeTrue(yesterday >= 1);
        steps("tap 补签", "wait 2");
        assertTrue(screen(), screen().contains("请选择需要补签的日期") && screen().contains("31"));
        steps("tap " + yesterday, "tap 确认补签", "wait 2");
        assertTrue(screen(), screen().contains("金币-10"));
    }
}
