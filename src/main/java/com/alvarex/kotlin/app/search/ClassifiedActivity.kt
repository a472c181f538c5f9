/*
 * Shows a three-pane category picker: a left list of entries built from the category data, a
 * three-column grid of tags or malls, and a list of a type's child names. initData gets the
 * SearchViewModel, observes its category LiveData and then asks it to load. Each CategoryListData
 * it delivers is stored in categoryListData and turned into left entries, and the first entry is
 * shown at once through leftTabClick. Left-row clicks also go through leftTabClick, which empties
 * and hides both right lists and then refills the one that matches the chosen entry.
 * leftSelectIndex holds the current left position, so a tap on that same row does nothing.
 */
package com.alvarex.kotlin.app.search

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.listener.OnItemClickListener
import com.alvarex.R
import com.alvarex.kotlin.app.search.data.CategoryListData
import com.alvarex.kotlin.app.search.view.ClassifiedLeftItemView
import com.alvarex.kotlin.app.search.view.ClassifiedRightGroupItemView
import com.alvarex.kotlin.app.search.view.ClassifiedRightTagItemView
import com.alvarex.kotlin.common.base.MyFragmentActivity
import com.alvarex.kotlin.common.utils.MyAdapterUtil
import com.pc.lib.base.BaseQuickAdapter
import com.pc.lib.base.BaseQuickEntity
import com.pc.lib.view.BaseRecyclerView

class ClassifiedActivity : MyFragmentActivity() {
    /**
     * Adapter for the left column; its items are ClassifiedLeftItemView entries, and clicks on
     * them drive what the two right panes show.
     */
    var classifiedLeftAdapter: BaseQuickAdapter? = null
    /**
     * Grid adapter for ClassifiedRightTagItemView entries, which are tags or malls depending on
     * the chosen left entry.
     */
    var classifiedRight1Adapter: BaseQuickAdapter? = null
    /**
     * List adapter for ClassifiedRightGroupItemView rows, the child names of the chosen type.
     */
    var classifiedRight2Adapter: BaseQuickAdapter? = null

    var searchViewModel: SearchViewModel? = null

    /**
     * Latest data delivered by the view model; leftTabClick reads the full tag, mall and type
     * lists from here, so with this still null the right panes stay empty.
     */
    var categoryListData: CategoryListData? = null

    /**
     * Position of the left entry whose contents fill the right panes; null until the first data
     * arrives or a row is clicked.
     */
    var leftSelectIndex: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.kt_activity_classified)
        // initView runs first because it creates the adapters that initData's observer and
        // leftTabClick fill.
        initView()
        initData()
    }

    fun initView() {
        val ivAppBack = findViewById<ImageView>(R.id.iv_app_back)
        ivAppBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
        val tvTitleCenter = findViewById<TextView>(R.id.tv_title_center)
        tvTitleCenter.setText("全部分类")

        val classifiedLeftRecycler = findViewById<BaseRecyclerView>(R.id.classifiedLeftRecycler)
        classifiedLeftRecycler.setLayoutManager(LinearLayoutManager(this))
        classifiedLeftAdapter = BaseQuickAdapter(MyAdapterUtil.TYPE.CLASSIFIED_FILTER_LEFT_ITEM)
        val recyclerView1 = findViewById<BaseRecyclerView>(R.id.classifiedLeftRecycler)
        recyclerView1.setAdapter(classifiedLeftAdapter)

        val classifiedRight1Recycler = findViewById<BaseRecyclerView>(R.id.classifiedRight1Recycler)
        // Three columns, so tag and mall entries are laid out in rows of three.
        classifiedRight1Recycler.setLayoutManager(GridLayoutManager(this, 3))
        classifiedRight1Adapter = BaseQuickAdapter(MyAdapterUtil.TYPE.CLASSIFIED_FILTER_RIGHT_TAG_ITEM)
        val recyclerView2 = findViewById<BaseRecyclerView>(R.id.classifiedRight1Recycler)
        recyclerView2.setAdapter(classifiedRight1Adapter)
        val classifiedRight2Recycler = findViewById<BaseRecyclerView>(R.id.classifiedRight2Recycler)
        classifiedRight2Recycler.setLayoutManager(LinearLayoutManager(this))
        classifiedRight2Adapter = BaseQuickAdapter(MyAdapterUtil.TYPE.CLASSIFIED_FILTER_RIGHT_GROUP_ITEM)
        val recyclerView3 = findViewById<BaseRecyclerView>(R.id.classifiedRight2Recycler)
        recyclerView3.setAdapter(classifiedRight2Adapter)
        // A tap on the row that already fills the right panes returns early, so the panes are not
        // cleared and rebuilt for nothing. Example: with leftSelectIndex 2, a tap at position 2
        // returns; a tap at 4 sets it to 4 and rebuilds.
        classifiedLeftAdapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The item is read from the adapter that raised the event, which is
                // classifiedLeftAdapter, so leftTabClick's cast to ClassifiedLeftItemView matches
                // it.
                val dataView: Any? = adapter.data[position]
                if (leftSelectIndex != null && position == leftSelectIndex) {
                    return
                }
                leftSelectIndex = position
                leftTabClick(dataView)
            }
        })
    }

    fun initData() {
        // Scoped to this activity, so the ViewModel and its LiveData outlive configuration changes
        // such as rotation.
        searchViewModel = ViewModelProvider(this as ViewModelStoreOwner).get(SearchViewModel::class.java)
        val categoryListLiveData = searchViewModel?.categoryListLiveData
        // Bound to this activity's lifecycle, so values arrive on the main thread only while it is
        // active and the observer is removed when it is destroyed.
        categoryListLiveData?.observe(this as LifecycleOwner, object : Observer<CategoryListData> {
            override fun onChanged(categoryListData: CategoryListData) {
                this@ClassifiedActivity.categoryListData = categoryListData
                // The left column gets at most one entry each for tags, native malls and foreign
                // malls, each holding just the first element as a marker, then one entry per type.
                // Example: 5 tags, no native malls, 2 foreign malls and 3 types give the rows tag,
                // foreign mall, type, type, type.
                var list: MutableList<BaseQuickEntity> = ArrayList()
                if (categoryListData.tagList != null && categoryListData.tagList!!.size > 0) {
                    list.add(ClassifiedLeftItemView(false, null, null, categoryListData.tagList!![0], null))
                }
                if (categoryListData.nativeMall != null && categoryListData.nativeMall!!.size > 0) {
                    list.add(ClassifiedLeftItemView(false, categoryListData.nativeMall!![0], null, null, null))
                }
                if (categoryListData.foreignMall != null && categoryListData.foreignMall!!.size > 0) {
                    list.add(ClassifiedLeftItemView(false, null, categoryListData.foreignMall!![0], null, null))
                }
                if (categoryListData.typeList != null && categoryListData.typeList!!.size > 0) {
                    for (type in categoryListData.typeList!!) {
                        list.add(ClassifiedLeftItemView(false, null, null, null, type))
                    }
                }
                // The first row is preselected and its contents shown before the list reaches the
                // adapter, and leftSelectIndex is reset to 0 so a later tap on row 0 is ignored.
                // An empty list leaves the old index and right panes as they were.
                if (list.size > 0) {
                    leftSelectIndex = 0
                    (list[0] as ClassifiedLeftItemView).selected = true
                    leftTabClick(list[0])
                }
                classifiedLeftAdapter?.setList(list)
            }
        })
        searchViewModel?.getCategoryList()
    }

    fun leftTabClick(dataView: Any?) {
        // Both right panes are emptied and hidden first, so the only pane visible afterwards is
        // the one this entry fills.
        classifiedRight1Adapter?.setList(null)
        classifiedRight2Adapter?.setList(null)

        val classifiedRight1Recycler = findViewById<BaseRecyclerView>(R.id.classifiedRight1Recycler)
        classifiedRight1Recycler.visibility = View.GONE
        val classifiedRight2Recycler = findViewById<BaseRecyclerView>(R.id.classifiedRight2Recycler)
        classifiedRight2Recycler.visibility = View.GONE

        // Throws ClassCastException unless the argument is a ClassifiedLeftItemView; after this
        // line the compiler treats dataView as that type.
        dataView as ClassifiedLeftItemView
        // The field that is non-null on the entry picks the source list: a tag marker lists every
        // tag, and a mall marker lists every mall of that kind. The entry only says which list to
        // show, and the items come from categoryListData.
        var list: MutableList<ClassifiedRightTagItemView> = ArrayList()
        if (dataView.tagData != null) {
            if (categoryListData != null) {
                if (categoryListData!!.tagList != null) {
                    for (tag in categoryListData!!.tagList!!) {
                        list!!.add(ClassifiedRightTagItemView(false, null, null, tag))
                    }
                }
            }
        }
        if (dataView.foreignMall != null) {
            if (categoryListData != null) {
                if (categoryListData!!.foreignMall != null) {
                    for (mall in categoryListData!!.foreignMall!!) {
                        list!!.add(ClassifiedRightTagItemView(false, null, mall, null))
                    }
                }
            }
        }
        if (dataView.nativeMall != null) {
            if (categoryListData != null) {
                if (categoryListData!!.nativeMall != null) {
                    for (mall in categoryListData!!.nativeMall!!) {
                        list!!.add(ClassifiedRightTagItemView(false, mall, null, null))
                    }
                }
            }
        }
        // The grid is shown only when it has items, so for a type entry it stays hidden.
        if (!list.isEmpty()) {
            classifiedRight1Adapter?.setList(list)
            val classifiedRight1Recycler = findViewById<BaseRecyclerView>(R.id.classifiedRight1Recycler)
            classifiedRight1Recycler.visibility = View.VISIBLE
        }

        var list2: MutableList<ClassifiedRightGroupItemView> = ArrayList()
        // Type entries are matched to typeList by name, and because of the break only the first
        // match's children are listed. Example: a type whose typeList entry has 4 children gives 4
        // group rows; if no name matches, list2 stays empty and the pane stays hidden.
        if (dataView.type != null && categoryListData != null && categoryListData!!.typeList != null) {
            for (typeData in categoryListData!!.typeList!!) {
                if (typeData.name == dataView.type!!.name) {
                    for (className in typeData.children!!) {
                        list2!!.add(ClassifiedRightGroupItemView(false, className))
                    }
                    break
                }
            }
        }
        if (!list2.isEmpty()) {
            classifiedRight2Adapter?.setList(list2)
            val classifiedRight1Recycler = findViewById<BaseRecyclerView>(R.id.classifiedRight2Recycler)
            classifiedRight1Recycler.visibility = View.VISIBLE
        }
    }
}
