/*
 * Multi-type list adapter where each item binds itself: convert hands the adapter and holder to
 * the BaseQuickEntity, which can read values stored with putParam.
 */
package com.pc.lib.base

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class BaseQuickAdapter constructor(vararg types: Enum<*>) :
    BaseMultiItemQuickAdapter<BaseQuickEntity, BaseViewHolder>(null) {
    private val params: HashMap<String, Any> = HashMap()

    companion object {
        var viewType = HashMap<Int, Int>()
    }

    init {
        types.forEach {
            // viewType must already map each enum ordinal to a layout; a missing entry throws a
            // NullPointerException here.
            addItemType(it.ordinal, viewType[it.ordinal]!!)
        }
    }

    fun putParam(key: String, value: Any) {
        params[key] = value
    }

    fun <T> getParam(key: String?, cls: Class<T>): T? {
        val value = params[key] ?: return null
        return cls.cast(value)
    }

    fun getParam(key: String?): Any? {
        return params[key]
    }

    override fun convert(holder: BaseViewHolder, item: BaseQuickEntity) {
        item.convert(this, holder)
    }
}
