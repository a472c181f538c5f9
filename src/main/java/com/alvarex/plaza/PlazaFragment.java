/*
 * Shows the plaza screen: one JSON request fills a grid of entries, a special-topic banner, a
 * coupon card, a hot shop-activity list and a hot-topic list, and each section is hidden when its
 * data is missing or empty. onCreateView inflates the layout once and keeps it, so later calls
 * only detach it from its old parent and reload, while initView wires adapters and click listeners
 * before the first load. loadData sends the request and getMessageHandle parses the reply into
 * mPlazaData, which the click handlers later read by position, so the adapters and mPlazaData must
 * come from the same response. showOrHideExceptionView swaps the scroll content for a retry view
 * depending on whether mPlazaData is set, and a title-bar event scrolls the page back to the top.
 */
package com.alvarex.plaza;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.fentara.android.bitmap.util.ImageFetcher;
import cn.com.fentara.android.bitmap.util.ImageFetcherUtils;
import cn.com.fentara.android.browser.module.BaseMultiImgFragment;
import cn.com.fentara.android.browser.utils.AsyncDownloadUtils;
import cn.com.fentara.android.browser.utils.CountUtils;
import cn.com.fentara.android.browser.utils.IntentUtils;
import cn.com.fentara.android.browser.utils.ToastUtils;
import cn.com.fentara.android.common.config.Env;
import cn.com.fentara.common.android.utils.ImageUtils;
import cn.com.fentara.common.android.utils.Logs;

import com.velrelin.android.basic.Mofang;
import com.alvarex.R;
import com.alvarex.common.ImageUtil;
import com.alvarex.common.PackageUtil;
import com.alvarex.common.SingleClickHandler;
import com.alvarex.config.JuInterface;
import com.alvarex.coupon.CouponDetailActivity;
import com.alvarex.coupon.GiftListActivity;
import com.alvarex.discount.ArticleActivity;
import com.alvarex.discount.DiscountUtil;
import com.alvarex.ecommerce.EcommerceActiviesListActivity;
import com.alvarex.ecommerce.adapter.ShopActivityListAdapter;
import com.alvarex.main.MainFragmentActivity;
import com.alvarex.main.TitilebarClickEvent;
import com.alvarex.model.EcommerceActivies;
import com.alvarex.model.Gift;
import com.alvarex.model.PlazaData;
import com.alvarex.model.SunplazaEntry;
import com.alvarex.model.Topic;
import com.alvarex.plaza.adapter.PlazaLeaderboardAdapter;
import com.alvarex.plaza.adapter.SunplazaEntrysAdapter;
import com.alvarex.search.SearchResultActivity;
import com.alvarex.topic.TopicListActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

/**
 * 广场Fragment
 */
@EFragment
public class PlazaFragment extends BaseMultiImgFragment {

    @ViewById(R.id.iv_special_topic)
    ImageView mIvSpecialTopic;
    @ViewById(R.id.iv_coupon_image)
    ImageView mIvCouponImage;
    @ViewById(R.id.tv_coupon_price)
    TextView mTvCouponPrice;
    @ViewById(R.id.tv_coupon_title)
    TextView mTvCouponTitle;
    /**
     * Each list or grid is paired with a LinearLayout wrapper that the response handler shows or
     * hides as a whole section.
     */
    @ViewById(R.id.lv_hot_shop_activity)
    ListView mLvHotShopActivity;
    @ViewById(R.id.ll_hot_shop_activity)
    LinearLayout mLlHotShopActivity;
    @ViewById(R.id.lv_leaderboard)
    ListView mLvLeaderboard;
    @ViewById(R.id.ll_leaderboard)
    LinearLayout mLlLeaderboard;
    @ViewById(R.id.ll_special_topic)
    LinearLayout mLlSpecialTopic;
    @ViewById(R.id.rl_coupon_item)
    RelativeLayout mRlCouponItem;
    @ViewById(R.id.loading_progress)
    ProgressBar mProgressBar;
    /**
     * 四格内容
     */
    @ViewById(R.id.gd_columns)
    GridView mGdColumns;
    /**
     * 广场页滚动容器
     */
    @ViewById(R.id.scrollview)
    ScrollView mScrollView;
    //热门商城活动adapter
    private ShopActivityListAdapter mShopActivityListAdapter;
    //排行榜adapter
    private PlazaLeaderboardAdapter mPlazaLeaderboardAdapter;
    /**
     * Backs the entry grid and uses the inherited imageFetcher, as does the leaderboard adapter.
     */
    private SunplazaEntrysAdapter mSunplazaEntrysAdapter;

    /**
     * Cached root view, kept across onCreateView calls so the fragment reuses its inflated layout
     * instead of inflating again.
     */
    private View view;
    //广场数据
    private PlazaData mPlazaData;

    /**
     * Set in onAttach and used to ask PackageUtil.isHD when choosing the special-topic image.
     */
    private MainFragmentActivity parentActivity;
    /**
     * Loads the coupon image and feeds the shop-activity adapter, with its own placeholder image.
     */
    private ImageFetcher imageFetcher2;
    /**
     * Used only for the special-topic cover, with a larger placeholder than imageFetcher2.
     */
    private ImageFetcher imageFetcher3;

    /**
     * Time in milliseconds of the last load stamp; loadData moves it forward at most once per
     * second.
     */
    private long plazaCountCache = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLoadingImgSize(R.dimen.small_img_list_w, R.dimen.small_img_list_bg_h, R.drawable.app_thumb_default_180x180);
        // Registration here pairs with the unregister in onDestroy, so title-bar events reach this
        // fragment for its whole lifetime, not only while visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the fragment is attached to any other activity
        // type.
        parentActivity = (MainFragmentActivity) activity;
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            // Inflating with a null parent, which the SuppressLint annotation allows, leaves the
            // view free to be moved to whatever container asks for it later.
            view = inflater.inflate(R.layout.plaza_fragment, null);
            initView(view);
        } else {
            // A cached view may still be attached to the container from an earlier call, and
            // adding a view that already has a parent throws, so it is removed first.
            ViewGroup p = (ViewGroup) view.getParent();
            if (p != null) {
                p.removeView(view);
            }
            // Only the cached-view branch reloads here; the first inflate reloads through initView
            // instead.
            refreshContent();
        }
        return view;
    }

    /**
     * 初始化View
     *
     * @param view
     */
    @UiThread
    void initView(View view) {
        // Both fetchers are built from the inherited buildParams and the child fragment manager,
        // then differ only in their loading placeholder.
        imageFetcher2 = ImageFetcherUtils.instanceImageFecher(getActivity(), getChildFragmentManager(), buildParams);
        imageFetcher2.setLoadingImage(R.drawable.app_thumb_default_280x140);
        imageFetcher3 = ImageFetcherUtils.instanceImageFecher(getActivity(), getChildFragmentManager(), buildParams);
        imageFetcher3.setLoadingImage(R.drawable.app_thumb_default_600x300);
        // This tag is the string onEventMainThread compares against an incoming title-bar event to
        // decide whether to scroll to the top.
        mScrollView.setTag("广场");
        mSunplazaEntrysAdapter = new SunplazaEntrysAdapter(getActivity(), imageFetcher);
        mGdColumns.setAdapter(mSunplazaEntrysAdapter);
        mShopActivityListAdapter = new ShopActivityListAdapter(getActivity(), imageFetcher2);
        mLvHotShopActivity.setAdapter(mShopActivityListAdapter);
        mPlazaLeaderboardAdapter = new PlazaLeaderboardAdapter(getActivity(), imageFetcher);
        mLvLeaderboard.setAdapter(mPlazaLeaderboardAdapter);
        mGdColumns.setOnItemClickListener(sunplazaEntryClickListener);
        mLvHotShopActivity.setOnItemClickListener(hotShopActivityClickListener);
        mLvLeaderboard.setOnItemClickListener(hotTopicsClickListener);
        // The first request is sent only after the adapters exist, because the response handler
        // writes into them.
        refreshContent();
    }

    /**
     * refresh
     */
    public void refreshContent() {
        loadData();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Jumps back to the top before each reload so fresh content is not shown half-scrolled;
        // fullScroll is skipped when already at the top.
        if (mScrollView != null && mScrollView.getScrollY() != 0) {
            mScrollView.fullScroll(ScrollView.FOCUS_UP);
        }
        mProgressBar.setVisibility(View.VISIBLE);
        // Only stamps the time when more than 1000 ms have passed, e.g. stamp 5000 with a call at
        // 5600 keeps 5000, while a call at 6200 sets 6200.
        if (System.currentTimeMillis() - plazaCountCache > 1000)
            plazaCountCache = System.currentTimeMillis();
        // Sends the request with no parameters; the outcome arrives in getMessageHandle.
        AsyncDownloadUtils.getJson(getActivity(), JuInterface.PLAZA_URL, null, getMessageHandle);
    }

    /**
     * 请求网络
     */
    private AsyncDownloadUtils.JsonHttpHandler getMessageHandle = new AsyncDownloadUtils.JsonHttpHandler() {
        @Override
        public void onSuccess(int statusCode, JSONObject response) {
            if (response != null) {
                mPlazaData = PlazaUtil.getPlazaData(response);
                ArrayList<SunplazaEntry> mSunplazaEntrys = mPlazaData.getSunplazaEntrys();
                // Null and empty lists are treated alike here and in the other list sections: the
                // whole section is hidden and its adapter keeps its old items.
                if (mSunplazaEntrys != null && mSunplazaEntrys.size() > 0) {
                    mGdColumns.setVisibility(View.VISIBLE);
                    mSunplazaEntrysAdapter.setSunplazaEntrys(mSunplazaEntrys);
                    mSunplazaEntrysAdapter.notifyDataSetChanged();
                } else {
                    mGdColumns.setVisibility(View.GONE);
                }
                if (mPlazaData.getHotSpecial() != null) {
                    mLlSpecialTopic.setVisibility(View.VISIBLE);
                    // The banner is sized from the screen width and a 2.0 factor before the image
                    // load starts.
                    ImageUtil.setImageViewScale(mIvSpecialTopic, Env.screenWidth, 2.0f);
                    imageFetcher3.loadImage(ImageUtils.getTargetImage(mPlazaData.getHotSpecial().getCover(),
                            4, PackageUtil.isHD(parentActivity)), mIvSpecialTopic);
                } else {
                    mLlSpecialTopic.setVisibility(View.GONE);
                }
                Gift mGift = mPlazaData.getGift();
                if (mGift != null) {
                    mRlCouponItem.setVisibility(View.VISIBLE);
                    mTvCouponTitle.setText(mGift.getName());
                    // The price text comes straight from the gift's discount string without
                    // formatting.
                    mTvCouponPrice.setText(mGift.getDisCount());
                    imageFetcher2.loadImage(mGift.getImgPath260x130(), mIvCouponImage);
                } else {
                    mRlCouponItem.setVisibility(View.GONE);
                }
                ArrayList<EcommerceActivies> mActivitys = mPlazaData.getActivitys();
                if (mActivitys != null && mActivitys.size() > 0) {
                    mLlHotShopActivity.setVisibility(View.VISIBLE);
                    mShopActivityListAdapter.setActivities(mActivitys);
                    mShopActivityListAdapter.notifyDataSetChanged();
                } else {
                    mLlHotShopActivity.setVisibility(View.GONE);
                }
                ArrayList<Topic> mHotTopics = mPlazaData.getHotTopics();
                if (mHotTopics != null && mHotTopics.size() > 0) {
                    mLlLeaderboard.setVisibility(View.VISIBLE);
                    mPlazaLeaderboardAdapter.setPlazaHotTopics(mHotTopics);
                    mPlazaLeaderboardAdapter.notifyDataSetChanged();
                } else {
                    mLlLeaderboard.setVisibility(View.GONE);
                }
            }
            // Runs for null responses too; then mPlazaData keeps its earlier value, so earlier
            // content stays on screen, or the retry view shows if nothing was ever loaded.
            showOrHideExceptionView();
        }

        @Override
        public void onFailure(Context mc, Throwable error, String content) {
            // After a failure the previous mPlazaData decides the view, so a page loaded earlier
            // stays visible and only the network toast appears.
            showOrHideExceptionView();
            //请求出错，出错界面
            ToastUtils.showNetworkException(getActivity());
        }
    };

    /**
     * Shown only while mPlazaData is null; clicking it triggers refresh.
     */
    @ViewById(R.id.exceptionView)
    LinearLayout exceptionView;

    /**
     * 在没有数据的情况下点击"重新刷新"  刷新
     */
    @Click(R.id.exceptionView)
    void refresh(View v) {
        // The click goes through SingleClickHandler first, and the retry view is hidden before
        // loadData; loadData then scrolls up and shows the progress bar itself.
        SingleClickHandler.handleClick(v);
        mProgressBar.setVisibility(View.VISIBLE);
        exceptionView.setVisibility(View.GONE);
        loadData();
    }

    /**
     * 显示获取出来的数据，否则显示没有数据的view
     */
    private void showOrHideExceptionView() {
        // The progress bar is hidden on every outcome, success or failure.
        mProgressBar.setVisibility(View.GONE);
        // The choice rests only on whether any data was ever parsed, not on whether individual
        // sections had content.
        if (mPlazaData != null) {
            mScrollView.setVisibility(View.VISIBLE);
            exceptionView.setVisibility(View.GONE);

        } else {
            mScrollView.setVisibility(View.GONE);
            exceptionView.setVisibility(View.VISIBLE);

        }
    }

    //广场入口
    private AdapterView.OnItemClickListener sunplazaEntryClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            SingleClickHandler.handleClick(parent);
            if (mPlazaData != null) {
                // Positions 0 to 3 and 8 upward get no position counter, but all still go on to
                // the type dispatch below.
                switch (position) {
                    case 4:
                        CountUtils.incCounterAsyn(871, "", JuInterface.DEVIEC_ID);
                        break;
                    case 5:
                        CountUtils.incCounterAsyn(872, "", JuInterface.DEVIEC_ID);
                        break;
                    case 6:
                        CountUtils.incCounterAsyn(873, "", JuInterface.DEVIEC_ID);
                        break;
                    case 7:
                        CountUtils.incCounterAsyn(874, "", JuInterface.DEVIEC_ID);
                        break;
                    default:
                        break;
                }
                // Position is used as the index into the current entry list, which matches the
                // grid because the adapter was filled from the same mPlazaData.
                SunplazaEntry mSunplazaEntry = mPlazaData.getSunplazaEntrys().get(position);
                // Types 5 and 7 both go to the URL handler; types with no case, e.g. 6 or 10, do
                // nothing after the counter.
                switch (mSunplazaEntry.getType()) {
                    case 1:
                        Bundle bundleTag = new Bundle();
                        bundleTag.putString("title", mSunplazaEntry.getName());
                        bundleTag.putString("keyword", mSunplazaEntry.getTagName());
                        // The searchType passed to SearchResultActivity differs by entry type: 3
                        // for tag and bargain entries, 1 for category, 2 for mall, 4 for keyword.
                        bundleTag.putInt("searchType", 3);
                        IntentUtils.startActivity(getActivity(), SearchResultActivity.class, bundleTag);
                        break;
                    case 2: //内部分类
                        Bundle bundleCat = new Bundle();
                        bundleCat.putInt("id", mSunplazaEntry.getCatId());
                        bundleCat.putString("title", mSunplazaEntry.getName());
                        bundleCat.putInt("searchType", 1);
                        IntentUtils.startActivity(getActivity(), SearchResultActivity.class, bundleCat);
                        break;
                    case 3: //商城
                        Bundle bundleShop = new Bundle();
                        bundleShop.putString("title", mSunplazaEntry.getName());
                        bundleShop.putString("keyword", mSunplazaEntry.getMallName());
                        bundleShop.putInt("searchType", 2);
                        bundleShop.putInt("typeId", mSunplazaEntry.getMallType());
                        IntentUtils.startActivity(getActivity(), SearchResultActivity.class, bundleShop);
                        break;
                    case 4: //文章
                        Bundle bundleTopic = new Bundle();
                        bundleTopic.putInt("id", mSunplazaEntry.getTopicId());
                        bundleTopic.putInt("type", mSunplazaEntry.getTopSection());
                        IntentUtils.startActivity(getActivity(), ArticleActivity.class, bundleTopic);
                        break;
                    case 5: //外链
                        DiscountUtil.jumpHandleByUrl(getActivity(), null, mSunplazaEntry.getUrl());
                        break;
                    case 7:
                        DiscountUtil.jumpHandleByUrl(getActivity(), null, mSunplazaEntry.getUrl());
                        break;
                    case 8: //关键字搜索
                        Bundle bundleKeyword = new Bundle();
                        bundleKeyword.putInt("JUMP_FLAG", 2);
                        bundleKeyword.putString("keyword", mSunplazaEntry.getName());
                        bundleKeyword.putInt("searchType", 4);
                        IntentUtils.startActivity(getActivity(), SearchResultActivity.class, bundleKeyword);
                        break;
                    case 9: //商城优惠券
                        try {
                            // The mall id is put into a static field of GiftListActivity before it
                            // starts, rather than into a bundle; a value that Integer.valueOf
                            // cannot parse skips the launch and shows the toast.
                            GiftListActivity.mMallId = Integer.valueOf(mSunplazaEntry.getValue());
                            IntentUtils.startActivity(getActivity(), GiftListActivity.class, null);
                        } catch (Exception e) {
                            ToastUtils.show(getActivity(), "数据异常，请稍后再试！", Toast.LENGTH_SHORT);
                        }
                        break;
                    case 11: //专题列表
                        CountUtils.incCounterAsyn(867, "", JuInterface.DEVIEC_ID);
                        IntentUtils.startActivity(getActivity(), TopicListActivity.class, null);
                        break;
                    case 12: //商城活动
                        CountUtils.incCounterAsyn(868, "", JuInterface.DEVIEC_ID);
                        IntentUtils.startActivity(getActivity(), EcommerceActiviesListActivity.class, null);
                        break;
                    case 13: //优惠券
                        CountUtils.incCounterAsyn(869, "", JuInterface.DEVIEC_ID);
                        IntentUtils.startActivity(getActivity(), GiftListActivity.class, null);
                        break;
                    case 14:    //白菜价
                        Bundle bundleCabbage = new Bundle();
                        bundleCabbage.putString("title", mSunplazaEntry.getName());
                        bundleCabbage.putString("keyword", mSunplazaEntry.getName());
                        bundleCabbage.putInt("searchType", 3);
                        IntentUtils.startActivity(getActivity(), SearchResultActivity.class, bundleCabbage);
                        // Unlike cases 11 to 13, this counter is sent after the activity is
                        // started.
                        CountUtils.incCounterAsyn(870, "", JuInterface.DEVIEC_ID);
                        break;
                }
            }
        }
    };

    //热门商城活动
    private AdapterView.OnItemClickListener hotShopActivityClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            SingleClickHandler.handleClick(parent);
            if (mPlazaData != null) {
                switch (position) {
                    case 0:
                        CountUtils.incCounterAsyn(876, "", JuInterface.DEVIEC_ID);
                        break;
                    case 1:
                        CountUtils.incCounterAsyn(877, "", JuInterface.DEVIEC_ID);
                        break;
                    case 2:
                        CountUtils.incCounterAsyn(878, "", JuInterface.DEVIEC_ID);
                        break;
                    case 3:
                        CountUtils.incCounterAsyn(879, "", JuInterface.DEVIEC_ID);
                        break;
                    default:
                        break;
                }
                // Indexes the list held in mPlazaData, which is the same list the adapter was
                // given in onSuccess.
                EcommerceActivies mEcommerceActivies = mPlazaData.getActivitys().get(position);
                if (mEcommerceActivies != null) {
                    // urlType 1 opens an article, 2 goes through the URL handler, and any other
                    // value opens nothing, though the counter below still runs.
                    if (1 == mEcommerceActivies.getUrlType()) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", mEcommerceActivies.getTopicId());
                        bundle.putInt("type", mEcommerceActivies.getSectionType());
                        IntentUtils.startActivity(getActivity(), ArticleActivity.class, bundle);
                    } else if (2 == mEcommerceActivies.getUrlType()) {
                        DiscountUtil.jumpHandleByUrl(getActivity(), null, mEcommerceActivies.getUrl());
                    }
                    CountUtils.incCounterAsyn(884, "", JuInterface.DEVIEC_ID);
                }
            }
        }
    };

    //热门话题
    private AdapterView.OnItemClickListener hotTopicsClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (mPlazaData != null) {
                // The counter is sent before the lookup, so it also counts clicks on a null topic
                // entry.
                CountUtils.incCounterAsyn(881, "", JuInterface.DEVIEC_ID);
                Topic mPlazaHotTopic = mPlazaData.getHotTopics().get(position);
                if (mPlazaHotTopic != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", mPlazaHotTopic.getTopicId());
                    bundle.putInt("type", mPlazaHotTopic.getSection());
                    IntentUtils.startActivity(getActivity(), ArticleActivity.class, bundle);
                }
            }
        }
    };

    // 优惠券
    @Click(R.id.rl_coupon_item)
    void clickCoupon(View v) {
        SingleClickHandler.handleClick(v);
        CountUtils.incCounterAsyn(880, "", JuInterface.DEVIEC_ID);
        Bundle bundle = new Bundle();
        bundle.putInt("id", mPlazaData.getGift().getGiftId());
        bundle.putInt("couponTag", 2);
        IntentUtils.startActivity(getActivity(), CouponDetailActivity.class, bundle);
    }

    //特惠专题
    @Click(R.id.iv_special_topic)
    void clickHotSpecial(View v) {
        SingleClickHandler.handleClick(v);
        CountUtils.incCounterAsyn(875, "", JuInterface.DEVIEC_ID);
        DiscountUtil.jumpHandleByUrl(getActivity(), null, mPlazaData.getHotSpecial().getUrl());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered after super.onDestroy so no title-bar events reach the fragment once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Reports the page name on resume, paired with the onPause call below, and logs the same
        // name under the path tag.
        Mofang.onResume(getActivity(), "广场");
        Logs.i("AlvaRexPath", "广场");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the call in onResume; the log line marks the pause with the page name.
        Mofang.onPause(getActivity());
        Logs.i("AlvaRexPath", "广场onPause");
    }
    /**
     * 监听图标与标题的点击事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TitilebarClickEvent event) {
        // Scrolls up only when the event's tag matches the tag set in initView and the view is not
        // already at the top; getTag would be null if initView had not run, so the mScrollView
        // null check comes first.
        if (mScrollView != null && mScrollView.getScrollY() != 0 && event.getTag().equals(mScrollView.getTag().toString())) {
            mScrollView.scrollTo(0, 0);
        }
    }
}
