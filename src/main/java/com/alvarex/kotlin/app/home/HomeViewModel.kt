/*
 * Fetches the home header and the paged home list over HTTP on an IO thread and publishes the
 * results to shared LiveData on the main thread. The header is read from the HTTP cache first and
 * then from the network, so it can arrive twice. The list is fetched from the network first and
 * falls back to the cache. Locally held ads from AdUtils are merged into both results. All state
 * sits in the companion object, so every caller shares it, and getHomeList reads
 * homeListLiveData.value to work out the next page, so it depends on earlier results having been
 * delivered.
 */
package com.alvarex.kotlin.app.home

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.alvarex.common.ad.AdUtils
import com.alvarex.config.JuInterface
import com.alvarex.kotlin.app.home.data.HomeListData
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

/**
 * Has no instance state; callers use only the companion members.
 */
class HomeViewModel {

    companion object {
        /**
         * Can be set twice per getHomeHeader call, once with the cached header and once with the
         * network header.
         */
        var  homeTopLiveData = MutableLiveData<HomeTopData>()
        /**
         * Only ever set to RESPONSE_ERROR, when neither the cache nor the network gave a header.
         */
        var  homeTopLiveDataStatus = MutableLiveData<MyHttpUtil.Status>()
        /**
         * Besides feeding the UI, getHomeList reads it back to find the next pageNo and auditAt
         * and to prepend earlier topics when loading more.
         */
        var  homeListLiveData = MutableLiveData<HomeListData>()
        var  homeListLiveDataStatus = MutableLiveData<MyHttpUtil.Status>()

        /**
         * Mutates the passed object and returns that same object. When there are no ads it is
         * returned untouched.
         */
        fun mergeJdtAd(homeTopData: HomeTopData):HomeTopData{
            val jdt1Ad = AdUtils.getJdt1Ad()
            if(jdt1Ad.isNullOrEmpty()){
                return homeTopData
            }
            homeTopData.data?.focus?.let { focus->
                if(focus.isNotEmpty()){
                    // Ads whose seq is at or past the current focus size are appended; the rest
                    // overwrite mainAD of the entry at the ad's seq.
                    jdt1Ad.forEachIndexed { index, ad ->
                        if(ad.seq>=focus.size){
                            // focus.size grows with each append, so ad order matters: with 3
                            // entries, two ads with seq 3 give one appended entry, and the second
                            // ad then replaces its mainAD.
                            focus.add(HomeTopData.Focus(mainAD = ad))
                        }else{
                            focus[ad.seq].mainAD = ad
                        }
                    }
                    return  homeTopData
                }
            }
            // Reached when focus is null or empty: it becomes one entry per ad, in ad order. If
            // data is null, nothing is changed.
            homeTopData.data?.focus = ArrayList(jdt1Ad.map { ad->
                HomeTopData.Focus(mainAD = ad)
            })
            return homeTopData
        }

        fun getHomeHeader() {
            val observable = Observable.create<Any> { emitter ->

                var  cacheResponseOk = false
                var  netWorkResponseOk = false
                fun startRequest(){
                    val request = Request.Builder().apply {
                        url(JuInterface.HOME_TOP)
                        // FORCE_CACHE makes OkHttp answer only from its cache, so a stored header
                        // can be shown before the network reply.
                        cacheControl(CacheControl.FORCE_CACHE)
                    }.build()
                    // A cache miss or parse failure is dropped here, so the network attempt below
                    // still runs.
                    try {
                        val response = HttpUtil.okHttpClient.newCall(request).execute()
                        val responseBody = BaseCallback.checkResponse(response)
                        responseBody?.let {
                            val gson = Gson()
                            val hd = gson.fromJson<HomeTopData>(it.string(), HomeTopData::class.java)
                            emitter.onNext(mergeJdtAd(hd))
                            cacheResponseOk = true
                        }
                    } catch (e: Exception) {
                    }
                    try {

                        // Drops the force-cache directive so the same URL is fetched normally from
                        // the network.
                        val request4NetWork =  request.newBuilder().apply {
                            removeHeader("Cache-Control")
                        } .build()
                        val response = HttpUtil.okHttpClient.newCall(request4NetWork).execute()
                        val responseBody = BaseCallback.checkResponse(response)
                        responseBody?.let {
                            val gson = Gson()
                            val hd = gson.fromJson<HomeTopData>(it.string(), HomeTopData::class.java)
                            emitter.onNext(mergeJdtAd(hd))
                            netWorkResponseOk = true
                            BaseCallback.log(request,null)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }finally {
                        Log.d("TAG", "getHomeHeader: f")
                    }
                }
                startRequest()
                // A plain Any signals failure; the subscriber turns any non-HomeTopData value into
                // an error status.
                if( !cacheResponseOk && !netWorkResponseOk ){  //都没有成功
                    emitter.onNext(Any())
                }
                emitter.onComplete()
            }

            observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Each emitted header replaces the previous one, so a network result
                    // overwrites a cached one.
                    if (it is HomeTopData) {
                        homeTopLiveData.value = it
                    } else {
                        homeTopLiveDataStatus.value = MyHttpUtil.Status(MyHttpUtil.HTTP_STATUS.RESPONSE_ERROR)
                    }
                }
        }

        /**
         * Rebuilds advertList from the JDT ads and inserts TWLB ads into topicList. It mutates and
         * returns the same object, and returns null for null input.
         */
        fun mergeHomeListAD(homeListData: HomeListData?): HomeListData? {
            val twlb1Ad = AdUtils.getTwlb1Ad()
            val jdt1Ad = AdUtils.getJdt1Ad()

            // Ad seq is 1-based; subtracting 1 turns it into a list index, for example seq 1
            // becomes position 0.
            val advertList = jdt1Ad.map {
                HomeListData.Advert(
                    seq = kotlin.runCatching { it.seq-1 }.getOrElse { Int.MAX_VALUE },
                    mainAD = it
                )
            }.sortedBy { it.seq }

            twlb1Ad.forEach { ad ->
                homeListData?.let {
                    it.data?.let { data->
                        data.topicList?.let { topicList->
                            val index =if(homeListData.data?.advertList?.isEmpty() == true){
                                1
                            }else{
                                2
                            }
                             if((ad.seq-index)>=0 && (ad.seq-index)<topicList.size){
                                val  item =  topicList[ad.seq-index]
                                // An ad is inserted only at an in-range slot whose topic has no ad
                                // yet. Each insert shifts later topics, so later ads' positions
                                // count earlier inserts.
                                if(item.mainAD == null){
                                    topicList.add(ad.seq-index, HomeListData.Topic(mainAD = ad))
                                }
                            }

                        }
                    }
                }

            }
            //将原始数据和本地ad数据进行重新排序
            val otherAdvertList  = homeListData?.data?.advertList?.filter { it.mainAD == null }?.sortedBy { it.seq }?.toMutableList()
                ?: mutableListOf()
            advertList.forEach {
                try {
                    // An out-of-range index or a null seq throws and the advert is appended
                    // instead. For example, with 2 server adverts, seq 0 goes first and seq 7 goes
                    // last.
                    otherAdvertList.add(it.seq!!,it)
                }catch (e:Throwable){
                    otherAdvertList.add(it)
                }
            }


            homeListData?.data?.advertList = ArrayList(otherAdvertList)

            return homeListData
        }

        /**
         * Mutates homeListPostData's pageNo and auditAt before posting it.
         */
        fun getHomeList(loadMore: Boolean, homeListPostData: HomeListPostData) {
            val getHomeListObservable = Observable.create<Any> { emitter ->
                val requestBuilder = Request.Builder().apply {
                    url(JuInterface.HOME_LIST)
                }
                if(loadMore){
                    // If nothing is loaded yet, the value is null, this test fails and the let
                    // below does nothing, so pageNo stays as the caller passed it.
                    if(homeListLiveData.value?.data?.topicList?.isEmpty() == true){
                        homeListPostData.pageNo = 1
                        homeListPostData.auditAt = null
                    }else{
                        homeListLiveData.value?.data?.let { data->
                            data.topicList?.let {
                                // The last loaded topic's auditAt is sent as the paging cursor.
                                homeListPostData.auditAt = it[it.size - 1]?.auditAt
                            }
                            // The next page follows the last received one, for example page 2
                            // gives 3.
                            homeListPostData.pageNo = data.pageNo!! + 1
                        }
                    }

                }else{
                    homeListPostData.pageNo = 1
                    homeListPostData.auditAt = null
                }
                val postData = Gson().toJson(homeListPostData)
                requestBuilder.method("POST", RequestBody.create(MediaType.parse("application/json"),postData))
                val request = requestBuilder.build()
                val status = MyHttpUtil.Status()
                var homeListData:HomeListData? = null

                // The inner try handles network failure with a cache retry. The outer finally
                // always emits a status and completes, even if the cache call throws.
                try {
                    try {
                        val response = HttpUtil.okHttpClient.newCall(request).execute()
                        // A null body is thrown so it takes the same cache fallback as a network
                        // error.
                        val responseBody = BaseCallback.checkResponse(response) ?: throw Exception()
                        homeListData =  Gson().fromJson<HomeListData>(responseBody.string(), HomeListData::class.java)
                        BaseCallback.log(request,null)
                        status.status = MyHttpUtil.HTTP_STATUS.RESPONSE_OK
                    } catch (e: Exception) {
                        status.status = MyHttpUtil.HTTP_STATUS.RESPONSE_ERROR  //网络请求失败
                        val cacheRequest = request.newBuilder().apply {
                            cacheControl(CacheControl.FORCE_CACHE)
                        }.build()
                        val response = HttpUtil.okHttpClient.newCall(cacheRequest).execute()
                        val responseBody = BaseCallback.checkResponse(response)
                        responseBody?.let {
                            homeListData =  Gson().fromJson<HomeListData>(it.string(), HomeListData::class.java)
                            status.status = MyHttpUtil.HTTP_STATUS.RESPONSE_CACHE_OK  //使用缓存数据
                        }
                    }
                }finally {
                    if(homeListData?.data?.topicList?.isNotEmpty() == true){
                        // The page size is captured before earlier topics are prepended.
                        val pageCount = homeListData!!.data!!.topicList!!.size
                        if(homeListPostData.pageNo>1){
                            // Later pages are appended to what is already shown: 10 shown plus 10
                            // new gives 20. The previous, already merged advertList is kept.
                            homeListLiveData.value?.data?.topicList?.let {
                                homeListData!!.data!!.topicList!!.addAll(0,it)
                            }
                            homeListLiveData.value?.data?.advertList?.let { advertList->
                                homeListData!!.data!!.advertList = advertList
                            }
                        }
                        // This compares only the newly loaded page, not the merged total,
                        // against pageSize.
                        if(pageCount<homeListPostData.pageSize){  //数据少于一页数据，则说明没有更多数据了
                            status.status = MyHttpUtil.HTTP_STATUS.RESPONSE_NO_MORE
                        }
                        // Local ads are merged only when defaultType is 1 and type is null or 1.
                        // Otherwise the data is emitted as received.
                        if(homeListPostData.defaultType == 1){
                            if(homeListPostData.type == null ){
                                emitter.onNext(mergeHomeListAD(homeListData))
                            }else{
                                if(homeListPostData.type == 1){
                                    emitter.onNext(mergeHomeListAD(homeListData))
                                }else{
                                    emitter.onNext(homeListData!!)
                                }
                            }
                        }else{
                            emitter.onNext(homeListData!!)
                        }
                    }else{
                        // Reached when nothing usable came back. For later pages, an empty current
                        // list counts as empty data, otherwise as the end of the list.
                        if(homeListPostData.pageNo>1){ //判断是否是第一页数据
                            if(homeListLiveData.value?.data?.topicList?.isEmpty() == true){
                                status.status = MyHttpUtil.HTTP_STATUS.RESPONSE_DATA_EMPTY
                            }else{
                                status.status = MyHttpUtil.HTTP_STATUS.RESPONSE_NO_MORE //没有更多数据
                            }
                        }else{
                            //第一页也没数据
                            status.status = MyHttpUtil.HTTP_STATUS.RESPONSE_DATA_EMPTY
                        }
                    }

                    // The status follows any data, so the list LiveData is updated before the
                    // status LiveData.
                    emitter.onNext(status)
                    emitter.onComplete()
                }
            }

            getHomeListObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Data and status go to separate LiveData. Values of any other type are
                    // ignored.
                    when (it) {
                        is HomeListData -> {
                            homeListLiveData.value = (it)
                        }

                        is MyHttpUtil.Status->{
                            homeListLiveDataStatus.value = (it)
                        }
                    }
                }

        }
    }


}
