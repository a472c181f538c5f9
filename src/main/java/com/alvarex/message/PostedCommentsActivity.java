/*
 * Lists the comments the user has posted, 20 per page, with pull-down refresh restarting at page 1
 * and pull-up load-more asking for the next page. The first page is started by a LocalDataTask
 * given the progress bar, the operate callbacks and firstUrl. Later pages go through
 * operate.loadData, which calls MessageBiz.fetchMessageData with br, and br.onSuccess feeds
 * operate.displayData. pageNo and pageCount are copied from each successful reply, and isLoadMore
 * carries whether that reply is appended or replaces the list.
 */
package com.alvarex.message;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.com.fentara.android.browser.module.SwipeBack.SwipeBackActivity;
import cn.com.fentara.android.browser.utils.EnvUtil;
import cn.com.fentara.android.browser.utils.ToastUtils;
import cn.com.fentara.android.common.widget.refreshlist.PullToRefreshListView;

import com.velrelin.android.basic.Mofang;
import com.alvarex.R;
import com.alvarex.common.LocalDataTask;
import com.alvarex.config.JuInterface;
import com.alvarex.message.adapter.PostedCommentsAdapter;
import com.alvarex.model.Json4List;
import com.alvarex.model.SendComment;
import com.alvarex.personal.BusinessResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PostedCommentsActivity extends SwipeBackActivity {

    private PullToRefreshListView listView;
    private LinearLayout exceptionView;
    private View emptyView;
    private ProgressBar progressBar;

    private PostedCommentsAdapter postedCommentsAdapter;
    /**
     * Stays null until the first displayData call; showOrHideExceptionView reads null as no data
     * ever received and shows the exception view.
     */
    private List<SendComment> mSendComments;
    /**
     * Page total from the last successful reply; starting at 1 means a load-more before any reply
     * just reports that there is nothing more.
     */
    private int pageCount = 1;
    /**
     * Set when a request is made and read by br.onSuccess to tell displayData whether to append;
     * displayData resets it to false.
     */
    private boolean isLoadMore = false;
    private int pageNo = 1;
    private String firstUrl;
    private LocalDataTask.onDataOperate operate = new LocalDataTask.onDataOperate() {
        @Override
        public void loadData(boolean loadMore) {
            isLoadMore = loadMore;
            int curPage = 1;
            if (loadMore) {
                // No request is sent once the last loaded page is the final one: with pageNo 3 and
                // pageCount 3 the footer stops and a toast is shown.
                if (pageNo >= pageCount) {
                    listView.stopLoadMore();
                    ToastUtils.show(PostedCommentsActivity.this, "没有更多内容", Toast.LENGTH_SHORT);
                    return;
                }
                // Load-more leaves pageNo alone until displayData copies the server's page number,
                // so a failed request does not skip a page.
                curPage = pageNo + 1;
            } else {
                // Refresh resets pageNo to 1 at once, before any reply arrives.
                curPage = (pageNo = 1);
            }

        // Unlike firstUrl, these requests append EnvUtil.PARAMS to the query.
        String url = JuInterface.LIST_MY_SEND_COMMENT + "?pageNo=" + curPage + "&pageSize=20" + EnvUtil.PARAMS;

            MessageBiz.fetchMessageData(PostedCommentsActivity.this, br, url);
        }

        @Override
        public void displayData(boolean loadMore, JSONObject object) {
            if (mSendComments == null) {
                mSendComments = new ArrayList<SendComment>();
            }

            // A null parse result skips both branches below and falls through to the view update.
            Json4List<SendComment> sendCommentJson4List = Json4List.fromJson(object.toString(), SendComment.class);

            if (null != sendCommentJson4List && sendCommentJson4List.getStatus() == 1) {
                List<SendComment> data = sendCommentJson4List.getData();
                // Paging state is taken from the reply even when its data list is empty.
                pageNo = sendCommentJson4List.getPageNo();
                pageCount = sendCommentJson4List.getPageTotal();
                // An empty page keeps the old rows, even on refresh, because clear only runs when
                // new rows arrived.
                if (data != null && data.size() > 0) {

                    if (!loadMore) {
                        mSendComments.clear();
                    }

                    mSendComments.addAll(data);
                    postedCommentsAdapter.setData(mSendComments);
                    postedCommentsAdapter.notifyDataSetChanged();
                }

            } else if (sendCommentJson4List != null) {
                // A reply whose status is not 1 leaves the list untouched and shows the server's
                // msg.
                ToastUtils.show(PostedCommentsActivity.this, sendCommentJson4List.getMsg(), Toast.LENGTH_SHORT);
            }
            isLoadMore = false;
            showOrHideExceptionView();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_posted_comments);
        initView();
        initListener();
    }

    private void initView() {
        listView = (PullToRefreshListView) findViewById(R.id.posted_comment_list);
        exceptionView = (LinearLayout) findViewById(R.id.exceptionView);
        emptyView = findViewById(R.id.posted_comment_empty);
        progressBar = (ProgressBar) findViewById(R.id.posted_comment_progressbar);

        listView.setTimeTag("PostedCommentsFragment");
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);
        listView.setPullAndRefreshListViewListener(pullAndRefreshListViewListener);
        postedCommentsAdapter = new PostedCommentsAdapter(PostedCommentsActivity.this);
        listView.setAdapter(postedCommentsAdapter);

        // pageNo is still 1 here, so the initial request always asks for the first page.
        firstUrl = JuInterface.LIST_MY_SEND_COMMENT +"?pageNo="+pageNo+"&pageSize=20";
        new LocalDataTask(progressBar, operate).execute(firstUrl);
    }

    private void initListener() {
        findViewById(R.id.pc_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    PullToRefreshListView.PullAndRefreshListViewListener pullAndRefreshListViewListener = new PullToRefreshListView.PullAndRefreshListViewListener() {
        @Override
        public void onRefresh() {
            operate.loadData(false);
        }

        @Override
        public void onLoadMore() {
            operate.loadData(true);
        }
    };

    private BusinessResponse br = new BusinessResponse() {
        @Override
        public void onSuccess(String url, JSONObject object) {
            // isLoadMore as set when the request was made decides between append and replace; both
            // list animations are then stopped.
            operate.displayData(isLoadMore, object);
            listView.stopRefresh(true);
            listView.stopLoadMore();
        }

        @Override
        public void onFail(String url, Throwable t, String strMsg) {
            // mSendComments is kept on failure, so a failed refresh after earlier data still shows
            // the old list rather than the exception view.
            listView.stopRefresh(true);
            listView.stopLoadMore();
            showOrHideExceptionView();
            ToastUtils.showNetworkException(PostedCommentsActivity.this);
        }

    };

    private void showOrHideExceptionView() {
        // INVISIBLE hides the bar but keeps its layout space.
        progressBar.setVisibility(View.INVISIBLE);
        if (mSendComments == null) {
            //请求数据失败，显示duo出错
            listView.setVisibility(View.GONE);
            exceptionView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else if (mSendComments.size() == 0) {
            //请求成功，显示空结果
            listView.setVisibility(View.GONE);
            exceptionView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            //显示正常数据
            listView.setVisibility(View.VISIBLE);
            exceptionView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        Mofang.onResume(PostedCommentsActivity.this, "我评论的");
    }
}
