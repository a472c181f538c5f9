/*
 * Replaces its own content with one placeholder for a list state: nothing, an error picture with a
 * tappable retry area, an empty picture, or a centered progress bar. Each handle call clears the
 * previous children first, so only the latest state is shown. refreshListener and loadingPadding
 * are read only when handle builds a state, so they must be set before the matching call.
 */
package com.alvarex.kotlin.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import cn.com.fentara.android.common.config.Env
import cn.com.fentara.android.common.ui.JuProgressBar

import com.alvarex.R
import com.pc.lib.utils.image.data.Padding

/**
 * 列表加载提示或异常情况下或者无拿来的显示图
 */
class JCZStatusView : RelativeLayout {

    enum class Status {
        NONE, ERROR, EMPTY, LOADING
    }

    /**
     * Receives taps on the retry area of the ERROR state only.
     */
    var refreshListener: OnClickListener? = null

    /**
     * Applied around the progress bar in the LOADING state; null leaves the bar unpadded.
     */
    var loadingPadding: Padding? = null

    constructor(context: Context) : super(context) {
        init(null)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        init(attributeSet)


    }

    fun init(attributeSet: AttributeSet?) {
        // An empty listener makes the view clickable, so taps on the placeholder are consumed
        // instead of reaching views underneath.
        setOnClickListener { }
    }

    /**
     * 根据状态显示对应视图
     */
    fun handle(status: Status) {
        // Clearing first stops repeated calls from stacking placeholders; NONE also leaves the
        // view empty.
        removeAllViews()
        when (status) {
            JCZStatusView.Status.NONE -> {
                visibility = GONE
            }
            JCZStatusView.Status.ERROR -> {
                visibility = View.VISIBLE
                val imageView = ImageView(context)
                // The id lets the retry area align its top with the image.
                imageView.id = com.pc.lib.R.id.image
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                imageView.setImageResource(R.drawable.app_exception_view)

                val groundView = View(context)
                // An invisible square one third of the screen width, centered horizontally and
                // placed 160 dp below the image top; at density 3 the margin is 160*3+0.5 = 480.5,
                // truncated to 480 px.
                val layoutParams = RelativeLayout.LayoutParams(Env.screenWidth / 3, Env.screenWidth / 3)
                layoutParams.addRule(CENTER_HORIZONTAL)
                layoutParams.addRule(ALIGN_TOP, com.pc.lib.R.id.image)
                layoutParams.topMargin = (context.resources.displayMetrics.density * 160F + 0.5F).toInt()

                groundView.setOnClickListener {
                    refreshListener?.onClick(it)
                }

                addView(groundView, layoutParams)
                // Added after the retry area, so the picture is drawn on top; the image has no
                // click listener, so taps still pass through to the area behind it.
                addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
            JCZStatusView.Status.EMPTY -> {
                visibility = View.VISIBLE
                val imageView = ImageView(context)
                imageView.scaleType = ImageView.ScaleType.CENTER
                imageView.setImageResource(R.drawable.app_empty_view)
                addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
            JCZStatusView.Status.LOADING -> {
                visibility = View.VISIBLE
                val progressBar = JuProgressBar(context)
                progressBar.indeterminateDrawable = resources.getDrawable(R.drawable.round_progress_bar_1)

                val progressLayoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

                // The bar gets its own container so loadingPadding can shift the bar while the
                // container itself stays centered.
                val progressBarContainer = RelativeLayout(context)
                progressBarContainer.addView(progressBar, progressLayoutParams)

                val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                layoutParams.addRule(CENTER_IN_PARENT)
                if (loadingPadding != null) {
                    progressBarContainer.setPadding(loadingPadding!!.left, loadingPadding!!.top, loadingPadding!!.right, loadingPadding!!.bottom)
                }
                addView(progressBarContainer, layoutParams)
            }
        }
    }

}
