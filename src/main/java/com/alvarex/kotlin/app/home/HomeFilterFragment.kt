/*
 * Shows a filter panel in one of two modes, chosen by the index given to setData: three linked
 * lists (a left list, a right list and a second right list), or a three-column grid. initView
 * inflates the lists and creates one adapter per list. initData must run after it, because it
 * attaches click listeners to those adapters. A tap on the left list fills the right list from the
 * tapped entry's children, and a tap on the right list fills the second right list one level
 * deeper. setData and refresh reload and resync these same adapters, and the reset and commit
 * buttons forward to the HomeFilterView stored by setData.
 */
package com.alvarex.kotlin.app.home

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alvarex.R
import com.alvarex.kotlin.app.home.data.HomeTopData
import com.alvarex.kotlin.app.home.view.HomeFilterGridItemView
import com.alvarex.kotlin.app.home.view.HomeFilterLeftItemView
import com.alvarex.kotlin.app.home.view.HomeFilterRightItemView
import com.alvarex.kotlin.app.home.view.HomeFilterView
import com.alvarex.kotlin.common.base.MyFragment
import com.alvarex.kotlin.common.utils.MyAdapterUtil
import com.pc.lib.base.BaseQuickAdapter
import com.pc.lib.base.BaseQuickEntity
import com.pc.lib.view.BaseRecyclerView

class HomeFilterFragment : MyFragment() {

    /**
     * All four adapters stay null until initView runs. Every later setList call uses a safe call,
     * so any list load made before then does nothing.
     */
    var leftQuickAdapter: BaseQuickAdapter? = null
    var rightQuickAdapter: BaseQuickAdapter? = null
    var right2QuickAdapter: BaseQuickAdapter? = null
    var gridQuickAdapter: BaseQuickAdapter? = null

    /**
     * Receives the reset and commit button clicks. It is null until setData stores it, so those
     * buttons do nothing before then.
     */
    var homeFilterView: HomeFilterView? = null
    var selectItems: HomeTopData.SelectItems? = null
    /**
     * Index 1 shows the linked lists, index 2 shows the grid from mallSelectList, and index 3
     * shows the grid from sectionSelectList. Any other value changes nothing in setData.
     */
    var index: Int? = null
    /**
     * Set to false when setData arrives before the fragment is added. In that case the arguments
     * are stored but no list was filled.
     */
    var hasInit = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflating with a null parent means the root element's layout_* attributes are not
        // applied.
        rt = inflater.inflate(R.layout.kt_fragment_filter_pannel, null)
        initView()
        // Keep this order: initData attaches listeners through safe calls on adapters that
        // initView creates, so reversing the calls leaves the lists without click handling.
        initData()
        return rt
    }


    fun initView() {
        rt?.apply {
            // An empty listener still makes the card clickable, so taps on it are consumed instead
            // of reaching views beneath the panel.
            findViewById<ConstraintLayout>(R.id.filterCardLayout).setOnClickListener { }
            findViewById<BaseRecyclerView>(R.id.gridRecycler).run {
                layoutManager = GridLayoutManager(this@apply.context, 3)
                gridQuickAdapter = BaseQuickAdapter(MyAdapterUtil.TYPE.HOME_FILTER_GRID_ITEM)
                adapter = gridQuickAdapter
            }

            // Spaces grid cells by column so each outer edge gets 16dp and each inner gap gets 8dp
            // per side. At density 3, position 5 is column 2: left is (24 + 0.5) → 24px and right
            // is (48 + 0.5) → 48px.
            findViewById<BaseRecyclerView>(R.id.gridRecycler).addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    val position: Int = parent.getChildAdapterPosition(view) // item position
                    val span = 3
                    val column: Int = position % span

                    // dp -> px
                    outRect.top = (context.resources.displayMetrics.density * 10f + 0.5f).toInt()
                    // The span of 3 must match the GridLayoutManager above. A NO_POSITION child
                    // (-1) gives column -1, which matches no branch, so it gets only the top
                    // offset.
                    when (column) {
                        0 -> {
                            outRect.left = (context.resources.displayMetrics.density * 16f + 0.5f).toInt()
                            outRect.right = (context.resources.displayMetrics.density * 8f + 0.5f).toInt()
                        }
                        1 -> {
                            outRect.left = (context.resources.displayMetrics.density * 8f + 0.5f).toInt()
                            outRect.right = (context.resources.displayMetrics.density * 8f + 0.5f).toInt()
                        }
                        2 -> {
                            outRect.left = (context.resources.displayMetrics.density * 8f + 0.5f).toInt()
                            outRect.right = (context.resources.displayMetrics.density * 16f + 0.5f).toInt()
                        }
                    }
                }
            })


            findViewById<BaseRecyclerView>(R.id.typeLeftRecycler).run {
                layoutManager = LinearLayoutManager(this@apply.context)
                leftQuickAdapter = BaseQuickAdapter(MyAdapterUtil.TYPE.HOME_FILTER_LEFT_ITEM)
                adapter = leftQuickAdapter
            }

            findViewById<BaseRecyclerView>(R.id.typeRightRecycler).run {
                layoutManager = LinearLayoutManager(this@apply.context)
                rightQuickAdapter = BaseQuickAdapter(MyAdapterUtil.TYPE.HOME_FILTER_RIGHT_ITEM)
                adapter = rightQuickAdapter
            }
            findViewById<BaseRecyclerView>(R.id.typeRightRecycler2).run {
                layoutManager = LinearLayoutManager(this@apply.context)
                // The second right list reuses the right list's item type, so both levels render
                // with the same item view.
                right2QuickAdapter = BaseQuickAdapter(MyAdapterUtil.TYPE.HOME_FILTER_RIGHT_ITEM)
                adapter = right2QuickAdapter
            }

            findViewById<TextView>(R.id.filterResetBtn).setOnClickListener {
                homeFilterView?.resetData()
            }

            findViewById<TextView>(R.id.filterCommitBtn).setOnClickListener {
                homeFilterView?.commitData()
            }

        }
    }


    /**
     * Rebuilds the right list from the children of the left entry at position, wrapping each child
     * together with its parent typeSelect. If that entry has no children, both right lists keep
     * their current contents.
     */
    fun syncRightList(position: Int) {
        // No bounds check is made, so position must be a valid index into the left adapter's data.
        val data: BaseQuickEntity? = if (leftQuickAdapter != null && leftQuickAdapter!!.data != null) {
            leftQuickAdapter!!.data[position]
        } else null
        if (data != null && data is HomeFilterLeftItemView) {
            data.typeSelect?.children?.let { children ->
                val temp = ArrayList<HomeFilterRightItemView>()
                children.forEach { c ->
                    temp.add(HomeFilterRightItemView(data.typeSelect, c))
                }
                rightQuickAdapter?.setList(temp)
                // Clears the second right list because its entries were built from a right-list
                // entry that was just replaced.
                right2QuickAdapter?.setList(null)
            }
        }

    }


    fun initData() {
        leftQuickAdapter?.setOnItemChildClickListener { adapter, view, position ->
            syncRightList(position)
        }
        // Builds the second right list from the tapped entry's children property and then that
        // value's own children list. Each result carries the top-level typeSelect, the middle
        // value and the leaf. If either level is null, the second right list keeps its previous
        // entries.
        rightQuickAdapter?.setOnItemChildClickListener { adapter, view, position ->
            val data: BaseQuickEntity? = if (rightQuickAdapter != null && rightQuickAdapter!!.data != null) {
                rightQuickAdapter!!.data[position]
            } else null
            if (data != null && data is HomeFilterRightItemView) {//第三行选项
                data.children?.let { children ->
                    children.children?.let { cs ->
                        val temp = ArrayList<HomeFilterRightItemView>()
                        cs.forEach { c ->
                            temp.add(HomeFilterRightItemView(data.typeSelect, data.children, c))
                        }
                        right2QuickAdapter?.setList(temp)
                    }
                }
            }
        }
    }

    fun refresh() {
        // Scrolls each list back to the top before the data is redrawn.
        requireView().findViewById<BaseRecyclerView>(R.id.typeLeftRecycler)?.scrollToPosition(0)
        requireView().findViewById<BaseRecyclerView>(R.id.typeRightRecycler)?.scrollToPosition(0)
        requireView().findViewById<BaseRecyclerView>(R.id.typeRightRecycler2).scrollToPosition(0)
        // After redrawing, it resyncs the right list from the first selected left entry only. If
        // no left entry is selected, the right lists are left as they were.
        gridQuickAdapter?.notifyDataSetChanged()
        leftQuickAdapter?.notifyDataSetChanged()
        leftQuickAdapter?.data?.let { data ->
            for ((index, value) in data.withIndex()) {
                if (value is HomeFilterLeftItemView && value.typeSelect?.isSelect == true) {
                    syncRightList(index)
                    break
                }
            }
        }

    }

    /**
     * Stores the arguments first so they are kept even when the view work below is skipped.
     */
    fun setData(homeFilterView: HomeFilterView, selectItems: HomeTopData.SelectItems?, index: Int) {
        this.homeFilterView = homeFilterView
        this.selectItems = selectItems
        this.index = index

        // requireView throws while the fragment is not added, so this returns before any view
        // lookup.
        if (!isAdded) {
            hasInit = false
            return
        }
        hasInit = true

        when (index) {
            1 -> {
                requireView().findViewById<BaseRecyclerView>(R.id.typeLeftRecycler).visibility = View.VISIBLE
                requireView().findViewById<BaseRecyclerView>(R.id.typeRightRecycler).visibility = View.VISIBLE
                requireView().findViewById<BaseRecyclerView>(R.id.typeRightRecycler2).visibility = View.VISIBLE
                requireView().findViewById<BaseRecyclerView>(R.id.gridRecycler).visibility = View.GONE
                // A null selectItems or a null typeSelectList clears all three lists in the else
                // branch.
                if (selectItems != null && selectItems.typeSelectList != null) {
                    val java = ArrayList<HomeFilterLeftItemView>()
                    selectItems.typeSelectList?.forEach { select ->
                        java.add(HomeFilterLeftItemView(select))
                    }
                    val oldData: Collection<BaseQuickEntity>? = leftQuickAdapter?.data
                    if (java.size > 0) {
                        // oldData was read before setList(java) below, so this tests whether the
                        // left list was empty before this call. When it was, the right list is
                        // filled from java[0], the same entry the default selection picks.
                        if (oldData?.isNotEmpty() != true) {//只有第一次才会自动填充，已有数据时不覆盖
                            java[0].typeSelect?.children?.let {
                                val temp = ArrayList<HomeFilterRightItemView>()
                                it.forEach { s ->
                                    temp.add(HomeFilterRightItemView(java[0].typeSelect, s))
                                }
                                rightQuickAdapter?.setList(temp)
                            } ?: let {
                                rightQuickAdapter?.setList(null)
                                right2QuickAdapter?.setList(null)
                            }
                        }
                    } else {
                        rightQuickAdapter?.setList(null)
                        right2QuickAdapter?.setList(null)
                    }
                    // Carries the previous selection over by name. For example, if the old list
                    // had "B" selected and the new list is [A, B, C], the new B is marked selected
                    // and A is not defaulted. If several new entries share the old name, all of
                    // them get selected.
                    var hasOld = false
                    leftQuickAdapter?.data?.let { data ->
                        for (value in data) {
                            if (value is HomeFilterLeftItemView && value.typeSelect?.isSelect == true) {
                                java.forEach { newV ->
                                    if (newV is HomeFilterLeftItemView && newV.typeSelect != null && newV.typeSelect?.name == value.typeSelect?.name) {
                                        newV.typeSelect?.isSelect = true
                                        hasOld = true
                                    }
                                }
                            }
                        }
                    }
                    if (!hasOld) {//如果之前没有选择过，默认选中第一个
                        if (java.size > 0) {
                            if (java[0].typeSelect != null) {
                                java[0].typeSelect!!.isSelect = true
                            }
                        }
                    }


                    // This fallback runs only when leftQuickAdapter is null, because a non-null
                    // adapter's setList result is never null.
                    leftQuickAdapter?.setList(java) ?: let {
                        rightQuickAdapter?.setList(null)
                        right2QuickAdapter?.setList(null)
                    }
                } else {
                    leftQuickAdapter?.setList(null)
                    rightQuickAdapter?.setList(null)
                    right2QuickAdapter?.setList(null)
                }
            }
            // The grid mode hides all three lists and fills the grid with one cell per mall entry,
            // each passed as the first constructor argument.
            2 -> {
                requireView().findViewById<BaseRecyclerView>(R.id.typeLeftRecycler).visibility = View.GONE
                requireView().findViewById<BaseRecyclerView>(R.id.typeRightRecycler).visibility = View.GONE
                requireView().findViewById<BaseRecyclerView>(R.id.typeRightRecycler2).visibility = View.GONE
                requireView().findViewById<BaseRecyclerView>(R.id.gridRecycler).visibility = View.VISIBLE

                if (selectItems != null && selectItems.mallSelectList != null) {
                    val java = ArrayList<HomeFilterGridItemView>()
                    selectItems.mallSelectList?.forEach {
                        java.add(HomeFilterGridItemView(it))
                    }
                    gridQuickAdapter?.setList(java)
                } else {
                    gridQuickAdapter?.setList(null)

                }
            }
            3 -> {
                requireView().findViewById<BaseRecyclerView>(R.id.typeLeftRecycler).visibility = View.GONE
                requireView().findViewById<BaseRecyclerView>(R.id.typeRightRecycler).visibility = View.GONE
                requireView().findViewById<BaseRecyclerView>(R.id.typeRightRecycler2).visibility = View.GONE
                requireView().findViewById<BaseRecyclerView>(R.id.gridRecycler).visibility = View.VISIBLE
                if (selectItems != null && selectItems.sectionSelectList != null) {
                    val java = ArrayList<HomeFilterGridItemView>()
                    selectItems.sectionSelectList?.forEach {
                        // Section entries go in as the second constructor argument with null as
                        // the first, while mall entries go in as the only argument.
                        java.add(HomeFilterGridItemView(null, it))
                    }
                    gridQuickAdapter?.setList(java)
                } else {
                    gridQuickAdapter?.setList(null)

                }
            }
        }
    }


}
