/*
 * Binds one topic into a good-price list row through the BaseQuickEntity contract. itemType
 * selects the row kind and convert fills its views, turning null or empty text into empty strings
 * and null counts into "0". Tags are copied into SearchResult.TopicTagList entries and shown in a
 * one-line flow layout. A click sends a content-click analytics event and then dispatches to the
 * topic. The event's source label changes when the current GoodsPriceFragment's filter type
 * differs from its default.
 */
package com.alvarex.kotlin.app.good.view

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alvarex.R
import com.alvarex.common.widget.flowlayout.TagFlowLayout
import com.alvarex.kotlin.app.good.GoodsPriceFragment
import com.alvarex.kotlin.app.home.data.HomeListData
import com.alvarex.kotlin.app.main.MainActivity
import com.alvarex.kotlin.app.main.view.MainBottomIndicator
import com.alvarex.kotlin.common.data.BaseSensorData
import com.alvarex.kotlin.common.data.EVENT
import com.alvarex.kotlin.common.utils.DispatchUtil
import com.alvarex.kotlin.common.utils.MyAdapterUtil
import com.alvarex.kotlin.common.utils.MyImageUtil
import com.alvarex.model.SearchResult
import com.alvarex.search.SearchAdapter
import com.pc.lib.base.BaseQuickAdapter
import com.pc.lib.base.BaseQuickEntity

class GoodPriceListItemView(var topic: HomeListData.Topic) : BaseQuickEntity {

    override val itemType: Int get() {
        // Uses the enum ordinal, so reordering MyAdapterUtil.TYPE changes this row's type value.
        return MyAdapterUtil.TYPE.GOOD_PRICE_LIST_ITEM.ordinal
    }

    override fun convert(baseQuickAdapter: BaseQuickAdapter?, baseViewHolder: BaseViewHolder?) {
        if (baseViewHolder == null) {
            return
        }
        val itemView = baseViewHolder.itemView ?: return
        MyImageUtil.loadSmallDefault(itemView.findViewById<ImageView>(R.id.iv_cover), topic.cover)
        itemView.findViewById<TextView>(R.id.tv_title).text =
            if (topic.title.isNullOrEmpty()) "" else topic.title
        itemView.findViewById<TextView>(R.id.tv_price).text =
            if (topic.priceDesc.isNullOrEmpty()) "" else topic.priceDesc

        itemView.findViewById<TagFlowLayout>(R.id.tag_layout).setMaxLine(1)
        if (topic.tags.isNullOrEmpty()) {
            // INVISIBLE rather than GONE keeps the tag row's space in the layout.
            itemView.findViewById<TagFlowLayout>(R.id.tag_layout).visibility = View.INVISIBLE
        } else {
            itemView.findViewById<TagFlowLayout>(R.id.tag_layout).visibility = View.VISIBLE
            val tagList = ArrayList<SearchResult.TopicTagList>()
            topic.tags?.forEach {
                // A null tag id becomes "0" and a null name becomes empty, so every tag still
                // yields an entry.
                val id = if (it.tagId == null) "0" else it.tagId.toString()
                val name = if (it.tagName == null) "" else it.tagName.toString()
                tagList.add(SearchResult.TopicTagList(id, name))
            }
            itemView.findViewById<TagFlowLayout>(R.id.tag_layout).adapter =
                SearchAdapter.TopTagAdapter(itemView.context, tagList)
        }

        val mallName = if (topic.mallName.isNullOrEmpty()) "" else topic.mallName
        val auditTime = if (topic.formatAuditTime.isNullOrEmpty()) "" else topic.formatAuditTime

        // The separator appears only when there is a mall name: "A" and "T" give "A | T", an empty
        // mall gives "T", and an empty time gives "A | ".
        itemView.findViewById<TextView>(R.id.tv_mall_name_date).text =
            "$mallName${if (!TextUtils.isEmpty(mallName)) " | " else ""}$auditTime"

        itemView.findViewById<TextView>(R.id.tv_support_num).text =
            if (topic.goodCount == null) "0" else topic.goodCount.toString()
        itemView.findViewById<TextView>(R.id.tv_collect_num).text =
            if (topic.collectCount == null) "0" else topic.collectCount.toString()
        itemView.findViewById<TextView>(R.id.tv_comment_num).text =
            if (topic.commentCount == null) "0" else topic.commentCount.toString()

        itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val data = BaseSensorData(EVENT.JCZContentClick)
                data.JCZ_content_id = topic.topicId.toString()
                data.JCZ_content_type = topic.sectionName
                data.JCZ_content_category = topic.firstTypeName
                data.JCZ_belong_product_platform = topic.mallName
                data.JCZ_belong_product_price = topic.priceDesc
                // Default source label, replaced below only when a non-default filter is active.
                data.JCZ_show_source = "Feed流"
                // Report the filter as the source when the current page's filter type is not the default one
                (itemView.context as? MainActivity)?.let {
                    (MainBottomIndicator.selectIndexLiveData.value?.first)?.let { index ->
                        it.fragmentPagerAdapter?.fragments?.get(index)?.let { fragment ->
                            if (fragment is GoodsPriceFragment) {
                                // Reached only if the context is MainActivity, the bottom
                                // indicator has a selected index and the fragment at that index is
                                // GoodsPriceFragment; any null along the way keeps the default
                                // label.
                                fragment.homeFilterView?.homeListPostData?.let { homeListPostData ->
                                    if (homeListPostData.type != homeListPostData.defaultType) {
                                        data.JCZ_show_source = "筛选"
                                    }
                                }
                            }
                        }
                    }
                }
                // The event is sent before navigation, so it goes out even if the dispatch leaves
                // this screen.
                data.send()
                // Navigates using the topic id together with its section.
                DispatchUtil.goto(itemView.context, topic.topicId, topic.section)
            }
        })
    }
}
