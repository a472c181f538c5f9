/*
 * Loads tail data for an article detail screen and offers static helpers to like a topic, collect
 * or uncollect it, and draw a title with a colored flag badge. Every network path follows one
 * pattern: an OkHttp request is built and run synchronously inside Observable.create on the io
 * scheduler, the body is parsed with Gson or JSONObject, and the result is handed to the main
 * thread. checkGood binds a like click that calls topicLikeAndDislike, plays a Lottie animation
 * and schedules a one-second reset through the shared compositeDisposable.
 */
package com.alvarex.kotlin.app.detail

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.com.fentara.android.browser.utils.ToastUtils
import com.airbnb.lottie.LottieAnimationView
import com.google.gson.Gson
import com.alvarex.R
import com.alvarex.common.utils.PrivacyCollection
import com.alvarex.common.utils.SensorsUtils
import com.alvarex.config.JuInterface
import com.alvarex.kotlin.app.detail.data.BaoLiaoTailData
import com.alvarex.kotlin.app.detail.data.BaoLiaoTailPostData
import com.alvarex.kotlin.app.detail.data.LikePostData
import com.alvarex.kotlin.common.utils.MyHttpUtil
import com.alvarex.kotlin.common.utils.MyImageUtil
import com.pc.lib.utils.StringUtil
import com.pc.lib.utils.http.BaseCallback
import com.pc.lib.utils.http.HttpUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject

/**
 * Only getBaoLiaoTail needs an instance; every other helper lives in the companion and can be
 * called without one.
 */
class ArticleViewModel : ViewModel() {

    /**
     * Set only from getBaoLiaoTail on the main thread, so it holds no value until a request
     * succeeds.
     */
    var baoLiaoTailLiveData = MutableLiveData<BaoLiaoTailData>()

    /**
     * The fields of the post data object are appended to the URL as query parameters, and the call
     * runs synchronously on the io thread.
     */
    fun getBaoLiaoTail(baoLiaoTailPostData: BaoLiaoTailPostData) {
        Observable.create(ObservableOnSubscribe<Any> { emitter ->
            val builder = Request.Builder()
            builder.url(StringUtil.appendParamsToUrl(JuInterface.BAOLIAO_TAIL, baoLiaoTailPostData))
            val request1 = builder.build()
            try {
                val response1 = HttpUtil.getOkHttpClient().newCall(request1).execute()
                // When checkResponse returns null, nothing is emitted and the stream just
                // completes.
                BaseCallback.checkResponse(response1)?.let {
                    val result = Gson().fromJson(it.string(), BaoLiaoTailData::class.java)
                    BaseCallback.log(request1, null)
                    emitter.onNext(result)
                }
            } catch (e: Exception) {
                // a failed request just completes without a value
            }
            // Completion comes after both the success path and the caught failure.
            emitter.onComplete()
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // The Observable is typed Any, so this check is needed before the value reaches
                // the LiveData.
                if (it is BaoLiaoTailData) {
                    baoLiaoTailLiveData.value = it
                }
            }
    }

    companion object {
        /**
         * Shared by all callers of checkGood, and it holds the pending reset timers.
         */
        var compositeDisposable = CompositeDisposable()

        /**
         * The caller owns the like count through setGoodNum and getGoodNum. The toast flag
         * switches the display format and shows a toast after a like; for example, 1200 shows as
         * "999+" without toast, and 0 shows as empty text with toast.
         */
        fun checkGood(
            likeIcon: View, likeNum: TextView,
            likeLayout: View,
            likeLottie: LottieAnimationView, topicId: Int?,
            setGoodNum: (Int) -> Unit, getGoodNum: () -> Int,
            toast: Boolean = false
        ) {
            //此方法无法初始化好已点赞的状态
            val setLikeNum: () -> Unit = {
                if (!toast)
                    likeNum.text = if (getGoodNum.invoke() > 999) "999+" else getGoodNum.invoke().toString()
                else {
                    likeNum.text = if (getGoodNum.invoke() > 0) getGoodNum.invoke().toString() else ""
                }
            }
            // Captured by the listener, this guard ignores further taps from the first tap until
            // the reset timer fires or the already-liked branch clears it.
            var dian = false
            likeLayout.setOnClickListener {
                if (dian)
                    return@setOnClickListener
                dian = true
                // isSelected serves as the liked flag and becomes true only inside the delayed
                // reset, so until then only dian blocks a second like.
                if (!likeIcon.isSelected) {
                    // With a null topicId, the count and animation still change locally, but no
                    // request is sent.
                    topicId?.let {
                        val deviceId = SensorsUtils.getDeviceId()
                        // A null consumer means the server's answer is not read, so a failed
                        // request does not undo the local increment.
                        topicLikeAndDislike(LikePostData(deviceId, 0, topicId), null)
                    }
                    likeIcon.visibility = View.INVISIBLE
                    // The count goes up before the server replies.
                    setGoodNum(getGoodNum() + 1)
                    setLikeNum()
                    likeLottie.visibility = View.VISIBLE
                    likeLottie.setAnimation("animation/like.json")
                    likeLottie.playAnimation()
                    var reset: Disposable? = null
                    // reset is declared first so the subscriber lambda can remove its own
                    // Disposable. It is assigned before the one-second delay ends.
                    reset = Observable.just(1).delay(1, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            likeIcon.isSelected = true
                            likeLottie.visibility = View.GONE
                            likeIcon.visibility = View.VISIBLE
                            dian = false
                            // A finished reset leaves the shared set, so the set does not keep
                            // the views of every like.
                            reset?.let { done -> compositeDisposable.delete(done) }
                        }.apply {
                            // Keeping the timer in the set lets callers dispose it along with the
                            // others.
                            compositeDisposable.add(this)
                        }
                    if (toast) {
                        // Thanks the user for the vote, only in toast mode.
                        ToastUtils.showShort("感谢您的投票")
                    }
                } else {
                    // Tells the user they have already voted, then clears the guard at once,
                    // leaving the count unchanged.
                    ToastUtils.showShort("亲，您已经投过票了！")
                    dian = false
                }
                // In the like branch this repeats the earlier refresh with the same value.
                setLikeNum()
            }
            // Shows the starting count as soon as the helpers are bound.
            setLikeNum()

        }

        /**
         * Puts preText at the front of the text as a badge image. Its colors come from MyImageUtil
         * for that preText value.
         */
        fun setTitle(context: Context, preText: String?, text: String?, mTextView: TextView) {
            if (text.isNullOrEmpty()) {
                mTextView.text = ""
            } else {
                if (!TextUtils.isEmpty(preText)) {
                    // The preText characters are kept in the builder so the ImageSpan below has a
                    // range to cover.
                    val ssb = SpannableStringBuilder(preText + text)
                    val view: View =
                        LayoutInflater.from(context).inflate(R.layout.kt_item_home_product_text_flag, null)
                    val flag: TextView = view.findViewById(R.id.flagLayoutTv)
                    val flagCom: CardView = view.findViewById(R.id.flagLayout)
                    flag.text = preText
                    flagCom.setCardBackgroundColor(MyImageUtil.getMallColor(preText))
                    flag.setTextColor(MyImageUtil.getMallTextColor(preText))
                    // UNSPECIFIED specs let the detached view, which has no parent, take its
                    // natural size.
                    view.measure(
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    )
                    view.layout(0, 0, view.measuredWidth, view.measuredHeight)
                    // The drawing cache gives a bitmap of the view as it was just laid out.
                    view.buildDrawingCache()
                    val bmp = view.drawingCache
                    val bDrawable = BitmapDrawable(context.resources, bmp)
                    bDrawable.setBounds(0, 0, view.measuredWidth, view.measuredHeight)
                    val span = ImageSpan(bDrawable)
                    // The non-empty check above guarantees preText is not null here. The span
                    // covers exactly its characters.
                    ssb.setSpan(span, 0, preText!!.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    mTextView.text = ssb
                } else {
                    // Without a prefix, the text is shown plain.
                    mTextView.text = text
                }
            }
        }

        /**
         * A null topicId returns before the privacy record and the request.
         */
        fun topicCollect(topicId: Int?, collect: Boolean, consumer: Consumer<Pair<Boolean, String>>?) {
            if (topicId == null) {
                return
            }
            // Records the privacy event before the request is made.
            PrivacyCollection.collect(PrivacyCollection.TYPE.USER_USE_COLLECT)
            Observable.create(ObservableOnSubscribe<Any> { emitter ->
                val builder = Request.Builder()
                // The collect flag picks which endpoint receives the same topicId body.
                builder.url(if (collect) JuInterface.COLLECT_HR else JuInterface.UN_COLLECT_HR)
                val jsonObject = JSONObject()
                jsonObject.put("topicId", topicId)
                builder.method(
                    "POST",
                    RequestBody.create(
                        MediaType.parse("application/json"),
                        jsonObject.toString()
                    )
                )
                val requestCollect = builder.build()
                val status = MyHttpUtil.Status()
                try {
                    val responseCollect = HttpUtil.getOkHttpClient().newCall(requestCollect).execute()
                    // Throwing here sends a rejected response to the catch, which marks the status
                    // as an error.
                    BaseCallback.checkResponse(responseCollect) ?: throw Exception()
                    val responseBody = JSONObject(responseCollect.body()?.string())
                    if (consumer != null) {
                        // A missing code defaults to 0, so the pair reports false. Only code 1
                        // counts as success.
                        val code = responseBody.optInt("code", 0)
                        val desc = responseBody.optString("desc")
                        // The consumer runs on the io thread, before observeOn, so any view update
                        // inside it must switch threads itself.
                        consumer.accept(Pair(code == 1, desc))
                    }
                    BaseCallback.log(requestCollect, null)
                    status.status = MyHttpUtil.HTTP_STATUS.RESPONSE_OK
                } catch (e: Exception) {
                    status.status = MyHttpUtil.HTTP_STATUS.RESPONSE_ERROR
                } finally {
                    // The finally block emits the status on both paths, but the subscriber below
                    // ignores it.
                    emitter.onNext(status)
                    emitter.onComplete()
                }

            }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                }
        }

        /**
         * Works the same way as topicCollect, except the body is the Gson form of likePostData,
         * every call goes to one endpoint, and there is no null check first.
         */
        fun topicLikeAndDislike(
            likePostData: LikePostData,
            consumer: Consumer<Pair<Boolean, String>>?
        ) {
            PrivacyCollection.collect(PrivacyCollection.TYPE.USER_USE_LIKE)
            Observable.create(ObservableOnSubscribe<Any> { emitter ->
                val builder = Request.Builder()
                builder.url(JuInterface.LIKE_HR)
                // This holds a JSON string, not a JSONObject.
                val jsonObject = Gson().toJson(likePostData)
                builder.method(
                    "POST",
                    RequestBody.create(
                        MediaType.parse("application/json"),
                        jsonObject
                    )
                )
                val requestCollect = builder.build()
                val status = MyHttpUtil.Status()
                try {
                    val responseCollect = HttpUtil.getOkHttpClient().newCall(requestCollect).execute()
                    // As in topicCollect, a rejected response is turned into the error status.
                    BaseCallback.checkResponse(responseCollect) ?: throw Exception()
                    val responseBody = JSONObject(responseCollect.body()?.string())
                    if (consumer != null) {
                        val code = responseBody.optInt("code", 0)
                        val desc = responseBody.optString("desc")
                        consumer.accept(Pair(code == 1, desc))
                    }
                    BaseCallback.log(requestCollect, null)
                    status.status = MyHttpUtil.HTTP_STATUS.RESPONSE_OK
                } catch (e: Exception) {
                    status.status = MyHttpUtil.HTTP_STATUS.RESPONSE_ERROR
                } finally {
                    // Emits the status on success and on failure alike.
                    emitter.onNext(status)
                    emitter.onComplete()
                }

            }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                }
        }
    }

}
