/*
 * Renders a category row in the filter panel's left column that acts as single-select among the
 * adapter's HomeFilterLeftItemView items. A tap marks this row selected and clicked and every
 * other row unselected, and clears the flags of the other rows' children and grandchildren. Only
 * if this row was not already selected does it report a child click with its position and redraw
 * the whole list. The selection shows as itemView.isSelected and a visible flag view.
 */
package com.alvarex.kotlin.app.home.view

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alvarex.R
import com.alvarex.kotlin.app.home.data.HomeTopData
import com.alvarex.kotlin.common.utils.MyAdapterUtil
import com.pc.lib.base.BaseQuickAdapter
import com.pc.lib.base.BaseQuickEntity

class HomeFilterLeftItemView(var typeSelect: HomeTopData.TypeSelect? = null) : BaseQuickEntity {

    override fun convert(adapter: BaseQuickAdapter?, baseViewHolder: BaseViewHolder?) {
        val itemView = baseViewHolder?.itemView ?: return
        typeSelect?.run {
            itemView.findViewById<TextView>(R.id.leftTitle).text = this.name
        }
        itemView.setOnClickListener {
            adapter ?: return@setOnClickListener
            // Read before the loop overwrites the flags; a null typeSelect gives false, so that
            // tap triggers no refresh.
            val needRefresh = (typeSelect?.isSelect == false)
            adapter.data.forEach {
                // Items of any other type in the adapter are skipped and keep their state.
                val item = (it as? HomeFilterLeftItemView) ?: return@forEach
                item.typeSelect?.isSelect = (item === this)
                item.typeSelect?.isClickSelect = (item === this)
                // Only other rows lose their nested choices, so this row's children keep their
                // selections.
                if (item !== this) {
                    item.typeSelect?.children?.forEach {
                        it.isSelect = false
                        it.children?.forEach {
                            it.isSelect = false
                        }
                    }
                }
            }
            if (needRefresh) {
                // Position comes from adapter.data.indexOf(this); the following
                // notifyDataSetChanged rebinds every row so the new flags are drawn.
                adapter.getOnItemChildClickListener()?.onItemChildClick(
                    adapter,
                    itemView,
                    adapter.data.indexOf(this)
                )
                adapter.notifyDataSetChanged()
            }
        }
        // A null typeSelect counts as unselected and hides the flag.
        itemView.isSelected = typeSelect?.isSelect ?: false
        itemView.findViewById<View>(R.id.leftFlag).visibility =
            if (itemView.isSelected) View.VISIBLE else View.GONE
    }

    override val itemType: Int get() {
        return MyAdapterUtil.TYPE.HOME_FILTER_LEFT_ITEM.ordinal
    }
}
