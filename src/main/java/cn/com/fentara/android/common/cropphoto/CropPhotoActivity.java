/*
 * Shows the image passed in the launching intent in a crop view, lets the user turn it by quarter
 * turns, and writes the cropped region to a JPEG file whose location comes from intent extras.
 * onCreate loads the bitmap and ends the activity at once if it cannot. onClick dispatches the
 * three buttons. save builds the target file, compresses the crop into it and returns the file's
 * URI. The current bitmap is held in a field so that each rotation builds on the previous one.
 */
package cn.com.fentara.android.common.cropphoto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.alvarex.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 裁剪图片页面，由 action android.intent.action.CROP_JCZ（CropPhotoUtils.ACTION_CROP_IMAGE）调起：
 * 显示 image_uri 的图片，裁剪框内的部分存为 path 目录下的 name.jpg（CropPhotoUtils.getCropPhoto），
 * 以 RESULT_OK 带 crop_image_uri 返回；放弃时 RESULT_CANCELED。
 */
public class CropPhotoActivity extends Activity implements View.OnClickListener {

    private CropImageView mImageView;
    /**
     * Current, possibly rotated, source image; it is replaced on each rotate, so repeated taps add
     * up turns.
     */
    private Bitmap mBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        mImageView = (CropImageView) findViewById(R.id.image);
        findViewById(R.id.discard).setOnClickListener(this);
        findViewById(R.id.rotate).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
        Uri uri = getIntent().getParcelableExtra(CropPhotoUtils.IMAGE_URI);
        // A missing extra and an image that cannot be loaded both leave this null and take the
        // same exit below.
        mBitmap = uri == null ? null : CropPhotoUtils.getBitmap(this, uri);
        if (mBitmap == null) {
            Toast.makeText(this, "图片不存在，请重试", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            // Returning here stops the rest of onCreate, so the crop view never receives a null
            // bitmap.
            return;
        }
        mImageView.setImageBitmap(mBitmap);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.discard) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (id == R.id.rotate) {
            Matrix matrix = new Matrix();
            matrix.postRotate(90);
            // Builds a new bitmap turned 90 degrees, so width and height swap (800x600 becomes
            // 600x800); the filter flag smooths the resampling.
            mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true);
            mImageView.setImageBitmap(mBitmap);
        } else if (id == R.id.save) {
            save();
        }
    }

    private void save() {
        String path = getIntent().getStringExtra(CropPhotoUtils.CROP_PHOTO_DIR_PATH);
        // With no directory extra, dir stays null and the choice of location is left to
        // getCropPhoto.
        File dir = path == null ? null : new File(path);
        if (dir != null && !dir.isDirectory()) {
            // The directory is created before the file is chosen; the result of mkdirs is not
            // checked, so a failure would surface as an IOException when the stream opens.
            dir.mkdirs();
        }
        File file = CropPhotoUtils.getCropPhoto(dir, getIntent().getStringExtra(CropPhotoUtils.CROP_PHOTO_NAME));
        Bitmap cropped = mImageView.getCroppedBitmap();
        // Either missing piece keeps the activity open with a toast so the user can try again.
        if (file == null || cropped == null) {
            Toast.makeText(this, "裁剪失败，请重试", Toast.LENGTH_SHORT).show();
            return;
        }
        // try-with-resources closes the stream on both success and failure.
        try (FileOutputStream out = new FileOutputStream(file)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Toast.makeText(this, "裁剪失败，请重试", Toast.LENGTH_SHORT).show();
            return;
        }
        // The returned extra is a file URI of the JPEG just written.
        setResult(RESULT_OK, new Intent().putExtra(CropPhotoUtils.CROP_IMAGE_URI, Uri.fromFile(file)));
        finish();
    }
}
