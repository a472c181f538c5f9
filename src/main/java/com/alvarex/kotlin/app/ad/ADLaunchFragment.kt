/*
 * Shows the launch ad from ADViewModel.launchAdInfo with a counting-down skip button, then removes
 * itself from its parent fragment manager. onCreateView inflates rt and calls initView, which
 * needs rt to be set first. initView picks the image URL, wires the click-through, bumps view
 * counters and loads the bitmap asynchronously. It then starts a one-second RxJava interval whose
 * ticks update the skip label until finish runs. AdUtils holds the shared flags hasClick, adStay
 * and isDefaultAD.
 */
package com.alvarex.kotlin.app.ad

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import cn.com.pc.framwork.module.imageloader.BitmapLoadingListener
import cn.com.pc.framwork.module.imageloader.ImageLoader
import cn.com.fentara.android.browser.utils.URIUtils
import cn.com.fentara.android.common.config.Env
import com.alvarex.R
import com.alvarex.common.ad.AdUtils
import com.alvarex.kotlin.common.base.MyFragment
import com.alvarex.main.MainActivity
import com.pc.lib.utils.AppUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import java.util.concurrent.TimeUnit

/**
 * 广告Fragment
 */
class ADLaunchFragment: MyFragment(){

    fun initView() {

        var url: String? = null
        ADViewModel.launchAdInfo.value?.let {
            rt!!.findViewById<TextView>(R.id.ad_label).visibility = if (it.isShowAd == 1) View.VISIBLE else View.GONE

            url  = it.img
            val sSize = AppUtil.getDisplaySize(context)
            // Tall screens use the dedicated long image
            if (it.imageForIphoneX != null && sSize!=null && sSize.second/sSize.first.toDouble() > 1.9700000000000002){
                url  = it.imageForIphoneX
            }
            // A click-through needs isShowDetail equal to "1" and a non-empty url; otherwise the
            // image gets no listener and know_more is hidden.
            val isOpenPage = "1" == it.isShowDetail && !TextUtils.isEmpty(it.url)
            if (isOpenPage) {
                rt!!.findViewById<ImageView>(R.id.iv_app_launcher_ad).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        // hasClick blocks repeated taps while a dispatch runs and is cleared again
                        // after dispatchByUrl.
                        if (AdUtils.hasClick) {
                            return
                        }
                        AdUtils.hasClick = true
                        AdUtils.adStay = 0
                        AdUtils.incCounterAsyn(it.clickCounter)
                        AdUtils.incCounterAsyn(it.click3dCounter)
                        Env.isPullscreenAd = true
                        val localClassName = requireActivity().localClassName
                        // The check only passes when "LauncherActivity" appears after the first
                        // character of the class name. In that case MainActivity is started with
                        // fromLaun, and the ad is removed before its url is dispatched.
                        if (localClassName.indexOf("LauncherActivity") > 0) {
                            val mainIntent = Intent(activity, MainActivity::class.java)
                            mainIntent.putExtra("fromLaun", true)
                            startActivity(mainIntent)
                            finish()
                        }
                        URIUtils.dispatchByUrl(activity, null, it.url, true)
                        AdUtils.hasClick = false

                    }
                })
            } else {
                rt!!.findViewById<TextView>(R.id.know_more).visibility = View.GONE
            }
            AdUtils.incCounterAsyn(it.viewCounter)
            AdUtils.incCounterAsyn(it.view3dCounter)
            AdUtils.isDefaultAD = false
        }

        if (url!=null)
            ImageLoader.getBitmap(activity,url , object : BitmapLoadingListener {
                override fun onSuccess(bitmap: Bitmap) {
                    // The activity and rt are read null-safely, because the fragment may already
                    // be gone when the bitmap arrives; onError leaves the view unchanged.
                    activity?.runOnUiThread{rt?.findViewById<ImageView>(R.id.iv_app_launcher_ad)?.setImageBitmap(bitmap)}
                }

                override fun onError() {

                }
            })

        AdUtils.initLauncherAd(activity,rt!!.findViewById<ImageView>(R.id.iv_app_launcher_ad))
        // Limits adStay to the range 3 to 5: a value of 1 gives 3, 4 gives 4 and 8 gives 5.
        var count = if (AdUtils.adStay>=3) (if (AdUtils.adStay>5) 5 else AdUtils.adStay) else 3
        if (!AdUtils.isDefaultAD) {
            rt!!.findViewById<TextView>(R.id.iv_jump_launcher_ad).visibility = View.VISIBLE
        }
        else{
            rt!!.findViewById<TextView>(R.id.iv_jump_launcher_ad).visibility = View.GONE
            rt!!.findViewById<TextView>(R.id.know_more).visibility = View.GONE
            rt!!.findViewById<TextView>(R.id.ad_label).visibility = View.GONE
            // The default-ad branch hides all ad chrome and fixes the countdown at 3.
            count = 3
        }
        // dis is declared before it is assigned so the tick consumer and the skip listener can
        // both dispose the same subscription.
        var dis: Disposable? = null
        dis = Observable.interval(1,TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object: Consumer<Long> {
                    override fun accept(t: Long) {
                        // With count 3, the ticks at 1, 2 and 3 seconds show 3, 2 and 1, and the
                        // tick at 4 seconds disposes the timer and calls finish.
                        if (count== 0){
                            dis?.dispose()
                            finish()
                        }
                        rt!!.findViewById<TextView>(R.id.iv_jump_launcher_ad).text = count.toString() + " 跳过"
                        count -= 1
                    }
                })
        rt!!.findViewById<TextView>(R.id.iv_jump_launcher_ad).setOnClickListener { dis?.dispose(); finish() }
    }


    /**
     * Hides the container that holds rt before removing the fragment. Exceptions are swallowed,
     * such as parentFragmentManager throwing when the fragment is no longer attached.
     */
    fun finish() {
        try {
            val group = rt?.parent as? ViewGroup
            if (group != null) {
                group.visibility = View.GONE
            }
            parentFragmentManager.beginTransaction().remove(this).commit()
        }catch (e: Exception){

        }

    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rt = inflater.inflate(R.layout.kt_fragment_launch_ad,null)
        initView()
        return rt
    }


}
