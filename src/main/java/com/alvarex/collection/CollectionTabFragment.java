/*
 * Shows one tab of the signed-in user's favorites as a pull-to-refresh list or grid, fetched from
 * the server 20 items per page. initView builds the list for the collection type and starts the
 * first load. initData requests the page in pageNo; its callback replaces or merges rows, then
 * switches between the list, the empty text and the error view. A long press opens a confirm
 * overlay added through the WindowManager; confirming posts the deletion and, on status 1, removes
 * the row locally.
 */
package com.alvarex.collection;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.fentara.android.browser.module.BaseFragment;
import cn.com.fentara.android.browser.utils.AccountUtils;
import cn.com.fentara.android.browser.utils.AsyncDownloadUtils;
import cn.com.fentara.android.browser.utils.EnvUtil;
import cn.com.fentara.android.browser.utils.IntentUtils;
import cn.com.fentara.android.browser.utils.ToastUtils;
import cn.com.fentara.android.common.widget.refreshlist.PullToRefreshGridView;
import cn.com.fentara.android.common.widget.refreshlist.PullToRefreshListView;
import cn.com.fentara.common.android.utils.JsonUtils;
import cn.com.fentara.okhttputil.HttpCallBack;

import com.alvarex.R;
import com.alvarex.common.SingleClickHandler;
import com.alvarex.config.JuInterface;
import com.alvarex.discount.ArticleActivity;
import com.alvarex.home.HomeData;
import com.alvarex.model.BaseStatu;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的收藏 TAB
 */
public class CollectionTabFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        PullToRefreshListView.PullAndRefreshListViewListener {
    /**
     * Root layout; the list is created in code and inserted as its child at index 2.
     */
    private ViewGroup                 view;
    private ProgressBar               progressBar;
    private LinearLayout              exceptionView;
    /**
     * 刷新LIST
     */
    private PullToRefreshListView     listView;
    private CollectionListAdatpter    listAdapter;
    /**
     * One-based page number; onLoadMore raises it, onRefresh resets it to 1, and a failed request
     * rolls it back.
     */
    private int pageNo = 1;
    /**
     * 总条数
     */
    private int                       total      = 1;
    /**
     * Stays true until a response parses; it decides whether a failure replaces the screen with
     * the error view or only shows a toast.
     */
    private boolean                   isFirst    = true;
    private boolean                   isFirstLoad = true;
    private TextView                  emptyView;
    /**
     * Data index into the adapter of the row chosen for deletion, already corrected for list
     * headers.
     */
    private int deletePosition;
    private WindowManager             mWindowManager;
    private android.view.WindowManager.LayoutParams params;
    private View                      mDialogView;
    /**
     * 0 优惠 1 海淘 2 发现 34 原创
     */
    public int   collectionType;
    private String userName;
    /**
     * Page position in the host activity, passed as the request code so the activity can route the
     * article result back to this tab.
     */
    private int index;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        view = (ViewGroup) inflater.inflate(R.layout.collection_fragment, null);
        initView();
        initDialog();
        return view;
    }

    @Override
    public void onDestroyView() {
        // The confirm overlay is removed only while it is attached, because
        // WindowManager.removeView throws for a view it does not hold.
        if (mDialogView != null && mDialogView.getParent() != null) {
            mWindowManager.removeView(mDialogView);
        }
        super.onDestroyView();
    }

    /**
     * 实例化控件
     */
    @SuppressWarnings("deprecation")
    void initView() {
        userName = AccountUtils.getLoginAccount(getActivity()).getUsername();
        progressBar = (ProgressBar) view.findViewById(R.id.loading_progress);
        exceptionView = (LinearLayout) view.findViewById(R.id.exceptionView);
        exceptionView.setOnClickListener(this);
        emptyView = (TextView) view.findViewById(R.id.collecion_empty);
        // Type 2 gets a two-column grid with no dividers; type 34 gets a thick light divider of
        // margin10 height; every other type gets a one-pixel divider.
        if (collectionType == 2) {
            listView = new PullToRefreshGridView(getContext());
            ((PullToRefreshGridView) listView).setNumColumns(2);
            listView.setDividerHeight(0);
        } else {
            listView = new PullToRefreshListView(getContext());
            if (collectionType == 34) {
                listView.setDivider(new ColorDrawable(0xfff8f8f8));
                listView.setDividerHeight(getResources().getDimensionPixelOffset(R.dimen.margin10));
            } else {
                listView.setDivider(new ColorDrawable(0xffe8e8e8));
                listView.setDividerHeight(1);
            }
        }
        listView.setBackgroundColor(Color.WHITE);
        listView.setSelector(R.drawable.app_list_selector);
        view.addView(listView, 2);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setHeaderDividersEnabled(false);
        // The collection type doubles as the adapter's section id, so it also selects the row view
        // class.
        listAdapter = new CollectionListAdatpter(getActivity(), collectionType);
        listView.setAdapter(listAdapter);
        listView.setPullAndRefreshListViewListener(this);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        initData();
    }

    private void initData() {
        // Page size is fixed at 20, so pageNo 3 asks for items 41 to 60; the user name is
        // URI-encoded because it goes into the query string.
        String url = JuInterface.LIST_MY_COLLECTS + "?pageNo=" + pageNo + "&pageSize=20&index="
                     + collectionType + "&userName=" + Uri.encode(userName) + EnvUtil.PARAMS;
        HttpManager.getInstance().asyncRequest(url, new HttpCallBack() {
            @Override
            public void onFailure(int statusCode, Exception error) {
                super.onFailure(statusCode, error);
                progressBar.setVisibility(View.INVISIBLE);
                listView.stopRefresh(false);  //关闭刷新
                listView.stopLoadMore();  //关闭更多
                // Rolling back means the next load-more retries the same page; for example, a
                // failed page 2 returns pageNo to 1, and the next scroll asks for 2 again.
                if (pageNo > 1) {
                    pageNo--;
                }
                if (isFirst) {
                    listView.setVisibility(View.GONE);
                    exceptionView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                } else {
                    ToastUtils.show(getContext(), "网络异常", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onResponse(Object context, HttpManager.PCResponse response) {
                super.onResponse(context, response);
                progressBar.setVisibility(View.INVISIBLE);
                listView.stopRefresh(true);  //关闭刷新
                listView.stopLoadMore();  //关闭更多
                CollectionResultData mycollectionData = JsonUtils.fromJson(
                        response.getResponse(), CollectionResultData.class);
                if (mycollectionData != null) {
                    isFirst = false;
                    // Page 1 replaces all rows, which makes a pull-to-refresh drop local changes;
                    // later pages are merged without repeats.
                    if (pageNo == 1) {
                        listAdapter.setData(mycollectionData);
                    } else {
                        listAdapter.addData(mycollectionData);
                    }
                    if (isFirstLoad) {
                        isFirstLoad = false;
                    }
                    listAdapter.notifyDataSetChanged();
                    // The server total is what onLoadMore compares against the row count.
                    total = mycollectionData.getTotal();
                    if (listAdapter.getCount() == 0) {
                        listView.setVisibility(View.GONE);
                        exceptionView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        listView.setVisibility(View.VISIBLE);
                        exceptionView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.GONE);
                    }
                } else {
                    // An unparsable body is handled like a network failure, so it also rolls back
                    // pageNo.
                    onFailure(-1, new NullPointerException());
                }
            }

        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.GET, "",
                AsyncDownloadUtils.getDefaultHeaders(getContext()), null);
    }
    
    /**
     * Updates the screen after the server confirmed a deletion. Lowering total keeps onLoadMore's
     * comparison in step with the shrunken row count. deletePosition must be a valid data index.
     */
    private void deleteCollection() {
        listAdapter.remove(deletePosition);
        listAdapter.notifyDataSetChanged();
        if (listAdapter.getCount() == 0) {
            listView.setVisibility(View.GONE);
            exceptionView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
        total--;
    }

    public void setCollectionType(int collectionType) {
        this.collectionType = collectionType;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Also called by the host activity when an opened article reports a change.
     */
    @Override
    public void onRefresh() {
        pageNo = 1;
        initData();
    }

    /**
     * With 20 rows loaded and a total of 45, page 2 is requested; with 45 rows and 45 total,
     * loading stops with a toast instead.
     */
    @Override
    public void onLoadMore() {
        if (listAdapter.getCount() < total) {
            pageNo++;
            initData();
        } else {
            listView.stopLoadMore();
            ToastUtils.show(getActivity(), "没有更多内容了", Toast.LENGTH_SHORT);
        }
    }

    /**
     * The item is read through the parent's adapter because the click index counts list headers.
     * The article screen receives the topic id, its section and the purchasing flag.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int index, long id) {
        SingleClickHandler.handleClick(parent);
        HomeData.DataEntity de = (HomeData.DataEntity) parent.getAdapter().getItem(index);
        if (de != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("id", de.getTopicId());
            bundle.putInt("type", de.getTopSection());
            bundle.putInt("isOfficialPurchasing", de.getIsOfficialPurchasing());
            IntentUtils.startActivityForResult(getActivity(), ArticleActivity.class, bundle, this.index);
        }
    }

    /**
     * Tapping the error view shows the spinner and retries the current pageNo.
     */
    @Override
    public void onClick(View arg0) {
        progressBar.setVisibility(View.VISIBLE);
        exceptionView.setVisibility(View.INVISIBLE);
        initData();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View v, int index, long id) {
        HomeData.DataEntity de = (HomeData.DataEntity) parent.getAdapter().getItem(index);
        deletePosition = index;
        // A grid has no headers, but in a list the click index includes them. For example, index 3
        // with one header becomes data index 2, which is what the adapter's remove expects.
        if (!listView.isGridView()) {
            deletePosition -= listView.getHeaderViewsCount();
        }
        // The topic id rides on the confirm button's tag so the shared click listener can read it
        // back.
        mDialogView.findViewById(R.id.btn_right).setTag(de.getTopicId());
        // Shows the confirm prompt as an overlay window using the params built in initDialog.
        mWindowManager.addView(mDialogView, params);
        return true;
    }
    
    /**
     * Builds the confirm overlay once per view creation: its title panel is hidden, and the window
     * is sized to its content, centered and animated. The screen behind it is dimmed to half.
     */
    private void initDialog() {
        mDialogView = View.inflate(getContext(), R.layout.dialog_layout, null);
        mDialogView.findViewById(R.id.topPanel).setVisibility(View.GONE);
        TextView approveView = (TextView) mDialogView.findViewById(R.id.message);
        approveView.setText("确认删除？");
        View.OnClickListener clickListener = new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                int id = v.getId();
                switch (id) {
                    case R.id.btn_left:
                        mWindowManager.removeView(mDialogView);
                        break;
                    case R.id.btn_right:
                        // Reads back the Integer tag set in onItemLongClick; unboxing fails if the
                        // button was never tagged.
                        int articleId = (Integer) v.getTag();
                        delCollection(articleId);
                        mWindowManager.removeView(mDialogView);
                        break;
                }
            }
        };
        // 取消
        Button btn_neg = (Button) mDialogView.findViewById(R.id.btn_left);
        btn_neg.setText("取消");
        btn_neg.setOnClickListener(clickListener);
        // 确定
        Button btn_pos = (Button) mDialogView.findViewById(R.id.btn_right);
        btn_pos.setText("确认");
        btn_pos.setOnClickListener(clickListener);
        mWindowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        params = new android.view.WindowManager.LayoutParams();
        // WindowManager-LayoutParams
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        params.format = PixelFormat.TRANSLUCENT;
        params.x = 0;
        params.y = 0;
        // 设置显示动画
        params.windowAnimations = R.style.PopupAnimation;
        // 背景变暗
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;

        // 背景透明度
        params.dimAmount = 0.5f;
    }
    
    private void delCollection(int articleId){
        // Taken as a snapshot because another long press can overwrite deletePosition before this
        // response arrives.
        final int position = deletePosition;
        Map<String, Object> params = new HashMap<String, Object>();
        // The server takes the ids as a string under topicIds.
        params.put("topicIds", articleId+"");
        HttpManager.getInstance().asyncRequest(JuInterface.DECOLLECT_TOPIC, new HttpCallBack() {

            @Override
            public void onFailure(int statusCode, Exception error) {
                super.onFailure(statusCode, error);
               ToastUtils.show(getActivity(),
                        "删除失败", Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(Object context, HttpManager.PCResponse response) {
                super.onResponse(context, response);
                BaseStatu statu = JsonUtils.fromJson(response.getResponse(),
                        BaseStatu.class);
                // A null parse goes through onFailure, so the user sees the same failure toast.
                if (statu == null) {
                    onFailure(-1, new NullPointerException());
                } else if (statu.getStatus() == 1) {
                    // This deletes the row that was long-pressed when this delete was
                    // confirmed.
                    deletePosition = position;
                    deleteCollection();
                    // Duration 0 is Toast.LENGTH_SHORT.
                    ToastUtils.show(getActivity(), "删除成功", 0);
                } else {
                    // For any other status the server's message is shown, and the row stays in
                    // place.
                    ToastUtils.show(getActivity(), statu.getMsg(), 0);
                }
            }
        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.POST, "",
                AsyncDownloadUtils.getDefaultHeaders(getActivity()), params);
    }

}
