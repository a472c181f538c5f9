/*
 * Feeds a list view with Goods rows in four layouts. setGoodses stores the caller's list by
 * reference. getItemViewType picks a layout index from each item's products string and topic type.
 * getView uses that index to inflate a row or reuse one, binds it through a holder cached in the
 * view's tag, and starts image loads through the shared ImageFetcher. Android only passes back a
 * convertView made for the same view type, so each branch can cast the tag to its own holder
 * class. The list must be set before rows are requested, because getItemViewType and getView read
 * it without a null check.
 */
package com.alvarex.discount;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.fentara.android.bitmap.util.ImageFetcher;
import cn.com.fentara.android.bitmap.util.RecyclingImageView;
import cn.com.fentara.android.browser.utils.TimeUtils;

import com.alvarex.AlvarexBrowser;
import com.alvarex.R;
import com.alvarex.experience.ExperienceViewHolder;
import com.alvarex.model.Goods;
import com.alvarex.showorder.ShowOrderViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

@SuppressLint("SimpleDateFormat")
public class DiscountAdapter extends BaseAdapter
{
    /**
     * Held by reference and not copied. setGoodses does not notify the list view, so changes show
     * only after notifyDataSetChanged is called on this adapter.
     */
    private ArrayList<Goods> goodses;
    private Context context;
    private LayoutInflater inflater;
 	/**
 	 * One loader serves the images of all four row types. It is supplied by the caller, not
 	 * created here.
 	 */
 	private ImageFetcher imageFetcher;
    private SimpleDateFormat fmt;

    /**
     * These are view type indices. They must stay within 0 to getViewTypeCount() - 1, and
     * getViewTypeCount returns 4 to cover exactly these four values.
     */
    final int TYPE_1 = 0;
    final int TYPE_2 = 1;
    final int TYPE_3 = 2;
    final int TYPE_4 = 3;

    public DiscountAdapter(Context context, ImageFetcher imageFetcher)
    {
        super();
        this.context = context;
 		this.imageFetcher = imageFetcher;
        fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        inflater = LayoutInflater.from(context);
    }

    public void setGoodses(ArrayList<Goods> goodses)
    {
        this.goodses = goodses;
    }

    @Override
    public int getCount()
    {
        // A null list counts as empty, so the list view asks for no rows before setGoodses is
        // called.
        return goodses == null ? 0 : goodses.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Returns null both when no list is set and when the slot itself holds null. An
        // out-of-range position still throws from ArrayList.get.
        return goodses == null || goodses.get(position) == null ? null
                : goodses.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position doubles as the row id, so ids do not follow an item when the list is
        // replaced or reordered.
        return position;
    }

    @Override
    public int getItemViewType(int position)
    {
        // The type starts as TYPE_1 and is only replaced when one of the branches below matches.
        int type = TYPE_1;
        String pdtName = goodses.get(position).getProducts();
        int topicType = goodses.get(position).getTopicType();
        // With no products string, only topic types 3 and 4 pick a special layout. For example,
        // topicType 4 gives TYPE_4, while topicType 7 stays TYPE_1.
        if (pdtName == null || pdtName.length() <= 0)
        {
            if (3 == topicType)
            {
                type = TYPE_3;
            }
            else if (4 == topicType)
            {
                type = TYPE_4;
            }
            
            return type;
        }
         
        // A products string longer than two characters wins over the topic type. So "abc" with
        // topicType 3 gives TYPE_2, while "ab" with topicType 3 falls through and gives TYPE_3.
        if (pdtName.length() > 2)
        {
            type = TYPE_2;
        }
        else if (3 == topicType)
        {
            type = TYPE_3;
        }
        else if (4 == topicType)
        {
            type = TYPE_4;
        }
        
        return type;
    }

    @Override
    public int getViewTypeCount()
    {
        // This must equal the number of distinct values getItemViewType can return. Otherwise a
        // recycled view of another layout could arrive, and the holder casts in getView would
        // fail.
        return 4;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // 通过getItemViewType(position)的返回值来判断该显示哪个View
        int type = getItemViewType(position);
        Goods goods = goodses.get(position);
        // 对于每个view不唯一的界面，优化性能的做法就是判断convertView是不是为空，
        // 如果为空的话就创建View，如果不为空的话，则重用View
        switch (type)
        {
            // 如果是单图单标题的View
            case TYPE_1:
                // 专门存储成员变量view,避免每次都去调用findViewById,优化性能.结合ViewHolder使用
                DiscountViewHolder holder = null;
                if (convertView == null)
                {
                    // Inflating against parent with attachToRoot false keeps the layout params
                    // from the XML but does not add the row to the list itself. Storing the holder
                    // in the tag lets later reuse skip findViewById.
                    convertView = inflater.inflate(R.layout.discount_goods_item, parent, false);
                    holder = new DiscountViewHolder(convertView);
                    convertView.setTag(holder);
                }
                else
                {
                    holder = (DiscountViewHolder) convertView.getTag();
                }
                // 显示新闻标题
                if (null != goods)
                {
                    holder.title.setText(goods.getTitle().trim());
                    // Here pubDate is a "yyyy-MM-dd HH:mm:ss" string. It is turned into
                    // milliseconds and shown against AlvarexBrowser.serverTime rather than the
                    // device clock.
                    long pubTime = TimeUtils.stringToLong(
                            goods.getPubDate(), "yyyy-MM-dd HH:mm:ss");
                    holder.createTime.setText(TimeUtils.getTime(
                            AlvarexBrowser.serverTime, pubTime));
                    // Price is shown exactly as Goods returns it. The image is loaded after all
                    // text fields are set.
                    holder.price.setText(goods.getPrice());
 					imageFetcher.loadImage(goods.getImage(), holder.image);
                }
                break;
            case TYPE_2:
                GoodsImagesViewHolder goodsImagesHolder = null;
                if (convertView == null)
                {
                    convertView = inflater.inflate(R.layout.discount_goods_item2, parent, false);
                    // This layout has no holder constructor, so its four views are looked up here
                    // once and kept in the tag for reuse.
                    goodsImagesHolder = new GoodsImagesViewHolder();
                    goodsImagesHolder.goodsTittle = (TextView) convertView
                            .findViewById(R.id.goods_tittle);
                    goodsImagesHolder.img1 = (RecyclingImageView) convertView
                            .findViewById(R.id.goods_image_1);
                    goodsImagesHolder.img2 = (RecyclingImageView) convertView
                            .findViewById(R.id.goods_image_2);
                    goodsImagesHolder.img3 = (RecyclingImageView) convertView
                            .findViewById(R.id.goods_image_3);
                    convertView.setTag(goodsImagesHolder);
                }
                else
                {
                    goodsImagesHolder = (GoodsImagesViewHolder) convertView
                            .getTag();
                }
                // 显示标题和三张商品图片
                if (goods != null)
                {
                    // The title is set only for a non-null item. The image step below is still
                    // reached for a null item, and in that case it loads null into all three
                    // views.
                    goodsImagesHolder.goodsTittle.setText(goods.getTitle());
                }
                if (goods != null && goods.getImgSet() != null)
                {
                    // All three images come from the image set, so they are only loaded when
                    // that set is present; otherwise null loads replace the previous item's images.
                    imageFetcher.loadImage(goods.getImgSet().getImg1(), goodsImagesHolder.img1);
					imageFetcher.loadImage(goods.getImgSet().getImg2(), goodsImagesHolder.img2);
					imageFetcher.loadImage(goods.getImgSet().getImg3(), goodsImagesHolder.img3);
                }
                else
                {
                    imageFetcher.loadImage(null, goodsImagesHolder.img1);
                    imageFetcher.loadImage(null, goodsImagesHolder.img2);
                    imageFetcher.loadImage(null, goodsImagesHolder.img3);
                }
                
                break;
            case TYPE_3:
                ShowOrderViewHolder showOrderHolder = null;
                if (convertView == null)
                {
                    // TYPE_3 and TYPE_4 rows use holder classes from the show-order and experience
                    // packages. Those constructors find the views in their own layouts.
                    convertView = LayoutInflater.from(context).inflate(R.layout.showorder_goods_item, null);
                    showOrderHolder = new ShowOrderViewHolder(convertView);
                    convertView.setTag(showOrderHolder);
                }
                else
                {
                    showOrderHolder = (ShowOrderViewHolder) convertView.getTag();
                }

                if (goods != null)
                {
                    showOrderHolder.title.setText(goods.getTitle());
                    // The create-name resource is a format pattern, and String.format inserts the
                    // creator's name into it. TYPE_4 rows reuse the same resource.
                    showOrderHolder.createName.setText(String.format(
                            context.getString(R.string.showorder_item_create_name),
                            goods.getCreateName()));
                    long pubTime = TimeUtils.stringToLong(
                            goods.getPubDate(), "yyyy-MM-dd HH:mm:ss");
                    showOrderHolder.createTime.setText(TimeUtils.getTime(
                            AlvarexBrowser.serverTime, pubTime));
                    imageFetcher.loadImage(goods.getImage(), showOrderHolder.image);
                }
                break;
                
            case TYPE_4:
                ExperienceViewHolder experienceHolder = null;
                if (convertView == null)
                {
                    convertView = LayoutInflater.from(context).inflate(R.layout.experience_goods_item, null);
                    experienceHolder = new ExperienceViewHolder(convertView);
                    convertView.setTag(experienceHolder);
                }
                else
                {
                    experienceHolder = (ExperienceViewHolder) convertView.getTag();
                }

                if (goods != null)
                {
                    experienceHolder.title.setText(goods.getTitle());
                    experienceHolder.createName.setText(String.format(
                            context.getString(R.string.showorder_item_create_name),
                            goods.getCreateName()));
                    long pubTime = TimeUtils.stringToLong(
                            goods.getPubDate(), "yyyy-MM-dd HH:mm:ss");
                    experienceHolder.createTime.setText(TimeUtils.getTime(
                            AlvarexBrowser.serverTime, pubTime));
                    imageFetcher.loadImage(goods.getImage(), experienceHolder.image);
                }
                break;
                
        }

        return convertView;
    }

    /**
     * Holds the views of the TYPE_2 layout. getView assigns its fields directly because the class
     * has no constructor.
     */
    static class GoodsImagesViewHolder
    {
        private TextView goodsTittle;
        private RecyclingImageView img1;
        private RecyclingImageView img2;
        private RecyclingImageView img3;
    }

    class GalleryViewHolder
    {
        private LinearLayout galleryLayout;
    }
}
