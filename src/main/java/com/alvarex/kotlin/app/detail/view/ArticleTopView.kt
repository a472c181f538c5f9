/*
 * A header bar for the article web page: either constructor inflates the same layout, and setData
 * then wires it to the hosting activity and the bottom view. The data type decides whether the bar
 * shows. For BAO_LIAO pages it follows the web view's scroll and crossfades two sets of back and
 * share icons plus a title background. share reads the article model held by the bottom view, so
 * setData must run first.
 */
package com.alvarex.kotlin.app.detail.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.alvarex.R
import com.alvarex.discount.ArticleShareHelper
import com.alvarex.kotlin.app.detail.CommonWebViewActivity
import com.alvarex.kotlin.app.detail.data.CommonWebData
import com.alvarex.kotlin.app.detail.data.TYPE
import com.alvarex.kotlin.common.view.JCZWebView

class ArticleTopView : ConstraintLayout {

    /**
     * Set by setData and read by share, which uses this view's live data to get the article model.
     */
    var articleBottomView: ArticleBottomView? = null
    var activity: CommonWebViewActivity? = null

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.kt_view_article_terminal_top, this)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        LayoutInflater.from(context).inflate(R.layout.kt_view_article_terminal_top, this)
    }

    fun setData(activity: CommonWebViewActivity, commonWebData: CommonWebData?, articleBottomView: ArticleBottomView) {
        this.articleBottomView = articleBottomView
        this.activity = activity
        // With null data, visibility stays unchanged and the back buttons get no click handler
        // here; the share buttons are still wired below.
        if (commonWebData != null) {
            when (commonWebData.type) {
                TYPE.NORMAL,
                TYPE.RANK_LIST -> visibility = View.GONE
                TYPE.BAO_LIAO -> {
                    visibility = View.VISIBLE
                    activity.findViewById<JCZWebView>(R.id.webView).setOnScrollChangeListener(object : View.OnScrollChangeListener {
                        override fun onScrollChange(v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                            // Scroll progress over 800 px: at scrollY 400, p is 0.5, so both icon
                            // sets sit at half alpha; by 800 the second set and the title
                            // background are fully opaque.
                            val p = scrollY / 800.0f
                            findViewById<ImageView>(R.id.iv_app_back_btn).alpha = 1 - p
                            findViewById<ImageView>(R.id.iv_app_back_btn2).alpha = p
                            findViewById<ImageView>(R.id.iv_app_share_btn).alpha = 1 - p
                            findViewById<ImageView>(R.id.iv_app_share_btn2).alpha = p
                            findViewById<View>(R.id.web_title_background).alpha = p
                        }
                    })
                }
                else -> {
                }
            }
            findViewById<ImageView>(R.id.iv_app_back_btn).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    activity.onBackPressed()
                }
            })
            findViewById<ImageView>(R.id.iv_app_back_btn2).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    activity.onBackPressed()
                }
            })

        }
        // Both share icons are wired on every call, whatever the data type, so either icon set can
        // share after the crossfade.
        findViewById<ImageView>(R.id.iv_app_share_btn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                share()
            }
        })
        findViewById<ImageView>(R.id.iv_app_share_btn2).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                share()
            }
        })
    }

    fun share() {
        // Returns silently when the bottom view, its live data or its current value is null.
        val data = articleBottomView?.articleModelLiveData?.value ?: return
        // Passes the web view's drawing cache along with the model to the share helper.
        ArticleShareHelper.show(activity!!, activity!!.findViewById<JCZWebView>(R.id.webView).drawingCache, data)
    }
}
