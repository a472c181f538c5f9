package com.alvarex.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import cn.com.fentara.android.browser.model.Account;
import cn.com.fentara.android.browser.utils.AccountUtils;

import com.alvarex.AppTest;
import com.alvarex.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;

/** 我的: a picture picked in the gallery goes through the crop screen, is uploaded and becomes the header. */
public class AvatarChangeTest extends AppTest {

    @Test
    public void galleryPictureBecomesTheAvatar() throws Exception {
        loggedIn("20075", "avatar-test-session", "avatar_tester");
        Account account = AccountUtils.getLoginAccount(context());
        account.setBindPhone(1);
        AccountUtils.saveAccount(context(), account);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File photo = new File(context().getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        accepted();
        launch();
        steps("wait 3", "tap #main_bottom_id4", "wait 2", "tap #iv_header", "tap 从相册选择");

        Activity main = app.top();
        IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        // the system resolves the crop action to the app's crop screen
        main.startActivityForResult(new Intent(crop.intent).setComponent(crop.intent.resolveActivity(main.getPackageManager())), crop.requestCode);
        steps("wait 1", "tap 保存", "wait 3");

        // the backend keeps the cropped picture as the user's face, and 我的 shows it
        Bitmap kept = BitmapFactory.decodeStream(new URL(System.getProperty("alvarex.backend") + "/backend/avatar/20075.jpg").openStream());
        assertTrue(blue(kept));
        Bitmap shown = ((BitmapDrawable) ((ImageView) main.findViewById(R.id.iv_header)).getDrawable()).getBitmap();
        assertTrue(blue(shown));
    }

    /** Blue in the middle, as the picked picture (JPEG may shift a level or two). */
    private static boolean blue(Bitmap b) {
        int p = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
        return Color.blue(p) > 240 && Color.red(p) < 16 && Color.green(p) < 16;
    }
}
