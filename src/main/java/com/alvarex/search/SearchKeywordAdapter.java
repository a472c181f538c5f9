/*
 * A list adapter for recent search keywords, stored newest first as a Gson JSON array under key
 * "history" in the "search_history" preferences file. The constructor loads the stored list, and
 * save, delete and clear each rewrite the stored string. save keeps at most LENGTH entries once
 * the list is full and moves repeated keywords to the front.
 */
package com.alvarex.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.fentara.common.android.utils.PreferencesUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alvarex.R;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class SearchKeywordAdapter extends BaseAdapter {
	private List<String> listData = new ArrayList<String>();
	private int mVisibility;
	private Context mContext;
	private static final String FILE_NAME = "search_history";
	private static final String KEY = "history";
	/**
	 * Size limit that save enforces once the list reaches it.
	 */
	private static final int LENGTH = 5;
	private Gson gson = new Gson();

	public SearchKeywordAdapter(Context ctx) {
		mContext = ctx;
		init();
	}

	/**
	 * Gson returns null for an empty string, so no stored history leaves the list empty;
	 * unparsable data is wiped by clear.
	 */
	private void init() {
		String data = PreferencesUtils.getPreference(mContext, FILE_NAME, KEY,
				"");
		try {
			List<String> list = gson.fromJson(data,
					new TypeToken<List<String>>() {
					}.getType());
			if (list != null)
				listData.addAll(list);
		} catch (Exception e) {
			clear();
		}
	}

	/**
	 * Full list [a,b,c,d,e]: saving "c" removes it, giving [c,a,b,d,e]; saving "f" drops the last,
	 * giving [f,a,b,c,d]. Below LENGTH a duplicate is removed and the keyword goes in front.
	 */
	public void save(String keyword) {
		if (listData.size() == 0) {
			// 添加第一个元素
			listData.add(0, keyword);
		} else if (listData.size() < LENGTH) {
			if (listData.contains(keyword)) {
				listData.remove(keyword);
			}

			listData.add(0, keyword);
		} else {
			if (listData.contains(keyword)) {
				listData.remove(keyword);
			} else {
				listData.remove(listData.size() - 1);
			}
			listData.add(0, keyword);
		}

		notifyDataSetChanged();
		String data = gson.toJson(listData);
		PreferencesUtils.setPreferences(mContext, FILE_NAME, KEY, data);
	}

	/**
	 * Removes by index, not by value, then persists and refreshes.
	 */
	public void delete(int pos) {
		listData.remove(pos);
		String data = gson.toJson(listData);
		PreferencesUtils.setPreferences(mContext, FILE_NAME, KEY, data);
		notifyDataSetChanged();
	}

	public void clear() {
		// An empty string, which init reads back as an empty list.
		PreferencesUtils.setPreferences(mContext, FILE_NAME, KEY, "");
		listData.clear();
		notifyDataSetChanged();
	}

	/**
	 * Applies only to rows inflated after this call, since getView sets the icon visibility on
	 * inflation.
	 */
	public void setVisibility(int visibility) {
		mVisibility = visibility;
	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public String getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.search_list_item,
					null);
			// Visibility is set only when a row is inflated; reused rows keep it.
			convertView.findViewById(R.id.del_item).setVisibility(mVisibility);
			convertView.findViewById(R.id.iv_tag).setVisibility(mVisibility);
		}
		// The position is stored again on every bind so the delete icon of a reused row reports
		// its current index to SearchActivityOld.delete.
		convertView.findViewById(R.id.del_item).setTag(position);
		TextView tv = (TextView) convertView
				.findViewById(R.id.subscribe_keyword_list_item);
		tv.setText(listData.get(position));
		return convertView;
	}

}
