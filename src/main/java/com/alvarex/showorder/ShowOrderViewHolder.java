/*
 * Finds the four views of a show-order row once per inflated row, so ShowOrderAdapter can rebind
 * recycled rows without looking them up again. It also sizes the image view from the screen width
 * through ImageUtil.setImageViewScale.
 */
package com.alvarex.showorder;

import android.view.View;
import android.widget.TextView;

import cn.com.fentara.android.bitmap.util.RecyclingImageView;
import cn.com.fentara.android.common.config.Env;

import com.alvarex.R;
import com.alvarex.common.ImageUtil;

public class ShowOrderViewHolder {
	
	public final TextView title;
	public final RecyclingImageView image;
	public final TextView createName;
	public final TextView createTime;
	public ShowOrderViewHolder(View convertView) {
		
		title = (TextView) convertView.findViewById(R.id.show_goods_title);
		image = (RecyclingImageView) convertView.findViewById(R.id.show_goods_image);
		createName = (TextView) convertView.findViewById(R.id.show_create_name);
		createTime = (TextView) convertView.findViewById(R.id.show_create_time);
		
		ImageUtil.setImageViewScale(image, Env.screenWidth, 2);
	}
	
}
