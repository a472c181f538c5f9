/*
 * Builds a four-tab bottom bar out of the parallel arrays NAMES, TITLES and IDS: each constructor
 * inflates a base layout, then inflates one item per name, gives it the matching id and icon,
 * chains it horizontally to its neighbours and adds it. The three arrays share one index, so they
 * must stay the same length and order. A click sends a tracking event, moves the selected state
 * from the currently highlighted item to the clicked one, publishes the (new, previous) index pair
 * in the shared LiveData and starts the icon's animation if it has one. showRedPoint shows or
 * hides a badge view inside one item, found by tab name.
 */
package com.alvarex.kotlin.app.main.view

import android.content.Context
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import com.alvarex.R
import com.alvarex.kotlin.common.data.BaseSensorData
import com.alvarex.kotlin.common.data.EVENT
import com.pc.lib.utils.image.ImageUtil

class MainBottomIndicator : ConstraintLayout {

    companion object{
         val PAGE_HOME = "首页"
         val PAGE_GOOD = "好价"
         val PAGE_CREATE = "原创"
         val PAGE_PERSON = "我的"
         /**
          * Lives in the companion, so every indicator instance writes to the same LiveData; it
          * holds Pair(clicked index, previously selected index) and starts as (0,0) to match the
          * first item being selected when built. Its value is set from click handlers on the main
          * thread.
          */
         var selectIndexLiveData = MutableLiveData(Pair(0,0))

         /**
          * The order here defines each tab's index; showRedPoint looks names up in this array, and
          * the click handler maps indices 0 to 3 back to these same constants.
          */
         val NAMES = arrayOf(
            PAGE_HOME,
            PAGE_GOOD,
            PAGE_CREATE,
            PAGE_PERSON
        )
    }

    /**
     * Icon drawables, one per tab, in the same order as NAMES.
     */
    val TITLES = intArrayOf(
        R.drawable.main_ic_home,
        R.drawable.main_ic_sale,
        R.drawable.main_ic_class,
        R.drawable.main_ic_mine
    )

    /**
     * View ids given to the items; the constraints reference neighbours by these ids, and click
     * handlers recover a tab's index with IDS.indexOf(item.id).
     */
    val IDS = intArrayOf(
        R.id.main_bottom_id1,
        R.id.main_bottom_id2,
        R.id.main_bottom_id3,
        R.id.main_bottom_id4
    )

    constructor(context: Context) : super(context) {
        // A non-null root means the base layout is attached directly into this view.
        LayoutInflater.from(context).inflate(R.layout.kt_view_main_bottom,this)
        for ((id, name) in NAMES.withIndex()) {

            // Inflated without a parent, so the item's root layout params from XML are not
            // applied; the code builds its own below.
            val item = LayoutInflater.from(context).inflate(R.layout.kt_view_main_bottom_item, null)
            item.id = IDS[id]
            // In ConstraintLayout a size of 0 means match-constraint, so each item fills the space
            // between its constraints and the four chained items share the width equally.
            val layoutParams = LayoutParams(0,0)
            layoutParams.bottomToBottom = LayoutParams.PARENT_ID
            layoutParams.topToTop = LayoutParams.PARENT_ID
            // Builds a left-to-right chain, e.g. index 0 goes from the parent's left edge to the
            // left of IDS[1], index 2 from the right of IDS[1] to the left of IDS[3], and index 3
            // ends on the parent's right edge. Ids of items not yet added are resolved when the
            // layout runs.
            if(id == 0){
                // Only the first item starts selected, which matches the (0,0) initial LiveData
                // value.
                item.isSelected = true
                layoutParams.leftToLeft = LayoutParams.PARENT_ID
                layoutParams.rightToLeft = IDS[id+1]
            }else if(id == NAMES.size - 1){
                layoutParams.leftToRight = IDS[id-1]
                layoutParams.rightToRight = LayoutParams.PARENT_ID
            }else{
                layoutParams.leftToRight = IDS[id-1]
                layoutParams.rightToLeft = IDS[id+1]
            }
            item.findViewById<ImageView>(R.id.image).setImageResource(TITLES[id])
            item.layoutParams = layoutParams

            item.setOnClickListener {
                // Shadows the loop index and recomputes it from the view's own id, so the lambda
                // does not depend on the captured loop variable.
                val id = IDS.indexOf(item.id)
                // The else branch yields an empty name; item ids come only from IDS, so the index
                // here is 0 to 3.
                val clickItemName = when(id){
                    0 -> PAGE_HOME
                    1 -> PAGE_GOOD
                    2 -> PAGE_CREATE
                    3 -> PAGE_PERSON
                    else ->{ ""}
                }

                // Reports the click with the tab index as a string and the tab name.
                BaseSensorData(EVENT.JCZBottomClick).apply {
                    JCZ_bottom_tab_id = IDS.indexOf(item.id).toString()
                    JCZ_bottom_name = clickItemName
                    send()
                }
                // The old current tab is the one this indicator highlights: the shared index may
                // still name a tab chosen in an indicator built before this one.
                val selected = IDS.indexOfFirst { findViewById<View>(it)?.isSelected == true }
                // Clearing the old item before marking the clicked one keeps one item selected at
                // a time; re-clicking the selected item clears it and sets it again.
                findViewById<View>(IDS[selected])?.isSelected = false
                item.isSelected = true
                // Example: clicking tab 2 while tab 0 is lit publishes Pair(2, 0); re-clicking tab
                // 2 publishes Pair(2, 2), so observers can compare both fields to detect a repeat
                // tap.
                selectIndexLiveData.value = Pair(IDS.indexOf(item.id),selected)
                val imageView = item.findViewById<ImageView>(R.id.image)
                val drawable = imageView.drawable
                // Only StateListDrawable icons are animated; getAnimDrawable returns a nullable
                // result, and when it is null no animation starts.
                if (drawable is StateListDrawable){
                    val animDrawable = ImageUtil.getAnimDrawable(drawable)
                    animDrawable?.start()
                }
            }
            addView(item)
        }
    }

    /**
     * Same build steps as the first constructor; this is the constructor a LayoutInflater calls
     * when the view is declared in XML.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.kt_view_main_bottom,this)
        for ((id, name) in NAMES.withIndex()) {

            val item = LayoutInflater.from(context).inflate(R.layout.kt_view_main_bottom_item, null)
            item.id = IDS[id]
            val layoutParams = LayoutParams(0,0)
            layoutParams.bottomToBottom = LayoutParams.PARENT_ID
            layoutParams.topToTop = LayoutParams.PARENT_ID
            if(id == 0){
                item.isSelected = true
                layoutParams.leftToLeft = LayoutParams.PARENT_ID
                layoutParams.rightToLeft = IDS[id+1]
            }else if(id == NAMES.size - 1){
                layoutParams.leftToRight = IDS[id-1]
                layoutParams.rightToRight = LayoutParams.PARENT_ID
            }else{
                layoutParams.leftToRight = IDS[id-1]
                layoutParams.rightToLeft = IDS[id+1]
            }
            item.findViewById<ImageView>(R.id.image).setImageResource(TITLES[id])
            item.layoutParams = layoutParams

            item.setOnClickListener {
                val id = IDS.indexOf(item.id)
                val clickItemName = when(id){
                    0 -> PAGE_HOME
                    1 -> PAGE_GOOD
                    2 -> PAGE_CREATE
                    3 -> PAGE_PERSON
                    else ->{ ""}
                }
                BaseSensorData(EVENT.JCZBottomClick).apply {
                    JCZ_bottom_tab_id = IDS.indexOf(item.id).toString()
                    JCZ_bottom_name = clickItemName
                    send()
                }
                // As in the first constructor, the previous tab is read from this indicator's own
                // items, not from the shared LiveData.
                val selected = IDS.indexOfFirst { findViewById<View>(it)?.isSelected == true }
                findViewById<View>(IDS[selected])?.isSelected = false
                item.isSelected = true

                selectIndexLiveData.value = Pair(IDS.indexOf(item.id),selected)

                val imageView = item.findViewById<ImageView>(R.id.image)
                val drawable = imageView.drawable
                if (drawable is StateListDrawable){
                    val animDrawable = ImageUtil.getAnimDrawable(drawable)
                    animDrawable?.start()
                }

            }
            addView(item)
        }
    }

    /**
     * Same build steps again, for callers that also pass a default style attribute.
     */
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.kt_view_main_bottom,this)
        for ((id, name) in NAMES.withIndex()) {

            val item = LayoutInflater.from(context).inflate(R.layout.kt_view_main_bottom_item, null)
            item.id = IDS[id]
            val layoutParams = LayoutParams(0,0)
            layoutParams.bottomToBottom = LayoutParams.PARENT_ID
            layoutParams.topToTop = LayoutParams.PARENT_ID
            if(id == 0){
                item.isSelected = true
                layoutParams.leftToLeft = LayoutParams.PARENT_ID
                layoutParams.rightToLeft = IDS[id+1]
            }else if(id == NAMES.size - 1){
                layoutParams.leftToRight = IDS[id-1]
                layoutParams.rightToRight = LayoutParams.PARENT_ID
            }else{
                layoutParams.leftToRight = IDS[id-1]
                layoutParams.rightToLeft = IDS[id+1]
            }
            item.findViewById<ImageView>(R.id.image).setImageResource(TITLES[id])
            item.layoutParams = layoutParams

            item.setOnClickListener {
                val id = IDS.indexOf(item.id)
                val clickItemName = when(id){
                    0 -> PAGE_HOME
                    1 -> PAGE_GOOD
                    2 -> PAGE_CREATE
                    3 -> PAGE_PERSON
                    else ->{ ""}
                }
                BaseSensorData(EVENT.JCZBottomClick).apply {
                    JCZ_bottom_tab_id = IDS.indexOf(item.id).toString()
                    JCZ_bottom_name = clickItemName
                    send()
                }
                val selected = IDS.indexOfFirst { findViewById<View>(it)?.isSelected == true }
                findViewById<View>(IDS[selected])?.isSelected = false
                item.isSelected = true
                selectIndexLiveData.value = Pair(IDS.indexOf(item.id),selected)

                val imageView = item.findViewById<ImageView>(R.id.image)
                val drawable = imageView.drawable
                if (drawable is StateListDrawable){
                    val animDrawable = ImageUtil.getAnimDrawable(drawable)
                    animDrawable?.start()
                }


            }
            addView(item)
        }
    }

    /**
     * 是否显示红点
     * @param page 首页，好价，原创，我的
     */
    fun showRedPoint(page:String,show:Boolean){
        // indexOf returns -1 for a name not in NAMES, which the range check turns into a silent
        // return; e.g. showRedPoint(PAGE_GOOD, true) gives position 1 and acts on the item with
        // IDS[1].
        val position = NAMES.indexOf(page)
        if (position !in 0 until NAMES.size){
            return
        }
        // Returns without effect if the item or its badge view cannot be found.
        val item = findViewById<View>(IDS[position]) ?: return
        val redPoint = item.findViewById<View>(R.id.point) ?: return
        // GONE removes the badge from layout, not only from view, so hiding it frees its space.
        redPoint.visibility = if (show){
            View.VISIBLE
        }else{
            View.GONE
        }
    }
}
