/*
 * Base activity that runs GrayUtils on itself before the superclass onCreate. It also plays the
 * right fade-out exit animation on back press and on finish.
 */
package com.alvarex.kotlin.common.base

import android.os.Bundle

import com.alvarex.R
import com.alvarex.common.GrayUtils
import com.pc.lib.base.BaseFragmentActivity

open class MyFragmentActivity : BaseFragmentActivity() {
    override fun onBackPressed() {
        super.onBackPressed()
        // An enter animation of 0 means the screen being revealed appears without its own
        // animation.
        overridePendingTransition(0, R.anim.right_fade_out)
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.right_fade_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        GrayUtils.addGray(this)
        super.onCreate(savedInstanceState)
    }
}
