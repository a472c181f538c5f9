package com.alvarex.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import cn.com.fentara.android.browser.utils.AccountUtils;

import com.alvarex.AppTest;
import com.alvarex.R;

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
        app.top().findViewById(R.id.id_et).requestFocus();
        steps("type 13900000605", "tap #get_captcha", "wait 2");
        ImageView captcha = app.top().findViewById(R.id.iv_captcha);
        JSONArray targets = RegisterAndSmsLoginTest.sent().getJSONArray("clickTargets");
        for (int i = 0; i < targets.length(); i++) {
            long now = SystemClock.uptimeMillis();
            captcha.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP,
                    targets.getJSONArray(i).getInt(0) * captcha.getWidth() / 300f, targets.getJSONArray(i).getInt(1) * captcha.getHeight() / 150f, 0));
        }
        app.settle(2);
        app.top().findViewById(R.id.captcha_et).requestFocus();
        steps("type " + RegisterAndSmsLoginTest.sent().getJSONObject("sms").getString("13900000605"), "tap #regist_btn", "wait 3");
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(AccountUtils.getLoginAccount(context()).hasBind());
    }
}
