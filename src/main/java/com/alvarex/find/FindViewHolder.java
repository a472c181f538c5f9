/*
 * Caches the widgets of one list row that shows two goods side by side, so an adapter can fill
 * both halves without repeated lookups.
 */
package com.alvarex.find;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.fentara.android.bitmap.util.RecyclingImageView;

import com.alvarex.R;

public class FindViewHolder
{
	public View view1;
	public RecyclingImageView image;
	public TextView title;
	public TextView price;
	public ImageView sellOut;
	public TextView deprecated;
	public TextView createTime;
	
	public View view2;
	public RecyclingImageView image2;
	public TextView title2;
	public TextView price2;
	public ImageView sellOut2;
	public TextView deprecated2;
	public TextView createTime2;
	
	public FindViewHolder(View convertView)
	{
		// Both halves use the same child ids, so each lookup is scoped to its own container,
		// goods_layout or goods_layout_two, to find different widgets.
		view1=convertView.findViewById(R.id.goods_layout);
		image=(RecyclingImageView)view1.findViewById(R.id.find_goods_image);
		title=(TextView)view1.findViewById(R.id.find_goods_title);
		price=(TextView)view1.findViewById(R.id.find_good_price);
		sellOut=(ImageView)view1.findViewById(R.id.find_sell_out);
		deprecated=(TextView)view1.findViewById(R.id.find_good_is_deprecated);
		createTime=(TextView)view1.findViewById(R.id.find_good_create_time);
		
		view2=convertView.findViewById(R.id.goods_layout_two);
		image2=(RecyclingImageView)view2.findViewById(R.id.find_goods_image);
		title2=(TextView)view2.findViewById(R.id.find_goods_title);
		price2=(TextView)view2.findViewById(R.id.find_good_price);
		sellOut2=(ImageView)view2.findViewById(R.id.find_sell_out);
		deprecated2=(TextView)view2.findViewById(R.id.find_good_is_deprecated);
		createTime2=(TextView)view2.findViewById(R.id.find_good_create_time);
	}
}
