/*
 * Binds an article topic to a home-feed card: cover, author face and name, category tag, section
 * flag, title and like state. A tap builds a BaseSensorData content-click event and picks its
 * show-source label from the home filter's current state. It then sends the event and opens the
 * topic through DispatchUtil. The like count is kept in topic.goodCount, which
 * ArticleViewModel.checkGood reads and writes through the two lambdas passed to it.
 */
package com.alvarex.kotlin.app.home.view

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alvarex.R
import com.alvarex.kotlin.app.detail.ArticleViewModel
import com.alvarex.kotlin.app.home.HomeFragment
import com.alvarex.kotlin.app.home.data.HomeListData
import com.alvarex.kotlin.app.main.MainActivity
import com.alvarex.kotlin.app.main.view.MainBottomIndicator
import com.alvarex.kotlin.common.data.BaseSensorData
import com.alvarex.kotlin.common.data.EVENT
import com.alvarex.kotlin.common.utils.DispatchUtil
import com.alvarex.kotlin.common.utils.MyAdapterUtil
import com.alvarex.kotlin.common.utils.MyImageUtil
import com.pc.lib.base.BaseQuickAdapter
import com.pc.lib.base.BaseQuickEntity
import io.reactivex.rxjava3.disposables.Disposable

class HomeListArticleDataView(var topic: HomeListData.Topic) : BaseQuickEntity {
    override val itemType = MyAdapterUtil.TYPE.HOME_CARD_ARTICLE.ordinal
    var likeDispose: Disposable? = null

    /***创建item方法   */
    override fun convert(adapter: BaseQuickAdapter?, baseViewHolder: BaseViewHolder?) {
        baseViewHolder?.let {
            it.itemView?.let { itemView ->
                //封面
                MyImageUtil.loadSmallDefault(itemView.findViewById<ImageView>(R.id.image), topic.cover)

                //头像
                MyImageUtil.loadCircleDefaultHead(itemView.findViewById(R.id.headerIv), topic.userFace)

                //name
                itemView.findViewById<TextView>(R.id.headerName).text =
                    if (topic.createName.isNullOrEmpty()) "" else topic.createName

                //like
                likeDispose?.apply {
                    // Any subscription held in likeDispose is disposed, if still active, before
                    // the card is bound again.
                    if (!isDisposed) dispose()
                }

                //tag2
                itemView.findViewById<TextView>(R.id.tag2).visibility = if (topic.firstTypeName.isNullOrEmpty()) View.GONE else View.VISIBLE
                // The tag and the section flag are hidden when their text is null or empty. Their
                // text is also blanked then, so a reused view shows no earlier value.
                itemView.findViewById<TextView>(R.id.tag2).text = if (topic.firstTypeName.isNullOrEmpty()) "" else topic.firstTypeName

                //flag
                itemView.findViewById<RelativeLayout>(R.id.letTopFlag).visibility = if (topic.sectionName.isNullOrEmpty()) View.GONE else View.VISIBLE
                itemView.findViewById<TextView>(R.id.letTopFlagTv).text = if (topic.sectionName.isNullOrEmpty()) "" else topic.sectionName

                //标题
                ArticleViewModel.setTitle(itemView.context, topic.mallName, topic.title, itemView.findViewById<TextView>(R.id.title))

                //点击跳转
                itemView.setOnClickListener {
                    //埋点
                    val data = BaseSensorData(EVENT.JCZContentClick)
                    data.JCZ_content_id = topic.topicId.toString()
                    data.JCZ_content_type = topic.sectionName
                    data.JCZ_content_category = topic.firstTypeName
                    data.JCZ_belong_product_platform = topic.mallName
                    data.JCZ_belong_product_price = topic.priceDesc
                    // This is the feed label by default. It is replaced by the filter label below
                    // only when the home filter holds a non-default type.
                    data.JCZ_show_source = "Feed流"
                    val context = itemView.context as? MainActivity

                    this@HomeListArticleDataView.let {
                        // The first value of the bottom indicator's selected pair is used as the
                        // pager index. The label keeps its default if the context is not a
                        // MainActivity, the fragment at that index is not a HomeFragment, or there
                        // is no filter post data.
                        MainBottomIndicator.selectIndexLiveData.value?.first?.let { position ->
                            val homeFragment = context?.fragmentPagerAdapter?.fragments?.get(position) as? HomeFragment
                            homeFragment?.let {
                                val listData = it.homeFilterView?.homeListPostData

                                listData?.let { item ->
                                    val type = item.type?.let { item.defaultType == item.type } ?: false
                                    if (!type) data.JCZ_show_source = "筛选"
                                }
                            }
                        }
                    }
                    // The event is sent before DispatchUtil.goto is called, so every tap reports
                    // it regardless of where navigation leads.
                    data.send()
                    DispatchUtil.goto(itemView.context, topic.topicId, topic.section)
                }

                //点赞
                ArticleViewModel.checkGood(itemView.findViewById<ImageView>(R.id.likeIcon), itemView.findViewById<TextView>(R.id.likeNum), itemView.findViewById<View>(R.id.likeLayout), itemView.findViewById<LottieAnimationView>(R.id.likeLottie), topic.topicId, { item ->
                    topic.goodCount = item
                }, { topic.goodCount ?: 0 })

                // This runs after checkGood returns, so any selected state checkGood set on the
                // icon synchronously is cleared here.
                itemView.findViewById<ImageView>(R.id.likeIcon).isSelected = false
            }
        }
    }

}
