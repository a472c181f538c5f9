/*
 * A single-column pull-to-refresh list of home content for one section, paged twenty items per
 * request. For section 99 it adds a header with a large image, a special-topic image and four
 * tiles. Each response refills that header and stores entities on the views for HandlerItemClick
 * to read. For sections 99, 0 and 1, the background step of each request returns cached ads, which
 * the response step passes to the adapter alongside the page data. Load-more runs only while the
 * server total exceeds the adapter count.
 */
package com.alvarex.home.dataview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.fentara.android.browser.utils.AsyncDownloadUtils;
import cn.com.fentara.android.browser.utils.ToastUtils;
import cn.com.fentara.android.common.config.Env;
import cn.com.fentara.android.common.widget.refreshlist.PullToRefreshListView;
import cn.com.fentara.common.android.utils.JsonUtils;
import cn.com.fentara.common.android.utils.StringUtils;
import cn.com.fentara.imageloader.utils.UniversalImageLoadTool;
import cn.com.fentara.okhttputil.HttpCallBack;

import com.alvarex.R;
import com.alvarex.common.ad.AdUtils;
import com.alvarex.common.ad.MainAD;
import com.alvarex.config.JuInterface;
import com.alvarex.home.HomeData;
import com.alvarex.home.HomeDataAdapter;

import java.util.List;

public class HomeListView extends BaseListView {

    private boolean isFirstLoad = true;
    private HomeDataAdapter mAdapter;
    private int currentPage = 1;
    private int total; //帖子总数

    /**
     * Read by init to set up the header, divider, adapter and click handler. Every request also
     * reads it for the URL and for choosing ads. newInstance sets it before init runs.
     */
    private int sectionId = 0;

    /**
     * These exist only for section 99, because only then is the header inflated. Otherwise they
     * stay null, and handlerHighlight and handlerSpecial return without doing anything.
     */
    private View mHighlightView;
    private ImageView mSpecialTopicView;
    private ImageView mImg;
    private HandlerItemClick handlerItemClick;

    public  HomeListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public  HomeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public  HomeListView(Context context) {
        super(context);
    }

    /**
     * Only this factory calls init. A view built through a constructor alone has no adapter, no
     * listeners and no first request.
     */
    public static HomeListView newInstance(Context context, int sectionId) {
        HomeListView listView = new HomeListView(context);
        listView.sectionId = sectionId;
        listView.init();
        return listView;
    }

    private void init() {
        setSelector(R.drawable.app_list_selector);
        setBackgroundColor(Color.WHITE);
        setHeaderDividersEnabled(false);
        setDivider(new ColorDrawable(-1513240));
        setDividerHeight(1);
        // Created before the header is built so that the header's image views can share it as
        // their click listener.
        handlerItemClick = new HandlerItemClick(sectionId);
        // Section 99 gets the highlight header. Section 34 gets a divider as tall as margin10.
        // Every other section keeps the 1 px divider set above.
        if(sectionId == 99){
            addHeaderView();
        }else if(sectionId == 34){
            setDivider(new ColorDrawable(-460552));

            setDividerHeight(getResources().getDimensionPixelOffset(R.dimen.margin10));

        }
        setPullLoadEnable(true);
        setPullRefreshEnable(true);
        mAdapter = new HomeDataAdapter(getContext(),sectionId);
        setAdapter(mAdapter);
        setOnItemClickListener(handlerItemClick);
        setPullAndRefreshListViewListener(new PullToRefreshListView.PullAndRefreshListViewListener() {
            @Override
            public void onRefresh() {
                //执行刷新
                currentPage = 1;
                initData();
            }

            @Override
            public void onLoadMore() {
                if(total > mAdapter.getCount()) {
                    currentPage++;
                    initData();
                }else {
                    stopLoadMore();
                    ToastUtils.show(getContext(), "没有更多内容了", Toast.LENGTH_SHORT);
                }

            }

        });

        initData();
    }

    private void addHeaderView() {
        View header = View.inflate(getContext(), R.layout.layout_home_highlight_jd, null);
        mImg = (ImageView) header.findViewById(R.id.jd_image);
        View space = header.findViewById(R.id.space);
        RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams) mImg.getLayoutParams();
        // For a screen 1080 px wide, the image is 1080 × 0.5271 = 569 px tall after truncation.
        imgParams.height = (int) (Env.screenWidth * 0.5271);
        imgParams.width = Env.screenWidth;
        RelativeLayout.LayoutParams imgParams2 = (RelativeLayout.LayoutParams) space.getLayoutParams();
        // The spacer is one tenth of the unrounded image height: 1080 × 0.5271 × 0.1 = 56 px after
        // truncation.
        imgParams2.height = (int) (Env.screenWidth * 0.5271 * 0.1);

        mSpecialTopicView = (ImageView) header.findViewById(R.id.specialImage);
        mSpecialTopicView.setOnClickListener(handlerItemClick);
        mHighlightView = header.findViewById(R.id.highlight);
        mHighlightView.findViewById(R.id.image1).setOnClickListener(handlerItemClick);
        mHighlightView.findViewById(R.id.image2).setOnClickListener(handlerItemClick);
        mHighlightView.findViewById(R.id.image3).setOnClickListener(handlerItemClick);
        mHighlightView.findViewById(R.id.image4).setOnClickListener(handlerItemClick);
        addHeaderView(header);
    }

    public void initData() {
        // The page, version and sectionId are read at call time. Refresh and load-more therefore
        // set currentPage before calling.
        HttpManager.getInstance().asyncRequest(JuInterface.LIST_HOME_PAGE + "?pageNo=" + currentPage + "&pageSize=20&platform=android&v=" + Env.strVersion+"&sectionId="+sectionId, new HttpCallBack() {
            @Override
            public void onFailure(int id, Exception e) {
                super.onFailure(id, e);
                stopLoadMore();
                stopRefresh(false);
                // Rolling back the page makes the next load-more request the same page again. Page
                // 1 is never decremented.
                if (currentPage > 1) {
                    currentPage--;
                }
                ToastUtils.show(getContext(), "网络异常", Toast.LENGTH_SHORT);

            }

            @Override
            public Object doInBackground(HttpManager.PCResponse paramPCResponse) {
                // The returned value arrives as obj in onResponse. Sections 99, 0 and 1 each get a
                // cached ad list under their own key, and other sections get the default result.
                if(sectionId == 99) {
                    return AdUtils.getCachedCommenAdInfo("twlb1");
                } else if (sectionId == 0) {
                    return AdUtils.getCachedCommenAdInfo("twlb2");
                } else if (sectionId == 1) {
                    return AdUtils.getCachedCommenAdInfo("twlb3");
                }
                return super.doInBackground(paramPCResponse);
            }

            @Override
            public void onResponse(Object obj, HttpManager.PCResponse pcResponse) {
                super.onResponse(obj, pcResponse);
                // The indicators stop before parsing, so they also stop when the body fails to
                // parse.
                stopLoadMore();
                stopRefresh(true);

                HomeData homeData = JsonUtils.fromJson(pcResponse.getResponse(), HomeData.class);
                if (homeData != null) {
                    isFirstLoad = false;
                    // The header is rebuilt from every successful response, load-more pages
                    // included.
                    handlerHighlight(homeData);
                    handlerSpecial(homeData);
                    if (currentPage == 1) {
                        mAdapter.setData(homeData);
                    } else {
                        mAdapter.addData(homeData);
                    }
                    // A non-null obj is treated as the ad list returned by doInBackground and is
                    // handed to the adapter.
                    if(obj != null){
                        mAdapter.setMainAd((List<MainAD>) obj);
                    }
                    mAdapter.notifyDataSetChanged();
                    total = homeData.getTotal();
                    int count = mAdapter.getCount();

                } else {
                    //服务器数据解析为空
                    onFailure(-1,new NullPointerException());
                }
            }
        }, HttpManager.RequestType.NETWORK_FIRST, HttpManager.RequestMode.GET, "", AsyncDownloadUtils.getDefaultHeaders(getContext()), null);

    }

    /**
     * Fills the header: a type-15 entry drives the large image, and the next entries fill image1
     * to image4. The loop below fills only as many of the four as the list has entries for.
     */
    private void handlerHighlight(HomeData homeData) {
        if(mHighlightView != null) {
            List<HomeData.SunplazaEntrysEntity> sunplazaEntrys = homeData.getSunplazaEntrys();
            if(sunplazaEntrys != null){
                // Type-15 entries are removed only when the list has more than four entries. With
                // four or fewer, they stay in place and can fill a tile, and mImg keeps its
                // previous visibility. When several type-15 entries exist, the last one decides
                // mImg.
                if(sunplazaEntrys.size() > 4) {
                    for (int i = 0; i < sunplazaEntrys.size(); i++) {
                        if (sunplazaEntrys.get(i).getType() == 15) {
                            if (!StringUtils.isEmpty(sunplazaEntrys.get(i).getIcon())) {
                                mImg.setVisibility(View.VISIBLE);
                                UniversalImageLoadTool.disPlay(sunplazaEntrys.get(i).getIcon(), mImg);
                            } else {
                                mImg.setVisibility(View.GONE);
                            }
                            // Removing an entry shifts the later ones left, so i-- re-checks the
                            // same index. For types [1,15,2,3,4,5], the loop ends with
                            // [1,2,3,4,5], and image1 to image4 receive types 1 to 4.
                            sunplazaEntrys.remove(i);
                            i--;

                        }
                    }
                }
                mHighlightView.setVisibility(View.VISIBLE);

                int[] ids = {R.id.image1,R.id.image2,R.id.image3,R.id.image4};
                // Tiles beyond the list size keep whatever tag and image they already had.
                for (int i = 0; i < 4 && i < sunplazaEntrys.size(); i++) {
                    ImageView child = (ImageView) mHighlightView.findViewById(ids[i]);
                    // HandlerItemClick.onClick reads this tag when the tile is tapped.
                    child.setTag(R.id.view_tag,sunplazaEntrys.get(i));
                    UniversalImageLoadTool.disPlay(sunplazaEntrys.get(i).getIcon(),child, R.drawable.app_thumb_default_280x140);
                }
            }else {
                mHighlightView.setVisibility(View.GONE);
            }
        }
    }

    private void handlerSpecial(HomeData homeData) {
        if(mSpecialTopicView != null){
            HomeData.SpecialTopicEntity specialTopic = homeData.getSpecialTopic();
            if(specialTopic != null) {
                mSpecialTopicView.setVisibility(View.VISIBLE);
                // The tag carries the entity whose URL HandlerItemClick.onClick opens.
                mSpecialTopicView.setTag(R.id.view_tag, specialTopic);
                UniversalImageLoadTool.disPlay(specialTopic.getCover(), mSpecialTopicView, R.drawable.app_thumb_default_280x140);
            }else {
                mSpecialTopicView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * This changes only what later requests use. The header, adapter and click handler keep the id
     * that init saw.
     */
    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }
}
