/*
 * Runs a banner carousel: a ViewPager that moves forward one page every five seconds, and an
 * adapter that reports an almost endless page count and maps each page onto a small data list by
 * modulo, so swiping and auto-advance both wrap around. One Handler drives the timer. onResume
 * schedules a runnable that reschedules itself and then posts a message, and that message's
 * handler moves to the next item. A press pauses the timer, and a release or cancel restarts it.
 * The adapter holds FocusBean and MainAD entries, binds the image and click behaviour when each
 * page is created, and can splice ads into given slots. onDestory clears every pending callback
 * and message, so nothing fires after the host stops using the pager.
 */
package com.alvarex.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.com.fentara.android.browser.utils.IntentUtils;
import cn.com.fentara.common.android.utils.DisplayUtils;
import cn.com.fentara.imageloader.utils.UniversalImageLoadTool;

import com.alvarex.R;
import com.alvarex.common.ad.AdUtils;
import com.alvarex.common.ad.MainAD;
import com.alvarex.discount.ArticleActivity;
import com.alvarex.discount.DiscountUtil;
import com.alvarex.home.index.FocusBean;

import java.util.ArrayList;
import java.util.List;

public class ImageViewPager extends ViewPager {

    /**
     * Delay in milliseconds between automatic advances. It is also the wait before auto-advance
     * restarts after a touch ends.
     */
    private static final int AUTO_SWITCH_TIME = 5000;
    /**
     * When false, the pager does not intercept gestures from its pages, and touches neither pause
     * nor restart the timer.
     */
    private boolean scrollEnable = true;
    /**
     * Touch-down coordinates, kept so later MOVE events can be measured against the touch slop.
     */
    private float downX;
    private float downY;

    public ImageViewPager(@NonNull Context context) {
        super(context);
    }

    public ImageViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollEnable(boolean scrollEnable) {
        this.scrollEnable = scrollEnable;
    }

    /**
     * Returning false while disabled lets the child pages keep the whole gesture instead of the
     * pager taking it over for a swipe.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollEnable) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }


    /**
     * Runs before interception, so it sees every event of a gesture even when a child consumes it.
     * That is why the timer pause and restart are driven from here.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (scrollEnable) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                downX = ev.getX();
                downY = ev.getY();
                // Pausing on press keeps the page from auto-advancing under the user's finger.
                onPause();
            } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                // A release restarts the full five-second wait rather than continuing the old
                // countdown, because onResume removes the pending runnable before posting it
                // again.
                onResume();
            } else if (ev.getAction() == MotionEvent.ACTION_CANCEL) {
                onResume();
            }
            // Only a move past the touch slop cancels the children, so a tap that jitters still
            // clicks.
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (ev.getAction() == MotionEvent.ACTION_MOVE
                    && (Math.abs(ev.getX() - downX) > slop || Math.abs(ev.getY() - downY) > slop)) { // 判断是移动过程操作
                for (int i = 0; i < getChildCount(); i++) {
                    // Each child gets its own copy, because the copy is recycled right after
                    // dispatch and the original event must still reach super unchanged.
                    MotionEvent downEvent = MotionEvent.obtain(ev);
                    MotionEvent originEvent = downEvent;
                    originEvent.setAction(MotionEvent.ACTION_CANCEL); // CANCEL后续将不会再获取到事件
                    View childView = getChildAt(i);
                    // Sending CANCEL makes the page drop any pressed state or pending click once a
                    // drag is recognised. This repeats on every later MOVE that is still past the
                    // slop.
                    childView.dispatchTouchEvent(originEvent);
                    originEvent.recycle();
                }

            }
        }
        // Dispatch continues normally either way, so the pager itself can still start a drag from
        // the same event.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the view. Each message moves one page forward with smooth scrolling. Because the adapter
     * count is Integer.MAX_VALUE, index + 1 keeps going forward, and the modulo in instantiateItem
     * wraps the content.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            int index = getCurrentItem();
            setCurrentItem(index + 1, true);
        }
    };

    /**
     * Reschedules itself before advancing, so once started the chain keeps running until onPause
     * or onDestory removes it. onPause removes only this runnable, so a move message that is
     * already queued still advances once.
     */
    private Runnable mScrollRunable = new Runnable() {
        @Override
        public void run() {
            onResume();
            mHandler.sendMessage(mHandler.obtainMessage());
        }
    };

    public void onPause() {
        mHandler.removeCallbacks(mScrollRunable);
    }

    /**
     * Repeated calls still leave a single pending runnable, because the old one is removed before
     * the new post.
     */
    public void onResume() {
        mHandler.removeCallbacks(mScrollRunable);
        mHandler.postDelayed(mScrollRunable, AUTO_SWITCH_TIME);
    }

    /**
     * Passing null removes every callback and message of this handler, including a queued advance
     * that onPause would leave behind.
     */
    public void onDestory() {
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Inflates a new view for each page and binds it once at creation. Data changes therefore
     * appear only when notifyDataSetChanged rebuilds the pages, which getItemPosition allows.
     */
    public static class Adapter extends PagerAdapter {

        private Context mContext;

        public Adapter(Context ctx) {
            this.mContext = ctx;
        }

        /**
         * layoutId replaces the page layout. The new layout still needs views with the ids
         * home_focus_img and focus_title, because instantiateItem looks both up and uses them.
         */
        public Adapter(Context ctx, int layoutId) {
            this.mContext = ctx;
            this.layoutId = layoutId;
        }

        /**
         * Mixed list of FocusBean, MainAD and FocusEntity entries. getData returns this same list,
         * so edits made through it bypass setData, addData and setMainAd.
         */
        private List<Object> mData = new ArrayList<>();
        private int layoutId = R.layout.home_focus_img_layout;

        public List<Object> getData() {
            return mData;
        }

        @Override
        public int getCount() {
            // The count is effectively endless so the pager can always move forward. The real item
            // count is getDataCount, and positions are folded into it by modulo; for example, with
            // 3 items, position 7 shows item 1.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull final ViewGroup container, int position) {
            // With a null root, the layout params of the layout's root are not applied. The
            // container supplies its own params when the view is added.
            View view = LayoutInflater.from(mContext).inflate(layoutId, null);
            ImageView focusImage = view.findViewById(R.id.home_focus_img);

            // Logs the image's measured size after the next layout pass; it has no effect on
            // binding.
            focusImage.post(new Runnable() {
                @Override
                public void run() {
                    Log.e("lcn_jcz", "focusImage w=" + focusImage.getMeasuredWidth() + ",h=" + focusImage.getMeasuredHeight());
                }
            });
            TextView titleTV = view.findViewById(R.id.focus_title);
            // With no data, the page is added empty: no tag, no image and no click listener.
            if (mData.size() > 0) {
                position %= mData.size();
                // The folded data index is stored on the image, and the click handler reads it
                // back to find the item for this page.
                focusImage.setTag(R.id.view_tag, position);
                // Only FocusBean and MainAD entries get an image. Any other entry, such as a
                // FocusEntity from addData, leaves the page without one, and its click does
                // nothing.
                if (mData.get(position) instanceof FocusBean) {
                    // Passes the white colour resource and 4dp converted to pixels to the
                    // rounded-corner loader. The title is set INVISIBLE, so it still takes up its
                    // layout space.
                    UniversalImageLoadTool.disPlayWithCorner(((FocusBean) mData.get(position)).getImageUrl(), focusImage, mContext.getResources().getColor(R.color.white), DisplayUtils.convertDIP2PX(mContext, 4));
                    titleTV.setVisibility(View.INVISIBLE);
                } else if (mData.get(position) instanceof MainAD) {
                    titleTV.setVisibility(View.VISIBLE);
                    UniversalImageLoadTool.disPlay(((MainAD) mData.get(position)).getImg(), focusImage, R.drawable.app_thumb_default_600x300);
                }
                focusImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The index comes from the tag set at bind time, so it refers to mData as
                        // it was when this page was created.
                        Object obj = mData.get((Integer) v.getTag(R.id.view_tag));
                        if (obj instanceof FocusBean) {
                            FocusBean data = (FocusBean) obj;
                            // A non-empty url takes priority, and topicId is used only when url is
                            // null or empty. If neither is set, nothing opens, but
                            // onItemClickEvent still runs.
                            if (data.getUrl() != null && !"".equals(data.getUrl())) {
                                // mContext is cast to Activity, so the adapter needs an Activity
                                // context for banner clicks.
                                DiscountUtil.jumpHandleByUrl((Activity) mContext, null, data.getUrl());
                            } else if (data.getTopicId() != 0) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("id", data.getTopicId());
                                bundle.putInt("type", data.getSectionType());
                                bundle.putBoolean("isAd", true);
                                IntentUtils.startActivity((Activity) mContext, ArticleActivity.class, bundle);
                            }
                            onItemClickEvent(data);
                        } else if (obj instanceof MainAD) {
                            MainAD ad = (MainAD) obj;
                            // The ad branch casts the clicked view's context instead of mContext,
                            // so that context must also be an Activity.
                            DiscountUtil.jumpHandleByUrl((Activity) v.getContext(), null, ad.getUrl(), true);
                            // Click counters are reported asynchronously after navigation starts,
                            // each only when it is non-empty.
                            if (!TextUtils.isEmpty(ad.getClickCounter())) {
                                AdUtils.incCounterAsyn(ad.getClickCounter());
                            }
                            if (!TextUtils.isEmpty(ad.getClick3dCounter())) {
                                AdUtils.incCounterAsyn(ad.getClick3dCounter());
                            }
                        }
                    }
                });
            }

            // addView throws IllegalStateException for a view that already has a parent, so any
            // parent is detached first.
            ViewGroup vp = (ViewGroup) view.getParent();
            if (vp != null) {
                vp.removeView(view);
            }
            container.addView(view);
            return view;
        }

        /**
         * Removed pages are discarded rather than cached, and instantiateItem inflates a new one
         * each time.
         */
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        /**
         * POSITION_NONE makes notifyDataSetChanged destroy and re-create every page, which is
         * needed because content is bound only in instantiateItem. With no data, the default
         * result keeps the existing pages.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            if (getDataCount() > 0) {
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

        /**
         * Replaces the whole list with the given banners. null is ignored and keeps the old data,
         * while an empty list clears it. Ads placed earlier by setMainAd are dropped too.
         */
        public void setData(List<FocusBean> data) {
            if (data != null) {
                mData.clear();
                mData.addAll(data);
            }
        }


        public void addData(Data.FocusEntity data) {
            if (null != data) {
                mData.add(data);
            }
        }

        public int getDataCount() {
            return mData.size();
        }

        /**
         * Places each ad at its 1-based seq slot while keeping the list length fixed: it inserts
         * at seq-1 and then drops the last entry. Example: [A, B, C] with an ad of seq 2 becomes
         * [A, ad, B, C], then [A, ad, B]. Ads are handled in list order, so a later seq counts
         * positions after earlier inserts. A seq outside 1..size is skipped, and an empty list
         * skips every ad.
         */
        public void setMainAd(List<MainAD> ml) {
            if (ml != null && ml.size() > 0) {
                for (MainAD ad : ml) {
                    int index = ad.getSeq();
                    if (index < 1 || index > getDataCount())
                        continue;
                    --index;
                    Object item = mData.get(index);
                    // An ad that MainAD.equals already finds in that slot is left alone, so
                    // repeating the call with the same ads does not push banners out.
                    if (item instanceof MainAD && ad.equals((MainAD) item)) {
                        //广告位置已经存在
                    } else {
                        mData.add(index, ad);
                        List<Object> data = mData;
                        data.remove(data.size() - 1);
                    }
                }
            }
        }

        /**
         * position is used as a direct mData index with no modulo, so a pager position has to be
         * reduced by getDataCount first, or get throws IndexOutOfBoundsException. Only ads report
         * view counters; banners are ignored.
         */
        public void incCounterAsyn(int position) {
            Object obj = mData.get(position);
            if (obj instanceof MainAD) {
                MainAD ad = (MainAD) obj;
                if (!TextUtils.isEmpty(ad.getViewCounter())) {
                    AdUtils.incCounterAsyn(ad.getViewCounter());
                }
                if (!TextUtils.isEmpty(ad.getView3dCounter())) {
                    AdUtils.incCounterAsyn(ad.getView3dCounter());
                }
            }
        }

        /**
         * Empty hook called after each FocusBean click, once any navigation has started.
         * Overriding it adds behaviour to banner clicks without touching the navigation above.
         */
        public void onItemClickEvent(FocusBean data) {

        }
    }


    /**
     * Plain holder for a list of FocusEntity records. Each record carries banner fields with
     * getters and setters and no logic, and can be handed to the adapter through addData.
     */
    public static class Data {

        private List<FocusEntity> focus;

        public void setFocus(List<FocusEntity> focus) {
            this.focus = focus;
        }

        public List<FocusEntity> getFocus() {
            return focus;
        }

        public static class FocusEntity {

            private long createAt;
            private int focusImageId;
            private String focusTitle;
            private String imageUrl;
            private int isOfficialPurchasing;
            private int positionIndex;
            private int sectionType;
            private int seq;
            private int topicId;
            private int typeId;
            private String url;

            public void setCreateAt(long createAt) {
                this.createAt = createAt;
            }

            public void setFocusImageId(int focusImageId) {
                this.focusImageId = focusImageId;
            }

            public void setFocusTitle(String focusTitle) {
                this.focusTitle = focusTitle;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public void setIsOfficialPurchasing(int isOfficialPurchasing) {
                this.isOfficialPurchasing = isOfficialPurchasing;
            }

            public void setPositionIndex(int positionIndex) {
                this.positionIndex = positionIndex;
            }

            public void setSectionType(int sectionType) {
                this.sectionType = sectionType;
            }

            public void setSeq(int seq) {
                this.seq = seq;
            }

            public void setTopicId(int topicId) {
                this.topicId = topicId;
            }

            public void setTypeId(int typeId) {
                this.typeId = typeId;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public long getCreateAt() {
                return createAt;
            }

            public int getFocusImageId() {
                return focusImageId;
            }

            public String getFocusTitle() {
                return focusTitle;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public int getIsOfficialPurchasing() {
                return isOfficialPurchasing;
            }

            public int getPositionIndex() {
                return positionIndex;
            }

            public int getSectionType() {
                return sectionType;
            }

            public int getSeq() {
                return seq;
            }

            public int getTopicId() {
                return topicId;
            }

            public int getTypeId() {
                return typeId;
            }

            public String getUrl() {
                return url;
            }
        }

    }
}
