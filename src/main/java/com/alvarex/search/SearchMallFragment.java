/*
 * Shows two mall grids filled from one JSON list response, split by type id. Loading starts in
 * initView via a LocalDataTask given the operate callbacks; loadData's handler passes a reply to
 * displayData, which parses it, sorts each mall into malls or malls2 and hands both lists to their
 * adapters. A grid click looks the mall up by position in the matching list and opens
 * SearchResultActivity with its name and type. The exception view replaces the scroll view until a
 * response has been displayed, and tapping it retries.
 */
package com.alvarex.search;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.fentara.android.browser.utils.AsyncDownloadUtils;
import cn.com.fentara.android.browser.utils.IntentUtils;
import cn.com.fentara.android.framework.http.client.CacheParams;

import com.velrelin.android.basic.Mofang;
import com.alvarex.R;
import com.alvarex.common.LocalDataTask;
import com.alvarex.common.SingleClickHandler;
import com.alvarex.common.view.common.CustomGridView;
import com.alvarex.config.JuInterface;
import com.alvarex.main.BaseTabFragment;
import com.alvarex.model.Json4List;
import com.alvarex.model.Mall;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SearchMallFragment extends BaseTabFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Kept between onCreateView calls so the layout and loaded grids are reused.
	 */
	private View view;

	View exceptionView;
	ProgressBar loadBar;
	ScrollView scrollView;

	CustomGridView gridView1, gridView2;
	TextView title1, title2;

	private String firstUrl;

	private SearchMallAdapter part1Adapter, part2Adapter;

	/**
	 * Null until the first displayData; showOrHideExceptionView checks malls to tell whether
	 * anything loaded.
	 */
	private List<Mall> malls, malls2;

	private LocalDataTask.onDataOperate operate = new LocalDataTask.onDataOperate() {
		
		@Override
		public void displayData(boolean isLoadMore, JSONObject response) {
			String json = response.toString();
			// Both lists are created together, so neither is null after this and both stay
			// non-null.
			if (malls == null || malls2 == null) {
				malls = new ArrayList<Mall>();
				malls2 = new ArrayList<Mall>();
			}

			Json4List<Mall> status = Json4List.fromJson(json, Mall.class);
			List<Mall> tempData = status.getData();

			if (tempData != null) {
				// A fresh load clears both lists before sorting; a load-more adds to what is
				// there.
				if (!isLoadMore) {
					malls.clear();
					malls2.clear();
				}

				// Type ids other than 0 and 1 reach neither list, e.g. ids 0, 1, 2, 0 leave two
				// malls in part one, one in part two and drop the third entry.
				for (Mall mall : tempData) {
					// 国内商场
					if (mall.getTypeId() == 0) {
						malls.add(mall);
						// 国外商场
					} else if (mall.getTypeId() == 1) {
						malls2.add(mall);
					}
				}
			}
			// Runs even when the response carried no data, so the grids keep their current lists.
			part1Adapter.setMalls(malls);
			part2Adapter.setMalls(malls2);
			part1Adapter.notifyDataSetChanged();
			part2Adapter.notifyDataSetChanged();
			showOrHideExceptionView();
			
		}
		
		@Override
		public void loadData(final boolean isLoadMore) {
			CacheParams cacheParams = new CacheParams(1, 3600, true);
			AsyncDownloadUtils.getJson(getActivity(), firstUrl, cacheParams,
					new AsyncDownloadUtils.JsonHttpHandler() {
						@Override
						public void onSuccess(int statusCode,
								JSONObject response) {
							// A null body leaves the views untouched, the progress bar included.
							if (response != null) {
								displayData(isLoadMore, response);
							}
						}

						@Override
						public void onFailure(Context paramContext,
								Throwable error, String content) {
							// Shows the exception view only if no response was ever displayed,
							// since malls stays non-null afterwards.
							showOrHideExceptionView();
							super.onFailure(paramContext, error, content);
						}
					});
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Placeholder for mall images while they download.
		imageFetcher.setLoadingImage(R.drawable.app_thumb_default_280x140);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (view == null) {
			view = inflater.inflate(R.layout.search_mall_fragment, null);
			initView(view);
		} else {
			ViewGroup p = (ViewGroup) view.getParent();
			if (p != null) {
				p.removeView(view);
			}
		}
		return view;
	}

	void initView(View view) {
		exceptionView = view.findViewById(R.id.exceptionView);
		loadBar = (ProgressBar) view.findViewById(R.id.loading_progress);
		gridView1 = (CustomGridView) view.findViewById(R.id.part1);
		gridView2 = (CustomGridView) view.findViewById(R.id.part2);
		scrollView = (ScrollView) view.findViewById(R.id.search_mall_scrollview);
		firstUrl = JuInterface.LIST_MALLS;
		// Both adapters share the one image fetcher from BaseTabFragment.
		part1Adapter = new SearchMallAdapter(getActivity(), imageFetcher);
		part2Adapter = new SearchMallAdapter(getActivity(), imageFetcher);
		gridView1.setAdapter(part1Adapter);
		gridView2.setAdapter(part2Adapter);
		gridView1.setOnItemClickListener(this);
		gridView2.setOnItemClickListener(this);
		exceptionView.setOnClickListener(this);
		// Starts the first load with the progress bar and the operate callbacks.
		new LocalDataTask(this.loadBar, operate).execute(firstUrl);
	}

	private void showOrHideExceptionView() {
		loadBar.setVisibility(View.INVISIBLE);
		if (malls == null) {
			scrollView.setVisibility(View.GONE);
			exceptionView.setVisibility(View.VISIBLE);
		} else {
			scrollView.setVisibility(View.VISIBLE);
			exceptionView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		SingleClickHandler.handleClick(parent);
		Mall mall;
		// Any grid other than part1 is treated as part2, so its position indexes malls2.
		if (parent.getId() == R.id.part1) {
			mall = malls.get(position);
			Mofang.onEvent(this.getActivity(), "search", "国内电商筛选");
		} else {
			mall = malls2.get(position);
			Mofang.onEvent(this.getActivity(), "search", "国外电商筛选");
		}
		Bundle bundle = new Bundle();
		bundle.putInt("JUMP_FLAG", 1);
		bundle.putString("keyword", mall.getName());
		bundle.putString("title", mall.getName());
		// searchType 2 marks a mall search; the typeId sent is 0 or 1, since only those reach
		// either list.
		bundle.putInt("searchType", 2);
		bundle.putInt("typeId", mall.getTypeId());
		IntentUtils.startActivity(getActivity(), SearchResultActivity.class, bundle);
	}

	@Override
	public void onClick(View v) {
		exceptionView.setVisibility(View.GONE);
		loadBar.setVisibility(View.VISIBLE);
		// isLoadMore is false, so a successful retry replaces both lists.
		operate.loadData(false);
	}

}
