/*
 * Shows discount topics page by page in a pull-to-refresh list. initView builds the list and
 * adapter, then getLocalData tries a cached copy of the first page and falls back to loadData,
 * which fetches a page over the network. displayData is the one place results land, whether from
 * the cache, the network or a JSONObject event: a first-page result replaces the topics, and a
 * load-more result is appended after dropping topics already shown. pageNo and pageCount from the
 * last non-empty result decide whether load-more may request, and isCached decides whether a
 * failed request swaps the list for the error view.
 */
package com.alvarex.search;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import cn.com.fentara.android.browser.utils.AsyncDownloadUtils;
import cn.com.fentara.android.browser.utils.ToastUtils;
import cn.com.fentara.android.common.widget.PauseOnSrollListener;
import cn.com.fentara.android.common.widget.refreshlist.PullToRefreshListView;
import cn.com.fentara.android.framework.http.client.CacheParams;
import cn.com.fentara.common.android.utils.Logs;

import com.alvarex.R;
import com.alvarex.config.JuInterface;
import com.alvarex.config.Setion;
import com.alvarex.discount.service.DiscountService;
import com.alvarex.find.FindMainFragment;
import com.alvarex.main.BaseTabFragment;
import com.alvarex.main.MainActivity;
import com.alvarex.main.TitilebarClickEvent;
import com.alvarex.model.Json4List;
import com.alvarex.model.Json4Object;
import com.alvarex.model.SearchResult;
import com.alvarex.model.SearchSectionResult;
import com.alvarex.model.Topic;
import com.alvarex.showorder.OrderUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists discount results inside MainActivity or a search result activity; the host type picks the
 * URL, the JSON shape and whether pull-to-refresh is on.
 */
@EFragment
public class SearchDiscountFragment extends BaseTabFragment implements
		PullToRefreshListView.PullAndRefreshListViewListener {
	@ViewById(R.id.discount_list)
	PullToRefreshListView mListView;

	@ViewById(R.id.loading_progress)
	ProgressBar loadBar;

	@ViewById(R.id.exceptionView)
	LinearLayout exceptionView;

	@ViewById(R.id.search_empty)
	ImageView mIvEmpty;

	private SearchDiscountAdapter discountAdapter;
	private DiscountService ds;
	private Activity mActivity ;
	private View view;
	/**
	 * True until the first onResume ends or a kept view is reused; onResume skips the refresh
	 * check while it is true, and loadData touches FindMainFragment.findCountCache only when it is
	 * false.
	 */
	private boolean isFirst = true;
	private List<Topic> topics;

	/**
	 * Page number from the last non-empty result; starts at 1.
	 */
	private int pageNo = 1;

	/**
	 * Page total from the last non-empty result; load-more stops once pageNo reaches it.
	 */
	private int pageCount = 1;
	/**
	 * URL of page 1, also used as the local cache key.
	 */
	private String firstUrl;
	/**
	 * Set by a cache hit or a successful page-1 load; once true, a failed request keeps the list
	 * visible.
	 */
	private boolean isCached = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLoadingImgSize(R.dimen.big_img_list_bg_h, R.dimen.big_img_list_bg_h,
				R.drawable.app_thumb_default_350x350);
		ds = new DiscountService();
		// Registered here and unregistered in onDestroy; cached data arrives on the UI thread
		// through getLocalData.
		EventBus.getDefault().register(this);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view survives view recreation. A kept view is detached from its old parent
		// first, since a view can have only one parent; only this view leaves that parent.
		if (view == null) {
			view = inflater.inflate(R.layout.discount_fragment, null);
			initView(view);
		} else {
			isFirst = false;
			ViewGroup p = (ViewGroup) view.getParent();
			if (p != null) {
				p.removeView(view);
			}
		}
		return view;
	}

	@UiThread
	void initView(View view) {
		// mActivity must be set before getTargetUrl, which picks the URL by host type and returns
		// an empty string when mActivity is neither host.
		mActivity = getActivity();
		firstUrl = getTargetUrl(pageNo);
		topics = new ArrayList<Topic>();
		loadBar = (ProgressBar) view.findViewById(R.id.loading_progress);
		exceptionView = (LinearLayout) view.findViewById(R.id.exceptionView);
		mListView = (PullToRefreshListView) view
				.findViewById(R.id.discount_list);
		// TitilebarClickEvent tags are compared against this tag in onEventMainThread.
		mListView.setTag("优惠");
		mListView.setOnScrollListener(new PauseOnSrollListener(imageFetcher, false, true));
		mListView.setPullLoadEnable(true);
		mListView.getmFooterView().setText("正在努力加载中....");
		mListView.setPullAndRefreshListViewListener(this);
		if (mActivity instanceof MainActivity) {
            mListView.setPullRefreshEnable(true);
        }else if (mActivity instanceof SearchResultActivity) {
            mListView.setPullRefreshEnable(false);
            loadBar.setVisibility(View.GONE);
        }

		discountAdapter = new SearchDiscountAdapter(getActivity(),imageFetcher);
		mListView.setAdapter(discountAdapter);

		// Runs last because it needs firstUrl, topics and the adapter set above.
		getLocalData();

	}

	public void getLocalData() {
		// Reads the cache off the main thread and hands results over to the UI thread. A hit shows
		// the parsed JSON; a miss starts a network load.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					String data = OrderUtil.getLocalCache(firstUrl);
					if (data != null) {
						// Set on this background thread, before the UI-thread display runs.
						isCached = true;
						final JSONObject json = new JSONObject(data);
						mActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								displayData(false, json);
							}
						});
					} else {
						// 开始网络请求
						mActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								loadBar.setVisibility(View.VISIBLE);
								loadData(false);
							}
						});
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}).start();

	}

	private void displayData(boolean isLoadMore, JSONObject response) {
		String json = response.toString();
		List<Topic> tempData = new ArrayList<Topic>();
        int currentNo = 0;
        int currentCount = 0;
        // MainActivity returns a plain list, and the search host returns a SearchResult with
        // topics and section counts. Any other host leaves tempData empty and shows the empty
        // image.
        if (mActivity instanceof MainActivity) {
            Json4List<Topic> status = Json4List.fromJson(
                    json, Topic.class);
            tempData = status.getData();
            currentNo = status.getPageNo();
            currentCount = status.getPageTotal();
        } else if (mActivity instanceof SearchResultActivity) {
            Json4Object<SearchResult> searchStatus = Json4Object
                    .fromJson(json, SearchResult.class);
            SearchResult result = searchStatus.getData();
            tempData = result.getTopics();
            currentNo = searchStatus.getPageNo();
            currentCount =  searchStatus.getPageTotal();
            List<SearchSectionResult> sectionResults = result
                    .getSearchSectionResults();
            // Each section result updates the search host's title with its value and count,
            // skipped once the fragment is detached.
            for (SearchSectionResult searchSectionResult : sectionResults) {
                if(getActivity()!=null){
                    ((SearchResultActivity) getActivity()).setPageTitle(
                            searchSectionResult.getValue(),
                            searchSectionResult.getCount()) ;
                }
            }
        }
        // pageNo and pageCount change only for a non-empty result, so an empty page keeps the
        // previous paging state and shows the empty image instead of the list.
        if (tempData.size() > 0) {
            pageNo = currentNo;
            pageCount = currentCount;
            if (!isLoadMore) {
                topics.clear();
            } else {
                // Walks backward so removing an item does not shift the indexes still to visit;
                // contains compares with Topic.equals.
                for (int i = tempData.size() - 1; i >= 0; i--) {
                    Topic topic = tempData.get(i);
                    if (topics.contains(topic)) {
                        tempData.remove(i);
                    }
                }
            }
            mListView.setVisibility(View.VISIBLE);
            mIvEmpty.setVisibility(View.GONE);
            exceptionView.setVisibility(View.GONE);

            topics.addAll(tempData);
            discountAdapter.setTopics(topics);
            discountAdapter.notifyDataSetChanged();
        } else {
            mListView.setVisibility(View.GONE);
            exceptionView.setVisibility(View.GONE);
            mIvEmpty.setVisibility(View.VISIBLE);
        }
		
	}

	private void loadData(boolean isLoadMore) {
		final boolean loadMore = isLoadMore;

		int targetPage = 0;
		if (isLoadMore) {// 加载更多
			// After page 3 of 3, targetPage would be 4 but pageCount <= pageNo holds, so a toast
			// shows, the footer hides and no request is made.
			targetPage = pageNo + 1;

			if (pageCount <= pageNo) {
				ToastUtils.show(getActivity(), "没有更多内容", 0);
				mListView.hideFooterView();
				return;
			}
		} else {// 加载最新
			targetPage = 1;

		}
		// On a refresh after the first show, stamps FindMainFragment.findCountCache with the
		// current time once more than 1000 ms have passed since the last stamp.
		if (!isLoadMore && !isFirst) {
			if (System.currentTimeMillis() - FindMainFragment.findCountCache > 1000) {
				FindMainFragment.findCountCache = System.currentTimeMillis();
			}
		}
		final String url = getTargetUrl(targetPage);
		Logs.i("msg", "发现url:" + url);
		CacheParams cacheParams = new CacheParams(1, 60 * 60, true);
		AsyncDownloadUtils.getJson(getActivity(), url, cacheParams,
				new AsyncDownloadUtils.JsonHttpHandler() {
					@Override
					public void onSuccess(int statusCode, JSONObject response) {
						if (response != null) {
							// Only a page-1 load marks the data as cached; a load-more success
							// does not.
							if(url.equals(firstUrl)){
								isCached = true;
							}
							displayData(loadMore, response);
						}
						mListView.setVisibility(View.VISIBLE);
						loadBar.setVisibility(View.GONE);
						mListView.stopRefresh(true);
						mListView.stopLoadMore();
					}

					@Override
					public void onFailure(Context context, Throwable error,
							String content) {
						loadBar.setVisibility(View.GONE);
						// With no cached or loaded page 1, the list gives way to the error view,
						// whose click retries.
						if (!isCached) {
							mListView.setVisibility(View.GONE);
							exceptionView.setVisibility(View.VISIBLE);
						}
						mListView.stopRefresh(true);
						mListView.stopLoadMore();
						super.onFailure(context, error, content);
					}
				});
	}

	/**
	 * The search host's base URL already carries a query, so parameters are joined with "&"; both
	 * hosts ask for 20 items per page, and any other host gets an empty URL.
	 */
	private String getTargetUrl(int PageNo) {
		String url = "";
		if (mActivity instanceof MainActivity) {
            url = JuInterface.GET_TOPIC_LIST + "?sectionId="
                    + Setion.discount + "&pageNo=" + PageNo + "&pageSize=20";
        }else if (mActivity instanceof SearchResultActivity) {
            url = ((SearchResultActivity) mActivity).getBaseUrl() + "&sectionId=" + Setion.discount
                    + "&pageNo=" + PageNo + "&pageSize=20";
        }
		return url;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!isFirst) {
			if (ds == null) {
				ds = new DiscountService();
			}
			// On later resumes, hands the list's last refresh time to ds.isRefresh together with
			// the list.
			ds.isRefresh(mListView.getRefreshTime(), mListView);
		}
		isFirst = false;
	}

	@Override
	public void onRefresh() {
		loadData(false);
	}

	@Override
	public void onLoadMore() {
		loadData(true);
	}

	@Click(R.id.exceptionView)
	void click(View v) {
		switch (v.getId()) {
		case R.id.exceptionView:
			// Retrying from the error view reloads page 1 with the progress bar shown.
			exceptionView.setVisibility(View.GONE);
			loadBar.setVisibility(View.VISIBLE);
			loadData(false);
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(Object event) {
		if (event instanceof TitilebarClickEvent) {
			if ((mListView != null)) {
				// Scrolls to the top only when the event's tag equals this list's tag.
				if (((TitilebarClickEvent) event).getTag().equals(
						mListView.getTag().toString()))
					mListView.smoothScrollToPosition(0);
			}
		} else if (event instanceof JSONObject) {
			// A posted JSONObject is shown as a fresh first page, replacing the current topics.
			displayData(false, (JSONObject) event);
		} else if (event instanceof String) {
			
			// Any String event reloads page 1; its content is not read.
			loadBar.setVisibility(View.VISIBLE);
			loadData(false);
		}
	}
}
