/*
 * Keeps the launch ad info in companion-level LiveData that ADLaunchFragment reads. checkLaunchAd
 * asks AdUtils.showLauncherAd for LAUNCHER_AD_ID and stores the answer on the UI thread, where
 * setValue must run.
 */
package com.alvarex.kotlin.app.ad

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.alvarex.common.ad.AdUtils
import com.alvarex.config.JuInterface

class ADViewModel {

    companion object{

        var launchAdInfo = MutableLiveData<AdUtils.AdInfo>()

        fun checkLaunchAd(activity: Activity){
            AdUtils.showLauncherAd(activity, activity.application, JuInterface.LAUNCHER_AD_ID, object : AdUtils.CMSCallBack {

                override fun onResponse(info: AdUtils.AdInfo?, isActivity: Boolean) {
                    (if (activity is Activity) activity else null)?.runOnUiThread(Runnable {
                        // A null response leaves any earlier value in place.
                        if (info!=null) launchAdInfo.value = info
                    })
                }
            })
        }
    }


}
