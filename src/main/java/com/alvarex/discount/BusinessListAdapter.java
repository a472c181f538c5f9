/*
 * Binds Business items to rows inflated from business_list_item, reusing rows through a ViewHolder
 * stored as each view's tag. The list is handed in by reference through setBusiness, and getCount
 * reports 0 until it has been set. Each row shows the description, a yuan-prefixed price and, when
 * a user is attached, that user's nickname and face image, loaded by the shared ImageFetcher.
 */
package com.alvarex.discount;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.fentara.android.bitmap.util.ImageFetcher;

import com.alvarex.R;
import com.alvarex.model.Business;

import java.util.List;

public class BusinessListAdapter extends BaseAdapter {

	private List<Business> list;
	private Context context;
	private LayoutInflater inflater;
	private ImageFetcher imageFetcher;

	private class ViewHolder {

		public ViewHolder(View view) {
			mIvBusinessImage = (ImageView) view.findViewById(R.id.iv_business_image);
			mTvBusinessPrice = (TextView) view.findViewById(R.id.tv_business_price);
			mTvBusinessName = (TextView) view
					.findViewById(R.id.tv_business_name);
			mTvBusinessTitle = (TextView) view
					.findViewById(R.id.tv_business_title);
		}

		private ImageView mIvBusinessImage;
		private TextView mTvBusinessPrice;
		private TextView mTvBusinessName;
		private TextView mTvBusinessTitle;
	}

	public BusinessListAdapter(Context context, ImageFetcher imageFetcher) {
		super();
		this.context = context;
		this.imageFetcher = imageFetcher;
		inflater = LayoutInflater.from(context);
	}

	public void setBusiness(List<Business> business) {
		this.list = business;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null either when no list is set or when the entry itself is null.
		return list == null || list.get(position) == null ? null : list
				.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 4;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		Business business = list.get(position);
		ViewHolder holder = null;
		// A fresh row is inflated and its holder is attached as the tag; a recycled row hands back
		// the holder it already carries.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.business_list_item, parent,
					false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A null entry leaves the row's views exactly as they were before.
		if (business != null) {
			holder.mTvBusinessTitle.setText(business.getDescription());
			holder.mTvBusinessPrice.setText("￥"+business.getPrice());
			
			// The name and image are written only when a user is present, with the image load
			// delegated to imageFetcher.
			if(business.getUser()!=null){
				holder.mTvBusinessName.setText(business.getUser().getNickName());
				imageFetcher.loadImage(business.getUser().getFace(),
						holder.mIvBusinessImage);
			}
		}

		return convertView;
	}

}
