/*
 * Binds the home-feed operator carousel card built from a list of adverts. It hands the adapter's
 * "contextObj" parameter and the page indicator to JCZHomeFocusView. It also installs a listener
 * whose show and click callbacks send tracking events, and the show callback also reports an ad
 * impression. Scrolling is turned on only when there is more than one advert. Each advert is then
 * wrapped into a carousel item and the whole list is set on the view.
 */
package com.alvarex.kotlin.app.home.view

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alvarex.R
import com.alvarex.kotlin.app.home.data.HomeListData
import com.alvarex.kotlin.common.data.BaseSensorData
import com.alvarex.kotlin.common.data.EVENT
import com.alvarex.kotlin.common.utils.MyAdapterUtil
import com.alvarex.kotlin.common.view.JCZHomeFocusView
import com.pc.lib.base.BaseQuickAdapter
import com.pc.lib.base.BaseQuickEntity
import com.pc.lib.utils.AppUtil

class HomeListOperatorDataView(advert: List<HomeListData.Advert>? = null) : BaseQuickEntity {

    override val itemType: Int = MyAdapterUtil.TYPE.HOME_CARD_OPERATE.ordinal
    /**
     * A null list still ends in setData with an empty list, which clears the carousel.
     */
    var advert: List<HomeListData.Advert>? = advert

    override fun convert(adapter: BaseQuickAdapter?, baseViewHolder: BaseViewHolder?) {
        val itemView = baseViewHolder?.itemView ?: return

        itemView.findViewById<JCZHomeFocusView>(R.id.focusView).setContextObj(adapter?.getParam("contextObj"))
        itemView.findViewById<JCZHomeFocusView>(R.id.focusView).focusCircleView = itemView.findViewById(R.id.focusIndicator)

        itemView.findViewById<JCZHomeFocusView>(R.id.focusView).focusListener = object :
            JCZHomeFocusView.FocusListener {
            // `position` indexes `advert`, and getOrNull turns an out-of-range position into a
            // skipped impression rather than an exception.
            override fun onShow(position: Int) {
                // 曝光——运营位2
                val data = BaseSensorData(EVENT.JCZContentShow)
                data.JCZ_show_source = "运营位2"
                data.send()

                // 广告展示埋点
                val item = advert?.getOrNull(position)
                item?.mainAD?.let {
                    // This `return` leaves onShow itself, because `let` is inline.
                    val context = baseViewHolder.itemView.context ?: return
                    // The ad impression is counted only while the context is visible, but the
                    // tracking event above is sent either way.
                    if (AppUtil.isContextVisible(context)) {
                        it.execShow()
                    }
                }
            }

            // The click event carries only the source label, with no advert id or position.
            override fun onClick(position: Int) {
                // 点击——运营位2点击
                val data = BaseSensorData(EVENT.JCZContentClick)
                data.JCZ_show_source = "运营位2"
                data.send()
            }
        }


        val list: ArrayList<JCZHomeFocusView.Data> = ArrayList()
        advert?.let {
            // With 3 adverts, auto-scroll and swiping are on. With 1 advert, or an empty list,
            // both are off.
            if (it.size > 1)
            // 多于一条时才可自动轮播和滑动
            {
                itemView.findViewById<JCZHomeFocusView>(R.id.focusView).setCanAutoScroll(true)
                itemView.findViewById<JCZHomeFocusView>(R.id.focusView).setNoScroll(false)
            } else {
                itemView.findViewById<JCZHomeFocusView>(R.id.focusView).setCanAutoScroll(false)
                itemView.findViewById<JCZHomeFocusView>(R.id.focusView).setNoScroll(true)
            }

            // Items are added in list order, so carousel position n matches advert[n] in onShow.
            for (bean in it) {
               list.add(JCZHomeFocusView.Data.focusWrapper(bean))
            }
        }
        itemView.findViewById<JCZHomeFocusView>(R.id.focusView).setData(list)
    }


}
