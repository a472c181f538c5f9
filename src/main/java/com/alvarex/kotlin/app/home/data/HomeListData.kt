/*
 * Models a paged home-list response: a wrapper with code, message and response time around a Data
 * payload of adverts and topics plus paging counts. Every field is a nullable var with a default,
 * so any of these classes can be built with no arguments and filled in later. Topics hold their
 * own tag lists, and both adverts and topics may hold a MainAD.
 */
package com.alvarex.kotlin.app.home.data

import com.alvarex.common.ad.MainAD

/**
 * Because this is open and not a data class, it can be subclassed but gets no generated equals,
 * hashCode or copy.
 */
open class HomeListData(var code: Int? = 0, var data: Data? = Data(), var message: String? = "", var resTime: String? = "") {
    /**
     * Both lists start empty and the counts start at 0, so a default-built page has no items.
     */
    data class Data(
        var advertList: ArrayList<Advert>? = arrayListOf(),
        var pageNo: Int? = 0,
        var pageSize: Int? = 0,
        var topicList: ArrayList<Topic>? = arrayListOf(),
        var total: Int? = 0
    )

    /**
     * Only mainAD defaults to null here; every other field starts as 0 or an empty string.
     */
    data class Advert(
        var id: Int? = 0,
        var imageUrl: String? = "",
        var positionIndex: Int? = 0,
        var seq: Int? = 0,
        var title: String? = "",
        var type: Int? = 0,
        var url: String? = "",
        var mainAD: MainAD? = null
    )

    /**
     * As in Advert, only mainAD defaults to null; tags starts as an empty list.
     */
    data class Topic(
        var auditAt: Long? = 0,
        var collectCount: Int? = 0,
        var commentCount: Int? = 0,
        var cover: String? = "",
        var createName: String? = "",
        var firstTypeName: String? = "",
        var formatAuditTime: String? = "",
        var goodCount: Int? = 0,
        var intro: String? = "",
        var mallId: Int? = 0,
        var mallName: String? = "",
        var originalSource: String? = "",
        var price: String? = "",
        var priceDesc: String? = "",
        var recommendIndex: Int? = 0,
        var secondTypeId: Int? = 0,
        var section: Int? = 0,
        var sectionName: String? = "",
        var seq: Int? = 0,
        var tagIds: String? = "",
        var title: String? = "",
        var topicId: Int? = 0,
        var url: String? = "",
        var userFace: String? = "",
        var tags: ArrayList<Tags>? = arrayListOf(),
        var mainAD: MainAD? = null
    )

    /**
     * Unlike the other classes, every field here defaults to null, so even a default-built tag
     * needs null checks.
     */
    data class Tags(
        var isRed: Int? = null,
        var tagId: Int? = null,
        var tagName: String? = null
    )
}
