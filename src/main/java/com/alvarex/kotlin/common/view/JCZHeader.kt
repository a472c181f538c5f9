/*
 * Provides a pull-down refresh header for the SmartRefreshLayout library. While the user drags, it
 * scrubs through the frames of an AnimationDrawable to match the drag distance. On release it
 * plays the full animation until the refresh finishes. onMoving replaces the image with a single
 * frame, so onReleased must put the whole AnimationDrawable back before starting it.
 */
package com.alvarex.kotlin.common.view

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.widget.ImageView
import com.alvarex.R
import com.scwang.smart.refresh.layout.api.RefreshComponent
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.simple.SimpleComponent

class JCZHeader @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : SimpleComponent(context, attrs, defStyleAttr), RefreshComponent, RefreshHeader {

    /**
     * This multiplier makes the frames advance faster than the finger. The last frame is reached
     * once the offset passes maxDragHeight / 1.4.
     */
    private val k = 1.4f

    var refreshImage: ImageView? = null

    var animationDrawable: AnimationDrawable? = null

    /**
     * This holds the index of the last frame, not the frame count.
     */
    private var frameTotal = 0

    init {
        // The inflated layout must hold refresh_header_image with an AnimationDrawable, or the
        // cast fails during construction.
        SimpleComponent.inflate(context, R.layout.srl_classics_header, this)
        refreshImage = this.findViewById<ImageView>(R.id.refresh_header_image) as ImageView
        animationDrawable = refreshImage!!.drawable as AnimationDrawable
        frameTotal = animationDrawable!!.numberOfFrames - 1
    }

    /**
     * 更新滑动位置
     *
     * @param isDragging 是否在拖动
     * @param percent 滑动百分比 0 -> x
     * @param offset 滑动偏移量, 就是 y
     * @param height 头部高
     * @param maxDragHeight 最大拉动距离
     */
    override fun onMoving(isDragging: Boolean, percent: Float, offset: Int, height: Int,
            maxDragHeight: Int) {
        super.onMoving(isDragging, percent, offset, height, maxDragHeight)
        if (isDragging) {
            // Worked example: offset 100 gives a distance of 140. With maxDragHeight 200 and
            // frameTotal 19, the position is 140 × 19 / 200 = 13.3, which becomes frame 13. Any
            // distance over 200 clamps to 200 and gives frame 19.
            val distance = k * offset
            val maxDistance = maxDragHeight.toFloat()
            val p = when {
                distance > maxDistance -> {
                    maxDistance
                }
                else -> {
                    distance
                }
            }
            val position: Int = (p * frameTotal / maxDistance).toInt()
            // Only dragging changes the frame. Movement while the header springs back on its own
            // leaves the image as it is.
            refreshImage!!.setImageDrawable(animationDrawable!!.getFrame(position))
        }
    }

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        super.onReleased(refreshLayout, height, maxDragHeight)
        // The static frame set during the drag is swapped back for the whole AnimationDrawable, so
        // that start() animates what the view shows.
        refreshImage!!.setImageDrawable(animationDrawable)
        animationDrawable!!.start()
    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        animationDrawable!!.stop()
        return super.onFinish(refreshLayout, success)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stopping here halts the animation when the header leaves the window mid-refresh.
        animationDrawable!!.stop()
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState,
            newState: RefreshState) {
        when (newState) {
            RefreshState.PullDownToRefresh -> {
                // Entering PullDownToRefresh asks for a new layout pass. Every other state is
                // ignored.
                requestLayout()
            }
            else -> {
            }
        }
    }
}
