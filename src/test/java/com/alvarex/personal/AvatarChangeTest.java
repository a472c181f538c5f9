package com.alvarex.personal;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import cn.com.fentara.android.browser.model.Account;
import cn.com.fentara.android.browser.utils.AccountUtils;

import com.alvarex.AppTest;
import com.alvarex.R;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;

/** 我的: a picture picked in the gallery goes through the crop screen, is uploaded and becomes the header. */
public class AvatarChangeTest extends AppTest {

    @Test
    public void galleryPictureBecomesTheAvatar() throws Exception {
        loggedIn("10001", "personal-test-session", "deal_fan"); // a face of the data files before the upload
        Account account = AccountUtils.getLoginAccount(context());
        account.setBindPhone(1);
        AccountUtils.saveAccount(context(), account);
        File photo = new File(context().getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        accepted();
        launch();
        steps("wait 3", "tap #main_bottom_id4", "wait 2");
        Activity main = app.top();
        // the storage permission is asked and allowed; the phone's gallery hands back the picture; the crop screen saves it
        steps("tap #iv_header", "tap 从相册选择", "tap 确认", "allow", "pick " + photo, "wait 1", "tap 保存", "wait 3");

        // the backend keeps the cropped picture as the user's face, and 我的 shows it
        Bitmap kept = BitmapFactory.decodeStream(new URL(System.getProperty("alvarex.backend") + "/backend/avatar/10001.jpg").openStream());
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
