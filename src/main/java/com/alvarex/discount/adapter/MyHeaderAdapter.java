/*
 * Feeds a header Gallery with focus images sized to the screen width at a 640:330 ratio. When the
 * configured image count exceeds one, the item count becomes Integer.MAX_VALUE and every position
 * maps to an image by modulo, giving looping scrolling. The list and the count are set separately,
 * and callers call notifyDataSetChanged after changing them.
 */
package com.alvarex.discount.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import cn.com.fentara.android.bitmap.util.ImageFetcher;
import cn.com.fentara.android.bitmap.util.RecyclingImageView;

import com.alvarex.model.FocusInfo;

import java.util.List;

/**
 * 列表头部焦点图（HeaderGallery）的适配器。
 * 多于一张图时条目数为 Integer.MAX_VALUE，第 position 项显示第 position % 图片数 张，可以一直向两边滑动；
 * 图片宽为屏幕宽，高按 640:330 的比例。
 */
@SuppressWarnings("deprecation")
public class MyHeaderAdapter extends BaseAdapter {

    private Context context;
    private List<FocusInfo> focusInfos;
    private ImageFetcher imageFetcher;
    //焦点图张数
    private int imageSize;

    public MyHeaderAdapter(Context context, List<FocusInfo> focusInfos, ImageFetcher imageFetcher) {
        this.context = context;
        this.focusInfos = focusInfos;
        this.imageFetcher = imageFetcher;
        this.imageSize = focusInfos == null ? 0 : focusInfos.size();
    }

    /**
     * 直接引用传入的列表，改动后需调用notifyDataSetChanged
     */
    public void setFocusInfos(List<FocusInfo> focusInfos) {
        this.focusInfos = focusInfos;
    }

    /**
     * 设置焦点图张数：大于1时可循环滑动
     */
    public void setImageSize(int imageSize) {
        this.imageSize = imageSize;
    }

    @Override
    public int getCount() {
        // An empty or null list gives no items, which also keeps the modulo below from dividing by
        // zero.
        if (focusInfos == null || focusInfos.isEmpty()) {
            return 0;
        }
        // Example: 3 images and imageSize 3 give MAX_VALUE items, and position 7 shows image 7 % 3
        // = 1, the second one.
        return imageSize > 1 ? Integer.MAX_VALUE : focusInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return focusInfos.get(position % focusInfos.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        if (convertView == null) {
            // Views are sized once on creation; e.g. a 1080px-wide screen gives 1080 × 330 / 640 =
            // 556px high after integer division.
            imageView = new RecyclingImageView(context);
            int width = context.getResources().getDisplayMetrics().widthPixels;
            imageView.setLayoutParams(new Gallery.LayoutParams(width, width * 330 / 640));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            // Reused views keep their size and only get a new image.
            imageView = (ImageView) convertView;
        }
        FocusInfo info = focusInfos.get(position % focusInfos.size());
        imageFetcher.loadImage(info.getImageUrl(), imageView);
        return imageView;
    }
}
