package com.alvarex.login

/**
 * 用户使用协议弹窗观察者
 */
interface ProtocolBottomSheetListener {

    /**
     * 用户使用协议弹窗关闭事件
     * @param result 是否同意
     */
    fun handleProtocolSheetResult(result: Boolean)
}
