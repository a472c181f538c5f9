/*
 * A promotional pop-up that shows a remote image and, on tap, opens a screen chosen by the stored
 * item's type. getData fetches the item's settings from the server and caches them as JSON in
 * preferences. show() parses that cache each time and only displays the dialog when the cover is
 * an http URL, the current time is inside the item's window, and it was not dismissed earlier that
 * calendar day. Every dismissal writes a timestamp that the same-day check reads back.
 */
package com.alvarex.main

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Window
import android.widget.ImageView
import cn.com.pc.framwork.module.http.HttpManager
import cn.com.fentara.android.browser.utils.IntentUtils
import cn.com.fentara.common.android.utils.PreferencesUtils
import cn.com.fentara.imageloader.utils.UniversalImageLoadTool
import com.google.gson.Gson
import com.alvarex.R
import com.alvarex.classification.ClassifyListDetailActivity
import com.alvarex.common.utils.HttpUtils
import com.alvarex.common.utils.UIUtils
import com.alvarex.config.JuInterface
import com.alvarex.discount.ArticleActivity
import com.alvarex.discount.DiscountUtil
import org.json.JSONObject
import java.util.Calendar
import java.util.Date

class MainFloatDialog(context: Context) : Dialog(context) {

    /**
     * Gson fills these fields from the cached "data" object by matching key names; startTime and
     * endTime are compared directly against System.currentTimeMillis().
     */
    data class MainFloat(
        var value: String?,
        var url: String?,
        var cover: String?,
        var type: Int,
        var startTime: Long,
        var endTime: Long
    )

    /**
     * Assigned in show() before super.show() triggers onCreate, so onCreate already sees the
     * parsed value.
     */
    private var mainFloat: MainFloat? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Android requires window features to be requested before setContentView, or it throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_float_dialog)
        // Any dismissal, whether from the close button, a tap on the image or the back key, writes
        // this time, so isTodayShow blocks the dialog for the rest of that day.
        setOnDismissListener {
            PreferencesUtils.setPreferences(context, MAIN_FLOAT_PRE, MAIN_FLOAT_DATE, System.currentTimeMillis())
        }
        window!!.run {
            setBackgroundDrawable(null)
            setWindowAnimations(R.style.channelSortOutAndIn)
        }
        findViewById<ImageView>(R.id.closeIv).setOnClickListener {
            dismiss()
        }
        // onCreate runs only on this instance's first show, so the image stays the first parsed
        // cover, while the click handler reads mainFloat anew on each tap.
        UniversalImageLoadTool.disPlay(mainFloat?.cover, findViewById(R.id.contentIv))
        findViewById<ImageView>(R.id.contentIv).setOnClickListener {
            mainFloat?.run {
                // Types other than 1 to 4 open nothing but still reach dismiss().
                when (type) {
                    1, 2 -> {
                        if (url != null && !TextUtils.isEmpty(url)) {
                            DiscountUtil.jumpHandleByUrl(UIUtils.scanForActivity(context), null, url)
                        }
                    }
                    3 -> {
                        if (value != null && !TextUtils.isEmpty(value)) {
                            val bundle = Bundle()
                            // "id,type" or a plain id
                            if (value!!.contains(",")) {
                                var valueArray = value!!.split(",")
                                bundle.putInt("id", Integer.parseInt(valueArray[0]))
                                bundle.putInt("type", Integer.parseInt(valueArray[1]))
                            } else {
                                bundle.putInt("id", Integer.parseInt(value!!))
                            }
                            IntentUtils.startActivity(UIUtils.scanForActivity(context), ArticleActivity::class.java, bundle)
                        }
                    }
                    4 -> {
                        var bundle = Bundle().apply {
                            putString("title", value)
                            // value becomes the title even when null.
                            putInt("searchType", 3)
                        }
                        IntentUtils.startActivity(UIUtils.scanForActivity(context), ClassifyListDetailActivity::class.java, bundle)
                    }
                }
                dismiss()
            }
        }
    }

    override fun show() {
        mainFloat = parseData()
        if (shouldShow()) {
            super.show()
        }
    }

    private fun shouldShow(): Boolean {
        if (mainFloat == null) return false
        var currentTime = System.currentTimeMillis()
        // All checks must pass, and both window bounds are inclusive.
        return isHttpImage() && !isTodayShow(currentTime) && currentTime >= mainFloat?.startTime!! && currentTime <= mainFloat?.endTime!!
    }

    private fun isHttpImage(): Boolean {
        mainFloat?.run {
            // Because only the prefix is checked, https covers also pass; a null cover yields
            // false.
            return cover?.startsWith("http") ?: false
        }
        return false
    }

    /**
     * Compares local-calendar year, month and day. With no stored date, the 0L default falls in
     * 1970, so the result is false. A dismissal at 23:59 stops matching at 00:01 the next day.
     */
    private fun isTodayShow(currentTime: Long): Boolean {
        val oldTime = PreferencesUtils.getPreference(context, MAIN_FLOAT_PRE, MAIN_FLOAT_DATE, 0L)
        val currentCalendar = Calendar.getInstance()
        val oldCalendar = Calendar.getInstance()
        currentCalendar.time = Date(currentTime)
        oldCalendar.time = Date(oldTime)
        return currentCalendar.get(Calendar.YEAR) == oldCalendar.get(Calendar.YEAR)
                && currentCalendar.get(Calendar.MONTH) == oldCalendar.get(Calendar.MONTH)
                && currentCalendar.get(Calendar.DAY_OF_MONTH) == oldCalendar.get(Calendar.DAY_OF_MONTH)
    }

    private fun parseData(): MainFloat? {
        // Null when nothing has been cached under MAIN_FLOAT_JSON.
        val requireString = PreferencesUtils.getPreference(context, MAIN_FLOAT_PRE, MAIN_FLOAT_JSON, null)
        return if (requireString != null) {
            Gson().fromJson<MainFloat>(requireString, MainFloat::class.java)
        } else {
            null
        }
    }

    companion object {

        private const val MAIN_FLOAT_PRE = "pre_jcz"
        private const val MAIN_FLOAT_DATE = "main_float_date"
        private const val MAIN_FLOAT_JSON = "main_float_json"

        /**
         * The response's "data" object is stored as its JSON string for parseData; a missing body
         * or "data" field passes null instead. On failure the previous cache is left untouched.
         */
        fun getData(context: Context) {
            HttpUtils.get(true, JuInterface.ACTIVITY_FLOAT_JSON, object : HttpUtils.JSONCallback {
                override fun onSuccess(jsonObject: JSONObject?, pcResponse: HttpManager.PCResponse?) {
                    var data = if (jsonObject != null) jsonObject.optJSONObject("data") else null
                    PreferencesUtils.setPreferences(context, MAIN_FLOAT_PRE, MAIN_FLOAT_JSON, if (data != null) data.toString() else null)
                }

                override fun onFailure(code: Int, e: Exception?) {
                    e?.printStackTrace()
                }
            })
        }
    }

}
