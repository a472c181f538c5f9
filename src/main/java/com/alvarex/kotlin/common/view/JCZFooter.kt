/*
 * Provides a pull-up "load more" footer for the SmartRefreshLayout library. It plays a frame
 * animation while loading and shows a "no more" text once the list has run out. The library drives
 * it by calling onStartAnimator when loading begins, onFinish when loading ends, and setNoMoreData
 * to toggle the end-of-list label.
 */
package com.alvarex.kotlin.common.view

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alvarex.R
import com.scwang.smart.refresh.layout.api.RefreshComponent
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.simple.SimpleComponent

/**
 * 类说明：上拉加载尾部
 */
class JCZFooter @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                          defStyleAttr: Int = 0) :
        SimpleComponent(context, attrs, defStyleAttr), RefreshComponent, RefreshFooter {

    private lateinit var mNoMoreTv: TextView

    private lateinit var animationDrawable: AnimationDrawable

    init {
        // The inflated layout must contain load_more_img with an AnimationDrawable and tv_no_more.
        // Otherwise the cast or the lateinit fields fail as soon as the footer is constructed.
        SimpleComponent.inflate(context, R.layout.common_refresh_footer, this)
        animationDrawable = this.findViewById<ImageView>(R.id.load_more_img).drawable as AnimationDrawable
        mNoMoreTv = this.findViewById<TextView>(R.id.tv_no_more)
    }

    /**
     * @param noMoreData 是否没有更多数据
     */
    override fun setNoMoreData(noMoreData: Boolean): Boolean {
        // The label is shown or hidden directly. Returning true reports to the refresh layout that
        // the footer handled the no-more state.
        mNoMoreTv.visibility = if (noMoreData) View.VISIBLE else View.GONE
        return true
    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        super.onStartAnimator(refreshLayout, height, maxDragHeight)
        // The superclass runs first, then the loading frames start.
        animationDrawable.start()
    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        // The animation stops before returning the superclass's delay value, so it does not keep
        // running after loading completes.
        animationDrawable.stop()
        return super.onFinish(refreshLayout, success)
    }

}
