/*
 * Runs a slider captcha against a server: load fetches the captcha on a background thread and
 * posts the images back to the main thread, touch events move the button and the puzzle piece
 * together, and releasing the button sends the piece's position to check. Every request goes
 * through one client and cookie jar, so all calls share a session, and on success its cookie
 * header is the token. A load sequence number is captured by each background task and compared on
 * the main thread, so results from a superseded load or check are dropped.
 */
package com.alvarex.common.widget.slider;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alvarex.config.JuInterface;
import com.alvarex.databinding.SliderCaptchaViewBinding;

import org.json.JSONObject;

import java.io.IOException;

import com.alvarex.common.SessionCookieJar;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 滑块验证码（布局 slider_captcha_view）：把下面的按钮向右拖，拼图块跟着在背景图上移动，
 * 松手后把拼图块的横向位置交给服务器校验。
 * <p>
 * 与验证码服务器的往来（同一会话的 cookie 贯穿始终）：
 * 1. GET {@link JuInterface#SLIDE_CAPTCHA_FLUSH} 刷新验证码；
 * 2. GET {@link JuInterface#SLIDE_CAPTCHA_IMG} 带缺口的背景图，GET {@link JuInterface#SLIDE_CAPTCHA_THUMB}
 * 拼图块（与背景同高，块画在应在的高度上，其余透明，所以只需横向移动）；
 * 3. POST {@link JuInterface#SLIDE_CAPTCHA_CHECK}，表单 x=拼图块左边在背景图上的像素位置，
 * 回 JSON，code 为 0 即通过，否则 message 是原因。
 * 通过时回调 (true, 会话 cookie)；不通过时回调 (false, 原因)，稍后换一张。
 */
public class SliderCaptchaView extends FrameLayout {

    /** 校验结果 */
    public interface OnResultListener {
        /** @param token 通过时是验证码会话的 cookie，不通过时是原因 */
        void onResult(boolean success, String token);
    }

    private final SliderCaptchaViewBinding mBinding;
    /**
     * Bound to the main looper so background threads can hand results back to the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * One cookie jar for all requests keeps refresh, images and check in one server session;
     * cookieHeader reads it back on success.
     */
    private final SessionCookieJar mCookieJar = new SessionCookieJar();
    private final OkHttpClient mClient = new OkHttpClient.Builder().cookieJar(mCookieJar).build();

    private OnResultListener mListener;
    /** 每次 load 加一，旧请求的结果不再用 */
    private int mLoadSeq;
    /** 背景图，null 时不能拖 */
    private Bitmap mBigBitmap;
    /**
     * Set when a check starts and blocks dragging; only load clears it, so after a pass the slider
     * stays locked.
     */
    private boolean mChecking;
    /**
     * Raw X of the finger minus the button's current offset, so a drag continues from where the
     * button already is.
     */
    private float mDownX;

    public SliderCaptchaView(Context context) {
        this(context, null);
    }

    public SliderCaptchaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBinding = SliderCaptchaViewBinding.inflate(LayoutInflater.from(context), this, true);
        mBinding.fleshButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                load();
            }
        });
        mBinding.sliderBtn.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onSliderTouch(event);
            }
        });
    }

    public void setOnResultListener(OnResultListener listener) {
        mListener = listener;
    }

    /** 向服务器要一张新验证码并显示 */
    public void load() {
        // Bumping the sequence makes any in-flight load or check from before this call compare
        // unequal and be ignored.
        final int seq = ++mLoadSeq;
        // Clearing the bitmap disables dragging until the new images arrive.
        mBigBitmap = null;
        mChecking = false;
        moveSlider(0);
        mBinding.sliderDone.setText("");
        mBinding.bigImage.setImageDrawable(null);
        mBinding.smallImage.setImageDrawable(null);
        mBinding.loading.setVisibility(VISIBLE);
        new Thread() {
            @Override
            public void run() {
                try {
                    // The refresh response body is discarded; the call only has to finish before
                    // the images are requested.
                    getString(JuInterface.SLIDE_CAPTCHA_FLUSH);
                    final Bitmap big = getBitmap(JuInterface.SLIDE_CAPTCHA_IMG);
                    final Bitmap small = getBitmap(JuInterface.SLIDE_CAPTCHA_THUMB);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A newer load has started, so these images belong to a stale captcha
                            // and are not shown.
                            if (seq != mLoadSeq) {
                                return;
                            }
                            mBinding.loading.setVisibility(GONE);
                            mBigBitmap = big;
                            mBinding.bigImage.setImageBitmap(big);
                            mBinding.smallImage.setImageBitmap(small);
                        }
                    });
                } catch (Exception e) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (seq == mLoadSeq) {
                                mBinding.loading.setVisibility(GONE);
                                mBinding.sliderDone.setText("加载失败");
                            }
                        }
                    });
                }
            }
        }.start();
    }

    private boolean onSliderTouch(MotionEvent event) {
        // Events are still consumed while dragging is blocked, so the button never handles them
        // itself.
        if (mBigBitmap == null || mChecking) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Example: button already at 40px, finger down at raw 100 gives mDownX 60; moving
                // to raw 130 then places the button at 70px.
                mDownX = event.getRawX() - mBinding.sliderBtn.getTranslationX();
                break;
            case MotionEvent.ACTION_MOVE:
                moveSlider(event.getRawX() - mDownX);
                break;
            case MotionEvent.ACTION_UP:
                moveSlider(event.getRawX() - mDownX);
                // Check uses the position after the final move, since release is the only point
                // that submits.
                check();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture snaps the button back to the start without checking.
                moveSlider(0);
                break;
        }
        return true;
    }

    /** 按钮移到 dx（限制在滑轨内），拼图块按比例移到背景图的对应位置 */
    private void moveSlider(float dx) {
        // Both ranges are how far each moving view can travel; they are 0 or negative before
        // layout.
        int trackRange = mBinding.sliderBg.getWidth() - mBinding.sliderBtn.getWidth();
        int imageRange = mBinding.bigImage.getWidth() - mBinding.smallImage.getWidth();
        dx = Math.max(0, Math.min(dx, trackRange));
        mBinding.sliderBtn.setTranslationX(dx);
        // The piece moves proportionally; e.g. a 500px track and 250px image range map a 100px
        // drag to 50px. The zero check avoids dividing by zero before layout.
        mBinding.smallImage.setTranslationX(trackRange > 0 ? dx * imageRange / trackRange : 0);
        ViewGroup.LayoutParams params = mBinding.sliderDone.getLayoutParams();
        // The done bar widens to cover the dragged distance plus the button, acting as a progress
        // fill.
        params.width = (int) dx + mBinding.sliderBtn.getWidth();
        mBinding.sliderDone.setLayoutParams(params);
    }

    private void check() {
        mChecking = true;
        // The sequence is captured so a reload started during the check discards this result.
        final int seq = mLoadSeq;
        // 换算成背景图本身的像素位置
        final int x = (int) (mBinding.smallImage.getTranslationX() * mBigBitmap.getWidth()
                / mBinding.bigImage.getWidth());
        new Thread() {
            @Override
            public void run() {
                boolean pass = false;
                String message;
                try {
                    Request request = new Request.Builder().url(JuInterface.SLIDE_CAPTCHA_CHECK)
                            .post(new FormBody.Builder().add("x", String.valueOf(x)).build()).build();
                    JSONObject json;
                    try (Response response = mClient.newCall(request).execute()) {
                        json = new JSONObject(response.body().string());
                    }
                    // A missing code defaults to -1 and counts as a failure.
                    pass = json.optInt("code", -1) == 0;
                    // On success the session cookie header becomes the token; on failure the
                    // server's message or a default reason.
                    message = pass ? cookieHeader() : json.optString("message", "验证失败");
                } catch (Exception e) {
                    // Network errors and unparseable JSON both fall here and report a failure.
                    message = "网络异常";
                }
                final boolean success = pass;
                final String result = message;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (seq == mLoadSeq) {
                            showResult(success, result);
                        }
                    }
                });
            }
        }.start();
    }

    private void showResult(boolean success, String result) {
        // A pass leaves mChecking set, so the slider stays locked on its final position.
        if (success) {
            mBinding.sliderDone.setText("验证通过");
        } else {
            mBinding.sliderDone.setText(result);
            // 稍后换一张重试
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    load();
                }
            }, 1000);
        }
        // The listener hears both outcomes, after the view's own text is updated.
        if (mListener != null) {
            mListener.onResult(success, result);
        }
    }

    private String cookieHeader() {
        return mCookieJar.header();
    }

    private String getString(String url) throws IOException {
        // The response is closed after its body is read in full.
        try (Response response = mClient.newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body().string();
        }
    }

    private Bitmap getBitmap(String url) throws IOException {
        try (Response response = mClient.newCall(new Request.Builder().url(url).build()).execute()) {
            Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
            // decodeStream returns null for data it cannot decode; turning that into IOException
            // lets load's catch show the failure.
            if (bitmap == null) {
                throw new IOException("not an image: " + url);
            }
            return bitmap;
        }
    }
}
