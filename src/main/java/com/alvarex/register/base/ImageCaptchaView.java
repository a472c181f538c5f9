/*
 * Runs a tap-in-order image captcha as an overlay that starts hidden. getCaptcha resets the tap
 * state and loads the task on a background thread, posting results to the main thread; each tap
 * places the next marker and records a point scaled to bitmap pixels, and the last tap starts
 * check. Both steps share one OkHttpClient whose cookie jar keeps the session, and a sequence
 * number drops results of loads replaced by a newer getCaptcha. showResult hides the view on a
 * pass or schedules a new captcha on a failure.
 */
package com.alvarex.register.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvarex.R;
import com.alvarex.config.JuInterface;

import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.alvarex.common.SessionCookieJar;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 图片点选验证码（布局 captcha_layout），盖在页面上：按小图提示的顺序点大图，点够后交给服务器校验。
 * <p>
 * 与验证码服务器的往来（同一会话的 cookie 贯穿始终）：
 * 1. GET {@link JuInterface#CAPTCHA_URL} 刷新验证码，回 JSON，count 为要点的次数（最多 6）；
 * 2. GET {@link JuInterface#CAPTCHA_IMG} 大图，GET {@link JuInterface#CAPTCHA_THUMB} 提示小图；
 * 3. POST {@link JuInterface#CAPTCHA_CHECK}，表单 points=x1,y1;x2,y2;...（大图的像素坐标），
 * 回 JSON，code 为 0 即通过，否则 message 是原因。
 * 通过时 onCheck(true, 会话 cookie) 并隐藏自己；不通过时 onCheck(false, 原因) 并换一张；
 * 点卡片外面隐藏自己并 onClose()。
 */
public class ImageCaptchaView extends FrameLayout {

    /** 校验结果和关闭的回调 */
    public interface CaptchaListener {
        /** @param cookie 通过时是验证码会话的 cookie，不通过时是原因 */
        void onCheck(boolean success, String cookie);

        void onClose();
    }

    private final TextView mTipTv;
    private final ImageView mThumbIv;
    private final ImageView mCaptchaIv;
    private final ImageView mRightIv;
    private final ImageView mWrongIv;
    /**
     * One marker view per allowed tap; this length caps mCount and so the number of taps a captcha
     * may ask for.
     */
    private final View[] mMarkers = new View[6];
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Shared by every request of this view, so the check carries the cookies set while loading the
     * images, and a pass can hand them back through cookieHeader.
     */
    private final SessionCookieJar mCookieJar = new SessionCookieJar();
    private final OkHttpClient mClient = new OkHttpClient.Builder().cookieJar(mCookieJar).build();

    private CaptchaListener mListener;
    private boolean mToastMode;
    /** 每次 getCaptcha 加一，旧请求的结果不再用 */
    private int mLoadSeq;
    /** 这张图要点几次，0 表示还不能点 */
    private int mCount;
    private Bitmap mCaptchaBitmap;
    /**
     * Tap points already converted to bitmap pixels, in tap order; their count also picks the next
     * marker.
     */
    private final List<int[]> mPoints = new ArrayList<>();

    public ImageCaptchaView(Context context) {
        this(context, null);
    }

    public ImageCaptchaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot true the inflated views become this view's children, which
        // getChildAt(0) below relies on.
        LayoutInflater.from(context).inflate(R.layout.captcha_layout, this, true);
        mTipTv = (TextView) findViewById(R.id.tv_tip);
        mThumbIv = (ImageView) findViewById(R.id.iv_thumb);
        mCaptchaIv = (ImageView) findViewById(R.id.iv_captcha);
        mRightIv = (ImageView) findViewById(R.id.check_right);
        mWrongIv = (ImageView) findViewById(R.id.check_wrong);
        int[] markerIds = {R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6};
        for (int i = 0; i < markerIds.length; i++) {
            mMarkers[i] = findViewById(markerIds[i]);
        }
        findViewById(R.id.tv_refresh).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getCaptcha();
            }
        });
        // 卡片外的半透明区域：关闭
        getChildAt(0).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
                if (mListener != null) {
                    mListener.onClose();
                }
            }
        });
        mCaptchaIv.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true for every event keeps the gesture here, which is needed to
                // receive ACTION_UP after ACTION_DOWN; only the lift counts as a tap, in view
                // coordinates.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    onCaptchaTap(event.getX(), event.getY());
                }
                return true;
            }
        });
        // 由使用者在需要时 setVisibility(VISIBLE) 再 getCaptcha()
        setVisibility(GONE);
    }

    public void setCaptchaListener(CaptchaListener listener) {
        mListener = listener;
    }

    /** 校验失败、加载失败的提示改用 Toast，提示栏只显示操作说明 */
    public void setToastMode() {
        mToastMode = true;
    }

    /** 向服务器要一张新验证码并显示 */
    public void getCaptcha() {
        // Each load takes a new number; the callbacks below compare it with mLoadSeq so a slower
        // earlier load cannot overwrite a newer one.
        final int seq = ++mLoadSeq;
        // With mCount 0 and no bitmap, onCaptchaTap ignores taps until this load finishes.
        mCount = 0;
        mCaptchaBitmap = null;
        clearPoints();
        mRightIv.setVisibility(GONE);
        mWrongIv.setVisibility(GONE);
        mCaptchaIv.setImageDrawable(null);
        mThumbIv.setImageDrawable(null);
        mTipTv.setText("验证码加载中…");
        // The three requests run in order on a new thread, since blocking network calls are not
        // allowed on the main thread; if any fails, none of the results is shown.
        new Thread() {
            @Override
            public void run() {
                try {
                    final int count = new JSONObject(getString(JuInterface.CAPTCHA_URL)).getInt("count");
                    final Bitmap captcha = getBitmap(JuInterface.CAPTCHA_IMG);
                    final Bitmap thumb = getBitmap(JuInterface.CAPTCHA_THUMB);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (seq != mLoadSeq) {
                                return;
                            }
                            mCaptchaBitmap = captcha;
                            // For example a count of 8 becomes 6, one per marker.
                            mCount = Math.min(count, mMarkers.length);
                            mCaptchaIv.setImageBitmap(captcha);
                            mThumbIv.setImageBitmap(thumb);
                            mTipTv.setText("请依次点击：");
                        }
                    });
                } catch (Exception e) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (seq == mLoadSeq) {
                                mTipTv.setText("验证码加载失败，请换一张");
                            }
                        }
                    });
                }
            }
        }.start();
    }

    private void onCaptchaTap(float x, float y) {
        // Ignores taps while loading, and once the required taps are in, while a check runs or a
        // failure waits for its reload.
        if (mCaptchaBitmap == null || mPoints.size() >= mCount) {
            return;
        }
        View marker = mMarkers[mPoints.size()];
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) marker.getLayoutParams();
        // Centres the marker on the tap: a 40-pixel marker tapped at x 100 gets leftMargin 80. The
        // cast requires the markers to sit in a RelativeLayout.
        params.leftMargin = (int) x - marker.getLayoutParams().width / 2;
        params.topMargin = (int) y - marker.getLayoutParams().height / 2;
        marker.setLayoutParams(params);
        marker.setVisibility(VISIBLE);
        // 换算成大图本身的像素坐标
        mPoints.add(new int[]{(int) (x * mCaptchaBitmap.getWidth() / mCaptchaIv.getWidth()),
                (int) (y * mCaptchaBitmap.getHeight() / mCaptchaIv.getHeight())});
        if (mPoints.size() == mCount) {
            check();
        }
    }

    private void check() {
        // Captured before the request so a result arriving after a refresh is dropped instead of
        // shown over the new captcha.
        final int seq = mLoadSeq;
        StringBuilder sb = new StringBuilder();
        // Builds the form value in tap order; taps at (12,34) and (56,78) give 12,34;56,78.
        for (int[] p : mPoints) {
            if (sb.length() > 0) {
                sb.append(';');
            }
            sb.append(p[0]).append(',').append(p[1]);
        }
        final String points = sb.toString();
        mTipTv.setText("验证中…");
        new Thread() {
            @Override
            public void run() {
                boolean pass = false;
                String message;
                try {
                    Request request = new Request.Builder().url(JuInterface.CAPTCHA_CHECK)
                            .post(new FormBody.Builder().add("points", points).build()).build();
                    JSONObject json;
                    try (Response response = mClient.newCall(request).execute()) {
                        json = new JSONObject(response.body().string());
                    }
                    // A reply without code reads as -1 and counts as a failure.
                    pass = json.optInt("code", -1) == 0;
                    // On a pass the message slot carries the session cookie header rather than
                    // text, matching what onCheck receives.
                    message = pass ? cookieHeader() : json.optString("message", "验证失败");
                } catch (Exception e) {
                    // Any exception, such as a failed call or a reply that is not JSON, is
                    // reported as a network error.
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
        if (success) {
            mRightIv.setVisibility(VISIBLE);
            mTipTv.setText("验证通过");
            setVisibility(GONE);
        } else {
            mWrongIv.setVisibility(VISIBLE);
            if (mToastMode) {
                Toast.makeText(getContext(), result, Toast.LENGTH_SHORT).show();
            } else {
                mTipTv.setText(result);
            }
            // 稍后换一张重试
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The reload is skipped if the view was hidden meanwhile; until it runs, the
                    // full point list keeps further taps ignored.
                    if (getVisibility() == VISIBLE) {
                        getCaptcha();
                    }
                }
            }, 1000);
        }
        if (mListener != null) {
            mListener.onCheck(success, result);
        }
    }

    private void clearPoints() {
        mPoints.clear();
        for (View marker : mMarkers) {
            marker.setVisibility(GONE);
        }
    }

    private String cookieHeader() {
        return mCookieJar.header();
    }

    private String getString(String url) throws IOException {
        try (Response response = mClient.newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body().string();
        }
    }

    private Bitmap getBitmap(String url) throws IOException {
        try (Response response = mClient.newCall(new Request.Builder().url(url).build()).execute()) {
            Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
            // decodeStream returns null for data it cannot decode; throwing here makes
            // getCaptcha's catch report a load failure.
            if (bitmap == null) {
                throw new IOException("not an image: " + url);
            }
            return bitmap;
        }
    }
}
