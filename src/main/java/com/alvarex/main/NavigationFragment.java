/*
 * Shows the side navigation list for the current main tab and remembers a selected row per tab.
 * Once the views are injected, it attaches the adapter and starts a background thread that loads
 * the tab's menus from NavigationService, stores them by tab key and posts a message. The handler
 * then swaps in the adapter's data and selected row for the current tab. Item clicks record the
 * chosen position and menu per tab in clickPos and the static currentMenuMap, then redraw the
 * list. On tab 2, scrolling moves and relabels a header view.
 */
package com.alvarex.main;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.fentara.android.bitmap.util.ImageFetcher;
import cn.com.fentara.android.bitmap.util.ImageFetcherUtils;
import cn.com.fentara.android.browser.module.BaseFragment;
import cn.com.fentara.android.browser.utils.IntentUtils;

import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.alvarex.R;
import com.alvarex.search.SearchActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.navitation_channel_layout)
@SuppressLint("HandlerLeak")
public class NavigationFragment extends BaseFragment {

	protected ImageFetcher imageFetcher;

	@ViewById(R.id.app_navigation_menu_list)
	ListView listView;

	@ViewById(R.id.search_view)
	LinearLayout searchView;

	@ViewById(R.id.menu_header_view)
	LinearLayout mHeaderView;

	@ViewById(R.id.menu_header_text)
	TextView mHeadText;

	private NavifationListAdapter navifationListAdapter;

	private List<NavigationService.NavigationMenu> menus;

	/**
	 * Menu lists keyed by the tab index as a string, filled by MenuThread.
	 */
	private Map<String, List<NavigationService.NavigationMenu>> menuMap = new HashMap<String, List<NavigationService.NavigationMenu>>();

	/**
	 * Selected row per tab key, read back by the handler and MenuThread when menus load.
	 */
	private Map<String, Integer> clickPos = new HashMap<String, Integer>();

	/**
	 * Static, so the chosen menu per tab is visible outside this fragment; it uses the same keys
	 * as clickPos.
	 */
	public static Map<String, NavigationService.NavigationMenu> currentMenuMap = new HashMap<String, NavigationService.NavigationMenu>();

	private int mHeaderViewWidth;
	private int mHeaderViewHeight;

	protected ImageFetcherUtils.BuildParams buildParams;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 初始化Map中优惠精选以及排序
		clickPos.put("0", 0);
		clickPos.put("2", 0);

		imageFetcher = ImageFetcherUtils.instanceImageFecher(getActivity(), getChildFragmentManager(), buildParams);
		
	}

	@AfterViews
	void initCreate() {
		listView.setHeaderDividersEnabled(true);
		// menus is still null at this point, so the adapter starts empty until the handler
		// supplies data.
		navifationListAdapter = new NavifationListAdapter(this.getActivity(), menus);
		searchView.setOnClickListener(new MsearcheOnclickListener());
		listView.setAdapter(navifationListAdapter);
		listView.setOnScrollListener(scrollListener);
		// The menu load runs off the main thread, and its results reach the list only through
		// mhander.
		new Thread(new MenuThread()).start();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The key is the tab index as a string, the same form used by menuMap and the
				// seeded entries.
				clickPos.put((MainTabFragment.CURRENT_TAB + ""), position);
				currentMenuMap.put((MainTabFragment.CURRENT_TAB + ""), menus.get(position));
				navifationListAdapter.setDefaultSelected(position);
				navifationListAdapter.notifyDataSetChanged();

				((SlidingFragmentActivity) getActivity()).setUseBackListener(false);
			}
		});

	}

	/**
	 * Created during construction, so it is bound to the looper of the thread that builds the
	 * fragment, and adapter updates run there.
	 */
	private Handler mhander = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			// MenuThread only ever sends 0, which signals that a non-empty menu list has been
			// stored for the current tab.
			if (msg.arg1 == 0) {
				if (navifationListAdapter != null) {
					navifationListAdapter.setDefaultSelected(clickPos.get((MainTabFragment.CURRENT_TAB) + ""));
					menus = menuMap.get((MainTabFragment.CURRENT_TAB) + "");
					navifationListAdapter.setMenuData(menus);
					navifationListAdapter.notifyDataSetChanged();
				}
			}
			super.dispatchMessage(msg);
		}
	};

	private class MenuThread implements Runnable {
		@Override
		public void run() {
			Message message = mhander.obtainMessage();
			menuMap.put((MainTabFragment.CURRENT_TAB + ""),
					NavigationService.getLeftMenu(getActivity(), MainTabFragment.CURRENT_TAB));
			menus = NavigationService.getLeftMenu(getActivity(), MainTabFragment.CURRENT_TAB);
			// Restores the remembered menu for this tab from its saved position; for example, tab
			// 0 with the seeded position 0 records the first loaded menu.
			if (currentMenuMap != null && menus != null && clickPos != null
					&& clickPos.get((MainTabFragment.CURRENT_TAB + "")) != null) {
				currentMenuMap.put((MainTabFragment.CURRENT_TAB + ""), menus.get(clickPos.get((MainTabFragment.CURRENT_TAB+"" ) )));
			}
			// Only a non-empty result posts a message, so a null or empty load leaves the adapter
			// as it was.
			if (menus != null && menus.size() > 0) {
				message.arg1 = 0;
				mhander.sendMessage(message);
			}
		}

	}

	/**
	 * Jumps to the top and sets the header text by tab: tab 0 gets one label, every other tab the
	 * other.
	 */
	private void updateMenuState() {
		listView.setSelection(0);
		if (MainTabFragment.CURRENT_TAB == 0) {
			mHeadText.setText("优惠精选");
		} else {
			mHeadText.setText("排序");
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		ImageFetcherUtils.onResume(imageFetcher);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		ImageFetcherUtils.onDestroy(imageFetcher);
	}

	/**
	 * Only the scroll position matters; scroll state changes are ignored.
	 */
	AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			if (MainTabFragment.CURRENT_TAB == 2)
				updateHeader(firstVisibleItem);

		}
	};

	/**
	 * Keeps the header in step with the first visible row. At row 0 it sits at the top with the
	 * sort label; at row 1 it is pushed up as that row's bottom edge passes under it; at row 2 it
	 * sits at the top with the other label. Rows beyond 2 leave it untouched.
	 */
	private void updateHeader(int firstVisibleItem) {
		if (firstVisibleItem == 0) {
			mHeaderViewWidth = mHeaderView.getMeasuredWidth();
			mHeaderViewHeight = mHeaderView.getMeasuredHeight();
			mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
			mHeadText.setText("排序");
			mHeaderView.invalidate();
		} else if (firstVisibleItem == 1 || firstVisibleItem == 2) {
			mHeaderViewWidth = mHeaderView.getMeasuredWidth();
			mHeaderViewHeight = mHeaderView.getMeasuredHeight();
			View firstView = listView.getChildAt(0);
			int bottom = firstView.getBottom();
			int headerHeight = mHeaderView.getHeight();
			int y = 0;
			if (firstVisibleItem == 1) {
				// For example, with a header 40 px tall and a first row whose bottom is at 25, 25
				// < 39, so y = 25 - 40 + 1 = -14 and the header is drawn 14 px above the top.
				y = (bottom < headerHeight - 1) ? (bottom - headerHeight + 1) : 0;
				mHeadText.setText("排序");
			} else {
				y = (bottom < headerHeight - 1) ? 0 : 0;
				mHeadText.setText("优惠精选");
			}
			// The header is laid out again only when its top actually changes, which avoids a
			// redundant relayout and redraw on every scroll event.
			if (mHeaderView.getTop() != y) {
				mHeaderView.layout(0, y, mHeaderViewWidth, y + mHeaderViewHeight);
				mHeaderView.invalidate();
			}
		}
	}

	class MsearcheOnclickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Opens the search screen with no extras.
			IntentUtils.startActivity(getActivity(), SearchActivity.class, null);
		}

	}

}
