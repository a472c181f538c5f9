/*
 * Shows the ranking channels as tabbed pages of RankingListSubFragment, all sharing the one
 * SmartRefreshLayout that this fragment owns. The channel list is read in onCreate, and the pager
 * adapter builds one sub-page per channel, caching each in mArticleFragments by position.
 * Pull-to-refresh, load-more and the public refresh() look up the cached page for the pager's
 * current item and forward the call to it. The channel dialog can reorder the list; the new list
 * is saved, every page is rebuilt, and the pager goes back to the channel last selected by name.
 */
package com.alvarex.rank

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import cn.com.fentara.android.browser.utils.IntentUtils
import cn.com.fentara.android.common.widget.tabLayout.TabLayout
import cn.com.fentara.common.android.utils.PreferencesUtils
import com.google.android.material.appbar.AppBarLayout
import com.alvarex.R
import com.alvarex.common.utils.SensorsUtils
import com.alvarex.home.index.Channel
import com.alvarex.home.index.ChannelDialog
import com.alvarex.search.SearchActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RankingListFragment : Fragment() {


    private var mCurrentFragment: RankingListSubFragment? = null
    /**
     * Cache of created pages by pager position; a position has no entry until the adapter asks for
     * that page, so lookups here can return null.
     */
    private val mArticleFragments = hashMapOf<Int, RankingListSubFragment>()//未切list时的刷新
    lateinit var mChannelList: List<Channel>
    /**
     * Set only in onPageSelected, so it stays null until the user changes page, and
     * getPositionByName then falls back to 0.
     */
    private var mCurrentName: String? = null//切list后的刷新

    /**
     * Uses view!!, so reading it before the view is created or after it is destroyed throws; the
     * sub-pages reach the shared layout through this getter.
     */
    val refreshLayout: SmartRefreshLayout
        get() = view!!.findViewById(R.id.smartRefresh)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null result becomes an empty list, which leaves the pager with no pages.
        mChannelList = Channel.parseChannel(activity, "ranking") ?: ArrayList()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ranking_list_fragment, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        initListener()
    }

    private fun initView() {

        view!!.findViewById<ViewPager>(R.id.rankingViewPager).adapter = object : FragmentStatePagerAdapter(childFragmentManager) {
            override fun getItem(position: Int): Fragment {
                val ranking = mArticleFragments[position]
                val cid = mChannelList[position].typeId
                val name = mChannelList[position].name
                // A cached page is reused only while it still shows the channel now at that
                // position; if a reorder puts channel 3 where channel 7's page was cached, a new
                // page is made and replaces the cache entry.
                return if (ranking == null || ranking.cid != cid) {
                    RankingListSubFragment.newInstance(cid, name).also {
                        mArticleFragments[position] = it
                    }
                } else {
                    ranking
                }
            }

            override fun getCount(): Int {
                return mChannelList.size
            }

            override fun getPageTitle(position: Int): CharSequence? {
                return mChannelList[position].name
            }

            override fun getItemPosition(`object`: Any): Int {
                // Marks every page as gone on notifyDataSetChanged, so after a reorder each page
                // is asked for again through getItem instead of being kept at its old position.
                return POSITION_NONE
            }
        }

        //绑定TabLayout和Viewpager
        view!!.findViewById<TabLayout>(R.id.rankingTabLayout).setupWithViewPager(view!!.findViewById(R.id.rankingViewPager))

        //搜索默认词
        view!!.findViewById<TextView>(R.id.searchTv).text = PreferencesUtils.getPreference(activity, "pre_jcz", "default_word", "")
    }


    private fun initListener() {

        //下拉刷新
        view!!.findViewById<SmartRefreshLayout>(R.id.smartRefresh).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page is looked up from the pager's current item, because cached pages can be
                // replaced after the channels are reordered.
                mCurrentFragment = mArticleFragments[view!!.findViewById<ViewPager>(R.id.rankingViewPager).currentItem]
                mCurrentFragment?.loadMore()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                mCurrentFragment = mArticleFragments[view!!.findViewById<ViewPager>(R.id.rankingViewPager).currentItem]
                mCurrentFragment?.refresh()
            }
        })

        //appBarLayout监听
        view!!.findViewById<AppBarLayout>(R.id.appBarLayout).addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                // The offset is 0 when the app bar is fully expanded and negative while it
                // collapses, so pull-to-refresh is enabled only with the bar fully open.
                view!!.findViewById<SmartRefreshLayout>(R.id.smartRefresh).setEnableRefresh(verticalOffset >= 0)
            }
        })

        //ViewPager监听
        view!!.findViewById<ViewPager>(R.id.rankingViewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageSelected(position: Int) {
                // Can be null if that page has not been created yet. The refresh handlers look
                // the page up again from the pager's current item.
                mCurrentFragment = mArticleFragments[position]
                mCurrentName = mChannelList[position].name
            }
        })


        view!!.findViewById<TextView>(R.id.searchTv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                //点击统计
                SensorsUtils.trackSearchClick()
                //跳转搜索
                IntentUtils.startActivity(activity, SearchActivity::class.java, null)
            }
        })

        //更多tab点击响应
        view!!.findViewById<ImageView>(R.id.sortIv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val context = view.context ?: return
                val channelDialog = ChannelDialog(context, mChannelList)
                channelDialog.setChannelOperateCallback(object : ChannelDialog.ChannelOperateCallback {
                    override fun clickChannel(position: Int) {
                        // If the tapped position differs from the current one, onPageSelected runs
                        // and updates the current page and name.
                        this@RankingListFragment.view!!.findViewById<ViewPager>(R.id.rankingViewPager).currentItem = position
                    }
                })
                channelDialog.setOnDismissAndChangeListener(object : ChannelDialog.OnDismissAndChangeListener {
                    override fun onDismissAndChange(list: List<Channel>) {

                        //保存new list
                        Channel.saveUserChannel(activity, "ranking", list)
                        // The list is swapped before notifyDataSetChanged so that getCount and
                        // getItem read the new order.
                        mChannelList = list

                        this@RankingListFragment.view!!.findViewById<ViewPager>(R.id.rankingViewPager).adapter?.notifyDataSetChanged()

                        //viewpager刷新当前页面
                        val position = getPositionByName()
                        this@RankingListFragment.view!!.findViewById<ViewPager>(R.id.rankingViewPager).currentItem = position
                        this@RankingListFragment.view!!.findViewById<TabLayout>(R.id.rankingTabLayout).notifyDataChange(position)
                    }
                })
                channelDialog.show()
            }
        })
    }

    //下拉刷新接口
    fun refresh() {
        // Refreshes the visible page from outside: scrolls it to the top, fully expands the app
        // bar by resetting its offset to 0, then starts the shared refresh, which reaches the page
        // again through onRefresh.
        mCurrentFragment = mArticleFragments[view!!.findViewById<ViewPager>(R.id.rankingViewPager).currentItem]
        mCurrentFragment?.scrollToTop()

        //1.展开appBarLayout
        val layoutParams = view!!.findViewById<AppBarLayout>(R.id.appBarLayout).layoutParams
        val behavior = (layoutParams as CoordinatorLayout.LayoutParams).behavior
        if (behavior is AppBarLayout.Behavior) {
            behavior.setTopAndBottomOffset(0)
        }

        //2.延时后自动刷新
        GlobalScope.launch(Dispatchers.Main) {
            // The refresh starts 200 ms after the expansion; the safe call on view skips it if the
            // fragment's view was destroyed in the meantime.
            delay(200)
            view?.findViewById<SmartRefreshLayout>(R.id.smartRefresh)?.autoRefresh()
        }
    }


    /**
     * Returns the index of the channel named mCurrentName in the current list, or 0 when no page
     * has been selected yet or that name is no longer in the list.
     */
    fun getPositionByName(): Int {
        if (mCurrentName != null) for (i in mChannelList.indices) {
            if (mCurrentName == mChannelList[i].name) {
                return i
            }
        }
        return 0
    }

}
