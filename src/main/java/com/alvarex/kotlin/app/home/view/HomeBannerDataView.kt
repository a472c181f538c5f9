/*
 * Renders the home feed's banner icons as a nested five-column grid and handles taps on each icon.
 * The outer entity stores the bound holder and the entry list, and both convert() and the entries
 * setter call refresh(). refresh() does nothing until both are present, then wraps each entry in a
 * BannerDataView and hands the list to a reused inner adapter. Each inner item loads its icon with
 * Glide and shows its name. On click it sends a sensor event tagged with the selected bottom tab,
 * then navigates through DispatchUtil using the entry's type, name and value.
 */
package com.alvarex.kotlin.app.home.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alvarex.R
import com.alvarex.kotlin.app.home.data.HomeTopData
import com.alvarex.kotlin.app.main.MainActivity
import com.alvarex.kotlin.app.main.view.MainBottomIndicator
import com.alvarex.kotlin.common.data.BaseSensorData
import com.alvarex.kotlin.common.data.EVENT
import com.alvarex.kotlin.common.utils.DispatchUtil
import com.alvarex.kotlin.common.utils.MyAdapterUtil
import com.pc.lib.base.BaseQuickAdapter
import com.pc.lib.base.BaseQuickEntity
import com.pc.lib.view.BaseRecyclerView

/**
 * Setting the entries redraws immediately, but only once a holder has been bound. convert() stores
 * the holder and redraws, so entries assigned before binding are shown once it binds.
 */
class HomeBannerDataView : BaseQuickEntity {
    /**
     * Any assignment rebuilds the inner list at once, even if the same list is assigned again.
     */
    var sunplazaEntry: List<HomeTopData.SunplazaEntry>? = null
        set(value) {
            field = value
            this.refresh()
        }

    /**
     * Kept from the last convert() call so that a later entries assignment can redraw without
     * waiting for another bind.
     */
    var baseViewHolder: BaseViewHolder? = null

    /**
     * Created on the first refresh that gets past the guard, then reused, so later refreshes only
     * replace its list through setList.
     */
    var myAdapter: BaseQuickAdapter? = null

    override fun convert(adapter: BaseQuickAdapter?, baseViewHolder: BaseViewHolder?) {
        this.baseViewHolder = baseViewHolder
        this.refresh()
    }

    override val itemType: Int get() {
        return MyAdapterUtil.TYPE.HOME_BANNER.ordinal
    }

    fun refresh() {
        val itemView = baseViewHolder?.itemView
        // Nothing to show until the view is bound and the entries are known
        if (itemView == null || sunplazaEntry == null) {
            return
        }
        this.baseViewHolder!!.itemView.visibility = View.VISIBLE
        // A new layout manager is set on every refresh; with 5 columns, 7 entries lay out as a row
        // of 5 and a row of 2.
        itemView.findViewById<BaseRecyclerView>(R.id.bannerRecycler).layoutManager =
            GridLayoutManager(itemView.context, 5)
        if (myAdapter == null) {
            myAdapter = BaseQuickAdapter(MyAdapterUtil.TYPE.HOME_BANNER_ITEM)
        }
        itemView.findViewById<BaseRecyclerView>(R.id.bannerRecycler).adapter = myAdapter
        // One BannerDataView per entry, in the same order as the entries.
        val list = mutableListOf<BannerDataView>()
        for (entry in sunplazaEntry!!) {
            list.add(BannerDataView(entry))
        }
        myAdapter!!.setList(list)
    }

    class BannerDataView(var entry: HomeTopData.SunplazaEntry) : BaseQuickEntity {

        override val itemType: Int get() {
            return MyAdapterUtil.TYPE.HOME_BANNER_ITEM.ordinal
        }

        override fun convert(adapter: BaseQuickAdapter?, baseViewHolder: BaseViewHolder?) {
            val itemView = baseViewHolder?.itemView ?: return
            Glide.with(itemView.findViewById<ImageView>(R.id.bannerImage)).load(entry.icon)
                .into(itemView.findViewById<ImageView>(R.id.bannerImage))
            itemView.findViewById<TextView>(R.id.bannerText).text = entry.name
            itemView.setOnClickListener {
                val data = BaseSensorData(EVENT.JCZIconClick)
                val ins = itemView.context
                if (ins is MainActivity) {
                    // Only when the context is MainActivity: the first value of the selected-index
                    // pair picks one of two page labels for index 0 or 1, and any other index or a
                    // missing value leaves JCZ_Page unset.
                    MainBottomIndicator.selectIndexLiveData.value?.first?.toInt()?.apply {
                        when (this) {
                            0 -> data.JCZ_Page = "首页"
                            1 -> data.JCZ_Page = "好价"
                        }
                    }
                }
                // The entry type becomes the icon id as text, and the same type is passed below as
                // the navigation target.
                data.JCZ_Icon_id = "${entry.type}"
                data.JCZ_Icon_name = entry.name
                data.send()
                // Runs after send(), so the event goes out before the screen changes.
                DispatchUtil.goto(itemView.context, directTo = entry.type, name = entry.name, value = entry.value)
            }
        }
    }

}
