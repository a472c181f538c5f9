/*
 * Feeds a list view with gift coupon rows. setData supplies the list, and getView binds each
 * item's image, discount, exchange cost and expiry text. setLayoutSkin picks a background pair
 * from the row position, so consecutive rows cycle through four styles. Rows are recycled through
 * a ViewHolder stored as the view's tag, so inflation and view lookups happen once per row view
 * rather than on every bind.
 */
package com.alvarex.coupon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.fentara.android.browser.utils.TimeUtils;
import cn.com.fentara.imageloader.utils.UniversalImageLoadTool;

import com.alvarex.R;
import com.alvarex.common.DateUtils;
import com.alvarex.model.GiftExchangeRule;
import com.alvarex.model.GiftList;

import java.util.ArrayList;

/**
 * 优惠券列表Adapter
 */
public class GiftListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<GiftList> giftList; // 优惠券信息
	private boolean isSuccessList;

	public GiftListAdapter(Context context) {
		inflater = LayoutInflater.from(context);

	}

	/**
	 * The list is kept by reference, so later changes to the caller's list show up on the next
	 * redraw, and notifyDataSetChanged is still needed to trigger one.
	 */
	public void setData(ArrayList<GiftList> couponList) {
		this.giftList = couponList;
	}

	public void setSuccessList(boolean isSuccessList) {
		this.isSuccessList = isSuccessList;
	}

	@Override
	public int getCount() {
		// A null list, as before setData is first called, reports zero rows.
		return giftList == null ? 0 : giftList.size();
	}

	@Override
	public Object getItem(int position) {
		return giftList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so an item's id changes if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A fresh view is inflated only when there is nothing to recycle. Otherwise the holder
		// saved in the tag gives back the child views without repeating findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.gift_item, null);
			holder = new ViewHolder();
			holder.imgMall = (ImageView) convertView
					.findViewById(R.id.iv_gift_mall);
			holder.tvDisCount = (TextView) convertView
					.findViewById(R.id.iv_coupon_name);
			holder.tvNeed = (TextView) convertView
					.findViewById(R.id.iv_coupon_limit);
			holder.tvExpiry = (TextView) convertView
					.findViewById(R.id.tv_gift_expiry);
			holder.rlTop = (RelativeLayout) convertView
					.findViewById(R.id.rl_gift_item_top);
			holder.divierLine = convertView.findViewById(R.id.divierLine);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The skin is set on every bind, new or recycled, because a recycled view still carries
		// the background of the position it last showed.
		setLayoutSkin(position, holder.rlTop, holder.divierLine);

		GiftList item = giftList.get(position);

		UniversalImageLoadTool.disPlay(item.getImgPath260x130(), holder.imgMall,
				R.drawable.app_thumb_default_280x140);
		holder.tvDisCount.setText(item.getDiscount());
		GiftExchangeRule exchangeRule = item.getGiftExchangeRule();
		// Example: needScore 100 and needGold 5 give "需100积分、5金币".
		holder.tvNeed.setText("需" + exchangeRule.getNeedScore() +"积分、" + exchangeRule.getNeedGold()+"金币");
		DateUtils.formatDate(item.getCreateTime() + "");
		String endDate = "";

		// An expiry of 0 counts as having no end date, and so does a stamp that formats to an
		// empty string; both show the long-term text.
		if (item.getExpiryDate() != 0) {
			endDate = TimeUtils.Stamp2Time(item.getExpiryDate());
		}
		if (endDate.equals("")) {
			holder.tvExpiry.setText("使用期限：" + "长期有效");
		} else {
			holder.tvExpiry.setText("使用期限："  +endDate + "止");
		}

		return convertView;
	}

	private class ViewHolder {
		ImageView imgMall; // 商铺缩略图
		TextView tvDisCount; // 优惠金额
		TextView tvNeed; // 兑换所需积分和金币
		TextView tvExpiry; // 使用期限
		RelativeLayout rlTop; // 上面背景色
		View divierLine; // 中间分割线
	}
	
	/**
	 * Chooses two drawables from position % 4: case 0 for positions 0, 4, 8, case 1 for 1, 5, 9,
	 * case 2 for 2, 6, and case 3 for 3, 7. For example, position 6 gives 6 % 4 = 2 and the third
	 * pair. The array starts out holding the case 3 pair, so a negative position, whose remainder
	 * is negative and falls to default, also gets that pair. The first drawable goes on the top
	 * layout and the second on the divider.
	 */
	public static void setLayoutSkin(int position, RelativeLayout rlTop,
			View divierLine) {
		int number = position % 4;
		int temp[] = { R.drawable.coupon_item_top_f07057_bg,
				R.drawable.coupon_item_middle_divider_f07057_bg };
		switch (number) {
		case 0:
			temp[0] = R.drawable.coupon_item_top_ffbb32_bg;
			temp[1] = R.drawable.coupon_item_middle_divider_ffbb32_bg;
			break;
		case 1:
			temp[0] = R.drawable.coupon_item_top_f88e38_bg;
			temp[1] = R.drawable.coupon_item_middle_divider_f88e38_bg;
			break;
		case 2:
			temp[0] = R.drawable.coupon_item_top_f37318_bg;
			temp[1] = R.drawable.coupon_item_middle_divider_f37318_bg;
			break;
		case 3:
			temp[0] = R.drawable.coupon_item_top_f07057_bg;
			temp[1] = R.drawable.coupon_item_middle_divider_f07057_bg;
			break;
		default:
			break;
		}
		rlTop.setBackgroundResource(temp[0]);
		divierLine.setBackgroundResource(temp[1]);
	}
}
