/*
 * Shows one ranking channel's topic list as a page inside RankingListFragment's pager. The channel
 * id sets the request URL, the response's data array is parsed into topic items shown by
 * HomeTopicAdapter, and loading and refreshing use the parent's shared SmartRefreshLayout.
 */
package com.alvarex.rank

import android.os.Bundle
import cn.com.fentara.android.common.ui.SmartViewPagerFragment
import com.alvarex.common.widget.recycleview.BaseRecycleViewAdapter
import com.alvarex.config.JuInterface
import com.alvarex.home.index.HomeTopicAdapter
import com.alvarex.home.index.HomeTopicBean
import com.alvarex.home.index.IHomeTopic
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.json.JSONObject

class RankingListSubFragment : SmartViewPagerFragment<IHomeTopic>() {

    /**
     * Channel id sent as typeId; RankingListFragment compares it to decide whether a cached page
     * can be reused.
     */
    var cid = 0
    var name: String? = null

    companion object {
        fun newInstance(cid: Int, name: String): RankingListSubFragment {//添加数据
            return RankingListSubFragment().apply {
                this.cid = cid
                this.name = name
                // Also kept in the arguments, so a page that the system creates again loads the
                // same list.
                arguments = Bundle().apply { putInt("cid", cid); putString("name", name) }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate so the values are in place when the base class's onCreate
        // runs, including for a page the system created again without these fields set.
        arguments?.let {
            cid = it.getInt("cid")
            name = it.getString("name")
        }
        super.onCreate(savedInstanceState)
    }

    //parentFragment可能为空
    override fun getRefreshLayout(): SmartRefreshLayout? {
        // Also returns null when the parent is not a RankingListFragment.
        return (parentFragment as? RankingListFragment)?.refreshLayout
    }

    override fun setAdapter(): BaseRecycleViewAdapter<IHomeTopic> {
        return HomeTopicAdapter(activity, mData)
    }

    override fun baseUrl(): String {
        // For cid 5 the URL ends in ?sectionType=2&typeId=5&hour=24.
        return JuInterface.JSON_HOME_TOPIC + "?sectionType=2&typeId=" + cid + "&hour=24"
    }

    override fun parseList(data: JSONObject?): MutableList<IHomeTopic> {
        return HomeTopicBean.parseList(data?.optJSONArray("data"))
    }

}
