/*
 * Shows an article's bottom action bar: like count and button, a collect button with its count, a
 * comment entry and a "go to see" buy button, and reports content-view and buy-click events. The
 * host calls setData first, which ties the view to the activity-scoped ArticleViewModel, observes
 * the tail LiveData and requests tail data for BAO_LIAO content. The host then calls setMeta with
 * a JSON string. Each tail emission and each setMeta call rebuilds articleModel from the parsed
 * metadata plus the latest tail data. That model drives the buy button and the analytics fields.
 * onDestroy sends the closing view event.
 */
package com.alvarex.kotlin.app.detail.view

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import cn.com.fentara.android.browser.utils.AccountUtils
import cn.com.fentara.android.browser.utils.ToastUtils
import com.airbnb.lottie.LottieAnimationView
import com.google.gson.Gson
import com.alvarex.R
import com.alvarex.kdata.ArticleMetaData
import com.alvarex.kotlin.app.detail.ArticleViewModel
import com.alvarex.kotlin.app.detail.CommonWebViewActivity
import com.alvarex.kotlin.app.detail.data.BaoLiaoTailData
import com.alvarex.kotlin.app.detail.data.BaoLiaoTailPostData
import com.alvarex.kotlin.app.detail.data.CommonWebData
import com.alvarex.kotlin.app.detail.data.TYPE
import com.alvarex.kotlin.common.base.MyFragmentActivity
import com.alvarex.kotlin.common.data.BaseSensorData
import com.alvarex.kotlin.common.data.EVENT
import com.alvarex.kotlin.common.utils.DispatchUtil
import com.alvarex.login.LoginHelper
import com.alvarex.model.ArticleModel
import com.alvarex.setting.AccountLoginActivity

class ArticleBottomView : ConstraintLayout {
    /**
     * Host set by setData; setArticleModel needs it to reach the UI thread.
     */
    var activity: MyFragmentActivity? = null

    var articleMetaData: ArticleMetaData? = null
    var articleViewModel: ArticleViewModel? = null
    var articleModel: ArticleModel? = null
    /**
     * Receives each articleModel built by setArticleModel, so observers get the merged metadata
     * and tail model.
     */
    var articleModelLiveData: MutableLiveData<ArticleModel> = MutableLiveData()
    /**
     * Latest tail emission, merged into articleModel on every rebuild.
     */
    var baoLiaoTailData: BaoLiaoTailData? = null
    var commonWebData: CommonWebData? = null

    /**
     * Both constructors inflate the same layout into this view, so every findViewById below
     * resolves against it.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.kt_view_article_terminal_bottom, this)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        LayoutInflater.from(context).inflate(R.layout.kt_view_article_terminal_bottom, this)
    }

    fun setData(activity: MyFragmentActivity, commonWebData: CommonWebData?) {
        this.activity = activity
        // The ViewModel is scoped to the activity, so this view shares tail data with other users
        // of that activity's ArticleViewModel.
        articleViewModel = ViewModelProvider(activity).get(
            ArticleViewModel::class.java
        )
        this.commonWebData = commonWebData
        articleViewModel?.apply {

            // Each tail emission rebuilds the model first, so articleModel already includes this
            // tail when the buy-button checks below run.
            baoLiaoTailLiveData?.observe(activity, Observer { baoLiaoTailData ->
                this@ArticleBottomView.baoLiaoTailData = baoLiaoTailData
                setArticleModel()
                val data = baoLiaoTailData!!.data
                if (data != null) {
                    // Counts that are null or not positive show as blank: a goodCount of 0 gives
                    // "", and 5 gives "5".
                    findViewById<TextView>(R.id.tv_worth_num).text =
                        if (data.goodCount != null && data.goodCount!! > 0) {
                            data.goodCount.toString()
                        } else {
                            ""
                        }
                    findViewById<TextView>(R.id.iv_app_collect_btn).text =
                        if (data.topicCount != null && data.topicCount!! > 0) {
                            data.topicCount.toString()
                        } else {
                            ""
                        }
                    findViewById<TextView>(R.id.tv_comment_num).text =
                        if (data.commentCount != null && data.commentCount!! > 0) {
                            data.commentCount.toString()
                        } else {
                            ""
                        }
                    // A missing collect or thumbsUp flag shows as not selected.
                    findViewById<ImageView>(R.id.iv_collect).isSelected =
                        data.collect ?: false
                    findViewById<ImageView>(R.id.iv_support).isSelected =
                        data.thumbsUp ?: false
                    // The first lambda runs after a successful like and adds one to the count,
                    // treating null as 0 (null becomes 1). The second lambda reports the current
                    // count to checkGood.
                    ArticleViewModel.checkGood(
                        findViewById<ImageView>(R.id.iv_support),
                        findViewById<TextView>(R.id.tv_worth_num),
                        findViewById<ImageView>(R.id.iv_support),
                        findViewById<LottieAnimationView>(R.id.likeLottie),
                        commonWebData?.articleId,
                        {
                            //点赞成功
                            data.goodCount = (data.goodCount ?: 0) + 1
                            findViewById<TextView>(R.id.tv_worth_num).text =
                                data.goodCount.toString()
                        },
                        {
                            //点赞
                            data.goodCount ?: 0
                        },true
                    )
                    // The listener is set again on every emission, so the click always uses the
                    // latest data object.
                    findViewById<RelativeLayout>(R.id.rl_collect)
                        .setOnClickListener {
                            //收藏
                            if (AccountUtils.isLogin(context)) {
                                // Requests the opposite of the current collect flag. The
                                // callback's pair is read as success flag and message.
                                ArticleViewModel.topicCollect(
                                    commonWebData?.articleId,
                                    !(data.collect ?: false)
                                ) { baseStringOfReqResult ->
                                    (findViewById<RelativeLayout>(R.id.rl_collect).context as? Activity)?.let { hostActivity ->
                                        hostActivity.runOnUiThread {
                                            ToastUtils.show(
                                                hostActivity,
                                                baseStringOfReqResult!!.second,
                                                Toast.LENGTH_SHORT
                                            )
                                            // On success the icon is flipped, and data.collect is
                                            // then copied from the icon so the two stay in step.
                                            if (baseStringOfReqResult.first) {
                                                findViewById<ImageView>(R.id.iv_collect).isSelected =
                                                    !findViewById<ImageView>(
                                                        R.id.iv_collect
                                                    ).isSelected
                                                data.collect =
                                                    findViewById<ImageView>(R.id.iv_collect).isSelected
                                                // topicCount moves by one in the new direction: 3
                                                // becomes 4 after collecting, and 3 becomes 2 after
                                                // uncollecting. A null count stays null and shows
                                                // blank.
                                                data.topicCount =
                                                    data.topicCount?.let {
                                                        it + if (data.collect!!) {
                                                            1
                                                        } else {
                                                            -1
                                                        }
                                                    }

                                                findViewById<TextView>(R.id.iv_app_collect_btn).text =
                                                    data.topicCount?.takeIf { it > 0 }?.toString() ?: ""
                                            }
                                        }
                                    }
                                }
                            } else {
                                // Users who are not logged in go to login instead. After login,
                                // the loginSuccess observer below reloads the tail.
                                LoginHelper.login(context, Bundle(), 99)
                            }
                        }
                    findViewById<RelativeLayout>(R.id.rl_comment).setOnClickListener {
                        // Only a CommonWebViewActivity host opens the comment layout. On any other
                        // host, tapping does nothing.
                        if (activity is CommonWebViewActivity) {
                            activity.showCommentLayout()
                        }
                    }
                    findViewById<TextView>(R.id.tv_goto_see).setOnClickListener {
                        // Uses articleModel as it is at click time. If no metadata has been set
                        // yet, the click does nothing.
                        articleModel?.apply {
                            val baseSensorData = BaseSensorData(EVENT.JCZContentBuyClick)
                            baseSensorData.JCZ_content_id =topicId.toString()
                            baseSensorData.JCZ_content_type=   DispatchUtil.getContentType(topicType )
                             // Each show-source extra is copied only when it is non-null, so the
                             // event keeps its own values for missing fields.
                             commonWebData?.showSource?.let{

                                     baseSensorData.JCZ_show_source =
                                         it.first
                                 if (it.second.JCZ_content_category!=null){
                                     baseSensorData.JCZ_content_category =it.second.JCZ_content_category
                                 }
                                 if (it.second.JCZ_belong_product_platform!=null){
                                     baseSensorData.JCZ_belong_product_platform =it.second.JCZ_belong_product_platform
                                 }
                                 if (it.second.JCZ_belong_product_price!=null){
                                     baseSensorData.JCZ_belong_product_price =it.second.JCZ_belong_product_price

                                 }

                             }

                            baseSensorData.send()

                            // The first link is openLink, or bestBuyLink when openLink is empty.
                            // With an empty openLink, bestBuyLink is passed in both positions.
                            DispatchUtil.goto(
                                context,
                                topicId,
                                null,
                                if (TextUtils.isEmpty(openLink)) {
                                    bestBuyLink
                                } else {
                                    openLink
                                },
                                bestBuyLink,
                                null,null,null,null,null,null,null,null
                            )

                        }
                    }

                    articleModel?.apply {
                        // With neither link, the button is greyed and made unclickable.
                        if (TextUtils.isEmpty(bestBuyLink) && TextUtils.isEmpty(openLink)) {
                            findViewById<TextView>(R.id.tv_goto_see).isClickable =
                                false
                            findViewById<TextView>(R.id.tv_goto_see).setBackgroundResource(
                                R.drawable.shape_go_to_buy_gray
                            )
                        }
                    }
                } else {
                    // A tail with no data also disables and greys the buy button.
                    findViewById<TextView>(R.id.tv_goto_see).isClickable =
                        false
                    findViewById<TextView>(R.id.tv_goto_see).setBackgroundResource(
                        R.drawable.shape_go_to_buy_gray
                    )
                }
            })

        }
        commonWebData?.apply {
            // Only BAO_LIAO shows the bar and requests tail data. NORMAL and RANK_LIST hide it,
            // and other types leave the visibility unchanged.
            when (type) {
                TYPE.BAO_LIAO -> {
                    visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_goto_see).visibility = View.VISIBLE
                    //爆料
                    articleViewModel?.apply {
                        getBaoLiaoTail(
                            BaoLiaoTailPostData(
                                topicId = articleId
                            )
                        )
                    }
                }
                TYPE.NORMAL -> {
                    //普通文章
                    visibility = View.GONE
                }
                TYPE.RANK_LIST -> {
                    //topic 排行榜
                    visibility = View.GONE
                }
                else -> {}
            }

            // Registered for every type. Any non-null login result requests the tail again, so
            // like and collect state refresh for the new account.
            AccountLoginActivity.loginSuccess.observe(activity, Observer {
                it?.apply {

                    articleViewModel?.getBaoLiaoTail(
                        BaoLiaoTailPostData(
                            topicId = commonWebData.articleId
                        )
                    )


                }
            })
        }


    }


    fun setMeta(meta: String?) {
        // A null meta leaves all state unchanged.
        meta?.apply {

            // The JSON must map onto ArticleMetaData. The parsed value replaces any earlier
            // metadata.
            articleMetaData = Gson().fromJson(
                meta,
                ArticleMetaData::class.java
            )
            setArticleModel()
        }

    }

    /**
     * Does nothing until metadata exists. Each call, including each tail emission, sends a
     * view-start event.
     */
    fun setArticleModel( ) {

        articleMetaData?.apply {
            // Missing ids default to 0. If setMeta runs before setData, commonWebData is still
            // null and both ids are 0.
            articleModel = ArticleMetaData.wrapperArticleModel(
                commonWebData?.articleId ?: 0,
                commonWebData?.typeId ?: 0,
                this,baoLiaoTailData
            )

            viewStart(true)

            // Without a host activity, the LiveData and the buy button are not updated, but the
            // model and the start event are still produced.
            activity?.runOnUiThread {
                articleModelLiveData.value = articleModel
                articleModel!!.apply {
                    // A showSource of 0 greys and disables the buy button. Any other value makes
                    // it clickable again but leaves its background as it was.
                    if (showSource == 0) {
                        findViewById<TextView>(R.id.tv_goto_see).isClickable =
                            false
                        findViewById<TextView>(R.id.tv_goto_see).setBackgroundResource(
                            R.drawable.shape_go_to_buy_gray
                        )
                    } else {
                        findViewById<TextView>(R.id.tv_goto_see).isClickable =
                            true
                    }
                }
            }

        }
    }

    /**
     * start true sends the detail-view-start event, and false sends the detail-view event. Both
     * carry the same content fields.
     */
    fun viewStart(start: Boolean) {

        val event = if (start) {
            EVENT.JCZContentDetailViewStart

        } else {
            EVENT.JCZContentDetailView

        }
        val baseSensorData = BaseSensorData(event)


        // With no articleModel, the content id becomes the string "null", because toString is
        // called on a null value.
        baseSensorData.JCZ_content_id =
            articleModel?.topicId.toString()
        baseSensorData.JCZ_content_type =
            DispatchUtil.getContentType(articleModel?.topicType)

        // Copies the same show-source fields as the buy-click event, each only when it is
        // non-null.
        commonWebData?.let{

            it.showSource?.let {

                baseSensorData.JCZ_show_source =
                    it.first
                if (it.second.JCZ_content_category != null) {
                    baseSensorData.JCZ_content_category =
                        it.second.JCZ_content_category
                }
                if (it.second.JCZ_belong_product_platform != null) {
                    baseSensorData.JCZ_belong_product_platform =
                        it.second.JCZ_belong_product_platform
                }
                if (it.second.JCZ_belong_product_price != null) {
                    baseSensorData.JCZ_belong_product_price =
                        it.second.JCZ_belong_product_price

                }

            }

        }


        baseSensorData.send()

    }

    /**
     * The host must call this for the closing view event to be sent.
     */
    fun onDestroy() {
        viewStart(false)
    }
}
