/*
 * Lists gift coupons page by page in a pull-to-refresh list, under a header that shows the user's
 * points, gold and diamonds or a login prompt. Two onDataOperate callbacks drive the screen:
 * listOperate builds paged list requests and merges the results into giftList, and operate
 * requests and shows user info. Their loadData methods send requests with br as the callback,
 * which routes each response by whether its URL contains the list or the user-info endpoint.
 * pageNo and pageCount come from the last list response and decide whether load-more is allowed.
 * The static mMallId holds the mall filter chosen in the popup and is reset to 0 when the screen
 * finishes.
 */
package com.alvarex.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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

import com.velrelin.android.basic.Mofang;
import com.alvarex.R;
import com.alvarex.common.LocalDataTask;
import com.alvarex.common.SingleClickHandler;
import com.alvarex.config.JuInterface;
import com.alvarex.login.LoginHelper;
import com.alvarex.model.GiftList;
import com.alvarex.model.Json4List;
import com.alvarex.model.Json4Object;
import com.alvarex.model.User;
import com.alvarex.personal.BusinessResponse;
import com.alvarex.personal.PersonalBiz;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GiftListActivity extends SwipeBackActivity implements View.OnClickListener {
	
	PullToRefreshListView listView;
	//无数据显示
	View emptyView;
	//网络加载异常图层
	LinearLayout exceptionView;
	ProgressBar progressBar;
	/** 筛选 */
	Button mBtnSelect;
	RelativeLayout mRlTop;
	private GiftListAdapter listAdapter;
	/**
	 * Null until the first list response is parsed; showOrHideExceptionView reads null as a failed
	 * load and an empty list as no data.
	 */
	private ArrayList<GiftList> giftList;
	private GiftPopupWindowManager manager = null;
	/**
	 * Set by listOperate.loadData and read when the list response arrives, so the result is
	 * appended or replaced; cleared after each displayed response.
	 */
	private boolean isLoadMore = false;
	/**
	 * Current page and total pages as reported by the server; load-more stops once pageNo reaches
	 * pageCount.
	 */
	private int pageNo = 1;
	private int pageCount = 1;
	//当前筛选的商城mallId
	public static int mMallId = 0;
	ImageView mIvAppBack;
	
	private boolean isLogin = false;
	
	private String firstUrl;
	private String firstGetUserUrl;
	
	private TextView hTvUserScore;
	private TextView hTvUserGold;
	private TextView hTvUserPurchasingGold;
	private TextView hTvUserProperty;
	private LinearLayout hLlUserProperty;
	private RelativeLayout hRlUserInfo;
	private TextView hTvLogonTip;
	private View mHeaderView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gift_list_activity);
		initView();
		initListener();
		initCreate();
	}
	
	private void initView() {
		mIvAppBack = (ImageView) findViewById(R.id.iv_titlebar_back);
		mBtnSelect = (Button) findViewById(R.id.btn_coupon_select);
		mRlTop = (RelativeLayout) findViewById(R.id.rl_coupon_top);
		listView = (PullToRefreshListView) findViewById(R.id.lv_gift_list);
		progressBar = (ProgressBar) findViewById(R.id.pb_business_loading);
		emptyView = findViewById(R.id.tv_empty);
		exceptionView = (LinearLayout) findViewById(R.id.exception_view);
	}

	private void initListener() {
		mIvAppBack.setOnClickListener(this);
		mBtnSelect.setOnClickListener(this);
		findViewById(R.id.rl_user_info).setOnClickListener(this);
		exceptionView.setOnClickListener(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void initCreate() {
		isLogin = AccountUtils.isLogin(this);
		// Built once from pageNo, mMallId, page size 20 and type 3, then reused by the first load
		// and by each popup dismissal.
		firstUrl = JuInterface.LIST_GIFT + "?pageNo=" + pageNo + "&pageSize=" + 20 + "&type=" + 3 + "&mallId=" + mMallId + EnvUtil.PARAMS + "&platform=android";
		manager = new GiftPopupWindowManager(this, mRlTop, mBtnSelect);
		//filterPopupWindow 中，无论是否选择数据，mBtnSelect退弹窗之后
		manager.getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
			//获取链接，更新礼品列表，并设置 mBtnSelect text
			@Override
			public void onDismiss() {
				mBtnSelect.setText("筛选");
				// Runs on every close of the popup, whether or not a mall was picked.
				new LocalDataTask(progressBar, listOperate).execute(firstUrl);
			}
		});
		
		initHeaderView();
		// Added as a non-selectable header, so item positions are shifted by the header count,
		// which the item click listener subtracts.
		listView.addHeaderView(mHeaderView, null, false);
		
		listAdapter = new GiftListAdapter(this);
		listView.setAdapter(listAdapter);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setHeaderDividersEnabled(false);
		listView.showHeaderAndRefresh();
		
		listView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				//此处手势监听
				return mGestureDetector.onTouchEvent(event);
			}
		});
		
		new LocalDataTask(progressBar, listOperate).execute(firstUrl);
		listView.setPullAndRefreshListViewListener(new PullToRefreshListView.PullAndRefreshListViewListener() {
			@Override
			public void onRefresh() {
				// A refresh re-enables load-more, which loadData turns off once the last page is
				// reached.
				listView.setPullLoadEnable(true);
				listOperate.loadData(false);
			}

			@Override
			public void onLoadMore() {
				listOperate.loadData(true);
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int location, long id) {
				SingleClickHandler.handleClick(parent);
				// Converts the list position to a giftList index; with one header, a tap at
				// position 1 opens giftList.get(0).
				int index = location - listView.getHeaderViewsCount();
				GiftList gl = giftList.get(index);
				Bundle b = new Bundle();
				b.putInt("id", gl.getGiftId());
				b.putInt("couponTag", 3);
				// Opens the coupon detail with the gift id and couponTag 3, for a result under
				// request code 0.
				IntentUtils.startActivityForResult(GiftListActivity.this, CouponDetailActivity.class, b, 0);
			}
		});
	}
	
	@Override
	public void onClick(View view) {
		SingleClickHandler.handleClick(view);
		switch (view.getId()) {
		case R.id.iv_titlebar_back:
			onBackPressed();
			break;
		case R.id.btn_coupon_select:
			manager.showOrDismissPopupWindow();
			break;
		case R.id.exception_view:
			// Retry after a failed load: shows the progress bar, hides the error layer and
			// requests page 1 again.
			progressBar.setVisibility(View.VISIBLE);
			exceptionView.setVisibility(View.GONE);
			listOperate.loadData(false);
			break;
		case R.id.rl_user_info:
			// Starts login with request code 0; a RESULT_OK return is handled in onActivityResult.
			LoginHelper.login(this, new Bundle(), 0);
			break;
		default:
			break;
		}
	}
	
	private void initHeaderView() {
		mHeaderView = LayoutInflater.from(this).inflate(R.layout.gift_list_header, listView,false);
		hRlUserInfo = (RelativeLayout) mHeaderView.findViewById(R.id.rl_user_info);
		hLlUserProperty = (LinearLayout) mHeaderView.findViewById(R.id.ll_property);
		hTvLogonTip = (TextView) mHeaderView.findViewById(R.id.tv_logon_tip);
		
		hTvUserScore = (TextView) mHeaderView.findViewById(R.id.tv_user_score);
		hTvUserGold = (TextView) mHeaderView.findViewById(R.id.tv_user_gold);
		hTvUserProperty = (TextView) mHeaderView.findViewById(R.id.tv_user_property);
		hTvUserPurchasingGold = (TextView) mHeaderView.findViewById(R.id.tv_user_purchasingGold);
		// Needs the header views found above, since it fills their texts and visibility.
		setLogonTip();
		
		hRlUserInfo.setOnClickListener(new View.OnClickListener() {
					
			@Override
			public void onClick(View view) {
				SingleClickHandler.handleClick(view);
				// Only a logged-out user is sent to login from the header.
				if (!isLogin) {
					LoginHelper.login(GiftListActivity.this, new Bundle(), 0);
				}
			}
		});
	}
	
	/**
	 * 设置登录提示
	 */
	public void setLogonTip() {
		showOrHideLogonTip((!isLogin));
		if(isLogin){
			String username = AccountUtils.getLoginAccount(GiftListActivity.this).getUsername();
			// Kept in a field so operate.loadData can repeat the request on every resume; it stays
			// null while logged out, which makes that call do nothing.
			firstGetUserUrl = JuInterface.GET_USER_INFO + "#userName=" + username + EnvUtil.PARAMS;
			new LocalDataTask(null, operate).execute(firstGetUserUrl);
		}
	}
	
	/**
	 * 礼品列表和用户信息的请求回调
	 */
	private BusinessResponse br = new BusinessResponse() {
		@Override
		public void onSuccess(String url, JSONObject content) {
			// Both list and user-info requests share this callback, so it dispatches on the URL;
			// list results use the isLoadMore value set when the request was made.
			if(url.contains(JuInterface.LIST_GIFT)){
				listOperate.displayData(isLoadMore, content);
				listView.stopRefresh(true);
				listView.stopLoadMore();
			} else if(url.contains(JuInterface.GET_USER_INFO)) {
				operate.displayData(false, content);
			}
		}
		
		@Override
		public void onFail(String url, Throwable error, String content) {
			// Only list failures are reported; a failed user-info request leaves the header as it
			// was.
			if(url.contains(JuInterface.LIST_GIFT)){				
				listView.stopRefresh(true);
				listView.stopLoadMore();
				// If no list was ever loaded, giftList is still null and the error layer shows; a
				// list loaded earlier stays visible.
				showOrHideExceptionView();
				ToastUtils.showNetworkException(GiftListActivity.this);
			}
		}
	};
	
	private LocalDataTask.onDataOperate listOperate = new LocalDataTask.onDataOperate() {
		@Override
		public void loadData(boolean isMore) {
			isLoadMore = isMore;
			// A refresh always asks for page 1, and a load-more asks for pageNo + 1: after page 2
			// of 3 it requests page 3, but at page 3 of 3 it shows a no-more toast, stops the
			// footer and disables load-more instead.
			int next = 1;
			if (isMore) {
				if (pageNo >= pageCount) {
					ToastUtils.show(GiftListActivity.this, "没有更多内容", Toast.LENGTH_SHORT);
					listView.stopLoadMore();
					listView.setPullLoadEnable(false);
					return;
				}
				next = pageNo + 1;
			}
			//只刷新下面的礼品列表
			String url = JuInterface.LIST_GIFT + "?pageNo=" + next + "&pageSize=" + 20 + "&type=" + 3 + "&mallId=" + mMallId + EnvUtil.PARAMS;
			GiftListBiz.getGiftList(GiftListActivity.this, br, url);
		}		
		@Override
		public void displayData(boolean isMore, JSONObject result) {
			String json = result.toString();
			// Created on the first response of any status, so after the first reply the error
			// layer gives way to the empty view or the list.
			if(giftList == null) {
				giftList = new ArrayList<GiftList>();
			}
			Json4List<GiftList> j = Json4List.fromJson(json, GiftList.class);
			if(j.getStatus() == 1){
				List<GiftList> conList = j.getData();
				// Page counters are taken from every successful response, even one with no items.
				pageNo = j.getPageNo();
				pageCount = j.getPageTotal();
				// An empty page changes nothing, so a refresh returning no items keeps the rows
				// already shown; otherwise a refresh replaces the list and a load-more appends to
				// it.
				if (conList != null && conList.size() > 0) {
					if (!isMore) {
						giftList.clear();
					}
					giftList.addAll(conList);
					listAdapter.setData(giftList);
					listAdapter.notifyDataSetChanged();
				}
			} else {
				// A non-success status shows the server's message and leaves giftList untouched.
				ToastUtils.show(GiftListActivity.this, j.getMsg(), Toast.LENGTH_SHORT);
			}
			isLoadMore = false;
			//判断exception的展示情况
			showOrHideExceptionView();
		}
	};
	
	/**
	 * 判断exception的展示情况
	 */
	private void showOrHideExceptionView() {
		progressBar.setVisibility(View.INVISIBLE);
		if (giftList == null) {
			listView.setVisibility(View.GONE);
			exceptionView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		} else if (giftList.size() == 0) {
			listView.setVisibility(View.GONE);
			exceptionView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		} else {
			listView.setVisibility(View.VISIBLE);
			exceptionView.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
		}
	}
	
	private LocalDataTask.onDataOperate operate = new LocalDataTask.onDataOperate() {
		@Override
		public void loadData(boolean isMore) {
			// Sends a request only after setLogonTip has built the user-info URL for a logged-in
			// user.
			if(null != firstGetUserUrl){
				GiftListBiz.getGiftList(GiftListActivity.this, br, firstGetUserUrl);
			}
		}
		
		@Override
		public void displayData(boolean isMore, JSONObject result) {
			// Only a response whose data parses to a non-null User updates the header counts.
			if(null != result){
				Json4Object<User> temp = Json4Object.fromJson(result.toString(), User.class);
				User user = temp.getData();
				if(null != user){
					setTextWithDiffColor(user.getScore(), user.getGoldAmount(), user.getPurchasingGold());
				}
			}
		}
	};
	
	private void showOrHideLogonTip(boolean isVisible){
		// The header is clickable only while the login tip shows, that is, when logged out.
		hRlUserInfo.setClickable(isVisible);
		User user = PersonalBiz.getPersonalInfoFromLocal(GiftListActivity.this);
		// Fills the counts from the locally stored user first; a later user-info response
		// overwrites them.
		setTextWithDiffColor(user.getScore(), user.getGoldAmount(), user.getPurchasingGold());
		if(isVisible){
			hTvLogonTip.setVisibility(View.VISIBLE);
			hLlUserProperty.setVisibility(View.GONE);
			hTvUserProperty.setVisibility(View.GONE);
		}else {
			hTvLogonTip.setVisibility(View.GONE);
			hLlUserProperty.setVisibility(View.VISIBLE);
			hTvUserProperty.setVisibility(View.VISIBLE);
		}
	}
	
	private void setTextWithDiffColor(int score, int gold, int purchasingGold){
		// Each label is followed by its number inside a font tag, so Html.fromHtml draws the
		// number in color FF4c4c; a score of 120 shows the label and then a red 120.
		hTvUserScore.setText(Html.fromHtml("积分<font color=\"#FF4c4c\">" + score + "</font>"));
		hTvUserGold.setText(Html.fromHtml("金币<font color=\"#FF4c4c\">" + gold + "</font>"));
		hTvUserPurchasingGold.setText(Html.fromHtml("钻石<font color=\"#FF4c4c\">" + purchasingGold + "</font>"));
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Refreshes the header figures on every resume once a user-info URL exists.
		operate.loadData(false);
		Mofang.onResume(this, "优惠券列表");
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK return rereads the login state and rebuilds the header.
		if(resultCode == RESULT_OK){
			isLogin = AccountUtils.isLogin(this);
			setLogonTip();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		Mofang.onPause(this);
	}
	
	/**
	 * 退出时复原筛选的mallId
	 */
	@Override
	public void finish() {
		// Clears the shared filter so the next visit starts with all malls.
		mMallId = 0;
		super.finish();
	}
}
