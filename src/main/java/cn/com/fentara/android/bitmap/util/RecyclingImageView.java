package cn.com.fentara.android.bitmap.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 列表中用 {@link ImageFetcher} 加载图片的ImageView。
 * Glide pools and recycles the bitmaps itself, so this is a plain ImageView usable in layouts.
 */
public class RecyclingImageView extends ImageView {

    public RecyclingImageView(Context context) {
        super(context);
    }

    public RecyclingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
