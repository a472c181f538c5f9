/*
 * Shows a paged, pull-to-refresh list of topics for one section and keeps its loaded items across
 * view re-creation. initView builds the first page URL and hands it to LocalDataTask, and pull
 * gestures later go through loadData, which downloads a page and passes the JSON to displayData.
 * pageNo and pageCount are updated from each response and decide whether load-more may fetch
 * another page. The fragment registers on the EventBus in onCreate and unregisters in onDestroy,
 * so title-bar click events can scroll the list back to the top in between.
 */
package com.alvarex.find;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.com.fentara.android.browser.utils.AsyncDownloadUtils;
import cn.com.fentara.android.browser.utils.ToastUtils;
import cn.com.fentara.android.common.widget.PauseOnSrollListener;
import cn.com.fentara.android.common.widget.refreshlist.PullToRefreshListView;
import cn.com.fentara.android.framework.http.client.CacheParams;

import com.velrelin.android.basic.Mofang;
import com.alvarex.R;
import com.alvarex.common.LocalDataTask;
import com.alvarex.config.JuInterface;
import com.alvarex.config.Setion;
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
public class FindFragment extends BaseTabFragment implements PullToRefreshListView.PullAndRefreshListViewListener,LocalDataTask.onDataOperate
{
	@ViewById(R.id.find_list)
	PullToRefreshListView mListView;
	@ViewById(R.id.loading_progress)
	ProgressBar loadBar;
	@ViewById(R.id.exceptionView)
	LinearLayout exceptionView;
	@ViewById(R.id.search_empty)
	ImageView mIvEmpty;
	private  DiscountService ds;
	private FindAdapter findAdapter;
	private String firstUrl;
	private boolean isFirst=true;
	View view;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLoadingImgSize(R.dimen.big_img_list_bg_h,R.dimen.big_img_list_bg_h,R.drawable.app_thumb_default_350x350);
		ds=new DiscountService();
		EventBus.getDefault().register(this);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is cached and returned again on later calls. A view may have only one
		// parent, so a reused view is first detached from its old container; reuse also marks the
		// fragment as no longer first.
		if(view==null){
			view=inflater.inflate(R.layout.find_fragment, null);
			initView(view);
		}else{
			isFirst=false;
			ViewGroup parent = (ViewGroup)view.getParent(); 
			if(parent !=null){
				parent.removeView(view);
			}
		}	
		return view;
	}
	
	@UiThread
	void initView(View view)
	{
		// pageNo is still its initial 1 here, so the first request always asks for page 1 with 20
		// items.
		firstUrl=JuInterface.GET_TOPIC_LIST+ "?sectionId="+Setion.find+"&pageNo="+pageNo+"&pageSize=20";
		mListView.setTag("发现");
		mListView.setOnScrollListener(new PauseOnSrollListener(imageFetcher,
				false, true));
		mListView.setPullLoadEnable(true);
		mListView.getmFooterView().setText("正在努力加载中....");
		mListView.setPullAndRefreshListViewListener(this);
		mListView.setPullRefreshEnable(true);

		findAdapter=new FindAdapter(getActivity(), imageFetcher);
		mListView.setAdapter(findAdapter);
		
		new LocalDataTask(loadBar, this).execute(firstUrl);
	}
	private List<Topic> topics;
	@Override
	public void displayData(boolean isLoadMore, JSONObject response)
	{
		// topics is created on the first response and never set back to null, so from then on
		// showOrHideExceptionView keeps the list visible even if a page comes back empty.
		if(topics==null)
		{
			topics=new ArrayList<Topic>();
		}
		
		Json4List<Topic> status=Json4List.fromJson(response.toString(), Topic.class);
		List<Topic> tempData=status.getData();
		// Paging state comes from the response even when it holds no items, so an empty page still
		// updates pageNo and pageCount.
		pageNo=status.getPageNo();
		pageCount=status.getPageTotal();
		if (tempData!=null&&tempData.size()>0)
		{
			// A refresh replaces all items, while load-more appends only what
			// DiscountUtil.removeDexTopic returns for the new page against the items already held.
			if(!isLoadMore){
			topics.clear();
			}else{
				tempData=DiscountUtil.removeDexTopic(topics, tempData);
			}
			topics.addAll(tempData);
			
			findAdapter.setGoodses(topics);
			findAdapter.notifyDataSetChanged();
		}
		showOrHideExceptionView();
	}
	
	private void showOrHideExceptionView()
	{
		loadBar.setVisibility(View.INVISIBLE);
		// The exception view appears only while no response has ever been shown; a failed refresh
		// after a success leaves the old list on screen.
		if (topics == null)
		{
			mListView.setVisibility(View.GONE);
			exceptionView.setVisibility(View.VISIBLE);
		}else
		{
			mListView.setVisibility(View.VISIBLE);
			exceptionView.setVisibility(View.GONE);
		}
	}
	
	private int pageNo=1;
	private int pageCount=1;
	@Override
	public void loadData(final boolean isLoadMore)
	{
		// This local pageNo shadows the field, so requesting a page does not advance the field;
		// only displayData moves it, to the number the server reports.
		int pageNo;
		if(isLoadMore)
		{
			// With pageNo 3 and pageCount 3 this shows the no-more toast and turns load-more off;
			// with pageNo 2 it asks for page 3.
			if(this.pageNo>= pageCount)
			{
				ToastUtils.show(getActivity(),
						"没有更多内容", Toast.LENGTH_SHORT);
				mListView.stopLoadMore();
				mListView.setPullLoadEnable(false);
				return;
			}
			pageNo=this.pageNo+1;
		}else
		{
			pageNo=1;
			// A refresh turns load-more back on in case an earlier last page turned it off.
			mListView.setPullLoadEnable(true);
		}
		
		// The shared timestamp in FindMainFragment is renewed only on refreshes after the first,
		// and at most once per second.
		if(!isLoadMore&&!isFirst&&(System.currentTimeMillis()-FindMainFragment.findCountCache)>1000)
		{
			FindMainFragment.findCountCache=System.currentTimeMillis();
		}
		
		String url=JuInterface.GET_TOPIC_LIST+ "?sectionId="+Setion.find+"&pageNo="+pageNo+"&pageSize=20";
		CacheParams cacheParams=new CacheParams(1,60*60, true);
		AsyncDownloadUtils.getJson(getActivity(), url,cacheParams, new AsyncDownloadUtils.JsonHttpHandler()
		{
			@Override
			public void onSuccess(int statusCode, JSONObject response){
				if (response != null){
					displayData(isLoadMore,response);//显示从网络下载的数据
				}
				// Both indicators are stopped whatever the response, so a null body still ends the
				// pull animation.
				mListView.stopRefresh(true);
				mListView.stopLoadMore();
			}
			@Override
			public void onFailure(Context context, Throwable error, String content)
			{
				showOrHideExceptionView();
				mListView.stopRefresh(true);
				mListView.stopLoadMore();
				super.onFailure(context, error, content);
			}
			
		});
	}

	@Override
	public void onPause()
	{
		super.onPause();
		Mofang.onPause(getActivity());
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		Mofang.onResume(getActivity(), "发现");
		
		// The first resume follows creation and is skipped; later resumes pass the list's last
		// refresh time to DiscountService.isRefresh.
		if(!isFirst)
		{
			if(ds==null)
			{
				ds=new DiscountService();
			}
			ds.isRefresh(mListView.getRefreshTime(), mListView);
		}
		isFirst=false;
	}
	
	@Override
	public void onRefresh() {
		loadData(false);
	}
	
	@Override
	public void onLoadMore() {
		loadData(true);
	}
	
	@Click({R.id.header_tv_title, R.id.exceptionView})
	void click(View v)
	{
		switch (v.getId()) {
		// Only the exception view has a case: tapping it hides itself, shows the progress bar and
		// reloads page 1; header title clicks fall through.
		case R.id.exceptionView:
			exceptionView.setVisibility(View.GONE);
			loadBar.setVisibility(View.VISIBLE);
			loadData(false);
			break;

		default:
			break;
		}
	}
	
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	 @Subscribe(threadMode = ThreadMode.MAIN)
	 public void onEventMainThread(TitilebarClickEvent event)
	 {
		 // The tag matches the one set in initView; the null check covers events that arrive
		 // before view injection.
		 if(mListView!=null&&event.getTag().equals(mListView.getTag().toString()))
		 {
			 mListView.setSelection(0);
		 }
	 }
}
