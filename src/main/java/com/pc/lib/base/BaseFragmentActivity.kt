/*
 * Serves as the base activity. In onCreate it can let content draw under a transparent status bar,
 * and in onResume it reports a page opened from a push back to the push SDK once.
 */
package com.pc.lib.base

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.igexin.sdk.PushManager

/**
 * 页面基类：setFitSystemWindows(false) 时内容铺到透明的状态栏下面，默认内容在状态栏之下。
 */
open class BaseFragmentActivity : AppCompatActivity() {

    private var fitSystemWindows = true

    /**
     * 在 onCreate 之前调用才生效
     */
    fun setFitSystemWindows(fit: Boolean) {
        fitSystemWindows = fit
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These flags make the layout extend behind the now transparent status bar while keeping
        // the insets stable.
        if (!fitSystemWindows) {
            window.statusBarColor = Color.TRANSPARENT
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
    }

    override fun onResume() {
        super.onResume()
        // 从推送点开的页面回执点击（60002），同 cn.com.fentara 的 BaseFragmentActivity
        if (intent?.getBooleanExtra("isPush", false) == true) {
            PushManager.getInstance().sendFeedbackMessage(this, intent.getStringExtra("taskId"), intent.getStringExtra("notification"), 60002)
            // Removing the flag from this activity's intent stops a later onResume, such as on
            // returning from another page, from reporting again.
            intent.removeExtra("isPush")
        }
    }
}
