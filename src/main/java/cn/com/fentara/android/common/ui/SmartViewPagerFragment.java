/*
 * A list page meant for a ViewPager. It inflates its layout once, keeps the root view across
 * onCreateView calls and loads page 1 on first creation. Each request appends pageSize and pageNo
 * to baseUrl(). The parsed rows pass through beforeDataAdd and removeSameData before being added,
 * and afterDataAdd runs after. refresh and loadMore are public entry points that move pageNo and
 * reload; the refresh layout comes from the subclass and may be shared by several pages. A scroll
 * listener enables load-more only when the last row is fully visible, and visibility changes reset
 * the layout's no-more-data state.
 */
package cn.com.fentara.android.common.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.fentara.android.browser.utils.ToastUtils;

import com.alvarex.R;
import com.alvarex.common.utils.HttpUtils;
import com.alvarex.common.utils.SensorsUtils;
import com.alvarex.common.widget.UEView;
import com.alvarex.common.widget.recycleview.BaseRecycleViewAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class SmartViewPagerFragment<T> extends Fragment {
    protected List<T> mData = new ArrayList<>();

    private View mRoot;
    //居中提示
    private UEView mUEView;
    //下拉刷新
    protected SmartRefreshLayout mRefreshLayout;
    //自定义的RecycleViewAdapter
    protected BaseRecycleViewAdapter<T> mAdapter;
    //RecycleView
    protected RecyclerView mRecyclerView;
    /**
     * Set from the last successful response; loadMore reads it to skip the request.
     */
    private boolean isNoMoreData;
    protected int pageNo = 1;
    protected int pageSize = 20;
    private boolean isFirstIn = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is kept, so views and data survive the pager destroying and recreating this
        // page's view, and only the first creation loads.
        if (mRoot == null) {
            mRoot = inflater.inflate(R.layout.smart_recycler_fragment_layout, null);
            initView(mRoot);
            loadData();

        }
        return mRoot;
    }

    protected void initView(View view) {
        mUEView = view.findViewById(R.id.app_ue_view);
        // Provided by the subclass instead of looked up in this root, so it may belong to the host
        // screen.
        mRefreshLayout = getRefreshLayout();

        mUEView.showLoading();

        mRecyclerView = view.findViewById(R.id.rv_data);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = setAdapter();
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // While the loading, error or empty view is up, load-more is left as it is.
                if(mUEView.isShow()){
                    return;
                }
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //获取列表当前可见的最后一项
                    int idx = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                    int total = linearLayoutManager.getItemCount();
                    Log.e("lcn_jcz", "last=" + idx);
                    if (mRefreshLayout != null) {
                        mRefreshLayout.setEnableLoadMore(idx == total - 1);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // 神策视窗埋点
        mRecyclerView.addOnScrollListener(new SensorsUtils.SensorsRecycleViewOnChange(mRecyclerView) {
            @Override
            public void onItemDisplay(int pos) {
                SmartViewPagerFragment.this.onItemDisplay(pos);
            }
        });

        // Retries with the current pageNo; after a failed first load, onFailure never lowers it
        // below 1, so this asks for page 1.
        mUEView.setReloadListener(v -> {
            mUEView.showLoading();
            loadData();
        });
    }

    protected abstract SmartRefreshLayout getRefreshLayout();

    protected abstract BaseRecycleViewAdapter<T> setAdapter();

    /**
     * 视窗有Item显示出来时的回调
     */
    protected void onItemDisplay(int pos) {
    }

    /**
     * 拼接url
     */
    protected abstract String baseUrl();

    /**
     * 解析获取的json数据
     */
    protected abstract List<T> parseList(JSONObject json);

    /**
     * 网络请求
     */
    private void loadData() {
        // Example: a baseUrl of "…?type=1" on page 2 becomes "…?type=1&pageSize=20&pageNo=2". The
        // parameters are joined with &, not ?.
        String url = baseUrl() + "&pageSize=" + pageSize + "&pageNo=" + pageNo;
        HttpUtils.get(pageNo == 1, url, new HttpUtils.JSONCallback() {
            @Override
            public void onFailure(int id, Exception e) {
                // Undoes the increment from loadMore; page 1 is never lowered.
                if (pageNo > 1) {
                    pageNo--;
                }
                mUEView.hideAll();
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();

                if (isFirstIn) {
                    mUEView.showError();
                    // Keeps the layout from starting a load-more under the error view.
                    mRefreshLayout.setEnableLoadMore(false);
                } else {
                    // The response may arrive after the fragment has detached, when getActivity
                    // returns null.
                    if (getActivity() != null) {
                        ToastUtils.showCenter(getActivity(), "网络异常", Toast.LENGTH_SHORT);
                    }
                }
            }

            @Override
            public void onSuccess(JSONObject json, HttpManager.PCResponse response) {
                isFirstIn = false;
                mUEView.hideAll();
                if (json != null) {
                    // Old rows are dropped only once page 1 has arrived, so a failed refresh keeps
                    // them.
                    if (pageNo == 1) {
                        mData.clear();
                    }
                    List<T> list = parseList(json);
                    List<T> data = beforeDataAdd(list);

                    //去重
                    data = SmartViewPagerFragment.this.removeSameData(data);

                    mData.addAll(data);
                    afterDataAdd();
                    mAdapter.notifyDataSetChanged();

                    int total = parseTotal(json);
                    // Example: total 45 with pageSize 20 gives false on page 2 (45 > 40) and true
                    // on page 3 (45 <= 60); a missing total counts as 0.
                    isNoMoreData = total <= pageNo * pageSize;
                    mRefreshLayout.finishRefresh();
                    // The pages of a pager share one refresh layout: only the shown page marks it
                    // "no more data" (loadMore marks it for the others once they are shown).
                    if (isNoMoreData && getUserVisibleHint()) {
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        mRefreshLayout.finishLoadMore();
                    }
                } else {
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                }

                if (mData.isEmpty()) {
                    mUEView.showNoData();
                }
            }
        });
    }

    /**
     * Compares only against rows already loaded, so duplicates inside the new page itself are
     * kept; each contains call scans all of mData.
     */
    protected List<T> removeSameData(List<T> data) {
        if(data == null) return null;
        List<T> list = new ArrayList<>();
        for (T t : data) {
            if (!mData.contains(t)) {
                list.add(t);
            }
        }
        return list;
    }

    protected void afterDataAdd() {

    }

    protected List<T> beforeDataAdd(List<T> data) {
        return data;
    }

    /**
     * Subclasses can override this when the total sits elsewhere; the default reads 0 when the key
     * is missing.
     */
    protected int parseTotal(JSONObject json) {
        return json.optInt("total");
    }

    public void refresh() {
        // Set before the request, so success clears the rows and the request flag is true.
        pageNo = 1;
        loadData();
    }

    public void loadMore() {
        // Applies the stored flag to the layout without a request; this marks the shared layout
        // for this page once the page is shown.
        if (isNoMoreData) {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            pageNo++;
            loadData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Clears the flag another page may have left on the shared layout; this page's own flag is
        // applied again on its next loadMore.
        if (isVisibleToUser && mRefreshLayout != null) {
            mRefreshLayout.resetNoMoreData();
        }
    }

    public void scrollToTop(){
        mRecyclerView.scrollToPosition(0);
    }
}
