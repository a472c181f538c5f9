/*
 * Draws a dimmed full-screen overlay with a rounded see-through window around a target rectangle,
 * plus a hint image beside it. The caller passes the target as an int array of left, top, width
 * and height in pixels; all drawing happens in onDraw on an offscreen layer, so the XOR paint only
 * mixes with the overlay itself.
 */
package com.alvarex.personal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.widget.LinearLayout;

import cn.com.fentara.common.android.utils.DisplayUtils;

import com.alvarex.R;

public class GuideView extends LinearLayout {


    private Paint mPaint;
    private Context context;
    private static final Xfermode MASK_XFERMODE=new PorterDuffXfermode( PorterDuff.Mode.XOR);
    private int[] options;
    private Paint mBitmapPaint;

    public GuideView(Context context, int[] options) {
        super(context);
        this.context = context;
        // Must hold at least four entries, read as left, top, width, height in pixels.
        this.options = options;
        mBitmapPaint = new Paint();
        // LinearLayout skips onDraw by default; this makes the overlay actually paint.
        setWillNotDraw(false);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mPaint == null) {
            mPaint = new Paint();
            mPaint.setXfermode(MASK_XFERMODE);
        }

        // Offscreen layer so the XOR hole is cut from the overlay, not from what lies beneath the
        // view.
        int saved = canvas.saveLayer(0, 0, getWidth(), getHeight(), null,
                Canvas.ALL_SAVE_FLAG);

        mPaint.setColor(0xcc000000);
        //绘制背景
        canvas.drawRect(0, 0, getWidth() , getHeight(), mPaint);


        // Values go to dip so the 5dip padding can be added; e.g. at density 2, left 100px is
        // 50dip, padded left is 45dip, which is 90px.
        int h= DisplayUtils.convertPX2DIP(context,options[0]);
        int k = DisplayUtils.convertPX2DIP(context, options[1]);
        int width = DisplayUtils.convertPX2DIP(context, options[2]);
        int height = DisplayUtils.convertPX2DIP(context, options[3]);

        RectF oval = new RectF(DisplayUtils.dip2px(context, h -5), DisplayUtils.dip2px(context, k -5),
                DisplayUtils.dip2px(context, h+width +5), DisplayUtils.dip2px(context,height  + k+5));


        // XOR of opaque white over the 0xcc black leaves alpha about 1 - 0.8 = 0.2, so the
        // rectangle becomes mostly clear.
        mPaint.setColor(0xffffffff);
        canvas.drawRoundRect(oval, DisplayUtils.dip2px(context, 19),  DisplayUtils.dip2px(context, 19), mPaint);


        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.resign_tip_anim);

        // Drawn at a fixed 40dip from the left, aligned with the target's top edge.
        canvas.drawBitmap(bitmap, DisplayUtils.dip2px(context, 40), DisplayUtils.dip2px(context, k), mBitmapPaint);


        //回运图像

        canvas.restoreToCount(saved);

    }

}
