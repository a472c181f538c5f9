/*
 * Shows the topic list for one channel type id inside the home pager, on top of
 * SmartViewPagerFragment. The id comes from arguments set by newInstance and decides the request
 * URL. Id -1 also loads recommendation reasons, keeps load-more always available, adds an ad after
 * data arrives, and drops topics already saved in the local database. Each shown or clicked
 * HomeTopicBean is reported to analytics with the channel name as module, and the pull-to-refresh
 * layout is borrowed from HomeFragment.
 */
package com.alvarex.home.index;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import cn.com.fentara.android.common.ui.SmartViewPagerFragment;

import com.alvarex.common.ad.AdUtils;
import com.alvarex.common.utils.SensorsUtils;
import com.alvarex.common.widget.recycleview.BaseRecycleViewAdapter;
import com.alvarex.config.JuInterface;
import com.alvarex.dao.ArticleEntity;
import com.alvarex.dao.AlvarexDatabase;
import com.alvarex.model.SensorModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import org.json.JSONObject;

public class HomeSubFragment extends SmartViewPagerFragment<IHomeTopic> {

    private int id;
    private String name;

    public int getTypeId() {
        return id;
    }

    public static HomeSubFragment newInstance(int typeId, String name) {
        Bundle args = new Bundle();
        args.putInt("id", typeId);
        args.putString("name", name);
        HomeSubFragment fragment = new HomeSubFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keys must match those written in newInstance; instances made there always carry these
        // arguments.
        id = getArguments().getInt("id");
        name = getArguments().getString("name");
    }

    @Override
    protected void onItemDisplay(int position) {
        Log.e("lcn_jcz", "onItemDisplay:" + position);
        // Only HomeTopicBean items are reported; other IHomeTopic types in the list are ignored.
        IHomeTopic homeTopicBean = mData.get(position);
        if (homeTopicBean instanceof HomeTopicBean) {

            HomeTopicBean bean = (HomeTopicBean) homeTopicBean;

            // 神策
            SensorModel model = new SensorModel();
            model.pconline_content_id = String.valueOf(bean.getTopicId()); // ID
            model.pconline_content_type = bean.getContentType(); //类型（原创/聚合）
            model.pconline_content_category = bean.getLeastLevel().getName(); //分类
            model.pconline_content_tags = bean.getTagArray(); //标签
            model.pconline_like_num = bean.getLikeNum(); //点赞数
            model.pconline_comment_num = bean.getCommentNum(); //评论数
            model.pconline_favorite_num = bean.getCollectNum(); //收藏数
            model.pconline_belong_page = "首页"; //来源方标签
            model.pconline_belong_module = name; //来源方标签
            model.pconline_show_source = "首页"; //位于位置
            SensorsUtils.trackContentShow(model);
        }
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        // Searches this fragment's own manager, which holds HomeFragment because HomeFragment adds
        // its pages to its own manager; returns null if none is found.
        List<Fragment> fragments = getFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof HomeFragment) {
                return ((HomeFragment) fragment).getRefreshLayout();
            }
        }
        return null;
    }

    @Override
    protected BaseRecycleViewAdapter<IHomeTopic> setAdapter() {
        // The last argument tells the adapter whether this is the id -1 channel.
        return new HomeTopicAdapter(getActivity(), mData, id == -1) {
            @Override
            protected void onItemClickEvent(HomeTopicBean bean) {
                // 神策
                SensorModel model = new SensorModel();
                model.pconline_content_id = String.valueOf(bean.getTopicId()); // ID
                model.pconline_content_type = bean.getContentType(); //类型（原创/聚合）
                model.pconline_content_category = bean.getLeastLevel().getName(); //分类
                model.pconline_content_tags = bean.getTagArray(); //标签
                model.pconline_like_num = bean.getLikeNum(); //点赞数
                model.pconline_comment_num = bean.getCommentNum(); //评论数
                model.pconline_favorite_num = bean.getCollectNum(); //收藏数
                model.pconline_belong_page = "首页"; //来源方标签
                model.pconline_belong_module = name; //来源方标签
                model.pconline_show_source = "首页"; //位于位置
                SensorsUtils.trackContentClick(model);
            }

            @Override
            protected String getBelongModule() {
                return name;
            }

            @Override
            protected String getShowSource() {
                return "首页";
            }
        };
    }

    @Override
    protected String baseUrl() {
        // For id 5 this yields JSON_HOME_TOPIC + "?sectionType=0&typeId=5".
        return JuInterface.JSON_HOME_TOPIC + "?sectionType=0&typeId=" + id;

    }

    @Override
    protected List<IHomeTopic> parseList(JSONObject object) {
        // The reasons array is read only for id -1, whose adapter was built with that flag; topics
        // always come from the "data" array.
        if (id == -1) {
            ((HomeTopicAdapter) mAdapter).setReasonList(Reason.parseList(object.optJSONArray("reasons")));
        }
        return HomeTopicBean.parseList(object.optJSONArray("data"));
    }

    @Override
    protected int parseTotal(JSONObject object) {
        // Other channels use the total parsed by the base class.
        if (id == -1) {
            return 10000; //始终支持 上拉更多
        } else {
            return super.parseTotal(object);
        }
    }

    @Override
    protected void afterDataAdd() {
        if (id == -1) {
            ((HomeTopicAdapter) mAdapter).setMainAd(AdUtils.getTwlb1Ad(getActivity()));
        }
    }

    @Override
    protected List<IHomeTopic> beforeDataAdd(List<IHomeTopic> data) {
        if (id == -1) {
            if (data != null) {
                // Removes from the fetched page any topic matching a stored article; the match
                // uses HomeTopicBean equality against a bean holding only the stored id and title,
                // so it depends on how that class defines equals.
                List<ArticleEntity> list = AlvarexDatabase.Companion.getInstance().articleDao().getAll();
                if (list != null) {
                    for (ArticleEntity articleEntity : list) {
                        HomeTopicBean homeTopicBean = new HomeTopicBean();
                        homeTopicBean.setTopicId(articleEntity.getTopicId());
                        homeTopicBean.setTitle(articleEntity.getTitle());
                        data.remove(homeTopicBean);
                    }
                    return data;
                }
            }
        }
        // Other channels, a null page, or a null database result are passed to the base
        // implementation.
        return super.beforeDataAdd(data);
    }
}
