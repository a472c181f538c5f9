/*
 * Renders each topic type as a named icon cell, using the same grid item layout as
 * SearchMallAdapter but with the name shown. It reads the list SearchHotFragment passes in through
 * setData and loads icons through the fragment's image fetcher.
 */
package com.alvarex.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.fentara.android.bitmap.util.ImageFetcher;

import com.alvarex.R;
import com.alvarex.model.TopicType;

import java.util.List;

public class SearchTopicTypeAdapter extends BaseAdapter {

	private LayoutInflater inflate;

	private List<TopicType> topicTypes;

	private ImageFetcher imageFetcher;

	public SearchTopicTypeAdapter(Context ctx, ImageFetcher imageFecther) {
		this.inflate = LayoutInflater.from(ctx);
		this.imageFetcher = imageFecther;
	}

	/**
	 * Holds the caller's list object, so changes show only after notifyDataSetChanged.
	 */
	public void setData(List<TopicType> topicTypes) {
		this.topicTypes = topicTypes;
	}

	@Override
	public int getCount() {
		// Null counts as zero items, so no cell is drawn before setData.
		return topicTypes == null ? 0 : topicTypes.size();
	}

	@Override
	public TopicType getItem(int position) {
		return topicTypes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflate.inflate(R.layout.search_gridview_item, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.category_name);
			holder.icon = (ImageView) convertView.findViewById(R.id.category_icon);
			// SearchMallAdapter inflates the same layout and never touches this view, so the title
			// is made visible here once per inflated cell.
			holder.title.setVisibility(View.VISIBLE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TopicType topicType = getItem(position);
		holder.title.setText(topicType.getName());
		// The icon comes from getIconImg2 and is loaded on every bind so recycled cells switch
		// images.
		imageFetcher.loadImage(topicType.getIconImg2(), holder.icon);
		return convertView;
	}

	static class ViewHolder {
		TextView title;
		ImageView icon;
	}
}
