/*
 * Shows a paged, pull-to-refresh list of trial entries, with views injected by AndroidAnnotations.
 * isSuccessFragment selects which list TrialUtil requests and the refresh time tag; a host sets it
 * through setSuccessFragmente before views are bound. loadData picks the page and calls
 * TrialUtil.getTrialList; the handler then replaces or appends entries, sends per-status counts of
 * the returned page to TrialMainFragment.setNavMap and switches among list, empty image and retry
 * view. Hosts can read getLastRefreshTime and trigger refreshListView.
 */
package com.alvarex.trial;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import cn.com.fentara.android.browser.module.BaseFragment;
import cn.com.fentara.android.browser.utils.IntentUtils;
import cn.com.fentara.android.browser.utils.ToastUtils;
import cn.com.fentara.android.common.widget.refreshlist.PullToRefreshListView;

import com.alvarex.R;
import com.alvarex.discount.ArticleActivity;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.trial_fragment)
public class TrialFragment extends BaseFragment{

	/**
	 * Read in initCreate for the adapter mode and time tag, so it must be set before views are
	 * bound; later changes affect only later requests.
	 */
	private boolean isSuccessFragment = true;
	private int pageNo = 1;
	/**
	 * Number of entries held, compared with totalSize to detect the last page; stays -1 until the
	 * first response.
	 */
	private int currentSize = -1;
	private int totalSize = 0;
	private String trialMenu = "0";
	private ArrayList<Trial> trialList;
	
	private TrialAdapter listAdapter;
	private boolean isLoadMore;//判断是否是加载更多

	@ViewById(R.id.trial_listview)
	PullToRefreshListView listView;
	@ViewById(R.id.loading_progress)
	ProgressBar progressBar;
	@ViewById(R.id.exceptionView)
	LinearLayout exceptionView;
	@ViewById(R.id.trial_empty)
	ImageView emptyView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read from arguments under this key; a value that is not a String throws
		// ClassCastException.
		trialMenu = (String) getArguments().getSerializable("trialMenu");
	}
	
	@AfterViews
	void initCreate(){
		listView.showHeaderAndRefresh();
		listAdapter = new TrialAdapter(getActivity());
		listAdapter.setSuccessList(isSuccessFragment);
		listView.setAdapter(listAdapter);
		listView.setTimeTag(isSuccessFragment? "SuccessTrialFragment" : "UnsuccessTrialFragment");
		listView.setPullLoadEnable(true);
		listView.setHeaderDividersEnabled(false);
		listView.setPullRefreshEnable(true);
		listView.getmFooterView().setText("正在努力加载中....");
		listView.setDivider(getResources().getDrawable(R.color.white));
		listView.setDividerHeight(15);
		listView.setPullAndRefreshListViewListener(new PullToRefreshListView.PullAndRefreshListViewListener() {
			
			@Override
			public void onRefresh() {
				// Pulling down re-enables load-more, which loadData switches off after the last
				// page.
				listView.setPullLoadEnable(true);
				loadData(false);
			}
			
			@Override
			public void onLoadMore() {
				loadData(true);
			}
		});
	}
	
	@Click(R.id.exceptionView)
	void click(View v){
		progressBar.setVisibility(View.VISIBLE);
		loadData(false);
	}
	
	//点击跳转到详情
	@ItemClick(R.id.trial_listview)
	void itemClick(int position){
		// The first two list rows are not entries, so position 2 maps to trialList[0].
		int selected = position - 2;
		if(selected < 0 || selected >= trialList.size()){
			return;
		}
		
		Bundle bundle = new Bundle();
		bundle.putString("id", trialList.get(selected).getId());
		bundle.putInt("countType", -1);
		IntentUtils.startActivity(getActivity(), ArticleActivity.class, bundle);
	}
	
	private void loadData(boolean isLoadMore){
		this.isLoadMore = isLoadMore;
		Log.v("TrialFragment", isLoadMore ? "load more" : "refresh");
		if(isLoadMore){
			// Example: with totalSize 25, after 20 entries the next page is requested; once 25 are
			// held, load-more shows the toast and is disabled.
			if(currentSize >= totalSize){
				ToastUtils.show(getActivity(), "没有更多内容", 0);
				listView.stopLoadMore();
				listView.setPullLoadEnable(false);
				return;
			}
			// Raised before the request; onFailure lowers it again.
			pageNo++;
		}else{
			pageNo = 1;
		}
		TrialUtil.getTrialList(getActivity(), pageNo, isSuccessFragment, handler);
	}	
	
	private TrialUtil.GetCountHandler handler = new TrialUtil.GetCountHandler() {
		@Override
		public void onSuccess(ArrayList<Trial> datas,int total) {
			listView.stopRefresh(true);
			listView.stopLoadMore();
			// Every response overwrites the total used by the end-of-list check.
			totalSize = total;
			if(isLoadMore){
				trialList.addAll(datas);
				currentSize += datas.size();
			}else{
				// The first refresh adopts the returned list object; later refreshes copy into the
				// existing one.
				if(trialList == null){
					trialList = datas;
				}else{
					trialList.clear();
					trialList.addAll(datas);
				}
				currentSize = trialList.size();
			}
			// Counts cover only the entries in this response, not the whole accumulated list.
			int applyTrialNum = 0;
			int trialReportNum = 0;
			int trialSuccessReportNum = 0;
			for(Trial r : datas){
				if(r.getStatus() == 0){
					applyTrialNum++;
				}
				if(r.getStatus() == 1){
					trialReportNum++;
				}
				if(r.getStatus() == 2){
					trialSuccessReportNum++;
				}
			}
			TrialMainFragment.setNavMap(applyTrialNum, trialReportNum, trialSuccessReportNum);
			listAdapter.setData(trialList);
			listAdapter.notifyDataSetChanged();
			showOrHideExceptionView();
		}
		@Override
		public void onFailure(String content) {
			listView.stopRefresh(false);
			listView.stopLoadMore();
			// Rolls back the page raised in loadData so the next load-more asks for the same page
			// again; page 1 never goes lower.
			if (pageNo > 1) {
				pageNo--;
			}
			showOrHideExceptionView();
			ToastUtils.showNetworkException(getActivity());
		}
	};
	
	/**
	 * null means nothing has loaded yet, so the retry view shows; an empty list shows the empty
	 * image.
	 */
	private void showOrHideExceptionView(){
		progressBar.setVisibility(View.INVISIBLE);
		if(trialList == null){
			listView.setVisibility(View.GONE);
			exceptionView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}else if(trialList.size() == 0){
			listView.setVisibility(View.GONE);
			exceptionView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}else{
			listView.setVisibility(View.VISIBLE);
			exceptionView.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
		}
	}
	
	public long getLastRefreshTime(){
		return listView.getRefreshTime();
	}
	
	public void refreshListView(){
		listView.setSelection(0);
		listView.showHeaderAndRefresh();
	}
	
	public void setSuccessFragmente(boolean isSuccessFragment){
		this.isSuccessFragment = isSuccessFragment;
	}
	
}
