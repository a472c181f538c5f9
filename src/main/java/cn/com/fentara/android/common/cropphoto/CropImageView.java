/*
 * Works with two rectangles in view coordinates. imageRect is recomputed from the drawable's size
 * through the image matrix plus padding whenever it is needed. cropRect is the square frame,
 * created lazily by ensureCropRect and emptied when the drawable or size changes. A down event
 * picks move or resize mode; move clamps the offset to keep the frame inside the image, and resize
 * grows the square from the fixed opposite corner. getCroppedBitmap maps the frame back through
 * the inverse image matrix into bitmap pixels.
 */
package cn.com.fentara.android.common.cropphoto;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 裁剪用 ImageView（头像裁剪界面）：图片居中完整显示，上面叠一个正方形裁剪框，框外变暗。
 * 拖动框内移动裁剪框，拖动四角缩放；getCroppedBitmap() 取框内对应的原图部分。
 */
public class CropImageView extends ImageView {
    private static final int MODE_NONE = 0;
    private static final int MODE_MOVE = 1;
    private static final int MODE_RESIZE = 2;

    private final RectF cropRect = new RectF();
    private final RectF imageRect = new RectF();
    private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path dimPath = new Path();
    /**
     * Pixel distance from a corner within which a down event starts a resize.
     */
    private final float touchSlop;
    /**
     * Smallest edge a resize allows, unless the image area leaves less room.
     */
    private final float minSize;

    /**
     * Set on ACTION_DOWN and cleared on up or cancel; it decides what ACTION_MOVE does.
     */
    private int mode = MODE_NONE;
    /** 缩放时固定不动的对角 */
    private float anchorX;
    private float anchorY;
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = context.getResources().getDisplayMetrics().density;
        touchSlop = 24 * density;
        minSize = 48 * density;
        setScaleType(ScaleType.FIT_CENTER);
        dimPaint.setColor(Color.parseColor("#99000000"));
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Emptying the frame makes ensureCropRect rebuild it around the new image on the next draw
        // or touch.
        cropRect.setEmpty();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The image matrix changes with the view size, so the old frame no longer matches the
        // image and is rebuilt.
        cropRect.setEmpty();
    }

    /**
     * 裁剪框内的原图部分；没有位图图片时返回 null。
     */
    public Bitmap getCroppedBitmap() {
        Drawable d = getDrawable();
        // updateImageRect must succeed before ensureCropRect runs, because the default frame is
        // built from imageRect.
        if (!(d instanceof BitmapDrawable) || !updateImageRect()) {
            return null;
        }
        Bitmap source = ((BitmapDrawable) d).getBitmap();
        if (source == null) {
            return null;
        }
        ensureCropRect();
        // 视图坐标 -> 图片坐标
        Matrix inverse = new Matrix();
        if (!getImageMatrix().invert(inverse)) {
            return null;
        }
        RectF src = new RectF(cropRect);
        // cropRect includes padding, while the image matrix maps into the padded content area, so
        // padding is removed before inverting.
        src.offset(-getPaddingLeft(), -getPaddingTop());
        inverse.mapRect(src);
        // drawable 的固有尺寸可能与位图像素尺寸不同（密度缩放）
        float sx = source.getWidth() / (float) d.getIntrinsicWidth();
        float sy = source.getHeight() / (float) d.getIntrinsicHeight();
        // Clamping to the bitmap bounds absorbs rounding at the edges. A frame that ends up empty
        // returns null.
        int left = Math.max(0, Math.round(src.left * sx));
        int top = Math.max(0, Math.round(src.top * sy));
        int right = Math.min(source.getWidth(), Math.round(src.right * sx));
        int bottom = Math.min(source.getHeight(), Math.round(src.bottom * sy));
        if (right <= left || bottom <= top) {
            return null;
        }
        return Bitmap.createBitmap(source, left, top, right - left, bottom - top);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!updateImageRect()) {
            return;
        }
        ensureCropRect();
        dimPath.reset();
        dimPath.addRect(cropRect, Path.Direction.CW);
        // Inverse fill dims everything outside the frame. The clip keeps the dimming inside the
        // displayed image, leaving any empty bars around it untouched.
        dimPath.setFillType(Path.FillType.INVERSE_WINDING);
        canvas.save();
        canvas.clipRect(imageRect);
        canvas.drawPath(dimPath, dimPaint);
        canvas.restore();
        // The border is drawn after restore so the clip does not cut it.
        canvas.drawRect(cropRect, borderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!updateImageRect()) {
            // Without a drawable or layout the touch is not consumed and passes through.
            return false;
        }
        ensureCropRect();
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mode = MODE_NONE;
                // Corners are tested before the interior, top-left first, so on a frame small
                // enough for corner zones to overlap, the earlier corner wins. Each branch anchors
                // the diagonally opposite corner.
                if (near(x, cropRect.left) && near(y, cropRect.top)) {
                    startResize(cropRect.right, cropRect.bottom);
                } else if (near(x, cropRect.right) && near(y, cropRect.top)) {
                    startResize(cropRect.left, cropRect.bottom);
                } else if (near(x, cropRect.left) && near(y, cropRect.bottom)) {
                    startResize(cropRect.right, cropRect.top);
                } else if (near(x, cropRect.right) && near(y, cropRect.bottom)) {
                    startResize(cropRect.left, cropRect.top);
                } else if (cropRect.contains(x, y)) {
                    mode = MODE_MOVE;
                }
                lastX = x;
                lastY = y;
                if (mode != MODE_NONE && getParent() != null) {
                    // Keeps a scrolling parent from taking over the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return mode != MODE_NONE;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_MOVE) {
                    move(x - lastX, y - lastY);
                } else if (mode == MODE_RESIZE) {
                    resize(x, y);
                }
                lastX = x;
                lastY = y;
                invalidate();
                // Reached only after a consumed down, so the move is consumed in every mode.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = MODE_NONE;
                return true;
            default:
                return mode != MODE_NONE;
        }
    }

    private boolean near(float a, float b) {
        return Math.abs(a - b) <= touchSlop;
    }

    private void startResize(float fixedX, float fixedY) {
        mode = MODE_RESIZE;
        anchorX = fixedX;
        anchorY = fixedY;
    }

    private void move(float dx, float dy) {
        // Example: with crop left 50 and image left 20, dx = -40 becomes max(-30, ...) = -30, so
        // the left edge stops at 20.
        dx = Math.max(imageRect.left - cropRect.left, Math.min(imageRect.right - cropRect.right, dx));
        dy = Math.max(imageRect.top - cropRect.top, Math.min(imageRect.bottom - cropRect.bottom, dy));
        cropRect.offset(dx, dy);
    }

    /**
     * 以对角为定点缩放，保持正方形，且不超出图片、不小于最小尺寸。
     */
    private void resize(float x, float y) {
        float dirX = x >= anchorX ? 1 : -1;
        float dirY = y >= anchorY ? 1 : -1;
        // Using the larger axis distance keeps the square following whichever axis the finger
        // moved farther along.
        float size = Math.max(Math.abs(x - anchorX), Math.abs(y - anchorY));
        // Room from the anchor to the image edge in the drag direction; the square may not grow
        // past it.
        float maxX = dirX > 0 ? imageRect.right - anchorX : anchorX - imageRect.left;
        float maxY = dirY > 0 ? imageRect.bottom - anchorY : anchorY - imageRect.top;
        size = Math.min(size, Math.min(maxX, maxY));
        // Example: anchor (100,100), image right and bottom at 400, finger at (130,120), minSize
        // 144 px: size 30 is raised to 144. If only 90 px of room remain, the raise stops at 90 so
        // the frame stays inside the image.
        size = Math.max(size, Math.min(minSize, Math.min(maxX, maxY)));
        float otherX = anchorX + dirX * size;
        float otherY = anchorY + dirY * size;
        // Dragging past the anchor flips the direction signs, and min/max keeps left <= right and
        // top <= bottom.
        cropRect.set(Math.min(anchorX, otherX), Math.min(anchorY, otherY),
                Math.max(anchorX, otherX), Math.max(anchorY, otherY));
    }

    /**
     * 图片在视图中的显示区域；没有图片或尚未布局时返回 false。
     */
    private boolean updateImageRect() {
        Drawable d = getDrawable();
        if (d == null || getWidth() == 0 || getHeight() == 0
                || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return false;
        }
        // The drawable's intrinsic bounds go through the image matrix to get the displayed area
        // inside the padding; the offset then adds the padding.
        imageRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getImageMatrix().mapRect(imageRect);
        imageRect.offset(getPaddingLeft(), getPaddingTop());
        return true;
    }

    /**
     * 初始裁剪框：图片显示区域内居中、边长为短边 80% 的正方形。
     */
    private void ensureCropRect() {
        if (!cropRect.isEmpty()) {
            return;
        }
        // Example: an image shown at 600x400 gets a 320x320 frame centered on it.
        float size = Math.min(imageRect.width(), imageRect.height()) * 0.8f;
        float cx = imageRect.centerX();
        float cy = imageRect.centerY();
        cropRect.set(cx - size / 2f, cy - size / 2f, cx + size / 2f, cy + size / 2f);
    }
}
