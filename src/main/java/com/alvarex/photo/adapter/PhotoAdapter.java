/*
 * Pager adapter that shows one zoomable PhotoView per URL, inflating each page from a layout and
 * loading the image asynchronously; tapping a photo closes the hosting activity. The list can be
 * swapped via setImageUrls, and returning POSITION_NONE makes the pager rebuild its pages on each
 * notifyDataSetChanged so new URLs are displayed.
 */
package com.alvarex.photo.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.com.fentara.android.common.photo.PhotoView;
import cn.com.fentara.android.common.photo.PhotoViewAttacher;
import cn.com.fentara.imageloader.utils.UniversalImageLoadTool;

import com.alvarex.R;
import com.alvarex.photo.PhotoShowActivity;

import java.util.ArrayList;

public class PhotoAdapter extends PagerAdapter {

    private ArrayList<String> imageUrls;
    private Activity activity;

    public PhotoAdapter(ArrayList<String> imageUrls, Activity activity) {
        this.imageUrls = imageUrls;
        this.activity = activity;
    }

    public void setImageUrls(ArrayList<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages instead of an exception.
        return imageUrls != null ? imageUrls.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Pages are identified by the FrameLayout itself, which instantiateItem returns as the
        // page key.
        return arg0 == (FrameLayout) arg1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        FrameLayout layout = (FrameLayout) inflater.inflate(R.layout.photo_show_item, null);
        ProgressBar loadingProgress = (ProgressBar) layout.findViewById(R.id.progressBar);
        PhotoView imageView = (PhotoView) layout.findViewById(R.id.photo_view);
        // The tap handler casts activity to PhotoShowActivity, so this adapter must be hosted by
        // that activity.
        imageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View arg0, float arg1, float arg2) {
                ((PhotoShowActivity)activity).onBackPressed();
            }
        });

        ((ViewPager) container).addView(layout);
        String imageUrl = imageUrls.get(position);
        // Null or empty URLs leave the page without an image.
        if (imageUrl != null && !imageUrl.equals("")) {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            UniversalImageLoadTool.disPlay(imageUrl, imageView);
        }

        return layout;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((FrameLayout) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as changed forces the pager to recreate its pages after the list
        // grows or is replaced.
        return POSITION_NONE;
    }


}
