/*
 * These tests cover the three account actions under 更多设置. Each starts from an account that
 * loggedIn() stores before launch(), with an id, a session and a nickname. The password-change and
 * log-off screens are started with the extras their settings rows pass. Afterwards each test
 * checks that the user is logged out, and for the first two that the old credentials are refused.
 * Password fields are filled through FindBackPasswordTest.keys, and the captcha answer is read
 * from FindBackPasswordTest.sent().
 */
package com.alvarex.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.content.Intent;
import android.webkit.WebView;

import cn.com.fentara.android.browser.utils.AccountUtils;
import cn.com.fentara.android.browser.utils.EnvUtil;

import com.alvarex.AppTest;
import com.alvarex.R;
import com.alvarex.config.JuInterface;
import com.alvarex.personal.LogoffActivity;
import com.alvarex.personal.UpdatePasswordActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 更多设置: change the password, log off, log out; afterwards the old password no longer logs in. */
public class AccountSettingsTest extends AppTest {

    @Test
    public void afterChangingThePasswordTheOldOneFails() throws Exception {
        accepted();
        // The account must be stored before launch() so the app starts logged in.
        loggedIn("10603", "account-change-session", "改密码的小钱");
        launch();
        // as 更多设置's 修改密码 row starts it
        app.launch(new Intent(context(), UpdatePasswordActivity.class).putExtra("description", "该功能只对拥有通行证的用户适用"));
        FindBackPasswordTest.keys(app, R.id.old_passwd_et, R.id.key_board_layout, "change123");
        FindBackPasswordTest.keys(app, R.id.new_passwd_et, R.id.key_board_layout2, "newpass9");
        // The captcha field is focused directly so that the following "type" step goes into it.
        app.top().findViewById(R.id.captcha_et).requestFocus();
        // The answer the captcha was created with is read back from what the backend last sent.
        steps("type " + FindBackPasswordTest.sent().getString("imageCode"), "tap #finish_btn", "wait 2");
        assertEquals("修改密码成功，请重新登录！", ShadowToast.getTextOfLatestToast());
        // A successful change also ends the login session.
        assertFalse(AccountUtils.isLogin(context()));

        // The old password is refused with the same toast as a wrong one.
        assertEquals("用户名或密码错误", passwordLogin("change_user", "change123"));
    }

    @Test
    public void aLoggedOffAccountCannotLogIn() throws Exception {
        accepted();
        loggedIn("10602", "account-logoff-session", "要注销的小赵");
        launch();
        // as 更多设置's 注销帐号 row starts it for an account with a bound phone
        app.launch(new Intent(context(), LogoffActivity.class).putExtra("title", "注销帐号").putExtra("url",
                JuInterface.PCONLINE_UNREGISTER + "?color=ff4c4c&accountId=10602&" + EnvUtil.COMMON_SESSION_ID_IN_COOKIE
                        + "account-logoff-session&appName=JCZ_APP"));
        // the notice page's "确认注销" link, followed as the page would, ends at the passport's logout.jsp
        WebView web = app.top().findViewById(R.id.webview);
        // The notice page is loaded again from the URL the WebView last loaded, so that its link
        // can be read.
        String page = read((HttpURLConnection) new URL(Shadows.shadowOf(web).getLastLoadedUrl()).openConnection());
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(page);
        // Only the first href on the page is taken.
        link.find();
        HttpURLConnection confirm = (HttpURLConnection) new URL(link.group(1)).openConnection();
        // Redirects are switched off, so the Location header of the redirect stays readable and
        // can be handed to the WebView below.
        confirm.setInstanceFollowRedirects(false);
        // The body is read only to carry out the request, and it is then discarded.
        read(confirm);
        // The redirect target goes to the WebView client's handler, just as the page would
        // navigate to it.
        Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, confirm.getHeaderField("Location"));
        app.settle(1);
        assertFalse(AccountUtils.isLogin(context()));

        // The test backs out until the main screen is on top, however many screens the log-off
        // flow left open.
        while (!"MainActivity".equals(app.top().getClass().getSimpleName())) {
            steps("back", "wait 1");
        }
        steps("tap #main_bottom_id4", "wait 2", "tap 点击登录", "wait 1");
        assertEquals("用户名或密码错误", passwordLogin("logoff_user", "logoff123"));
    }

    @Test
    public void afterLoggingOutThePersonalTabAsksForLogin() throws Exception {
        accepted();
        loggedIn("10607", "account-logout-session", "要退出的小吴");
        launch();
        steps("wait 3", "tap #main_bottom_id4", "wait 2");
        assertTrue(screen(), screen().contains("要退出的小吴"));
        // The dialog must be confirmed with 确定 before the logout takes effect.
        steps("tap 更多设置", "wait 1", "tap 退出登录", "wait 1", "tap 确定", "wait 2");
        assertEquals("MainActivity", app.top().getClass().getSimpleName());
        assertTrue(screen(), screen().contains("点击登录"));
        assertFalse(AccountUtils.isLogin(context()));
        // the app sends no session any more: a login-gated entry asks for login
        steps("tap 我的收藏", "wait 1");
        // 我的收藏 needs a login, so once no session is sent it opens the login screen.
        assertEquals("LoginMainActivity", app.top().getClass().getSimpleName());
    }

    /** On the login screen: 账号密码登录 with these, the toast it leaves. */
    private String passwordLogin(String name, String password) throws Exception {
        // This expects the login screen to be on top, because it first switches to password login.
        steps("tap #btn_password_login", "wait 1");
        app.top().findViewById(R.id.et_account).requestFocus();
        steps("type " + name);
        FindBackPasswordTest.keys(app, R.id.et_password, R.id.key_board_layout, password);
        ((CheckBox) app.top().findViewById(R.id.cb_agree)).setChecked(true); // the agreement is kept for the whole run
        steps("tap #btn_login", "wait 4");
        // String.valueOf turns a missing toast into "null" rather than null.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /**
     * This returns the whole body as one string, or "" when the body is empty, because hasNext()
     * is then false.
     */
    private static String read(HttpURLConnection c) throws Exception {
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            return s.useDelimiter("\\A").hasNext() ? s.next() : "";
        }
    }
}
