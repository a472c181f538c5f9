/*
 * Shows the signed-in user's posted comments as a paged pull-to-refresh list, 20 per request.
 * initView requests page 1 through LocalDataTask, and pull gestures and the retry view go through
 * operate.loadData, which builds the page URL and hands br to MessageBiz.fetchMessageData. br
 * passes each successful reply to operate.displayData together with the isLoadMore flag that
 * loadData left in the shared field. Every usable reply overwrites pageNo and pageCount, which
 * decide whether another page may be requested. showOrHideExceptionView then picks which of list,
 * retry view or empty text is visible.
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
import com.alvarex.message.adapter.PostedCommentsAdapter;
import com.alvarex.model.Json4List;
import com.alvarex.model.SendComment;
import com.alvarex.personal.BusinessResponse;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

/**
 * 我发出的(评论)界面
 */
@EFragment
public class PostedCommentsFragment extends BaseMultiImgFragment {

	@ViewById(R.id.posted_comment_progressbar)
	ProgressBar progressBar;
	@ViewById(R.id.posted_comment_list)
	PullToRefreshListView listView;
	@ViewById(R.id.exceptionView)
	LinearLayout exceptionView;
	@ViewById(R.id.posted_comment_empty)
	TextView emptyView;
	
	private View view;
	/**
	 * Stays null until the first reply reaches displayData; showOrHideExceptionView reads null as
	 * "nothing has arrived yet" and shows the retry view.
	 */
	private List<SendComment> mSendComments;
	private String firstUrl;
	private PostedCommentsAdapter postedCommentsAdapter;
	/**
	 * Starting at 1 alongside pageNo 1 means a load-more before any reply finds 1 >= 1 and is
	 * refused.
	 */
	private int pageCount = 1;
	/**
	 * Written by loadData and read by br.onSuccess, so a reply is appended or replaces the list
	 * according to the request that produced it.
	 */
	private boolean isLoadMore = false;
	private int pageNo = 1;
	private MessageMainActivity parentActivity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Both image sizes come from the margin50 dimension, truncated to whole pixels; the loaded
		// size is set before super.onCreate, the loading size with the head placeholder after it.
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
		// The inflated view is kept and reused. A View can have only one parent, so on re-creation
		// it is first detached from its old container. Only this view is removed from that
		// container.
		if (view == null) {
			view = inflater.inflate(R.layout.posted_comments_fragment, null);
			initView();
		} else {
			ViewGroup p = (ViewGroup) view.getParent();
			if (p != null) {
				p.removeView(view);
			}
		}
		return view;
	}

	/**
	 * AndroidAnnotations posts this call to the main thread rather than running it inline inside
	 * onCreateView.
	 */
	@UiThread
	void initView() {
		listView.setTimeTag("PostedCommentsFragment");
		listView.setPullLoadEnable(true);
		listView.setHeaderDividersEnabled(false);
		listView.setFooterDividersEnabled(false);
		listView.getmFooterView().setText("正在努力加载中....");
		listView.setPullAndRefreshListViewListener(pullAndRefreshListViewListener);
		postedCommentsAdapter = new PostedCommentsAdapter(getActivity());
		listView.setAdapter(postedCommentsAdapter);

		// The host must be MessageMainActivity or this cast throws ClassCastException; its user
		// name goes into every request URL.
		parentActivity =  (MessageMainActivity)getActivity();
		firstUrl = JuInterface.LIST_MY_SEND_COMMENT + "?pageNo=" + pageNo
				+ "&pageSize=20&user=" + parentActivity.getUserName();
		new LocalDataTask(progressBar, operate).execute(firstUrl);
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
		// Hides the retry view and shows the spinner, then reloads the activity's data and page 1
		// of this list.
		switch (v.getId()) {
		case R.id.exceptionView:
			exceptionView.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			parentActivity.operate.loadData(false);
			operate.loadData(false);
			break;
		}
	}

	private LocalDataTask.onDataOperate operate = new LocalDataTask.onDataOperate() {

		@Override
		public void loadData(boolean isLoadMore) {
			PostedCommentsFragment.this.isLoadMore = isLoadMore;

			int targetPage = 1;
			// Example: after a reply with pageNo 2 and pageCount 3 this requests page 3; once that
			// reply sets pageNo to 3, the next pull finds 3 >= 3, shows the toast and turns
			// pull-to-load off until a refresh turns it back on.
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
				// A refresh asks for page 1. pageNo stays as it is until the response overwrites it.
				listView.setPullLoadEnable(true);
				
				//点击刷新，消息主界面也会更新
				parentActivity.operate.loadData(false);
			}

			String url = JuInterface.LIST_MY_SEND_COMMENT + "?pageNo="
					+ targetPage + "&pageSize=20&user=" + parentActivity.getUserName();
			// pageNo is not advanced here, only when a reply is displayed, so after a failed
			// request the next load-more asks for the same page again.
			MessageBiz.fetchMessageData(getActivity(), br, url);
		}

		@Override
		public void displayData(boolean isLoadMore, JSONObject response) {
			// Creating the list even for an unusable reply records that a reply arrived, so the
			// empty text shows instead of the retry view.
			if (mSendComments == null)
				mSendComments = new ArrayList<SendComment>();

			Json4List<SendComment> status = Json4List.fromJson(response
					.toString(), SendComment.class);
			if (status != null && status.getStatus() == 1) {
				List<SendComment> tempData = status.getData();
				pageNo = status.getPageNo();
				pageCount = status.getPageTotal();
				// A page with no rows changes nothing, so a refresh that comes back empty keeps
				// the items already shown.
				if (tempData != null && tempData.size() > 0) {
					if (!isLoadMore) {
						mSendComments.clear();
					}
					mSendComments.addAll(tempData);
					postedCommentsAdapter.setData(mSendComments);
					postedCommentsAdapter.notifyDataSetChanged();
				}
			} else if (status != null) {
				ToastUtils.show(getActivity(), status.getMsg(), 0);
			}
			PostedCommentsFragment.this.isLoadMore = false;

			showOrHideExceptionView();
		}
	};

	private BusinessResponse br = new BusinessResponse() {
		@Override
		public void onSuccess(String url, JSONObject json) {
			// The list is updated before the refresh header and load-more footer are stopped.
			operate.displayData(isLoadMore, json);
			listView.stopRefresh(true);
			listView.stopLoadMore();
		}

		@Override
		public void onFail(String url, Throwable error, String content) {
			listView.stopRefresh(true);
			listView.stopLoadMore();
			// After a failure the retry view appears only if no reply was ever displayed;
			// otherwise the existing list stays.
			showOrHideExceptionView();
			ToastUtils.showNetworkException(getActivity());
		}
	};

	/**
	 * Null list shows the retry view, an empty list shows the empty text, anything else shows the
	 * list; the progress bar is hidden in every case.
	 */
	private void showOrHideExceptionView() {
		progressBar.setVisibility(View.INVISIBLE);
		if (mSendComments == null) {
			listView.setVisibility(View.GONE);
			exceptionView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		} else if (mSendComments.size() == 0) {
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
