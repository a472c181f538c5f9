/*
 * Checks three utilities under Robolectric: how EnvUtil.getTargetUrl rewrites MROBOT addresses,
 * how TimeUtils.getTime shows a time earlier the same day, and how AccountUtils keeps a saved
 * login until loginOut. The URL test changes the static EnvUtil.isTest and a JVM-wide system
 * property, so it puts both back in its finally block.
 */
package cn.com.fentara.android.browser.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import cn.com.fentara.android.browser.model.Account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules every request and every logged-in screen rest on: where a URL goes, how a time shows, and the stored login. */
@RunWith(RobolectricTestRunner.class)
public class EnvAndAccountTest {

    @Test
    public void targetUrlMapsHostsAndFollowsTheBackendSetting() {
        // The property is saved first because AppSession also reads alvarex.backend, and it must
        // find the value it had before this test.
        String backend = System.getProperty("alvarex.backend");
        try {
            // With no backend set, the expected result is the same address with http turned into
            // https.
            System.clearProperty("alvarex.backend");
            assertEquals(EnvUtil.MROBOT.replace("http", "https") + "s/a.xsp?p=1", EnvUtil.getTargetUrl(EnvUtil.MROBOT + "s/a.xsp?p=1"));
            // isTest is static, so setting it makes every later getTargetUrl call aim at
            // MROBOT_TEST until it is reset.
            EnvUtil.isTest = true;
            assertEquals(EnvUtil.MROBOT_TEST.replace("http", "https") + "s/a.xsp", EnvUtil.getTargetUrl(EnvUtil.MROBOT + "s/a.xsp"));
            EnvUtil.isTest = false;
            // only the scheme changes: an address in the query stays as it is
            assertEquals(EnvUtil.MROBOT.replace("http", "https") + "go?u=http://a.cn/", EnvUtil.getTargetUrl(EnvUtil.MROBOT + "go?u=http://a.cn/"));

            // With a backend set, the expected result is the backend, a slash, then the host and
            // path without the scheme, and no https upgrade.
            System.setProperty("alvarex.backend", "http://127.0.0.1:8");
            String host = EnvUtil.MROBOT.substring(EnvUtil.MROBOT.indexOf("://") + 3);
            assertEquals("http://127.0.0.1:8/" + host + "s/a.xsp?p=1", EnvUtil.getTargetUrl(EnvUtil.MROBOT + "s/a.xsp?p=1"));
            assertEquals("", EnvUtil.getTargetUrl(""));
        } finally {
            // These resets run even when an assertion fails, so test mode and the backend never
            // leak into other tests.
            EnvUtil.isTest = false;
            if (backend == null) {
                System.clearProperty("alvarex.backend");
            } else {
                System.setProperty("alvarex.backend", backend);
            }
        }
    }

    @Test
    public void aTimeAnHourAgoShowsItsClock() {
        java.util.Calendar noon = java.util.Calendar.getInstance();
        noon.set(2026, java.util.Calendar.DECEMBER, 17, 12, 0, 0);
        // The first argument is the reference time and the second is one hour (3600000 ms)
        // earlier, which shows as the clock time "11:00".
        assertEquals("11:00", TimeUtils.getTime(noon.getTimeInMillis(), noon.getTimeInMillis() - 3600000L));
    }

    @Test
    public void storedLoginSurvivesUntilLogout() {
        Context context = ApplicationProvider.getApplicationContext();
        // This check only holds if no earlier test left a login stored.
        assertFalse(AccountUtils.isLogin(context));
        assertNull(AccountUtils.getSessionId(context));

        Account account = new Account();
        account.setUsername("reader");
        account.setSessionId("s-1");
        account.setUserId("42");
        AccountUtils.saveAccount(context, account);

        // The forms without a context are expected to see the account that saveAccount just
        // stored.
        assertTrue(AccountUtils.isLogin());
        assertEquals("s-1", AccountUtils.getSessionId());
        Account stored = AccountUtils.getLoginAccount(context);
        assertEquals("42", stored.getUserId());
        // no display name stored: the user name stands for it
        assertEquals("reader", stored.getDisplayName());

        // After loginOut, the context form must report logged out again.
        AccountUtils.loginOut(context);
        assertFalse(AccountUtils.isLogin(context));
    }
}
