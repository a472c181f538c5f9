/*
 * Binds a list of Topic objects to list rows, one topic per row, using the experience_goods_item
 * layout. Each row's views are cached in an ExperienceViewHolder stored as the row's tag. The list
 * given to setTopics is kept by reference, so callers must call notifyDataSetChanged after
 * changing it. Each row shows the title, the creator prefix, a time string built from
 * AlvarexBrowser.serverTime and the publish date, and a cover image loaded through the
 * ImageFetcher.
 */
package com.alvarex.experience;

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

public class ExperienceAdapter extends BaseAdapter{
	private Context context;
	private ImageFetcher imageFetcher;
	private List<Topic> topics;
	
	public ExperienceAdapter(Context context,ImageFetcher imageFetcher) {
		this.context = context;
		this.imageFetcher = imageFetcher;
	}
	
	public void setTopics(List<Topic> topics) {
		this.topics = topics;
	}

	@Override
	public int getCount() {
		// Returns 0 until setTopics is called, so the adapter can be attached to the list before
		// any data arrives.
		return topics == null ? 0 : topics.size();
	}

	@Override
	public Object getItem(int position) {
		// There is no null guard here; this assumes setTopics has already supplied a list that
		// holds this position.
		return topics.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ExperienceViewHolder holder;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.experience_goods_item, null);
			holder = new ExperienceViewHolder(convertView);
			// The image is scaled only when a row is newly inflated; recycled rows keep this size.
			ImageUtil.setImageViewScale(holder.image,Env.screenWidth,2.0F);
			convertView.setTag(holder);
		}else{
			holder = (ExperienceViewHolder) convertView.getTag();
		}
		Topic topic = topics.get(position);
		holder.title.setText(topic.getTitle());
		holder.createName.setText(topic.getCreateNamePrefix());
		holder.createTime.setText(TimeUtils.getTime(AlvarexBrowser.serverTime, topic.getPubDate()));
		// The HD cover is used whenever it is non-empty; getHdCover must not return null, because
		// isEmpty is called on it.
		if(!topic.getHdCover().isEmpty()){
			imageFetcher.loadImage(ImageUtils.getTargetImage(topic.getHdCover(), 2, PackageUtil.isHD(context)), holder.image);
		}else{
			imageFetcher.loadImage(ImageUtils.getTargetImage(topic.getCover(), 2, PackageUtil.isHD(context)), holder.image);
		}
		return convertView;
	}

}
