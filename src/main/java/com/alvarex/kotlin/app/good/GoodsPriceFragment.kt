/*
 * Shows a list of good-price items under a collapsible header that holds a banner and a filter
 * bar, with pull-to-refresh, load-more and a back-to-top button. onCreateView inflates the layout
 * into rt, then initView wires the views and listeners, and initData registers the LiveData
 * observers and asks for the first refresh. initView must run first: initData observes
 * homeFilterView's LiveData and skips it while that field is null. handleListStatus both triggers
 * requests and handles their results. Gestures pass REQUEST_ASK_* statuses that call
 * GoodsViewModel, and the view model's status LiveData feeds its answers back into the same
 * method.
 */
package com.alvarex.kotlin.app.good

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.fentara.android.browser.utils.IntentUtils
import cn.com.fentara.android.browser.utils.ToastUtils
import cn.com.fentara.common.android.utils.PreferencesUtils

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.appbar.AppBarLayout
import com.alvarex.R
import com.alvarex.common.utils.SensorsUtils
import com.alvarex.kotlin.app.good.data.GoodPriceListData
import com.alvarex.kotlin.app.good.data.GoodPriceTopData
import com.alvarex.kotlin.app.good.view.GoodPriceListItemView
import com.alvarex.kotlin.app.home.view.HomeBannerDataView
import com.alvarex.kotlin.app.home.view.HomeFilterView
import com.alvarex.kotlin.app.main.view.MainBottomIndicator
import com.alvarex.kotlin.common.base.MyFragment
import com.alvarex.kotlin.common.data.BaseSensorData
import com.alvarex.kotlin.common.utils.MyAdapterUtil
import com.alvarex.kotlin.common.utils.MyHttpUtil
import com.alvarex.kotlin.common.view.JCZStatusView
import com.alvarex.search.SearchActivity
import com.pc.lib.base.BaseQuickAdapter
import com.pc.lib.view.BaseRecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class GoodsPriceFragment : MyFragment() {
    /**
     * Bound onto the existing bannerLayout in initView; the top-data observer sets its
     * sunplazaEntry.
     */
    var homeBannerDataView: HomeBannerDataView? = null
    /**
     * Owns the filter panel and supplies homeListPostData, the request body for list loads; when
     * it is null, handleListStatus requests no list.
     */
    var homeFilterView: HomeFilterView? = null
    /**
     * Single adapter for the list; its data being empty decides whether the status view shows
     * LOADING or ERROR in place of the list.
     */
    var baseAdapter: BaseQuickAdapter? = null
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // The root is kept in rt, and the other methods reach views through rt or requireView().
        rt = inflater.inflate(R.layout.kt_fragment_goods, null)
        initView()
        initData()
        return rt;
    }

    /**
     * Every lookup here is relative to rt, so this does nothing if rt was not set by onCreateView.
     */
    fun initView() {
        rt?.let { root ->
            root.findViewById<TextView>(R.id.tv_search).apply {
                setOnClickListener {
                    SensorsUtils.trackSearchClick()
                    IntentUtils.startActivity(
                            activity,
                            SearchActivity::class.java,
                            null
                    )
                }
                // The search box text is read from the "pre_jcz" preferences under "default_word",
                // with "" as the fallback.
                text = PreferencesUtils.getPreference(activity,
                        "pre_jcz", "default_word", "") as CharSequence
            }
            root.findViewById<BaseRecyclerView>(R.id.homeRecycler).apply {
                layoutManager = LinearLayoutManager(context)
                baseAdapter = BaseQuickAdapter(MyAdapterUtil.TYPE.GOOD_PRICE_LIST_ITEM)
                adapter = baseAdapter
                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        // The back-to-top button is updated only when scrolling stops, not on
                        // every frame.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            val layoutManager: RecyclerView.LayoutManager? = recyclerView.layoutManager
                            if (layoutManager is LinearLayoutManager) {
                                val lastVisibleItemPosition: Int = layoutManager.findLastVisibleItemPosition()
                                rt?.apply {
                                    findViewById<ImageView>(R.id.flowUp)?.apply {
                                        // The button shows once the last visible row is past index
                                        // 4. For example, last visible position 4 hides it and 5
                                        // shows it.
                                        visibility = if (lastVisibleItemPosition > 4) {
                                            View.VISIBLE
                                        } else {
                                            View.GONE
                                        }
                                    }
                                }
                            }
                        }
                    }
                })
                BaseSensorData.addRecyclerToSensor(this@GoodsPriceFragment, this)
            }
            homeBannerDataView = HomeBannerDataView().apply {
                // The banner view is bound with a null item onto a holder that wraps the layout's
                // own bannerLayout, so no adapter row is created for it.
                convert(null, BaseViewHolder(root.findViewById<View>(R.id.bannerLayout)));
            }
            homeFilterView = HomeFilterView(root.findViewById<FrameLayout>(R.id.filterContainer),
                    childFragmentManager, "全部好价", 2).apply {
                convert(null, BaseViewHolder(root.findViewById<View>(R.id.filterLayout)));
            }
            // The status view's retry tap, pull-to-refresh and load-more all go through
            // handleListStatus, so they share one request path.
            root.findViewById<JCZStatusView>(R.id.statusView).refreshListener = View.OnClickListener {
                handleListStatus(MyHttpUtil.Status(MyHttpUtil.HTTP_STATUS.REQUEST_ASK_REFRESH));
            }
            root.findViewById<SmartRefreshLayout>(R.id.smart_refresh).setOnLoadMoreListener {
                handleListStatus(MyHttpUtil.Status(MyHttpUtil.HTTP_STATUS.REQUEST_ASK_LOAD_MORE));
            }
            root.findViewById<SmartRefreshLayout>(R.id.smart_refresh).setOnRefreshListener {
                handleListStatus(MyHttpUtil.Status(MyHttpUtil.HTTP_STATUS.REQUEST_ASK_REFRESH));
            }
            root.findViewById<ImageView>(R.id.flowUp).apply {
                setOnClickListener {
                    val appBarLayout = requireView().findViewById<AppBarLayout>(R.id.article_app_bar)
                    val topLayoutParams: ViewGroup.LayoutParams = appBarLayout.layoutParams
                    (((topLayoutParams as? CoordinatorLayout.LayoutParams)?.behavior as? AppBarLayout.Behavior))?.apply {
                        topAndBottomOffset = 0
                        root.findViewById<BaseRecyclerView>(R.id.homeRecycler).scrollToPosition(0)
                        rt?.findViewById<ImageView>(R.id.flowUp)?.visibility = View.GONE
                    }

                }
            }
        }
    }

    /**
     * Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed while the
     * fragment itself may live on.
     */
    fun initData() {
        //tab选择跳转
        MainBottomIndicator.selectIndexLiveData.observe(viewLifecycleOwner, Observer
        { data ->
            val index = MainBottomIndicator.NAMES.indexOf(MainBottomIndicator.PAGE_GOOD)
            // This page's position is its index in MainBottomIndicator.NAMES. Only when both pair
            // values equal it does the page jump to the top and refresh; when just the first
            // matches, only list visibility is checked.
            if (index == data.first) {
                //自己
                if (index == data.second) {
                    //自己点自己 跳转置顶
                    val appBarLayout = requireView().findViewById<AppBarLayout>(R.id.article_app_bar)
                    val topLayoutParams: ViewGroup.LayoutParams = appBarLayout.layoutParams
                    (((topLayoutParams as? CoordinatorLayout.LayoutParams)?.behavior as? AppBarLayout.Behavior))?.apply {
                        topAndBottomOffset = 0
                    }
                    requireView().findViewById<BaseRecyclerView>(R.id.homeRecycler).scrollToPosition(0)
                    requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh).autoRefresh()
                } else {
                    BaseSensorData.checkVisible(requireView().findViewById<BaseRecyclerView>(R.id.homeRecycler))
                }
            } else {
                //其他
                homeFilterView?.hideFilterPanel()
            }

        })
        // When the filter index changes, the header collapses by the full measured height of
        // topChildAppBarLayout (a height of 300 gives offset -300), and the list scrolls to the
        // top. The offset is written only when it differs, and the scroll happens only when the
        // behavior cast succeeds.
        homeFilterView?.indexChangeLiveData?.observe(viewLifecycleOwner, Observer { index ->
            val appBarLayout = requireView().findViewById<AppBarLayout>(R.id.article_app_bar)
            val topLayoutParams: ViewGroup.LayoutParams = appBarLayout.layoutParams
            (((topLayoutParams as? CoordinatorLayout.LayoutParams)?.behavior as? AppBarLayout.Behavior))?.apply {
                if (topAndBottomOffset != -requireView().findViewById<ConstraintLayout>(R.id.topChildAppBarLayout).measuredHeight) {
                    topAndBottomOffset = -requireView().findViewById<ConstraintLayout>(R.id.topChildAppBarLayout).measuredHeight
                }
                requireView().findViewById<BaseRecyclerView>(R.id.homeRecycler).scrollToPosition(0)
            }
        })
        GoodsViewModel.homeTopLiveData.observe(viewLifecycleOwner, Observer<GoodPriceTopData> { data ->
            data?.data?.also { topData ->
                homeBannerDataView?.sunplazaEntry = topData.sunplazaEntrys
                (homeFilterView?.selectItems ?: homeFilterView?.let {
                    it.selectItems = topData.selectItems
                }) ?: let {
                    homeBannerDataView?.sunplazaEntry = null
                }
            } ?: let {
                homeBannerDataView?.sunplazaEntry = null
            }
        })
        // On a header error, an empty entry list is turned into null, and a non-empty one is kept
        // as it is.
        GoodsViewModel.homeTopLiveDataStatus.observe(viewLifecycleOwner, Observer<MyHttpUtil.Status> { status ->
            when (status.status) {
                MyHttpUtil.HTTP_STATUS.RESPONSE_ERROR -> {
                    homeBannerDataView?.apply {
                        sunplazaEntry?.let {
                            if (it.isEmpty()) {
                                this.sunplazaEntry = null
                            }
                        }
                    }
                }
                else -> {

                }
            }
        })
        // The filter view signals through this LiveData that its request body changed. autoRefresh
        // then fires the refresh listener, which reloads through handleListStatus.
        homeFilterView?.homeListPostLiveData?.observe(viewLifecycleOwner, Observer { isPost ->
            if (isPost) {
                requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh).autoRefresh()
            }
        })
        // setList replaces the adapter's whole list, so each emission must carry every row to
        // show. A null topicList leaves the current rows untouched.
        GoodsViewModel.homeListLiveData.observe(viewLifecycleOwner, Observer<GoodPriceListData> { data ->
            val datas: MutableList<GoodPriceListItemView> = ArrayList()
            data?.data?.topicList?.let {
                for (data in it) {
                    datas.add(GoodPriceListItemView(data))
                }
                baseAdapter?.setList(datas)
            }
        })
        GoodsViewModel.homeListLiveDataStatus.observe(viewLifecycleOwner, Observer<MyHttpUtil.Status> { status ->
            handleListStatus(status)
        })
        // The first load starts only after every observer is attached, so its status and list
        // results reach this fragment.
        handleListStatus(MyHttpUtil.Status(MyHttpUtil.HTTP_STATUS.REQUEST_ASK_REFRESH));
    }

    /**
     * Both SmartRefreshLayout spinners are stopped first, so any status ends a pending refresh or
     * load-more before the flags are set again.
     */
    fun handleListStatus(status: MyHttpUtil.Status) {
        rt?.apply {
            findViewById<SmartRefreshLayout>(R.id.smart_refresh).finishRefresh()
            findViewById<SmartRefreshLayout>(R.id.smart_refresh).finishLoadMore()
            when (status.status) {
                // A refresh disables load-more while it runs. LOADING is shown only over an empty
                // list, so existing rows stay visible. The header and the list are both requested,
                // with false as the list call's first argument.
                MyHttpUtil.HTTP_STATUS.REQUEST_ASK_REFRESH -> {
                    findViewById<SmartRefreshLayout>(R.id.smart_refresh).setEnableRefresh(true)
                    findViewById<SmartRefreshLayout>(R.id.smart_refresh).setEnableLoadMore(false)
                    if (baseAdapter?.data.isNullOrEmpty()) {
                        findViewById<JCZStatusView>(R.id.statusView).handle(JCZStatusView.Status.LOADING)
                    }
                    GoodsViewModel.getHomeHeader()
                    homeFilterView?.let {
                        it.homeListPostData?.let {
                            GoodsViewModel.getHomeList(false, it)
                        }
                    }

                }
                // Load-more disables refresh while it runs and requests only the list, with true
                // as the first argument.
                MyHttpUtil.HTTP_STATUS.REQUEST_ASK_LOAD_MORE -> {
                    findViewById<SmartRefreshLayout>(R.id.smart_refresh).setEnableRefresh(false)
                    findViewById<SmartRefreshLayout>(R.id.smart_refresh).setEnableLoadMore(true)
                    if (baseAdapter?.data.isNullOrEmpty()) {
                        findViewById<JCZStatusView>(R.id.statusView).handle(JCZStatusView.Status.LOADING)
                    }
                    homeFilterView?.let {
                        it.homeListPostData?.let {
                            GoodsViewModel.getHomeList(true, it)
                        }
                    }

                }
                // Errors and empty responses show the ERROR view only when no rows exist.
                // Otherwise the status view is cleared and the old rows stay.
                MyHttpUtil.HTTP_STATUS.RESPONSE_ERROR, MyHttpUtil.HTTP_STATUS.RESPONSE_DATA_EMPTY -> {
                    findViewById<SmartRefreshLayout>(R.id.smart_refresh).setEnableRefresh(true)
                    findViewById<SmartRefreshLayout>(R.id.smart_refresh).setEnableLoadMore(false)
                    if (baseAdapter?.data.isNullOrEmpty()) {
                        findViewById<JCZStatusView>(R.id.statusView).handle(JCZStatusView.Status.ERROR)
                    } else {
                        findViewById<JCZStatusView>(R.id.statusView).handle(JCZStatusView.Status.NONE)
                    }
                }
                MyHttpUtil.HTTP_STATUS.RESPONSE_OK, MyHttpUtil.HTTP_STATUS.NONE -> {
                    findViewById<SmartRefreshLayout>(R.id.smart_refresh).setEnableLoadMore(true)
                    findViewById<SmartRefreshLayout>(R.id.smart_refresh).setEnableRefresh(true)
                    findViewById<JCZStatusView>(R.id.statusView).handle(JCZStatusView.Status.NONE)
                }
                // Cached data counts as success, so both gestures are re-enabled, but a short
                // toast is shown first.
                MyHttpUtil.HTTP_STATUS.RESPONSE_CACHE_OK -> {
                    ToastUtils.show(context, "网络异常", Toast.LENGTH_SHORT)
                    findViewById<SmartRefreshLayout>(R.id.smart_refresh).setEnableLoadMore(true)
                    findViewById<SmartRefreshLayout>(R.id.smart_refresh).setEnableRefresh(true)
                    findViewById<JCZStatusView>(R.id.statusView).handle(JCZStatusView.Status.NONE)
                }
                // Load-more stays enabled, but finishLoadMoreWithNoMoreData marks the footer as
                // ended.
                MyHttpUtil.HTTP_STATUS.RESPONSE_NO_MORE -> {
                    findViewById<SmartRefreshLayout>(R.id.smart_refresh).setEnableRefresh(true)
                    findViewById<SmartRefreshLayout>(R.id.smart_refresh).setEnableLoadMore(true)
                    findViewById<SmartRefreshLayout>(R.id.smart_refresh).finishLoadMoreWithNoMoreData()
                    findViewById<JCZStatusView>(R.id.statusView).handle(JCZStatusView.Status.NONE)
                }
                else -> {

                }
            }
        }

    }

    /**
     * Asks the filter view whether it handles back, such as an open panel. The result is false
     * when no filter view exists.
     */
    override fun onBackBlock(): Boolean {
        return homeFilterView?.onBackBlock() ?: false
    }
}
