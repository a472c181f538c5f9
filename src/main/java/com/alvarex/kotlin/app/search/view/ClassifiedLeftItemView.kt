/*
 * Binds one row of the left category list, setting its title from whichever data field is filled
 * and showing a flag while the row is selected. A click first reports the row's position to the
 * adapter's item-click listener, then marks only this entry selected and redraws the list so the
 * flag moves.
 */
package com.alvarex.kotlin.app.search.view

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alvarex.R
import com.alvarex.kotlin.app.search.data.CategoryListData
import com.alvarex.kotlin.common.utils.MyAdapterUtil
import com.pc.lib.base.BaseQuickAdapter
import com.pc.lib.base.BaseQuickEntity

class ClassifiedLeftItemView(
    var selected: Boolean = false,
    var nativeMall: CategoryListData.NativeMall? = null,
    var foreignMall: CategoryListData.ForeignMall? = null,
    var tagData: CategoryListData.Tag? = null,
    var type: CategoryListData.Type? = null
) : BaseQuickEntity {
    @SuppressLint("SetTextI18n")
    override fun convert(adapter: BaseQuickAdapter?, viewHolder: BaseViewHolder?) {
        viewHolder?.itemView?.apply {

            setOnClickListener {
                // The position comes from indexOf on the adapter data, giving -1 if this entry is
                // no longer in it.
                adapter?.getOnItemClickListener()?.onItemClick(
                    adapter,
                    viewHolder.itemView,
                    adapter.data.indexOf(this@ClassifiedLeftItemView)
                )

                // Only the clicked entry stays selected
                adapter?.data?.forEach {
                    if (it is ClassifiedLeftItemView) {
                        it.selected = it == this@ClassifiedLeftItemView
                    }
                }
                // A full refresh is needed because the previously selected row changes too.
                adapter?.notifyDataSetChanged()
            }

            // Later matches overwrite earlier ones, so type beats foreignMall, which beats
            // nativeMall, which beats tagData. With none set, a recycled view keeps its old title.
            if (tagData != null) {
                findViewById<TextView>(R.id.leftTitle).text = "特色标签"
            }

            if (nativeMall != null) {
                findViewById<TextView>(R.id.leftTitle).text = "电商平台"
            }

            if (foreignMall != null) {
                findViewById<TextView>(R.id.leftTitle).text = "国外电商"
            }

            if (type != null) {
                findViewById<TextView>(R.id.leftTitle).text = type?.name
            }
            isSelected = selected
            findViewById<View>(R.id.leftFlag).visibility = if (isSelected) View.VISIBLE else View.GONE

        }

    }

    /**
     * The enum ordinal is the view type, so reordering TYPE entries changes it.
     */
    override val itemType: Int get() {
        return MyAdapterUtil.TYPE.CLASSIFIED_FILTER_LEFT_ITEM.ordinal
    }


}
