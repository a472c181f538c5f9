/*
 * Builds a two-pane category browser. The left list holds category tabs, and the right side shows
 * either a foreign-mall panel placed at child index 0 of left_linear, or a grid of malls.
 * onCreateView binds the views and adapters in initView and then calls loadData. The JSON response
 * fills the hot-tag chips, the tab list (two built-in tabs with typeId 1 and 0, then the server's
 * types), nativeMalls, and one grid section per foreign group. Tab clicks swap the right pane by
 * adding or removing foreirnView and giving the shared mall adapter new data. Grid and chip clicks
 * open SearchResultActivity with bundles that depend on typeId or tag type.
 */
package com.alvarex.classification;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.fentara.android.browser.utils.AsyncDownloadUtils;
import cn.com.fentara.android.browser.utils.CountUtils;
import cn.com.fentara.android.browser.utils.GsonUtils;
import cn.com.fentara.android.browser.utils.IntentUtils;
import cn.com.fentara.android.browser.utils.SoftInputUtils;
import cn.com.fentara.android.common.config.Env;
import cn.com.fentara.android.common.widget.refreshlist.PullToRefreshListView;
import cn.com.fentara.okhttputil.HttpCallBack;

import com.alvarex.R;
import com.alvarex.common.adapter.CommonAdapter;
import com.alvarex.common.adapter.ViewHolderHelper;
import com.alvarex.common.widget.ExpandGridView;
import com.alvarex.common.widget.flowlayout.FlowLayout;
import com.alvarex.config.JuInterface;
import com.alvarex.model.Classification;
import com.alvarex.model.Mall;
import com.alvarex.search.SearchActivityOld;
import com.alvarex.search.SearchResultActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

@Deprecated
public class ClassificationFragment extends Fragment implements View.OnClickListener {
    private TextView search_edittext;
    private LinearLayout subscribe_main_fragment;
    private FlowLayout flowLayout;
    private PullToRefreshListView mumu_one_listView;
    private ExpandGridView mumu_two_listView;
    /**
     * Hot tags from the last response that had any; resizeHeader turns each one into a clickable
     * chip in flowLayout.
     */
    private List<Classification.HotTagsEntity> tagList = new ArrayList<>();
    private LinearLayout ll_content;
    private LinearLayout exceptionView;
    private ProgressBar loading_progress;
    /**
     * Reused buffer for the grid when a server-provided tab (typeId not 0 or 1) is picked; it is
     * cleared and refilled on each such click.
     */
    private List<Mall> topicTypesMalls = new ArrayList<>();
    private List<Mall> nativeMalls = new ArrayList<>();// 保存国内电商分类结果集
    /**
     * The single adapter of the right-hand grid, shared by all tabs; switching tabs changes its
     * data, not the adapter.
     */
    private CommonAdapter<Mall> mallCommonAdapter = null;
    private CommonAdapter<Classification.TypeListEntity> typeCommonAdapter;
    /**
     * Backing list of the left tab adapter, so list position minus header count indexes into it
     * directly.
     */
    private List<Classification.TypeListEntity> topicTypes = new ArrayList<>();
    private LinearLayout left_linear;
    /**
     * Inflated once and reused. Whether it is child 0 of left_linear is the only record of whether
     * the typeId 1 tab is showing.
     */
    private View foreirnView;
    private boolean hasLoad = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_classification, container, false);
        // initView must run before loadData, because the response callbacks write into the
        // adapters and views that initView assigns.
        initView(view);
        loadData();
        return view;
    }


    void initView(View view) {
        search_edittext = (TextView) view.findViewById(R.id.search_edittext);
        subscribe_main_fragment = (LinearLayout) view.findViewById(R.id.subscribe_main_fragment);
        flowLayout = (FlowLayout) view.findViewById(R.id.flowLayout);
        left_linear = (LinearLayout) view.findViewById(R.id.left_linear);
        mumu_one_listView = (PullToRefreshListView) view.findViewById(R.id.mumu_one_listView);
        mumu_two_listView = (ExpandGridView) view.findViewById(R.id.mumu_two_listView);
        ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
        exceptionView = (LinearLayout) view.findViewById(R.id.exceptionView);
        loading_progress = (ProgressBar) view.findViewById(R.id.loading_progress);

        search_edittext.setOnClickListener(this);
        exceptionView.setOnClickListener(this);
        // Pull-to-refresh is turned off; this list is used only to pick a tab.
        mumu_one_listView.setPullRefreshEnable(false);
        // Each row is drawn from item.isSelect(): the selected tab gets dark text, a white
        // background and a red indicator line, and the others blend into the grey column.
        typeCommonAdapter = new CommonAdapter<Classification.TypeListEntity>(getActivity(), R.layout.classifica_type_item) {

            @Override
            protected void convert(final ViewHolderHelper helper, final Classification.TypeListEntity item, final int position) {
                if (item != null) {
                    helper.setText(R.id.tv_type, item.getName())
                            .setTextColor(R.id.tv_type, item.isSelect() ? "#555555" : "#999999")
                            .setBackgroundColor(R.id.tv_type, item.isSelect() ? "#ffffff" : "#f8f8f8")
                            .setBackgroundColor(R.id.font_line, item.isSelect() ? "#fe4d4d" : "#f8f8f8");
                }
            }
        };
        mumu_one_listView.setAdapter(typeCommonAdapter);

        mallCommonAdapter = initCommonAdapter();
        mumu_two_listView.setAdapter(mallCommonAdapter);
        foreirnView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_classification_foreign, null);
        // The panel is present from the start, which matches the typeId 1 tab being marked
        // selected by default in onResponse.
        left_linear.addView(foreirnView, 0);
        setListListener();
    }

    private void setListListener() {
        mumu_one_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 点击列表后，左侧和右侧列表的变化
                Classification.TypeListEntity typeListEntity = topicTypes.get(position - mumu_one_listView.getHeaderViewsCount());
                if (typeListEntity.getTypeId() == 1) {//切换到国外电商页面
                    if(left_linear.getChildAt(0)!=foreirnView){//保证始终最多只有一个该页，连续点击多次只保留一个view
                        left_linear.addView(foreirnView, 0);
                        // A fresh empty list is passed instead of clearing nativeMalls or
                        // topicTypesMalls, so those buffers stay intact for later tab switches.
                        // This runs only when the panel is newly added, so re-clicking the same
                        // tab changes nothing.
                        mallCommonAdapter.setDatas(new ArrayList<Mall>());//先置空其他页面的数据
                    }
                } else if (typeListEntity.getTypeId() == 0) {//切换到国内电商
                    //去掉国外电商页面
                    if(left_linear.getChildAt(0)==foreirnView){
                        // The identity check stops removeViewAt(0) from dropping some other child
                        // when the panel is already gone.
                        left_linear.removeViewAt(0);
                    }
                    //加载国内电商分类
                    mallCommonAdapter.setDatas(nativeMalls);
                } else {
                    //去掉国外电商页面
                    if(left_linear.getChildAt(0)==foreirnView){
                        left_linear.removeViewAt(0);
                    }
                    //加载其他分类标签
                    List<Classification.TypeListEntity.Level2Entity> level2 = typeListEntity.getLevel2();
                    topicTypesMalls.clear();
                    // Each level-2 entry becomes a Mall that carries the parent tab's name as
                    // bigName. The grid uses bigName as the result title for the cell at position
                    // 0.
                    for (Classification.TypeListEntity.Level2Entity level2Entity : level2) {
                        Mall mall = new Mall();
                        mall.setTypeId(level2Entity.getTypeId());
                        mall.setImageUrl(level2Entity.getIconImg3());
                        mall.setName(level2Entity.getName());
                        mall.setBigName(typeListEntity.getName());//设置大分类名称
                        topicTypesMalls.add(mall);
                    }
                    mallCommonAdapter.setDatas(topicTypesMalls);
                }
                // 点击后，其他tab项都设置为默认
                for (Classification.TypeListEntity typeListEntity2 : topicTypes) {
                    typeListEntity2.setSelect(false);
                }
                // 点击后，选中该tab项
                typeListEntity.setSelect(true);
                typeCommonAdapter.notifyDataSetChanged();
            }
        });

        //消费父布局的触摸事件，点击空白处收起键盘
        subscribe_main_fragment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                SoftInputUtils.closedSoftInput(getActivity());
                // Returning true consumes the touch, so a tap on empty space only closes the soft
                // keyboard.
                return true;
            }
        });
    }

    /**
     * Factory for the mall grid adapters, used for the main grid and for every foreign section.
     * Items with typeId 0 or 1 show a fixed-size banner with the name hidden, and their click runs
     * a keyword search by name (searchType 2). Other items get an image sized from a quarter of
     * the screen width with factor 1.5, show their name, and their click searches by id
     * (searchType 1). Every click also increments counter 4423.
     */
    private CommonAdapter<Mall> initCommonAdapter() {
        return new CommonAdapter<Mall>(getActivity(), R.layout.search_gridview_item) {
            @Override
            protected void convert(ViewHolderHelper helper, final Mall item, final int position) {
                if (item != null) {
                    // Both branches set the icon size and the name visibility, so a recycled cell
                    // never keeps the other branch's layout.
                    if(item.getTypeId()==0||item.getTypeId()==1){
                        helper.getView(R.id.category_icon).setLayoutParams(new LinearLayout.LayoutParams(getPixel(R.dimen.classifica_width), getPixel(R.dimen.classifica_height)));
                        helper.loadImagebyUniversalImageLoader(R.id.category_icon, item.getImageUrl(), R.drawable.app_thumb_default_280x140);
                        helper.getView(R.id.category_name).setVisibility(View.GONE);
                    }else {
                        helper.setImageViewScale(R.id.category_icon, Env.screenWidth / 4, 1.5f)
                                .loadImagebyUniversalImageLoader(R.id.category_icon, item.getImageUrl(), R.drawable.app_thumb_default_90x90);
                        helper.getView(R.id.category_name).setVisibility(View.VISIBLE);
                    }
                    helper.setText(R.id.category_name, item.getName())
                            .setOnClickListener(R.id.ll_category, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if(item.getTypeId()==0||item.getTypeId()==1){
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("JUMP_FLAG", 1);
                                        bundle.putString("keyword", item.getName());
                                        bundle.putString("title", item.getName());
                                        bundle.putInt("searchType", 2);
                                        bundle.putInt("typeId", item.getTypeId());

                                        IntentUtils.startActivity(getActivity(),
                                                SearchResultActivity.class, bundle);
                                    } else {
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("id", item.getTypeId());
                                        //第一个item显示大分类名称
                                        if (position == 0) {
                                            bundle.putString("title", item.getBigName());
                                        } else {
                                            bundle.putString("title", item.getName());
                                        }
                                        bundle.putInt("searchType", 1);

                                        IntentUtils.startActivity(getActivity(),
                                                SearchResultActivity.class, bundle);
                                    }

                                    CountUtils.incCounterAsyn(4423,"");
                                }
                            });
                }
            }
        };
    }

    private int getPixel(int dimen) {
        // Converts a dimension resource to whole pixels; getDimensionPixelSize rounds, and a
        // non-zero size never becomes 0.
        return getResources().getDimensionPixelSize(dimen);
    }

    /**
     * 设置流式布局的热词重绘的样式，设置热词的间距、布局、添加布局到流式上等功能
     */
    private void resizeHeader() {
        //没有热词。就不添加头部
        if (tagList == null || tagList.size() == 0) {
            flowLayout.setVisibility(View.GONE);
            return;
        }
        // One TextView per tag is appended to flowLayout. Padding, margins and text style come
        // from dimen and style resources.
        for (final Classification.HotTagsEntity hotTag : tagList) {
            TextView textView = new TextView(getContext());
            //设置内边距
            textView.setPadding(getPixel(R.dimen.hot_tag_pad_h), getPixel(R.dimen.hot_tag_pad_v), getPixel(R.dimen.hot_tag_pad_h), getPixel(R.dimen.hot_tag_pad_v));
            //设置标签背景
            textView.setBackgroundResource(R.drawable.search_hot_tag_bg);
            //设置子组件间距
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
            lp.setMargins(getPixel(R.dimen.hot_tag_margin), getPixel(R.dimen.hot_tag_margin), getPixel(R.dimen.hot_tag_margin), getPixel(R.dimen.hot_tag_margin));
            textView.setLayoutParams(lp);
            //设置TextView样式
            textView.setTextAppearance(getContext(), R.style.hotTag_style);

            // Type 1 tags show their raw name; other types URL-decode encodeKey as UTF-8, so
            // "a%20b" becomes "a b". A malformed escape throws IllegalArgumentException, which is
            // caught: the chip then has no text and decode stays empty.
            String decode = "";
            try {
                if (hotTag.getTagType() == 1) {
                    decode = hotTag.getName();
                } else {
                    decode = URLDecoder.decode(hotTag.getEncodeKey(), "utf-8");
                }
                textView.setText(decode);
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                e.printStackTrace();
            }

            // Only types 1 and 2 get a click handler. Type 1 searches with searchType 3 and type 2
            // with 4; other types are plain labels.
            if (hotTag.getTagType() == 1 || hotTag.getTagType() == 2) {
                // The decoded text is copied into a final local so the listener can capture it.
                final String key = decode;
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StartResultActivity(key, hotTag.getTagType() == 1 ? 3 : 4);
                        CountUtils.incCounterAsyn(4424, "");
                    }
                });
            }

            flowLayout.addView(textView);
        }

    }


    /**
     * 加载网络数据
     */
    private void loadData() {
        // GET request with the platform and app version in the query string, default headers and
        // an empty body, network tried first.
        HttpManager.getInstance().asyncRequest(JuInterface.CLASSFY_INDEX + "?platform=android&v=" + Env.strVersion, new HttpCallBack() {
            @Override
            public void onFailure(int i, Exception e) {
                super.onFailure(i, e);
                // Any failure hides the content and shows the tap-to-retry view.
                showOrHideExceptionView(false);
            }

            @Override
            public void onResponse(Object o, HttpManager.PCResponse response) {
                String dataJson = response.getResponse();
                try {
                    Classification classification = GsonUtils.fromJsonToObject(dataJson,
                            Classification.class);
                    if (classification == null) {
                        showOrHideExceptionView(false);
                        return;
                    }
                    //热词标签加载
                    List<Classification.HotTagsEntity> tagList = classification.getTagList();
                    // An empty or missing tag list keeps the previous tags; resizeHeader then
                    // hides flowLayout if there are still none.
                    if (tagList != null && tagList.size() > 0) {
                        ClassificationFragment.this.tagList.clear();
                        ClassificationFragment.this.tagList.addAll(tagList);
                    }
                    resizeHeader();
                    //标签列表
                    List<Classification.TypeListEntity> typeList = classification.getTypeList();
                    // The tab list is rebuilt on each response: two built-in tabs first, then the
                    // server types, which therefore start at index 2.
                    topicTypes.clear();
                    //添加国外电商顶部标签
                    Classification.TypeListEntity abroad = new Classification.TypeListEntity();
                    abroad.setName("国外电商");
                    abroad.setTypeId(1);
                    // Selected by default, matching foreirnView being inserted during initView.
                    abroad.setSelect(true);//默认选择这个tab项上
                    topicTypes.add(abroad);
                    //添加国内标签
                    Classification.TypeListEntity inland = new Classification.TypeListEntity();
                    inland.setName("国内电商");
                    inland.setTypeId(0);
                    topicTypes.add(inland);
                    topicTypes.addAll(typeList);
                    typeCommonAdapter.setDatas(topicTypes);
                    //国内电商分类结果加载
                    nativeMalls.clear();
                    List<Mall> nativeMall = classification.getNativeMall();
                    nativeMalls.addAll(nativeMall);
                    // Native malls reach the grid only when the foreign panel is not showing;
                    // otherwise the grid is left as it is until the typeId 0 tab is clicked.
                    if (left_linear.getChildAt(0) != foreirnView) {
                        mallCommonAdapter.setDatas(nativeMalls);
                    }
                    //国外电商加载
                    LinearLayout ll_foreign_view = (LinearLayout) foreirnView.findViewById(R.id.ll_foreign_view);
                    List<Classification.ForeignMallEntity> foreignMall = classification.getForeignMall();
                    // One inflated section per foreign group, appended to the panel in response
                    // order.
                    for (int i = 0; i < foreignMall.size(); i++) {
                        ll_foreign_view.addView(getForeignClassificationViewItem(foreignMall.get(i).getName(), foreignMall.get(i).getList()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This runs even when parsing threw inside the try, so partially filled content is
                // shown instead of the error view. Only a null parse result returns early, and
                // then the error view is shown.
                showOrHideExceptionView(true);
            }

        }, HttpManager.RequestType.NETWORK_FIRST, HttpManager.RequestMode.GET, "", AsyncDownloadUtils.getDefaultHeaders(getActivity()), null);
    }

    /**
     * 显示加载数据失败的布局
     * true: 加载数据成功
     * false：加载失败
     */
    private void showOrHideExceptionView(boolean isSucessLoad) {
        // Success shows the content and failure shows the error view. The spinner is hidden in
        // both cases.
        if (isSucessLoad) {
            ll_content.setVisibility(View.VISIBLE);
            exceptionView.setVisibility(View.GONE);
        } else {
            ll_content.setVisibility(View.GONE);
            exceptionView.setVisibility(View.VISIBLE);
        }
        loading_progress.setVisibility(View.GONE);
    }

    private View getForeignClassificationViewItem(String name, List<Mall> mallList) {
        View foreignClassificationViewItem = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_classification_foreign_item, null);
        // An empty group returns a hidden view rather than null, so the caller can add the result
        // without checking it.
        if (mallList.size() == 0) {
            foreignClassificationViewItem.setVisibility(View.GONE);
            return foreignClassificationViewItem;
        }
        ExpandGridView girdView = (ExpandGridView) foreignClassificationViewItem.findViewById(R.id.girdView);
        TextView tv_name = (TextView) foreignClassificationViewItem.findViewById(R.id.tv_foreign_position_name);
        tv_name.setText(name);
        // Each section gets its own adapter from the same factory, so its clicks behave like the
        // main grid's. This local hides the field of the same name.
        CommonAdapter<Mall> mallCommonAdapter = initCommonAdapter();
        mallCommonAdapter.setDatas(mallList);
        girdView.setAdapter(mallCommonAdapter);
        return foreignClassificationViewItem;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exceptionView:
                // Retry: show the spinner, hide the error view, and start a new request; its
                // callbacks hide the spinner again through showOrHideExceptionView.
                loading_progress.setVisibility(View.VISIBLE);
                exceptionView.setVisibility(View.GONE);
                //重新加载数据
                loadData();
                break;
            case R.id.search_edittext:
                // Opens the search screen with no extras.
                IntentUtils.startActivity(getActivity(), SearchActivityOld.class, null);

                break;
        }
    }

    /**
     * 启动结果页面
     *
     * @param keyWord    关键字
     * @param SearchType 搜索类型
     */
    private void StartResultActivity(String keyWord, int SearchType) {
        // The search box is cleared before results open. Request code 0 is used, and the keyboard
        // is closed after launch.
        search_edittext.setText("");
        Bundle bundle = new Bundle();
        bundle.putInt("JUMP_FLAG", 2);
        bundle.putInt("searchType", SearchType);
        bundle.putString("keyword", keyWord);

        IntentUtils.startActivityForResult(getActivity(),
                SearchResultActivity.class, bundle, 0);
        SoftInputUtils.closedSoftInput(getActivity());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            hasLoad = true;
        }
    }
}
