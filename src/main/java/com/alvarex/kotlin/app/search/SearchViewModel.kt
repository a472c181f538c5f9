/*
 * Loads the category data on an IO thread and publishes it to categoryListLiveData on the main
 * thread, and stores a default search word in preferences. getCategoryList reads the cached copy
 * first and then asks the network, so an observer can get two values in a row: cached, then fresh.
 * The companion's getKeyWord runs on its own through OkHttp's enqueue and touches no ViewModel
 * state.
 */
package com.alvarex.kotlin.app.search

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import cn.com.fentara.common.android.utils.PreferencesUtils

import com.google.gson.Gson
import com.alvarex.config.JuInterface
import com.alvarex.kotlin.app.main.JCZApplication
import com.alvarex.kotlin.app.search.data.CategoryListData
import com.pc.lib.utils.http.BaseCallback
import com.pc.lib.utils.http.HttpUtil

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers

import java.io.IOException

import okhttp3.CacheControl
import okhttp3.Call
import okhttp3.Request
import okhttp3.Response

import org.json.JSONObject

class SearchViewModel : ViewModel() {
    /**
     * Holds the latest category data; ClassifiedActivity observes it and rebuilds its lists on
     * each new value.
     */
    var categoryListLiveData: MutableLiveData<CategoryListData> = MutableLiveData()
    fun getCategoryList() {
        Observable.create(object : ObservableOnSubscribe<Any?> {
            override fun subscribe(emitter: ObservableEmitter<Any?>) {
                // success marks that the cached read produced data, and local marks that the
                // network read did.
                var success = false
                var local = false
                val builder = Request.Builder()
                builder.url(JuInterface.CATEGORY_LIST)
                // FORCE_CACHE makes OkHttp answer only from its cache; with nothing cached it
                // returns a 504 response instead of reaching the network.
                builder.cacheControl(CacheControl.FORCE_CACHE)
                val request = builder.build()

                try {
                    val response: Response = HttpUtil.getOkHttpClient().newCall(request).execute()
                    val responseBody = BaseCallback.checkResponse(response)
                    if (responseBody != null) {
                        val data = Gson().fromJson(responseBody.string(), CategoryListData::class.java)
                        // Emitted at once, so the screen can fill from the cache before the
                        // network reply arrives.
                        emitter.onNext(data)
                        success = true
                    }
                } catch (ex: java.lang.Exception) {
                    ex.printStackTrace()
                }
                // This is a separate try block, so a cache miss or parse error does not stop the
                // network request. Removing the cache control header sends it under the normal
                // caching rules (OkHttp 3's cacheControl() takes no null).
                try {
                    val builder3 = request.newBuilder()
                    builder3.removeHeader("Cache-Control")
                    val n3Response: Response = HttpUtil.getOkHttpClient().newCall(builder3.build()).execute()
                    val n3ResponseBody = BaseCallback.checkResponse(n3Response)
                    if (n3ResponseBody != null) {
                        // Emitted even when a cached value was already sent, so the observer
                        // rebuilds with the fresh data.
                        val data = Gson().fromJson(n3ResponseBody.string(), CategoryListData::class.java)
                        emitter.onNext(data)
                        local = true
                        BaseCallback.log(request, null)
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                // When neither read produced data, a plain Any is emitted; the consumer below
                // ignores anything that is not CategoryListData, so the LiveData keeps its old
                // value.
                if (!success && !local) {
                    emitter.onNext(Any())
                }
                emitter.onComplete()
            }
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<Any?> {
                override fun accept(data: Any?) {
                    if (data is CategoryListData) {
                        categoryListLiveData.value = data
                    }
                }
            })
    }

    companion object {
        /**
         * 获取搜索的推荐词
         */
        fun getKeyWord() {
            val builder = Request.Builder()
            builder.url(JuInterface.GET_SEARCH_WORD)
            HttpUtil.getOkHttpClient().newCall(builder.build()).enqueue(object : BaseCallback() {
                override fun onResponse(call: Call, response: Response) {
                    super.onResponse(call, response)
                    try {
                        val responseBody = response.body()
                        // A null body becomes an empty string, which JSONObject rejects with a
                        // JSONException; the empty catch swallows it and the stored word stays
                        // unchanged.
                        val responseContent = if (responseBody != null) responseBody.string() else ""
                        val `object` = JSONObject(responseContent)
                        // With a null fallback, optString gives null when the key is absent, and
                        // nothing is written in that case.
                        val word = `object`.optString("default", null)
                        if (word != null) {
                            // Stored in the pre_jcz preferences under default_word, and each
                            // successful call overwrites the previous word.
                            PreferencesUtils.setPreferences(JCZApplication.getApplication() as Context?, "pre_jcz", "default_word", word)
                        }
                    } catch (e: Exception) {
                    }
                }

                // Network failures are ignored, and the previously stored word stays in place.
                override fun onFailure(call: Call, e: IOException) {}
            })
        }
    }
}
