/*
 * Binds a list of Goods to rows of a list view, inflating the shake_goods_item layout once per row
 * and keeping its four child views in a ViewHolder stored as the row's tag. The list comes in
 * through setGoodses. Each row shows the title, publish date and price as text, and the image URL
 * goes to the shared ImageFetcher together with the row's ImageView.
 */
package com.alvarex.find;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.fentara.android.bitmap.util.ImageFetcher;

import com.alvarex.R;
import com.alvarex.model.Goods;

import java.util.ArrayList;

class ShakeAdapter extends BaseAdapter {

	private ArrayList<Goods> goodses = null;
	private LayoutInflater mInflater = null;
	private ImageFetcher imageFetcher;

	public ShakeAdapter(Context context, ImageFetcher imageFetcher) {
		// The context must be an Activity, because the cast is how the inflater is obtained.
		mInflater = ((Activity) context).getLayoutInflater();
		this.imageFetcher = imageFetcher;
	}

	/**
	 * Keeps the caller's list reference as given, without copying it.
	 */
	public void setGoodses(ArrayList<Goods> goodses) {
		this.goodses = goodses;
	}

	class ViewHolder {
		TextView title;
		ImageView tagImg;
		TextView date;
		TextView price;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows appear before setGoodses supplies data.
		return goodses == null ? 0 : goodses.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		Goods goods = null;
		// A row is inflated only when no recycled view is offered; a recycled row reuses the
		// holder saved in its tag instead of repeating the findViewById lookups.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.shake_goods_item, null);

			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.goods_title);
			holder.tagImg = (ImageView) convertView.findViewById(R.id.goods_image);
			holder.date = (TextView) convertView.findViewById(R.id.shake_date);
			holder.price = (TextView) convertView.findViewById(R.id.shake_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		int count = 0;
		if (goodses != null)
			count = goodses.size();
		if (position < count) {
			goods = goodses.get(position);
		}
		if (goodses == null)
			return convertView;

		holder.title.setText(goods.getTitle());
		holder.date.setText(goods.getPubDate());

		imageFetcher.loadImage(goods.getImage(), holder.tagImg);
		holder.price.setText(goods.getPrice());
		return convertView;
	}

}
