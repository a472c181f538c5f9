/*
 * Feeds a mixed list of IndexVo entries that wrap a Topic, an AdPosition or a Gift.
 * getItemViewType maps each entry's type code onto five layout indices, using the picture flag and
 * section for topics. getView inflates a row or reuses one, caches a holder in its tag and binds
 * the wrapped object. The main fetcher loads topic covers and three-image rows, a secondary one
 * loads ad and show-order banners, and a third loads gift images. Gift clicks start activities, so
 * the context must be an Activity, and the list must be set before rows are requested.
 */
package com.alvarex.discount;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.fentara.android.bitmap.util.ImageFetcher;
import cn.com.fentara.android.bitmap.util.RecyclingImageView;
import cn.com.fentara.android.browser.utils.IntentUtils;
import cn.com.fentara.android.browser.utils.TimeUtils;
import cn.com.fentara.android.common.config.Env;
import cn.com.fentara.common.android.utils.DisplayUtils;
import cn.com.fentara.common.android.utils.ImageUtils;

import com.alvarex.AlvarexBrowser;
import com.alvarex.R;
import com.alvarex.common.ImageUtil;
import com.alvarex.common.PackageUtil;
import com.alvarex.common.SingleClickHandler;
import com.alvarex.coupon.CouponDetailActivity;
import com.alvarex.coupon.GiftListActivity;
import com.alvarex.model.AdPosition;
import com.alvarex.model.Gift;
import com.alvarex.model.IndexVo;
import com.alvarex.model.Topic;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class DiscountAdapter2 extends BaseAdapter
{
    /**
     * Held by reference. setGoodses does not notify the list view, so notifyDataSetChanged must
     * follow any change for it to show.
     */
    private List<IndexVo> goodses;
    private Context context;
    private LayoutInflater inflater;
 	private ImageFetcher imageFetcher;
    private ImageFetcher secondaryImageFetcher;
    private ImageFetcher giftImageFetcher;
    private SimpleDateFormat fmt;

    /**
     * 普通详情页面类型
     */
    private final int TOPIC_TYPE = 0;

    /**
     * 白菜价详情页面二图三图类型
     */
    private final int CABBAGE_PRICE_TYPE = TOPIC_TYPE + 1;

    /**
     * 广告类型
     */
    private final int ADPOSITION_TYPE = CABBAGE_PRICE_TYPE + 1;

    /**
     * 晒单与有奖评论类型
     */
    private final int SHOWORDER_OR_EXPERIENCE_TYPE = ADPOSITION_TYPE + 1;

    /**
     * 礼品类型
     */
    private final int GIFT_TYPE = SHOWORDER_OR_EXPERIENCE_TYPE + 1;

    /**
     * The three fetchers are stored without checks. Each must be non-null whenever its kind of row
     * can appear in the list.
     */
    public DiscountAdapter2(Context context, ImageFetcher imageFetcher, ImageFetcher secondaryImageFetcher, ImageFetcher giftImageFetcher)
    {
        super();
        this.context = context;
 		this.imageFetcher = imageFetcher;
        this.secondaryImageFetcher = secondaryImageFetcher;
        this.giftImageFetcher = giftImageFetcher;
        fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        inflater = LayoutInflater.from(context);
    }

    public void setGoodses(List<IndexVo> goodses)
    {
        this.goodses = goodses;
    }

    @Override
    public int getCount()
    {
        // A null list reports zero rows, which keeps the list view from calling the methods that
        // read the list unchecked.
        return goodses == null ? 0 : goodses.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Gives null when no list is set or the slot holds null. An out-of-range position still
        // throws from List.get.
        return goodses == null || goodses.get(position) == null ? null
                : goodses.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position serves as the id, so ids change when entries move.
        return position;
    }

    @Override
    public int getItemViewType(int position)
    {
        // Read without a null check, so this relies on getCount having returned a non-zero count
        // for a set list.
        IndexVo mIndexVo = goodses.get(position);
        /*整个列表共有多个任意排列的不同类型列表样式,
         * 比如普通详情页面、多图详情页面、广告、白菜价类型、晒单和有奖评论
         */
        switch ( mIndexVo.getType())
        {
            case 1:
                
                Topic mTopic = (Topic) mIndexVo.getObject();
                // The picture flag is checked before the section. So a topic with showPicForApp 1
                // and section 3 gets the three-image layout, not the show-order one.
                if ( 1 == mTopic.getShowPicForApp() )
				{
					return CABBAGE_PRICE_TYPE;
				}
                else if (3 == mTopic.getSection()
                        || 4 == mTopic.getSection() )
                {
                    return SHOWORDER_OR_EXPERIENCE_TYPE;
                }
                else
                {
                    return TOPIC_TYPE;
                }
                
            case 2:
                return ADPOSITION_TYPE;

            case 4:
                return GIFT_TYPE;
                
            default:
                break;
        }

        return TOPIC_TYPE;
    }

    @Override
    public int getViewTypeCount()
    {
        // Five matches the indices TOPIC_TYPE 0 through GIFT_TYPE 4. Adding a row kind needs both
        // a new constant and a larger count.
        return 5;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        final IndexVo mIndexVo = goodses.get(position);
        // 通过getItemViewType(position)的返回值来判断该显示哪个View
        int type = getItemViewType(position);
        /* 对于每个view不唯一的界面，优化性能的做法就是判断convertView是不是为空，
        * 如果为空的话就创建View，如果不为空的话，则重用View
        */
        switch (type)
        {
            /* 专门存储成员变量view,避免每次都去调用findViewById,优化性能.结合ViewHolder使用
             * 普通详情页面
             * 单图详情页面
             */
            case TOPIC_TYPE:
                // Every entry that reaches this branch is cast to Topic, including unknown type
                // codes sent here by the default case. Such entries must therefore wrap a Topic.
                Topic mTopic = (Topic) mIndexVo.getObject();

                DiscountViewHolder holder = null;
                if (convertView == null)
                {
                    convertView = inflater.inflate(R.layout.discount_topic_item, parent, false);
                    holder = new DiscountViewHolder(convertView);
                    convertView.setTag(holder);
                }
                else
                {
                    holder = (DiscountViewHolder) convertView.getTag();
                }
                // 显示新闻标题
                holder.title.setText(mTopic.getTitle());
                holder.price.setText(mTopic.getPrice());
                holder.mallName.setText(mTopic.getMallName());
                // Here getPubDate yields a numeric timestamp, the same value getTimeForTimeMillis
                // reads as milliseconds. It is passed straight to TimeUtils.getTime with no string
                // parsing.
                holder.createTime.setText(TimeUtils.getTime(
                        AlvarexBrowser.serverTime, mTopic.getPubDate()));
                
                // The tag is made visible first because a recycled row may have hidden it. A
                // coupon outranks sold-out, so hasCoupon 1 with overdueStatus 1 shows only the
                // coupon icon. With neither flag set to 1, the tag is hidden.
                holder.goodtag.setVisibility(View.VISIBLE);
                if (1 == mTopic.getHasCoupon())
                {
                    holder.goodtag.setImageResource(R.drawable.ic_coupon_tag);
                }
                else if (1 == mTopic.getOverdueStatus())
                {
					holder.goodtag.setImageResource(R.drawable.ic_sold_out_tag);
                }
                else
                {
                    holder.goodtag.setVisibility(View.GONE);
                }
                
				// The cover URL goes through ImageUtils.getTargetImage with the HD flag from
				// PackageUtil before it is loaded, so HD and non-HD builds may request different
				// image variants.
				imageFetcher.loadImage(ImageUtils.getTargetImage(mTopic.getCover(), 0, PackageUtil.isHD(context)),
						holder.image);
                break;

            /* 白菜价详情页面
             * 二图三图类型
             */
            case CABBAGE_PRICE_TYPE:

                Topic mCabbagePriceTopic = (Topic) mIndexVo.getObject();

                CabbagePriceViewHolder cabbagePriceHolder = null;
                if (convertView == null)
                {
                    convertView = inflater.inflate(R.layout.discount_topic_item2, parent, false);
                    cabbagePriceHolder = new CabbagePriceViewHolder(convertView);
                    convertView.setTag(cabbagePriceHolder);
                }
                else
                {
                    cabbagePriceHolder = (CabbagePriceViewHolder) convertView.getTag();
                }

                // 显示白菜价时间信息
                cabbagePriceHolder.mTvMonth.setText("" + getTimeForTimeMillis(2, mCabbagePriceTopic.getPubDate()));
                cabbagePriceHolder.mTvDay.setText("" + getTimeForTimeMillis(3, mCabbagePriceTopic.getPubDate()));
                // 显示白菜价图片信息
                if (mCabbagePriceTopic.getImagesForList() != null
						&& 3 <= mCabbagePriceTopic.getImagesForList().length)
                {
                    imageFetcher.loadImage(mCabbagePriceTopic.getImagesForList()[0], cabbagePriceHolder.mIvGoodsImage1);
                    imageFetcher.loadImage(mCabbagePriceTopic.getImagesForList()[1], cabbagePriceHolder.mIvGoodsImage2);
                    imageFetcher.loadImage(mCabbagePriceTopic.getImagesForList()[2], cabbagePriceHolder.mIvGoodsImage3);
                }
                else
                {
					imageFetcher.loadImage(ImageUtils.getTargetImage(mCabbagePriceTopic.getCover(),
							0, PackageUtil.isHD(context)),
							cabbagePriceHolder.mIvGoodsImage1);
					imageFetcher.loadImage(ImageUtils.getTargetImage(mCabbagePriceTopic.getCover(),
							0, PackageUtil.isHD(context)),
							cabbagePriceHolder.mIvGoodsImage2);
					imageFetcher.loadImage(ImageUtils.getTargetImage(mCabbagePriceTopic.getCover(),
							0, PackageUtil.isHD(context)),
							cabbagePriceHolder.mIvGoodsImage3);
                }
                break;

            case ADPOSITION_TYPE:
                AdPosition mAdPosition = (AdPosition) mIndexVo.getObject();
                AdPositionViewHolder adPositionHolder = null;

                if (convertView == null)
                {
                    convertView = inflater.inflate(R.layout.discount_adposition_item, parent, false);
                    adPositionHolder = new AdPositionViewHolder(convertView);
                    // Sizing happens only when the row is inflated, because a recycled row keeps
                    // the layout params already set on its image view.
                    ImageUtil.setImageViewScale(adPositionHolder.mIvAdPositionImage, Env.screenWidth, 2.0F);
                    convertView.setTag(adPositionHolder);
                }
                else
                {
                    adPositionHolder = (AdPositionViewHolder) convertView.getTag();
                }
                // 显示广告图片
				secondaryImageFetcher.loadImage(ImageUtils.getTargetImage(mAdPosition.getImageUrl(),
						4, PackageUtil.isHD(context)),
						adPositionHolder.mIvAdPositionImage);
                
                break;

            case SHOWORDER_OR_EXPERIENCE_TYPE:
                Topic mShowOrderTopic = (Topic) mIndexVo.getObject();
                ShowOrderViewHolder showOrderHolder = null;

                if (convertView == null)
                {
					convertView = inflater.inflate(R.layout.discount_showorder_item, parent, false);
                    showOrderHolder = new ShowOrderViewHolder(convertView);
                    // The banner image is sized once at inflation in the same way as the ad image,
                    // and reused rows keep that size.
                    ImageUtil.setImageViewScale(showOrderHolder.mIvGoodsImage, Env.screenWidth, 2.0F);
                    convertView.setTag(showOrderHolder);
                }
                else
                {
                    showOrderHolder = (ShowOrderViewHolder) convertView.getTag();
                }

                showOrderHolder.mTvGoodsTitle.setText(mShowOrderTopic.getTitle());
                // Section 3 gets the show-order icon and any other section gets the experience
                // icon; per getItemViewType, only section 4 reaches that other branch. Both
                // branches set an icon, so a recycled row always swaps it.
                if(3 == mShowOrderTopic.getSection())
                {
                    Drawable showorderTag = context.getResources().getDrawable(R.drawable.ic_showorder_tag);
                    // setCompoundDrawables draws a drawable at its bounds, so the intrinsic size
                    // is set first to keep the icon from having empty bounds.
                    showorderTag.setBounds(0, 0, showorderTag.getIntrinsicWidth(), showorderTag.getIntrinsicHeight());
                    showOrderHolder.mTvGoodsTitle.setCompoundDrawables(showorderTag, null, null, null);
                }
                else
                {
                    Drawable experienceTag = context.getResources().getDrawable(R.drawable.ic_experience_tag);
                    experienceTag.setBounds(0, 0, experienceTag.getIntrinsicWidth(), experienceTag.getIntrinsicHeight());
                    showOrderHolder.mTvGoodsTitle.setCompoundDrawables(experienceTag, null, null, null);
                }
				secondaryImageFetcher.loadImage(ImageUtils.getTargetImage(mShowOrderTopic.getHdCover(),
                        2, PackageUtil.isHD(context)),
						showOrderHolder.mIvGoodsImage);
                break;

            case GIFT_TYPE :
                final Gift mGift = (Gift) mIndexVo.getObject();
                GiftViewHolder giftHolder = null;
                if (convertView == null)
                {
                    convertView = inflater.inflate(R.layout.discount_coupon_item, parent, false);
                    giftHolder = new GiftViewHolder(convertView);
                    convertView.setTag(giftHolder);
                }
                else
                {
                    giftHolder = (GiftViewHolder) convertView.getTag();
                }
                giftHolder.mTvCouponTitle.setText(mGift.getName());
                giftHolder.mTvCouponInfo.setText(mGift.getDisCount());
				giftImageFetcher.loadImage(mGift.getImgPath260x130(), giftHolder.mIvCouponImage);
                // Listeners are attached again on every bind because the row may have been
                // recycled from another gift. Each new anonymous class captures the final mGift,
                // so a click opens the gift this row currently shows.
                convertView.findViewById(R.id.rl_coupon_item).setOnClickListener(new View.OnClickListener()
                {

                    @Override
                    public void onClick(View v)
                    {
                        SingleClickHandler.handleClick(v);
                        Bundle bundle = new Bundle();
                        // The detail screen receives the gift's id under "id" and a couponTag of
                        // 0.
                        bundle.putInt("id", mGift.getGiftId());
                        bundle.putInt("couponTag", 0);
                        // Casting the context to Activity means the adapter must be built with an
                        // Activity context, or this click throws ClassCastException.
                        IntentUtils.startActivity((Activity) context, CouponDetailActivity.class, bundle);
                    }
                });
                // The find-more area opens the gift list without extras, the same for every gift
                // row.
                convertView.findViewById(R.id.ll_find_more).setOnClickListener(new View.OnClickListener()
                {

                    @Override
                    public void onClick(View v)
                    {
                        SingleClickHandler.handleClick(v);
                        IntentUtils.startActivity((Activity) context, GiftListActivity.class, null);
                    }
                });
                break;

        }

        return convertView;
    }

    /**
    * @Description 设置ImageView等比缩放显示图片
    * @param imageView 要设置的ImageView对象
    * @param imageWidth 显示图片的原始宽度
    * @param imageHeight 显示图片的原始高度
    * @param paddingLeft 左边Padding的间距
    * @param paddingRight 右边Padding的间距
    */
    private void setImageViewScale(ImageView imageView, float imageWidth, float imageHeight, int paddingLeft, int paddingRight)
    {
        // Only a non-null view is resized, and it must already have layout params, for example
        // from inflation. Width is the screen width minus both paddings converted from dip to
        // pixels, and height keeps the image's ratio. For example, a 1080 px screen with 30 px
        // paddings and a 640x320 image gives width 1020 and height 1020*320/640 = 510.
        if (imageView != null)
        {
            ViewGroup.LayoutParams mLayoutParams = imageView.getLayoutParams();
            mLayoutParams.width = Env.screenWidth - DisplayUtils.convertDIP2PX(context, paddingLeft) - DisplayUtils.convertDIP2PX(context, paddingRight);
            mLayoutParams.height = (int) (mLayoutParams.width * imageHeight / imageWidth);
            imageView.setLayoutParams(mLayoutParams);
        }
    }

    /**
    * @Description 获取指定timeStamp的时间信息
    * @param type 获取年月日的类型：1为年，2为月，3为日
    * @param timeStamp 指定日期或长整型的毫秒总数
    * @return int 年/月/日的int值信息，类型未知时为0
    */
    private int getTimeForTimeMillis(int type, long timeStamp)
    {
        // Calendar.getInstance uses the device's default time zone, so the month and day derived
        // from the timestamp follow that zone.
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(timeStamp);
        switch (type)
        {
            case 1:
                return mCalendar.get(Calendar.YEAR);
            case 2:
                // Calendar.MONTH counts from 0, so 1 is added. A timestamp in March gives 2 + 1 =
                // 3.
                return mCalendar.get(Calendar.MONTH) + 1;
            case 3:
                return mCalendar.get(Calendar.DATE);
            default:
                break;
        }

        // Any type other than 1, 2 or 3 returns 0.
        return 0;
    }

    /**
     * Caches the image, title and info views of a gift row, so reuse skips findViewById.
     */
    static class GiftViewHolder
    {
        private RecyclingImageView mIvCouponImage;
        private TextView mTvCouponTitle;
        private TextView mTvCouponInfo;
        
        public GiftViewHolder(View view)
        {
            mIvCouponImage = (RecyclingImageView) view.findViewById(R.id.iv_coupon_image);
            mTvCouponTitle = (TextView) view.findViewById(R.id.tv_coupon_title);
            mTvCouponInfo = (TextView) view.findViewById(R.id.tv_coupon_info);
        }
    }

    /**
     * Caches the single banner image of an ad row, which getView sizes once at inflation.
     */
    static class AdPositionViewHolder
    {
        private RecyclingImageView mIvAdPositionImage;

        public AdPositionViewHolder(View view)
        {
            mIvAdPositionImage = (RecyclingImageView) view.findViewById(R.id.iv_adPosition_image);
        }
    }

    /**
     * This holder belongs to discount_showorder_item and holds only its banner image and title. It
     * differs from the show-order holder that DiscountAdapter imports.
     */
    static class ShowOrderViewHolder
    {
        private RecyclingImageView mIvGoodsImage;
        private TextView mTvGoodsTitle;

        public ShowOrderViewHolder(View view)
        {
            mIvGoodsImage = (RecyclingImageView) view.findViewById(R.id.iv_goods_image);
            mTvGoodsTitle = (TextView) view.findViewById(R.id.tv_goods_title);
        }
    }

    /**
     * Holds the three picture slots and the month and day labels of the three-image layout.
     */
    static class CabbagePriceViewHolder
    {
        private RecyclingImageView mIvGoodsImage1;
        private RecyclingImageView mIvGoodsImage2;
        private RecyclingImageView mIvGoodsImage3;
        private TextView mTvMonth;
        private TextView mTvDay;

        public CabbagePriceViewHolder(View view)
        {
            mIvGoodsImage1 = (RecyclingImageView) view.findViewById(R.id.iv_goods_image_1);
            mIvGoodsImage2 = (RecyclingImageView) view.findViewById(R.id.iv_goods_image_2);
            mIvGoodsImage3 = (RecyclingImageView) view.findViewById(R.id.iv_goods_image_3);
            mTvMonth = (TextView) view.findViewById(R.id.tv_month);
            mTvDay = (TextView) view.findViewById(R.id.tv_day);
        }
    }

    class GalleryViewHolder
    {
        private LinearLayout galleryLayout;
    }
}
