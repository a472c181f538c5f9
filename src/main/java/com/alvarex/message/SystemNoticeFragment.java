/*
 * Shows the signed-in user's system notices in a pull-to-refresh list, 20 per page, and switches
 * between list, empty text and an error panel with a retry button. The first page is requested
 * once, through LocalDataTask, when the view is first built. Later pulls go through
 * operate.loadData, which builds the page URL and hands the response to br. br passes it to
 * operate.displayData, which parses it, updates pageNo and pageCount, and replaces or extends
 * systemNoticeList. The isLoadMore field carries the request kind from loadData to br.onSuccess,
 * and displayData resets it. A full refresh also asks the host MessageMainActivity to reload its
 * own data.
 */
package com.alvarex.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.fentara.android.browser.module.BaseMultiImgFragment;
import cn.com.fentara.android.browser.utils.ToastUtils;
import cn.com.fentara.android.common.widget.refreshlist.PullToRefreshListView;

import com.velrelin.android.basic.Mofang;
import com.alvarex.R;
import com.alvarex.common.LocalDataTask;
import com.alvarex.config.JuInterface;
import com.alvarex.message.adapter.SystemNoticeAdapter;
import com.alvarex.model.Json4List;
import com.alvarex.model.SystemNotice;
import com.alvarex.personal.BusinessResponse;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

/**
 * 系统通知Fragment
 */
@EFragment
public class SystemNoticeFragment extends BaseMultiImgFragment {
  
  // fragment view
	private View view;
	// 上层activity
	private MessageMainActivity parentActivity;
	// 消息集合
	private ArrayList<SystemNotice> systemNoticeList;
	@ViewById(R.id.system_notice_list)	
	PullToRefreshListView listView;
	@ViewById(R.id.system_notice_progressbar)
	ProgressBar progressBar;
	@ViewById(R.id.exceptionView)
	LinearLayout exceptionView;
	@ViewById(R.id.system_notice_empty)
	TextView emptyView;
	private SystemNoticeAdapter systemNoticeAdapter ;
	// 开始url地址
	private String firstUrl;
	/**
	 * Total pages as last reported by the server. It starts at 1, so a pull-up before any response
	 * arrives finds pageNo >= pageCount and requests nothing.
	 */
	private int pageCount = 1;
	/**
	 * Kind of the request in flight: set by loadData, read by br.onSuccess to decide between
	 * append and replace, reset by displayData.
	 */
	private boolean isLoadMore = false;// 判断是否是加载更多
	/**
	 * Last page number the server reported. It only changes when a response arrives, not when a
	 * request is sent.
	 */
	private int pageNo = 1;

	/**
	 * Both image sizes are the margin50 dimension converted to pixels; the float from getDimension
	 * is truncated by the int cast. The loaded size is set before super.onCreate and the loading
	 * size after it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 加载完成后网络图片的显示大小
		setLoadedImgSize(
				(int) getActivity().getResources().getDimension(
						R.dimen.margin50),(int) getActivity().getResources().getDimension(
								R.dimen.margin50));
		super.onCreate(savedInstanceState);
		
		//加载网络图片时图片的默认显示的大小
		setLoadingImgSize(
				(int) getActivity().getResources().getDimension(
						R.dimen.margin50),(int) getActivity().getResources().getDimension(
								R.dimen.margin50),R.drawable.message_icon_head);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept across onCreateView calls so the list and its data survive. A
		// view can have only one parent, so a reused view is first detached from its old parent.
		// Only this view is removed from that parent.
		if (view == null) {
			view = inflater.inflate(R.layout.system_notice_fragment, null);
			// Runs only on the first inflate, so the first request is sent once per fragment
			// instance, not on each view re-attach.
			initView();
		} else {
			ViewGroup p = (ViewGroup) view.getParent();
			if (p != null) {
				p.removeView(view);
			}
		}

		return view;
	}
  @UiThread
  void initView() {
    listView.setTimeTag("SystemNoticeFragment");
    listView.setPullLoadEnable(true);
    listView.setHeaderDividersEnabled(false);
    listView.getmFooterView().setText("正在努力加载中....");
    listView.setPullAndRefreshListViewListener(pullAndRefreshListViewListener);
    systemNoticeAdapter = new SystemNoticeAdapter(getActivity());
    listView.setAdapter(systemNoticeAdapter);
    // The host must be a MessageMainActivity, or this cast throws; the user name and the parent's
    // reload both come from it.
    parentActivity = (MessageMainActivity) getActivity();
    // pageNo is still 1 here, so this is the first page of 20 items for the current user.
    firstUrl = JuInterface.LIST_SYSTEM_NOTICE + "?pageNo=" + pageNo + "&pageSize=20&user="
        + parentActivity.getUserName();
    new LocalDataTask(progressBar, operate).execute(firstUrl);
  }
  /**
   * Retry from the error panel: hides it, shows the spinner, then reloads the parent's data and
   * this list's first page.
   */
  @Click(R.id.exception_layout_btn)
  void click(View v) {
    exceptionView.setVisibility(View.GONE);
    progressBar.setVisibility(View.VISIBLE);
    parentActivity.operate.loadData(false);
    operate.loadData(false);
  }

	/**
	 * Shared load/display callbacks, used by LocalDataTask, the pull listener, the retry button
	 * and br.
	 */
	private LocalDataTask.onDataOperate operate = new LocalDataTask.onDataOperate() {

		@Override
		public void loadData(boolean isLoadMore) {
			SystemNoticeFragment.this.isLoadMore = isLoadMore;
			String url = "";
			int targetPage;
			if (isLoadMore) {
				// Example: pageNo 3 and pageCount 3 give a toast, stop the footer and turn pull-up
				// off with no request sent. Only a full refresh turns pull-up back on.
				if (pageNo >= pageCount) {
					ToastUtils.show(getActivity(), "没有更多内容", Toast.LENGTH_SHORT);
					listView.stopLoadMore();
					listView.setPullLoadEnable(false);
					return;
				}
				// The next page is requested, but pageNo is only advanced when the response
				// reports its own pageNo.
				targetPage = pageNo + 1;
			} else {
				targetPage = 1;
				listView.setPullLoadEnable(true);
				parentActivity.operate.loadData(false);
			}
			url = JuInterface.LIST_SYSTEM_NOTICE + "?pageNo=" + targetPage
					+ "&pageSize=" + 20 + "&user="+parentActivity.getUserName();
			MessageBiz.fetchMessageData(getActivity(), br, url);
		}

		@Override
		public void displayData(boolean isLoadMore, JSONObject response) {
			// Created on the first parsed response, even one with a failed status. After that,
			// showOrHideExceptionView shows the empty text instead of the error panel.
			if (systemNoticeList == null)
				systemNoticeList = new ArrayList<SystemNotice>();
			Json4List<SystemNotice> status = Json4List.fromJson(response
					.toString(), SystemNotice.class);
			// Status 1 means success. Any other status shows the server's message. If parsing
			// gives null, there is no toast and only the views are updated.
			if (status != null && status.getStatus() == 1) {
				List<SystemNotice> tempData = status.getData();
				pageNo = status.getPageNo();
				pageCount = status.getPageTotal();
				// An empty page leaves the current items as they are, even on a refresh.
				if (tempData != null && tempData.size() > 0) {
					// A refresh replaces the items and a load-more appends them: 20 shown plus a
					// second page of 20 gives 40.
					if (!isLoadMore)
						systemNoticeList.clear();
					systemNoticeList.addAll(tempData);
					systemNoticeAdapter.setData(systemNoticeList);
					systemNoticeAdapter.notifyDataSetChanged();
				}
			} else if (status != null)
				ToastUtils.show(getActivity(), status.getMsg(),
						Toast.LENGTH_SHORT);
			SystemNoticeFragment.this.isLoadMore = false;
			showOrHideExceptionView();
		}

	};

	/**
	 * A pull-down reloads page 1 and a pull-up asks for the next page.
	 */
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
		public void onSuccess(String url, JSONObject jo) {
			// The data is applied before the header and footer indicators are stopped.
			operate.displayData(isLoadMore, jo);
			listView.stopRefresh(true);
			listView.stopLoadMore();
		}

		@Override
		public void onFail(String url, Throwable error, String content) {
			listView.stopRefresh(false);
			listView.stopLoadMore();
			// The list is left untouched, so a failure before any response shows the error panel,
			// while a later failure keeps the current items visible.
			showOrHideExceptionView();
			ToastUtils.showNetworkException(getActivity());
		}
	};

	/**
	 * Hides the spinner and shows exactly one view: the error panel if no response has been parsed
	 * yet, the empty text if the list has no items, otherwise the list.
	 */
	private void showOrHideExceptionView() {
		progressBar.setVisibility(View.INVISIBLE);
		if (systemNoticeList == null) {
			listView.setVisibility(View.GONE);
			exceptionView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		} else if (systemNoticeList.size() == 0) {
			listView.setVisibility(View.GONE);
			exceptionView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		} else {
			listView.setVisibility(View.VISIBLE);
			exceptionView.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
		}
	}
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		Mofang.onPause(getActivity());
	}
}
