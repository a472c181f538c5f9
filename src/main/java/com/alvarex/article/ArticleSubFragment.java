/*
 * Shows one pager tab of topic articles for a type id, relying on SmartViewPagerFragment for
 * loading and paging through baseUrl and parseList, and on the refresh layout lent by the parent
 * GoodArticleFragment. id and name come from the arguments set by newInstance. For id 0 it also
 * fetches focus data into preferences on create and on every refresh. After list data is added, it
 * reads that cache back into a FocusHeaderBean for the adapter. Item clicks and item displays are
 * reported as analytics events built from the topic's fields.
 */
package com.alvarex.article;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.fentara.android.browser.utils.GsonUtils;
import cn.com.fentara.android.common.ui.SmartViewPagerFragment;
import cn.com.fentara.common.android.utils.PreferencesUtils;

import com.alvarex.common.utils.HttpUtils;
import com.alvarex.common.utils.SensorsUtils;
import com.alvarex.common.widget.recycleview.BaseRecycleViewAdapter;
import com.alvarex.config.JuInterface;
import com.alvarex.home.index.FocusBean;
import com.alvarex.home.index.HomeTopicAdapter;
import com.alvarex.home.index.HomeTopicBean;
import com.alvarex.home.index.IHomeTopic;
import com.alvarex.model.SensorModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import org.json.JSONObject;

public class ArticleSubFragment extends SmartViewPagerFragment<IHomeTopic> {
    /**
     * Channel type id; 0 marks the tab that also carries the focus header.
     */
    private int id;
    private String name;

    public int getTypeId() {
        return id;
    }

    public static ArticleSubFragment newInstance(int typeId, String name) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", typeId);
        bundle.putString("name", name);
        ArticleSubFragment articleSubFragment = new ArticleSubFragment();
        articleSubFragment.setArguments(bundle);
        return articleSubFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the arguments bundle, so instances must come from newInstance.
        id = getArguments().getInt("id");
        name = getArguments().getString("name");
        loadFocus();
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        // All pages share the parent's single refresh layout; outside GoodArticleFragment there is
        // none and null is returned.
        Fragment parent = getParentFragment();
        if (parent instanceof GoodArticleFragment) {
            return ((GoodArticleFragment) parent).getRefreshLayout();
        }
        return null;
    }

    @Override
    protected BaseRecycleViewAdapter<IHomeTopic> setAdapter() {
        // The click event uses this tab's name as its module, the same value getBelongModule
        // returns.
        return new HomeTopicAdapter(getActivity(), mData) {
            @Override
            protected void onItemClickEvent(HomeTopicBean bean) {
                SensorModel sensorModel =new SensorModel();
                sensorModel.pconline_content_id=String.valueOf(bean.getTopicId());
                sensorModel.pconline_content_type=bean.getContentType();
                sensorModel.pconline_content_category=bean.getLeastLevel().getName();
                sensorModel.pconline_content_tags=bean.getTagArray();
                sensorModel.pconline_like_num=bean.getLikeNum();
                sensorModel.pconline_comment_num=bean.getCommentNum();
                sensorModel.pconline_favorite_num=bean.getCollectNum();
                sensorModel.pconline_belong_page="原创";
                sensorModel.pconline_belong_module=name;
                sensorModel.pconline_show_source="原创区";
                SensorsUtils.trackContentClick(sensorModel);
            }

            @Override
            protected String getBelongModule() {
                return name;
            }

            @Override
            protected String getShowSource() {
                return "原创区";
            }
        };
    }

    @Override
    protected String baseUrl() {
        // For example, type id 5 gives JSON_HOME_TOPIC + "?sectionType=2&typeId=5".
        return JuInterface.JSON_HOME_TOPIC + "?sectionType=2&typeId=" + id;
    }

    @Override
    protected List<IHomeTopic> parseList(JSONObject jsonObject) {
        return HomeTopicBean.parseList(jsonObject.optJSONArray("data"));
    }

    @Override
    public void refresh() {
        // For id 0, each refresh also fetches the focus cache again.
        super.refresh();
        loadFocus();
    }

    public void loadFocus() {
        if (id == 0) {
            //拉焦点图片,缓存数据
            HttpUtils.get(false, JuInterface.JSON_FOCUS, new HttpUtils.JSONCallback() {
                @Override
                public void onSuccess(JSONObject response, HttpManager.PCResponse iResponse) {
                    // The response is stored only while the fragment is still attached; a failure
                    // leaves any earlier cache in place.
                    if (response != null && getActivity() != null) {
                        PreferencesUtils.setPreferences(getActivity(), "pre_jcz", "good_focus", response.toString());
                    }
                }

                @Override
                public void onFailure(int statusCode, Exception error) {

                }
            });
        }
    }

    @Override
    protected void afterDataAdd() {

        // Reads whatever the cache holds at this moment; loadFocus runs asynchronously, so this
        // can be the value from an earlier fetch.
        if (id == 0) {
            try {
                String json = PreferencesUtils.getPreference(getActivity(), "pre_jcz", "good_focus", "");
                //焦点图
                List<FocusBean> list = GsonUtils.fromJsonToList(new JSONObject(json).optJSONArray("data").toString(), FocusBean.class);
                // An empty focus list leaves the adapter's header unchanged.
                if (list != null && !list.isEmpty()) {
                    FocusHeaderBean bean = new FocusHeaderBean();
                    bean.setFocusBeanList(list);
                    ((HomeTopicAdapter) mAdapter).setFocus(bean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    protected void onItemDisplay(int position) {
        super.onItemDisplay(position);
        Log.e("lcn_jcz", "onItemDisplay:" + position);
        // position indexes mData directly; only HomeTopicBean items are tracked, and other
        // IHomeTopic types are skipped.
        IHomeTopic item = mData.get(position);
        if (item instanceof HomeTopicBean) {
            HomeTopicBean topicBean = (HomeTopicBean) item;
            SensorModel sensorModel = new SensorModel();
            sensorModel.pconline_content_id = String.valueOf(topicBean.getTopicId());
            sensorModel.pconline_content_type = topicBean.getContentType();
            sensorModel.pconline_content_category = topicBean.getLeastLevel().getName();
            sensorModel.pconline_content_tags = topicBean.getTagArray();
            sensorModel.pconline_like_num = topicBean.getLikeNum();
            sensorModel.pconline_comment_num = topicBean.getCommentNum();
            sensorModel.pconline_favorite_num = topicBean.getCollectNum();
            sensorModel.pconline_belong_page = "原创";
            sensorModel.pconline_belong_module = name;
            sensorModel.pconline_show_source = "原创";
            SensorsUtils.trackContentShow(sensorModel);
        }

    }

}
