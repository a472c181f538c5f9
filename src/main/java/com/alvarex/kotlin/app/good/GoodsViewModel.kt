/*
 * Loads the header and the paged list of a goods-price screen over OkHttp and publishes the
 * results through LiveData held in the companion object, so every GoodsViewModel instance shares
 * them. getHomeHeader runs blocking calls on the io scheduler. It emits a cached header and then a
 * network header, each passed through mergeJdtAd, and a main-thread subscriber stores them.
 * getHomeList derives its page number and auditAt cursor from the list already in
 * homeListLiveData, so each call depends on the previous result. It then emits the combined list
 * followed by a Status.
 */
package com.alvarex.kotlin.app.good

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.alvarex.common.ad.AdUtils
import com.alvarex.config.JuInterface
import com.alvarex.kotlin.app.good.data.GoodPriceListData
import com.alvarex.kotlin.app.good.data.GoodPriceTopData
import com.alvarex.kotlin.app.home.data.HomeListPostData
import com.alvarex.kotlin.app.home.data.HomeTopData
import com.alvarex.kotlin.common.utils.MyHttpUtil
import com.pc.lib.utils.http.BaseCallback
import com.pc.lib.utils.http.HttpUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.CacheControl
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody

class GoodsViewModel {
    companion object {

        /**
         * These are written only from the main-thread subscribers below. Observers may therefore
         * see a header twice (cached, then fresh) and see list data before its status.
         */
        var homeTopLiveData = MutableLiveData<GoodPriceTopData>()
        var homeTopLiveDataStatus = MutableLiveData<MyHttpUtil.Status>()
        var homeListLiveData = MutableLiveData<GoodPriceListData>()
        var homeListLiveDataStatus = MutableLiveData<MyHttpUtil.Status>()

        /**
         * Ads whose seq is at or past the end of the focus list are appended. Otherwise the ad
         * becomes mainAD of the focus entry at the ad's seq. Nothing changes when
         * there are no cached ads or no data.
         */
        fun mergeJdtAd(homeTopData: HomeTopData): HomeTopData {
            // The cached ads for the "jdt1" key. Each ad's seq is used as an index into the focus
            // list.
            val jdt1List = AdUtils.getCachedFocusAdInfo("jdt1")
            if (!jdt1List.isNullOrEmpty() && homeTopData.data != null) {
                val data = homeTopData.data
                if (!(data!!.focus.isNullOrEmpty())) {
                    for (ad in jdt1List.withIndex()) {
                        // Ads are handled in cache order, and each append grows the list. Example:
                        // with 3 focus entries, an ad with seq 5 is appended at index 3, and a
                        // later ad with seq 1 replaces focus[1].mainAD.
                        if (ad.value.seq >= data.focus!!.size) {
                            data.focus!!.add(HomeTopData.Focus(mainAD = ad.value))
                        } else {
                            data.focus!![ad.value.seq].mainAD = ad.value
                        }
                    }
                } else {
                    // If focus is null or empty, seq is ignored and each ad becomes its own entry
                    // in cache order.
                    val focusList = ArrayList<HomeTopData.Focus>()
                    for (ad in jdt1List) {
                        focusList.add(HomeTopData.Focus(mainAD = ad))
                    }
                    data.focus = focusList
                }
            }
            // The same instance is returned after being mutated in place. This is why the
            // subscriber's GoodPriceTopData type check still matches.
            return homeTopData
        }

        fun getHomeHeader() {
            Observable.create<Any> {
                var cacheOk = false
                var realOk = false
                // Emit the cached header first, then the fresh one from the network
                val request = Request.Builder().apply {
                    url(JuInterface.PRICE_TOP)
                    // FORCE_CACHE makes OkHttp answer only from its cache. When nothing is cached,
                    // OkHttp returns a 504 response instead of going to the network.
                    cacheControl(CacheControl.FORCE_CACHE)
                }.build()
                try {
                    val response = HttpUtil.okHttpClient.newCall(request).execute()
                    BaseCallback.checkResponse(response)?.run {
                        val data = Gson().fromJson<GoodPriceTopData>(string(), GoodPriceTopData::class.java)
                        it.onNext(mergeJdtAd(data))
                        cacheOk = true
                    }
                } catch (e: Exception) {
                }
                try {
                    val httpRequest = request.newBuilder().apply {
                        // Dropping the header removes FORCE_CACHE, so this call uses the normal
                        // network path.
                        removeHeader("Cache-Control")
                    }.build()
                    val response = HttpUtil.okHttpClient.newCall(httpRequest).execute()
                    BaseCallback.checkResponse(response)?.run {
                        val data = Gson().fromJson<GoodPriceTopData>(string(), GoodPriceTopData::class.java)
                        it.onNext(mergeJdtAd(data))
                        realOk = true
                        BaseCallback.log(request, null)
                    }
                } catch (e: Exception) {
                }
                // Neither source delivered data: emit a marker the subscriber treats as an error
                if (!cacheOk && !realOk) {
                    // A bare Any fails the subscriber's GoodPriceTopData check and so becomes a
                    // RESPONSE_ERROR status. A successful header never sets a status.
                    it.onNext(Any())
                }
                it.onComplete()
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe {
                if (it is GoodPriceTopData) {
                    homeTopLiveData.value = it
                } else {
                    homeTopLiveDataStatus.value = MyHttpUtil.Status(MyHttpUtil.HTTP_STATUS.RESPONSE_ERROR)
                }
            }
        }

        fun getHomeList(loadMore: Boolean, homeListPostData: HomeListPostData) {
            Observable.create<Any> {
                val request = Request.Builder().apply {
                    url(JuInterface.PRICE_LIST)
                    if (loadMore) {
                        val topicList = homeListLiveData.value?.data?.topicList
                        // If a previous load finished with an empty list, loadMore restarts from
                        // page 1 with no cursor instead of paging on.
                        if (homeListLiveData.value != null && homeListLiveData.value!!.data != null && topicList != null && topicList.isEmpty()) {
                            homeListPostData.pageNo = 1
                            homeListPostData.auditAt = null
                        } else {
                            if (homeListLiveData.value?.data != null) {
                                if (homeListLiveData.value?.data!!.topicList != null) {
                                    // The last loaded topic's auditAt becomes the paging cursor,
                                    // and pageNo advances from the loaded page, e.g. 2 to 3. If
                                    // nothing has loaded yet, the caller's values are sent
                                    // unchanged.
                                    homeListPostData.auditAt = homeListLiveData.value?.data!!.topicList!![homeListLiveData.value?.data!!.topicList!!.size - 1]?.auditAt
                                }
                                homeListPostData.pageNo = (homeListLiveData.value?.data!!.pageNo!!) + 1
                            }
                        }

                    } else {
                        homeListPostData.pageNo = 1
                        homeListPostData.auditAt = null
                    }
                }
                // Setting type on a copy leaves the caller's object untouched apart from pageNo
                // and auditAt. The finally block reads pageNo from that original object.
                val homeListPostData1 = homeListPostData.copy()
                homeListPostData1.type = 2
                request.method("POST", RequestBody.create(MediaType.parse("application/json"), Gson().toJson(homeListPostData1)))

                val httpRequest = request.build()

                val status = MyHttpUtil.Status()
                var _listData: GoodPriceListData? = null
                try {
                    val response = HttpUtil.okHttpClient.newCall(httpRequest).execute()
                    // A rejected response is turned into an exception so that control reaches the
                    // cache fallback.
                    val body = BaseCallback.checkResponse(response) ?: throw Exception()
                    _listData = Gson().fromJson<GoodPriceListData>(body.string(), GoodPriceListData::class.java)
                    BaseCallback.log(httpRequest, null)
                    status.status = MyHttpUtil.HTTP_STATUS.RESPONSE_OK
                } catch (e: Exception) {
                    // Network request failed: fall back to the cached response
                    status.status = MyHttpUtil.HTTP_STATUS.RESPONSE_ERROR
                    val cacheRequest = httpRequest.newBuilder().apply {
                        cacheControl(CacheControl.FORCE_CACHE)
                    }.build()
                    val response = HttpUtil.okHttpClient.newCall(cacheRequest).execute()
                    BaseCallback.checkResponse(response)?.run {
                        _listData = Gson().fromJson<GoodPriceListData>(string(), GoodPriceListData::class.java)
                        // The status becomes RESPONSE_CACHE_OK only when the cached body passes
                        // checkResponse.
                        status.status = MyHttpUtil.HTTP_STATUS.RESPONSE_CACHE_OK
                    }
                } finally {
                    // This block runs after either path. It chooses the final status and decides
                    // whether any list is emitted.
                    if (_listData?.data?.topicList.isNullOrEmpty()) {
                        if (status.status == MyHttpUtil.HTTP_STATUS.RESPONSE_ERROR) {
                            // Neither the network nor the cache gave data, so the error status stands.
                        } else if (homeListPostData.pageNo!! > 1) {
                            // An empty later page means the end of paging (NO_MORE). If the list
                            // already shown is itself empty, the result is DATA_EMPTY instead.
                            if (homeListLiveData.value?.data != null && homeListLiveData.value?.data!!.topicList != null && homeListLiveData.value?.data!!.topicList!!.isEmpty()) {
                                status.status = MyHttpUtil.HTTP_STATUS.RESPONSE_DATA_EMPTY
                            } else {
                                status.status = MyHttpUtil.HTTP_STATUS.RESPONSE_NO_MORE
                            }
                        } else {
                            status.status = MyHttpUtil.HTTP_STATUS.RESPONSE_DATA_EMPTY
                        }
                    } else {
                        // Prepend the already loaded pages so the list holds everything so far
                        if (homeListPostData.pageNo!! > 1 && homeListLiveData.value?.data != null && homeListLiveData.value?.data!!.topicList != null) {
                            _listData!!.data!!.topicList!!.addAll(0, homeListLiveData.value?.data!!.topicList!!)
                        }
                        // This compares the combined size, not the new page, against pageSize.
                        // Example: with pageSize 20, a first page of 12 gives NO_MORE. A second
                        // page of 5 added to 20 gives 25, so the status stays OK or CACHE_OK.
                        if (_listData!!.data!!.topicList!!.size < homeListPostData.pageSize!!) {
                            status.status = MyHttpUtil.HTTP_STATUS.RESPONSE_NO_MORE
                        }
                        it.onNext(_listData!!)
                    }
                    // The status is emitted after the list, so status observers run once the data
                    // LiveData is already set.
                    it.onNext(status)
                    it.onComplete()
                }
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe {
                // The subscriber routes each emission by its type: a list goes to homeListLiveData
                // and a Status goes to homeListLiveDataStatus.
                if (it is GoodPriceListData) {
                    homeListLiveData.value = it
                } else if (it is MyHttpUtil.Status) {
                    homeListLiveDataStatus.value = it
                }
            }
        }
    }
}
