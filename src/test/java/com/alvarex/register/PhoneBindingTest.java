/*
 * Binds a phone to a logged-in account that has none. The test types the number and solves the
 * click captcha by tapping the points the backend last reported. It then types the SMS code that
 * was recorded and expects the success toast and a stored account that now reports a binding. The
 * captcha answers and codes are read through RegisterAndSmsLoginTest.sent().
 */
package com.alvarex.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cn.com.fentara.android.browser.utils.AccountUtils;

import com.alvarex.AppTest;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** 绑定手机 (as 更多设置 opens it): click captcha, SMS code; the account is bound afterwards. */
public class PhoneBindingTest extends AppTest {

    @Test
    public void aBoundPhoneIsTheAccounts() throws Exception {
        accepted();
        loggedIn("10605", "account-bind-session", "没绑手机的小孙");
        launch();
        // as 更多设置's 绑定手机 row starts it
        app.launch(new Intent(context(), PhoneBindingActivity.class).putExtra("intentType", 3));
        steps("tap #id_et", "type 13900000605", "tap #get_captcha", "wait 2");
        // clickTargets holds x,y pairs, and each one is tapped in order on the captcha image; for
        // example, two pairs give two tapat steps.
        JSONArray targets = RegisterAndSmsLoginTest.sent().getJSONArray("clickTargets");
        for (int i = 0; i < targets.length(); i++) {
            steps("tapat #iv_captcha " + targets.getJSONArray(i).getInt(0) + " " + targets.getJSONArray(i).getInt(1));
        }
        // The code is looked up under the number typed above; getString throws if none was sent,
        // so the test fails here and not at the toast.
        steps("wait 1", "tap #captcha_et", "type " + RegisterAndSmsLoginTest.sent().getJSONObject("sms").getString("13900000605"), "tap #regist_btn", "wait 3");
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // hasBind is read from the stored login account, so the binding must have been saved on
        // the device, not only answered by the server.
        assertTrue(AccountUtils.getLoginAccount(context()).hasBind());
    }
}
