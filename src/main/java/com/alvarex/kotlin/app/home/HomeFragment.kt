/*
 * Runs the home screen: a search bar, a banner, a filter area and a two-column staggered list of
 * cards, all fed by HomeViewModel LiveData. Pull-to-refresh, load-more, the retry tap and a
 * reselected home tab all become REQUEST_ASK_* statuses passed to handleListStatus, which starts
 * HomeViewModel.getHomeHeader/getHomeList. Results come back through the observers in initData:
 * list data is built into card entities for baseAdapter, and response statuses go back into
 * handleListStatus to set the refresh controls and the status view. initView must run before
 * initData, because the observers read baseAdapter, homeBannerDataView and homeFilterView, which
 * initView creates.
 */
package com.alvarex.kotlin.app.home

import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import cn.com.fentara.android.browser.utils.IntentUtils
import cn.com.fentara.android.browser.utils.ToastUtils
import cn.com.fentara.common.android.utils.PreferencesUtils

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.appbar.AppBarLayout
import com.alvarex.R
import com.alvarex.common.utils.SensorsUtils
import com.alvarex.kotlin.app.home.data.HomeListData
import com.alvarex.kotlin.app.home.data.HomeTopData
import com.alvarex.kotlin.app.home.view.HomeBannerDataView
import com.alvarex.kotlin.app.home.view.HomeFilterView
import com.alvarex.kotlin.app.home.view.HomeListAdDataView
import com.alvarex.kotlin.app.home.view.HomeListArticleDataView
import com.alvarex.kotlin.app.home.view.HomeListDayTwoDataView
import com.alvarex.kotlin.app.home.view.HomeListOperatorDataView
import com.alvarex.kotlin.app.home.view.HomeListProductDataView
import com.alvarex.kotlin.app.main.view.MainBottomIndicator
import com.alvarex.kotlin.common.base.MyFragment
import com.alvarex.kotlin.common.data.BaseSensorData
import com.alvarex.kotlin.common.utils.MyAdapterUtil
import com.alvarex.kotlin.common.utils.MyHttpUtil
import com.alvarex.kotlin.common.view.JCZStatusView
import com.alvarex.search.SearchActivity
import com.pc.lib.base.BaseQuickAdapter
import com.pc.lib.base.BaseQuickEntity
import com.pc.lib.utils.AppUtil
import com.pc.lib.utils.image.data.Padding
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.kt_fragment_home.view.*

class HomeFragment: MyFragment() {
    // Holds the card list. The list observer replaces its whole content with setList, and
    // handleListStatus checks whether its data is empty to choose between a full-screen status and
    // keeping the cards already shown.
    var baseAdapter:BaseQuickAdapter?=null
    // Bound once to bannerLayout in initView. Its sunplazaEntry is set from header data and reset
    // to null when header data is missing or comes back empty after an error.
    var homeBannerDataView: HomeBannerDataView?=null
    // Supplies homeListPostData, the parameters for every getHomeList call. Its
    // indexChangeLiveData and homeListPostLiveData are observed in initData, and its back handling
    // is used by onBackBlock.
    var homeFilterView:HomeFilterView?=null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // The inflated root is kept in rt, which initView and handleListStatus read through
        // rt?.apply. initView runs before initData because the observers in initData use objects
        // that initView creates.
        rt = inflater.inflate(R.layout.kt_fragment_home,null )
        initView()
        initData()
        return rt
    }
    @SuppressLint("ClickableViewAccessibility")
    fun initView(){
        rt?.apply {
            val tvSearch = tv_search
            tvSearch.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    SensorsUtils.trackSearchClick()
                    IntentUtils.startActivity(activity, SearchActivity::class.java, null)
                }
            })
            // The search hint comes from the "pre_jcz" preferences under "default_word", with an
            // empty string when nothing is stored.
            val default_word = PreferencesUtils.getPreference(activity, "pre_jcz", "default_word", "") as String
            tvSearch.text = default_word

            val homeRecycler = homeRecycler
            val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            homeRecycler.layoutManager = layoutManager
            homeRecycler.addItemDecoration(object:RecyclerView.ItemDecoration(){
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // Every card gets an 8dp top gap. An even spanIndex (left column) gets 16dp
                    // outside and 4dp inside, and an odd one the mirror image. Span 0 gives left
                    // 16 / right 4 and span 1 gives left 4 / right 16, so the columns sit 8dp
                    // apart with 16dp edges.
                    outRect.top = AppUtil.dip2px(homeRecycler.context, 8f)
                    val layoutParams = view.layoutParams as StaggeredGridLayoutManager.LayoutParams
                    if ((layoutParams.spanIndex) % 2 == 0) {//左侧布局
                        outRect.left = AppUtil.dip2px(homeRecycler.context, 16f)
                        outRect.right = AppUtil.dip2px(homeRecycler.context, 4f)
                    } else {
                        //右侧布局
                        outRect.left = AppUtil.dip2px(homeRecycler.context, 4f)
                        outRect.right = AppUtil.dip2px(homeRecycler.context, 16f)
                    }
                }
            })
            // The adapter is registered with the five card types built by the list observer:
            // operator, product, two-day, article and ad.
            baseAdapter = BaseQuickAdapter(MyAdapterUtil.TYPE.HOME_CARD_PRODUCT,
                MyAdapterUtil.TYPE.HOME_CARD_OPERATE,
                MyAdapterUtil.TYPE.HOME_CARD_ARTICLE,
                MyAdapterUtil.TYPE.HOME_CARD_DAY_TWO,
                MyAdapterUtil.TYPE.HOME_CARD_AD)
            // The fragment itself is passed to the adapter under the "contextObj" key.
            baseAdapter?.putParam("contextObj",this@HomeFragment)
            homeRecycler.adapter = baseAdapter
            BaseSensorData.addRecyclerToSensor(this@HomeFragment,homeRecycler)
            homeRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if(recyclerView.layoutManager is StaggeredGridLayoutManager) {
                        val lmanager =
                            recyclerView.layoutManager as StaggeredGridLayoutManager?
                        val intArr = lmanager!!.findFirstCompletelyVisibleItemPositions(intArrayOf(0,0))
                        rt?.flowUp?.visibility = if(intArr[0] == 0) View.GONE else View.VISIBLE
                    }
                }
            })
            //banner
            homeBannerDataView = HomeBannerDataView().apply {
                // The banner view is bound with a null item to a holder that wraps the existing
                // bannerLayout, so no item view is inflated here.
                convert(null,BaseViewHolder(rt!!.bannerLayout))
            }
            //筛选区域
            homeFilterView = HomeFilterView(rt!!.filterContainer,childFragmentManager,"全部精选",1).apply {
                convert(null,BaseViewHolder(rt!!.filterLayout))
            }
            //列表状态
            statusView.refreshListener = object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Tapping retry on the status view takes the same path as pull-to-refresh.
                    handleListStatus(MyHttpUtil.Status(MyHttpUtil.HTTP_STATUS.REQUEST_ASK_REFRESH))
                }
            }
            // The loading indicator is lifted 100dp from the bottom of the status view.
            statusView.loadingPadding = Padding(0,0,0, AppUtil.dip2px(context,100f))
            smart_refresh.setOnLoadMoreListener(object :OnLoadMoreListener{
                override fun onLoadMore(it: RefreshLayout) {
                    // Each load-more gesture is routed through handleListStatus, which disables
                    // refresh and requests the next page.
                    handleListStatus(MyHttpUtil.Status(MyHttpUtil.HTTP_STATUS.REQUEST_ASK_LOAD_MORE))
                }
            })
            smart_refresh.setOnRefreshListener(object :OnRefreshListener{
                override fun onRefresh(it: RefreshLayout) {
                    handleListStatus(MyHttpUtil.Status(MyHttpUtil.HTTP_STATUS.REQUEST_ASK_REFRESH))
                }
            })
            flowUp.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    var appbar = article_app_bar
                    var layoutParams = appbar.layoutParams
                    // A behavior is read only from CoordinatorLayout params. An offset of 0 fully
                    // expands the app bar before the list returns to the top. If the behavior is
                    // not an AppBarLayout.Behavior, the tap does nothing and flowUp stays visible.
                    var behavior = if(layoutParams is CoordinatorLayout.LayoutParams) layoutParams?.behavior else null
                    if(behavior is AppBarLayout.Behavior){
                        behavior.setTopAndBottomOffset(0);
                        homeRecycler.scrollToPosition(0)
                        flowUp.visibility = View.GONE
                    }
                }
            })
        }
    }
    fun initData(){
        // The pair is compared with the home tab's index in NAMES. Only when both values match
        // does the screen expand, scroll to the top and autoRefresh. If home is index 0, (0,0)
        // refreshes, while (0,2) or (2,0) only hides the filter panel.
        MainBottomIndicator.selectIndexLiveData.observe(viewLifecycleOwner,object :Observer<Pair<Int,Int>>{
            override fun onChanged(it: Pair<Int, Int>?) {
                if(MainBottomIndicator.NAMES.indexOf(MainBottomIndicator.PAGE_HOME) == it!!.first
                    && MainBottomIndicator.NAMES.indexOf(MainBottomIndicator.PAGE_HOME) == it.second){
                    //刷新
                    var appbar = view!!.article_app_bar
                    var layoutParams = appbar.layoutParams
                    var behavior = if(layoutParams is CoordinatorLayout.LayoutParams) layoutParams?.behavior else null
                    if(behavior is AppBarLayout.Behavior) {
                        behavior.setTopAndBottomOffset(0);
                    }
                    (view!!.homeRecycler).scrollToPosition(0)
                    // autoRefresh fires the OnRefreshListener set in initView, which ends in
                    // REQUEST_ASK_REFRESH.
                    view!!.smart_refresh.autoRefresh()
                }else{
                    homeFilterView?.hideFilterPanel()
                }
            }
        })
        // This is registered only if homeFilterView already exists, which initView guarantees. The
        // app bar offset is set to minus topChildAppBarLayout's measured height, which scrolls
        // that block off-screen, and it is changed only when it differs.
        homeFilterView?.indexChangeLiveData?.observe(viewLifecycleOwner,object :Observer<Int?>{
            override fun onChanged(it: Int?) {
                var appbar = view!!.article_app_bar
                var layoutParams = appbar.layoutParams
                var behavior = if(layoutParams is CoordinatorLayout.LayoutParams) layoutParams?.behavior else null
                if(behavior is AppBarLayout.Behavior){
                    if(behavior.topAndBottomOffset != -(view!!.topChildAppBarLayout.measuredHeight)){
                        behavior.setTopAndBottomOffset(-(view!!.topChildAppBarLayout.measuredHeight))
                    }
                    (view!!.homeRecycler).scrollToPosition(0)
                }
            }
        })
        HomeViewModel.homeTopLiveData.observe(viewLifecycleOwner,object :Observer<HomeTopData>{
            override fun onChanged(it: HomeTopData?) {
                // With header data, the banner entries are set and the top block is shown.
                // selectItems is assigned only while it is still null, so later refreshes keep the
                // filter items from the first response. Missing data, or a missing filter view,
                // clears the banner entries to null.
                val data = it!!.data
                if(data!= null){
                    homeBannerDataView?.sunplazaEntry = data.sunplazaEntrys
                    view!!.topChildAppBarLayout.visibility = View.VISIBLE
                    if(homeFilterView?.selectItems == null){
                        homeFilterView?.selectItems = data.selectItems
                    }
                }
                if(data == null || homeFilterView == null){
                    homeBannerDataView?.sunplazaEntry = null
                }
            }
        })
        HomeViewModel.homeTopLiveDataStatus.observe(viewLifecycleOwner,object :Observer<MyHttpUtil.Status>{
            override fun onChanged(it: MyHttpUtil.Status?) {
                when(it!!.status){
                    MyHttpUtil.HTTP_STATUS.RESPONSE_ERROR ->{
                        //失败时，恢复显示
                        if(homeBannerDataView?.sunplazaEntry?.isEmpty() == true){
                            homeBannerDataView?.sunplazaEntry = null
                        }
                    }
                    else -> {}
                }
            }
        })
        homeFilterView?.homeListPostLiveData?.observe(viewLifecycleOwner,object :Observer<Boolean>{
            override fun onChanged(it: Boolean?) {
                // A true value from the filter starts an automatic refresh with the new filter
                // parameters. False is ignored.
                if(it!!){
                    //刷新
                    view!!.smart_refresh.autoRefresh()
                }
            }
        })
        HomeViewModel.homeListLiveData.observe(viewLifecycleOwner,object :Observer<HomeListData>{
            override fun onChanged(it: HomeListData?) {
                // The list is rebuilt from scratch on each emission and replaces all adapter
                // content.
                var list = ArrayList<BaseQuickEntity>()
                val postData = homeFilterView?.homeListPostData
                // The operator card is added first, and only when the filter type is null or 1 and
                // advertList has at least one entry.
                if(postData != null && (postData.type == null
                    || postData.type == 1)){
                    //为空或为1时才显示运营位
                    if(it!!.data?.advertList != null && it.data?.advertList!!.size > 0){
                        list.add(HomeListOperatorDataView(it.data?.advertList!!))
                    }
                }
                it!!.data?.apply {
                    val topicList = this.topicList
                    if(topicList != null){
                        // Each topic becomes one card. A non-null mainAD gives an ad card. Section
                        // 0, 1 or 2 gives a product card, or a two-day card when secondTypeId is
                        // 2055 and mallId is 42. Any other section gives an article card. For
                        // example, mainAD null, section 1, secondTypeId 2055 and mallId 42 gives
                        // HomeListDayTwoDataView, and section 3 gives an article.
                        topicList.forEach {
                            if(it.mainAD != null){
                                //广告
                                list.add(HomeListAdDataView(it))
                            }else if(it.section == 0 ||  it.section == 1 || it.section == 2){
                                //商品，判断是否是2日租
                                if(it.secondTypeId == 2055 && it.mallId == 42){
                                    list.add(HomeListDayTwoDataView(it))
                                }else{
                                    list.add(HomeListProductDataView(it))
                                }
                            }else {
                                //文章
                                list.add(HomeListArticleDataView(it))
                            }
                        }
                        // setList runs only when topicList is non-null. With a null topicList, the
                        // adapter keeps its old cards and the built operator card is dropped.
                        baseAdapter?.setList(list)
                    }
                }
            }
        })
        HomeViewModel.homeListLiveDataStatus.observe(viewLifecycleOwner,object :Observer<MyHttpUtil.Status>{
            override fun onChanged(it: MyHttpUtil.Status?) {
                // List request results feed the same state handling as user gestures.
                handleListStatus(it!!)
            }
        })
        //启动时调用一次
        handleListStatus(MyHttpUtil.Status(MyHttpUtil.HTTP_STATUS.REQUEST_ASK_REFRESH))
    }

    // First stops both the refresh and load-more animations whatever the status. Then, per status,
    // it enables or disables the two gestures and sets statusView. The REQUEST_ASK_* branches also
    // start network calls, while the response branches only update the UI.
    fun handleListStatus(status: MyHttpUtil.Status) {
        rt?.apply {
            smart_refresh.finishRefresh()
            smart_refresh.finishLoadMore()
            when(status.status){
                MyHttpUtil.HTTP_STATUS.RESPONSE_OK,MyHttpUtil.HTTP_STATUS.NONE -> {
                    //正常
                    smart_refresh.setEnableLoadMore(true)
                    smart_refresh.setEnableRefresh(true)
                    statusView.handle(JCZStatusView.Status.NONE)
                }
                MyHttpUtil.HTTP_STATUS.RESPONSE_ERROR,MyHttpUtil.HTTP_STATUS.RESPONSE_DATA_EMPTY ->{
                    smart_refresh.setEnableRefresh(true)
                    smart_refresh.setEnableLoadMore(false)
                    //network error
                    if(baseAdapter?.data == null || baseAdapter?.data!!.isEmpty()){
                        statusView.handle(if(status.status == MyHttpUtil.HTTP_STATUS.RESPONSE_ERROR) JCZStatusView.Status.ERROR else JCZStatusView.Status.EMPTY)
                    }else{
                        statusView.handle(JCZStatusView.Status.NONE)
                    }
                }
                MyHttpUtil.HTTP_STATUS.REQUEST_ASK_LOAD_MORE ->{
                    //加载更多
                    smart_refresh.setEnableRefresh(false)
                    smart_refresh.setEnableLoadMore(true)
                    if(baseAdapter?.data == null || baseAdapter?.data!!.isEmpty()){
                        //loading
                        statusView.handle(JCZStatusView.Status.LOADING)
                    }
                    if(homeFilterView?.homeListPostData != null)
                    // true asks for the next page, while the refresh branch passes false. No
                    // request is made without post data.
                    HomeViewModel.getHomeList(true,homeFilterView?.homeListPostData!!)
                }
                MyHttpUtil.HTTP_STATUS.REQUEST_ASK_REFRESH ->{

                    //刷新
                    smart_refresh.setEnableRefresh(true)
                    smart_refresh.setEnableLoadMore(false)
                    rt?.flowUp?.visibility = View.GONE
                    if(baseAdapter?.data == null || baseAdapter?.data!!.isEmpty())statusView.handle(JCZStatusView.Status.LOADING)
                    // A refresh reloads both the header and the first list page. Load-more stays
                    // off until a response re-enables it.
                    HomeViewModel.getHomeHeader()
                    if(homeFilterView?.homeListPostData != null) HomeViewModel.getHomeList(false,homeFilterView?.homeListPostData!!)
                }
                MyHttpUtil.HTTP_STATUS.RESPONSE_NO_MORE ->{
                    //无更多
                    smart_refresh.setEnableRefresh(true)
                    smart_refresh.setEnableLoadMore(true)
                    // Marks the footer as having no more data, while load-more remains enabled.
                    smart_refresh.finishLoadMoreWithNoMoreData()
                    statusView.handle(JCZStatusView.Status.NONE)
                }
                MyHttpUtil.HTTP_STATUS.RESPONSE_CACHE_OK ->{
                    //缓存数据，弹框提示
                    ToastUtils.show(this.context,"网络异常",Toast.LENGTH_SHORT)
                    //正常
                    smart_refresh.setEnableLoadMore(true)
                    smart_refresh.setEnableRefresh(true)
                    statusView.handle(JCZStatusView.Status.NONE)
                }
                else -> {}
            }
        }
    }

    override fun onBackBlock(): Boolean {
        // The back press is consumed only when the filter view reports that it handled it. A null
        // filter view yields false.
        return homeFilterView?.onBackBlock() == true
    }
}
