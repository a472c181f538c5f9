package com.alvarex.plaza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.graphics.drawable.Drawable;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.fentara.android.bitmap.util.ImageFetcher;

import com.alvarex.R;
import com.alvarex.model.Topic;

import java.util.ArrayList;

/**
 * 榜单适配器
 */
public class PlazaLeaderboardAdapter extends BaseAdapter {

	/**
	 * Rows show ranked topics with a rank number, title, price and cover image loaded through
	 * ImageFetcher; the first three ranks get a yellow badge.
	 */
	private Context context;
	private ImageFetcher imageFetcher;
	private LayoutInflater inflater;
	private ArrayList<Topic> list;

	public PlazaLeaderboardAdapter(Context context, ImageFetcher imageFetcher) {

		this.context = context;
		this.imageFetcher = imageFetcher;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * 榜单
	 */
	public void setPlazaHotTopics(ArrayList<Topic> hotTopics) {

		// Keeps the caller's list by reference, so later changes to it appear the next time rows
		// are drawn.
		this.list = hotTopics;
	}
	
	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// list.get still throws when position is out of range; only a null element or null list
		// yields null.
		return list != null && list.get(position) != null ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Assumes list is non-null; getCount reports 0 for a null list, so the ListView does not
		// request rows then.
		Topic item = list.get(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.plazz_leaderboard_item, parent, false);
			holder = new ViewHolder();
			holder.index = (TextView) convertView.findViewById(R.id.tv_leaderboard_index);
			// Saves the layout's own badge background so a recycled row that was highlighted can
			// get it back when it shows rank four or lower.
			holder.indexBackground = holder.index.getBackground();
			holder.image = (ImageView) convertView.findViewById(R.id.iv_leaderboard_image);
			holder.title = (TextView) convertView.findViewById(R.id.tv_leaderboard_title);
			holder.price = (TextView) convertView.findViewById(R.id.tv_leaderboard_price);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// A null item leaves a recycled row showing its previous content.
		if (item != null) {
			
			// Positions 0, 1 and 2 are highlighted; for example position 4 restores the saved
			// background and shows "5".
			if (3 > position) {
				holder.index.setBackgroundResource(R.color.yellow_ffbb32);
			} else {
				holder.index.setBackgroundDrawable(holder.indexBackground);
			}
			holder.index.setText("" + (position + 1));
			holder.title.setText(item.getTitle());
			holder.price.setText(item.getPrice());
			imageFetcher.loadImage(item.getCover(), holder.image);
		}
		return convertView;
	}
	
	private class ViewHolder {

		private ImageView image;
		private TextView index;
		private Drawable indexBackground;
		private TextView title;
		private TextView price;
	}
}
