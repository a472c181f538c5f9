/*
 * Checks the settings rows of the 我的 tab. The first test seeds a 2 MiB cache file and clears it,
 * then changes font size and picture quality. It restarts the session and expects both choices to
 * be kept, and finally withdraws consent. The second test pins the backend clock so the start-up
 * update check sees either no newer version or 6.3.0. It counts check requests with asks() and
 * follows 立即更新 to the download service it starts.
 */
package com.alvarex.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.alvarex.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.Scanner;

/** The settings rows of 我的: clearing the cache, font size and picture quality (kept over a
 *  restart), withdrawing consent; 检查更新 after the start-up update check. */
public class PersonalSettingsTest extends AppTest {

    @Test
    public void cacheClearsAndSettingsSurviveRestart() throws Exception {
        accepted();
        File images = new File(context().getCacheDir(), "images");
        images.mkdirs();
        try (RandomAccessFile f = new RandomAccessFile(new File(images, "cached-picture"), "rw")) {
            // setLength makes a 2 × 1024 × 1024 byte file without writing data, which the tab
            // shows as 2.0M.
            f.setLength(2L * 1024 * 1024);
        }
        launch();
        steps("wait 3", "tap #main_bottom_id4", "wait 1");
        assertTrue(screen(), screen().contains("2.0M"));
        steps("tap #tv_cache_clear", "tap #tv_font_size", "tap 大", "tap #tv_pic_quality", "tap 高清");
        String screen = screen();
        // Once the cache is cleared, the 2.0M figure must be gone from the tab.
        assertFalse(screen, screen.contains("2.0M"));

        // Closing and reopening the session acts as a restart, so the choices must come back from
        // stored settings, shown as label and value lines.
        closeSession();
        openSession();
        launch();
        steps("wait 3", "tap #main_bottom_id4", "wait 1");
        screen = screen();
        assertTrue(screen, screen.contains("字体大小\n大\n图片质量\n高清"));

        steps("tap #tv_private_undo");
        // Withdrawing consent must write accept=false. The default of true makes a missing key
        // fail this check as well.
        assertFalse(context().getSharedPreferences("privacy", Context.MODE_PRIVATE).getBoolean("accept", true));
        // The app then closes itself: nothing is on top, or the top activity is finishing.
        assertTrue(app.top() == null || app.top().isFinishing());
    }

    @Test
    public void startUpCheckDecidesWhatCheckUpdateSays() throws Exception {
        accepted();
        // versions.json: 6.0.0 (the app's own) is out by then, 6.3.0 not yet
        backend.setClock(Clock.fixed(Instant.parse("2026-12-01T00:00:00Z"), ZoneOffset.UTC));
        try {
            // The count is taken before launch, so the start-up check must add exactly one
            // request.
            int asked = asks();
            launch();
            steps("wait 3");
            assertEquals(asked + 1, asks());
            steps("tap #main_bottom_id4", "wait 1", "tap #tv_check_update");
            assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());

            // The later clock makes 6.3.0 count as released, so the next start shows the
            // new-version dialog.
            backend.setClock(Clock.fixed(Instant.parse("2030-06-01T00:00:00Z"), ZoneOffset.UTC));
            closeSession();
            openSession();
            launch();
            steps("wait 3");
            assertTrue(screen(), screen().contains("发现新版本 6.3.0"));
            steps("tap 以后再说", "tap #main_bottom_id4", "wait 1", "tap #tv_check_update", "wait 1", "tap 立即更新");
            // 立即更新 starts a service rather than an activity; its downloadUrl extra must point at
            // the 6.3.0 package.
            Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertTrue(download.getStringExtra("downloadUrl"), download.getStringExtra("downloadUrl").endsWith("/app-63.apk"));
        } finally {
            // Resetting the clock in finally keeps it from leaking into later tests when an
            // assertion fails.
            backend.setClock(null);
        }
    }

    /** How many update checks the stand-in was asked by this version (6.0.0, code 60): backend /update/asks. */
    private static int asks() throws Exception {
        try (InputStream in = new URL(System.getProperty("alvarex.backend") + "/backend/update/asks").openStream();
             Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            // \A matches only at the start of input, so next() returns the whole body. split with
            // limit -1 keeps trailing empty pieces, so n occurrences of "60" give n+1 pieces: two
            // occurrences give 3, and 3 − 1 = 2.
            return s.useDelimiter("\\A").next().split("\"60\"", -1).length - 1;
        }
    }
}
