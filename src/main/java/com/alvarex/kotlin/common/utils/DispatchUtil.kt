/*
 * Turns a click target into a screen launch. goto takes either a custom-scheme or web URL (url, or
 * protocol when url is null) or a set of listing and sunplaza fields, and starts the matching
 * activity, web view, outside app or mini-program. URL prefixes and substrings are tested in a
 * fixed order inside goto, and the first match wins; an unmatched URL goes to
 * URIUtils.dispatchByUrl. With no usable URL, the non-null fields are tried in priority order:
 * searchClassifyList opens ClassifyListDetailActivity, and gotoBySunplazaType handles the numbered
 * sunplaza types. The Boolean result tells the caller whether the target was consumed, and no
 * state is kept between calls.
 */
package com.alvarex.kotlin.common.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.webkit.WebView
import android.widget.Toast

import cn.com.fentara.ali.AliHelper
import cn.com.fentara.android.browser.utils.AccountUtils
import cn.com.fentara.android.browser.utils.CountUtils
import cn.com.fentara.android.browser.utils.IntentUtils
import cn.com.fentara.android.browser.utils.StringUtils
import cn.com.fentara.android.browser.utils.ToastUtils
import cn.com.fentara.android.browser.utils.URIUtils
import cn.com.fentara.android.common.config.Env

import com.alvarex.classification.ClassifyListDetailActivity
import com.alvarex.common.activity.BaseWebView
import com.alvarex.config.JuInterface
import com.alvarex.coupon.GiftListActivity
import com.alvarex.discount.ArticleActivity
import com.alvarex.discount.ArticleCouponHelper
import com.alvarex.discount.BigPhotoActivity
import com.alvarex.discount.DiscountUtil
import com.alvarex.ecommerce.EcommerceActiviesListActivity
import com.alvarex.haitao.HaitaoActivity
import com.alvarex.kotlin.app.detail.CommonWebViewActivity
import com.alvarex.kotlin.app.detail.data.CommonWebData
import com.alvarex.kotlin.app.detail.data.TYPE
import com.alvarex.kotlin.app.search.ClassifiedActivity
import com.alvarex.login.LoginHelper
import com.alvarex.main.MainActivity
import com.alvarex.others.OthersHomeActivity
import com.alvarex.register.PhoneRegisterActivity
import com.alvarex.search.SearchResultActivity
import com.alvarex.topic.TopicListActivity
import com.kepler.jd.Listener.OpenAppAction
import com.kepler.jd.login.KeplerApiManager
import com.kepler.jd.sdk.bean.KeplerAttachParameter
import com.pc.lib.utils.StringUtil
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import java.io.UnsupportedEncodingException
import java.net.URLDecoder

import org.json.JSONException
import org.json.JSONObject

/**
 * 跳转工具类
 */
class DispatchUtil {

    /**
     * Holds only constants and stateless functions, so goto can be called from any class without
     * an instance.
     */
    companion object {

        const val dayTwoSectionType = 2055
        const val dayTwoMallId = 42

        /**
         * 一律跳排行榜
         */
        private const val BOTTOM_LABEL = "pcaction://search-result"

        /**
         * 获取二级标签
         */
        fun getContentType(sectionType: Int?): String {
            // Maps a section code to its label, so 3 gives "晒物" while 9 or null gives an empty
            // string.
            return when (sectionType) {
                0 -> "优惠"
                1 -> "海淘"
                2 -> "发现"
                3 -> "晒物"
                4 -> "经验"
                else -> ""
            }
        }

        /**
         * 跳转审核
         */
        private const val ADD_COLLECT = "pcaction://collect/"

        /*
        * 取消 审核
        * */
        private const val UN_COLLECT = "pcaction://uncollect/"

        /**
         * 优惠券
         */
        private const val COUPON_INFO = "pcaction://show-topic-coupons"

        /**
         * 热爱购
         */
        private const val YOUR_LOVE = "pconlinebestbuy://best-buy-article"

        /**
         * 大图查看
         */
        private const val BIG_PHOTO = "pcaction://big-photo"

        /**
         * 个人中心
         */
        private const val USER_HOME = "pcaction://user-home"


        /**
         * 跳转分类列表
         */
        private fun searchClassifyList(
            context: Context,
            id: String? = null,
            title: String? = null,
            searchType: Int? = null
        ): Boolean {
            // Always reports the jump as handled; a null id, title or searchType is still passed
            // to putExtra, so the target activity has to cope with missing values.
            val intent = Intent(
                context,
                ClassifyListDetailActivity::class.java
            )
            intent.putExtra("searchType", searchType)
            intent.putExtra("id", id)
            intent.putExtra("title", title)
            context.startActivity(intent)
            return true
        }



        /**
         * 关于我们／品牌城 类型处理
         */
        private fun gotoBySunplazaType(
            context: Context,
            name: String?,
            myValue: String?,
            sunplazaType: Int?
        ): Boolean {

            // Filled only by the comma-split in types 3 and 4.
            var result: Array<String>? = null
            // A type that no branch lists, including null, runs nothing here.
            when (sunplazaType) {
                // Types 1 and 2 both open ClassifyListDetailActivity but in different modes: 1
                // searches by the keyword in myValue (searchType 3), while 2 loads the category
                // whose id is myValue under the given name (searchType 1).
                1//根据关键词搜索
                -> {
                    val bundle = Bundle()
                    bundle.putString("title", myValue)
                    bundle.putInt("searchType", 3)
                    IntentUtils.startActivity(context, ClassifyListDetailActivity::class.java, bundle)
                }
                2//分类
                -> {
                    val bundle = Bundle()
                    bundle.putString("id", myValue)
                    bundle.putInt("searchType", 1)
                    bundle.putString("title", name)
                    IntentUtils.startActivity(context, ClassifyListDetailActivity::class.java, bundle)
                }
                3//品牌城
                -> {
                    val bundle = Bundle()
                    // Type 3 expects myValue as at least three comma-separated fields, with field
                    // 0 as the title and field 2 as the id; field 1 is not read. For "Acme,x,55"
                    // the list opens with title Acme, id 55 and searchType 2, and a null myValue
                    // opens it with only searchType set.
                    if (myValue != null) result = myValue.split(",").toTypedArray()
                    bundle.putInt("searchType", 2)
                    if (result != null) {
                        bundle.putString("title", result[0]) //品牌城名称
                        bundle.putString("id", result[2]) //品牌城ID
                    }
                    IntentUtils.startActivity(context, ClassifyListDetailActivity::class.java, bundle)
                }
                4 -> {
                    val bundle = Bundle()
                    //id eva对应的id
                    //type eva 对应的type
                    //首页top
                    //ArticleActivity
                    bundle.putString("belongModule", "首页十个ICON") //所属模块
                    bundle.putString("showSource", "首页") //所属栏目
                    // myValue is either "id,type" or a lone id, and each part must parse as an
                    // integer; "123,5" gives id 123 and type 5, while "123" gives id 123 with no
                    // type extra.
                    if (myValue != null) {
                        if (myValue.contains(",")) {
                            result = myValue.split(",").toTypedArray()
                            bundle.putInt("id", result[0].toInt())
                            bundle.putInt("type", result[1].toInt())
                        } else {
                            bundle.putInt("id", myValue.toInt())
                        }
                    }
                    IntentUtils.startActivity(context, ArticleActivity::class.java, bundle)
                }
                7 -> {
                    // Type 7 treats myValue as a URL and hands it to DiscountUtil.jumpHandleByUrl
                    // with no web view.
                    DiscountUtil.jumpHandleByUrl(context, null, myValue)
                }
                8 -> {
                    // Type 8 is a tag search: JUMP_FLAG 2 and searchType 4 go with name as the
                    // page title and myValue as the keyword.
                    val bundle = Bundle()
                    bundle.putInt("JUMP_FLAG", 2)
                    bundle.putString("title", name)
                    bundle.putString("keyword", myValue)
                    bundle.putInt("searchType", 4)
                    //标签搜索
                    IntentUtils.startActivity(context, SearchResultActivity::class.java, bundle)
                }
                10 -> IntentUtils.startActivity(
                    context,
                    HaitaoActivity::class.java, null
                ) // 跳海淘首页
                11 -> {
                    // Types 11 to 14 each bump a counter through CountUtils.incCounterAsyn around
                    // opening a fixed page, passing an empty string as the second argument.
                    CountUtils.incCounterAsyn(867, "")
                    IntentUtils.startActivity(
                        context,
                        TopicListActivity::class.java, null
                    ) // 跳专题列表
                }
                12 -> {
                    CountUtils.incCounterAsyn(868, "")
                    IntentUtils.startActivity(
                        context,
                        EcommerceActiviesListActivity::class.java, null
                    ) // 跳电商活动商品列表
                }
                13 -> {
                    CountUtils.incCounterAsyn(869, "")
                    IntentUtils.startActivity(
                        context,
                        GiftListActivity::class.java, null
                    ) // 跳转礼物列表
                }
                14 -> {
                    val bundle = Bundle()
                    // A fixed keyword search whose title and keyword are the same literal, with
                    // searchType 3 as in type 1.
                    bundle.putString("title", "白菜价")
                    bundle.putString("keyword", "白菜价")
                    bundle.putInt("searchType", 3)
                    IntentUtils.startActivity(context, SearchResultActivity::class.java, bundle) // 跳转白菜价
                    CountUtils.incCounterAsyn(870, "")
                }
                15 -> {
                    // Type 15 opens the mini-program named by Env.MINI_ORIGIN_ID through a client
                    // built with Env.WX_APP_ID; the result of sendReq is not checked, so the type
                    // counts as handled either way.
                    val wxapi =
                        WXAPIFactory.createWXAPI(
                            context,
                            Env.WX_APP_ID
                        )
                    val req =
                        WXLaunchMiniProgram.Req()
                    req.userName = Env.MINI_ORIGIN_ID
                    req.miniprogramType = 0
                    wxapi.sendReq(req)
                }
                16 -> {
                    // Starts ClassifiedActivity through context.startActivity rather than
                    // IntentUtils, and with no extras.
                    context.startActivity(Intent(context, ClassifiedActivity().javaClass))
                }
                17 -> {
                    val bundle = Bundle()
                    // Type 17 opens CommonWebViewActivity with a serialized CommonWebData under
                    // the "data" key, holding JuInterface.RANK_LIST as its URL and TYPE.RANK_LIST
                    // as its type.
                    bundle.putSerializable(
                        "data",
                        CommonWebData(url = JuInterface.RANK_LIST, type = TYPE.RANK_LIST)
                    )
                    IntentUtils.startActivity(context, CommonWebViewActivity::class.java, bundle)
                }
            }
            // True for a listed type, so callers of goto can tell a sunplaza jump from an
            // unhandled one.
            return sunplazaType in listOf(1, 2, 3, 4, 7, 8, 10, 11, 12, 13, 14, 15, 16, 17)
        }

        /**
         * 跳转分类，js方法已经定义
         */
        fun goto(
            context: Context,
            topicId: Int? = null,
            sectionType: Int? = null,
            url: String? = null, //目标路径
            url2: String? = null,
            webView: WebView? = null,
            isAd: Boolean? = null,
            sunplazaName: String? = null,
            sunplazaValue: String? = null,
            sunplazaType: Int? = null,
            id: String? = null,
            title: String? = null,
            searchType: Int? = null,
            name: String? = null, //列表标题或 sunplaza 名称
            value: String? = null, //sunplaza 值
            directTo: Int? = null, //sunplaza 类型
            type: Int? = null, //列表 searchType：2 电商，3 标签（id 为其 id）
            childType: String? = null, //分类 id，打开 searchType 1 的分类列表
            isFragment: Boolean? = null, //分类列表页（由 fragment 承载）；只有这一个目标，不影响跳转
            protocol: String? = null //推送协议，同 url
        ): Boolean {
            // protocol is only a fallback, so url wins when both are given. A null or blank result
            // skips the URL chain and moves on to the field checks below.
            val url = url ?: protocol
            //url开头
            //添加审核功能
            url?.let {
                // Whitespace-only URLs count as absent. The branches below are tested top to
                // bottom and the first hit returns, so a link matching several tests is handled by
                // the earliest one; moving a branch changes which screen opens.
                if (it.trim() != "") {
                    //添加审核
                    if (it.startsWith(ADD_COLLECT)) {
                        // Collect and uncollect links are consumed with no action, so they never
                        // reach the generic dispatcher.
                        return true
                    }
                    //取消审核
                    else if (it.startsWith(UN_COLLECT)) {
                        return true
                    }
                    //统一跳转查询排行链接
                    else if (it.startsWith(BOTTOM_LABEL)) {
                        val bundle = Bundle()
                        try {
                            // The whole link is URL-decoded before splitting, so the query values
                            // are already decoded when read. Only the text between the first and
                            // second "?" is kept as the query.
                            val tempStr = URLDecoder.decode(it, "UTF-8")
                            val data = tempStr.split("?")[1]
                            // searchViewType picks the list mode. 0 loads by id (searchType 1), 1
                            // searches by searchCondition (3), 2 filters by id and searchCondition
                            // (2), 3 uses searchCondition with searchType 2 and no id, and 4 is a
                            // tag search (4). For the query
                            // "searchViewType=2&id=7&searchCondition=red", the bundle gets
                            // searchType 2, id "7" and title "red".
                            val searchViewType = StringUtils.getUrlValue(data, "searchViewType")
                                .toInt() //searchViewType => 0 加载分类或列表 1根据关键词搜索 2 筛选 3：静态 4：标签搜索
                            // This is a default title: modes 1 to 4 overwrite it with
                            // searchCondition, so only mode 0 keeps the title parameter. A mode
                            // outside 0..4 leaves the bundle holding this title alone, with no
                            // searchType.
                            bundle.putString("title", StringUtils.getUrlValue(data, "title"))
                            when (searchViewType) {
                                0 -> {
                                    //加载分类或列表
                                    bundle.putString("id", StringUtils.getUrlValue(data, "id")) //商品Id
                                    bundle.putInt("searchType", 1) //1表示通过Id查询商品
                                }
                                1 -> {
                                    //根据关键词搜索
                                    bundle.putInt("searchType", 3) //按照关键词查询
                                    bundle.putString("title",StringUtils.getUrlValue(data, "searchCondition"))
                                }
                                2 -> //筛选
                                {
                                    bundle.putInt("searchType", 2) //2表示筛选
                                    bundle.putString("id", StringUtils.getUrlValue(data, "id")) //商品Id
                                    bundle.putString("title",StringUtils.getUrlValue(data, "searchCondition"))
                                }
                                3 -> //静态
                                {
                                    bundle.putInt("searchType", 2)
                                    bundle.putString("title",StringUtils.getUrlValue(data, "searchCondition"))
                                }
                                4 -> {
                                    bundle.putInt("searchType", 4)
                                    bundle.putString("title",StringUtils.getUrlValue(data, "searchCondition"))
                                }
                            }
                        } catch (e: UnsupportedEncodingException) {
                            e.printStackTrace()
                        } catch (e: IndexOutOfBoundsException) {
                            e.printStackTrace()
                        } catch (e: NumberFormatException) {
                            e.printStackTrace()
                        } catch (e: NullPointerException) {
                            // getUrlValue gives null when searchViewType is missing.
                            e.printStackTrace()
                        }
                        // Runs even after an encoding or parse failure, with whatever the bundle
                        // holds by then.
                        IntentUtils.startActivity(
                            context,
                            ClassifyListDetailActivity::class.java,
                            bundle
                        )
                        return true
                    }
                    //根据id获取优惠券
                    else if (it.startsWith(COUPON_INFO)) {
                        // Without a topicId, the coupon link is still consumed but nothing is
                        // shown.
                        topicId?.let {
                            val topicID = it
                            ArticleCouponHelper.showCouponInfo(context, topicID)
                        }
                        return true
                    }
                    //热爱购内部跳转
                    else if (it.startsWith(YOUR_LOVE)) {
                        // A link that parserUrl cannot parse is ignored and still consumed.
                        val bundleParams = StringUtil.parserUrl(url)
                        if (bundleParams != null) {
                            // showSource marks where the article came from: topicId 3 or 4 gives
                            // "H5原创", and any other value or null gives "H5爆料".
                            bundleParams.putString(
                                "showSource",
                                if (topicId != null && (topicId == 3 || topicId == 4)) "H5原创" else "H5爆料"
                            )
                        } //所属栏目)
                        else return true
                        val intent =
                            Intent(context, ArticleActivity::class.java)
                        intent.putExtras(bundleParams)
                        context.startActivity(intent)
                        return true
                    }
                    //应该是大首页
                    else if (it.startsWith("pcaction://gotoHomepage")) {
                        IntentUtils.startActivity(
                            context,
                            MainActivity::class.java,
                            null
                        )
                        return true
                    }
                    //推荐购买
                    else if (it.contains("#Purchase")) {
                        // A link containing either marker anywhere is swallowed here, before the
                        // photo, user-home and shop checks below get to see it.
                        return true
                    } else if (it.contains("#GoSeeIt")) {
                        return true
                    }
                    //大图查看
                    else if (it.contains(BIG_PHOTO)) {
                        try {
                            // The text after the big-photo prefix must be a JSON object, with
                            // "photos" as an array of strings and "currentIndex" as the start
                            // position (0 when absent). For {"photos":["a","b"],"currentIndex":1}
                            // the viewer opens on "b". Bad JSON is logged, and the link is still
                            // consumed.
                            var obj = JSONObject(url.replace("pcaction://big-photo?data=", ""))
                            var jsonArray = obj.optJSONArray("photos")
                            var mPhotoList = mutableListOf<String>()
                            var index = 0
                            // A missing "photos" array leaves the list empty, and the viewer still
                            // opens.
                            while (jsonArray != null && index < jsonArray.length()) {
                                mPhotoList.add(jsonArray.optString(index))
                                index++
                            }
                            var bundle = Bundle()
                            bundle.putInt("currentIndex", obj.optInt("currentIndex"))
                            bundle.putStringArrayList("images", mPhotoList as ArrayList<String>)
                            IntentUtils.startActivity(
                                context,
                                BigPhotoActivity::class.java,
                                bundle
                            )
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                        return true
                    }
                    //其他人中心跳转
                    else if (it.contains(USER_HOME)) {
                        // What remains after the prefix must be a plain integer. Otherwise, or
                        // for an empty id, nothing starts but it still returns true.
                        var otherId = url.replace("pcaction://user-home?id=", "")
                        if (!TextUtils.isEmpty(otherId) && otherId.toIntOrNull() != null) {
                            var bundle = Bundle()
                            bundle.putInt("id", otherId.toInt())
                            IntentUtils.startActivity(
                                context,
                                OthersHomeActivity::class.java,
                                bundle
                            )
                        }
                        return true
                    }
                    //京东
                    else if (url.toLowerCase().matches(".*.jd.com.*".toRegex()) && it.indexOf("jd.com") < 30) {
                        // The domain pattern must match the lowercased URL, and the domain text
                        // must first occur before index 30 of the original URL, so a link that
                        // only mentions the domain deep in its path or query skips this branch.
                        // For example, a link where that text begins at index 12 qualifies, but
                        // one where it begins at 45 does not.
                        try {
                            KeplerApiManager.getWebViewService().openAppWebViewPage(
                                context,
                                url,
                                KeplerAttachParameter(),
                                object : OpenAppAction {
                                    // The Kepler open is asynchronous, so the branch returns true
                                    // at once. Status 3 means the app could not be opened, and the
                                    // normal dispatch runs later from this callback. An exception
                                    // from Kepler falls back to the normal dispatch at once.
                                    override fun onStatus(progress: Int, status: String?) {
                                        // 状态3：无法打开京东App，改用普通跳转
                                        if (progress == 3) {
                                            URIUtils.dispatchByUrl(
                                                context,
                                                webView,
                                                url,
                                                isAd ?: false
                                            )
                                        }
                                    }
                                })
                        } catch (e: Exception) {
                            URIUtils.dispatchByUrl(
                                context,
                                webView,
                                url,
                                isAd ?: false
                            )
                        }

                        return true
                    }
                    //跳转淘
                    else if (it.contains("taobao.com") && !it.contains("redirect.")) {
                        // A shop link that is not a redirect link is first offered to
                        // AliHelper.openAli. If that returns false, the URL goes to the generic
                        // dispatcher, and the link is consumed either way.
                        var newUrl = url
                        if (url.contains("pconlinebestbuy://best-outer-web/"))
                        {
                            // A wrapped outer-web link is cut down to whatever follows "?url=", so
                            // a wrapper ending in "?url=X" yields X; the inner URL is not decoded.
                            newUrl = url.substring(url.indexOf("?url=") + "?url=".length)
                        }
                        if (!AliHelper.openAli(context, newUrl)) {
                            URIUtils.dispatchByUrl(
                                context,
                                webView,
                                newUrl,
                                isAd ?: false
                            )
                        }
                        return true
                    }
                    //如果跳转登录页
                    else if (it.contains("pconlinebestbuy://uc-login/") || it.contains("x/login")) {
                        // Login links start the login flow with an empty bundle and
                        // BaseWebView.REQUEST_CODE as the request code.
                        LoginHelper.login(context, Bundle(), BaseWebView.REQUEST_CODE)
                        return true
                    } else if (it.contains("logout.jsp")) {
                        // The local account is signed out first, and the logout URL is then still
                        // loaded in the web view when one was passed.
                        AccountUtils.loginOut(context)
                        webView?.loadUrl(url)
                        return true
                    } else if (it.contains("x/register")) {
                        // For register links, context must be an Activity, because it is cast to
                        // one before PhoneRegisterActivity starts.
                        IntentUtils.startActivity(
                            context as Activity,
                            PhoneRegisterActivity::class.java,
                            null
                        )
                        return true
                    }
                    //拼多多
                    else if (url.toLowerCase().startsWith("pinduoduo://")) {
                        // Opens the app-scheme link through ACTION_VIEW. If no installed app
                        // handles it, a non-empty url2 goes through a fresh goto call carrying
                        // only the context and that URL, so webView, isAd and topicId are dropped.
                        // Any other failure shows a toast, and the link is consumed in every case.
                        try {
                            context.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW, Uri.parse(url)
                                )
                            )
                        } catch (e: ActivityNotFoundException) {
                            if (!TextUtils.isEmpty(url2)) {
                                goto(context, url = url2)
                            }
                        } catch (e: Exception) {
                            ToastUtils.show(
                                context,
                                "启动应用异常，请检查应用权限是否开启。",
                                Toast.LENGTH_LONG
                            )
                            e.printStackTrace()

                        }
                        return true
                    }//有品
                    else if (url.toLowerCase().startsWith("youpin://")) {
                        // Launches the link the same way as the branch above, with the same url2
                        // fallback and the same toast on other failures.
                        try {
                            context.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW, Uri.parse(url)
                                )
                            )
                            return true
                        } catch (e: ActivityNotFoundException) {
                            if (!TextUtils.isEmpty(url2)) {
                                goto(context, url = url2)
                            }
                        } catch (e: Exception) {
                            ToastUtils.show(
                                context,
                                "启动应用异常，请检查应用权限是否开启。",
                                Toast.LENGTH_LONG
                            )
                            e.printStackTrace()

                        }
                    } else if (url.toLowerCase().startsWith("https://ivy.pconline.com.cn") || url.toLowerCase()
                            .startsWith("https://t-ivy.pconline.com.cn")
                    ) { // 益智帮
                        // The link is consumed once the screen is launched.
                        context.startActivity(
                            Intent(
                                Intent.ACTION_VIEW, Uri.parse(
                                    url
                                )
                            )
                        )
                        return true
                    } else {
                        //普通跳转
                        return URIUtils.dispatchByUrl(
                            context,
                            webView,
                            url,
                            isAd ?: false
                        )
                    }
                }
            }
            //分类列表搜索
            if (searchType != null) {
                // These checks run only when no URL branch returned. They go in this priority:
                // searchType, type, childType, directTo, sunplazaName, then topicId, and the first
                // non-null one decides. searchType uses title as the page title, while type and
                // childType use name.
                return searchClassifyList(context, id, title, searchType)
            }
            if (type != null) {
                return searchClassifyList(context, id, name, type)
            }
            // childType is taken as a category id and always opens with searchType 1, so childType
            // "12" with name "Phones" opens category 12 titled Phones.
            if (childType != null) {
                return searchClassifyList(context, childType, name, 1)
            }
            // directTo and value form the same sunplaza pair as sunplazaType and sunplazaValue,
            // but win over them when both are set. The result is false for any type that
            // gotoBySunplazaType does not list.
            if (directTo != null) {
                return gotoBySunplazaType(context, name, value, directTo)
            }
            //sunplaz跳转类型方式
            if (null != sunplazaName) {
                // Only sunplazaName has to be non-null to get here; a null sunplazaType then
                // returns false without opening anything.
                return gotoBySunplazaType(context, sunplazaName, sunplazaValue, sunplazaType)
            }
            //跳转AD
            if (null != topicId && topicId > 0) {
                // A positive topicId with no other target opens as an ad article, typed by
                // sectionType or 0 when that is null. A zero or negative id falls through to
                // false.
                val bundle = Bundle()
                bundle.putInt("id", topicId!!)
                bundle.putInt("type", sectionType ?: 0)
                bundle.putBoolean("isAd", true)
                IntentUtils.startActivity(context, ArticleActivity::class.java, bundle)
                return true
            }
            // false means nothing matched, so the caller can handle the target itself.
            return false
        }
    }
}
