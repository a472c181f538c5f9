/*
 * Shows two grids on a search screen, topic types with icons and hot tags as text, both filled
 * from one JSON response. Loading starts in initView through a LocalDataTask given the operate
 * callbacks. A reply from loadData's handler goes to displayData, which parses it, refills the two
 * lists and hands them to the adapters. The fragment and its adapters hold the same list objects,
 * so a clicked grid position indexes straight into topicTypes or hotTags. The exception view and
 * the scroll view take turns being visible, and tapping the exception view retries the request.
 */
package com.alvarex.search;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.alvarex.model.HotTags;
import com.alvarex.model.Json4Object;
import com.alvarex.model.SearchHotTopic;
import com.alvarex.model.TopicType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 主题、热门搜索词
 * 
 */
public class SearchHotFragment extends BaseTabFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Inflated once and kept, so later onCreateView calls reuse it instead of inflating and
	 * loading again.
	 */
	private View view;

	View exceptionView;
	ProgressBar loadBar;
	ScrollView scrollView;
	CustomGridView gridView1, gridView2;

	TextView title2;

	private SearchTopicTypeAdapter topicTypeAdapter;
	private SearchHotKeyAdapter hotKeyAdapter;

	private String firstUrl;

	/**
	 * Stays null until the first displayData call; showOrHideExceptionView reads null as nothing
	 * ever loaded.
	 */
	private List<TopicType> topicTypes;

	private List<HotTags> hotTags;

	/**
	 * Callbacks used both by the first LocalDataTask and by the retry in onClick.
	 */
	private LocalDataTask.onDataOperate operate = new LocalDataTask.onDataOperate() {

		@Override
		public void displayData(boolean isLoadMore, JSONObject response) {
			// Both lists are created together, so after this check neither is null and both stay
			// non-null for the fragment's life.
			if (hotTags == null || topicTypes == null) {
				hotTags = new ArrayList<HotTags>();
				topicTypes = new ArrayList<TopicType>();
			}
			String json = response.toString();
			Json4Object<SearchHotTopic> status = Json4Object.fromJson(json,
					SearchHotTopic.class);
			SearchHotTopic tempData = status.getData();
			if (tempData != null) {
				// A fresh load replaces the contents while a load-more appends, e.g. two stored
				// tags plus three new ones gives five.
				if (!isLoadMore) {
					hotTags.clear();
					topicTypes.clear();
				}
				if (tempData.getTopicTypes() != null) {
					topicTypes.addAll(tempData.getTopicTypes());
				}
				if (tempData.getHotTags() != null) {
					hotTags.addAll(tempData.getHotTags());
				}

			}
			// Runs even when the response carried no data, so the grids then show whatever the
			// lists already hold.
			topicTypeAdapter.setData(topicTypes);
			hotKeyAdapter.setData(hotTags);
			topicTypeAdapter.notifyDataSetChanged();
			hotKeyAdapter.notifyDataSetChanged();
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
							// A null body is dropped without touching the views, so a progress bar
							// shown by a retry stays visible.
							if (response != null) {
								displayData(isLoadMore, response);
							}
						}

						@Override
						public void onFailure(Context paramContext,
								Throwable error, String content) {
							// topicTypes only turns non-null once a response is displayed, so a
							// failure after an earlier success keeps the old grids instead of the
							// exception view.
							showOrHideExceptionView();
							super.onFailure(paramContext, error, content);
						}
					});
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Placeholder image shown in topic cells while their icons download.
		imageFetcher.setLoadingImage(R.drawable.app_thumb_default_90x90);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// On a later call the cached view may still sit in its old parent. A view can have only
		// one parent, so it is detached first; only this view leaves that parent.
		if (view == null) {
			// Inflated without a parent; the caller attaches the returned view to the container.
			view = inflater.inflate(R.layout.search_hot_fragment, null);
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
		scrollView = (ScrollView) view.findViewById(R.id.search_mall_scrollview);
		gridView1 = (CustomGridView) view.findViewById(R.id.part1);
		gridView2 = (CustomGridView) view.findViewById(R.id.part2);
		// Hot tags are laid out four per row.
		gridView2.setNumColumns(4);
		title2 = (TextView) view.findViewById(R.id.part2_title);

		title2.setText(R.string.hot_key);
		Drawable drawable = getResources().getDrawable(R.drawable.hot_tags);
		// setCompoundDrawables draws nothing for a drawable without bounds, so the drawable's own
		// minimum size is used.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		title2.setCompoundDrawables(drawable, null, null, null);

		firstUrl = JuInterface.LIST_TOPIC_TAGS_AND_TYPES;

		// Both adapters start with no list and report zero items until displayData hands them
		// data.
		topicTypeAdapter = new SearchTopicTypeAdapter(getActivity (), imageFetcher);
		hotKeyAdapter = new SearchHotKeyAdapter(getActivity ());

		gridView1.setAdapter(topicTypeAdapter);
		gridView2.setAdapter(hotKeyAdapter);
		gridView1.setOnItemClickListener(this);
		gridView2.setOnItemClickListener(this);
		// Only the exception view uses this fragment as click listener, which is why onClick needs
		// no check on the view.
		exceptionView.setOnClickListener(this);
		// Starts the first load with the progress bar and the operate callbacks.
		new LocalDataTask(this.loadBar, operate).execute(firstUrl);
	}

	/**
	 * The progress bar is hidden in both branches; then either the exception view or the content
	 * is shown.
	 */
	private void showOrHideExceptionView() {
		loadBar.setVisibility(View.INVISIBLE);
		if (topicTypes == null) {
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
		Bundle bundle = new Bundle();
		bundle.putInt("JUMP_FLAG", 1);

		// Both grids share this listener, so the grid's id decides which list the position belongs
		// to, e.g. position 2 in part1 reads topicTypes.get(2).
		switch (parent.getId()) {
		case R.id.part1:
			Mofang.onEvent(this.getActivity(), "search", "分类筛选");
			TopicType topicType = topicTypes.get(position);
			bundle.putInt("id", topicType.getTypeId());
			bundle.putString("title", topicType.getName());
			// searchType distinguishes the searches SearchResultActivity receives: 1 here with a
			// type id, 3 below with a keyword, and 2 from SearchMallFragment.
			bundle.putInt("searchType", 1);
			IntentUtils.startActivity(getActivity(), SearchResultActivity.class, bundle);
			break;

		case R.id.part2:
			Mofang.onEvent(this.getActivity(), "search", "热门标签搜索");
			HotTags hotTag = hotTags.get(position);
			bundle.putString("title", hotTag.getName());
			// The tag name serves as both the result page title and the search keyword.
			bundle.putString("keyword", hotTag.getName());
			bundle.putInt("searchType", 3);
			IntentUtils.startActivity(getActivity(), SearchResultActivity.class, bundle);
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		exceptionView.setVisibility(View.GONE);
		loadBar.setVisibility(View.VISIBLE);
		// isLoadMore is false, so a successful retry clears both lists before refilling them.
		operate.loadData(false);
	}
}
