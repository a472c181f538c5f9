/*
 * These tests run both ways of finding back a password: by phone with an SMS code, and by email
 * with a mailed link. They also hold the helpers that AccountSettingsTest reuses. sent() reads
 * what the backend last issued as JSON, such as imageCode, the "sms" codes keyed by phone number
 * and the "mails" links keyed by address, so a test can type answers it never sees on screen.
 * keys() types on the app's own keyboard for password fields, and key() finds each key by its
 * label.
 */
package com.alvarex.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvarex.AppSession;
import com.alvarex.AppTest;
import com.alvarex.R;
import com.alvarex.setting.FindBackPasswordActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/** 账号密码登录 → 忘记密码: image captcha, SMS code to the account's phone, new password; then log in with it. By email: the reset link is mailed. */
public class FindBackPasswordTest extends AppTest {

    @Test
    public void aFoundBackPasswordLogsIn() throws Exception {
        accepted();
        launch();
        steps("wait 3", "tap #main_bottom_id4", "wait 2", "tap 点击登录", "wait 1", "tap #btn_password_login", "wait 1",
                "tap #tv_forget_password", "wait 2");
        assertEquals("FindBackPasswordActivity", app.top().getClass().getSimpleName());
        steps("tap #find_back_passwd_editText_account", "type findback_user",
                "tap #find_back_passwd_editText_captcha", "type " + sent().getString("imageCode"), "tap #tv_next_submit", "wait 2");
        assertEquals("PhonePasswordFindBackActivity", app.top().getClass().getSimpleName());
        // optString with a null default gives null when no code went to this phone, and
        // assertNotNull then catches it.
        String code = sent().getJSONObject("sms").optString("13900000601", null);
        assertNotNull(code);

        steps("tap #captcha_et", "type " + code);
        keys(app, R.id.passwd_et, R.id.key_board_layout, "new6666");
        steps("tap #tv_next_submit", "wait 2");
        assertEquals("重置密码成功", ShadowToast.getTextOfLatestToast());

        // Backing out of the reset screen returns to the account login screen, where the new
        // password is tried.
        steps("back", "wait 1");
        steps("tap #et_account", "type findback_user");
        keys(app, R.id.et_password, R.id.key_board_layout, "new6666");
        steps("tap #cb_agree", "tap #btn_login", "wait 5");
        String screen = screen();
        assertEquals(screen, "MainActivity", app.top().getClass().getSimpleName());
        assertTrue(screen, screen.contains("找回密码的小李"));
    }

    @Test
    public void anEmailGetsTheResetLink() throws Exception {
        accepted();
        launch();
        // as 账号密码登录's 忘记密码 starts it
        app.launch(new Intent(context(), FindBackPasswordActivity.class));
        steps("wait 1");
        steps("tap #find_back_passwd_editText_account", "type mail_user@example.com",
                "tap #find_back_passwd_editText_captcha", "type " + sent().getString("imageCode"), "tap #tv_next_submit", "wait 2");
        // The activity is held here because "完成" finishes it, and its result code is read after
        // that.
        Activity mailSent = app.top();
        assertTrue(screen(), screen().contains("mail_user@example.com"));
        steps("tap 完成", "wait 1");
        assertEquals(10, Shadows.shadowOf(mailSent).getResultCode()); // FindBackPasswordActivity ends on 10 too

        // the mailed link, followed with a new password as the reset screen sends one
        String link = sent().getJSONObject("mails").getString("mail_user@example.com");
        // The new password goes as encodedPwd: a JSON array of its single characters, URL-encoded.
        // A "status" of 0 counts as success.
        try (Scanner s = new Scanner(new URL(link + "&encodedPwd=" + URLEncoder.encode("[\"m\",\"a\",\"i\",\"l\",\"1\",\"2\"]", "UTF-8")).openStream(), "UTF-8")) {
            assertEquals(0, new JSONObject(s.useDelimiter("\\A").next()).getInt("status"));
        }
    }

    /** Types on the safe keyboard of a password field: a tap on the field opens it, then the keyboard's keys are pressed. */
    public static void keys(AppSession app, int field, int keyboard, String text) throws Exception {
        // The field is tapped by its resource entry name, since step() addresses views as "#name".
        // That tap is what opens the keyboard.
        app.step("tap #" + app.top().getResources().getResourceEntryName(field));
        for (char c : text.toCharArray()) {
            // Each character needs a key whose text equals it exactly, and case matters.
            key(app.top().findViewById(keyboard), String.valueOf(c)).performClick();
        }
        // The wait after the last key lets the field take in the typed text.
        app.settle(0.5);
    }

    /**
     * This searches depth-first in child order and returns the first TextView whose text equals
     * the label. It may return the view itself, and it returns null when nothing matches.
     */
    private static View key(View v, String label) {
        if (v instanceof TextView && label.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View k = key(((ViewGroup) v).getChildAt(i), label);
            if (k != null) return k;
        }
        return null;
    }

    /** What the stand-in backend last "sent" (SMS codes, captcha answers): BASE/backend/account/last. */
    static JSONObject sent() throws Exception {
        // The base URL comes from the system property alvarex.backend, which must be set for any
        // test that calls sent().
        try (Scanner s = new Scanner(new URL(System.getProperty("alvarex.backend") + "/backend/account/last").openStream(), "UTF-8")) {
            return new JSONObject(s.useDelimiter("\\A").next());
        }
    }
}
