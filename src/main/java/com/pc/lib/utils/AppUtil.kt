/*
 * Context and screen helpers: finding the Activity behind a context, judging whether an activity
 * or fragment is visible, reading display size and density, converting between px, dp and sp, and
 * building a device ID. Nothing is stored between calls, and the methods that take a nullable
 * context fall back to fixed values.
 */
package com.pc.lib.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.util.DisplayMetrics
import android.view.Surface
import android.view.WindowManager

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle

import java.lang.reflect.Field
import java.util.UUID

class AppUtil {
    companion object {

        @JvmStatic
        fun findActivity(context: Context?): Activity? {
            var ctx = context
            // Peels ContextWrapper layers through baseContext; a context that is not a wrapper
            // ends the loop with null.
            while (ctx is ContextWrapper) {
                if (ctx is Activity) {
                    return ctx
                }
                ctx = ctx.baseContext
            }
            return null
        }

        /**
         * Casts the receiver to T, giving null for a finishing or destroyed Activity or for a
         * failed cast.
         */
        inline fun <reified T> Context.isActive(): T? {
            if (this is Activity) {
                if (!isFinishing && !isDestroyed) {
                    return this as? T
                }
                return null
            }
            return this as? T
        }

        /**
         * A FragmentActivity counts as visible when it is alive and STARTED or RESUMED. A Fragment
         * also needs userVisibleHint, and with no activity only the hint decides. Any other
         * argument, null included, returns true.
         */
        public fun isContextVisible(context: Any?): Boolean {
            var activity: FragmentActivity?
            if (context is FragmentActivity) {
                activity = context.isActive()
                activity?.run {
                    val state = this.lifecycle.currentState
                    return state == Lifecycle.State.STARTED || state == Lifecycle.State.RESUMED
                }
                return false
            } else if (context is androidx.fragment.app.Fragment) {
                val fragment = context
                activity = context.activity?.isActive()

                activity?.run {
                    val state = this.lifecycle.currentState
                    return (fragment.userVisibleHint && (state == Lifecycle.State.STARTED || state == Lifecycle.State.RESUMED))
                }

                if (context.activity != null) return false
                return fragment.userVisibleHint
            }
            return true
        }


        public fun getDisplaySize(context: Context?): Pair<Int, Int> {
            val default = Pair(1080, 1920)
            context?.run {
                val manager: WindowManager = this.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val rotation: Int = manager.defaultDisplay.rotation
                val dm = DisplayMetrics()
                manager.defaultDisplay.getRealMetrics(dm)
                // Any rotation other than ROTATION_0 swaps the metrics, e.g. 1920x1080 at
                // ROTATION_90 is returned as (1080, 1920).
                val width = if (rotation == Surface.ROTATION_0) dm.widthPixels else dm.heightPixels
                val height = if (rotation == Surface.ROTATION_0) dm.heightPixels else dm.widthPixels
                return Pair(width, height)
            }
            return default
        }

        public fun getDisplayDensity(context: Context?): Float {
            context?.run {
                return this.resources.displayMetrics.density
            }
            return 2F
        }

        fun getUniqueID(): String? {
            // The string is 35 followed by the last digit of each of twelve Build field lengths,
            // e.g. a BOARD of length 13 adds 3.
            var m_szDevIDShort = "35" + Build.BOARD.length % 10 + Build.BRAND.length % 10 + Build.DEVICE.length % 10 + Build.DISPLAY.length % 10 + Build.HOST.length % 10 + Build.ID.length % 10 + Build.MANUFACTURER.length % 10 + Build.MODEL.length % 10 + Build.PRODUCT.length % 10 + Build.TAGS.length % 10 + Build.TYPE.length % 10 + Build.USER.length % 10
            var serial: String? = null
            var m_szAndroidID = m_szDevIDShort.hashCode()
            try {
                // The UUID takes that string's hash as its high half and the hash of Build.SERIAL,
                // read by reflection, as its low half; if the lookup throws, a fixed low half is
                // used.
                val fields: Field = Build::class.java.getField("SERIAL")
                serial = fields.get(null).toString()
                return UUID(m_szAndroidID.toLong(), serial.hashCode().toLong()).toString()
            } catch (e: Exception) {
                return UUID(m_szAndroidID.toLong(), -905839116L).toString()
            }
        }

        fun Context.px2dp(pxValue: Float): Int {
            val scale: Float = this.resources.displayMetrics.density
            // Adding 0.5 before truncating rounds to nearest for non-negative input, e.g. 50 px at
            // density 3 is 16.67 + 0.5, giving 17.
            return (pxValue / scale + 0.5f).toInt()
        }

        fun Context.dp2px(dipValue: Float): Int {
            val scale: Float = this.resources.displayMetrics.density
            return (dipValue * scale + 0.5f).toInt()
        }

        fun dip2px(context: Context?, dipValue: Float): Int {
            // Same rounding as dp2px; a null context uses getDisplayDensity's fallback.
            return (dipValue * getDisplayDensity(context) + 0.5f).toInt()
        }

        fun Context.px2sp(pxValue: Float): Int {
            // scaledDensity follows the user's font size setting, so sp results change with it.
            val fontScale: Float = this.resources.displayMetrics.scaledDensity
            return (pxValue / fontScale + 0.5f).toInt()
        }

        fun Context.sp2px(spValue: Float): Int {
            val fontScale: Float = this.resources.displayMetrics.scaledDensity
            return (spValue * fontScale + 0.5f).toInt()
        }
    }
}
