/*
 * Binds a HomeData.DataEntity to a row with a cover image, title, price, mall name and a publish
 * time relative to the current clock. initView must run before setData, because setData writes
 * straight into the views it looks up. The image and title ids come from the library's R class and
 * the rest from the app's.
 */
package com.alvarex.home.itemview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.fentara.android.browser.utils.TimeUtils;
import cn.com.fentara.common.android.utils.ImageUtils;
import cn.com.fentara.imageloader.utils.UniversalImageLoadTool;

import com.alvarex.R;
import com.alvarex.home.HomeData;

public class DiscoverView extends FrameLayout implements ItemView{

    private ImageView mImage;
    private TextView mTitle;
    private TextView mPrice;
    private TextView mMall;
    private TextView mTime;

    public DiscoverView(Context context) {
        super(context);
        initView();
    }

    public DiscoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DiscoverView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.layout_home_discover_item, this);
        mImage = (ImageView)findViewById(com.pc.lib.R.id.image);
        mTitle = (TextView)findViewById(com.pc.lib.R.id.title);
        mPrice = (TextView)findViewById(R.id.price);
        mMall = (TextView)findViewById(R.id.mall);
        mTime = (TextView)findViewById(R.id.time);
    }

    @Override
    public void setData(Object data) {
        // The cast throws ClassCastException for anything but a DataEntity.
        HomeData.DataEntity dataEntity = (HomeData.DataEntity)data;
        UniversalImageLoadTool.disPlay(ImageUtils.getTargetImage(dataEntity.getCover(), 1, true), mImage, R.drawable.app_thumb_default_90x90);
        mTitle.setText(dataEntity.getTitle());
        mPrice.setText(dataEntity.getPrice());
        mMall.setText(dataEntity.getMallName());
        // The current time is read on each bind, so the shown age changes only when the row is
        // bound again.
        mTime.setText(TimeUtils.getTime(System.currentTimeMillis(),dataEntity.getPubDate()));
    }
}
