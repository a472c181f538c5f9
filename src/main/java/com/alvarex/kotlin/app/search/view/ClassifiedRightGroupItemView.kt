/*
 * Binds one group in the right category panel: a title above a three-column grid of its
 * sub-categories. Each bind builds a new sub adapter and fills it with one sub-item entity per
 * child, each pairing the group with that child. The grid is left empty when the group or its
 * children are missing. Tapping the group row opens the group's category by typeId and name as a
 * fragment.
 */
package com.alvarex.kotlin.app.search.view

import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alvarex.R
import com.alvarex.kotlin.app.search.data.CategoryListData
import com.alvarex.kotlin.common.utils.DispatchUtil
import com.alvarex.kotlin.common.utils.MyAdapterUtil
import com.pc.lib.base.BaseQuickAdapter
import com.pc.lib.base.BaseQuickEntity
import com.pc.lib.view.BaseRecyclerView

class ClassifiedRightGroupItemView(var selected: Boolean = false, var children: CategoryListData.Children? = null) : BaseQuickEntity{

    /**
     * Replaced on every bind, so a reference kept from an earlier bind points to an adapter no
     * longer on screen.
     */
    var subAdapter: BaseQuickAdapter? = null


    override fun convert(adapter: BaseQuickAdapter?, viewHolder: BaseViewHolder?) {
        viewHolder?.itemView?.apply {

            // A new sub adapter is created on every bind
            findViewById<BaseRecyclerView>(R.id.groupSubRecycler).layoutManager = GridLayoutManager(context, 3)
            subAdapter = BaseQuickAdapter(MyAdapterUtil.TYPE.CLASSIFIED_FILTER_RIGHT_SUB_ITEM)
            findViewById<BaseRecyclerView>(R.id.groupSubRecycler).adapter = subAdapter

            // Copied to a local so the mutable property can be smart-cast after the null check.
            val group = children
            if (group != null) {
                findViewById<TextView>(R.id.groupTitle).text = group.name

                // This guard is what keeps the !! below from throwing.
                if (group.children.isNullOrEmpty().not()) {
                    val subList = arrayListOf<ClassifiedRightGroupSubItemView>()
                    group.children!!.forEach {
                        subList.add(ClassifiedRightGroupSubItemView(group, it))
                    }

                    subAdapter?.setList(subList)
                } else {
                    // Passing null gives the fresh adapter no sub-items for a childless group.
                    subAdapter?.setList(null)
                }

                setOnClickListener {
                    DispatchUtil.goto(context, childType = group.typeId.toString(), name = group.name, isFragment = true)
                }

            } else {
                // With no group the title and click listener are left as they were, and only the
                // grid is emptied.
                subAdapter?.setList(null)
            }


        }
    }

    override val itemType: Int get() {
        return MyAdapterUtil.TYPE.CLASSIFIED_FILTER_RIGHT_GROUP_ITEM.ordinal
    }
}
