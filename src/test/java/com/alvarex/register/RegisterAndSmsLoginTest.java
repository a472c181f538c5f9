package com.alvarex.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.alvarex.AppTest;
import com.alvarex.R;
import com.alvarex.login.FindBackPasswordTest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Scanner;

/**
 * Register a new number (click captcha, SMS code, password on the safe keyboard), then from 我的
 * log in with an SMS code (one-key login falls back to the login screen; slider captcha): a wrong
 * code gets the backend's message, the right one shows the new user in 我的.
 */
public class RegisterAndSmsLoginTest extends AppTest {

    private static final String MOBILE = "13900000604";

    @Test
    public void aRegisteredNumberLogsInWithTheSmsCode() throws Exception {
        accepted();
        launch();
        // DispatchUtil's x/register link starts the screen with no extras
        app.launch(new Intent(context(), PhoneRegisterActivity.class));
        steps("tap #id_et", "type " + MOBILE, "tap #get_captcha", "wait 2");
        JSONArray targets = sent().getJSONArray("clickTargets");
        for (int i = 0; i < targets.length(); i++) {
            steps("tapat #iv_captcha " + targets.getJSONArray(i).getInt(0) + " " + targets.getJSONArray(i).getInt(1));
        }
        String code = sent().getJSONObject("sms").optString(MOBILE, null);
        assertNotNull("验证码已发送", code);
        steps("tap #captcha_et", "type " + code);
        // a cleared password typed anew keeps its show/hide toggle
        FindBackPasswordTest.keys(app, R.id.passwd_et, R.id.key_board_layout, "x");
        steps("tap #passwd_clear");
        FindBackPasswordTest.keys(app, R.id.passwd_et, R.id.key_board_layout, "reg12345");
        assertEquals(View.VISIBLE, app.top().findViewById(R.id.passwd_text).getVisibility());
        steps("tap #cb_agree", "tap #regist_btn", "wait 2");
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

        steps("wait 1", "tap #main_bottom_id4", "wait 2", "tap 点击登录", "wait 1", "tap #btn_login", "wait 1");
        steps("tap #et_phone", "type " + MOBILE, "tap #tv_captcha", "wait 2");
        View slider = app.topDialog().findViewById(R.id.slider_btn);
        View big = app.topDialog().findViewById(R.id.big_image);
        View small = app.topDialog().findViewById(R.id.small_image);
        View track = app.topDialog().findViewById(R.id.slider_bg);
        // the gap's place on the picture, as the slider's track has it, in dp
        float dx = sent().getInt("slideGap") * big.getWidth() / 300f
                * (track.getWidth() - slider.getWidth()) / (big.getWidth() - small.getWidth()) / big.getResources().getDisplayMetrics().density;
        steps("drag #slider_btn " + dx, "wait 1");
        String smsCode = sent().getJSONObject("sms").optString(MOBILE, null);
        assertNotNull("短信验证码已发送成功", smsCode);

        steps("tap #et_code", "type " + (smsCode.equals("000000") ? "111111" : "000000"), "tap #cb_privacy", "tap #btn_login", "wait 2");
        assertEquals("短信验证码错误", ShadowToast.getTextOfLatestToast());
        steps("type " + smsCode, "tap #btn_login", "wait 4");
        String screen = screen();
        assertEquals(screen, "MainActivity", app.top().getClass().getSimpleName());
        assertTrue(screen, screen.contains("用户0604"));
    }

    /** Types on the safe keyboard of this password field (focused again before each key, as a finger on it would). */
    /** What the stand-in backend last "sent" (SMS codes, captcha answers): BASE/backend/account/last. */
    public static JSONObject sent() throws Exception {
        try (Scanner s = new Scanner(new URL(System.getProperty("alvarex.backend") + "/backend/account/last").openStream(), "UTF-8")) {
            return new JSONObject(s.useDelimiter("\\A").next());
        }
    }
}
