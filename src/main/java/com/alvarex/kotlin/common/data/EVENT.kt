/*
 * Lists analytics event names, and each entry's event string equals its own name. The trailing
 * comments mark exposure, click and view events for content, search, icons, personal functions,
 * bottom tabs and detail pages.
 */
package com.alvarex.kotlin.common.data

/**
 * Because event is a var, changing it on one entry changes it everywhere that entry is used.
 */
enum class EVENT(var event: String) {
    JCZContentShow("JCZContentShow"),//	内容曝光事件
    JCZContentClick("JCZContentClick"),//	内容点击事件
    JCZSearchResultView("JCZSearchResultView"),//	搜索结果页打开事件
    JCZSearchResult("JCZSearchResult"),//	搜索结果点击事件
    JCZSearchResultClick("JCZSearchResultClick"),//	搜索点击事件
    JCZIconClick("JCZIconClick"),//	主界面功能区btn点击事件
    JCZPersonalFunctionClick("JCZPersonalFunctionClick"),//	个人功能列表点击事件
    JCZBottomClick("JCZBottomClick"),//	底部tab点击事件
    JCZContentBuyClick("JCZContentBuyClick"),//	内容购买点击事件
    JCZContentDetailViewStart("JCZContentDetailViewStart"),//	内容详情页点击事件
    JCZContentDetailView("JCZContentDetailView"),//	内容详情页浏览结束事件
}
