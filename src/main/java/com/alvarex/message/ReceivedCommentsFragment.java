/*
 * Shows the comments the signed-in user has received as a paged pull-to-refresh list of 20 items
 * per request. initView starts page 1 through LocalDataTask; refresh, load-more and retry all call
 * operate.loadData, which picks the page, builds the URL and fetches it via MessageBiz with br as
 * callback. br routes each successful reply into operate.displayData, using the isLoadMore field
 * set by the last loadData to choose between appending and replacing. pageNo and pageCount taken
 * from replies gate further paging. showOrHideExceptionView switches among list, retry view and
 * empty text.
 */
package com.alvarex.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.fentara.android.browser.module.BaseMultiImgFragment;
import cn.com.fentara.android.browser.utils.ToastUtils;
import cn.com.fentara.android.common.widget.refreshlist.PullToRefreshListView;

import com.velrelin.android.basic.Mofang;
import com.alvarex.R;
import com.alvarex.common.LocalDataTask;
import com.alvarex.config.JuInterface;
import com.alvarex.message.adapter.ReceivedCommentsAdapter;
import com.alvarex.model.Json4List;
import com.alvarex.model.ReceiveComment;
import com.alvarex.personal.BusinessResponse;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

/**
 * 我收到的(评论)界面
 */
@EFragment
public class ReceivedCommentsFragment extends BaseMultiImgFragment {
	
	@ViewById(R.id.received_comment_progressbar)
	ProgressBar progressBar;
	@ViewById(R.id.received_comment_list)
	PullToRefreshListView listView;
	@ViewById(R.id.exceptionView)
	LinearLayout exceptionView;
	@ViewById(R.id.received_comment_empty)
	TextView emptyView;
	
	private View view;
	private String firstUrl;
	/**
	 * With pageNo also 1, a load-more before the first reply finds 1 >= 1 and stops with the
	 * toast.
	 */
	private int pageCount = 1;
	private int pageNo = 1;
	/**
	 * Carries the kind of the pending request from loadData to br.onSuccess, which has no
	 * parameter for it.
	 */
	private boolean isLoadMore = false;
	/**
	 * Null means no reply has been displayed yet, which showOrHideExceptionView turns into the
	 * retry view; afterwards it is only cleared or extended.
	 */
	private List<ReceiveComment> myReceiveComments;
	private ReceivedCommentsAdapter receivedCommentsAdapter;
	private MessageMainActivity parentActivity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Image sizes for the base class come from margin50, cast to whole pixels; the loaded size
		// precedes super.onCreate and the loading size, with its placeholder drawable, follows it.
		setLoadedImgSize(
				(int) getActivity().getResources().getDimension(
						R.dimen.margin50),
				(int) getActivity().getResources().getDimension(
						R.dimen.margin50));
		super.onCreate(savedInstanceState);
		setLoadingImgSize(
				(int) getActivity().getResources().getDimension(
						R.dimen.margin50),
				(int) getActivity().getResources().getDimension(
						R.dimen.margin50), R.drawable.message_icon_head);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated once and reused. Because a View can have only one parent, it is
		// detached from its old container on re-creation. Only this view is removed from that
		// container.
		if (view == null) {
			view = inflater.inflate(R.layout.received_comments_fragment, null);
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
		// Set first because the adapter below is built from it; the host must be
		// MessageMainActivity or the cast throws.
		parentActivity = (MessageMainActivity)getActivity();
		
		listView.setTimeTag("ReceivedCommentsFragment");
		listView.setPullLoadEnable(true);
		listView.setHeaderDividersEnabled(false);
		listView.getmFooterView().setText("正在努力加载中....");
		listView.setPullAndRefreshListViewListener(pullAndRefreshListViewListener);
		receivedCommentsAdapter = new ReceivedCommentsAdapter(parentActivity);
		listView.setAdapter(receivedCommentsAdapter);

		// pageNo is still 1 here, so this asks for the first 20 comments of the current user.
		firstUrl = JuInterface.LIST_MY_RECEIVE_COMMENT + "?pageNo=" + pageNo
				+ "&pageSize=20&user=" + parentActivity.getUserName();
		new LocalDataTask(progressBar, operate).execute(firstUrl);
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

	@Click(R.id.exceptionView)
	void click(View v) {
		// Only the retry view is bound to this handler, so no id check is needed.
		exceptionView.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		parentActivity.operate.loadData(false);
		operate.loadData(false);
	}
	
	private LocalDataTask.onDataOperate operate = new LocalDataTask.onDataOperate() {
		
		@Override
		public void loadData(boolean isLoadMore) {
			ReceivedCommentsFragment.this.isLoadMore = isLoadMore;

			int targetPage = 1;
			// Example: with pageNo 1 and pageCount 4 this asks for page 2; at pageNo 4 the check 4
			// >= 4 shows the toast and disables pull-to-load until the next refresh.
			if (isLoadMore) {
				if (pageNo >= pageCount) {
					ToastUtils.show(getActivity(), "没有更多内容", 0);
					listView.stopLoadMore();
					listView.setPullLoadEnable(false);
					return;
				} else {
					targetPage = pageNo + 1;
				}
			} else {
				// A refresh asks for page 1. pageNo is kept until the response's page number replaces it.
				listView.setPullLoadEnable(true);
				
				//点击刷新，消息主界面也会更新
				parentActivity.operate.loadData(false);
			}

			String url = JuInterface.LIST_MY_RECEIVE_COMMENT + "?pageNo="
					+ targetPage + "&pageSize=20&user="
					+ parentActivity.getUserName();
			// The page number only moves forward when displayData copies it from a reply, so a
			// failed load-more repeats the same page.
			MessageBiz.fetchMessageData(getActivity(), br, url);
		}
		
		@Override
		public void displayData(boolean isLoadMore, JSONObject response) {
			// Created on any reply, usable or not, so from then on the screen shows the empty text
			// rather than the retry view.
			if (myReceiveComments == null)
				myReceiveComments = new ArrayList<ReceiveComment>();
			
			Json4List<ReceiveComment> status = Json4List.fromJson(response
					.toString(), ReceiveComment.class);
			if (status !=null && status.getStatus() == 1) {
				List<ReceiveComment> tempData = status.getData();
				pageNo = status.getPageNo();
				pageCount = status.getPageTotal();
				// An empty page is ignored, so a refresh with no rows leaves the old items in the
				// list.
				if (tempData != null && tempData.size() > 0) {
					if (!isLoadMore) {
						myReceiveComments.clear();
					}
					myReceiveComments.addAll(tempData);
					
					receivedCommentsAdapter.setData(myReceiveComments);
					receivedCommentsAdapter.notifyDataSetChanged();
				}
			} else if (status != null) {
				ToastUtils.show(getActivity(), status.getMsg(), 0);
			}
			ReceivedCommentsFragment.this.isLoadMore = false;

			showOrHideExceptionView();
		}
		
	};

	private BusinessResponse br = new BusinessResponse() {
		@Override
		public void onSuccess(String url, JSONObject json) {
			// Data is displayed first, then both pull indicators are closed.
			operate.displayData(isLoadMore, json);
			listView.stopRefresh(true);
			listView.stopLoadMore();
		}

		@Override
		public void onFail(String url, Throwable error, String content) {
			listView.stopRefresh(true);
			listView.stopLoadMore();
			// The retry view shows only while nothing has ever been loaded; a list already on
			// screen stays visible.
			showOrHideExceptionView();
			ToastUtils.showNetworkException(getActivity());
		}
	};

	private void showOrHideExceptionView() {
		// The spinner is hidden whichever of the three states is chosen: null list, empty list or
		// filled list.
		progressBar.setVisibility(View.INVISIBLE);
		if (myReceiveComments == null) {
			listView.setVisibility(View.GONE);
			exceptionView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		} else if (myReceiveComments.size() == 0) {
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
