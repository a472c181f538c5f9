/*
 * Main screen that gates start-up on a stored privacy choice, then builds a paged home with a
 * bottom indicator. If neither "accept" nor "deny" is stored, a protocol dialog holds back initAll
 * until onAgree. A stored denial opens a read-only screen and finishes this one. initAll starts
 * app set-up and the launch-ad check, then, one second later on the main thread, shows an ad
 * overlay if one loaded, builds the pager and dispatches any "protocol" extra. Back presses go to
 * the cached page fragments before a double-press exit.
 */
package com.alvarex.kotlin.app.main

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import cn.com.fentara.android.browser.utils.IntentUtils
import cn.com.fentara.common.android.utils.PreferencesUtils
import com.velrelin.android.basic.Mofang
import com.alvarex.R
import com.alvarex.article.GoodArticleFragment
import com.alvarex.common.callback.ProtocolCallback
import com.alvarex.common.dialog.ProtocolDialog
import com.alvarex.kotlin.app.ad.ADLaunchFragment
import com.alvarex.kotlin.app.ad.ADViewModel
import com.alvarex.kotlin.app.good.GoodsPriceFragment
import com.alvarex.kotlin.app.home.HomeFragment
import com.alvarex.kotlin.app.main.view.MainBottomIndicator
import com.alvarex.kotlin.common.base.MyFragment
import com.alvarex.kotlin.common.base.MyFragmentActivity
import com.alvarex.kotlin.common.utils.DispatchUtil
import com.alvarex.personal.OnlyReadActivity
import com.alvarex.personal.PersonalFragment
import cn.com.pc.framwork.android.widget.BaseViewPager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

/**
 * 起始页
 */
class MainActivity : MyFragmentActivity() {

    /**
     * A weak reference lets other code reach the running activity without keeping it alive;
     * getInstance returns null once it has been collected.
     */
    companion object {
        private var instance: WeakReference<MainActivity>? = null
        fun getInstance(): MainActivity? = instance?.get()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This is stored first, so getInstance already returns this activity for the rest of
        // onCreate.
        instance = WeakReference(this)
        setFitSystemWindows(false)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.kt_activity_main)
        // A stored accept wins over everything else. With no flag stored, nothing is initialised
        // until the dialog's onAgree runs.
        if (!PreferencesUtils.getPreference(this, "privacy", "accept", false)) {
            if (!PreferencesUtils.getPreference(this, "privacy", "deny", false)) {
                ProtocolDialog(this, object : ProtocolCallback {
                    override fun onAgree() {
                        initAll()
                    }

                }).show()
            } else {
                IntentUtils.startActivity(this, OnlyReadActivity::class.java, null)
                finish()
            }
        } else {
            initAll()
        }
    }

    override fun onResume() {
        super.onResume()
        Mofang.onResume(this, "启动界面")
    }

    /**
     * This holds the delayed start-up subscription so onDestroy can dispose it before the callback
     * touches views of a destroyed activity.
     */
    private var launchDisposable: Disposable? = null

    override fun onDestroy() {
        launchDisposable?.dispose()
        super.onDestroy()
    }

    private fun initAll() {
        JCZApplication.application?.init()
        ADViewModel.checkLaunchAd(this)
        // The start-up update check, as the Java main screen ran it: a newer version clears
        // Env.isAppNew, so 我的 → 检查更新 offers it.
        PersonalFragment.checkUpdate(this, true, null)
        // The emitted 1 is never read, so it only carries the delay. delay emits off the main
        // thread by default, so observeOn is needed before any view work.
        launchDisposable = Observable.just(1).delay(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<Int> {
            override fun accept(t: Int) {
                // A non-null value means the ad check produced an ad within the second. The empty
                // click listener stops taps reaching the views under the overlay.
                // commitAllowingStateLoss keeps the commit from throwing if state was already
                // saved.
                if (ADViewModel.launchAdInfo.value != null) {
                    findViewById<FrameLayout>(R.id.frameLayout).visibility = View.VISIBLE
                    findViewById<FrameLayout>(R.id.frameLayout).setOnClickListener {}
                    supportFragmentManager.beginTransaction().replace(R.id.frameLayout, ADLaunchFragment()).commitAllowingStateLoss()
                }
                initView()
                initData()
                checkPush()
            }
        })
    }

    private fun checkPush() {
        // A missing or empty "protocol" extra dispatches nothing.
        intent?.let {
            val bundle = it.extras
            bundle?.let { b ->
                if (!TextUtils.isEmpty(b.getString("protocol"))) {
                    DispatchUtil.goto(this, null, null, b.getString("protocol"), null, null, null, null, null, null, null, null, null)
                }
            }
        }
    }

    fun initView() {
        window.setBackgroundDrawableResource(R.color.white)
        findViewById<ConstraintLayout>(R.id.root).visibility = View.VISIBLE

        //初始化主页
        val viewPager = findViewById<BaseViewPager>(R.id.mainViewPager)
        // The limit equals the page count, so no page fragment is destroyed when switching tabs.
        viewPager.offscreenPageLimit = MainBottomIndicator.NAMES.size //主页缓存
        // Only the first value of the pair is used, as the target page, and the switch is not
        // animated.
        MainBottomIndicator.selectIndexLiveData.observe(this, Observer<Pair<Int,Int>> {
            findViewById<BaseViewPager>(R.id.mainViewPager).setCurrentItem(it.first, false)
        })
        fragmentPagerAdapter = MainAdapter(supportFragmentManager)
        viewPager.adapter = fragmentPagerAdapter
    }

    fun getBottomCoverView(): View {
        return findViewById<View>(R.id.coverBottom)
    }

    var fragmentPagerAdapter: MainAdapter? = null

    override fun onBackPressed() {
        fragmentPagerAdapter?.fragments?.let {
            // The HashMap is walked in hash order, not page order. The first MyFragment whose
            // onBackBlock returns true consumes the press.
            for ((key, value) in it) {
                (value as? MyFragment)?.let {
                    if (it.onBackBlock()) {
                        return
                    }
                }
            }
        }
        // A first press at t=10000 ms shows the toast. A press at 11500 finishes the activity and
        // exits the process. A press at 12500 would only show the toast again and reset the time.
        if (System.currentTimeMillis() - exitTime <= 2000) {
            finish()
            System.exit(0)
        } else {
            Toast.makeText(this@MainActivity, getString(R.string.app_exit), Toast.LENGTH_SHORT).show()
            exitTime = System.currentTimeMillis()
        }
    }

    private var exitTime: Long = 0

    fun initData() {

    }

    fun showRedPoint(page: String, show: Boolean) {
        // runOnUiThread lets callers on any thread toggle a page's red point.
        runOnUiThread {
            findViewById<MainBottomIndicator>(R.id.mainBottomIndicator).showRedPoint(page, show)
        }
    }

    inner class MainAdapter(fm: FragmentManager): FragmentPagerAdapter(fm) {

        /**
         * Pages are cached by position, so each fragment is created once and onBackPressed can
         * reach it.
         */
        var fragments = HashMap<Int, Fragment>()

        override fun getCount(): Int {
            return MainBottomIndicator.NAMES.size
        }

        override fun getItem(position: Int): Fragment {
            // A position outside 0–3 gets no cache entry, so each call returns a new empty
            // MyFragment.
            if (fragments[position] == null) {
                val fragment = when (position) {
                    0 -> HomeFragment()
                    1 -> GoodsPriceFragment()
                    2 -> GoodArticleFragment()
                    3 -> PersonalFragment()
                    else -> {
                        null
                    }
                }
                fragment?.let {
                    fragments.put(position, it)
                }
            }
            val fragment = fragments[position]
            return fragment?:MyFragment()
        }

    }
}
