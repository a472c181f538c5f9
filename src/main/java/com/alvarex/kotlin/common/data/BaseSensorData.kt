/*
 * Builds analytics events, sends them through the Sensors Data SDK, and reports list rows as shown
 * when they scroll into view. Each event is a BaseSensorData whose non-null JCZ_ properties Gson
 * turns into the JSON payload, while the event kind supplies the event name. addRecyclerToSensor
 * wraps a RecyclerView in a RecyclerListenerWrapper kept in a shared map. Scroll-idle and
 * whole-data-change callbacks then compute the visible adapter positions, and only positions not
 * seen on the previous pass produce a show event. Every sent event is also kept in a bounded
 * in-memory history that checkShowSource searches newest first.
 */
package com.alvarex.kotlin.common.data

import android.graphics.Rect
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.alvarex.kotlin.app.good.GoodsPriceFragment
import com.alvarex.kotlin.app.good.view.GoodPriceListItemView
import com.alvarex.kotlin.app.home.HomeFragment
import com.alvarex.kotlin.app.home.view.HomeListAdDataView
import com.alvarex.kotlin.app.home.view.HomeListArticleDataView
import com.alvarex.kotlin.app.home.view.HomeListDayTwoDataView
import com.alvarex.kotlin.app.home.view.HomeListOperatorDataView
import com.alvarex.kotlin.app.home.view.HomeListProductDataView
import com.pc.lib.base.BaseQuickAdapter
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import io.reactivex.rxjava3.core.Observable
import org.json.JSONObject
import java.io.Serializable
import java.util.concurrent.TimeUnit

/**
 * One analytics event: an event kind plus optional properties. Set the needed fields, then call
 * send().
 */
class BaseSensorData(@Transient var event: EVENT) : Serializable {

    companion object {
        /**
         * Holds one wrapper per enrolled RecyclerView for the whole process. An entry leaves only
         * when it is replaced or when its owner's lifecycle reaches ON_DESTROY.
         */
        @Transient
        var recyclerWrappers: HashMap<RecyclerView, RecyclerListenerWrapper> = hashMapOf()

        /**
         * History of sent events, newest last, read by checkShowSource.
         */
        @Transient
        var trackList= arrayListOf<BaseSensorData>()

        fun track(baseSensorData: BaseSensorData) {
            trackList.add(baseSensorData)
            // Past 100 entries, keep only the newer part of the history
            if (trackList.size >100){
                // The trim runs on the 101st entry: subList(50, 101) keeps the 51 newest, so the
                // list grows back from 51 toward 101 before the next trim.
                trackList = java.util.ArrayList(trackList.subList(50,trackList.size))
            }
            // Gson skips the transient event and, by default, null fields, so only the JCZ_
            // properties set on this instance reach the payload.
            SensorsDataAPI.sharedInstance().track(baseSensorData.event.event,JSONObject(Gson().toJson(baseSensorData)))
        }

        fun addRecyclerToSensor(context: Any, recyclerView: RecyclerView) {
            // Detaching the old wrapper first keeps listeners from piling up when the same
            // RecyclerView is enrolled twice.
            recyclerWrappers[recyclerView]?.detach()
            recyclerWrappers[recyclerView]= RecyclerListenerWrapper(context,recyclerView)
        }

        fun checkVisible(recyclerView: RecyclerView){
            // Does nothing for a RecyclerView that was never enrolled or was already removed.
            recyclerWrappers[recyclerView]?.checkVisible()
        }

        /**
         * Walks the history from newest to oldest and returns the first entry with a show source,
         * falling back per entry to its icon name; returns null when no entry has either. Example:
         * [A(show_source=x), B(icon=y)] returns (y, B) because B is newer.
         */
        fun checkShowSource(): Pair<String, BaseSensorData>? {
            for (index in trackList.size -1 downTo 0){
                val trackData = trackList[index]
                if (!trackData.JCZ_show_source.isNullOrEmpty()){
                    return Pair<String, BaseSensorData>(trackData.JCZ_show_source!!,trackData)
                }else if (!trackData.JCZ_Icon_name.isNullOrEmpty()){
                    return Pair<String, BaseSensorData>(trackData.JCZ_Icon_name!!,trackData)
                }
            }
            return null
        }

        fun inRecycleVisibleItems(recyclerView: RecyclerView):java.util.ArrayList<Int>{
            val array = arrayListOf<Int>()
            val rv = Rect()
            recyclerView.getLocalVisibleRect(rv)
            for (child in 0 until recyclerView.childCount){
                // getChildAt can yield null; such slots are skipped.
                val childView = recyclerView.getChildAt(child)?:continue
                val itemVisible=Rect()
                childView.getLocalVisibleRect(itemVisible)
                // A child counts when its top or its bottom edge lies inside the list's rect.
                // Example: with rv spanning 0..800, a child rect of 700..900 passes on its top
                // edge.
                if ((itemVisible.top>=rv.top && itemVisible.top<=rv.bottom) || (itemVisible.bottom<=rv.bottom && itemVisible.bottom >= rv.top)){
                    // A row whose data was just replaced has no position (-1) until the next layout.
                    val position = recyclerView.getChildAdapterPosition(childView)
                    if (position != RecyclerView.NO_POSITION) array.add(position)
                }
            }
            return array
        }


        /**
         * Holds one RecyclerView's listeners and the positions reported on the last pass, so each
         * row is reported once per appearance.
         */
        class RecyclerListenerWrapper(var context: Any, var recyclerView: RecyclerView){

            var scrollListener: RecyclerScrollListener?=null
            var dataObserver: RecyclerDataObserver?=null
            /**
             * Adapter positions seen on the last pass; onVisible reports only positions missing
             * from this list.
             */
            var preVisiblePositions=arrayListOf<Int>()

            init {
                attach()
                // ON_DESTROY detaches the listeners and drops the map entry.
                val observer = object : LifecycleEventObserver {
                    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                        if (event == Lifecycle.Event.ON_DESTROY) {
                            detach()
                            recyclerWrappers.remove(this@RecyclerListenerWrapper.recyclerView)
                        }
                    }
                }
                // A Fragment is observed through its view lifecycle, so the wrapper must be built
                // after the fragment's view exists. Any other context type gets no observer and
                // stays in the map until it is replaced.
                when (context) {
                    is Fragment -> {
                        (context as Fragment).viewLifecycleOwner.lifecycle.addObserver(
                            observer
                        )
                    }
                    is FragmentActivity -> {
                        (context as FragmentActivity).lifecycle.addObserver(observer)
                    }
                }
            }

            fun attach(){
                // Clearing first means a second attach never leaves duplicate listeners.
                detach()
                scrollListener = RecyclerScrollListener()
                recyclerView.addOnScrollListener(scrollListener!!)
                dataObserver = RecyclerDataObserver(recyclerView)
                // Registers only with the adapter set at this moment; with no adapter yet, no
                // data-change callbacks arrive.
                recyclerView.adapter?.registerAdapterDataObserver(dataObserver!!)
            }

            fun detach(){
                // Exceptions from removal are swallowed so teardown always continues.
                try {
                    scrollListener?.let {
                        recyclerView.removeOnScrollListener(it)
                    }
                    dataObserver?.let {
                        recyclerView.adapter?.unregisterAdapterDataObserver(it)
                    }
                }catch (e:Exception){}
            }

            fun checkVisible(){
                // A context that is not a Fragment passes this check; a Fragment passes only when
                // userVisibleHint is true.
                val isFragment = (context as? Fragment)==null || (context as? Fragment)?.userVisibleHint == true
                // For an activity the result is whether it is started or resumed; for any other
                // context it falls back to the fragment check.
                val isActivity = (context as? FragmentActivity)?.let {
                    it.lifecycle.currentState== Lifecycle.State.STARTED || it.lifecycle.currentState == Lifecycle.State.RESUMED
                }?:isFragment
                if (isActivity){
                    val visibleNextPositions = inRecycleVisibleItems(recyclerView)
                    onVisible(recyclerView,preVisiblePositions,visibleNextPositions)
                    // Storing the new list makes the next pass compare against what is on screen
                    // now.
                    preVisiblePositions=visibleNextPositions
                }
            }

            fun onVisible(recyclerView: RecyclerView,prePositions:ArrayList<Int>,positions:ArrayList<Int>){
                for (pos in positions){
                    // Only newly appeared positions trigger events. For example, previous [2,3,4]
                    // and current [3,4,5,6] report only 5 and 6.
                    if (!prePositions.contains(pos)){
                        (recyclerView.adapter as? BaseQuickAdapter)?.let { adapter->
                            val item = adapter.data[pos]
                            if (item is HomeListOperatorDataView){
                                BaseSensorData(EVENT.JCZContentShow).run {
                                    this.JCZ_show_source="运营位2"
                                    send()
                                }
                            }else if (item is HomeListAdDataView){
                                // Ad rows call the ad's own execShow instead of building an event.
                                item.topic.mainAD?.execShow()
                            }else if (item is HomeListArticleDataView){

                                BaseSensorData(EVENT.JCZContentShow).run {

                                    this.JCZ_content_id=item.topic.topicId.toString()
                                    this.JCZ_content_type=item.topic.sectionName
                                    this.JCZ_content_category=item.topic.firstTypeName
                                    this.JCZ_belong_product_platform=item.topic.mallName
                                    this.JCZ_belong_product_price=item.topic.priceDesc
                                    this.JCZ_show_source="Feed流"
                                    (context as? HomeFragment)?.homeFilterView?.let {
                                        it.homeListPostData?.let {post->
                                            if (post.type!=post.defaultType){
                                                this.JCZ_show_source="筛选"
                                            }
                                        }
                                    }
                                    send()
                                }
                            }else if (item is HomeListProductDataView){
                                // Same fields and show-source rule as the article branch.
                                BaseSensorData(EVENT.JCZContentShow).run {
                                    this.JCZ_content_id=item.topic.topicId.toString()
                                    this.JCZ_content_type=item.topic.sectionName
                                    this.JCZ_content_category=item.topic.firstTypeName
                                    this.JCZ_belong_product_platform=item.topic.mallName
                                    this.JCZ_belong_product_price=item.topic.priceDesc
                                    this.JCZ_show_source="Feed流"
                                    (context as? HomeFragment)?.homeFilterView?.let {
                                        it.homeListPostData?.let {post->
                                            if (post.type!=post.defaultType){
                                                this.JCZ_show_source="筛选"
                                            }
                                        }
                                    }
                                    send()
                                }
                            }else if (item is HomeListDayTwoDataView){
                                BaseSensorData(EVENT.JCZContentShow).run {
                                    this.JCZ_content_id=item.topic.topicId.toString()
                                    this.JCZ_content_type=item.topic.sectionName
                                    this.JCZ_content_category=item.topic.firstTypeName
                                    this.JCZ_belong_product_platform=item.topic.mallName
                                    this.JCZ_belong_product_price=item.topic.priceDesc
                                    this.JCZ_show_source="Feed流"
                                    (context as? HomeFragment)?.homeFilterView?.let {
                                        it.homeListPostData?.let {post->
                                            if (post.type!=post.defaultType){
                                                this.JCZ_show_source="筛选"
                                            }
                                        }
                                    }
                                    send()
                                }
                            }else if (item is GoodPriceListItemView){
                                BaseSensorData(EVENT.JCZContentShow).run {
                                    this.JCZ_content_id=item.topic.topicId.toString()
                                    this.JCZ_content_type=item.topic.sectionName
                                    this.JCZ_content_category=item.topic.firstTypeName
                                    this.JCZ_belong_product_platform=item.topic.mallName
                                    this.JCZ_belong_product_price=item.topic.priceDesc
                                    this.JCZ_show_source="Feed流"
                                    (context as? GoodsPriceFragment)?.homeFilterView?.let {
                                        it.homeListPostData?.let {post->
                                            if (post.type!=post.defaultType){
                                                this.JCZ_show_source="筛选"
                                            }
                                        }
                                    }
                                    send()
                                }
                            } else {}
                        }
                    }
                }
            }

            /**
             * Only whole-data changes are handled; range notifications do not start a pass.
             */
            inner class RecyclerDataObserver(var recyclerView: RecyclerView): RecyclerView.AdapterDataObserver(){
                override fun onChanged() {
                    super.onChanged()
                    // The 100 ms delay lets layout settle. Rx runs the delay off the main thread,
                    // so post moves the work back to the UI thread. Clearing the previous
                    // positions makes every row still on screen report again.
                    Observable.just(1).delay(100,TimeUnit.MILLISECONDS).subscribe {
                        recyclerView.post {
                            preVisiblePositions.clear()
                            checkVisible()
                        }
                    }
                }
            }

            inner class RecyclerScrollListener: RecyclerView.OnScrollListener(){

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Checking only after scrolling stops avoids reporting rows that only flash
                    // past.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE){
                        checkVisible()
                    }
                }

            }

        }
    }

    /**
     * Event properties; each non-null one becomes a JSON key with the same name.
     */
    var JCZ_Page: String? = null
    var JCZ_show_source: String? = null
    var JCZ_Icon_id: String? = null
    var JCZ_Icon_name: String? = null
    var JCZ_content_id: String? = null
    var JCZ_content_type: String? = null
    var JCZ_content_category: String? = null
    var JCZ_belong_product_platform: String? = null
    var JCZ_belong_product_price: String? = null
    var JCZ_personal_function_name: String? = null
    var JCZ_search_result_num: Long? = null
    var JCZ_keyword_type: String? = null
    var JCZ_click_result_times: Long? = null
    var JCZ_keyword: String? = null
    var JCZ_has_result: Boolean? = null
    var JCZ_result_view_duration: Long? = null
    var JCZ_channel_name: String? = null
    var JCZ_bottom_name: String? = null
    var JCZ_bottom_tab_id: String? = null


    /**
     * Records the event in the history and sends it immediately.
     */
    fun send() {
        track(this)
    }

}
