/*
 * Writes a solid red PNG into the cache directory, then starts the crop activity through the
 * CROP_JCZ action with the picture's file URI, a target directory and a file name. It taps 保存 and
 * checks that the activity finishes with RESULT_OK and that the file behind the returned
 * crop_image_uri is not empty.
 */
package com.alvarex.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.alvarex.AppTest;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;

/** The crop screen, opened by the intent the personal center builds for a new avatar, saves the cut. */
public class AvatarCropTest extends AppTest {

    @Test
    public void cropSavesThePicture() throws Exception {
        File photo = new File(context().getCacheDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File dir = new File(context().getCacheDir(), "avatar");
        // path and name tell the crop screen where to write the cut; the avatar directory is not
        // created by the test.
        Intent intent = new Intent("android.intent.action.CROP_JCZ")
                .putExtra("image_uri", Uri.fromFile(photo)).putExtra("path", dir.getPath()).putExtra("name", "crop_avatar");
        // Resolving the action through the package manager sets the component the manifest
        // declares, so the test fails early if no activity handles CROP_JCZ.
        intent.setComponent(intent.resolveActivity(context().getPackageManager()));
        Activity crop = app.launch(intent);

        steps("tap 保存", "wait 1");
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Uri saved = shadowOf(crop).getResultIntent().getParcelableExtra("crop_image_uri");
        // File.length is 0 for a missing file as well as an empty one, so any value above zero
        // shows the cut was actually written.
        assertTrue(new File(saved.getPath()).length() > 0);
    }
}
