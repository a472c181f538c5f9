/*
 * Holds nullable article metadata, with nested breadcrumb and tag records, and converts it into an
 * ArticleModel. The companion function copies selected fields, puts zero in place of a missing
 * source, date or like count, and takes the open and buy links from optional tail data.
 */
package com.alvarex.kdata

import com.alvarex.kotlin.app.detail.data.BaoLiaoTailData
import com.alvarex.model.ArticleModel

class ArticleMetaData(
    var artUrl: String? = null,
    var author: String? = null,
    var badCount: Int? = null,
    var breadCrumbsList: List<BreadCrumbs>? = null,
    var collect: Boolean? = null,
    var content: String? = null,
    var createName: String? = null,
    var createUserFace: String? = null,
    var date: Long? = null,
    var firstPic: String? = null,
    var formatAuditAt: String? = null,
    var goodCount: Int? = null,
    var imageList: List<String>? = null,
    var mallName: String? = null,
    var mallUrl: String? = null,
    var priceDesc: String? = null,
    var showSource: Int? = null,
    var tagList: List<Tag>? = null,
    var title: String? = null,
    var topicType: Int? = null,
    var url: String? = null,
    var wxTitle: String? = null,
) {
    data class BreadCrumbs(
        var typeId: Int? = null,
        var typeName: String? = null,
        var typeUrl: String? = null,
    )

    data class Tag(
        var appTagUrl: String? = null,
        var tagName: String? = null,
        var tagUrl: String? = null,
    )

    companion object {
        /**
         * The caller supplies topicId and topicType, so the metadata's own topicType is ignored;
         * for example, a null goodCount gives likeNum 0.
         */
        fun wrapperArticleModel(
            topicId: Int,
            topicType: Int,
            articleMetaData: ArticleMetaData,
            baoLiaoTailData: BaoLiaoTailData?
        ): ArticleModel {
            return ArticleModel().apply {
                this.topicId = topicId
                this.topicType = topicType
                showSource = articleMetaData.showSource ?: 0
                author = articleMetaData.author
                date = articleMetaData.date ?: 0L
                wxTitle = articleMetaData.wxTitle
                // badCount, content, images, tags and breadcrumbs are not carried into the model.
                likeNum = articleMetaData.goodCount ?: 0
                title = articleMetaData.title
                firstPic = articleMetaData.firstPic
                // If the tail data or its data is null, both links stay null.
                openLink = baoLiaoTailData?.data?.openLink
                bestBuyLink = baoLiaoTailData?.data?.buyUrl
                // The same url fills both articleUrl and topicUrl.
                articleUrl = articleMetaData.url
                topicUrl = articleMetaData.url
            }
        }
    }

}
