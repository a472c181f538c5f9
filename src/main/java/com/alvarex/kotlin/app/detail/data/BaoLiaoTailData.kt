/*
 * Models a reply wrapper with status, msg and an optional Data of counts, links and flags, all
 * nullable and defaulting to null.
 */
package com.alvarex.kotlin.app.detail.data

class BaoLiaoTailData(
    var data: Data? = null,
    var msg: String? = null,
    var status: Int? = null
) {
    data class Data(
        var badCount: Int? = null,
        var buyUrl: String? = null,
        var collect: Boolean? = null,
        var commentCount: Int? = null,
        var commentId: Int? = null,
        var goodCount: Int? = null,
        var openLink: String? = null,
        var thumbsUp: Boolean? = null,
        var topicCount: Int? = null
    )
}
