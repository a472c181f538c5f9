/*
 * Binds PlazaFragment's view fields and click handlers once its view exists, using the
 * AndroidAnnotations view-change notifier. onCreate makes this instance's notifier current while
 * init_ registers the fragment as its listener, then puts the previous notifier back. onCreateView
 * keeps the root view so findViewById can search it, and onViewCreated fires the notifier, which
 * calls onViewChanged to look up each field by id and route three views' clicks to click(view).
 * initView is deferred to the main looper, and builder() creates instances carrying an argument
 * bundle.
 */
package com.alvarex.plaza;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alvarex.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PlazaFragment_
    extends PlazaFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listener that init_ registers and is fired from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: this notifier must be current when init_ calls
        // registerOnViewChangedListener, or the listener would attach to whichever notifier was
        // current before; restoring the previous one afterwards leaves other components
        // unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Returns null before onCreateView and after onDestroyView, so lookups made then yield null
     * instead of failing.
     */
    public View findViewById(int id) {
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the root that the superclass inflated, because findViewById searches only this
        // view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before the superclass runs, so later lookups return null rather than views from
        // the destroyed hierarchy.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view fields are assigned only after super.onViewCreated returns, so they are still
        // unbound during that call on first creation.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static PlazaFragment_.FragmentBuilder_ builder() {
        return new PlazaFragment_.FragmentBuilder_();
    }

    /**
     * A missing id leaves its field null, and the null checks below then skip click wiring for
     * that view; all three clickable views share click(view), which receives the tapped view to
     * tell them apart.
     */
    public void onViewChanged(HasViews hasViews) {
        mLvHotShopActivity = ((ListView) hasViews.findViewById(R.id.lv_hot_shop_activity));
        mLlHotShopActivity = ((LinearLayout) hasViews.findViewById(R.id.ll_hot_shop_activity));
        mRlCouponItem = ((RelativeLayout) hasViews.findViewById(R.id.rl_coupon_item));
        mIvCouponImage = ((ImageView) hasViews.findViewById(R.id.iv_coupon_image));
        mIvSpecialTopic = ((ImageView) hasViews.findViewById(R.id.iv_special_topic));
        exceptionView = ((LinearLayout) hasViews.findViewById(R.id.exceptionView));
        mGdColumns = ((GridView) hasViews.findViewById(R.id.gd_columns));
        mTvCouponPrice = ((TextView) hasViews.findViewById(R.id.tv_coupon_price));
        mLlLeaderboard = ((LinearLayout) hasViews.findViewById(R.id.ll_leaderboard));
        mLvLeaderboard = ((ListView) hasViews.findViewById(R.id.lv_leaderboard));
        mProgressBar = ((ProgressBar) hasViews.findViewById(R.id.loading_progress));
        mLlSpecialTopic = ((LinearLayout) hasViews.findViewById(R.id.ll_special_topic));
        mScrollView = ((ScrollView) hasViews.findViewById(R.id.scrollview));
        mTvCouponTitle = ((TextView) hasViews.findViewById(R.id.tv_coupon_title));
        if (mIvSpecialTopic!= null) {
            mIvSpecialTopic.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    PlazaFragment_.this.click(view);
                }

            });
        }
        if (mRlCouponItem!= null) {
            mRlCouponItem.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    PlazaFragment_.this.click(view);
                }

            });
        }
        if (exceptionView!= null) {
            exceptionView.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    PlazaFragment_.this.click(view);
                }

            });
        }
    }

    public void initView(final View view) {
        // Even when called on the main thread, the superclass's initView runs later as a posted
        // task, not before this method returns.
        handler_.post(new Runnable() {


            public void run() {
                PlazaFragment_.super.initView(view);
            }

        }
        );
    }

    /**
     * Bound to the main looper, so posted work runs on the UI thread whatever thread initView is
     * called from.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    public static class FragmentBuilder_
        extends FragmentBuilder<PlazaFragment_.FragmentBuilder_ , PlazaFragment>
    {


        @Override
        public PlazaFragment build() {
            // The fragment receives the args bundle that the builder accumulated.
            PlazaFragment_ fragment_ = new PlazaFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
