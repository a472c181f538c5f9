/*
 * Looks up the four views of an experience row once per inflated row, so ExperienceAdapter can
 * rebind them on reuse without searching again. It also scales the image from the screen width
 * with factor 2.0 through ImageUtil.
 */
package com.alvarex.experience;

import android.view.View;
import android.widget.TextView;

import cn.com.fentara.android.bitmap.util.RecyclingImageView;
import cn.com.fentara.android.common.config.Env;

import com.alvarex.R;
import com.alvarex.common.ImageUtil;

public class ExperienceViewHolder {
	
	public final TextView title;
	public final RecyclingImageView image;
	public final TextView createName;
	public final TextView createTime;
	
	public ExperienceViewHolder(View convertView) {
		title = (TextView) convertView.findViewById(R.id.experience_goods_title);
		image = (RecyclingImageView) convertView.findViewById(R.id.experience_goods_image);
		createName = (TextView) convertView.findViewById(R.id.experience_create_name);
		createTime = (TextView) convertView.findViewById(R.id.experience_create_time);
		ImageUtil.setImageViewScale(image,Env.screenWidth,2.0F);
	}
}
