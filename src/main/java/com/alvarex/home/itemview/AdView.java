/*
 * Binds a MainAD record to a row with an image and a title, and counts an impression once the
 * image has loaded. Each constructor inflates the layout and looks up both child views, so setData
 * can be called right after construction. setData casts its argument, sets the title and starts an
 * image load; the load's success callback sends each non-empty counter asynchronously.
 */
package com.alvarex.home.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pc.framwork.module.imageloader.ImageLoadingListener;
import cn.com.fentara.imageloader.utils.UniversalImageLoadTool;

import com.alvarex.R;
import com.alvarex.common.ad.AdUtils;
import com.alvarex.common.ad.MainAD;

public class AdView extends FrameLayout implements ItemView{

    private ImageView mImage;
    private TextView mTitle;

    public AdView(Context context) {
        super(context);
        initView();
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AdView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.layout_home_ad_item, this);
        mImage = (ImageView)findViewById(com.pc.lib.R.id.image);
        mTitle = (TextView)findViewById(com.pc.lib.R.id.title);
    }

    @Override
    public void setData(Object data) {
        // The cast throws ClassCastException if the caller passes anything other than a MainAD.
        final MainAD mainAD = (MainAD)data;
        mTitle.setText(mainAD.getMdTitle());
        UniversalImageLoadTool.disPlay(mainAD.getImg(), mImage, R.drawable.app_thumb_default_90x90, new ImageLoadingListener() {
            @Override
            public void onSuccess() {
                if (!TextUtils.isEmpty(mainAD.getView3dCounter()))
                    AdUtils.incCounterAsyn(mainAD.getView3dCounter());
                if (!TextUtils.isEmpty(mainAD.getViewCounter()))
                    AdUtils.incCounterAsyn(mainAD.getViewCounter());
            }

            @Override
            public void onError() {

            }
        });
    }
}
