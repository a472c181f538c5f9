/*
 * Binds one entry of a home filter's right-hand list and toggles its selection on tap. The entry
 * wraps either a Children or a ChildrenX under a TypeSelect. Selection lives in the data objects'
 * isSelect flags. Each click changes those flags, reports the row's adapter position through the
 * adapter's child-click listener, and refreshes the whole adapter so every row's convert restyles
 * itself.
 */
package com.alvarex.kotlin.app.home.view

import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alvarex.R
import com.alvarex.kotlin.app.home.data.HomeTopData
import com.alvarex.kotlin.common.utils.MyAdapterUtil
import com.pc.lib.base.BaseQuickAdapter
import com.pc.lib.base.BaseQuickEntity

/**
 * When childrenX is set it takes precedence: its name overwrites the title and its flag drives the
 * styling. In that case children only names the group whose siblings are left untouched during
 * clearing.
 */
class HomeFilterRightItemView(
    var typeSelect: HomeTopData.TypeSelect? = null,
    var children: HomeTopData.Children? = null,
    var childrenX: HomeTopData.ChildrenX? = null
) : BaseQuickEntity {
    /** item类型 */
    override val itemType: Int get() {
        return MyAdapterUtil.TYPE.HOME_FILTER_RIGHT_ITEM.ordinal
    }

    /***创建item方法   */
    override fun convert(adapter: BaseQuickAdapter?, baseViewHolder: BaseViewHolder?) {
        baseViewHolder?.itemView?.let { itemView ->
            children?.let { item ->
                itemView.findViewById<TextView>(R.id.rightTitle).text = item.name
            }
            childrenX?.let { item ->
                itemView.findViewById<TextView>(R.id.rightTitle).text = item.name
            }
            itemView.setOnClickListener {
                adapter?.let {
                    if (childrenX != null)
                        // A ChildrenX toggles freely, so several can be selected within one group.
                        // Every ChildrenX under any other group of typeSelect is deselected, which
                        // keeps the selection inside a single group.
                        childrenX?.let { item ->
                            item.isSelect = !item.isSelect
                            typeSelect?.children?.forEach {
                                if (it != children) {
                                    it.children?.forEach {
                                        it.isSelect = false
                                    }
                                }
                            }
                            adapter.getOnItemChildClickListener()?.onItemChildClick(
                                adapter,
                                itemView,
                                adapter.data.indexOf(this)
                            )
                            adapter.notifyDataSetChanged()
                        }
                    else children!!.let { item ->
                        val isSelect = !item.isSelect
                        // Children selection is exclusive: every HomeFilterRightItemView row in
                        // the adapter ends up selected only if it is this row.
                        adapter.data.forEach {
                            (it as? HomeFilterRightItemView)?.let { view ->
                                view.children!!.isSelect = view == this
                            }
                        }
                        // isSelect was computed before the loop. Tapping a row that was already
                        // selected therefore leaves it selected and skips both the callback and
                        // the refresh.
                        if (isSelect) {
                            adapter.getOnItemChildClickListener()?.onItemChildClick(
                                adapter,
                                itemView,
                                adapter.data.indexOf(this)
                            )
                            adapter.notifyDataSetChanged()
                        }
                    }

                }
            }
            // Both the selected and the fake-bold states are set to true or false on every bind,
            // so a reused view does not keep another row's highlight.
            if (childrenX != null) {
                itemView.findViewById<TextView>(R.id.rightTitle).isSelected = childrenX!!.isSelect
                itemView.findViewById<TextView>(R.id.rightTitle).paint.isFakeBoldText =
                    childrenX!!.isSelect
            } else if (children != null) {
                itemView.findViewById<TextView>(R.id.rightTitle).isSelected = children!!.isSelect
                itemView.findViewById<TextView>(R.id.rightTitle).paint.isFakeBoldText =
                    children!!.isSelect
            }
        }
    }
}
