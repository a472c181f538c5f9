/*
 * Fragment that lists the user's system-notice messages in a pull-to-refresh list. initCreate runs
 * after the views are injected and loads the first page through LocalDataTask. Pull gestures and
 * taps on the error view call loadData, which requests 20 messages per page from
 * MESSAGE_SYSTEM_NOTICE using the login session id. getMessageHandle receives the response, stops
 * the list's refresh and load-more indicators and calls displayData. That method only updates
 * which of the list, empty and error views is visible, based on myMessages.
 */
package com.alvarex.message;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.fentara.android.browser.module.BaseMultiImgFragment;
import cn.com.fentara.android.browser.utils.AccountUtils;
import cn.com.fentara.android.browser.utils.AsyncDownloadUtils;
import cn.com.fentara.android.browser.utils.ToastUtils;
import cn.com.fentara.android.common.widget.refreshlist.PullToRefreshListView;
import cn.com.fentara.android.framework.http.client.CacheParams;

import com.velrelin.android.basic.Mofang;
import com.alvarex.R;
import com.alvarex.common.LocalDataTask;
import com.alvarex.config.JuInterface;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

/**
 * @Description:我的消息
 */
@EFragment
public class MyMessageFragment extends BaseMultiImgFragment implements LocalDataTask.onDataOperate {

	private View view;
	@ViewById(R.id.my_msg_list)
	PullToRefreshListView listView;
	@ViewById(R.id.my_msg_empty)
	TextView emptyView;
	@ViewById(R.id.my_msg_progressbar)
	ProgressBar progressBar;
	@ViewById(R.id.exceptionView)
	LinearLayout exceptionView;
	private MyMsgAdapter myMsgAdapter;
	private MessageMainActivity parentActivity;
	private boolean isLoadMore = false;
	private int pageNo=1;
	private int pageCount=1;
	private String firstUrl;
	private ArrayList<MyMessage> myMessages;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept across onCreateView calls. On reuse it is detached from its
		// old parent first, because Android throws if a view that already has a parent is added to
		// another one.
		if (view == null) {
			view = inflater.inflate(R.layout.my_msg_fragment, null);
		} else {
			ViewGroup p = (ViewGroup) view.getParent();
			if (p != null) {
				p.removeView(view);
			}
		}
		
		return view;
	}

	@AfterViews
	void initCreate() {
		// The cast requires the host to be a MessageMainActivity; any other host throws
		// ClassCastException.
		parentActivity = (MessageMainActivity) getActivity();
		listView.setTimeTag("MyMessageFragment");
		listView.setPullLoadEnable(true);
		
		listView.setHeaderDividersEnabled(false);
		listView.getmFooterView().setText("正在努力加载中....");
		listView.setPullAndRefreshListViewListener(pullAndRefreshListViewListener);
		myMsgAdapter= new MyMsgAdapter(getActivity());
	
		listView.setAdapter(myMsgAdapter);
		// pageNo is 1 here, so the first request asks for page 1 with 20 messages for the parent's
		// user name.
		firstUrl=JuInterface.MESSAGE_SYSTEM_NOTICE+"?pageNo="+pageNo+"&pageSize=20&user="+parentActivity.getUserName();
		LocalDataTask localDataTask=new LocalDataTask(progressBar,this);
		localDataTask.execute(new String[]{firstUrl});
	}
	/**
	 * 获取数据
	 */
	@Override
	public void loadData(boolean isLoadMore) {
		// isLoadMore is saved for getMessageHandle, which passes it on to displayData. temp is the
		// page sent in the request.
		this.isLoadMore=isLoadMore;
		int temp=pageNo;
		if(isLoadMore){//加载更多
			// With the starting values pageNo 1 and pageCount 1, a load-more stops at once and
			// turns off pull-to-load. A refresh turns it back on.
			if (pageNo >= pageCount) {//没有更多了
				ToastUtils.show(getActivity(), "没有更多内容", 0);
				listView.stopLoadMore();
				listView.setPullLoadEnable(false);
				return;
			}
			temp++;
		}else{//下拉刷新
			// A refresh goes back to page 1, turns load-more back on, and also asks the parent's
			// operate to reload.
			pageNo=1;
			temp=pageNo;
			listView.setPullLoadEnable(true);
			parentActivity.operate.loadData(false);
		}
		String sessicon = AccountUtils.getLoginAccount(getActivity()).getSessionId();
		String url = JuInterface.MESSAGE_SYSTEM_NOTICE+"?pageNo="+temp+"&pageSize=20&user="+parentActivity.getUserName();
		CacheParams cacheParams = new CacheParams(1,3600,true);
		AsyncDownloadUtils.getJson(getActivity(), url, sessicon, cacheParams,getMessageHandle);
	}
	/**
	 * 获取数据回调
	 */
	AsyncDownloadUtils.JsonHttpHandler getMessageHandle=new AsyncDownloadUtils.JsonHttpHandler() {
		@Override
		public void onSuccess(int statusCode, JSONObject response) {
			
			// Success and failure both stop the refresh and load-more indicators, so the list does
			// not stay in its loading state.
			listView.stopRefresh(true);
			listView.stopLoadMore();
			displayData(isLoadMore, response);
		}
		
		@Override
		public void onFailure(Context context, Throwable error, String content) {
			listView.stopRefresh(false);
			listView.stopLoadMore();
			showOrHideExceptionView();
			ToastUtils.showNetworkException(getActivity());
		}
	};
	//显示获取到的数据
	@Override
	public void displayData(boolean isLoadMore,JSONObject response) {
		showOrHideExceptionView();
		
	}
	/**
	 *显示/隐藏异常页面 
	 */
	private void showOrHideExceptionView(){
		// The progress bar is hidden on every outcome, and exactly one of the three views is
		// shown: the error view when myMessages is null, the empty view when it has no items,
		// otherwise the list.
		progressBar.setVisibility(View.INVISIBLE);
		if(myMessages==null){//解析错误
			listView.setVisibility(View.GONE);
			exceptionView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}else if(myMessages.size()==0){ //消息列表为空
			listView.setVisibility(View.GONE);
			exceptionView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}else{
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
	@Click(R.id.exceptionView)
	void click(View v){
		switch (v.getId()) {
		case R.id.exceptionView:
			parentActivity.operate.loadData(false);
			loadData(false);
			break;
		default:
			break;
		}
	}
	/**
     * 下拉刷新/加载更多
     */
	PullToRefreshListView.PullAndRefreshListViewListener pullAndRefreshListViewListener=new PullToRefreshListView.PullAndRefreshListViewListener(){
		@Override
		public void onRefresh() {//下拉刷新
			loadData(false);
		}
		@Override
		public void onLoadMore() {//加载更多
			loadData(true);
		}
	};

	
}
