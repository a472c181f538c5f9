/*
 * Shows a paged, pull-to-refresh list of goods under a header banner gallery of focus items,
 * loaded as JSON through AsyncDownloadUtils. The root view is inflated once and reused on later
 * onCreateView calls, so initView and its first load run only once per fragment instance. loadData
 * sets the mode flags and page number and, guarded by isRefresh, starts one request at a time;
 * getMessageHandle then updates the paging counters, rebuilds the banner only on first-page loads,
 * and replaces or appends goods. Both outcomes end in showOrHideExceptionView, which swaps the
 * list for a retry view whenever no goods are held.
 */
package com.alvarex.trial;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.fentara.android.bitmap.util.ImageFetcher;
import cn.com.fentara.android.bitmap.util.ImageFetcherUtils;
import cn.com.fentara.android.browser.utils.AsyncDownloadUtils;
import cn.com.fentara.android.browser.utils.IntentUtils;
import cn.com.fentara.android.browser.utils.ToastUtils;
import cn.com.fentara.android.common.config.Env;
import cn.com.fentara.android.common.ui.FocuseCircleView;
import cn.com.fentara.android.common.ui.HeaderGallery;
import cn.com.fentara.android.common.widget.PauseOnSrollListener;
import cn.com.fentara.android.common.widget.refreshlist.PullToRefreshListView;
import cn.com.fentara.android.framework.http.client.CacheParams;

import com.alvarex.R;
import com.alvarex.common.PackageUtil;
import com.alvarex.common.widget.ExpandListView;
import com.alvarex.discount.ArticleActivity;
import com.alvarex.discount.DiscountAdapter;
import com.alvarex.discount.DiscountUtil;
import com.alvarex.discount.adapter.MyHeaderAdapter;
import com.alvarex.discount.service.DiscountService;
import com.alvarex.main.BaseTabFragment;
import com.alvarex.main.NavigationService;
import com.alvarex.model.FocusInfo;
import com.alvarex.model.Goods;
import com.alvarex.model.GoodsMessage;

import java.util.ArrayList;

import org.json.JSONObject;

public class TrialCenterFragment extends BaseTabFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Cast from getActivity() in onCreate, so the host must be a TrialCenterActivity; loadData
	 * passes it to PackageUtil to build the request URL.
	 */
	private TrialCenterActivity activity;
	/**
	 * Static, so it is shared by every instance; it holds the focus item count of the latest
	 * first-page response that had focus items.
	 */
	public static int FOCUS_SIZE = 0;
	
	private View view;
	private PullToRefreshListView listView;
	private DiscountAdapter discountAdapter;
	private MyHeaderAdapter myHeaderAdapter;
	private ExpandListView topListView;

	private LinearLayout exceptionView;
	private ArrayList<FocusInfo> focusInfos = new ArrayList<FocusInfo>();
	private RelativeLayout focusHeadDesc;
	private HeaderGallery headerGallery;
	private FocuseCircleView focusPoint;
	private TextView focusHeadTitle;
	private ProgressBar progressBar;
	/**
	 * isRefresh is true while a request is in flight; both response handlers clear it.
	 */
	private boolean isRefresh = false;
	/**
	 * Mirrors isLoadMore; while true, a response leaves the banner and its dots untouched.
	 */
	private boolean isAddHeader = false;
	private boolean isLoadMore = false;
	/**
	 * Overwritten from each parsed response; a load-more stops once pageNo would pass pageCount.
	 */
	private int pageNo = 1;
	private int pageCount = 1;
	/**
	 * True only until the first onResume or a reuse of the cached view; onResume uses it to pick a
	 * full refresh over the time-based check.
	 */
	private boolean isFirst = true;

	private DiscountService ds;
	private ArrayList<Goods> goodses;
	private NavigationService.NavigationMenu menu;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setLoadingImgSize(R.dimen.big_img_list_bg_h, R.dimen.big_img_list_bg_h, R.drawable.app_thumb_default_180x180);

		// The arguments must hold a serializable NavigationMenu under this key; initView reads its
		// id for the list's time tag.
		menu = (NavigationService.NavigationMenu) getArguments().getSerializable("discountMenus");
		ds = new DiscountService();
		activity = (TrialCenterActivity) getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The inflated view is cached in a field, so returning to this fragment keeps the list,
		// banner and scroll state instead of rebuilding them.
		if (null == view) {
			view = inflater.inflate(R.layout.discount_fragment, null);
			initView(view);
		} else {
			isFirst = false;
			// 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
		}

		return view;
	}

	private void initView(View view) {
		goodses = new ArrayList<Goods>();

		listView = (PullToRefreshListView) view.findViewById(R.id.discount_list);
		progressBar = (ProgressBar) view.findViewById(R.id.loading_progress);
		exceptionView = (LinearLayout) view.findViewById(R.id.exceptionView);
		listView.setOnScrollListener(new PauseOnSrollListener(this.imageFetcher, false, true));
		// The menu id makes the tag distinct per menu, so fragments for different menus keep
		// separate last-refresh times.
		listView.setTimeTag("DiscountFragment" + menu.getId());
		listView.setPullLoadEnable(true);
		listView.setHeaderDividersEnabled(false);
		listView.getmFooterView().setText("正在努力加载中....");
		listView.setPullAndRefreshListViewListener(pullAndRefreshListViewListener);
		
		ImageFetcherUtils.BuildParams buildParam = new ImageFetcherUtils.BuildParams();
		// Banner height keeps a 640:330 ratio to screen width; for a 1080 px screen, 1080*330/640
		// = 556 (integer division). Multiplying first avoids losing precision.
		buildParam.setImgSize(Env.screenWidth, Env.screenWidth*330/640);
		buildParam.setFadeOut(true);
		// A separate fetcher sized for the full-width banner; the goods adapter keeps using the
		// inherited this.imageFetcher.
		ImageFetcher imageFetcher = ImageFetcherUtils.instanceImageFecher(getActivity(), getChildFragmentManager(), buildParam);
		imageFetcher.setLoadingImage(R.drawable.app_thumb_default_600x300);
		// initHead
		myHeaderAdapter = new MyHeaderAdapter(getActivity(), focusInfos, imageFetcher);
		discountAdapter = new DiscountAdapter(getActivity(), this.imageFetcher);
		// The header is added before setAdapter, which older ListView versions require.
		listView.addHeaderView(getHeadView());
		listView.setHaveGallery(true);
		listView.setAdapter(discountAdapter);
		listView.setSelection(15);

		exceptionView.setOnClickListener(this);
		listView.setOnItemClickListener(this);

		// Shows the progress bar and requests page 1 as soon as the views exist.
		refreshContent();
	}

	@SuppressLint("NewApi")
	private View getHeadView() {
		View view = getActivity().getLayoutInflater().inflate(R.layout.focus_head, null);
		headerGallery = (HeaderGallery) view.findViewById(R.id.focus_gallery);
		focusHeadTitle = (TextView) view.findViewById(R.id.focus_head_title);
		focusHeadDesc = (RelativeLayout) view.findViewById(R.id.focus_des);
		// Alpha 150 of 255 makes the banner caption background semi-transparent.
		focusHeadDesc.getBackground().setAlpha(150);
		headerGallery.setAdapter(myHeaderAdapter);
		headerGallery.setOnItemClickListener(focusHeadClickListener);
		headerGallery.setOnItemSelectedListener(focusHeadSelectedListener);
		// Auto-switching starts here; onPause and onResume pause and restart it, and onDestroy
		// stops it.
		headerGallery.startAutoSwitc();
		initSwitchPoint(view);
		return view;
	}

	private void initSwitchPoint(View view) {
		focusPoint = (FocuseCircleView) view.findViewById(R.id.focus_point);
		focusPoint.setCurrentFocuse(0, R.drawable.focusphoto_point_default, R.drawable.focusphoto_point_current);
		// Returning false leaves every touch to the gallery's own handling.
		headerGallery.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}

		});
	}

	@Override
	public void refreshContent() {
		if (null != listView) {
			listView.setSelection(0);
		}

		progressBar.setVisibility(View.VISIBLE);
		loadData(false);
	}

	/**
	 * Pulling down reloads page 1; pulling up at the bottom asks for the next page.
	 */
	PullToRefreshListView.PullAndRefreshListViewListener pullAndRefreshListViewListener = new PullToRefreshListView.PullAndRefreshListViewListener() {

		@Override
		public void onRefresh() {
			loadData(false);
		}

		@Override
		public void onLoadMore() {
			loadData(true);
		}
	};

	/**
	 * Example: with pageNo 3 and pageCount 3, a load-more raises pageNo to 4, finds 3 < 4, shows
	 * the toast, hides the footer and sends no request.
	 */
	private void loadData(boolean isLoadMore) {
		this.isLoadMore = isLoadMore;
		// The flags are set before the in-flight check, and the response handler reads them to
		// decide between append and replace.
		isAddHeader = isLoadMore;
		if (!isRefresh) {
			if (isLoadMore) {
				pageNo += 1;
				if (pageCount < pageNo) {
					ToastUtils.show(getActivity(), "没有更多内容", 0);
					listView.hideFooterView();
					return;
				}
			} else {
				pageNo = 1;
			}

			String url = "";
			CacheParams cacheParams = new CacheParams(1, 3600, true);

			// Set just before dispatch; a pull, retry or resume arriving before the response is
			// dropped by the check above.
			isRefresh = true;
			AsyncDownloadUtils.getJson(getActivity(), PackageUtil.getRequestUrlByNetworkState(activity, url), cacheParams, getMessageHandle);
		}
	}

	private AsyncDownloadUtils.JsonHttpHandler getMessageHandle = new AsyncDownloadUtils.JsonHttpHandler() {
		@Override
		public void onSuccess(int statusCode, JSONObject response) {
			isRefresh = false;
			if (response != null) {
				GoodsMessage mGoodsMessage = DiscountUtil.getGoods(response);
				if (mGoodsMessage != null) {
					// Server values replace the local page counters, so the next load-more
					// continues from what the server reports.
					pageNo = mGoodsMessage.getPageNo();
					pageCount = mGoodsMessage.getPageTotal();
					// On a first-page load, the whole header strip is hidden when the response has no focus items.
					if (!isAddHeader && mGoodsMessage.getFocusInfos().size() <= 0) {
						headerGallery.setVisibility(View.GONE);
						focusPoint.setVisibility(View.GONE);
						focusHeadDesc.setVisibility(View.GONE);
					} else if (!isAddHeader) {
						headerGallery.setVisibility(View.VISIBLE);
						focusPoint.setVisibility(View.VISIBLE);
						focusHeadDesc.setVisibility(View.VISIBLE);
					}
					if (!isAddHeader) {
						if (mGoodsMessage.getFocusInfos() != null && mGoodsMessage.getFocusInfos().size() > 0) {

							// Earlier banner items are dropped so the gallery shows only this
							// response's items.
							if (focusInfos != null && focusInfos.size() > 0) {
								focusInfos.clear();
							}

							myHeaderAdapter.setImageSize(mGoodsMessage.getFocusInfos().size());

							// Old dot views are removed before setCount rebuilds them for the new
							// item count.
							focusPoint.removeAllViews();
							focusPoint.invalidate();

							focusInfos.addAll(mGoodsMessage.getFocusInfos());
							FOCUS_SIZE = focusInfos.size();
							focusPoint.setCount(FOCUS_SIZE);
							focusPoint.invalidate();

							// Puts the gallery at 1073741820 (Integer.MAX_VALUE / 2 - 3), far from
							// both ends of the index range.
							int oldPosition = Integer.MAX_VALUE / 2 - 3;
							headerGallery.setSelection(oldPosition);
							myHeaderAdapter.setFocusInfos(focusInfos);
							myHeaderAdapter.notifyDataSetChanged();
						}

						// Pushes the goods held before this response to the adapter; the merged
						// list is pushed again below.
						discountAdapter.setGoodses(goodses);
						discountAdapter.notifyDataSetChanged();
					}

					ArrayList<Goods> tempList = mGoodsMessage.getGoodses();
					// A null list keeps the current goods; otherwise page 1 replaces them and a
					// load-more appends, e.g. 20 held plus 20 returned gives 40.
					if (tempList != null) {
						if (!isLoadMore) {
							goodses.clear();
						}
						goodses.addAll(tempList);
					}
					discountAdapter.setGoodses(goodses);
					discountAdapter.notifyDataSetChanged();
				}
			}

			// Hides the progress bar and shows the retry view only when no goods are held, whether
			// or not this response parsed.
			showOrHideExceptionView();

			// true marks the refresh as successful, in contrast to false in onFailure.
			listView.stopRefresh(true);
			listView.stopLoadMore();
		}

		@Override
		public void onFailure(Context context, Throwable error, String content) {
			// Clearing the flag allows a retry; goods already shown stay, and the retry view
			// appears only if none are held.
			isRefresh = false;
			listView.stopRefresh(false);
			listView.stopLoadMore();
			showOrHideExceptionView();
			ToastUtils.showNetworkException(getActivity());
		}
	};

	AdapterView.OnItemClickListener focusHeadClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		}

	};

	AdapterView.OnItemSelectedListener focusHeadSelectedListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}

	};

	/**
	 * Decides visibility from the goods list alone: empty or null shows the tappable retry view,
	 * otherwise the list.
	 */
	private void showOrHideExceptionView() {
		progressBar.setVisibility(View.INVISIBLE);
		if (goodses == null || goodses.size() <= 0) {
			listView.setVisibility(View.GONE);
			exceptionView.setVisibility(View.VISIBLE);
		} else {
			listView.setVisibility(View.VISIBLE);
			exceptionView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pauses banner auto-switching while the fragment is not visible.
		headerGallery.onPouse();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!isFirst) {
			// On a later resume, ds.isRefresh decides from the last refresh time. The in-flight
			// flag isRefresh is left to loadData and the response handlers.
			ds.isRefresh(listView.getRefreshTime(), listView);
		}else{
			// The first resume triggers a pull refresh. If the request started in initView is
			// still in flight, the isRefresh guard drops this one.
			listView.refresh();
		}
		isFirst = false;
		headerGallery.onResume();
		// Redraws banner items after returning to the fragment.
		myHeaderAdapter.notifyDataSetChanged();
	}

	@Override
	public void onDestroy() {
		// Null checks cover a destroy that happens before onCreateView built these views.
		if (headerGallery != null) {
			headerGallery.onDestory();
		}
		if (topListView != null) {
			topListView.setOnItemClickListener(null);
		}
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
		case R.id.discount_list:
			// Header rows come before the goods, so with one header position 3 maps to goodses[2];
			// header and footer positions fall outside the range and are ignored.
			int index = position - listView.getHeaderViewsCount();
			if (index < 0 || index >= goodses.size()) {
				break;
			}
			Goods goods = goodses.get(index);
			if (goods != null) {
				Bundle bundle = new Bundle();
				bundle.putInt("id", goods.getId());
				bundle.putInt("good", goods.getGood());
				bundle.putInt("bad", goods.getBad());
				bundle.putInt("isSupportPurchasing", goods.getIsSupportPurchasing());
				bundle.putInt("countType", 29);
				bundle.putInt("type", goods.getTopicType());
				IntentUtils.startActivity(getActivity(), ArticleActivity.class, bundle);
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Tapping the retry view hides it and reloads page 1.
		switch (v.getId()) {
		case R.id.exceptionView:
			progressBar.setVisibility(View.VISIBLE);
			exceptionView.setVisibility(View.GONE);
			loadData(false);
			break;
		}
	}
}
