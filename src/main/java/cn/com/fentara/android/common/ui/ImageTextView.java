/*
 * Frame layout that inflates an icon-and-title layout into itself and lets callers set the title
 * text and an image URL.
 */
package cn.com.fentara.android.common.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.fentara.imageloader.utils.UniversalImageLoadTool;

import com.alvarex.R;

public class ImageTextView extends FrameLayout {

    private ImageView mIconView;
    private TextView mTitleView;

    public ImageTextView(Context context) {
        this(context, null);
    }

    public ImageTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Inflates with this view as parent so the layout's children attach directly; the lookups
        // below depend on it.
        inflate(getContext(), R.layout.image_text_view_layout, this);
        mIconView = findViewById(R.id.iv_icon);
        mTitleView = findViewById(R.id.tv_title);
    }

    public void setTitle(CharSequence text) {
        mTitleView.setText(text);
    }

    public void setImage(String imageUrl) {
        // A null or empty URL shows the default thumbnail directly; otherwise the URL is handed to
        // the image loader along with that same default resource.
        if (TextUtils.isEmpty(imageUrl)) {
            mIconView.setImageResource(R.drawable.app_thumb_default_90x90);
        } else {
            UniversalImageLoadTool.disPlay(imageUrl, mIconView, R.drawable.app_thumb_default_90x90);
        }
    }

}
