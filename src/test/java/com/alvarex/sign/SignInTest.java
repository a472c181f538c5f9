package com.alvarex.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alvarex.AppTest;

import org.junit.Test;

/** Signing in from 我的: the points grow once; a second tap the same day opens the record instead. */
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
    }
}
