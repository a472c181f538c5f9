/*
 * Runs a four-tab filter bar that is shown as a list item, plus a fading panel that hosts
 * HomeFilterFragment for tabs 1 to 3. convert looks up the tab views once and routes their clicks
 * to setTabSelect. setTabSelect relabels and highlights the tabs through checkPostData, then
 * either opens the panel through changeFilterPanel or clears every selection. selectItems is the
 * shared selection state that all these methods read. hideFilterPanel raises the hiding flag,
 * which blocks tab clicks until its fade ends, and it is the only path that publishes a changed
 * query on homeListPostLiveData.
 */
package com.alvarex.kotlin.app.home.view

import android.animation.Animator
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData

import cn.com.fentara.android.common.config.Env

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alvarex.R
import com.alvarex.kotlin.app.home.HomeFilterFragment
import com.alvarex.kotlin.app.home.data.HomeListPostData
import com.alvarex.kotlin.app.home.data.HomeTopData
import com.alvarex.kotlin.app.main.MainActivity
import com.alvarex.kotlin.common.utils.MyAdapterUtil
import com.pc.lib.base.BaseQuickAdapter
import com.pc.lib.base.BaseQuickEntity

import java.util.concurrent.atomic.AtomicBoolean

class HomeFilterView(var panelContainer: ViewGroup?, parentFragmentManager: FragmentManager, tab1Name: String, var defaultType: Int) :
    BaseQuickEntity {

    var parentFragmentManager: FragmentManager? = parentFragmentManager
    var baseViewHolder: BaseViewHolder? = null
    var ivs: Array<View?>? = null
    var tabTvs: Array<TextView?>? = null
    var tabs: Array<View?>? = null
    var homeFilterFragment: HomeFilterFragment? = null
    var selectTabIndex = 0
    /**
     * Assigning this calls convert with the last bound holder. Tab views are looked up only while
     * tabTvs is still null, so after the first bind the call only reaches createFragment.
     */
    var selectItems: HomeTopData.SelectItems? = null
        set(selectItems) {
            field = selectItems
            convert(null, baseViewHolder)
        }
    /**
     * This is the baseline query. checkPostData compares against it on hide and replaces it only
     * when the freshly built one differs.
     */
    var homeListPostData = HomeListPostData(type = 1, defaultType = defaultType)
    var homeListPostLiveData: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * This receives the tapped tab index on every user click that gets past the hiding check.
     */
    var indexChangeLiveData: MutableLiveData<Int?> = MutableLiveData()
    var tab1Name = "全部精选"
    /**
     * This is true from the start of hideFilterPanel until its fade ends, and setTabSelect returns
     * early while it is set.
     */
    var hiding = AtomicBoolean(false)

    init {
        this.tab1Name = tab1Name
        // Touching the panel's backdrop closes it, and returning true consumes the event.
        panelContainer?.setOnTouchListener { v, event ->
            hideFilterPanel()
            true
        }
    }

    /**
     * Returns true when a back press was used to start hiding a visible panel. Otherwise it
     * returns false so the caller can handle the press.
     */
    fun onBackBlock(): Boolean {
        panelContainer?.let {
            if (it.visibility == View.VISIBLE) {
                hideFilterPanel()
                return true
            }
        }
        return false
    }

    /**
     * Tapping the open tab again starts the hide. The panel stays VISIBLE during the fade, so it
     * is not reopened, but setData still runs. Tapping another tab while the panel is open, for
     * example 3 after 2, only passes the new index to setData.
     */
    fun changeFilterPanel(selectItems: HomeTopData.SelectItems?, index: Int) {
        panelContainer?.let {
            if (selectTabIndex == index && it.visibility == View.VISIBLE) {
                hideFilterPanel()
            }
            selectTabIndex = index
            if (it.visibility == View.GONE) {
                createFragment()
                it.alpha = 0f
                it.visibility = View.VISIBLE

                MainActivity.getInstance()?.getBottomCoverView()?.let {
                    it.alpha = 0f
                    it.visibility = View.VISIBLE
                    it.setOnClickListener {
                        hideFilterPanel()
                    }
                    it.animate().alpha(1f).setDuration(300)
                }
                // Data is set now and again when the 300 ms fade-in ends. This listener stays on
                // the view's animator until hideFilterPanel replaces it.
                it.animate().alpha(1f).setDuration(300).setListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                        homeFilterFragment!!.setData(this@HomeFilterView, selectItems, index)
                    }

                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                }).start()
            }
            // homeFilterFragment is assigned by createFragment, which both convert and the GONE
            // branch call.
            homeFilterFragment!!.setData(this, selectItems, index)
        }
    }

    /**
     * Only the first call creates the fragment and commits a replace into R.id.container. If
     * parentFragmentManager is null, the instance is made but never attached.
     */
    fun createFragment() {
        if (homeFilterFragment == null) {
            homeFilterFragment = HomeFilterFragment()
            parentFragmentManager?.let {
                it.beginTransaction()
                    .replace(R.id.container, homeFilterFragment!!)
                    .commit()
            }
        }
    }

    fun hideFilterPanel() {
        // The cover is hidden at once, so its fade-out is not visible.
        MainActivity.getInstance()?.getBottomCoverView()?.let {
            it.visibility = View.GONE
            it.animate()
                ?.alpha(0f)
                ?.setDuration(500)
        }


        hiding.set(true)
        // Index -1 forces no tab on. Only tabs holding a value stay highlighted, and every arrow
        // is turned off because hide is true.
        checkPostData(-1, true)
        panelContainer?.animate()
            ?.alpha(0f)
            ?.setDuration(500)
            ?.setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                // The listener is cleared before GONE is set, so a later fade-in does not inherit
                // this end handler.
                override fun onAnimationEnd(animation: Animator) {
                    panelContainer?.animate()!!
                        .setListener(null)
                    panelContainer?.visibility = View.GONE
                    hiding.set(false)
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            ?.start()
    }

    /**
     * Called by the adapter and by the selectItems setter. It stores the holder so later setter
     * calls can reuse it.
     */
    override fun convert(adapter: BaseQuickAdapter?, baseViewHolder: BaseViewHolder?) {
        this.baseViewHolder = baseViewHolder
        createFragment()
        baseViewHolder?.let {
            it.itemView?.let {
                if (tabTvs == null) {
                    val tab1TV: TextView = it.findViewById(R.id.tab1TV)
                    tab1TV.setText(tab1Name)
                    tabTvs = arrayOf(tab1TV, it.findViewById(R.id.tab2TV), it.findViewById(R.id.tab3TV), it.findViewById(R.id.tab4TV))
                    tabs = arrayOf(it.findViewById(R.id.tab1), it.findViewById(R.id.tab2), it.findViewById(R.id.tab3), it.findViewById(R.id.tab4))
                    ivs = arrayOf(it.findViewById(R.id.iv2), it.findViewById(R.id.iv3), it.findViewById(R.id.iv4))

                    val textView1: TextView = it.findViewById(R.id.tab2TV)
                    // Tabs 2 to 4 are each capped at a quarter of the screen width minus 100. On a
                    // 1080-wide screen that is 170.
                    textView1.maxWidth = Env.screenWidth / 4 - 100
                    val textView2: TextView = it.findViewById(R.id.tab3TV)
                    textView2.maxWidth = Env.screenWidth / 4 - 100
                    val textView3: TextView = it.findViewById(R.id.tab4TV)
                    textView3.maxWidth = Env.screenWidth / 4 - 100

                    // Highlights the first tab without notify, so no panel opens and nothing is
                    // posted.
                    setTabSelect(false, 0)

                    for (i in tabs!!.indices) {
                        tabs!!.get(i)?.setOnClickListener { v -> setTabSelect(true, i) }
                    }
                }
            }
        }
    }

    /**
     * Tab 0 clears all selections and hides the panel. The hide's own checkPostData then relabels
     * the tabs from the cleared state and may publish the query.
     */
    fun setTabSelect(notify: Boolean, index: Int) {
        if (hiding.get()) {
            return
        }
        checkPostData(index, false)
        if (notify) {
            indexChangeLiveData.setValue(index)
            if (index != 0) {
                changeFilterPanel(selectItems, index)
            } else {
                HomeListPostData.Companion.cleanSelectAll(selectItems)
                homeFilterFragment?.refresh()
                hideFilterPanel()
            }
        }
    }

    /**
     * Clears only the group of the open tab: 1 is type, 2 is mall, 3 is section. Any other index
     * leaves the selections unchanged but still refreshes.
     */
    fun resetData() {
        when (selectTabIndex) {
            1 -> HomeListPostData.Companion.cleanSelectType(selectItems)
            2 -> HomeListPostData.Companion.cleanSelectMall(selectItems)
            3 -> HomeListPostData.Companion.cleanSelectSection(selectItems)
        }
        homeFilterFragment?.refresh()
        checkPostData(selectTabIndex, false)
    }

    /**
     * Hiding is what publishes the query, through checkPostData(-1, true).
     */
    fun commitData() {
        hideFilterPanel()

    }

    /**
     * Rebuilds the query from selectItems and relabels tabs 1 to 3 from its names. It needs
     * convert to have bound the views first, because it dereferences tabTvs, tabs and ivs. For
     * example, index 2 with no hide and only typeId set leaves tab 0 off, tabs 1 and 2 on, and tab
     * 3 off.
     */
    fun checkPostData(index: Int, hide: Boolean) {
        var homeListPostData = HomeListPostData(type = defaultType, defaultType = defaultType)
        homeListPostData.refresh(selectItems)
        val textViews = tabTvs
        val tabs = tabs
        val ivs = ivs
        textViews!![1]!!.text = homeListPostData.typeNames
        textViews[2]!!.text = homeListPostData.mallNames
        textViews[3]!!.text = homeListPostData.sectionNames
        // The first tab stays selected when it was chosen, or when hiding with no filter set
        if (index != 0 && !(hide && homeListPostData.typeId == null && homeListPostData.mallIds.isNullOrEmpty() && homeListPostData.sections.isNullOrEmpty())) {
            tabs!![0]!!.isSelected = false
            tabs[1]!!.isSelected = homeListPostData.typeId != null || index == 1
            tabs[2]!!.isSelected = !homeListPostData.mallIds.isNullOrEmpty() || index == 2
            tabs[3]!!.isSelected = !homeListPostData.sections.isNullOrEmpty() || index == 3
            textViews[0]!!.isSelected = false
            textViews[1]!!.isSelected = homeListPostData.typeId != null || index == 1
            textViews[2]!!.isSelected = !homeListPostData.mallIds.isNullOrEmpty() || index == 2
            textViews[3]!!.isSelected = !homeListPostData.sections.isNullOrEmpty() || index == 3
            // ivs[0..2] are the arrows of tabs 1 to 3. They are lit only when not hiding, so a
            // closed panel shows no open arrow.
            ivs!![0]!!.isSelected = (homeListPostData.typeId != null || index == 1) && !hide
            ivs[1]!!.isSelected = (!homeListPostData.mallIds.isNullOrEmpty() || index == 2) && !hide
            ivs[2]!!.isSelected = (!homeListPostData.sections.isNullOrEmpty() || index == 3) && !hide
        } else {
            tabs!![0]!!.isSelected = true
            tabs[1]!!.isSelected = false
            tabs[2]!!.isSelected = false
            tabs[3]!!.isSelected = false
            textViews[0]!!.isSelected = true
            textViews[1]!!.isSelected = false
            textViews[2]!!.isSelected = false
            textViews[3]!!.isSelected = false
            ivs!![0]!!.isSelected = false
            ivs[1]!!.isSelected = false
            ivs[2]!!.isSelected = false
        }
        // Publishing happens only on hide and only when equals reports a change. The posted true
        // is just a signal, and observers read homeListPostData.
        if (hide && !this.homeListPostData.equals(homeListPostData)) {
            this.homeListPostData = homeListPostData
            homeListPostLiveData.setValue(true)
        }
    }

    /**
     * Reports the ordinal of HOME_FILTER as this entity's view type for the adapter.
     */
    override val itemType: Int get() {
        return MyAdapterUtil.TYPE.HOME_FILTER.ordinal
    }


}
