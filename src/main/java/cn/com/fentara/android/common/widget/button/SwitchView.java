/*
 * Draws a two-state switch as a rounded track, green when on and grey when off, with a white
 * circular thumb at the matching end. The click listener set in the constructor is the only code
 * here that changes the state. It flips the state, requests a redraw and then notifies the
 * registered listener, while onDraw reads the same field.
 */
package cn.com.fentara.android.common.widget.button;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * 开关按钮：圆角轨道加圆形滑块，点击切换，默认为打开状态；状态改变时回调 OnCheckedChangeListener。
 */
public class SwitchView extends View implements SwitchViewApi {
    private static final int COLOR_ON = 0xff4cd964;
    private static final int COLOR_OFF = 0xffdddddd;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean checked = true;
    private OnCheckedChangeListener listener;

    public SwitchView(Context context) {
        super(context);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state flips before the listener runs, so the callback receives the new
                // value.
                checked = !checked;
                invalidate();
                if (listener != null) {
                    listener.onCheckedChanged(checked);
                }
            }
        });
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 50 by 30 density-independent pixels plus padding, and resolveSize lets an exact
        // or smaller parent spec win. For example, at density 2 with no padding the request is 100
        // by 60 px.
        int w = resolveSize((int) (50 * density) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int h = resolveSize((int) (30 * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float height = bottom - top;
        float radius = height / 2;
        // 轨道
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(checked ? COLOR_ON : COLOR_OFF);
        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // 滑块：打开在右，关闭在左
        float border = height * 0.07f;
        float cx = checked ? right - radius : left + radius;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, top + radius, radius - border, paint);
    }
}
