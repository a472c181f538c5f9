/*
 * Binds either a HomeData.IndexEntity or a HomeData.DataEntity to a product row, and opens a link
 * when the go-to-see button is tapped. setData checks the runtime type and calls one of two
 * helpers that fill the same views from the two entity shapes. Each helper stores the chosen link
 * as the button's tag, which onClick passes to DiscountUtil.jumpHandleByUrl. Data of any other
 * type leaves the views as they were.
 */
package com.alvarex.home.itemview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.fentara.android.browser.utils.TimeUtils;
import cn.com.fentara.android.browser.utils.URIUtils;
import cn.com.fentara.common.android.utils.ImageUtils;
import cn.com.fentara.imageloader.utils.UniversalImageLoadTool;

import com.alvarex.R;
import com.alvarex.discount.DiscountUtil;
import com.alvarex.home.HomeData;

public class ProductView extends FrameLayout implements View.OnClickListener, ItemView {

    private ImageView mImage;
    private TextView mTitle;
    private TextView mPrice;
    private TextView mMall;
    private TextView mTime;
    private ImageView mGotoSee;
    private ImageView mCoupon;

    public ProductView(Context context) {
        super(context);
        initView();
    }

    public ProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ProductView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.layout_home_normal_item, this);
        mImage = (ImageView)findViewById(R.id.product_image);
        mTitle = (TextView)findViewById(R.id.product_title);
        mPrice = (TextView)findViewById(R.id.product_price);
        mMall = (TextView)findViewById(R.id.mall);
        mTime = (TextView)findViewById(R.id.time);
        mGotoSee = (ImageView)findViewById(R.id.goto_see);
        mCoupon = (ImageView)findViewById(R.id.iv_coupon);
        // Only the button gets this listener, so onClick always receives the button and reads the
        // button's tag.
        mGotoSee.setOnClickListener(this);
    }

    /**
     * Reads every field through getValue(). Keep it in step with setDataEntity, which applies the
     * same rules to a flat DataEntity.
     */
    private void setIndexEntity(HomeData.IndexEntity data) {
        HomeData.IndexEntity indexEntity = data;
        UniversalImageLoadTool.disPlay(ImageUtils.getTargetImage(indexEntity.getValue().getCover(),0,true), mImage, R.drawable.app_thumb_default_90x90);
        mTitle.setText(indexEntity.getValue().getTitle());
        mPrice.setText(indexEntity.getValue().getPrice());
        mMall.setText(indexEntity.getValue().getMallName());
        mTime.setText(TimeUtils.getTime(System.currentTimeMillis(),indexEntity.getValue().getPubDate()));

        //优先级  openlink - bestbuylink
        if (!TextUtils.isEmpty(indexEntity.getValue().getOpenLink()) && URIUtils.isMallProtocol(getContext(), indexEntity.getValue().getOpenLink())) {
                // The open link is used only when it is non-empty and URIUtils accepts it as a
                // mall protocol. Otherwise the best-buy link is stored as it is, even when it is
                // empty or null.
                mGotoSee.setTag(indexEntity.getValue().getOpenLink());
            } else
            mGotoSee.setTag(indexEntity.getValue().getBestBuyLink());
        // The button is shown only when showSource equals 1. Any other value, including 0, sets
        // GONE, which also removes its space from the layout.
        if (indexEntity.getValue().getShowSource() == 1) {
            mGotoSee.setVisibility(View.VISIBLE);
        } else {
            mGotoSee.setVisibility(View.GONE);
        }
        // The coupon badge appears for a positive couponPrice; zero or a negative value hides it.
        if (indexEntity.getValue().getCouponPrice() > 0) {
            mCoupon.setVisibility(View.VISIBLE);
        } else {
            mCoupon.setVisibility(View.GONE);
        }
    }

    private void setDataEntity(HomeData.DataEntity data) {
        HomeData.DataEntity  dataEntity = data;
        UniversalImageLoadTool.disPlay(ImageUtils.getTargetImage(dataEntity.getCover(),0,true), mImage, R.drawable.app_thumb_default_90x90);
        mTitle.setText(dataEntity.getTitle());
        mPrice.setText(dataEntity.getPrice());
        mMall.setText(dataEntity.getMallName());
        mTime.setText(TimeUtils.getTime(System.currentTimeMillis(),dataEntity.getPubDate()));

        // Same link order as setIndexEntity: a non-empty mall-protocol open link first, otherwise
        // the best-buy link.
        if (!TextUtils.isEmpty(dataEntity.getOpenLink()) && URIUtils.isMallProtocol(getContext(), dataEntity.getOpenLink())) {
            mGotoSee.setTag(dataEntity.getOpenLink());
        } else
            mGotoSee.setTag(dataEntity.getBestBuyLink());
        if (dataEntity.getShowSource() == 1) {
            mGotoSee.setVisibility(View.VISIBLE);
        } else {
            mGotoSee.setVisibility(View.GONE);
        }
        if (dataEntity.getCouponPrice() > 0) {
            mCoupon.setVisibility(View.VISIBLE);
        } else {
            mCoupon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The tag is the link the last bind chose, read as a String. The context must be an
        // Activity for the cast.
        DiscountUtil.jumpHandleByUrl((Activity) getContext(), null, (String)v.getTag());
    }

    @Override
    public void setData(Object data) {
        // IndexEntity is checked first. A null argument matches neither branch and leaves the row
        // unchanged.
        if (data instanceof HomeData.IndexEntity) {
            setIndexEntity((HomeData.IndexEntity) data);
        } else if (data instanceof HomeData.DataEntity) {
            setDataEntity((HomeData.DataEntity) data);
        }
    }
}
