/*
 * Shows a paged, pull-to-refresh list of businesses for a topic id and type read from the intent
 * extras, along with a request-buy button that displays a count. After views are bound, initCreate
 * sets up the adapter and starts a LocalDataTask. Later loads go through operate.loadData, which
 * builds the page URL and fetches JSON with AsyncDownloadUtils. getMessageHandle then feeds the
 * response into operate.displayData. isRefresh blocks overlapping requests, and isLoadMore tells
 * the callback whether to append or replace. A refresh also fetches the buy count, and the login
 * detour for buying comes back through onActivityResult.
 */
package com.alvarex.discount;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.fentara.android.browser.module.BaseMultiImgActivity;
import cn.com.fentara.android.browser.utils.AccountUtils;
import cn.com.fentara.android.browser.utils.AsyncDownloadUtils;
import cn.com.fentara.android.browser.utils.CountUtils;
import cn.com.fentara.android.browser.utils.IntentUtils;
import cn.com.fentara.android.browser.utils.ToastUtils;
import cn.com.fentara.android.common.widget.refreshlist.PullToRefreshListView;
import cn.com.fentara.android.framework.http.client.CacheParams;
import cn.com.fentara.common.android.utils.Logs;

import com.velrelin.android.basic.Mofang;
import com.alvarex.R;
import com.alvarex.common.LocalDataTask;
import com.alvarex.common.SingleClickHandler;
import com.alvarex.config.JuInterface;
import com.alvarex.model.Business;
import com.alvarex.model.Json4List;
import com.alvarex.seaWashes.RequestBuyActivity;
import com.alvarex.setting.LoginActivity_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.business_list_activity)
public class BusinessListActivity extends BaseMultiImgActivity {
	private List<Business> list = new ArrayList<Business>();
	/**
	 * True while a page request is in flight; loadData does nothing until one of
	 * getMessageHandle's callbacks clears it.
	 */
	private boolean isRefresh = false;
	private boolean isLoadMore = false;
	private BusinessListAdapter adapter;
	
	private int topicId;
	private int type;
	private String url;
	/**
	 * One-based page being shown; after each successful load it is overwritten with the page
	 * number the server reports.
	 */
	private int pageNo = 1;
	/**
	 * Total pages as reported by the server; it starts at 1 so that a load-more before any
	 * response stops at once.
	 */
	private int pageCount = 1;
	private int limit;
	private int mCountType;
	private String firstUrl;
	private int buyCount = 0;
	
	@ViewById(R.id.exception_view)
	View exceptionView;
	@ViewById(R.id.lv_business)
	PullToRefreshListView mLvBusiness;
	@ViewById(R.id.btn_request_buy)
	Button mBtnRequestBuy;
	@ViewById(R.id.iv_app_back)
	ImageView mIvAppback;
	@ViewById(R.id.tv_title)
	TextView mTvTitle;
	@ViewById(R.id.pb_business_loading)
	ProgressBar mProgressBar;
	
	private LocalDataTask.onDataOperate operate=new LocalDataTask.onDataOperate(){

		/*分页请求远端数据*/
		@Override
		public void loadData(boolean _isLoadMore) {
			isLoadMore = _isLoadMore;
			if (!isRefresh) {
				if(isLoadMore){
					// With pageNo 3 and pageCount 3, pageNo becomes 4, which exceeds the total, so
					// the toast shows and no request is sent.
					pageNo++;
					if(pageCount<pageNo){
						ToastUtils.show(BusinessListActivity.this, "没有更多内容", 0);
						mLvBusiness.hideFooterView();
						return;
					}
				}else{
					if(mLvBusiness!=null){
						mLvBusiness.setSelection(0);
					}
					// A refresh scrolls to the top, restarts at page 1 and also refetches the
					// request-buy count.
					pageNo=1;
					updateBuyCount();
				}
				String url = JuInterface.LIST_PURCHASING + "?topicId=" + topicId	+ "&pageNo=" + pageNo + "&pageSize=20";
				Logs.i("msg","代购商家:"+url);
				CacheParams cacheParams = new CacheParams(1, 3600, true);
			    // Set just before the request so that repeated pulls are dropped until a callback
			    // answers.
			    isRefresh = true;
			    AsyncDownloadUtils.getJson(BusinessListActivity.this, url, cacheParams, getMessageHandle);
			}
		}

		/*显示全部的json数据*/
		@SuppressWarnings("unchecked")
		@Override
		public void displayData(boolean isLoadMore, JSONObject response) {
			String json = response.toString();
	        Json4List<Business> data = Json4List.fromJson(json, Business.class);
	        if (data != null) {
	        	List<Business> tempList = data.getData();
	        	if (tempList != null) {
	        		// The server's page number and total replace the local ones, so the next
	        		// load-more steps from the page the server actually returned.
	        		pageNo = data.getPageNo();
	        		pageCount = data.getPageTotal();
	        		// A refresh replaces the rows, while a load-more appends the new page after
	        		// the existing ones.
	        		if (!isLoadMore) {
	        			list.clear();
	        		}
	        		list.addAll(tempList);
	        	}
	        	// The adapter is handed this same list object, so it always reads the activity's
	        	// current rows.
	        	adapter.setBusiness(list);
				adapter.notifyDataSetChanged();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLoadingImgSize(R.dimen.big_img_list_bg_h, R.dimen.big_img_list_bg_h,
				R.drawable.app_thumb_default_180x180);
	}

	@AfterViews
	void initCreate() {
		
		mTvTitle.setText(R.string.business_list);
		
		//获取数据
		getData();
		
		//取话题ID,请求后台所有商家
		firstUrl=JuInterface.LIST_PURCHASING + "?topicId=" + topicId	+ "&pageNo=" + pageNo + "&pageSize=20";
		
		adapter = new BusinessListAdapter(this, imageFetcher);
		mLvBusiness.setPullLoadEnable(true);
		mLvBusiness.setPullAndRefreshListViewListener(pullAndRefreshListViewListener);
		mLvBusiness.setAdapter(adapter);
		mLvBusiness.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				SingleClickHandler.handleClick(arg0);
				// List view positions count header rows, so the header count is subtracted to
				// index the data list.
				Business mBusiness = list.get(arg2 - mLvBusiness.getHeaderViewsCount());
				Logs.i("to_uri", mBusiness.toString()+"");
				// A business with an empty link is not opened and not counted.
				if (mBusiness != null && !"".equals(mBusiness.getLink())) {
					
					//统计
					incRequestBuyInfoCount();
					
					//通过Link来进入代购详情
					DiscountUtil.jumpHandleByUrl(BusinessListActivity.this, null, mBusiness.getLink());
				}
			}
		});
		//异步执行获取json
		new LocalDataTask(mProgressBar, operate).execute(new String[]{firstUrl});
		// Records the list view under a counter id chosen by type.
		incRequestBuyCount();
	}

	private void getData() {
		Bundle b = getIntent().getExtras();
		if(b != null){
			this.topicId = b.getInt("id");
			this.type = b.getInt("type");
		}
	}
	
	private void incRequestBuyCount() {
		// Only types 0, 1 and 2 have counter ids; any other type records nothing.
		switch (type) {
		case 0:
			CountUtils.incCounterAsyn(864,url,
					JuInterface.DEVIEC_ID);
			break;
		case 1:
			CountUtils.incCounterAsyn(166, url,
					JuInterface.DEVIEC_ID);
			break;
		case 2:
			CountUtils.incCounterAsyn(163, url,
					JuInterface.DEVIEC_ID);
			break;
		}
	}

	private void incRequestBuyInfoCount() {
		//入数据分析
		switch (type) {
		case 0:
			CountUtils.incCounterAsyn(865,url,
					JuInterface.DEVIEC_ID);
			break;
		case 1:
			CountUtils.incCounterAsyn(165, url,
					JuInterface.DEVIEC_ID);
			break;
		case 2:
			CountUtils.incCounterAsyn(164, url,
					JuInterface.DEVIEC_ID);
			break;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		Mofang.onResume(this, "代购商家列表");
	}
	@Override
	protected void onPause() {
		super.onPause();
		Mofang.onPause(this);
	}

	
	//整个监听
	@Click({ R.id.exception_view ,R.id.btn_request_buy,R.id.iv_app_back})
	public void onClick(View v) {
		SingleClickHandler.handleClick(v);
		switch (v.getId()) {
		case R.id.exception_view:
			mProgressBar.setVisibility(View.VISIBLE);
			exceptionView.setVisibility(View.GONE);
			// Tapping the error view shows the spinner again and retries from page one.
			operate.loadData(false);
			break;
		case R.id.btn_request_buy:
			requestBuy();
			break;
		case R.id.iv_app_back:
			onBackPressed();
			break;
		default:
			break;
		}
	}
	private void requestBuy(){
		if(!AccountUtils.isLogin(this)){			//未登录
			// Not logged in: the login screen opens with request code 95, and a successful login
			// calls requestBuy again from onActivityResult.
			IntentUtils.startActivityForResult(this, LoginActivity_.class, null, 95);
		}else{				//已登录
			Bundle b = new Bundle();
			b.putInt("id",topicId);
			b.putInt("type",type);
			// Request code 94 has no case in onActivityResult, so the buy screen's result is not
			// acted on.
			IntentUtils.startActivityForResult(this, RequestBuyActivity.class, b, 94);
		}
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
	
	private void showOrHideExceptionView() {
		mProgressBar.setVisibility(View.INVISIBLE);
		// An empty list after a load swaps the list out for the error view, which can be tapped to
		// retry.
		if (list != null && list.size() > 0) {
			mLvBusiness.setVisibility(View.VISIBLE);
			exceptionView.setVisibility(View.GONE);
		} else {
			mLvBusiness.setVisibility(View.GONE);
			exceptionView.setVisibility(View.VISIBLE);
		}
	}

	/*远端getjson异步请求后的回调*/
	private AsyncDownloadUtils.JsonHttpHandler getMessageHandle = new AsyncDownloadUtils.JsonHttpHandler() {

		@Override
		public void onSuccess(int statusCode, JSONObject response) {
			// Cleared first so that a later refresh or load-more is accepted whatever happens
			// below.
			isRefresh = false;
			if (response != null) {
				operate.displayData(isLoadMore, response);
			}
			showOrHideExceptionView();
			mLvBusiness.stopRefresh(true);
			mLvBusiness.stopLoadMore();
		}

		@Override
		public void onFailure(Context context, Throwable error, String content) {
			isRefresh = false;
			mLvBusiness.stopRefresh(false);
			mLvBusiness.stopLoadMore();
			// Undoes the increment made in loadData, so a retry asks for the same page; for
			// example, a failed load of page 2 sets pageNo back to 1, and the next load-more
			// requests 2 again.
			if (isLoadMore && pageNo > 1) {
				pageNo--;
			}
			showOrHideExceptionView();
			ToastUtils.showNetworkException(BusinessListActivity.this);
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful results are handled, and only the login request (95) leads anywhere.
		if(RESULT_OK == resultCode){
			switch (requestCode) {
			case 95:
				requestBuy();
				break;
			default:
				break;
			}
		}
	}
	private AsyncDownloadUtils.JsonHttpHandler getBuyCountHandler = new AsyncDownloadUtils.JsonHttpHandler(){
		@Override
		public void onSuccess(int statusCode,JSONObject response){
			if(response!=null){
				JSONObject data = response.optJSONObject("data");
				if(data != null){
					// optInt gives 0 when "count" is missing; if "data" is absent, the previous
					// count is kept.
					buyCount = data.optInt("count");
				}
			}
			// The label is rewritten even when the response is null, and then shows the last known
			// count.
			mBtnRequestBuy.setText("求购(" + buyCount + ")");
		}
		@Override
		public void onFailure(Context context, Throwable error, String content) {
		}
	};
	private void updateBuyCount(){
		String url = JuInterface.GET_TOPIC_BUY_COUNT + "?topicId=" + topicId;
		Logs.v("requestBuyNum", url);
		CacheParams params = new CacheParams(1,true);
		AsyncDownloadUtils.getJson(this, url, params, getBuyCountHandler);
	}
}
