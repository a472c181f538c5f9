/*
 * Adapter for the draggable grid. Each cell shows a navigation menu's name in the shared item
 * layout, and cells for two fixed names are disabled. The list is held by reference, so changes
 * made through addData, remove or setList appear once the adapter is notified.
 */
package com.alvarex.columns;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvarex.R;
import com.alvarex.main.NavigationService.NavigationMenu;

import java.util.ArrayList;
import java.util.List;

public class DragGridViewAdapter extends BaseAdapter {
	private Context mCtx;
	private List<NavigationMenu> list = new ArrayList<NavigationMenu>();

	public DragGridViewAdapter(Context mContext, List<NavigationMenu> list) {
		this.mCtx = mContext;
		this.list = list;
	}

	public void remove(ColumnItem ph) {
		list.remove(ph);
	}

	public void addData(int pos, NavigationMenu ch) {
		list.add(pos, ch);
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		// A fresh view is inflated on every call; convertView is not reused.
		View view = LayoutInflater.from(mCtx).inflate(R.layout.custom_columns_item, null);
		final TextView textView = (TextView) view.findViewById(R.id.gridview_item_txt);
		// ColumnsMainActivity hands in its ColumnItem lists, PopupWindowManager lists of menus.
		Object item = list.get(position);
		NavigationMenu mChannel = item instanceof ColumnItem ? ((ColumnItem) item).getNavigationMenu() : (NavigationMenu) item;
		textView.setText(mChannel.getName());
		String text = mChannel.getName();
		// The else branch resets the enabled state, so cells never carry a disabled state from an
		// earlier binding.
		if(text.equals("最新优惠") || text.equals("最新发现")){
			textView.setEnabled(false);
			view.setEnabled(false);
		}else{
			textView.setEnabled(true);
			view.setEnabled(true);
		}
		return view;
	}

	public List<NavigationMenu> getList() {
		return list;
	}

	public void setList(List<NavigationMenu> list) {
		this.list = list;
	}
}
