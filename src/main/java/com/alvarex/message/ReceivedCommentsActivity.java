/*
 * Shows the comments the logged-in user has received as a paged pull-to-refresh list, with a
 * dialog to reply to or view an entry. onCreate builds the views and hands the first-page URL to
 * LocalDataTask along with the progress bar and operate. Later pulls call operate.loadData, which
 * has MessageBiz fetch a page and report to br; br.onSuccess passes the JSON to
 * operate.displayData. The isLoadMore field carries the request kind from loadData to onSuccess,
 * and pageNo and pageCount, taken from each parsed response, decide whether another page may be
 * requested.
 */
package com.alvarex.message;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.com.fentara.android.browser.model.Account;
import cn.com.fentara.android.browser.module.SwipeBack.SwipeBackActivity;
import cn.com.fentara.android.browser.utils.AccountUtils;
import cn.com.fentara.android.browser.utils.EnvUtil;
import cn.com.fentara.android.browser.utils.IntentUtils;
import cn.com.fentara.android.browser.utils.ToastUtils;
import cn.com.fentara.android.common.widget.refreshlist.PullToRefreshListView;

import com.velrelin.android.basic.Mofang;
import com.alvarex.R;
import com.alvarex.common.LocalDataTask;
import com.alvarex.common.widget.DialogReply;
import com.alvarex.config.JuInterface;
import com.alvarex.discount.ArticleActivity;
import com.alvarex.discount.CommentWriteActivity;
import com.alvarex.login.LoginHelper;
import com.alvarex.message.adapter.ReceivedCommentsAdapter;
import com.alvarex.model.Json4List;
import com.alvarex.model.ReceiveComment;
import com.alvarex.personal.BusinessResponse;
import com.alvarex.register.PhoneBindingActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 描述：收到的评论页面
 */
public class ReceivedCommentsActivity extends SwipeBackActivity {

    private PullToRefreshListView listView;
    private LinearLayout exceptionView;
    private View emptyView;
    private ProgressBar progressBar;

    private View view;
    private ReceivedCommentsAdapter receivedCommentsAdapter;
    /**
     * Null until displayData first runs, and showOrHideExceptionView reads null as "no response
     * parsed yet".
     */
    private List<ReceiveComment> myReceiveComments;

    /**
     * pageNo is the last page number the server reported and pageCount the reported total; both
     * start at 1, so load more is refused until a response reports more than one page.
     */
    private int pageCount = 1;
    private int pageNo = 1;
    /**
     * Written by loadData and read by br.onSuccess, so only one request's kind is tracked at a
     * time.
     */
    private boolean isLoadMore = false;

    private DialogReply dialog;
    private String firstUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_received_comments);
        initView();
        initListener();
    }

    private void initView() {
        listView = (PullToRefreshListView) findViewById(R.id.received_comment_list);
        exceptionView = (LinearLayout) findViewById(R.id.exceptionView);
        emptyView = findViewById(R.id.received_comment_empty);
        progressBar = (ProgressBar) findViewById(R.id.received_comment_progressbar);

        // Must run before the adapter is built, or the adapter would receive a null dialog.
        initDialog();

        listView.setTimeTag("ReceivedCommentsFragment");
        listView.setPullLoadEnable(true);
        listView.setHeaderDividersEnabled(false);
        listView.setPullAndRefreshListViewListener(pullAndRefreshListViewListener);

        receivedCommentsAdapter = new ReceivedCommentsAdapter(this, dialog);
        listView.setAdapter(receivedCommentsAdapter);

        // pageNo is still 1 here, so this always asks for the first page of 20 items.
        firstUrl = JuInterface.LIST_MY_RECEIVE_COMMENT + "?pageNo=" + pageNo + "&pageSize=20";
        new LocalDataTask(progressBar, operate).execute(firstUrl);
    }

    private void initListener() {
        findViewById(R.id.app_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initDialog() {
        dialog = new DialogReply(this);
        dialog.setOnItemClickListener(new DialogReply.OnItemClickListener() {
            @Override
            public void onItemClick(int id) {
                // Both actions use the bundle the adapter currently holds; ids other than 0 and 1
                // do nothing.
                switch (id) {
                    case 0: //回复
                        //未登录，去登录
                        Account loginAccount = AccountUtils.getLoginAccount(ReceivedCommentsActivity.this);
                        if (!(loginAccount != null && loginAccount.hasLogin())) {
                            LoginHelper.login(ReceivedCommentsActivity.this);
                            return;
                        }
                        //登录后，未绑定手机，要绑定
                        if (!loginAccount.hasBind()) {
                            startActivity(new Intent(ReceivedCommentsActivity.this, PhoneBindingActivity.class));
                            return;
                        }
                        //登录后，已绑定，跳转的回复界面
                        IntentUtils.startActivityForResultBottomIn(ReceivedCommentsActivity.this, CommentWriteActivity.class, receivedCommentsAdapter.getBundle(), 5);
                        break;
                    case 1: //查看
                        IntentUtils.startActivity(ReceivedCommentsActivity.this, ArticleActivity.class, receivedCommentsAdapter.getBundle());
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Built as a field initializer, so it already exists when initView attaches it in onCreate; a
     * pull down always reloads page 1 and a pull up asks for the next one.
     */
    PullToRefreshListView.PullAndRefreshListViewListener pullAndRefreshListViewListener = new PullToRefreshListView.PullAndRefreshListViewListener() {
        @Override
        public void onRefresh() {
            operate.loadData(false);
            Log.d("nick", "onRefresh");
        }

        @Override
        public void onLoadMore() {
            operate.loadData(true);
            Log.d("nick", "onLoadMore");
        }
    };

    private BusinessResponse br = new BusinessResponse() {
        @Override
        public void onSuccess(String taskId, JSONObject jsonObj) {
            // displayData runs before the refresh and load-more indicators are stopped, using the
            // flag the matching loadData stored.
            operate.displayData(isLoadMore, jsonObj);
            listView.stopRefresh(true);
            listView.stopLoadMore();
        }

        @Override
        public void onFail(String taskId, Throwable error, String msg) {
            // The item list is not touched; if no page was ever parsed it is still null, so the
            // exception view appears, otherwise the current items stay.
            listView.stopRefresh(true);
            listView.stopLoadMore();
            showOrHideExceptionView();
            ToastUtils.showNetworkException(ReceivedCommentsActivity.this);
        }
    };

    private LocalDataTask.onDataOperate operate = new LocalDataTask.onDataOperate() {
        @Override
        public void loadData(boolean isLoadMore) {
            ReceivedCommentsActivity.this.isLoadMore = isLoadMore;

            int pageNo2 = 1;
            if (isLoadMore) {
                // With pageNo 3 and pageCount 3 nothing is fetched and the footer is stopped; with
                // pageNo 2 and pageCount 3, page 3 is requested.
                if (pageNo >= pageCount) {
                    listView.stopLoadMore();
                    ToastUtils.show(ReceivedCommentsActivity.this, "没有更多内容", Toast.LENGTH_SHORT);
                    return;
                }
                // pageNo itself is not advanced here; it only changes when a response reports its
                // page number.
                pageNo2 = pageNo + 1;

            }
            String url = JuInterface.LIST_MY_RECEIVE_COMMENT + "?pageNo=" + pageNo2 + "&pageSize=20" + EnvUtil.PARAMS;
            MessageBiz.fetchMessageData(ReceivedCommentsActivity.this, br, url);
        }

        @Override
        public void displayData(boolean isLoadMore, JSONObject jsonObject) {
            // Because the list exists before parsing, any successful response stops the exception
            // view from being chosen, even one that can't be parsed.
            if (myReceiveComments == null) {
                myReceiveComments = new ArrayList<>();
            }
            // A null parse result skips straight to resetting the flag and updating the views.
            Json4List<ReceiveComment> jsonList = Json4List.fromJson(jsonObject.toString(), ReceiveComment.class);
            if (jsonList != null) {
                // Status 1 is the success case; any other status shows the server's message and
                // keeps the current items.
                if (jsonList.getStatus() == 1) {
                    List<ReceiveComment> data = jsonList.getData();
                    // Paging state follows every successful response, even one that carries no
                    // items.
                    pageNo = jsonList.getPageNo();
                    pageCount = jsonList.getPageTotal();
                    // Only a non-empty page replaces the items (refresh) or extends them (load
                    // more); the adapter is then given the whole list and redrawn.
                    if (data != null && data.size() > 0) {
                        if (!isLoadMore) {
                            myReceiveComments.clear();
                        }
                        myReceiveComments.addAll(data);
                        receivedCommentsAdapter.setData(myReceiveComments);
                        receivedCommentsAdapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtils.show(ReceivedCommentsActivity.this, jsonList.getMsg(), Toast.LENGTH_SHORT);
                }
            }
            // Cleared here so the flag never outlives the response it was set for.
            ReceivedCommentsActivity.this.isLoadMore = false;
            showOrHideExceptionView();
        }
    };


    /**
     * Always hides the spinner, then shows exactly one view: the exception view for a null list,
     * the empty view for no items, the list otherwise.
     */
    private void showOrHideExceptionView() {
        progressBar.setVisibility(View.INVISIBLE);
        if (myReceiveComments == null) {
            listView.setVisibility(View.GONE);
            exceptionView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            if (myReceiveComments.size() == 0) {
                listView.setVisibility(View.GONE);
                exceptionView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                listView.setVisibility(View.VISIBLE);
                exceptionView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Passes this activity and a screen label to Mofang on each resume.
        Mofang.onResume(this, "评论我的");
    }
}
