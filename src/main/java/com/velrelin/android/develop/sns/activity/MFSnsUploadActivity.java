/*
 * Lets the user edit and post one share to Sina Weibo (platform 1) or Tencent Weibo (2). onCreate
 * reads the content and platform from the Intent, and initView wires up the counter, the image
 * preview and the buttons. submit checks the input, then posts on a worker Thread and returns to
 * the main thread through handler to run onSent. A network image is first downloaded to
 * MFSnsUtil's cache by an AsyncTask, and submit waits on imageDownDone so the post uses that
 * cached file. The listener is static and shared by every instance.
 */
package com.velrelin.android.develop.sns.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.alvarex.R;
import com.alvarex.databinding.VelrelinWeiboShareActivityBinding;
import com.velrelin.android.develop.sns.MFSnsConfig;
import com.velrelin.android.develop.sns.MFSnsHttpUtil;
import com.velrelin.android.develop.sns.MFSnsShareContent;
import com.velrelin.android.develop.sns.MFSnsShareListener;
import com.velrelin.android.develop.sns.MFSnsUser;
import com.velrelin.android.develop.sns.MFSnsUtil;

import java.io.File;

/**
 * 单平台分享编辑界面：由平台选择界面在已授权后打开（extra "content" 为 MFSnsShareContent，
 * "platform" 为 1 新浪微博 / 2 腾讯微博）。用户编辑正文后发送，正文后附隐藏内容，有图片时带图发送。
 */
public class MFSnsUploadActivity extends Activity {
    /**
     * 静态，须在启动前由 setShareListener 设置。
     */
    private static MFSnsShareListener shareListener;

    private VelrelinWeiboShareActivityBinding binding;
    private MFSnsShareContent contentMessage;
    /**
     * Defaults to 1 when the extra is missing. Any value other than 2 gets the Sina title, the
     * plain hidden text and the Sina success hook.
     */
    private int platform;
    /**
     * 字数上限：140 减去隐藏内容的长度（按 MFSnsUtil.lengthOfQuanJiao 计）。
     */
    private int contentlength = 140;
    /**
     * Set by setImage when the address starts with "http"; imageFile then sends the cache file
     * instead of a path taken from the string.
     */
    private boolean isHttpImage = false;
    /**
     * With a network image, submit refuses to post until the download has either finished or
     * failed.
     */
    private boolean imageDownDone = false;
    /**
     * Set before the worker starts and cleared in onSent, so taps during a send are ignored.
     */
    private boolean sending = false;
    /**
     * Bound to the main looper, so onSent updates views on the UI thread even though send ran on
     * the worker.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Replaces the listener for every instance; null turns all callbacks off, since each call site
     * checks for null.
     */
    public static void setShareListener(MFSnsShareListener listener) {
        shareListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = VelrelinWeiboShareActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        contentMessage = (MFSnsShareContent) getIntent().getSerializableExtra("content");
        platform = getIntent().getIntExtra("platform", 1);
        // A missing extra closes the screen before initView, which relies on contentMessage being
        // non-null.
        if (contentMessage == null) {
            finish();
            return;
        }
        initView();
    }

    private void initView() {
        // Platform 2 uses qqWeiboHideContent when it is set; otherwise hideContent is used. send
        // makes the same choice, so the counter and the posted text agree.
        String hide = platform == 2 && contentMessage.getQqWeiboHideContent() != null
                ? contentMessage.getQqWeiboHideContent() : contentMessage.getHideContent();
        // Subtracted once per onCreate. For example, a hidden text counted as 30 leaves 110 for
        // the user.
        contentlength = contentlength - MFSnsUtil.lengthOfQuanJiao(hide);

        binding.velrelinTitle.setText(platform == 2 ? R.string.sns_share_title_tencent : R.string.sns_share_title_sina);
        binding.velrelinWeiboShareActivityContent.setText(contentMessage.getContent());
        binding.velrelinWeiboShareActivityContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCount();
            }
        });
        // Shows the count for the prefilled text, because the watcher fires only on later edits.
        updateCount();

        String image = contentMessage.getImage();
        if (image == null || image.equals("")) {
            binding.velrelinShareImage.setVisibility(View.GONE);
        } else {
            binding.velrelinShareImage.setVisibility(View.VISIBLE);
            setImage(image);
        }

        View.OnClickListener backListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        };
        binding.velrelinBackLayout.setOnClickListener(backListener);
        binding.velrelinTopTransLayout.setOnClickListener(backListener);
        binding.velrelinWeiboShareActivitySubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * 显示剩余字数，超出时为红色。
     */
    private void updateCount() {
        // For example, contentlength 110 and a text counted as 115 shows -5 in red.
        int left = contentlength - MFSnsUtil.lengthOfQuanJiao(binding.velrelinWeiboShareActivityContent.getText().toString());
        binding.velrelinWeiboShareCount.setText(String.valueOf(left));
        binding.velrelinWeiboShareCount.setTextColor(Color.parseColor(left < 0 ? "#CF1111" : "#3C3C3C"));
    }

    private void submit() {
        if (sending) {
            return;
        }
        if (!MFSnsHttpUtil.isNetworkAvailable(this)) {
            showToast("没有找到可用网络");
            return;
        }
        // Without this wait, the cache file could still hold an earlier image or nothing at all.
        if (isHttpImage && !imageDownDone) {
            showToast("图片尚未下载完成，请稍等");
            return;
        }
        final String text = binding.velrelinWeiboShareActivityContent.getText().toString();
        // Only the user's own text is checked here; the hidden text is not.
        if (text.trim().equals("")) {
            showToast("内容不能为空");
            return;
        }
        // This uses the same measure as the counter, so a red, negative count always blocks
        // sending.
        if (MFSnsUtil.lengthOfQuanJiao(text) > contentlength) {
            showToast("字数超过限制");
            return;
        }
        // The flag, the progress view and the disabled button are all set before the worker
        // starts, and onSent undoes all three.
        sending = true;
        binding.velrelinWeiboShareRefreshLoadprogress.setVisibility(View.VISIBLE);
        binding.velrelinWeiboShareActivitySubmit.setEnabled(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String result = send(text);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onSent(result);
                    }
                });
            }
        }).start();
    }

    /**
     * 在子线程发送，返回 MFSnsUtil 的状态串（"mf_share_success" 等）。
     */
    private String send(String text) {
        MFSnsUser user = MFSnsUtil.getOpenUser(this, platform);
        if (user == null) {
            // No saved user for the platform gives this status without any post being attempted.
            return "mf_share_token_invalid";
        }
        String hide = platform == 2 && contentMessage.getQqWeiboHideContent() != null
                ? contentMessage.getQqWeiboHideContent() : contentMessage.getHideContent();
        // The hidden text is added directly after the user's text, with no separator.
        String content = text + (hide == null ? "" : hide);
        File image = imageFile();
        // The image must exist as a regular file; otherwise a text-only post goes out even though
        // an image was set.
        if (image != null && image.isFile()) {
            return MFSnsUtil.uploadWithPic(platform, content, user.getAccessToken(), user.getOpenId(), image);
        }
        return MFSnsUtil.upload(platform, content, "", user.getAccessToken(), user.getOpenId());
    }

    private void onSent(String result) {
        // Resets the send state first so the user can retry. On failure the screen stays open with
        // the edited text.
        sending = false;
        binding.velrelinWeiboShareRefreshLoadprogress.setVisibility(View.GONE);
        binding.velrelinWeiboShareActivitySubmit.setEnabled(true);
        if ("mf_share_success".equals(result)) {
            if (shareListener != null) {
                // The platform-specific hook runs before the general onSucceeded.
                if (platform == 2) {
                    shareListener.onTencentWeiBoSucceeded(this);
                } else {
                    shareListener.onSinaSucceeded(this);
                }
                shareListener.onSucceeded(this);
            }
            showToast("分享成功");
            finish();
        } else {
            if (shareListener != null) {
                shareListener.onFailed(this, result);
            }
            showToast("分享失败");
        }
    }

    /**
     * 分享图片文件：指定文件；网络图片用下载缓存；本地图片用其路径；没有图片为 null。
     */
    private File imageFile() {
        // An explicit file comes before the image string. submit still waits for a network image's
        // download, because isHttpImage is set from that string.
        if (contentMessage.getShareImgFile() != null) {
            return contentMessage.getShareImgFile();
        }
        String image = contentMessage.getImage();
        if (image == null || image.equals("")) {
            return null;
        }
        // For a network image the cached copy is sent, never the address itself.
        return isHttpImage ? new File(MFSnsUtil.getCachUrl(this)) : new File(image);
    }

    /**
     * 网络图片：是上次下载的那张时直接用缓存，否则后台下载；本地图片直接显示。
     */
    private void setImage(String url) {
        // Only the prefix is checked, so "https" addresses also count as network images and any
        // other string is treated as a file path.
        if (url.startsWith("http")) {
            isHttpImage = true;
            // True when the cache already holds this address's image, which skips the download.
            if (MFSnsUtil.getCach(this, url)) {
                imageDownDone = true;
                showImage(MFSnsUtil.getCachUrl(this));
            } else {
                new DownloadTask().execute(url);
            }
        } else {
            isHttpImage = false;
            imageDownDone = true;
            showImage(url);
        }
    }

    private void showImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes at a quarter of the width and height (1/16 of the pixels) for the preview only;
        // the file that is sent is not resized.
        options.inSampleSize = 4;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // A file that fails to decode leaves the preview blank but does not change what is sent.
        if (bitmap != null) {
            binding.velrelinShareImage.setImageBitmap(bitmap);
        }
    }

    private class DownloadTask extends AsyncTask<String, Integer, Boolean> {
        @Override
        protected Boolean doInBackground(String... params) {
            MFSnsUtil.saveImage(MFSnsUploadActivity.this, params[0]);
            // Success is judged by checking the cache again, not by saveImage, so a download that
            // leaves no matching cache counts as failed.
            return MFSnsUtil.getCach(MFSnsUploadActivity.this, params[0]);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // The screen is closing, so its views are not updated.
            if (isFinishing()) {
                return;
            }
            if (result) {
                imageDownDone = true;
                showImage(MFSnsUtil.getCachUrl(MFSnsUploadActivity.this));
            } else {
                // 下载失败时不带图片发送
                isHttpImage = false;
                imageDownDone = true;
                // Clearing image makes imageFile return null, so the post goes out as text only,
                // and imageDownDone lets submit go ahead.
                contentMessage.setImage(null);
                binding.velrelinShareImage.setVisibility(View.GONE);
            }
        }
    }

    private void back() {
        finish();
        // Replaces the closing animation with the velrelin_top_fade_out animation, looked up by
        // name at run time.
        overridePendingTransition(0, MFSnsConfig.getIdByReflection(this, "anim", "velrelin_top_fade_out"));
    }

    @Override
    public void onBackPressed() {
        // The back key takes the same fade-out path as the back and top areas.
        back();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (shareListener != null) {
            shareListener.onResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (shareListener != null) {
            shareListener.onPause(this);
        }
    }

    private void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
