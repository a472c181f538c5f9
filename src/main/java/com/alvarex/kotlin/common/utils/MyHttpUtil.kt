/*
 * Declares the request states a list screen can pass around, and a Status holder that pairs one
 * state with a free-form map of extra values.
 */
package com.alvarex.kotlin.common.utils

import java.util.HashMap

class MyHttpUtil {

    companion object {

    }

    /**
     * Both fields are mutable and default to NONE and an empty map, so a fresh Status carries no
     * request outcome.
     */
    class Status(var status: HTTP_STATUS = HTTP_STATUS.NONE,
                 var map: HashMap<Any, Any> = hashMapOf())

    enum class HTTP_STATUS {
        NONE,  //默认状态
        RESPONSE_OK,  //请求成功
        RESPONSE_ERROR,  //请求失败
        RESPONSE_NO_MORE,  //请求到底了
        RESPONSE_CACHE_OK,  //从缓存加载成功
        RESPONSE_DATA_EMPTY,  //请求成功但是没有数据
        REQUEST_ASK_REFRESH,  //请求刷新
        REQUEST_ING_REFRESH,  //正在刷新
        REQUEST_ASK_LOAD_MORE,  //请求加载更多
        REQUEST_ING_LOAD_MORE,
        TAG1,
        TAG2,
        TAG3,
        TAG4,
        TAG5,
        TAG6,
        TAG7,
        TAG8,
        TAG9,
        TAG10
    }

}
