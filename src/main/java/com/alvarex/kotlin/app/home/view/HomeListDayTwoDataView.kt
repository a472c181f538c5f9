/*
 * Binds one home-feed topic card of the day-two layout: it loads the cover and author avatar,
 * fills the author name, audit time and title, and installs a tap handler. On tap the handler
 * builds a content-click tracking event from the topic's fields and picks its source label. It
 * reads the bottom indicator's selected index to find the current pager fragment, and relabels the
 * source when a HomeFragment has a non-default filter. It then sends the event and opens the topic
 * through DispatchUtil.
 */
package com.alvarex.kotlin.app.home.view

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alvarex.R
import com.alvarex.kotlin.app.home.HomeFragment
import com.alvarex.kotlin.app.home.data.HomeListData
import com.alvarex.kotlin.app.main.MainActivity
import com.alvarex.kotlin.app.main.view.MainBottomIndicator
import com.alvarex.kotlin.common.data.BaseSensorData
import com.alvarex.kotlin.common.data.EVENT
import com.alvarex.kotlin.common.utils.DispatchUtil
import com.alvarex.kotlin.common.utils.MyAdapterUtil
import com.alvarex.kotlin.common.utils.MyImageUtil
import com.pc.lib.base.BaseQuickAdapter
import com.pc.lib.base.BaseQuickEntity

class HomeListDayTwoDataView(topic: HomeListData.Topic) : BaseQuickEntity {

    var topic: HomeListData.Topic = topic
    /**
     * The value is the enum entry's ordinal, so reordering that enum changes the type number.
     */
    override val itemType: Int = MyAdapterUtil.TYPE.HOME_CARD_DAY_TWO.ordinal

    override fun convert(adapter: BaseQuickAdapter?, baseViewHolder: BaseViewHolder?) {
        // A null holder makes the bind a no-op.
        val itemView = baseViewHolder?.itemView ?: return

        MyImageUtil.loadSmallDefault(itemView.findViewById<ImageView>(R.id.image), topic.cover)
        MyImageUtil.loadCircleDefaultHead(itemView.findViewById<ImageView>(R.id.headerIv), topic.userFace)
        // Null or empty fields are written as "", so each bind replaces the text left by the item
        // previously shown in this view.
        itemView.findViewById<TextView>(R.id.headerName).text =
            if (topic.createName.isNullOrEmpty()) "" else topic.createName
        itemView.findViewById<TextView>(R.id.date2).text =
            if (topic.formatAuditTime.isNullOrEmpty()) "" else topic.formatAuditTime
        itemView.findViewById<TextView>(R.id.title).text =
            if (topic.title.isNullOrEmpty()) "" else topic.title

        // A new listener replaces the old one on every bind, and it reads `topic` when the tap
        // happens, not when the bind runs.
        itemView.setOnClickListener {

            // 点击——内容于首页流内部点击
            val data = BaseSensorData(EVENT.JCZContentClick)
            data.JCZ_content_id = topic.topicId.toString()
            data.JCZ_content_type = topic.sectionName
            data.JCZ_content_category = topic.firstTypeName
            data.JCZ_belong_product_platform = topic.mallName
            data.JCZ_belong_product_price = topic.priceDesc
            // Default label, overwritten below only in the filtered case.
            data.JCZ_show_source = "Feed流"

            val activity = itemView.context as? MainActivity
            // The value is a pair whose first element is the selected tab index; a null value or
            // null index skips the check, so the label stays "Feed流".
            val position = MainBottomIndicator.selectIndexLiveData.value
            position?.first?.let { index ->
                val fragment1 = activity?.fragmentPagerAdapter?.fragments?.get(index)
                if (fragment1 is HomeFragment) {
                    // Both sides are null-safe: if homeFilterView is null, both sides are null and
                    // equal, so the label is not changed.
                    if (fragment1.homeFilterView?.homeListPostData?.type != fragment1.homeFilterView?.homeListPostData?.defaultType) {
                        // 非默认筛选类型时，来源记为筛选
                        data.JCZ_show_source = "筛选"
                    }
                }
            }

            // The event is sent before navigation starts.
            data.send()
            DispatchUtil.goto(itemView.context, topic.topicId, topic.section)
        }
    }
}
