/*
 * Renders each hot tag as a single text cell in the hot-key grid, reading a list the fragment
 * passes in through setData and keeps refilling.
 */
package com.alvarex.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvarex.R;
import com.alvarex.model.HotTags;

import java.util.List;

public class SearchHotKeyAdapter extends BaseAdapter {

	private Context ctx;

	private List<HotTags> hotTags;

	public SearchHotKeyAdapter(Context ctx) {
		this.ctx = ctx;
	}

	/**
	 * Keeps the caller's list itself, so the caller must call notifyDataSetChanged after changing
	 * it.
	 */
	public void setData(List<HotTags> hotKeys) {
		this.hotTags = hotKeys;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so getItem and getView are not reached before setData.
		return hotTags == null ? 0 : hotTags.size();
	}

	@Override
	public HotTags getItem(int position) {
		return hotTags.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Recycled cells carry their ViewHolder in the tag, so findViewById runs only once per
		// inflated cell.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(ctx).inflate(R.layout.hotword, null);
			holder.title = (TextView) convertView.findViewById(R.id.hotword_textview);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HotTags hotKey = getItem(position);
		holder.title.setText(hotKey.getName());
		return convertView;
	}

	public static class ViewHolder {
		TextView title;
	}


}
