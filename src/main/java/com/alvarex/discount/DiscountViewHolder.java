/*
 * Holds the child views of one goods row (image, tag icon, title, price, publication time and mall
 * name), looked up once in the constructor so a caller can set them repeatedly without searching
 * the row again.
 */
package com.alvarex.discount;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.fentara.android.bitmap.util.RecyclingImageView;

import com.alvarex.R;

public class DiscountViewHolder {
	public RecyclingImageView image;
	public ImageView goodtag;
	public TextView title;
	public TextView price;
	public TextView createTime;
	public TextView mallName;
	
	public DiscountViewHolder(View v){
		image = (RecyclingImageView) v.findViewById(R.id.iv_goods_image);
		goodtag = (ImageView) v.findViewById(R.id.iv_goods_tag);
		title = (TextView) v.findViewById(R.id.tv_goods_title);
		price = (TextView) v.findViewById(R.id.tv_goods_price);
		createTime = (TextView) v.findViewById(R.id.tv_goods_pub_date);
		mallName = (TextView) v.findViewById(R.id.tv_goods_mall_name);
	}
}
