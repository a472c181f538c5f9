/*
 * Builds an image carousel: a ViewPager that fills this layout, plus a dot indicator pinned to the
 * bottom-right corner. Each init method installs a ViewPagerAdapter, jumps to page 100 and then
 * creates the indicator. The indicator reads the adapter's item count, so the adapter must be set
 * first. The adapter reports Integer.MAX_VALUE pages and maps each position onto its image list by
 * modulo, which makes swiping seem endless. The page listener converts positions back with
 * getRawPosition before passing them to the indicator.
 */
package cn.com.pc.framwork.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.com.pc.framwork.module.imageloader.ImageLoader;
import cn.com.pc.framwork.utils.app.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * description: 焦点图view
 */
public class FocusView extends RelativeLayout {

    private ViewPager viewPager;
    private Context context;
    private ViewPagerAdapter adater;

    public FocusView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        viewPager = new ViewPager(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        viewPager.setLayoutParams(params);
        this.addView(viewPager);
    }

    /**
     * 通过图片路径添加图片
     *
     * @param urls
     * @param width
     * @param heigh
     */
    public void initByUrls(List<String> urls, int width, int heigh) {
        // Every image gets the same fixed width and height in pixels, scaled with center crop to
        // fill that box.
        List<ImageView> imageViewList = new ArrayList<ImageView>();
        for (String url : urls) {
            ImageView imageview = new ImageView(context);
            imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageview.setAdjustViewBounds(false);
            android.view.ViewGroup.LayoutParams param = new android.view.ViewGroup.LayoutParams(width, heigh);
            imageview.setLayoutParams(param);
            imageViewList.add(imageview);
            // Each URL is passed to ImageLoader with its own view as the target.
            ImageLoader.loadImage(context, url, imageview, null, null);
        }
        adater = new ViewPagerAdapter(imageViewList);
        viewPager.setAdapter(adater);
        // Starting at 100 leaves pages to swipe back to. The first image shown is 100 modulo the
        // list size, e.g. index 1 for three images. An empty list makes the modulo in the adapter
        // throw ArithmeticException.
        viewPager.setCurrentItem(100);
        initPageIndicator();
    }

    /**
     * 添加图片
     *
     * @param list
     */
    public void initByImages(List<ImageView> list) {
        adater = new ViewPagerAdapter(list);
        viewPager.setAdapter(adater);
        viewPager.setCurrentItem(100);
        initPageIndicator();
    }

    /**
     * 通过adapter设置
     *
     * @param adater
     */
    public void initByAdapter(ViewPagerAdapter adater) {
        this.adater = adater;
        viewPager.setAdapter(adater);
        viewPager.setCurrentItem(100);
        initPageIndicator();
    }

    /**
     * Adds a new indicator view each time it runs, sized to its content with 10 px margins and
     * aligned to the bottom-right. It also replaces the pager's page change listener so the
     * indicator follows the pager.
     */
    public void initPageIndicator() {
        final CirclePageIndicator circlePageIndicator = new CirclePageIndicator(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(10, 10, 10, 10);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        circlePageIndicator.setLayoutParams(params);
        circlePageIndicator.setBuider(new CirclePageIndicator.Builder(true, true, DensityUtils.dip2px(context, 3),
                Color.GRAY, Color.WHITE, Color.GRAY, 0));
        addView(circlePageIndicator);
        circlePageIndicator.setViewPager(viewPager, adater.getItemsCount());
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Positions are wrapped to the real image count before they reach the indicator;
                // for example, page 103 of three images becomes dot 1.
                circlePageIndicator.onPageScrolled(adater.getRawPosition(position), positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                circlePageIndicator.onPageSelected(adater.getRawPosition(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                circlePageIndicator.onPageScrollStateChanged(state);
            }
        });
    }

    public static class ViewPagerAdapter extends PagerAdapter {
        private List<ImageView> mImageViewList;

        public ViewPagerAdapter(List<ImageView> imageViewList) {
            mImageViewList = imageViewList;
        }

        /**
         * Count of real images, used to size the indicator. Returns 0 for a null list.
         */
        public int getItemsCount() {
            return mImageViewList != null ? mImageViewList.size() : 0;
        }

        public int getRawPosition(int position) {
            return position % mImageViewList.size();
        }

        // effectively endless paging; positions are wrapped onto the image list
        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view for the wrapped position from the container.
            container.removeView(mImageViewList.get(position % mImageViewList.size()));
        }

        /**
         * One ImageView serves every position that is congruent modulo the list size. It is
         * detached from its current parent before being added, because a view can have only one
         * parent and addView would otherwise throw IllegalStateException.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = mImageViewList.get(position % mImageViewList.size());
            if (imageView.getParent() instanceof ViewGroup) {
                ((ViewGroup) imageView.getParent()).removeView(imageView);
            }
            container.addView(imageView, 0);
            return imageView;
        }
    }
}
