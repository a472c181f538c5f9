/*
 * Row contract for BaseQuickAdapter: an item supplies its view type and binds its own holder.
 */
package com.pc.lib.base

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder

interface BaseQuickEntity : MultiItemEntity {
    fun convert(adapter: BaseQuickAdapter?, baseViewHolder: BaseViewHolder?)
}
