/*
 * Shows the paged topic list of the show section in a pull-to-refresh list, and a tapped row opens
 * ArticleActivity for that topic. LocalDataTask loads the first page when the view is created.
 * Pull-down reloads page 1 and pull-up fetches the next page, both through operate, which takes
 * pageNo and pageCount from each response. The topics list is shared by the adapter, item clicks
 * and the exception-view logic. EventBus registration runs from onCreate to onDestroy, so a title
 * bar click with a matching tag scrolls the list to the top.
 */
package com.alvarex.showorder;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.com.fentara.android.browser.utils.AsyncDownloadUtils;
import cn.com.fentara.android.browser.utils.IntentUtils;
import cn.com.fentara.android.browser.utils.ToastUtils;
import cn.com.fentara.android.common.widget.PauseOnSrollListener;
import cn.com.fentara.android.common.widget.refreshlist.PullToRefreshListView;
import cn.com.fentara.android.framework.http.client.CacheParams;

import com.velrelin.android.basic.Mofang;
import com.alvarex.R;
import com.alvarex.common.LocalDataTask;
import com.alvarex.common.SingleClickHandler;
import com.alvarex.config.JuInterface;
import com.alvarex.config.Setion;
import com.alvarex.discount.ArticleActivity;
import com.alvarex.discount.DiscountUtil;
import com.alvarex.discount.service.DiscountService;
import com.alvarex.main.BaseTabFragment;
import com.alvarex.main.TitilebarClickEvent;
import com.alvarex.model.Json4List;
import com.alvarex.model.Topic;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EFragment
public class ShowOrderFragment extends BaseTabFragment implements AdapterView.OnItemClickListener{
	/**
	 * Lets the first onResume skip the refresh check; it is cleared after that resume or when the
	 * kept view is reused.
	 */
	private boolean isFirst = true;
	private View view;
	private ShowOrderAdapter orderAdapter;
	private String firstUrl;
	private List<Topic> topics ;
	@ViewById(R.id.search_empty)
	ImageView mIvEmpty;
	@ViewById(R.id.showorder_listview)
	PullToRefreshListView mListView;
	@ViewById(R.id.loading_progress)
	ProgressBar loadBar;
	@ViewById(R.id.exceptionView)
	View exceptionView;
	private DiscountService ds ;

	/**
	 * The page last received and the page total; both are taken from each parsed response, not
	 * from the request sent.
	 */
	private int pageNo = 1;
	private int pageCount = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setLoadingImgSize(R.dimen.big_img_list_bg_h, R.dimen.big_img_list_bg_h, R.drawable.app_thumb_default_600x300);
		EventBus.getDefault().register(this);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// The inflated view is kept across view recreation, so initView runs only once. On reuse
		// the view is detached from its old parent, because a view can have only one parent.
		if (view==null) {	
			view = inflater.inflate(R.layout.showorder_fragment, null);
			initView(view);
		} else {	
			isFirst = false;
			ViewGroup p = (ViewGroup) view.getParent();
			if (p != null) {
				p.removeView(view);
			}
		}
		ds = new DiscountService();
		return view ;
	}
	
	@UiThread
	void initView( View view ) {
		// Built while pageNo still holds its initial 1, so it asks for the first page of 20.
		firstUrl = JuInterface.GET_TOPIC_LIST + "?sectionId=" + Setion.show + "&pageNo=" + pageNo + "&pageSize=20";;
		mListView.setOnScrollListener(new PauseOnSrollListener(imageFetcher, false, true));
		orderAdapter = new ShowOrderAdapter(getActivity(), imageFetcher);
		// Title bar events are matched against this tag in onEventMainThread.
		mListView.setTag("晒物");
		mListView.setTimeTag("ShowOrderFragment");
		mListView.setPullLoadEnable(true);
		mListView.setPullAndRefreshListViewListener(pullAndRefreshListViewListener);
		mListView.setPullRefreshEnable(true);
		mListView.setAdapter(orderAdapter);
		mListView.setOnItemClickListener(this); 
		new LocalDataTask(loadBar, operate).execute(firstUrl);
	}
	
	PullToRefreshListView.PullAndRefreshListViewListener pullAndRefreshListViewListener = new PullToRefreshListView.PullAndRefreshListViewListener(){
		
		public void onRefresh() {
			operate.loadData(false);
		}
		
		public void onLoadMore() {
			operate.loadData(true);
		}
		
	};
	
	private LocalDataTask.onDataOperate operate = new LocalDataTask.onDataOperate() {
		
		public void loadData( final boolean isLoadMore ) {		
			int pageNo ;
			//如果是加载更多
			if (isLoadMore) {
				// With pageNo 3 and pageCount 3, load-more shows a toast and turns pull-load off.
				// With pageNo 2 it requests page 3.
				if (ShowOrderFragment.this.pageNo >= pageCount) {
					ToastUtils.show(getActivity(), "没有更多内容", Toast.LENGTH_SHORT);
					mListView.stopLoadMore();
					mListView.setPullLoadEnable(false);
					return;
				}
				pageNo = ShowOrderFragment.this.pageNo + 1;
				//如果是下拉刷新
			} else {
				// Refresh always asks for page 1 and turns pull-load back on, since an earlier
				// load-more may have switched it off.
				pageNo = 1;
				mListView.setPullLoadEnable(true);
			}		
			CacheParams cacheParams = new CacheParams(1, 60 * 60, true);
			String url = JuInterface.GET_TOPIC_LIST+"?sectionId="+Setion.show +"&pageNo="+pageNo + "&pageSize=20";
			AsyncDownloadUtils.getJson( getActivity(), url, cacheParams, new AsyncDownloadUtils.JsonHttpHandler() {
				
				public void onSuccess(int statusCode, JSONObject response) {
					if (response != null) {
						// A null response skips display but still ends both the refresh and
						// load-more indicators.
						displayData(isLoadMore, response);
					}
					mListView.stopRefresh(true);
					mListView.stopLoadMore();
				}
				
				public void onFailure(Context context, Throwable error, String content) {
					// On failure the list stays visible if an earlier load produced topics; the
					// exception view appears only while topics was never created.
					showOrHideExceptionView();
					mListView.stopRefresh(false);
					mListView.stopLoadMore();
					super.onFailure(context, error, content);
				}
			});
		}
		
		public void displayData( boolean isLoadMore, JSONObject response ) {
			String json = response.toString(); 
			if (topics == null) {
				topics = new ArrayList<Topic>();
			}
			Json4List<Topic> status = Json4List.fromJson(json, Topic.class);
			List<Topic> tempData = status.getData();
			pageNo = status.getPageNo();
			pageCount = status.getPageTotal();
			if (tempData != null && tempData.size() > 0) {
				// Refresh replaces the whole list, while load-more appends the new page after
				// DiscountUtil.removeDexTopic filters it against the current topics. An empty or
				// missing page leaves the list unchanged, although pageNo and pageCount were
				// already updated.
				if ( !isLoadMore ) {
					topics.clear();
				}else{
					tempData = DiscountUtil.removeDexTopic(topics, tempData);
				}
				topics.addAll(tempData);
				orderAdapter.setTopics(topics);
				orderAdapter.notifyDataSetChanged();
			}	
			showOrHideExceptionView();
		}
		
	};
	private void showOrHideExceptionView() {
		loadBar.setVisibility(View.INVISIBLE);

		if (topics ==null ) {	
			mListView.setVisibility(View.GONE);
			exceptionView.setVisibility(View.VISIBLE);
		}else {
			mListView.setVisibility(View.VISIBLE);
			exceptionView.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Mofang.onResume(getActivity(), "晒物");

		// On later resumes, DiscountService decides from the list's last refresh time whether to
		// refresh it.
		if (!isFirst) {
			if (ds ==  null) {
				ds = new DiscountService();
			}
			ds.isRefresh(mListView.getRefreshTime(), mListView);
		}
		isFirst = false;
	}
	@Override
	public void onPause() {
		super.onPause();
		Mofang.onPause(getActivity());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	@Click(R.id.exceptionView)
	void click( View v ) {
		exceptionView.setVisibility(View.GONE);
		loadBar.setVisibility(View.VISIBLE);
		operate.loadData(false);
	}
	
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		SingleClickHandler.handleClick(parent);
		switch (parent.getId()) {
		case R.id.showorder_listview:
			// The list position counts header rows, so they are subtracted before indexing into
			// topics.
			Topic topic = topics.get(position - mListView.getHeaderViewsCount()) ;
			if (topic != null ) {
				Bundle bundle = new Bundle() ;
				bundle.putInt("id", topic.getTopicId());
				bundle.putInt("type", topic.getTopSection());
				bundle.putInt("countType", 32);
				IntentUtils.startActivity(getActivity(), ArticleActivity.class, bundle);
			}
			break;

		default:
			break;
		}
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread( Object obj ) {
		if (mListView !=null) {
			// Every object delivered here is handled as a TitilebarClickEvent; only one whose tag
			// equals this list's tag scrolls it to the top.
			if (((TitilebarClickEvent)obj).getTag().equals(mListView.getTag().toString())) {
				mListView.setSelection(0);
			}
		}
	}
}
