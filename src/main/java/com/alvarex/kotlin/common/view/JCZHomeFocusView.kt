/*
 * Shows a paged carousel of focus images and ads, where each page loads its picture with Glide and
 * opens its target when tapped. setData stores the list, sets the count and visibility of the
 * attached JCZFocusCircleView, then calls the base init() to rebuild the pages. Page positions are
 * reduced modulo the list size everywhere, so the indicator, the FocusListener callbacks and the
 * page views all work with list indexes. The nested Data companion converts two server models into
 * this one display type.
 */
package com.alvarex.kotlin.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.alvarex.R
import com.alvarex.common.ad.MainAD
import com.alvarex.kotlin.app.home.data.HomeListData
import com.alvarex.kotlin.app.home.data.HomeTopData
import com.alvarex.kotlin.common.utils.DispatchUtil
import com.pc.lib.view.BaseGalleryViewPager

class JCZHomeFocusView : BaseGalleryViewPager {

    /**
     * Indicator that follows the selected page; while it is null, page selection is not reported
     * at all, not even to focusListener.
     */
    var focusCircleView: JCZFocusCircleView? = null

    var focusListener: FocusListener? = null

    /**
     * Replaced by setData rather than copied; while it is empty, every page view stays blank and
     * no selection callbacks fire.
     */
    var dataList = arrayListOf<Data>()

    constructor(context: Context) : super(context) {
        addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Reduces the pager position to a list index, e.g. page 7 with 3 items gives 1, then
            // passes it to the indicator and to onShow; the size check avoids a division by zero
            // before data is set.
            override fun onPageSelected(position: Int) {
                if (dataList.size > 0) {
                    focusCircleView?.let {
                        it.setCurrentFocus(position % dataList.size)
                        focusListener?.onShow(position % dataList.size)
                    }
                }
            }
        })
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        // Same selection handling as the one-argument constructor, for the XML inflation path.
        addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                if (dataList.size > 0) {
                    focusCircleView?.let {
                        it.setCurrentFocus(position % dataList.size)
                        focusListener?.onShow(position % dataList.size)
                    }
                }
            }
        })
    }


    /**
     * Pages show nothing until this runs; the indicator is hidden for fewer than two items, so a
     * single image gets no dots, but its count is still updated.
     */
    fun setData(data: ArrayList<Data>) {
        dataList = data
        focusCircleView?.let {
            it.setCount(data.size)
            it.visibility = if (data.isNotEmpty() && data.size >= 2) View.VISIBLE else View.GONE
        }
        init()
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Inflates a new page on every call, with no parent; an ad entry shows the ad label and loads
     * the ad image, while any other entry hides the label and loads imageUrl.
     */
    override fun getItemView(container: ViewGroup, position: Int): View {
        val root = LayoutInflater.from(context).inflate(R.layout.home_focus_img_layout, null)

        if (dataList.size > 0) {
            // Positions past the end wrap around, e.g. position 5 with 2 items uses item 1.
            val data = dataList[position % dataList.size]
            if (data.mainAD != null) {
                root.findViewById<TextView>(R.id.tv_ad_label).visibility = View.VISIBLE
                Glide.with(root.findViewById<ImageView>(R.id.focus_image)).load(data.mainAD!!.img).into(root.findViewById<ImageView>(R.id.focus_image))
                root.setOnClickListener {
                    focusListener?.onClick(position % dataList.size)
                    // Runs the ad's own click handling before DispatchUtil.goto opens the ad URL.
                    data.mainAD!!.execClick()
                    DispatchUtil.goto(context, null, null, data.mainAD!!.url, null, null, true)
                }
            } else {
                root.findViewById<TextView>(R.id.tv_ad_label).visibility = View.GONE
                Glide.with(root.findViewById<ImageView>(R.id.focus_image)).load(data.imageUrl).into(root.findViewById<ImageView>(R.id.focus_image))
                root.setOnClickListener {
                    focusListener?.onClick(position % dataList.size)
                    // Non-ad entries dispatch by topicId, sectionType and url, after the listener
                    // has been told the list index.
                    DispatchUtil.goto(context, data.topicId, data.sectionType, data.url, null, null, true)
                }
            }

        }

        return root
    }

    // 轮播图数据封装
    class Data(
            var createAt: String? = null,
            var focusImageId: Int? = null,
            var focusTitle: String? = null,
            var imageUrl: String? = null,
            var isOfficialPurchasing: Int? = null,
            var positionIndex: Int? = null,
            var sectionType: Int? = null,
            var seq: Int? = null,
            var topicId: Int? = null,
            var typeId: Int? = null,
            var url: String? = null,
            var mainAD: MainAD? = null) {

        /**
         * Factories that map the two source models onto Data; any field a source lacks stays null.
         */
        companion object {
            fun focusWrapper(focus: HomeTopData.Focus): Data {
                return Data(focus.createAt,
                        focus.focusImageId,
                        focus.focusTitle,
                        focus.imageUrl,
                        focus.isOfficialPurchasing,
                        focus.positionIndex,
                        focus.sectionType,
                        focus.seq,
                        focus.topicId,
                        focus.typeId,
                        focus.url,
                        mainAD = focus.mainAD)
            }

            /**
             * Advert entries have no createAt, focusImageId, isOfficialPurchasing or sectionType,
             * and their id and type become topicId and typeId, so tapping one passes a null
             * sectionType.
             */
            fun focusWrapper(advert: HomeListData.Advert): Data {
                return Data(imageUrl = advert.imageUrl,
                        positionIndex = advert.positionIndex,
                        seq = advert.seq,
                        topicId = advert.id,
                        typeId = advert.type,
                        url = advert.url,
                        focusTitle = advert.title,
                        mainAD = advert.mainAD)
            }
        }
    }


    /**
     * Both callbacks receive list indexes, not raw pager positions.
     */
    interface FocusListener {
        fun onClick(position: Int)
        fun onShow(position: Int)
    }
}
