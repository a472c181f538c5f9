package com.alvarex.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.com.fentara.android.browser.utils.AccountUtils;

import com.alvarex.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** 我的 → 点击登录 → 账号密码登录 with a user of data/personal/users.json, typed on the safe keyboard. */
public class AccountLoginTest extends AppTest {

    @Test
    public void wrongPasswordIsRefusedAndTheRightOneShowsTheUserInThePersonalTab() throws Exception {
        accepted();
        launch();
        steps("wait 3", "tap #main_bottom_id4", "wait 2", "tap 点击登录", "wait 1", "tap #btn_password_login", "wait 1",
                "tap #et_account", "type deal_fan");
        // a touch on the password field focuses it, which opens the safe keyboard
        steps("tap #et_password", "tap q", "tap w", "tap e", "tap 1", "tap 2", "tap 4", "tap 完成", "tap #cb_agree", "tap #btn_login", "wait 2");
        assertEquals("AccountLoginActivity", app.top().getClass().getSimpleName());
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());

        steps("tap #et_password", "tap 删除", "tap 3", "tap #btn_login", "wait 5");
        String screen = screen();
        assertEquals(screen, "MainActivity", app.top().getClass().getSimpleName());
        assertTrue(screen, screen.contains("爱折扣的小王"));
        assertFalse(screen, screen.contains("点击登录"));
        // the saved account keeps no password
        assertEquals("", AccountUtils.getLoginAccount(context()).getPassword());
    }
}
