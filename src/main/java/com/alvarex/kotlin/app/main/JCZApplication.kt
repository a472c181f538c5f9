package com.alvarex.kotlin.app.main

import cn.com.fentara.android.common.config.Env
import cn.com.fentara.android.framework.browser.CommonApplication

/**
 * 应用入口（Kotlin 版）。companion 持有运行中的实例，给没有 Context 的代码用
 * （EnvUtil、AccountUtils、ToastUtils……）；init() 做需要用户同意隐私协议之后才能做的初始化，
 * 由 MainActivity 在“同意”后调用。
 */
class JCZApplication : CommonApplication() {

    companion object {
        @JvmField
        var application: JCZApplication? = null

        fun getApplication(): JCZApplication? = application
    }

    override fun onCreate() {
        application = this
        super.onCreate()
        Env.packageName = packageName
        Env.versionCode = versionCode
        Env.versionName = versionName
        // 去掉最后一段，如 5.3.1 → 5.3
        Env.strVersion = versionName.substringBeforeLast(".")
        Env.screenWidth = screenWidth
        Env.screenHeight = screenHeight
    }

    fun init() {
        Env.initEnv(this)
    }
}
