/*
 * Feeds a grid of plaza entry columns, each cell showing the entry's name and an icon whose URL is
 * passed through ImageUtils.getTargetImage with "_90x90" before loading via ImageFetcher. Entries
 * are supplied by setSunplazaEntrys and held by reference.
 */
package com.alvarex.plaza.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.fentara.android.bitmap.util.ImageFetcher;
import cn.com.fentara.common.android.utils.ImageUtils;

import com.alvarex.R;
import com.alvarex.model.SunplazaEntry;

import java.util.ArrayList;

public class SunplazaEntrysAdapter extends BaseAdapter {

	private Activity context;
	private ArrayList<SunplazaEntry> sunplazaEntrys;
	private ImageFetcher imageFetcher;

	public SunplazaEntrysAdapter(Activity context, ImageFetcher imageFetcher) {
		this.context = context;
		this.imageFetcher = imageFetcher;
	}

	public void setSunplazaEntrys(ArrayList<SunplazaEntry> sunplazaEntrys) {
		// Stores the caller's list without copying; the adapter itself does not notify observers.
		this.sunplazaEntrys = sunplazaEntrys;
	}

	@Override
	public int getCount() {
		return sunplazaEntrys == null ? 0 : sunplazaEntrys.size();
	}

	@Override
	public Object getItem(int position) {
		// Always null, so callers cannot read entries through the adapter and must use their own
		// list.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		if (convertView == null) {
			// Inflated with no parent, which is why the lint warning is suppressed; the item
			// root's layout_* attributes from XML are therefore not applied.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.plazz_columns_item, null);

			holder = new ViewHolder();

			holder.mIvPlazzColumnsImage = (ImageView) convertView
					.findViewById(R.id.iv_plazz_column_image);
			holder.mIvPlazzColumnsTitle = (TextView) convertView
					.findViewById(R.id.tv_plazz_column_title);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Redundant with getCount, which already reports 0 for a null or empty list.
		if (sunplazaEntrys != null && sunplazaEntrys.size() > 0) {

			SunplazaEntry gridItem = sunplazaEntrys.get(position);

			holder.mIvPlazzColumnsTitle.setText(gridItem.getName());
			// The icon URL is adjusted with the "_90x90" suffix before loading.
			imageFetcher.loadImage(
					ImageUtils.getTargetImage(gridItem.getIcon(), "_90x90"),
					holder.mIvPlazzColumnsImage);
		}
		return convertView;
	}

	private class ViewHolder {
		private ImageView mIvPlazzColumnsImage;
		/**
		 * Despite its name, this holds the title TextView.
		 */
		private TextView mIvPlazzColumnsTitle;
	}

}
