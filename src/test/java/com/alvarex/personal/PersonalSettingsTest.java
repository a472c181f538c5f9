package com.alvarex.personal;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alvarex.AppTest;

import org.junit.Test;

import java.io.File;
import java.io.RandomAccessFile;

/** The settings rows of 我的: clearing the cache, font size and picture quality (kept over a
 *  restart), withdrawing consent. */
public class PersonalSettingsTest extends AppTest {

    @Test
    public void cacheClearsAndSettingsSurviveRestart() throws Exception {
        accepted();
        File images = new File(context().getCacheDir(), "images");
        images.mkdirs();
        try (RandomAccessFile f = new RandomAccessFile(new File(images, "cached-picture"), "rw")) {
            f.setLength(2L * 1024 * 1024);
        }
        launch();
        steps("wait 3", "tap #main_bottom_id4", "wait 1");
        assertTrue(screen(), screen().contains("2.0M"));
        steps("tap #tv_cache_clear", "tap #tv_font_size", "tap 大", "tap #tv_pic_quality", "tap 高清");
        String screen = screen();
        assertFalse(screen, screen.contains("2.0M"));

        closeSession();
        openSession();
        launch();
        steps("wait 3", "tap #main_bottom_id4", "wait 1");
        screen = screen();
        assertTrue(screen, screen.contains("字体大小\n大\n图片质量\n高清"));

        steps("tap #tv_private_undo");
        assertFalse(context().getSharedPreferences("privacy", Context.MODE_PRIVATE).getBoolean("accept", true));
        assertTrue(app.top() == null || app.top().isFinishing());
    }
}
