/*
 * Fills a row from a HomeData.IndexEntity with a publication date split across two text views and
 * three product thumbnails. initView fills the fixed three-slot image array in order, and setData
 * then writes slots 0 to 2.
 */
package com.alvarex.home.itemview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.com.fentara.android.bitmap.util.RecyclingImageView;
import cn.com.fentara.android.browser.utils.TimeUtils;
import cn.com.fentara.common.android.utils.ImageUtils;
import cn.com.fentara.imageloader.utils.UniversalImageLoadTool;

import com.alvarex.R;
import com.alvarex.home.HomeData;

public class CheapView extends FrameLayout implements ItemView {

    /**
     * Fixed at three slots. Both loops in setData write every slot, so this length must match
     * those loops and the three image ids in initView.
     */
    private RecyclingImageView[] mIvGoodsImages = new RecyclingImageView[3];

    private TextView mTvDay;
    private TextView mTvMonth;

    public CheapView(Context context) {
        super(context);
        initView();
    }

    public CheapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CheapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.discount_topic_item2, this);
        mIvGoodsImages[0] = (RecyclingImageView) findViewById(R.id.iv_goods_image_1);
        mIvGoodsImages[1] = (RecyclingImageView) findViewById(R.id.iv_goods_image_2);
        mIvGoodsImages[2] = (RecyclingImageView) findViewById(R.id.iv_goods_image_3);
        mTvMonth = (TextView) findViewById(R.id.tv_month);
        mTvDay = (TextView) findViewById(R.id.tv_day);
    }

    @Override
    public void setData(Object data) {
        HomeData.IndexEntity indexEntity = (HomeData.IndexEntity) data;
        // Concatenating with an empty string turns whatever getTimeForTimeMillis returns into
        // text. Selector 2 feeds the month view and selector 3 the day view.
        mTvMonth.setText(""+ TimeUtils.getTimeForTimeMillis(2, indexEntity.getValue().getPubDate()));
        mTvDay.setText("" + TimeUtils.getTimeForTimeMillis(3, indexEntity.getValue().getPubDate()));
        // The first three entries are shown, one per slot, only when the list has at least three;
        // any extra entries are ignored. With a null list or fewer than three entries, for example
        // two, the else branch puts the same cover image into all three slots.
        if (indexEntity.getValue().getImagesForList() != null && 3 <= indexEntity.getValue().getImagesForList().size()) {
            for (int i = 0; i < 3; i++) {
                UniversalImageLoadTool.disPlay(indexEntity.getValue().getImagesForList().get(i), mIvGoodsImages[i], R.drawable.app_thumb_default_90x90);
            }
        } else {
            for (int i = 0; i < 3; i ++) {
                UniversalImageLoadTool.disPlay(ImageUtils.getTargetImage(indexEntity.getValue().getCover(), 0, true), mIvGoodsImages[i], R.drawable.app_thumb_default_90x90);
            }
        }
    }
}
