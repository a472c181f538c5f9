/*
 * Adds pinch zoom, double-tap zoom, dragging and single-tap reporting to an ImageView drawn with a
 * matrix. Two matrices are combined: baseMatrix fits the drawable into the padded content area
 * according to scaleType, and suppMatrix holds the user's scale and translation. Every change goes
 * through applyMatrix, which clamps the translation with checkBounds and then sets base followed
 * by supp as the image matrix. Touch events feed both gesture detectors, while layout and image
 * changes call update, which rebuilds the base and discards the user's transforms. getScale reads
 * the zoom from suppMatrix alone, so 1 means as fitted.
 */
package cn.com.fentara.android.common.photo;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

/**
 * 给 ImageView 加上缩放 / 拖动：双指缩放、双击在 1 倍和 2.5 倍间切换、放大后拖动（到边缘时把事件交还父容器，
 * 便于 ViewPager 翻页）、单击回调 OnPhotoTapListener。图片以 ScaleType.MATRIX 绘制，
 * 基础矩阵按设定的 scaleType 摆放，叠加用户的缩放平移。
 */
public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {

    /**
     * 单击图片回调：x、y 为点击处在图片显示区域内的相对位置（0～1，点在图片外时超出此范围）。
     */
    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    /**
     * Zoom limits relative to the fitted image, since they are compared with the scale in
     * suppMatrix only.
     */
    private static final float MIN_SCALE = 1.0f;
    private static final float MID_SCALE = 2.5f;
    private static final float MAX_SCALE = 4.0f;

    private final ImageView imageView;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    /**
     * Scratch array reused by getScale so that no array is allocated on each touch event.
     */
    private final float[] matrixValues = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    private ScaleType scaleType = ScaleType.FIT_CENTER;
    private OnPhotoTapListener photoTapListener;

    public PhotoViewAttacher(ImageView imageView) {
        // The view must draw with ScaleType.MATRIX; PhotoView sets it before creating this.
        this.imageView = imageView;
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);

        scaleDetector = new ScaleGestureDetector(imageView.getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        float factor = detector.getScaleFactor();
                        float scale = getScale();
                        // Scales only while the zoom still has room in the requested direction: at
                        // 4x zooming in (factor above 1) is skipped but zooming out is allowed,
                        // and at 1x the reverse.
                        if ((scale < MAX_SCALE || factor < 1f) && (scale > MIN_SCALE || factor > 1f)) {
                            // Clamping the target and then dividing keeps the result in range: at
                            // scale 3.5 with factor 1.5 the target 5.25 becomes 4, so the applied
                            // factor is 4/3.5, about 1.14.
                            float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
                            float applied = target / scale;
                            // The focus point is shifted by the padding because the matrices map
                            // into the area inside the padding.
                            suppMatrix.postScale(applied, applied, detector.getFocusX() - PhotoViewAttacher.this.imageView.getPaddingLeft(),
                                    detector.getFocusY() - PhotoViewAttacher.this.imageView.getPaddingTop());
                            applyMatrix();
                        }
                        return true;
                    }
                });

        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown lets GestureDetector go on to report scrolls and taps
                // for this gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Drags are ignored while a pinch is in progress so two-finger movement is not
                // also applied as a pan.
                if (scaleDetector.isInProgress()) {
                    return false;
                }
                // The distances are the previous position minus the current one, so they are
                // negated to move the image with the finger.
                suppMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                allowParentInterceptAtEdge(distanceX);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                // Below about 2.5x (the 0.01 absorbs float error) a double tap zooms to 2.5x; at
                // or above it the tap returns to 1x. From 1x the applied factor is 2.5, from 4x it
                // is 0.25.
                float target = scale < MID_SCALE - 0.01f ? MID_SCALE : MIN_SCALE;
                float applied = target / scale;
                suppMatrix.postScale(applied, applied, e.getX() - PhotoViewAttacher.this.imageView.getPaddingLeft(),
                        e.getY() - PhotoViewAttacher.this.imageView.getPaddingTop());
                applyMatrix();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (photoTapListener != null) {
                    RectF rect = getDisplayRect();
                    float x = 0f;
                    float y = 0f;
                    // With no drawable or an empty rect the listener still fires, with 0 and 0.
                    if (rect != null && rect.width() > 0 && rect.height() > 0) {
                        // Normalizes to the displayed image: a tap 30px right of the image's left
                        // edge on an image shown 300px wide gives x = 0.1.
                        x = (e.getX() - PhotoViewAttacher.this.imageView.getPaddingLeft() - rect.left) / rect.width();
                        y = (e.getY() - PhotoViewAttacher.this.imageView.getPaddingTop() - rect.top) / rect.height();
                    }
                    photoTapListener.onPhotoTap(PhotoViewAttacher.this.imageView, x, y);
                    return true;
                }
                // Without a listener the tap is reported as unhandled.
                return false;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        this.photoTapListener = listener;
    }

    public ScaleType getScaleType() {
        return scaleType;
    }

    /**
     * 设定基础摆放方式（MATRIX 不可用，忽略）并重新摆放图片。
     */
    public void setScaleType(ScaleType scaleType) {
        // MATRIX is refused because the view itself must keep drawing with MATRIX; an unchanged
        // type returns early and so avoids the reset of the user's zoom that update would do.
        if (scaleType == null || scaleType == ScaleType.MATRIX || scaleType == this.scaleType) {
            return;
        }
        this.scaleType = scaleType;
        update();
    }

    /**
     * 图片或视图尺寸变化后调用：重新计算基础矩阵并清除用户的缩放平移。
     */
    public void update() {
        // User zoom and pan are dropped before refitting, so any change of image, size or scale
        // type shows the image at 1x.
        suppMatrix.reset();
        updateBaseMatrix();
        applyMatrix();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // With no image there is nothing to transform, and returning false lets the event pass on.
        if (imageView.getDrawable() == null) {
            return false;
        }
        ViewParent parent = v.getParent();
        // Each new gesture starts with the parent blocked from intercepting;
        // allowParentInterceptAtEdge may lift the block later in the same gesture.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && parent != null) {
            // 手势期间先不让父容器拦截，拖到边缘时再放开
            parent.requestDisallowInterceptTouchEvent(true);
        }
        boolean handled = scaleDetector.onTouchEvent(event);
        // Both detectors must see every event, so the gesture detector is called first in the
        // expression and cannot be skipped by short-circuiting on handled.
        handled = gestureDetector.onTouchEvent(event) || handled;
        int action = event.getActionMasked();
        // A gesture that ends with the zoom under 1x snaps back to the fitted state.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && getScale() < MIN_SCALE) {
            update();
        }
        return handled;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only real changes of size or position call update, since update also throws away the
        // user's zoom.
        if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
            update();
        }
    }

    private float getScale() {
        suppMatrix.getValues(matrixValues);
        // Reads the X scale alone; every postScale in this class uses equal X and Y factors, so it
        // stands for both axes.
        return matrixValues[Matrix.MSCALE_X];
    }

    /**
     * 在 1 倍或已到左右边缘时让父容器接手横向拖动。
     */
    private void allowParentInterceptAtEdge(float distanceX) {
        ViewParent parent = imageView.getParent();
        RectF rect = getDisplayRect();
        if (parent == null || rect == null) {
            return;
        }
        // Content width, matching the padding-free coordinates of getDisplayRect.
        int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        // The half-pixel tolerance counts an edge within 0.5px as reached, absorbing float error
        // from the matrix.
        boolean atLeft = rect.left >= -0.5f;
        boolean atRight = rect.right <= viewWidth + 0.5f;
        // A negative distanceX means the finger moves right, toward the image's left edge; the
        // parent gets the gesture at 1x or when the image cannot move further in the drag
        // direction.
        if (getScale() <= MIN_SCALE || (distanceX < 0 && atLeft) || (distanceX > 0 && atRight)) {
            parent.requestDisallowInterceptTouchEvent(false);
        }
    }

    private void updateBaseMatrix() {
        // Reset first so that each early return below leaves an identity base.
        baseMatrix.reset();
        Drawable d = imageView.getDrawable();
        if (d == null) {
            return;
        }
        float viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        float viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        int drawableWidth = d.getIntrinsicWidth();
        int drawableHeight = d.getIntrinsicHeight();
        // Before layout, or for drawables with no intrinsic size, the base stays identity.
        if (viewWidth <= 0 || viewHeight <= 0 || drawableWidth <= 0 || drawableHeight <= 0) {
            return;
        }
        float widthScale = viewWidth / drawableWidth;
        float heightScale = viewHeight / drawableHeight;

        switch (scaleType) {
            case CENTER:
                // CENTER keeps the image unscaled: a 200x100 image in a 400x400 area is shifted by
                // 100 and 150.
                baseMatrix.postTranslate((viewWidth - drawableWidth) / 2f, (viewHeight - drawableHeight) / 2f);
                break;
            case CENTER_CROP: {
                // The larger ratio makes the image cover the area: 200x100 in 400x400 gives scale
                // 4 (800x400), shifted by -200 and 0.
                float scale = Math.max(widthScale, heightScale);
                baseMatrix.postScale(scale, scale);
                baseMatrix.postTranslate((viewWidth - drawableWidth * scale) / 2f,
                        (viewHeight - drawableHeight * scale) / 2f);
                break;
            }
            case CENTER_INSIDE: {
                // Like FIT_CENTER but never enlarges: a 200x100 image in 400x400 keeps scale 1 and
                // is only centered.
                float scale = Math.min(1.0f, Math.min(widthScale, heightScale));
                baseMatrix.postScale(scale, scale);
                baseMatrix.postTranslate((viewWidth - drawableWidth * scale) / 2f,
                        (viewHeight - drawableHeight * scale) / 2f);
                break;
            }
            // The remaining types, FIT_CENTER included, map through setRectToRect; FIT_XY
            // stretches each axis on its own.
            default: {
                RectF src = new RectF(0, 0, drawableWidth, drawableHeight);
                RectF dst = new RectF(0, 0, viewWidth, viewHeight);
                Matrix.ScaleToFit fit;
                if (scaleType == ScaleType.FIT_START) {
                    fit = Matrix.ScaleToFit.START;
                } else if (scaleType == ScaleType.FIT_END) {
                    fit = Matrix.ScaleToFit.END;
                } else if (scaleType == ScaleType.FIT_XY) {
                    fit = Matrix.ScaleToFit.FILL;
                } else {
                    fit = Matrix.ScaleToFit.CENTER;
                }
                baseMatrix.setRectToRect(src, dst, fit);
                break;
            }
        }
    }

    /**
     * 限制平移：图片比视图小的方向居中，比视图大的方向不露出空白。
     */
    private void checkBounds() {
        // Works on the rect produced by base and supp together, so it accounts for both the fit
        // and the user's changes.
        RectF rect = getDisplayRect();
        if (rect == null) {
            return;
        }
        float viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        float viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        float dx = 0;
        float dy = 0;
        // Each axis is handled on its own: an image that fits is centered, otherwise any gap at
        // one side is closed. An image 600 tall in a 400 high area with its top at 50 moves up by
        // 50.
        if (rect.height() <= viewHeight) {
            dy = (viewHeight - rect.height()) / 2f - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < viewHeight) {
            dy = viewHeight - rect.bottom;
        }
        if (rect.width() <= viewWidth) {
            dx = (viewWidth - rect.width()) / 2f - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < viewWidth) {
            dx = viewWidth - rect.right;
        }
        // The correction goes into suppMatrix so it carries into later gestures.
        suppMatrix.postTranslate(dx, dy);
    }

    private void applyMatrix() {
        // Bounds are checked before the matrix is set, so no frame shows the image outside the
        // limits.
        checkBounds();
        imageView.setImageMatrix(getDrawMatrix());
    }

    private Matrix getDrawMatrix() {
        // Rebuilt on each call into one reused matrix: the fit is applied first, then the user's
        // scale and pan.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }

    /**
     * 图片当前显示区域（相对内容区，即不含内边距）；没有图片时为 null。
     */
    private RectF getDisplayRect() {
        Drawable d = imageView.getDrawable();
        if (d == null) {
            return null;
        }
        // Maps the drawable's own bounds through the current draw matrix; the returned object is
        // shared and overwritten by the next call.
        displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getDrawMatrix().mapRect(displayRect);
        return displayRect;
    }
}
