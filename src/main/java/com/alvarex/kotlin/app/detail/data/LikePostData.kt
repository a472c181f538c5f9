/*
 * Holds a device id, operate value and topic id, all nullable.
 */
package com.alvarex.kotlin.app.detail.data

data class LikePostData(
    var deviceId: String? = null,
    var operate: Int? = null,
    var topicId: Int? = null
)
