/*
 * Shows a full-screen popup for editing one menu type, with an upper draggable grid of menus
 * marked "show" and a lower grid of menus marked "more". Taps and drops change the stored order or
 * display state through ColumnsUtil. Each change ends in update, which re-reads both lists,
 * rebinds both adapters and sets channelChanged. The content is built in the constructor after
 * type is assigned, because initView queries menus by type.
 */
package com.alvarex.columns;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.Toast;

import cn.com.fentara.android.browser.utils.ToastUtils;

import com.alvarex.R;
import com.alvarex.columns.DragGridView.DropListener;
import com.alvarex.columns.DragGridView.OnItemClickedListener;
import com.alvarex.main.NavigationService.NavigationMenu;

import java.util.ArrayList;

public class PopupWindowManager {
	private Context context;
	private DragGridView mDragGridView = null;
	private DragGridViewAdapter mAdapter = null;
	private ArrayList<NavigationMenu> menus = null;

	private GridView mGridViewMore = null;
	private GridViewMoreAdapter mAdapterMore = null;
	private ArrayList<NavigationMenu> menusMore = null;
	private String type;
	private PopupWindow popupWindow;
	private View bottomView;
	/**
	 * Cleared when the content is built and set by every update; read by isChannelChanged.
	 */
	private boolean channelChanged = false;
	public OnItemClickedListener onItemClickedListener = new OnItemClickedListener() {

		@Override
		public void onItemClick(int position) {
			// Position 0 is also the grid's fixed cell, so the first menu is never removed or
			// dragged. Removal is refused while 4 or fewer menus remain, so at least 4 stay shown.
			if (position != 0) {// 首页不能编辑
				if (null != menus && menus.size() <= 4) {
					ToastUtils.show(context, "至少保留4个标签", Toast.LENGTH_SHORT);
				} else {
					// menus is the list bound to the adapter, so the tapped position indexes the
					// entry on screen.
					NavigationMenu channel = menus.get(position);
					ColumnsUtil.moveNavToMore(channel,type);
					update();
				}
			}
		}
	};
	// 更多的监听事件
	public OnItemClickListener onItemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			switch (parent.getId()) {
			case R.id.columns_gridview_more:
				// 处理添加
				NavigationMenu mChannel = menusMore.get(position);
				// The display flag is set on the in-memory entry before ColumnsUtil moves it;
				// update then reloads both grids.
				mChannel.setDisplay("show");
				ColumnsUtil.moveMoreToNav(mChannel,type);
				update();
				break;
			}
		}
	};
	/**
	 * 监听拖拽事件
	 */
	private DropListener onDropListener = new DropListener() {

		@Override
		public void drop(int from, int to) {
			// Positions are DragGridView's first drag position and drop position, looked up in the
			// adapter's current list before update replaces it.
			NavigationMenu fromPh = (NavigationMenu) mAdapter.getItem(from);
			NavigationMenu toPh = (NavigationMenu) mAdapter.getItem(to);
			ColumnsUtil.changeNavigationMenuOrder(fromPh, toPh, type);
			update();
		}

		@Override
		public void refreashUI() {
			// Only redraws; the list is not reloaded here.
			mAdapter.notifyDataSetChanged();
		}
	};

	public PopupWindowManager(Context context, String type) {
		this.context = context;
		this.type = type;
		this.popupWindow = createPopupWindown(context);
	}

	private PopupWindow createPopupWindown(Context context) {
		this.context = context;
		View contentView = LayoutInflater.from(context).inflate(R.layout.custom_channel_popup_window, null);
		// FILL_PARENT in both dimensions covers the screen; the background drawable is set
		// alongside focus and outside-touch handling.
		PopupWindow popupWindow = new PopupWindow(contentView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources()));
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// 设置悬浮框弹出关闭时的动画
		popupWindow.setAnimationStyle(R.style.channelModeOutAndIn);

		initView(contentView);
		return popupWindow;
	}

	/**
	 * 初始化
	 */
	private void initView(View view) {
		setChannelChanged(false);
		mDragGridView = (DragGridView) view.findViewById(R.id.columns_gridview_selected);
		mGridViewMore = (GridView) view.findViewById(R.id.columns_gridview_more);
		menus = ColumnsUtil.getNavigationMenu(type, "show");
		mAdapter = new DragGridViewAdapter(context, menus);
		mDragGridView.setAdapter(mAdapter);
		mDragGridView.setOnItemClickedListener(onItemClickedListener);
		// Matches the position-0 guard in onItemClickedListener, so the first menu is neither
		// draggable nor removable.
		mDragGridView.setNotMovePosition(0);
		mDragGridView.setDropListener(onDropListener);
		mDragGridView.setAllMoveable(true);

		menusMore = ColumnsUtil.getNavigationMenu(type, "more");
		mAdapterMore = new GridViewMoreAdapter(context, menusMore);
		mGridViewMore.setAdapter(mAdapterMore);
		mGridViewMore.setOnItemClickListener(onItemClickListener);

		// Tapping the transparent bottom area closes the popup; the listener reads the popupWindow
		// field at click time, after the constructor has assigned it.
		bottomView = view.findViewById(R.id.bottom_trans_view);
		bottomView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
	}

	/**
	 * 设置显示更新
	 */
	private void update() {
		// Both lists are re-queried from ColumnsUtil rather than edited in place, and each adapter
		// gets its new list before it is notified.
		menus = ColumnsUtil.getNavigationMenu(type, "show");
		mAdapter.setList(menus);
		mAdapter.notifyDataSetChanged();
		menusMore = ColumnsUtil.getNavigationMenu(type, "more");
		mAdapterMore.setData(menusMore);
		mAdapterMore.notifyDataSetChanged();
		setChannelChanged(true);
	}

	/**
	 * 监听对话框关闭事件
	 */
	public void setOnDismissListener(final OnDismissListener listener) {

		// Replaces any earlier dismiss listener; the given one, when not null, runs on every
		// dismiss.
		popupWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				if (channelChanged) {
					
				}

				if (null != listener) {
					listener.onDismiss();
				}
			}
		});
	}

	public PopupWindow getPopupWindow() {
		// Rebuilds the popup, both grids and their adapters when the field is null.
		if (null == popupWindow) {
			popupWindow = createPopupWindown(context);
		}
		return popupWindow;
	}

	public boolean isChannelChanged() {
		return channelChanged;
	}

	public void setChannelChanged(boolean channelChanged) {
		this.channelChanged = channelChanged;
	}

	public ArrayList<NavigationMenu> getMenus(){
		// Returns the list from this manager's latest load of shown menus.
		return menus;
	}

}
