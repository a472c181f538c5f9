/*
 * Shows a horizontal row of dot images for a carousel, one dot per item, and marks the current
 * item by enabling only its dot. setCount must run before setCurrentFocus, because it builds the
 * children and sets the count that the focus loop walks.
 */
package com.alvarex.kotlin.common.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import com.pc.lib.R

class JCZFocusCircleView : LinearLayout {

    var dotType: String? = null

    var itemCount: Int = 0

    constructor(context: Context) : super(context) {
        init(null)
    }

    constructor(context: Context, attributeSet: AttributeSet)
            : super(context, attributeSet) {
        init(attributeSet)
    }

    fun init(attributeSet: AttributeSet?) {
        // Reads the first attribute of the JCZFocusCircleView styleable as the dot style. When it
        // is absent, dotType stays null and the default style applies.
        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.JCZFocusCircleView)
        dotType = typedArray.getString(0)
        typedArray.recycle()
        orientation = HORIZONTAL
        if (dotType == null) setBackgroundResource(com.alvarex.R.drawable.home_page_point_dark)
    }

    /**
     * Rebuilds all dots on every call. Only a null dotType or "1" adds children, so any other
     * value leaves the row empty even though itemCount is set.
     */
    fun setCount(count: Int) {
        itemCount = count
        removeAllViews()
        for (i in 0 until count) {
            val imageView = ImageView(context)
            if (dotType == null) {
                imageView.setImageResource(com.alvarex.R.drawable.home_page_point)
                addView(imageView, i)
            } else if (dotType.equals("1")) {
                imageView.setImageResource(com.alvarex.R.drawable.home_page_point2)
                // Adds 3dp of horizontal padding, rounded to the nearest pixel. For example,
                // density 2.0 gives 6.5, which becomes 6 px per side.
                imageView.setPadding((context.resources.displayMetrics.density * 3f + 0.5f).toInt(), 0,
                        (context.resources.displayMetrics.density * 3f + 0.5f).toInt(), 0)
                addView(imageView, i)
            }
        }
    }

    /**
     * 设置轮播图片焦点
     *
     * @param current 焦点位置
     */
    fun setCurrentFocus(current: Int) {
        for (i in 0 until itemCount) {
            // The safe cast skips indexes that have no ImageView child, such as when no dots were
            // added. An out-of-range current index leaves every dot disabled.
            val childCount = getChildAt(i) as? ImageView ?: continue
            childCount.isEnabled = i == current
        }
    }
}
