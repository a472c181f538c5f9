/*
 * Binds one home-feed product topic card. It loads the cover and installs the same tap handler as
 * the day-two card: a content-click event labelled "Feed流", or "筛选" under a non-default
 * HomeFragment filter, then navigation to the topic. It sets the price and audit time, and
 * ArticleViewModel.setTitle fills the title view from the mall name and title.
 * ArticleViewModel.checkGood wires the like controls and reads and writes the count through
 * callbacks on `topic.goodCount`.
 */
package com.alvarex.kotlin.app.home.view

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alvarex.R
import com.alvarex.kotlin.app.detail.ArticleViewModel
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

class HomeListProductDataView(topic: HomeListData.Topic) : BaseQuickEntity {

    var topic: HomeListData.Topic = topic

    override val itemType: Int = MyAdapterUtil.TYPE.HOME_CARD_PRODUCT.ordinal

    override fun convert(adapter: BaseQuickAdapter?, baseViewHolder: BaseViewHolder?) {
        val itemView = baseViewHolder?.itemView ?: return

        // Only the cover image is loaded here; this layout has no author avatar or name.
        MyImageUtil.loadSmallDefault(itemView.findViewById<ImageView>(R.id.image), topic.cover)


        itemView.setOnClickListener {

            // 点击——内容于首页流内部点击
            val data = BaseSensorData(EVENT.JCZContentClick)
            data.JCZ_content_id = topic.topicId.toString()
            data.JCZ_content_type = topic.sectionName
            data.JCZ_content_category = topic.firstTypeName
            data.JCZ_belong_product_platform = topic.mallName
            data.JCZ_belong_product_price = topic.priceDesc
            data.JCZ_show_source = "Feed流"

            val activity = itemView.context as? MainActivity
            val position = MainBottomIndicator.selectIndexLiveData.value
            position?.first?.let { index ->
                val fragment1 = activity?.fragmentPagerAdapter?.fragments?.get(index)
                if (fragment1 is HomeFragment) {
                    // If homeFilterView is null, both sides are null and equal, so the label stays
                    // "Feed流".
                    if (fragment1.homeFilterView?.homeListPostData?.type != fragment1.homeFilterView?.homeListPostData?.defaultType) {
                        // 非默认筛选类型时，来源记为筛选
                        data.JCZ_show_source = "筛选"
                    }
                }
            }

            data.send()
            DispatchUtil.goto(itemView.context, topic.topicId, topic.section)
        }

        // Unlike the day-two card, price and date are assigned as they are, without mapping null
        // or empty to "".
        itemView.findViewById<TextView>(R.id.price).text = topic.priceDesc
        itemView.findViewById<TextView>(R.id.date).text = topic.formatAuditTime
        ArticleViewModel.setTitle(itemView.context, topic.mallName, topic.title,
            itemView.findViewById(R.id.title))

        // The first callback stores the new count on `topic`, so a later rebind of this entity
        // shows it. The second returns the stored count, or 0 when it is null.
        ArticleViewModel.checkGood(
            itemView.findViewById(R.id.likeIcon),
            itemView.findViewById(R.id.likeNum),
            itemView.findViewById(R.id.likeLayout),
            itemView.findViewById(R.id.likeLottie),
            topic.topicId,
            { count ->
                topic.goodCount = count
            },
            { topic.goodCount ?: 0 }
        )
        // This runs after checkGood, so any selected state checkGood set on the icon while it ran
        // is cleared here.
        itemView.findViewById<ImageView>(R.id.likeIcon).isSelected = false
    }
}
