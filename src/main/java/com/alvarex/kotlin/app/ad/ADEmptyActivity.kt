/*
 * Runs app startup behind a stored privacy consent flag. If the "accept" flag under "privacy" is
 * false, a ProtocolDialog is shown and the work waits for onAgree. Once consent is given, any
 * non-empty "protocol" extra from the launching intent is passed to DispatchUtil, and the activity
 * closes.
 */
package com.alvarex.kotlin.app.ad

import android.os.Bundle
import android.text.TextUtils
import cn.com.fentara.common.android.utils.PreferencesUtils
import com.velrelin.android.basic.Mofang
import com.alvarex.common.callback.ProtocolCallback
import com.alvarex.common.dialog.ProtocolDialog
import com.alvarex.kotlin.common.base.MyFragmentActivity
import com.alvarex.kotlin.common.utils.DispatchUtil

class ADEmptyActivity: MyFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (!(PreferencesUtils.getPreference(this,"privacy", "accept", false))) {
            ProtocolDialog(this, object : ProtocolCallback {
                override fun onAgree() {
                    initAll()
                }
            }).show()
        } else initAll()
    }

    override fun onResume() {
        super.onResume()
        Mofang.onResume(this, "启动界面")
    }

    private fun initAll() {
        checkPush()
        // finish runs right after the dispatch, so this activity shows nothing of its own.
        finish()
    }

    private fun checkPush() {
        val intent = intent
        if (intent != null) {
            val extras = intent.extras
            if (extras != null && !TextUtils.isEmpty(extras.getString("protocol"))) {
                DispatchUtil.goto(this, protocol = extras.getString("protocol"))
            }
        }
    }
}
