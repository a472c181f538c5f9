/*
 * Shows a web page with a top bar, a bottom bar and a right-hand comment drawer, choosing the URL
 * from a CommonWebData passed in the intent. onCreate reads that data, attaches the sensor
 * show-source pair, then wires the web view, status view and drawer before loading the page. The
 * web view client's page callbacks drive the status view through the shared loadError flag. The
 * drawer stays locked closed until the bottom view's article model LiveData emits; that builds the
 * comment fragment and unlocks the drawer.
 */
package com.alvarex.kotlin.app.detail

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout

import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import cn.com.fentara.android.common.config.Env
import cn.com.fentara.common.android.utils.WebViewJavaScriptSInterface

import com.alvarex.R
import com.alvarex.common.utils.PrivacyCollection
import com.alvarex.config.JuInterface
import com.alvarex.discount.CommentFragment
import com.alvarex.kotlin.app.detail.data.CommonWebData
import com.alvarex.kotlin.app.detail.data.TYPE
import com.alvarex.kotlin.app.detail.view.ArticleBottomView
import com.alvarex.kotlin.app.detail.view.ArticleTopView
import com.alvarex.kotlin.common.base.MyFragmentActivity
import com.alvarex.kotlin.common.data.BaseSensorData
import com.alvarex.kotlin.common.utils.DispatchUtil
import com.alvarex.kotlin.common.view.JCZStatusView
import com.alvarex.kotlin.common.view.JCZWebView
import com.alvarex.model.ArticleModel

class CommonWebViewActivity : MyFragmentActivity() {

    var showSource: Pair<String, BaseSensorData>? = null

    var commonWebData: CommonWebData? = null
    var articleViewModel: ArticleViewModel? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.kt_activity_webview)
        // The safe cast gives null when the extra is missing or of another type; initData then
        // loads no page, and the bars receive null.
        commonWebData = intent.getSerializableExtra("data") as? CommonWebData
        showSource = BaseSensorData.checkShowSource()
        // This must run before initData, because the top and bottom views get this same object
        // there and may read showSource from it.
        commonWebData?.showSource = showSource
        initView()
        initData()
    }

    private fun initView() {
        findViewById<JCZWebView>(R.id.webView).webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // Links that DispatchUtil.goto handles return true, so the web view does not also
                // load them; any other URL falls back to the default handling.
                if (DispatchUtil.goto(this@CommonWebViewActivity, url = url)) {
                    return true
                }
                return super.shouldOverrideUrlLoading(view, url)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                handleStart(url)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                handleFinished(url)
            }

            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                // The flag set here is checked when onPageFinished fires for the same load, so the
                // error view stays on screen.
                handleError()
            }
        }
        findViewById<JCZWebView>(R.id.webView).webChromeClient = object : WebChromeClient() {}
        findViewById<JCZWebView>(R.id.webView).jsCallBack = object :
            WebViewJavaScriptSInterface.JavaScriptsCallback {
            // The page's script pushes a meta string through this bridge, and the bottom bar
            // receives it unchanged.
            override fun changeMeta(meta: String?) {
                findViewById<ArticleBottomView>(R.id.article_bottom_layout).setMeta(meta)
            }

            override fun getAppData(callback: String?) {

            }

            override fun gotoPage(pageId: Int, needLogin: Boolean) {

            }

        }
        findViewById<JCZStatusView>(R.id.statusView).setBackgroundColor(Color.WHITE)
        findViewById<JCZStatusView>(R.id.statusView).refreshListener = object :
            View.OnClickListener {
            override fun onClick(view: View?) {
                // A reload fires onPageStarted again, which clears loadError and shows the loading
                // state, so a retry after an error starts fresh.
                findViewById<JCZWebView>(R.id.webView).reload()
            }

        }
        initDrawerView()
    }

    private fun initDrawerView() {
        var rightLayoutLp = findViewById<LinearLayout>(R.id.rightLayout).layoutParams
        // The right panel is sized to the full screen width, so when the drawer is open it covers
        // the whole page.
        rightLayoutLp.width = Env.screenWidth
        findViewById<LinearLayout>(R.id.rightLayout).layoutParams = rightLayoutLp
        // Kept locked until initFragment unlocks it, so the user cannot swipe open the drawer
        // before a comment fragment exists.
        findViewById<DrawerLayout>(R.id.root).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        findViewById<DrawerLayout>(R.id.root).setScrimColor(0x7D000000)
        findViewById<DrawerLayout>(R.id.root).addDrawerListener(object :
            DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {

            }

            override fun onDrawerOpened(drawerView: View) {
                // Every time the drawer opens, the current comment fragment fetches its data
                // again; before the first article model arrives there is no fragment, and opening
                // does nothing.
                if (commentFragment != null) {
                    commentFragment!!.getData(false)
                }
            }

            override fun onDrawerClosed(drawerView: View) {

            }

            override fun onDrawerStateChanged(newState: Int) {

            }

        })
    }

    private fun initData() {
        PrivacyCollection.collect(PrivacyCollection.TYPE.USER_USE_BROWSER)
        articleViewModel =
            ViewModelProvider(this).get(ArticleViewModel::class.java)

        findViewById<ArticleBottomView>(R.id.article_bottom_layout).setData(
            this,
            commonWebData
        )

        findViewById<ArticleTopView>(R.id.article_top_layout).setData(
            this,
            commonWebData,
            findViewById<ArticleBottomView>(R.id.article_bottom_layout)
        )
        if (commonWebData != null) {
            // Only these branches load anything; a type not listed here leaves the web view empty.
            when (commonWebData!!.type) {
                TYPE.NORMAL, TYPE.RANK_LIST -> {
                    if (commonWebData!!.url != null) {
                        findViewById<JCZWebView>(R.id.webView).loadUrl(commonWebData!!.url!!)
                    }
                }
                TYPE.BAO_LIAO -> {
                    var articleId = commonWebData!!.articleId?.toInt()
                    if (articleId != null) {
                        // Every ".html" in the template gets the id inserted before it, e.g. with
                        // id 42 a template ending in detail.html becomes detail42.html.
                        val detailUrl: String =
                            JuInterface.BAOLIAO_DETAIL.replace(".html", "$articleId" + ".html")
                        findViewById<JCZWebView>(R.id.webView).loadUrl(detailUrl)
                    }
                }
            }

        }
        // Each emission calls initFragment, so a new article model replaces the comment fragment.
        findViewById<ArticleBottomView>(R.id.article_bottom_layout).articleModelLiveData.observe(
            this,
            object : Observer<ArticleModel> {
                override fun onChanged(articleModel: ArticleModel) {
                    initFragment(articleModel)
                }
            })
    }

    var commentFragment: CommentFragment? = null
    /**
     * Unlocks the drawer, then replaces whatever sits in fra_right with a new CommentFragment
     * carrying the model; the field is updated so the drawer listener refreshes the newest
     * fragment.
     */
    fun initFragment(articleModel: ArticleModel) {
        findViewById<DrawerLayout>(R.id.root).setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        val bundle = Bundle()
        bundle.putSerializable("articleModel", articleModel)
        var ft = supportFragmentManager.beginTransaction()
        commentFragment = CommentFragment.newInstance(bundle)
        ft.replace(R.id.fra_right, commentFragment!!, "commentFragment")
        ft.commit()
    }

    fun showCommentLayout() {
        findViewById<DrawerLayout>(R.id.root).openDrawer(Gravity.RIGHT)
    }

    /**
     * Shared by the three page callbacks below; it is only ever reset when a new page load starts.
     */
    var loadError = false

    private fun handleStart(url: String?) {
        loadError = false
        findViewById<JCZStatusView>(R.id.statusView).handle(JCZStatusView.Status.LOADING)
    }

    private fun handleFinished(url: String?) {
        // onPageFinished fires even after onReceivedError, so without this check the error view
        // would be hidden.
        if (!loadError) {
            findViewById<JCZStatusView>(R.id.statusView).handle(JCZStatusView.Status.NONE)
        }
    }

    private fun handleError() {
        loadError = true
        findViewById<JCZStatusView>(R.id.statusView).handle(JCZStatusView.Status.ERROR)
    }

    override fun onBackPressed() {
        // Back first closes an open comment drawer, and only leaves the activity when the drawer
        // is already closed.
        if (findViewById<DrawerLayout>(R.id.root).isDrawerOpen(Gravity.RIGHT)) {
            findViewById<DrawerLayout>(R.id.root).closeDrawer(Gravity.RIGHT)
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passes teardown on to the bottom bar once the activity itself has been destroyed.
        findViewById<ArticleBottomView>(R.id.article_bottom_layout).onDestroy()
    }
}
