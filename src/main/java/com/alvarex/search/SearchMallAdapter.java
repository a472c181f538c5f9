/*
 * Backs one mall grid: each cell is an image-only item whose picture the shared ImageFetcher loads
 * from the mall's image URL. A cell's size is fixed from the screen width when it is first
 * inflated, and the adapter reads a list the fragment passes in through setMalls.
 */
package com.alvarex.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.com.fentara.android.bitmap.util.ImageFetcher;
import cn.com.fentara.android.common.config.Env;

import com.alvarex.R;
import com.alvarex.model.Mall;

import java.util.List;

public class SearchMallAdapter extends BaseAdapter {

	private LayoutInflater inflate;

	private ImageFetcher mImageFetcher;

	/**
	 * Same list object that SearchMallFragment fills and looks clicks up in.
	 */
	private List<Mall> malls;

	public SearchMallAdapter(Context ctx, ImageFetcher imageFecther) {
		this.mImageFetcher = imageFecther;
		this.inflate = LayoutInflater.from(ctx);
	}

	public void setMalls(List<Mall> malls) {
		this.malls = malls;
	}

	@Override
	public int getCount() {
		return malls == null ? 0 : malls.size();
	}

	@Override
	public Mall getItem(int position) {
		return malls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflate.inflate(R.layout.search_gridview_item, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.category_icon);
			// Sizing runs only for newly inflated cells; recycled ones keep the size they got
			// here.
			setImageViewScale(holder.icon, 0, 60);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Mall mall = getItem(position);
		// Called on every bind, recycled cells included, so the fetcher gets the view again with
		// the new URL.
		mImageFetcher.loadImage(mall.getImageUrl(), holder.icon);
		return convertView;
	}

	/**
	 * Width is a quarter of the screen width and height two thirds of that, e.g. 1080 px gives 270
	 * by 180; the integer division and the cast both truncate.
	 */
	private void setImageViewScale(ImageView imageView, float imageWidth,
			float imageHeight) {
		if (imageView != null) {
			ViewGroup.LayoutParams mLayoutParams = imageView.getLayoutParams();
			mLayoutParams.width = Env.screenWidth / 4;
			mLayoutParams.height = (int) (mLayoutParams.width / 1.5);
			imageView.setLayoutParams(mLayoutParams);
		}
	}

	static class ViewHolder {
		ImageView icon;
	}
}
