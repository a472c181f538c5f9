/*
 * Shows the experience section's topics in a pull-to-refresh list, paging 20 topics at a time from
 * the topic-list endpoint. The first page is requested in initView through a LocalDataTask, which
 * is handed this fragment as its onDataOperate callback. Refreshes and further pages go through
 * loadData and AsyncDownloadUtils.getJson. Responses reach displayData, which replaces or appends
 * to the shared topics list and takes pageNo and pageCount from the response. Tapping an item
 * opens ArticleActivity, and a matching title-bar event from EventBus scrolls the list back to the
 * top.
 */
package com.alvarex.experience;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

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
public class ExperienceFragment extends BaseTabFragment implements AdapterView.OnItemClickListener, LocalDataTask.onDataOperate{
	@ViewById(R.id.loading_progress)
	ProgressBar loadBar;
	/**
	 * Kept across onCreateView calls, so the list and its loaded data survive view recreation.
	 */
	private View mView;
	@ViewById(R.id.showorder_listview)
	PullToRefreshListView mListView;
	@ViewById(R.id.exceptionView)
	LinearLayout mExceptionView;
	private ExperienceAdapter mExperienceAdapter;
	private int pageNo = 1;//当前页码
	private int pageCount = 1;//总页数
	/**
	 * Stays null until the first response is parsed; showOrHideExceptionView uses null to mean
	 * that nothing has loaded yet.
	 */
	private List<Topic> topics;
	private String firstUrl;
	/**
	 * Makes the first onResume, which follows the initial load, skip the refresh check.
	 */
	private boolean isFirst = true;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLoadingImgSize(R.dimen.big_img_list_bg_h,R.dimen.big_img_list_bg_h,R.drawable.app_thumb_default_600x300);
		// Registration lasts from onCreate until onDestroy, so events can arrive while the view is
		// gone; onEventMainThread checks mListView for null.
		EventBus.getDefault().register(this);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept across view recreation; on reuse it is removed from its old
		// parent so it can be attached to the new container.
		if (mView == null) {
			mView = inflater.inflate(R.layout.showorder_fragment, null);
			initView();
		} else {
			ViewGroup p = (ViewGroup) mView.getParent();
			if (p != null) {
				p.removeView(mView);
			}
		}
		
		return mView;
	}
	/**
	 * 初始化视图等
	 */
	@UiThread
	void initView(){
		// pageNo is still 1 at this point, so this is always the first page.
		firstUrl = JuInterface.GET_TOPIC_LIST + "?sectionId=" + Setion.experience + 
				"&pageNo=" + pageNo + "&pageSize=20";
		// This tag is compared with the title-bar event tag in onEventMainThread to decide whether
		// this tab scrolls to the top.
		mListView.setTag("经验");
		mListView.setTimeTag("ExperienceFragment");
		mListView.setPullLoadEnable(true);
		mListView.setHeaderDividersEnabled(false);
		mListView.getmFooterView().setText("正在努力加载中....");
		mListView.setPullAndRefreshListViewListener(pullAndRefreshListViewListener);
		mListView.setPullRefreshEnable(true);
		mExperienceAdapter = new ExperienceAdapter(getActivity(), imageFetcher);
		mListView.setAdapter(mExperienceAdapter);
		mListView.setOnScrollListener(new PauseOnSrollListener(imageFetcher, false, true));
		mListView.setOnItemClickListener(this);
		new LocalDataTask(loadBar, this).execute(firstUrl);
	}
	@Override
	public void displayData(boolean isLoadMore,JSONObject response) {
		String json = response.toString();
		// The list is created even when the response holds no topics, so after any parsed response
		// the list view, not the exception view, is shown.
		if(topics == null){
			topics = new ArrayList<Topic>();
		}
		Json4List<Topic> status = Json4List.fromJson(json, Topic.class);
		List<Topic> tempData = status.getData();
		pageNo = status.getPageNo();
		pageCount = status.getPageTotal();
		// An empty page leaves the topics already shown unchanged; only the paging values are
		// updated.
		if (tempData != null && tempData.size() > 0) {
			if(!isLoadMore){//不是添加更多数据
				topics.clear();
			}else{
				// For load-more, the new page is replaced by what DiscountUtil.removeDexTopic
				// returns for the held and new lists before it is appended.
				tempData = DiscountUtil.removeDexTopic(topics,tempData);
			}
			topics.addAll(tempData);
			// The same list instance is passed each time, so notifyDataSetChanged is what makes
			// the rows redraw.
			mExperienceAdapter.setTopics(topics);
			mExperienceAdapter.notifyDataSetChanged();
		}
		showOrHideExceptionView();
	}
	/**
	 * 根据数据判断显示内容区域还是异常区域
	 */
	private void showOrHideExceptionView() {
		// The exception view appears only when nothing has loaded; a failure after a successful
		// load keeps the old rows visible.
		loadBar.setVisibility(View.INVISIBLE);
		if(topics == null){
			mListView.setVisibility(View.GONE);
			mExceptionView.setVisibility(View.VISIBLE);
		}else{
			mListView.setVisibility(View.VISIBLE);
			mExceptionView.setVisibility(View.GONE);
		}
	}
	@Override
	public void loadData(final boolean isLoadMore) {
		// pageNo itself is only updated from the response in displayData
		int targetPage;
		if(isLoadMore){
			if(pageNo >= pageCount){
				ToastUtils.show(getActivity(), "没有更多内容" , 0);
				mListView.stopLoadMore();
				mListView.setPullLoadEnable(false);
				return;
			}else{
				targetPage = pageNo + 1;
			}
		}else{
			// Refresh turns pull-load back on, since it may have been switched off when the last
			// page was reached.
			mListView.setPullLoadEnable(true);
			targetPage = 1;
		}
		String url = JuInterface.GET_TOPIC_LIST + "?sectionId=" + Setion.experience + 
				"&pageNo=" + targetPage + "&pageSize=20";
		AsyncDownloadUtils.JsonHttpHandler handler = new AsyncDownloadUtils.JsonHttpHandler(){
			@Override
			public void onSuccess(int statusCode ,JSONObject response) {
				// A null response skips display, but both the refresh and load-more indicators are
				// still stopped.
				if (response != null) {
					displayData(isLoadMore, response);
				}
				mListView.stopRefresh(true);
				mListView.stopLoadMore();
			}
			@Override
			public void onFailure(
					Context context, Throwable error,
					String content) {
				showOrHideExceptionView();
				mListView.stopRefresh(false);
				mListView.stopLoadMore();
				super.onFailure(context, error, content);
			}
		};
		
		CacheParams cacheParams = new CacheParams(
				1
				, 3600
				, true
		);
		AsyncDownloadUtils.getJson(getActivity(), url , cacheParams, handler);
	}
	/**
	 * As a field initializer, this listener exists before initView registers it.
	 */
	PullToRefreshListView.PullAndRefreshListViewListener pullAndRefreshListViewListener = 
			new PullToRefreshListView.PullAndRefreshListViewListener(){
				@Override
				public void onRefresh() {
					loadData(false);
				}
				@Override
				public void onLoadMore() {
					loadData(true);
				}
	};
	
	@Override
	public void onResume() {
		super.onResume();
		Mofang.onResume(getActivity(), "经验"); 
		if(!isFirst){
			// The DiscountService is created lazily here and given the list's last refresh time so
			// it can decide whether to refresh.
			if(ds == null){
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
	
	/**
	 * 重新请求数据
	 */
	@Click(R.id.exceptionView)
	void click(View v){
		switch (v.getId()) {
		case R.id.exceptionView:
			// Retry hides the exception view, shows the loader, and reloads from page 1.
			mExceptionView.setVisibility(View.GONE);
			loadBar.setVisibility(View.VISIBLE);
			loadData(false);
			break;
		default:
			break;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		SingleClickHandler.handleClick(parent);
		switch (parent.getId()) {
		case R.id.showorder_listview:
			// The first topic is expected at list position 2, so the position is shifted by two
			// before indexing topics; countType 33 marks this source for ArticleActivity.
			Topic topic = topics.get(position-2);
			if(topic != null){
				Bundle bundle = new Bundle();
				bundle.putInt("id", topic.getTopicId());
				bundle.putInt("type", topic.getTopSection());
				bundle.putInt("countType", 33);
				IntentUtils.startActivity(getActivity(), ArticleActivity.class, bundle);
			}
			break;
		default:
			break;
		}
	}
	/**
	 * 监听头部栏点击事件
	 * @param object
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(Object object){
		if(mListView != null){
			TitilebarClickEvent event = (TitilebarClickEvent)object; 
			// Comparing the event tag with this list's tag limits the scroll-to-top to this tab.
			if(event.getTag().equals(mListView.getTag().toString())){
				mListView.setSelection(0);
			}
		}
	}
	/**
	 * Created lazily in onResume, after the first resume.
	 */
	private DiscountService ds;
}
