/*
 * Image view that shows a spinning progress drawable and measures itself as a square. show and
 * hide start or stop the animation together with changing visibility, and check isRunning first so
 * start and stop are not repeated.
 */
package cn.com.fentara.android.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import cn.com.fentara.common.android.utils.DisplayUtils;

import com.scwang.smart.drawable.ProgressDrawable;

public class CommonLoadingBar extends AppCompatImageView {

    private ProgressDrawable mProgressDrawable;

    public CommonLoadingBar(Context context) {
        this(context, null);
    }

    public CommonLoadingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonLoadingBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mProgressDrawable = new ProgressDrawable();
        setImageDrawable(mProgressDrawable);
    }

    public void show() {
        if (!mProgressDrawable.isRunning()) {
            mProgressDrawable.start();
        }
        setVisibility(VISIBLE);
    }

    public void hide() {
        if (mProgressDrawable.isRunning()) {
            mProgressDrawable.stop();
        }
        setVisibility(GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);

        // Under AT_MOST a side falls back to 20dp, while EXACTLY and UNSPECIFIED keep the spec
        // size.
        if (widthMode == View.MeasureSpec.AT_MOST) {
            width = DisplayUtils.convertDIP2PX(getContext(), 20);
        }
        if (heightMode == View.MeasureSpec.AT_MOST) {
            height = DisplayUtils.convertDIP2PX(getContext(), 20);
        }
        // The square side is the larger of the two: an exact width of 90px with an AT_MOST height
        // of 20dp (60px at density 3) measures 90x90.
        int min = Math.max(width, height);
        setMeasuredDimension(min, min);
    }
}
