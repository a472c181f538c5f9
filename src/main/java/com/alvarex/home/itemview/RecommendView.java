/*
 * Shows one image from a HomeData.IndexEntity in an ad-position row. initView inflates the layout
 * and caches the image view, and setData loads the entity's image URL into it.
 */
package com.alvarex.home.itemview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.com.fentara.android.bitmap.util.RecyclingImageView;
import cn.com.fentara.common.android.utils.ImageUtils;
import cn.com.fentara.imageloader.utils.UniversalImageLoadTool;

import com.alvarex.R;
import com.alvarex.home.HomeData;

public class RecommendView extends FrameLayout implements ItemView {


    private RecyclingImageView mIvAdPositionImage;

    public RecommendView(Context context) {
        super(context);
        initView();
    }

    public RecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.discount_adposition_item, this);
        mIvAdPositionImage = (RecyclingImageView) findViewById(R.id.iv_adPosition_image);
    }

    @Override
    public void setData(Object data) {
        HomeData.IndexEntity adPositionEntity = (HomeData.IndexEntity)data;
        // The URL passes through ImageUtils.getTargetImage with selector 4 before loading, and the
        // 600x300 default drawable is given as the default image resource.
        UniversalImageLoadTool.disPlay(ImageUtils.getTargetImage(adPositionEntity.getValue().getImageUrl(), 4, true), mIvAdPositionImage,  R.drawable.app_thumb_default_600x300);
    }
}
