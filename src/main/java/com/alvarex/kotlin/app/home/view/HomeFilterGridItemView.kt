/*
 * Draws a toggleable filter chip in a grid, backed by a mall or a section model whose isSelect
 * flag holds the state. convert() sets the label, draws the stored flag and installs a click
 * handler that flips the flag and redraws. If both models are set, the section name overwrites the
 * mall name, both flags toggle, and the section flag decides the view state.
 */
package com.alvarex.kotlin.app.home.view

import android.view.View
import android.widget.TextView

import androidx.lifecycle.MutableLiveData

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alvarex.R
import com.alvarex.kotlin.app.home.data.HomeTopData
import com.alvarex.kotlin.common.utils.MyAdapterUtil
import com.pc.lib.base.BaseQuickAdapter
import com.pc.lib.base.BaseQuickEntity

class HomeFilterGridItemView(
    var mallSelect: HomeTopData.MallSelect? = null,
    var sectionSelect: HomeTopData.SectionSelect? = null
) : BaseQuickEntity {

    var indexChangeLiveData: MutableLiveData<Int> = MutableLiveData()

    var tabs: Array<View>? = null
    var tabTvs: Array<TextView>? = null

    var selectedTab: View? = null
    var selectedTabTV: View? = null

    override fun convert(adapter: BaseQuickAdapter?, baseViewHolder: BaseViewHolder?) {
        val itemView = baseViewHolder?.itemView ?: return
        itemView.findViewById<TextView>(R.id.gridItem).setOnClickListener {
            setSelect(true, itemView.findViewById(R.id.gridItem))
        }
        // Draws without toggling, so a rebind shows the stored flag rather than flipping it.
        setSelect(false, itemView.findViewById(R.id.gridItem))
        mallSelect?.run {
            itemView.findViewById<TextView>(R.id.gridItem).text = name
        }
        sectionSelect?.run {
            itemView.findViewById<TextView>(R.id.gridItem).text = sectionName
        }
    }


    /**
     * With click true, each non-null model's isSelect is inverted before it is drawn; with false,
     * the flag is only copied onto view.isSelected.
     */
    fun setSelect(click: Boolean, view: View) {
        if (click) {
            mallSelect?.run { isSelect = !isSelect }
            sectionSelect?.run { isSelect = !isSelect }
        }
        mallSelect?.run {
            view.isSelected = isSelect
        }
        // Applied after the mall model, so when both models exist the section flag is the one
        // shown.
        sectionSelect?.run {
            view.isSelected = isSelect
        }
    }

    override val itemType: Int get() {
        return MyAdapterUtil.TYPE.HOME_FILTER_GRID_ITEM.ordinal
    }
}
