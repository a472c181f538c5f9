/*
 * ImageView that hands all image placement to a PhotoViewAttacher: it forces the real scale type
 * to MATRIX, keeps the requested scale type in the attacher instead, and tells the attacher to
 * refit after every image change. ImageView's constructor may call setScaleType and the setImage
 * methods before the attacher exists, so during that time the scale type is buffered and the
 * refits are skipped until the attacher is created.
 */
package cn.com.fentara.android.common.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 可缩放的 ImageView（大图浏览用）：手势由 PhotoViewAttacher 处理，setScaleType 设定的是图片的基础摆放方式。
 */
public class PhotoView extends ImageView {
    private PhotoViewAttacher attacher;
    /**
     * Scale type requested while the attacher was still null; it is applied and cleared once the
     * attacher exists.
     */
    private ScaleType pendingScaleType;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Calls the superclass directly because the override would route MATRIX to the attacher,
        // which ignores it.
        super.setScaleType(ScaleType.MATRIX);
        attacher = new PhotoViewAttacher(this);
        if (pendingScaleType != null) {
            // android:scaleType from XML arrives through setScaleType during super()
            attacher.setScaleType(pendingScaleType);
            pendingScaleType = null;
        }
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        attacher.setOnPhotoTapListener(listener);
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // The attacher is null only while the superclass constructor is running.
        if (attacher == null) {
            pendingScaleType = scaleType;
        } else {
            attacher.setScaleType(scaleType);
        }
    }

    @Override
    public ScaleType getScaleType() {
        // Reports the logical scale type held by the attacher, not the MATRIX the view actually
        // draws with.
        return attacher == null ? super.getScaleType() : attacher.getScaleType();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (attacher != null) {
            // Each image change resets zoom and pan and refits the new image.
            attacher.update();
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        if (attacher != null) {
            attacher.update();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (attacher != null) {
            attacher.update();
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        if (attacher != null) {
            attacher.update();
        }
    }
}
