/*
 * Binds a single sub-category cell in a group's grid, showing the child's name and icon. Tapping
 * it opens that child's category by typeId and name as a fragment. The parent group is stored
 * alongside the child, but binding reads only the child.
 */
package com.alvarex.kotlin.app.search.view

import android.text.TextUtils
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alvarex.R
import com.alvarex.kotlin.app.search.data.CategoryListData
import com.alvarex.kotlin.common.utils.DispatchUtil
import com.alvarex.kotlin.common.utils.MyAdapterUtil
import com.alvarex.kotlin.common.utils.MyImageUtil
import com.pc.lib.base.BaseQuickAdapter
import com.pc.lib.base.BaseQuickEntity

class ClassifiedRightGroupSubItemView(var children: CategoryListData.Children, var childrenx: CategoryListData.ChildrenX) : BaseQuickEntity{

    var selected = false
    var subAdapter: BaseQuickAdapter? = null

    override fun convert(adapter: BaseQuickAdapter?, viewHolder: BaseViewHolder?) {
        viewHolder?.itemView?.apply {

            val data = childrenx

            findViewById<TextView>(R.id.title).text = data.name

            setOnClickListener {
                DispatchUtil.goto(context, childType = data.typeId.toString(), name = data.name, isFragment = true)
            }

            // Loads iconImg2 unless it is null or empty, and falls back to iconImg3 in that case.
            MyImageUtil.loadSmallDefault(findViewById(R.id.image), if(TextUtils.isEmpty(data.iconImg2)) data.iconImg3 else data.iconImg2)
        }
    }

    override val itemType: Int get() {
        return MyAdapterUtil.TYPE.CLASSIFIED_FILTER_RIGHT_SUB_ITEM.ordinal
    }


}
