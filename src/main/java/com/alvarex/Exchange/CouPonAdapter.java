/*
 * Binds a list of GiftExchange records to coupon rows that show the mall image, the name, the card
 * number, the remaining count and the expiry. The owner calls setData and setSuccessList and then
 * refreshes the list view; getView reads both on every bind. setSuccessList switches each row
 * between a usable state (use button shown, row clickable) and an expired state (expired tag
 * shown). jump2AppOrWap opens the gift's mall app when it is installed and otherwise dispatches
 * the mall URL. The dialog builder lays out the card number and password with copy buttons.
 */
package com.alvarex.Exchange;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.fentara.android.browser.utils.TimeUtils;
import cn.com.fentara.android.browser.utils.URIUtils;
import cn.com.fentara.common.android.utils.AppUtils;
import cn.com.fentara.imageloader.utils.UniversalImageLoadTool;

import com.alvarex.R;
import com.alvarex.common.DateUtils;
import com.alvarex.common.PackageUtil;
import com.alvarex.common.SingleClickHandler;
import com.alvarex.common.view.niftyDialog.NiftyDialogBuilder;
import com.alvarex.coupon.GiftListAdapter;
import com.alvarex.model.Gift;
import com.alvarex.model.GiftExchange;
import com.alvarex.model.MallAppPkg;

import java.util.HashMap;
import java.util.List;

public class CouPonAdapter extends BaseAdapter {
	/**
	 * Null until setData is called; getCount then reports 0.
	 */
	private List<GiftExchange> giftExchangeList;
	private LayoutInflater inflater;
	private Context context;
	private boolean isSuccessList;//是否兑换成功返回列表

	public CouPonAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	public void setData(List<GiftExchange> totalList) {
		// Neither setter refreshes the rows; the owner must notify the adapter afterwards.
		this.giftExchangeList = totalList;
	}

	public void setSuccessList(boolean isSuccess){
		this.isSuccessList = isSuccess;
	}

	@Override
	public int getCount() {
		if (giftExchangeList != null) {
			return giftExchangeList.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		// Assumes a list is set and the position is valid; with a null list it throws, even though
		// getCount returns 0.
		return giftExchangeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated only when none is recycled; its ViewHolder rides in the tag so later
		// binds skip findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.coupon_fragment_item, null);
			holder = new ViewHolder();
			holder.imgMall =  convertView.findViewById(R.id.iv_gift_mall);
			holder.tvDisCount =  convertView.findViewById(R.id.iv_coupon_name);
			holder.tvNeed =  convertView.findViewById(R.id.iv_coupon_limit);
			holder.tvCardNum =  convertView.findViewById(R.id.iv_coupon_num);
			holder.tvExpiry =  convertView.findViewById(R.id.tv_gift_expiry);
			holder.tvUseable =  convertView.findViewById(R.id.btn_use_coupon);
			holder.ivExpiredTag =  convertView.findViewById(R.id.iv_coupon_expired_tag);
			holder.rlTop = convertView.findViewById(R.id.rl_gift_item_top);
			holder.divierLine = convertView.findViewById(R.id.divierLine);
			holder.tv_sy_count = convertView.findViewById(R.id.tv_sy_count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GiftListAdapter.setLayoutSkin(position,holder.rlTop,holder.divierLine);
		// Visibilities are reset on every bind because a recycled row keeps the state its previous
		// item left.
		holder.tvNeed.setVisibility(View.GONE);
		holder.tvCardNum.setVisibility(View.VISIBLE);
		holder.ivExpiredTag.setVisibility(View.VISIBLE);
		holder.tvUseable.setVisibility(View.VISIBLE);
		final GiftExchange giftExchange = giftExchangeList.get(position);
		holder.tv_sy_count.setText("剩余: "+giftExchange.getCardNum()+"张");
		final Gift gift = giftExchange.getGift();
		DateUtils.formatDate(gift.getCreateTime()+"");
		String expiry = "";
		// An expiry of 0 means no end date: expiry stays empty and the long-term-valid text is
		// shown. Any other value is formatted by TimeUtils.Stamp2Time.
		if (gift.getExpiryDate() != 0)
			expiry = TimeUtils.Stamp2Time(gift.getExpiryDate());

		UniversalImageLoadTool.disPlay(gift.getImgPath260x130(), holder.imgMall, R.drawable.app_thumb_default_180x180);
		holder.tvDisCount.setText(giftExchange.getGiftName());
		holder.tvCardNum.setText("券号："+giftExchange.getCardNum());
		if (giftExchange.getCardPassword() != null && !giftExchange.getCardPassword().equals(""))
			giftExchange.getCardPassword();

		if (expiry.equals(""))
			holder.tvExpiry.setText("使用期限：长期有效");
		else
			holder.tvExpiry.setText("使用期限：" + expiry + "止");

		// For a success list the use button is visible, the expired tag is hidden and the top row
		// is clickable; otherwise the reverse applies and the row takes no clicks.
		int useableTagViewStatus = isSuccessList?View.VISIBLE:View.GONE;
		int expTagViewStatus = isSuccessList?View.GONE:View.VISIBLE;
		holder.tvUseable.setVisibility(useableTagViewStatus);

		// The listener is set even when the button is GONE, so each bind replaces the one left on
		// a recycled row.
		holder.tvUseable.setOnClickListener(new CustomOnClickListener(giftExchange));
		if(isSuccessList){
			holder.rlTop.setClickable(true);
			holder.rlTop.setOnClickListener(new CustomOnClickListener(giftExchange));
		}else{
			holder.rlTop.setClickable(false);
		}

		holder.ivExpiredTag.setVisibility(expTagViewStatus);
		return convertView;
	}

	/**
	 * Holds the exchange its row was bound to; each bind creates a new listener.
	 */
	class CustomOnClickListener implements View.OnClickListener {
		private GiftExchange giftExchange;
		public CustomOnClickListener(GiftExchange giftExchange) {
			this.giftExchange = giftExchange;
		}
		@Override
		public void onClick(View v) {
			SingleClickHandler.handleClick(v);
			v.getId();
		}

	}

	private void showNiftyDialog( final GiftExchange giftExchange ) {
		final NiftyDialogBuilder dialog = new NiftyDialogBuilder(context, R.style.dialog_untran, false);
		dialog.setContentView(R.layout.use_coupon_dialog_layout);
		TextView tvCardNum = (TextView) dialog.findViewById(R.id.tv_cardnum);
		Button btnCopyCardNum = (Button) dialog.findViewById(R.id.btn_copy_cardnum);
		LinearLayout llCardPwd = (LinearLayout) dialog.findViewById(R.id.ll_cardpwd);
		TextView tvCardPwd = (TextView) dialog.findViewById(R.id.tv_cardpwd);
		Button btnCopyCardPwd = (Button) dialog.findViewById(R.id.btn_copy_cardpwd);
		tvCardNum.setText(giftExchange.getCardNum());
		// The password row appears only for a non-null, non-empty password.
		if (giftExchange.getCardPassword() != null && !"".equals(giftExchange.getCardPassword())) {
			tvCardPwd.setText(giftExchange.getCardPassword());
			llCardPwd.setVisibility(View.VISIBLE);
		} else {
			llCardPwd.setVisibility(View.GONE);
		}
		btnCopyCardNum.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PackageUtil.copyString(context, giftExchange.getCardNum(), "复制券号成功");
			}
		});
		btnCopyCardPwd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PackageUtil.copyString(context, giftExchange.getCardPassword(), "复制密码成功");
			}
		});


		//取消按钮
		dialog.findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both the cancel and the know buttons dismiss only a showing dialog; the jump
				// button leaves it open.
				if (dialog != null && dialog.isShowing()) dialog.dismiss();
			}
		});
		//跳转入口
		dialog.findViewById(R.id.btn_right).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				jump2AppOrWap(context, giftExchange.getGift());
			}
		});
		dialog.findViewById(R.id.btn_dialog_know).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (dialog != null && dialog.isShowing()) dialog.dismiss();
			}
		});
		dialog.show();
	}

	private class ViewHolder {
		RelativeLayout rlTop;
		ImageView imgMall;
		TextView tvDisCount;
		TextView tvNeed;
		TextView tvCardNum;
		TextView tvExpiry;
		TextView tvUseable;
		ImageView ivExpiredTag;
		View divierLine;
		TextView tv_sy_count;
	}

	/**
	 * The context must be an Activity, since every branch casts it. A known mall ID with its app
	 * installed launches the app; an unknown mall or a missing app both fall back to the gift's
	 * mall URL.
	 */
	public static void jump2AppOrWap(final Context context, Gift gift) {
		HashMap<Integer, MallAppPkg> mallAppPkgMap = MallAppPkg.getMallAppPkgMap();
		if (mallAppPkgMap.containsKey(gift.getMallId())) {
			MallAppPkg mallAppPkg = mallAppPkgMap.get(gift.getMallId());
			if (AppUtils.isExistApp((Activity) context, mallAppPkg.getPackageName()))
				AppUtils.startApp((Activity) context, mallAppPkg.getPackageName());
			else
				URIUtils.dispatchByUrl((Activity) context, null, gift.getMallUrl());
		} else {
			URIUtils.dispatchByUrl((Activity) context, null, gift.getMallUrl());
		}
	}
}
