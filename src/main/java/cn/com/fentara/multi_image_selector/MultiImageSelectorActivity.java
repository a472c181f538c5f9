/*
 * Runs one picker round trip. onCreate opens the system picker, onActivityResult collects the
 * returned URIs, a background thread copies them with copyToCache, and the result is set back on
 * the main thread. Through onRetainNonConfigurationInstance each instance hands the same
 * AtomicReference to the next one, so the copy thread finishes whichever instance is current, even
 * after a rotation during the copy.
 */
package cn.com.fentara.multi_image_selector;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 图片选择：打开系统相册（ACTION_GET_CONTENT）选图，把选中的图片路径放在结果 extra "select_result"
 * （ArrayList&lt;String&gt;）里返回，结果码 RESULT_OK；取消则返回 RESULT_CANCELED。
 * Extras read: "max_select_count" (default 9) and "select_count_mode" (0 single, 1 multiple).
 * The gallery returns content URIs, so each chosen image is copied into the app's cache folder and
 * the copy's file path is returned. The system picker cannot take "show_camera" or a preselected
 * "default_list", so those extras are not used.
 */
public class MultiImageSelectorActivity extends Activity {

    private static final String EXTRA_SELECT_COUNT = "max_select_count";
    private static final String EXTRA_SELECT_MODE = "select_count_mode";
    private static final String EXTRA_RESULT = "select_result";
    private static final int MODE_MULTI = 1;

    private static final int REQUEST_PICK = 1;
    private static final int DEFAULT_MAX_COUNT = 9;
    private static final String CACHE_DIR = "multi_image_selector";

    /**
     * Points at the live instance; the copy thread reads it when it is done and does not capture
     * this.
     */
    private AtomicReference<MultiImageSelectorActivity> mOwner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A reference kept by the previous instance is reused and pointed at this one, so a copy
        // still running reports to the new screen.
        Object retained = getLastNonConfigurationInstance();
        mOwner = retained instanceof AtomicReference
                ? (AtomicReference<MultiImageSelectorActivity>) retained
                : new AtomicReference<MultiImageSelectorActivity>();
        mOwner.set(this);
        // After a re-creation the picker is already open.
        if (savedInstanceState != null) {
            // Returning here avoids opening a second picker; the pick result is delivered to this
            // recreated instance.
            return;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        // Multiple selection is offered only in multi mode with a limit above 1. When the extras
        // are missing, the mode defaults to multi and the limit to 9.
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, isMulti() && maxCount() > 1);
        try {
            startActivityForResult(pick, REQUEST_PICK);
        } catch (android.content.ActivityNotFoundException e) {
            // Reached when no app can handle the picker intent; the caller gets RESULT_CANCELED.
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private boolean isMulti() {
        return getIntent().getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI) == MODE_MULTI;
    }

    private int maxCount() {
        return getIntent().getIntExtra(EXTRA_SELECT_COUNT, DEFAULT_MAX_COUNT);
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        return mOwner;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        final List<Uri> uris = new ArrayList<Uri>();
        // A multiple selection arrives as ClipData and a single pick usually in getData, so
        // ClipData is read first.
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        // Single mode caps the result at one image even if the picker returned more.
        final int max = isMulti() ? maxCount() : 1;
        // Copying may take a while for large images, so it runs off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<String> paths = new ArrayList<String>();
                for (Uri uri : uris) {
                    // Failed copies do not count toward the cap: with max 2 and URIs a, b, c where
                    // b cannot be read, a and c are returned.
                    if (paths.size() >= max) {
                        break;
                    }
                    // The index is the number of images copied so far, which keeps file names
                    // distinct within one batch.
                    String path = copyToCache(uri, paths.size());
                    if (path != null) {
                        paths.add(path);
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MultiImageSelectorActivity activity = mOwner.get();
                        // An empty list, whether every copy failed or nothing came back, is
                        // reported as a cancel.
                        if (paths.isEmpty()) {
                            activity.setResult(RESULT_CANCELED);
                        } else {
                            Intent result = new Intent();
                            result.putStringArrayListExtra(EXTRA_RESULT, paths);
                            activity.setResult(RESULT_OK, result);
                        }
                        activity.finish();
                    }
                });
            }
        }).start();
    }

    /** Copies the image into the cache folder; returns the copy's path, or null when it cannot be read. */
    private String copyToCache(Uri uri, int index) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        File dir = new File(getCacheDir(), CACHE_DIR);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        // The extension comes from the MIME type the resolver reports; jpg is used when none is
        // found.
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri));
        File file = new File(dir, System.currentTimeMillis() + "_" + index + "." + (extension != null ? extension : "jpg"));
        InputStream in = null;
        OutputStream out = null;
        try {
            in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            // A partly written copy is deleted so no truncated file is returned.
            file.delete();
            return null;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // Nothing more to do.
            }
        }
    }
}
