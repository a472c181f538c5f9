package com.alvarex;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.test.core.app.ApplicationProvider;

import cn.com.fentara.android.browser.model.Account;
import cn.com.fentara.android.browser.utils.AccountUtils;

import com.alvarex.backend.Backend;
import com.alvarex.kotlin.app.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.TimeZone;

/**
 * Base of the tests that walk the app as a person would, through AppSession, against the stand-in
 * backend (one per test JVM, which surefire starts afresh for each test class: the app reads its address once, when JuInterface loads).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {
    /** The stand-in backend this JVM's app talks to (a test may set its clock); null when alvarex.backend was set outside. */
    protected static Backend backend;

    static {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai")); // the phone's clock, in the zone of the app and its stand-in
        if (System.getProperty("alvarex.backend") == null) {
            backend = Backend.start(0);
            System.setProperty("alvarex.backend", backend.baseUrl());
        }
    }

    protected AppSession app;

    /** Robolectric makes a new Application for each test, but lifecycle's AndroidViewModelFactory keeps the first in a
     *  static: a later test's AndroidViewModel (AccountLoginViewModel) would store its login in the earlier one's preferences. */
    @Before
    public void openSession() throws Exception {
        Field first = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        first.setAccessible(true);
        first.set(null, null);
        app = new AppSession();
    }

    @After
    public void closeSession() {
        app.stack.clear();
    }

    protected Context context() {
        return ApplicationProvider.getApplicationContext();
    }

    /** Starts the app as a tap on its icon does. */
    protected void launch() throws Exception {
        app.launch(new Intent(Intent.ACTION_MAIN).setClassName("com.alvarex", MainActivity.class.getName()));
    }

    /** Privacy accepted before this launch, as after an earlier "agree". */
    protected void accepted() {
        context().getSharedPreferences("privacy", Context.MODE_PRIVATE).edit().putBoolean("accept", true).commit();
    }

    /** Logged in before this launch, as after an earlier login: the account AccountUtils keeps, with a
     *  session the stand-in backend knows (a user's "sessions" in data/personal/users.json). */
    protected void loggedIn(String userId, String sessionId, String name) {
        Account account = new Account();
        account.setType(AccountUtils.PASSPORT);
        account.setUsername(name);
        account.setNickName(name);
        account.setDisplayName(name);
        account.setUserId(userId);
        account.setSessionId(sessionId);
        AccountUtils.saveAccount(context(), account);
    }

    protected void steps(String... lines) throws Exception {
        for (String line : lines) {
            app.step(line);
        }
    }

    protected String screen() {
        return app.visibleText();
    }

    /** Draws the screen a few times, as the display does: Robolectric draws nothing by itself, and
     *  a drawer or a pager slides in its draw (computeScroll). */
    protected void frames() throws Exception {
        for (int i = 0; i < 3; i++) {
            View decor = app.top().getWindow().getDecorView();
            decor.draw(new Canvas(Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888)));
            app.settle(1);
        }
    }
}
