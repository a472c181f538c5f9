/*
 * Stand-in for the synthetic view properties of R.layout.kt_fragment_home, which the
 * kotlin-android-extensions plugin used to generate (HomeFragment imports them); each one is a
 * plain findViewById on the view it is read from. Types follow KtFragmentHomeBinding. Where the
 * name HomeFragment uses differs from the id in the layout, the layout's id is looked up.
 */
package kotlinx.android.synthetic.main.kt_fragment_home.view

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.appbar.AppBarLayout
import com.alvarex.R
import com.alvarex.kotlin.common.view.JCZStatusView
import com.pc.lib.view.BaseRecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

val View.tv_search: TextView get() = findViewById(R.id.tv_search)
val View.homeRecycler: BaseRecyclerView get() = findViewById(R.id.home_recycler)
val View.flowUp: ImageView get() = findViewById(R.id.flowUp)
/** Root of the included banner layout (kt_item_home_banner). */
val View.bannerLayout: View get() = findViewById(R.id.banner_layout)
val View.filterContainer: FrameLayout get() = findViewById(R.id.filterContainer)
/** Root of the included filter layout (kt_item_home_filter). */
val View.filterLayout: View get() = findViewById(R.id.filter_layout)
val View.statusView: JCZStatusView get() = findViewById(R.id.status_view)
val View.smart_refresh: SmartRefreshLayout get() = findViewById(R.id.smartRefresh)
val View.article_app_bar: AppBarLayout get() = findViewById(R.id.article_appBar)
val View.topChildAppBarLayout: ConstraintLayout get() = findViewById(R.id.topChildAppBarLayout)
