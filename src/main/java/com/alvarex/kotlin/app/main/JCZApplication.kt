/*
 * Application subclass that publishes itself through a companion field and splits start-up into
 * two phases. onCreate sets the static reference, runs the base start-up, and reads the stored
 * privacy flag to learn whether the base class already initialised. init() runs
 * AlvarexBrowser.init only when that has not happened. On every call it then sets the main
 * activity class, requests channels, checks account expiry, starts privacy collection and sets up
 * push.
 */
package com.alvarex.kotlin.app.main

import cn.com.fentara.android.browser.module.BaseFragmentActivity
import cn.com.fentara.android.common.getui.JCZPushIntentService
import cn.com.fentara.common.android.utils.PreferencesUtils
import com.alvarex.AlvarexBrowser
import com.alvarex.common.utils.PrivacyCollection
import com.alvarex.common.utils.SensorsUtils
import com.alvarex.home.index.Channel
import com.igexin.sdk.PushManager
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI

/**
 * 应用入口（Kotlin 版），onCreate 与初始化沿用 AlvarexBrowser 的。companion 持有运行中的实例，
 * 给没有 Context 的代码用（EnvUtil、AccountUtils、ToastUtils……）。
 */
class JCZApplication : AlvarexBrowser() {

    companion object {
        @JvmField
        var application: JCZApplication? = null

        fun getApplication(): JCZApplication? = application
    }

    private var initDone = false

    override fun onCreate() {
        // 先于 super.onCreate：EnvUtil 加载时就要读它
        application = this
        super.onCreate()
        // 已同意过隐私协议时，super.onCreate 里已经初始化过
        initDone = PreferencesUtils.getPreference(this, "privacy", "accept", false)
    }

    /**
     * 需要用户同意隐私协议之后才能做的初始化，MainActivity 在同意后调用；只做一次。
     */
    fun init() {
        // The flag guards only the base init; every step below it runs again on each call to
        // init().
        if (!initDone) {
            initDone = true
            AlvarexBrowser.init(this)
        }
        BaseFragmentActivity.MainActivityClass = MainActivity::class.java
        Channel.requestNetwork(this)
        cn.com.fentara.android.browser.utils.AccountUtils.checkAccountExpire(this)
        // 同 Java 版 MainActivity.onCreate：隐私数据上报、个推（收消息的是 JCZPushIntentService）
        PrivacyCollection.init(this)
        PushManager.getInstance().initialize(this)
        PushManager.getInstance().registerPushIntentService(this, JCZPushIntentService::class.java)
        // The push alias is the analytics distinct id, so both services identify the user by one
        // value.
        PushManager.getInstance().bindAlias(this, SensorsDataAPI.sharedInstance().distinctId)
        SensorsUtils.updatePushAuthorized(this)
    }
}
