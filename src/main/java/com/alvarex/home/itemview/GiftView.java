/*
 * Shows one gift coupon from a HomeData.IndexEntity and opens coupon screens on tap. initView
 * registers this view as the click listener for both the find-more area and the coupon row.
 * setData stores the gift id as the row's tag, and onClick reads that tag back to build the detail
 * screen's extras. Both click paths cast the context to Activity, so the view must be created with
 * an Activity context.
 */
package com.alvarex.home.itemview;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.com.fentara.android.bitmap.util.RecyclingImageView;
import cn.com.fentara.android.browser.utils.IntentUtils;
import cn.com.fentara.imageloader.utils.UniversalImageLoadTool;

import com.alvarex.R;
import com.alvarex.coupon.CouponDetailActivity;
import com.alvarex.coupon.GiftListActivity;
import com.alvarex.home.HomeData;

public class GiftView extends FrameLayout implements ItemView,View.OnClickListener {

    private RecyclingImageView mIvCouponImage;
    private TextView mTvCouponTitle;
    private TextView mTvCouponInfo;
    private View mLlFindMore;
    private View mRlCouponItem;

    public GiftView(Context context) {
        super(context);
        initView();
    }

    public GiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.discount_coupon_item, this);
        mIvCouponImage = (RecyclingImageView) findViewById(R.id.iv_coupon_image);
        mTvCouponTitle = (TextView) findViewById(R.id.tv_coupon_title);
        mTvCouponInfo = (TextView) findViewById(R.id.tv_coupon_info);
        mLlFindMore = findViewById(R.id.ll_find_more);
        mLlFindMore.setOnClickListener(this);
        mRlCouponItem = findViewById(R.id.rl_coupon_item);
        mRlCouponItem.setOnClickListener(this);
    }

    @Override
    public void setData(Object data) {
        HomeData.IndexEntity couponEntity = (HomeData.IndexEntity) data;
        mTvCouponTitle.setText(couponEntity.getValue().getTitle());
        mTvCouponInfo.setText(couponEntity.getValue().getDiscount());
        UniversalImageLoadTool.disPlay(couponEntity.getValue().getImgPath260x130(), mIvCouponImage, R.drawable.app_thumb_default_280x140);
        // onClick unboxes this tag as an Integer, so setData has to run before the row is tapped.
        mRlCouponItem.setTag(couponEntity.getValue().getGiftId());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ll_find_more:
            // Opens the full gift list with no extras.
            IntentUtils.startActivity((Activity)getContext(), GiftListActivity.class, null);
            break;
        case R.id.rl_coupon_item:
            // The detail screen receives the stored gift id under "id" and a couponTag of 0.
            Bundle bundle = new Bundle();
            bundle.putInt("id", (Integer)v.getTag());
            bundle.putInt("couponTag", 0);
            IntentUtils.startActivity((Activity)getContext(), CouponDetailActivity.class, bundle);
            break;
        }
    }
}
