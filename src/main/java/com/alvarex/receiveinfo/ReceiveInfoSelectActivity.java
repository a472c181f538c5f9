/*
 * Shows the logged-in user's receive addresses in a pull-to-refresh list, lets the user tap one to
 * select it, and returns the choice to the caller on leaving. A preselected ReceiveInfo may arrive
 * in the launching Intent under "receiveInfo". Each refresh sends a GET carrying the session id
 * and parses the reply into receiveInfos. It then posts a message to the Handler, which feeds the
 * adapter, matches the current selection against the new list and switches between the list, empty
 * and error views. onBackPressed packs currentReceive into the result Intent under the same key.
 */
package com.alvarex.receiveinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.fentara.android.browser.module.SwipeBack.SwipeBackActivity;
import cn.com.fentara.android.browser.utils.AccountUtils;
import cn.com.fentara.android.browser.utils.EnvUtil;
import cn.com.fentara.android.browser.utils.IntentUtils;
import cn.com.fentara.android.browser.utils.ToastUtils;
import cn.com.fentara.android.common.widget.refreshlist.PullToRefreshListView;
import cn.com.fentara.android.framework.http.client.AsyncHttpClient;
import cn.com.fentara.android.framework.http.client.AsyncHttpResponseHandler;

import com.velrelin.android.basic.Mofang;
import com.alvarex.R;
import com.alvarex.config.JuInterface;
import com.alvarex.receiveinfo.place.ReceiveInfo;
import com.alvarex.receiveinfo.place.ReceiveInfoSelectAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.receive_info_select_activity)
public class ReceiveInfoSelectActivity extends SwipeBackActivity implements PullToRefreshListView.PullAndRefreshListViewListener {

	
	@ViewById(R.id.iv_app_back)
	ImageView mIvAppBack;

	// 标题名
	@ViewById(R.id.tv_title)
	TextView mTvTitle;

	// 管理按钮
	@ViewById(R.id.tv_register)
	TextView mTvManager;

	// 异常页面
	@ViewById(R.id.exceptionView)
	LinearLayout exceptionView;
	
	@ViewById(R.id.lv_receive_info_show)
	PullToRefreshListView lv_receive_info_show;

	@ViewById(R.id.lv_receive_info_empty)
	RelativeLayout lv_receive_info_empty;
	
	@ViewById(R.id.ll_receive_info_add)
	LinearLayout ll_receive_info_add;

	@ViewById(R.id.pro_receive_info_wait)
	ProgressBar pro_receive_info_wait;
	
	/**
	 * Latest parsed list: null until the first response, replaced on each success, and set to an
	 * empty list on failure.
	 */
	ArrayList<ReceiveInfo> receiveInfos;

	private String sessionId;

	private static final int GET_DATA_FAIL = 2;
	private static final int GET_DATA_SUCCESS = 1;
	
	/**
	 * Selected address: seeded from the launching Intent, swapped for the matching fresh object
	 * after each load, and returned as the result.
	 */
	private ReceiveInfo currentReceive;
	
	ReceiveInfoSelectAdapter infoAdapter;
	@AfterViews
	void initCreate() {

		mTvTitle.setText("选择收货信息");
		mTvManager.setText("管理");
		mTvManager.setVisibility(View.VISIBLE);
		
		// Spinner on and list hidden until the Handler or showExceptionView changes them after the
		// first request.
		pro_receive_info_wait.setVisibility(View.VISIBLE);
		lv_receive_info_show.setVisibility(View.GONE);
		
		infoAdapter = new ReceiveInfoSelectAdapter(this);
		
		lv_receive_info_show.setPullRefreshEnable(true);
		lv_receive_info_show.setHeaderDividersEnabled(false);
		lv_receive_info_show.setPullAndRefreshListViewListener(this);
		
		// Reads the preselection before any data arrives, so the first successful load can match
		// it by addrId.
		initDefault();
		lv_receive_info_show.setAdapter(infoAdapter);
		lv_receive_info_show.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Click positions count the list's leading rows, so 2 is subtracted: position 2
				// maps to receiveInfos index 0. The adapter then moves its check mark to this
				// entry.
				currentReceive=receiveInfos.get(position-2);
				infoAdapter.setDefaultPlace(currentReceive);
			}
		});
	}
	
	private void initDefault(){
		Intent intent=getIntent();
		if(intent!=null){
			ReceiveInfo temp=(ReceiveInfo) getIntent().getSerializableExtra("receiveInfo");
			if(temp!=null){
				currentReceive=temp;
			}
		}
	}
	
	private void initDatas() {
		// Without a login, no request is sent; a toast and the error view are shown.
		if (AccountUtils.isLogin(this)) {
			sessionId = AccountUtils.getLoginAccount(this).getSessionId();
	    	AsyncHttpClient httpClicent = AsyncHttpClient.getHttpClientInstance();

			Map<String, String> headers = new HashMap<String, String>();
			// The session id goes out twice, once inside the Cookie header after EnvUtil's prefix
			// and once as its own header.
			headers.put("Cookie", EnvUtil.COMMON_SESSION_ID_IN_COOKIE + sessionId);
			headers.put(EnvUtil.COMMON_SESSION_ID_IN_PARAMS, sessionId);
			
	    	httpClicent.get(this, JuInterface.RECEIVE_LIST_USERADDRESS, headers, null, null,responseHandler);
		}else{
			ToastUtils.show(this, "未登陆", Toast.LENGTH_SHORT);
			lv_receive_info_show.stopRefresh(true);
			showExceptionView();
		}
	}
	
	@Click( { R.id.iv_app_back, R.id.tv_register, R.id.ll_receive_info_add,R.id.exceptionView })
	void click(View v) {
		switch (v.getId()) {
			case R.id.iv_app_back :
				onBackPressed();
				break;
			case R.id.tv_register :
				IntentUtils.startActivity(this, ReceiveInfoManageActivity_.class, null);
				break;
			case R.id.ll_receive_info_add :
				IntentUtils.startActivity(this, ReceiveInfoAddActivity_.class, null);
				break;
			// Tapping the error view retries: the spinner comes back, the error view hides, and a
			// new request is sent.
			case R.id.exceptionView:
				pro_receive_info_wait.setVisibility(View.VISIBLE);
				exceptionView.setVisibility(View.GONE);
				initDatas();
				break;
		}
	}
	
	@Override
	public void onBackPressed() {
		Intent intent=new Intent();
		// With nothing selected, fall back to the first entry only when it is flagged default
		// (isdefault 1). Otherwise the result carries a null extra.
		if(currentReceive==null&&receiveInfos!=null&&receiveInfos.size()>0&&(receiveInfos.get(0).getIsdefault()==1)){
			currentReceive=receiveInfos.get(0);
		}
		if(currentReceive!=null&&receiveInfos!=null&&(receiveInfos.size()>0)){
		}
		intent.putExtra("receiveInfo", currentReceive);
		setResult(Activity.RESULT_OK,intent);
		finish();
		overridePendingTransition(0, R.anim.right_fade_out);
	}
	
	/**
	 * Does no view work itself: it stores the parsed list or an empty one and posts a message, so
	 * the Handler updates the views.
	 */
	AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {
		public void onStart() {
			super.onStart();
		}

		public void onFinish() {
			super.onFinish();
		}
		
		public void onSuccess(String content) {
			super.onSuccess(content);
			receiveInfos = ReceiveInfo.getDatasFromJson(content);
			handle.sendEmptyMessage(GET_DATA_SUCCESS);
		}
		
		@Override
		public void onFailure(Throwable error, String content) {
			super.onFailure(error, content);
			handle.sendEmptyMessage(GET_DATA_FAIL);
			// The failed load leaves an empty list, so onBackPressed finds no entry to fall back
			// to afterwards.
			receiveInfos = new ArrayList<ReceiveInfo>();
			error.printStackTrace();
		};
	};
	
	private Handler handle = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case GET_DATA_SUCCESS :
					infoAdapter.setReceiveInfos(receiveInfos);
					boolean hasDelete=true;
					// Find the selection again by addrId in the fresh list. If id 7 is selected
					// and still present, its new object replaces the old one. If it is absent,
					// hasDelete stays true and the selection is cleared.
					for(int i=0;i<receiveInfos.size();i++){
						if(currentReceive!=null&&(receiveInfos.get(i).getAddrId().equals(currentReceive.getAddrId()))){
							currentReceive=receiveInfos.get(i);
							hasDelete=false;
							break;
						}
					}
					if(hasDelete||receiveInfos.size()==0){
						currentReceive=null;
					}
					
					// Only a surviving selection overrides the check mark. Otherwise the adapter
					// keeps the addId that setReceiveInfos chose.
					if(currentReceive!=null){
						infoAdapter.setDefaultPlace(currentReceive);
					}else if(receiveInfos.size()!=0){
					}
					infoAdapter.notifyDataSetChanged();
					lv_receive_info_show.stopRefresh(true);
					break;
				case GET_DATA_FAIL :
					// 数据加载失败
					ToastUtils.show(ReceiveInfoSelectActivity.this, "加载失败", Toast.LENGTH_SHORT);
					lv_receive_info_show.stopRefresh(true);
					showExceptionView();
					return;
			}
			// Reached only on success, since the failure case returns early.
			exceptionView.setVisibility(View.GONE);
			pro_receive_info_wait.setVisibility(View.GONE);
			showEmptyView();

		};
	};
	
	private void showEmptyView() {
			// The add entry stays visible in both branches; only the list and the empty
			// placeholder switch.
			if (receiveInfos.size() == 0) {
				lv_receive_info_show.setVisibility(View.GONE);
				lv_receive_info_empty.setVisibility(View.VISIBLE);
				
				ll_receive_info_add.setVisibility(View.VISIBLE);
			} else {
				lv_receive_info_show.setVisibility(View.VISIBLE);
				lv_receive_info_empty.setVisibility(View.GONE);
				
				ll_receive_info_add.setVisibility(View.VISIBLE);
			}
	}

	/**
	 * Hides the list, the placeholder and the add entry, leaving only the tappable error view.
	 */
	private void showExceptionView() {
			lv_receive_info_show.setVisibility(View.GONE);
			lv_receive_info_empty.setVisibility(View.GONE);
			
			ll_receive_info_add.setVisibility(View.GONE);
			
			exceptionView.setVisibility(View.VISIBLE);
			pro_receive_info_wait.setVisibility(View.GONE);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		Mofang.onPause(this);// 魔方二级页统计
	}

	@Override
	public void onResume() {
		super.onResume();
		Mofang.onResume(this, "选择收货地址");
		// Runs on every resume, including the first, so the list is refreshed whenever the screen
		// comes back into view.
		lv_receive_info_show.showHeaderAndRefresh();
	}
	
	@Override
	public void onLoadMore() {
	}
	
	/**
	 * Pull-to-refresh callback; reloads the whole list from the server.
	 */
	@Override
	public void onRefresh() {
		initDatas();
	}
	
}
