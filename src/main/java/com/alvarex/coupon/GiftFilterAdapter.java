/*
 * Fills the rows of the filter popup, one per MallGiftCount, each with a picture and the coupon
 * count followed by a unit suffix. Row 0 is drawn as the all-malls total with a fixed drawable,
 * and later rows load their mall's image by URL. Tapping a row with a positive count writes the
 * chosen mall into the static GiftListActivity.mMallId, 0 for row 0. It then dismisses the popup
 * passed to the constructor, so that popup's dismiss listener runs after the new value is in
 * place.
 */
package com.alvarex.coupon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.fentara.imageloader.utils.UniversalImageLoadTool;

import com.alvarex.R;
import com.alvarex.model.Mall;
import com.alvarex.model.MallGiftCount;

import java.util.List;

public class GiftFilterAdapter extends BaseAdapter {
	/**
	 * Replaced wholesale by setData without a notify, so callers call notifyDataSetChanged
	 * themselves; null reads as an empty list in getCount.
	 */
	private List<MallGiftCount> giftFilterList;
	private LayoutInflater inflater;
	private PopupWindow popupWindow;
	
	public GiftFilterAdapter(Context context, PopupWindow popupWindow) {
		inflater = LayoutInflater.from(context);
		this.popupWindow = popupWindow;
	}

	public void setData(List<MallGiftCount> giftFilterList) {
		this.giftFilterList = giftFilterList;
	}
	
	@Override
	public int getCount() {
		return giftFilterList == null ? 0 : giftFilterList.size();
	}

	@Override
	public Object getItem(int position) {
		return giftFilterList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Rows are recycled: a view is inflated and its children cached in a ViewHolder tag only
		// when convertView is null, otherwise the tag is reused.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.gift_filter_item, null);
			holder = new ViewHolder();
			holder.ivGiftMall = (ImageView) convertView.findViewById(R.id.iv_gift_mall);
			holder.tvGiftNum = (TextView) convertView.findViewById(R.id.tv_gift_num);
			holder.rlGiftFilter = (RelativeLayout) convertView.findViewById(R.id.rl_gift_filter_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final MallGiftCount mgc = giftFilterList.get(position);
		// The first entry is rendered as the total for all malls; its getMall value is not read in
		// this branch.
		if(position == 0) {
			holder.ivGiftMall.setImageResource(R.drawable.all_coupon_image);
			holder.tvGiftNum.setText(mgc.getCount() + "张");
			// Only rows with at least one coupon react to taps; a count of 0 leaves the row not
			// clickable.
			if(mgc.getCount() > 0) {
				holder.rlGiftFilter.setClickable(true);
				holder.rlGiftFilter.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Zero stands for no mall filter.
						GiftListActivity.mMallId = 0;
						popupWindow.dismiss();
					}
				});
			} else {
				holder.rlGiftFilter.setClickable(false);
			}
		} else {
			final Mall mall = mgc.getMall();
			UniversalImageLoadTool.disPlay(mall.getImageUrl(), holder.ivGiftMall, R.drawable.app_thumb_default_280x140);
			holder.tvGiftNum.setText(mgc.getCount() + "张");
			if(mgc.getCount() > 0) {
				holder.rlGiftFilter.setClickable(true);
				holder.rlGiftFilter.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Stores the picked mall's id for the list screen to read once the popup
						// closes.
						GiftListActivity.mMallId = mall.getMallId();
						popupWindow.dismiss();
					}
				});
			} else {
				holder.rlGiftFilter.setClickable(false);
			}
		}
		return convertView;
	}
	
	private class ViewHolder {
		ImageView ivGiftMall;
		TextView tvGiftNum;
		RelativeLayout rlGiftFilter;
	}
}
