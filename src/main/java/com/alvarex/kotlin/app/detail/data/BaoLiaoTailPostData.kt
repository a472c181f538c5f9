package com.alvarex.kotlin.app.detail.data

import com.alvarex.common.utils.SensorsUtils

/**
 * Defaults: platform is android, refresh is 1; the other fields stay null unless set.
 */
data class BaoLiaoTailPostData(
    var deviceId: String? = null,
    var platform: String? = "android",
    var topicId: Int? = null,
    var Cookie: String? = null,
    var refresh: Int = 1,
) {
    init {
        // The device id always comes from SensorsUtils, whatever was passed in
        deviceId = SensorsUtils.getDeviceId()
    }
}
