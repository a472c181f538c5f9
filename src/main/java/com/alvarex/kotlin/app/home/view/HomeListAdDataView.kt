/*
 * Binds a topic's mainAD into a home-feed ad card. The image and the mdTitle text are filled only
 * when they are present. A tap first runs the ad's execClick and then opens its url through
 * DispatchUtil when one is set. If mainAD is null, nothing on the card is bound and no click
 * listener is attached.
 */
package com.alvarex.kotlin.app.home.view

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alvarex.R
import com.alvarex.kotlin.app.home.data.HomeListData
import com.alvarex.kotlin.common.utils.DispatchUtil
import com.alvarex.kotlin.common.utils.MyAdapterUtil
import com.alvarex.kotlin.common.utils.MyImageUtil
import com.pc.lib.base.BaseQuickAdapter
import com.pc.lib.base.BaseQuickEntity
import io.reactivex.rxjava3.disposables.Disposable

class HomeListAdDataView(var topic: HomeListData.Topic) : BaseQuickEntity {
    override val itemType = MyAdapterUtil.TYPE.HOME_CARD_AD.ordinal
    var likeDispose: Disposable? = null

    /***创建item方法   */
    override fun convert(adapter: BaseQuickAdapter?, baseViewHolder: BaseViewHolder?) {
        baseViewHolder?.let {
            it.itemView?.let { itemView ->
                topic.mainAD?.let { item ->
                    item?.img?.let { img ->
                        MyImageUtil.loadSmallDefault(itemView.findViewById<ImageView>(R.id.image), img)
                    }
                    item?.mdTitle?.let { mdTitle ->
                        itemView.findViewById<TextView>(R.id.title).text = mdTitle
                    }
                    itemView.setOnClickListener {
                        // execClick runs on every tap, even when url is null and no page is
                        // opened.
                        item.execClick()
                        item.url?.let { url ->
                            DispatchUtil.goto(itemView.context, url = url)
                        }
                    }
                }
            }
        }
    }
}
