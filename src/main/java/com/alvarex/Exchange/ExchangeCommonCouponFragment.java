/*
 * Shows a paged, pull-to-refresh list of gifts of one type, each tied to a coupon, under a header
 * that shows the user's locally stored asset counts. onCreateView builds the view once and keeps
 * it in root. The list widget's onRefresh and onLoadMore callbacks, and a tap on the error view,
 * call loadDatas, which fetches pages of 20 into the datas list that the adapter shares. Tapping a
 * row first asks GiftUtils whether the gift may be taken and passes the row position along.
 * requestCallBack gets that position back and opens CouponDetailActivity for the row.
 */
package com.alvarex.Exchange;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.fentara.android.browser.module.BaseFragment;
import cn.com.fentara.android.browser.utils.AsyncDownloadUtils;
import cn.com.fentara.android.browser.utils.CountUtils;
import cn.com.fentara.android.browser.utils.EnvUtil;
import cn.com.fentara.android.browser.utils.IntentUtils;
import cn.com.fentara.android.browser.utils.ToastUtils;
import cn.com.fentara.android.common.widget.refreshlist.PullToRefreshListView;
import cn.com.fentara.common.android.utils.DisplayUtils;
import cn.com.fentara.common.android.utils.NetworkUtils;
import cn.com.fentara.okhttputil.HttpCallBack;

import com.velrelin.android.basic.Mofang;
import com.alvarex.Exchange.utils.GiftUtils;
import com.alvarex.R;
import com.alvarex.config.JuInterface;
import com.alvarex.coupon.CouponDetailActivity;
import com.alvarex.model.Coupon;
import com.alvarex.model.GiftList;
import com.alvarex.model.Json4List;
import com.alvarex.model.User;
import com.alvarex.personal.PersonalBiz;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExchangeCommonCouponFragment extends BaseFragment implements
		PullToRefreshListView.PullAndRefreshListViewListener, View.OnClickListener {

	LinearLayout exceptionView;
	TextView tv_exchange_record;
	/**
	 * Page last requested. loadDatas resets it to 1 on refresh and increments it before each
	 * load-more request.
	 */
	private int pageNo = 1;
	/**
	 * Gift type sent to the server; onCreate replaces it with the "type" argument.
	 */
	private int type = 2;
	PullToRefreshListView gird_view;
	ExchangeCouponAdapter adapter;
	/**
	 * The adapter holds this same list instance, so loadDatas only changes its contents and calls
	 * notifyDataSetChanged, and never swaps the list.
	 */
	private List<GiftList> datas;
	ProgressBar loading_progress;
	ImageView iv_empty_view;
	private View headView;
	private User user;
	TextView tv_user_gold;
	TextView tv_user_diamond;
	TextView tv_user_score;
	private TextView tvHeadtUserScore;
	private TextView tvHeadtUsergold;
	/**
	 * Cached inflated layout; once it is non-null, the views, listeners and list are already set
	 * up.
	 */
	private View root;


	/**
	 * Stores the caller's bundle as the fragment arguments; onCreate reads the "type" int from it.
	 */
	public static ExchangeCommonCouponFragment newInstance(Bundle bundle){
		ExchangeCommonCouponFragment fragm = new ExchangeCommonCouponFragment();
		fragm.setArguments(bundle);
		return  fragm;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Bundle.getInt returns 0 when the key is absent, so the default of 2 is overwritten in
		// every case.
		type = getArguments().getInt("type");
		Log.i("cww","ExchangeCommonFragment_type===="+type);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Reusing root when the view is recreated keeps the loaded rows and the header, and the
		// three setup calls run only once per fragment instance.
		if (root == null){
			root = inflater.inflate(R.layout.activity_exchange_center, null);
			initView();
			initListener();
			initCreate();
		}

		return root;
	}

	private void initView(){

		tv_user_gold =(TextView) root.findViewById(R.id.tv_user_gold);

		tv_user_score = (TextView) root.findViewById(R.id.tv_user_score);
		tv_user_diamond =(TextView) root.findViewById(R.id.tv_user_diamond);
		tv_exchange_record =(TextView) root.findViewById(R.id.tv_exchange_record);
		gird_view =(PullToRefreshListView) root.findViewById(R.id.gird_view);
		loading_progress =(ProgressBar) root.findViewById(R.id.loading_progress);
		iv_empty_view = (ImageView) root.findViewById(R.id.iv_empty_view);
		exceptionView = (LinearLayout)root.findViewById(R.id.exceptionView);

	}

	private void initListener(){
		root.findViewById(R.id.iv_back).setOnClickListener(this);
		tv_exchange_record.setOnClickListener(this);
		exceptionView.setOnClickListener(this);

	}

	private void initCreate(){
		// The user must be read first, because the header and the three asset labels below all
		// read from it.
		user = PersonalBiz.getPersonalInfoFromLocal(getActivity());
		addHeadView();
		initHeadView();
		tv_user_gold.setText(getVisiableNum(user.getGoldAmount()));
		tv_user_score.setText(getVisiableNum(user.getScore()));
		tv_user_diamond.setText(getVisiableNum(user.getPurchasingGold()));
		adapter = new ExchangeCouponAdapter(getActivity());
		datas = new ArrayList<>();
		adapter.setDatas((ArrayList<GiftList>) datas);
		gird_view.setPullLoadEnable(true);
		gird_view.setPullRefreshEnable(true);
		gird_view.setAdapter(adapter);
		// The listener must be set before showHeaderAndRefresh. Nothing here calls loadDatas
		// directly, so the first page arrives only when the list calls back onRefresh.
		gird_view.setPullAndRefreshListViewListener(this);
		loading_progress.setVisibility(View.VISIBLE);
		initItemClick();
		gird_view.showHeaderAndRefresh();

	}
	private void addHeadView() {
		// Removes any earlier header first, so the list never holds two copies of it.
		if (headView != null) {
			gird_view.removeHeaderView(headView);
			headView = null;
		}
		if (headView == null) {
			Log.i("cww", "addHeadview");
			headView = View.inflate(getActivity(), R.layout.exchange_center_head, null);
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					getResources().getDimensionPixelSize(R.dimen.margin1));
			// Replaces the height taken from the dimension resource with a fixed 60 dp, converted
			// to pixels for the screen.
			lp.height =  DisplayUtils.convertDIP2PX(getActivity(), 60);
			headView.setLayoutParams(lp);

			if (gird_view != null) {
				gird_view.addHeaderView(headView);
			}
		}
	}

	private void initHeadView() {
		if (headView != null) {
			tvHeadtUserScore = (TextView) headView.findViewById(R.id.tv_user_score_head);
			tvHeadtUsergold = (TextView)headView.findViewById(R.id.tv_user_gold_head);
			tvHeadtUserScore.setText(getVisiableNum(user.getScore()));
			tvHeadtUsergold.setText(getVisiableNum(user.getGoldAmount()));
		}
	}
	private void initItemClick(){
		gird_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// List positions count header rows first. With one header, position 0 is the
				// header and is ignored, and position 3 maps to datas index 2.
				if (position - gird_view.getHeaderViewsCount() < 0) {
					return;
				}
				GiftList giftList = datas.get(position - gird_view.getHeaderViewsCount());
				if(giftList != null){
					Coupon coupon = giftList.getCoupon();
					if(coupon != null){
						// When getIsExpiry() returns 0, the tap does nothing; rows with no gift or
						// no coupon are also skipped.
						if(coupon.getIsExpiry()==0){
							return;
						}
						// The raw position, not the data index, goes out with the request and
						// comes back in requestCallBack.onSussess, where the header count is
						// subtracted again.
						GiftUtils.requestCoponIsAccord(getActivity(), type, giftList.getGiftId(), requestCallBack, position);
					}

				}
			}
		});
	}

	/**
	 * Runs only after the server check succeeds. It opens the coupon detail screen by gift id,
	 * with couponTag fixed at -1.
	 */
	private void jumpToExchangeDetailActivity_(int position) {
		GiftList giftList = datas.get(position - gird_view.getHeaderViewsCount());
		Bundle bundle = new Bundle();

		bundle.putInt("id",giftList.getGiftId());
		bundle.putInt("couponTag", -1);
		IntentUtils.startActivity(getActivity(), CouponDetailActivity.class, bundle);

	}

	/**
	 * 获取资产数字
	 */
	private String getVisiableNum(int num) {

		// Caps the displayed count, so 100000 shows as "99999+ " and 42 as "42 ". The trailing
		// space is part of both forms.
		return num > 99999 ? "99999+ " : num + " ";
	}


	@Override
	public void onPause() {
		super.onPause();
		Mofang.onPause(getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with the Mofang.onPause call in onPause; the string is the page label passed with
		// it.
		Mofang.onResume(getActivity(), "兑换中心");

	}


	private void loadDatas(final boolean isLoadMore) {

		// Example: a refresh sets pageNo to 1, and two load-mores then request pages 2 and 3. The
		// counter moves before the request is sent.
		if (!isLoadMore) {
			pageNo = 1;
		} else {
			pageNo++;
		}
		HashMap<String, String> headers = AsyncDownloadUtils.getDefaultHeaders(getActivity());
		// Builds the query for pageSize 20 and the current type, then appends EnvUtil.PARAMS and
		// the platform flag.
		String url = JuInterface.LIST_GIFT + "?pageNo=" + pageNo + "&pageSize=20&type=" + type + EnvUtil.PARAMS + "&platform=android";
		HttpManager.getInstance().asyncRequest(url, new HttpCallBack() {
			@Override
			public void onResponse(Object o, HttpManager.PCResponse pcResponse) {
				super.onResponse(o, pcResponse);
				gird_view.setVisibility(View.VISIBLE);
				// With the empty view registered, the list shows iv_empty_view on its own whenever
				// the adapter has no rows, for example after a refresh returns an empty page.
				gird_view.setEmptyView(iv_empty_view);
				try {
					Json4List json = Json4List.fromJson(pcResponse.getResponse(), GiftList.class);
					List<GiftList> items = null;
					if (json != null) {
						items = json.getData();
					}
					// Missing data is handled apart from an empty page. On load-more it ends
					// paging; on refresh it keeps the old rows and shows the error view.
					if (items != null) {
						if (isLoadMore) {
							// An empty page means the list has ended, so load-more stays off until
							// onRefresh turns it back on.
							if (items.size() == 0) {
								gird_view.setPullLoadEnable(false);
							} else {

								datas.addAll(items);
							}
							gird_view.stopLoadMore();

						} else {
							// A refresh replaces the contents in place, so the adapter's reference
							// stays valid.
							datas.clear();
							datas.addAll(items);
							gird_view.stopRefresh(true);
						}
					} else {
						if (isLoadMore) {
							gird_view.setPullLoadEnable(false);
							gird_view.stopLoadMore();
						} else {
							gird_view.stopRefresh(true);
							showExceptionView();
						}

					}
					adapter.notifyDataSetChanged();
					if (loading_progress.getVisibility() == View.VISIBLE) {
						loading_progress.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					loading_progress.setVisibility(View.GONE);
					showExceptionView();
				}
			}


			@Override
			public void onFailure(int i, Exception e) {
				// On a request failure the list is hidden and the error view is shown. The refresh
				// state is stopped, and the load-more state is also stopped when this was a
				// load-more.
				super.onFailure(i, e);
				gird_view.stopRefresh(true);
				if (isLoadMore) {
					gird_view.stopLoadMore();
				}
				gird_view.setVisibility(View.GONE);
				if (loading_progress.getVisibility() == View.VISIBLE) {
					loading_progress.setVisibility(View.GONE);
				}
				showExceptionView();
			}
		}, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.GET, "", headers, null);
	}

	@Override
	public void onRefresh() {
		// Turns paging back on in case an empty or missing page turned it off.
		gird_view.setPullLoadEnable(true);
		loadDatas(false);
	}

	@Override
	public void onLoadMore() {
		loadDatas(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		   case R.id.iv_back:
			   getActivity().finish();
			   break;
	       case R.id.tv_exchange_record://兑换记录
               CountUtils.incCounterAsyn(3864, "");
			   IntentUtils.startActivity(getActivity(),ExchangeRecordActivity.class,null);
               break;
		   // Tapping the error view retries from page 1, shows the spinner and hides the error
		   // view.
		   case R.id.exceptionView:
			   loading_progress.setVisibility(View.VISIBLE);
			   loadDatas(false);
			   exceptionView.setVisibility(View.GONE);
			   break;
		}
	}

	/**
	 * Receives the result of the check started in initItemClick. The position it gets back is the
	 * raw list position, header rows included.
	 */
	private GiftUtils.RequestCallBack requestCallBack = new GiftUtils.RequestCallBack() {
		@Override
		public void onSussess(Object o, HttpManager.PCResponse pcResponse,int position) {
			jumpToExchangeDetailActivity_(position);
		}

		@Override
		public void onFailure(int i, Exception e) {
			// Chooses the message by checking connectivity at this moment: the network error text
			// when no network is available, otherwise a general request error.
			if(!NetworkUtils.isNetworkAvailable(getContext())){
				ToastUtils.showCenter(getActivity(), "网络异常", Toast.LENGTH_SHORT);
			}else{

				ToastUtils.showCenter(getActivity(), "请求异常", Toast.LENGTH_SHORT);
			}
		}

		@Override
		public void onNotAccord(String string) {
			// Shows the reason text that the check returned for why the gift can't be taken.
			ToastUtils.showCenter(getContext(), string, Toast.LENGTH_SHORT);
		}

	};

	private void showExceptionView() {
		exceptionView.setVisibility(View.VISIBLE);
	}
}
