/*
 * Picks the frame animation out of a drawable's current state and returns null when that state
 * shows anything else, so callers must null-check before starting it.
 */
package com.pc.lib.utils.image

import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable

/**
 * 图片工具：从状态图（如 selector）中取出当前状态下的帧动画。
 */
object ImageUtil {

    /**
     * drawable 当前显示的图（StateListDrawable 为当前状态对应的那一项）是帧动画时返回它，否则返回 null
     */
    @JvmStatic
    fun getAnimDrawable(drawable: Drawable): AnimationDrawable? {
        return drawable.current as? AnimationDrawable
    }
}
