/*
 * Binds one entry of the right-hand category list. Whichever of the native mall, foreign mall or
 * tag is set supplies the title text, the small image and a click that dispatches its id and name.
 * Malls dispatch with type 2 and tags with type 3. The three blocks run in order, so if more than
 * one is set, the last non-null one ends up owning the title, image and click listener.
 */
package com.alvarex.kotlin.app.search.view

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alvarex.R
import com.alvarex.kotlin.app.search.data.CategoryListData
import com.alvarex.kotlin.common.utils.DispatchUtil
import com.alvarex.kotlin.common.utils.MyAdapterUtil
import com.alvarex.kotlin.common.utils.MyImageUtil
import com.pc.lib.base.BaseQuickAdapter
import com.pc.lib.base.BaseQuickEntity

class ClassifiedRightTagItemView(
    var selected: Boolean = false,
    var nativeMall: CategoryListData.NativeMall? = null,
    var foreignMall: CategoryListData.ForeignMall? = null,
    var tagData: CategoryListData.Tag? = null
) : BaseQuickEntity {

    override fun convert(adapter: BaseQuickAdapter?, baseViewHolder: BaseViewHolder?) {
        // Nothing is bound when the holder or its item view is null, so the row keeps whatever a
        // previous bind left in it.
        baseViewHolder?.itemView?.let { view ->
            nativeMall?.let {
                view.findViewById<TextView>(R.id.title).text = it.name
                MyImageUtil.loadSmallDefault(view.findViewById<ImageView>(R.id.image), it.imageUrl)
                view.setOnClickListener { _ ->
                    // Mall entries dispatch with type 2
                    DispatchUtil.goto(view.context, id = nativeMall!!.mallId.toString(), name = nativeMall!!.name, type = 2)
                }
            }
            // This runs after the native block, so a set foreign mall overwrites the native mall's
            // title, image and listener.
            foreignMall?.let {
                view.findViewById<TextView>(R.id.title).text = it.name
                MyImageUtil.loadSmallDefault(view.findViewById<ImageView>(R.id.image), it.imageUrl)
                view.setOnClickListener { _ ->
                    DispatchUtil.goto(view.context, id = foreignMall!!.mallId.toString(), name = foreignMall!!.name, type = 2)
                }
            }
            // This is checked last, so a tag overrides either mall when both are present.
            tagData?.let {
                view.findViewById<TextView>(R.id.title).text = it.name
                MyImageUtil.loadSmallDefault(view.findViewById<ImageView>(R.id.image), it.imageUrl)
                view.setOnClickListener { _ ->
                    // Tag entries dispatch with type 3
                    DispatchUtil.goto(view.context, id = tagData!!.tagId.toString(), name = tagData!!.name, type = 3)
                }
            }
        }
    }

    /**
     * The entry's view type is the enum's ordinal, so reordering that enum changes the value this
     * entity reports.
     */
    override val itemType: Int get() {
        return MyAdapterUtil.TYPE.CLASSIFIED_FILTER_RIGHT_TAG_ITEM.ordinal
    }
}
