/*
 * Binds a list of Topic items into rows that show the title, the author prefix, a relative publish
 * time and a cover image. Rows are recycled through a ShowOrderViewHolder kept in each view's tag,
 * and cover loading is handed to the shared ImageFetcher. Data arrives through setTopics and
 * appears once the caller notifies the change.
 */
package com.alvarex.showorder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.com.fentara.android.bitmap.util.ImageFetcher;
import cn.com.fentara.android.browser.utils.TimeUtils;
import cn.com.fentara.android.common.config.Env;
import cn.com.fentara.common.android.utils.ImageUtils;

import com.alvarex.AlvarexBrowser;
import com.alvarex.R;
import com.alvarex.common.ImageUtil;
import com.alvarex.common.PackageUtil;
import com.alvarex.model.Topic;

import java.util.List;

public class ShowOrderAdapter extends BaseAdapter {
	
	private Context context = null;
	private ImageFetcher imageFetcher;
	private List<Topic> topics;
	public ShowOrderAdapter(Context context, ImageFetcher imageFetcher) {
		super();
		this.context = context;
		this.imageFetcher = imageFetcher;
	}
	
	public void setTopics(List<Topic> topics) {
		// The list is kept by reference, so later changes the caller makes to it show after
		// notifyDataSetChanged.
		this.topics = topics;
	}

	public int getCount() {
		// A list that was never set counts as empty, so the adapter can be attached before any
		// data arrives.
		return topics == null ? 0 : topics.size();
	}

	public Object getItem(int position) {
		return topics.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ShowOrderViewHolder holder ;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.showorder_goods_item, null);
			holder = new ShowOrderViewHolder(convertView) ;
			ImageUtil.setImageViewScale(holder.image, Env.screenWidth, 2);
			convertView.setTag(holder);
		} else {
			holder = (ShowOrderViewHolder)convertView.getTag();
		}
		Topic topic = topics.get(position) ;
		holder.title.setText(topic.getTitle());
		holder.createName.setText(topic.getCreateNamePrefix());
		// The publish time is formatted relative to AlvarexBrowser.serverTime, not to the device
		// clock.
		holder.createTime.setText(TimeUtils.getTime(AlvarexBrowser.serverTime, topic.getPubDate()));
		// The HD cover is used when non-empty, otherwise the normal cover; either goes through
		// ImageUtils.getTargetImage with the device's HD flag.
		if (!topic.getHdCover().isEmpty()) {
			imageFetcher.loadImage(ImageUtils.getTargetImage(topic.getHdCover(), 2, PackageUtil.isHD(context)) ,holder.image);
		} else {
			imageFetcher.loadImage(ImageUtils.getTargetImage(topic.getCover(), 2, PackageUtil.isHD(context)) ,holder.image);
		}	
		return convertView;
	}
}
