/*
 * Lays out topics two per row: row i shows topics 2i and 2i+1, and the second cell is made
 * INVISIBLE when the last row of an odd-length list has only one topic. Each cell shows the title,
 * price, mall name, time, a sold-out tag when the overdue status is 1, and a square cover whose
 * size is computed once in the constructor. Tapping a cell opens ArticleActivity with the topic
 * id, its section and countType 31. The list given to setGoodses is read directly on every bind.
 */
package com.alvarex.find;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import cn.com.fentara.android.bitmap.util.ImageFetcher;
import cn.com.fentara.android.browser.utils.IntentUtils;
import cn.com.fentara.android.browser.utils.TimeUtils;
import cn.com.fentara.android.common.config.Env;
import cn.com.fentara.common.android.utils.DisplayUtils;
import cn.com.fentara.common.android.utils.ImageUtils;

import com.alvarex.AlvarexBrowser;
import com.alvarex.R;
import com.alvarex.common.PackageUtil;
import com.alvarex.common.SingleClickHandler;
import com.alvarex.discount.ArticleActivity;
import com.alvarex.model.Topic;

import java.util.List;

public class FindAdapter extends BaseAdapter{
	private Activity context;
	private ImageFetcher imageFetcher;
	private List<Topic> topics;
	private int width;
	private int height;
	private int dip_16;
	@SuppressLint("SimpleDateFormat")
	public FindAdapter(Activity context,
			ImageFetcher imageFetcher) {
		super();
		this.context = context;
		this.imageFetcher = imageFetcher;
		dip_16 = DisplayUtils.convertDIP2PX(context, 16.0F);
		// Two cells share the screen width minus four 16dp gaps; e.g. width 1080px with 16dp =
		// 48px gives (1080 - 192) / 2 = 444, and height equals width, making a square.
		width = (Env.screenWidth - dip_16 * 4) / 2;
		height = width;
	}
	
	public void setGoodses(List<Topic> goodses) {
		this.topics = goodses;
	}

	@Override
	public int getCount() {
		// Row count is the topic count divided by two, rounded up: 5 topics give 3 rows and 4
		// topics give 2.
		return topics != null ? (topics.size() % 2 > 0 ? topics.size() / 2 + 1 : topics.size() / 2) : 0;
	}

	@Override
	public Topic getItem(int position) {
		// cellCount is 2, or 1 for a half-filled last row. A full row returns its second topic and
		// a half row its first; with 5 topics, position 1 returns topics[3] and position 2 returns
		// topics[4].
		int cellCount = topics.size() - position * 2 < 2 ? topics.size() - position * 2 : 2;
		List<Topic> itemList = topics.subList(position * 2,position * 2 + cellCount);//获取子集合
		return itemList.size() > 1 ? itemList.get(1) : itemList.get(0);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FindViewHolder holder;
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.find_two_goods_item, null);
			holder = new FindViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (FindViewHolder) convertView.getTag();
		}
		// Same row-slicing rule as getItem, so cell 0 is always topic 2 * position.
		int cellCount = topics.size() - position * 2 < 2 ? topics.size() - position * 2 : 2;
		List<Topic> itemList = topics.subList(position * 2,position * 2 + cellCount);//获取子集合
		final Topic topic = itemList.get(0);
		// A single LayoutParams instance gives both images the size computed in the constructor.
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(width,height);
		holder.image.setLayoutParams(param);
		holder.image2.setLayoutParams(param);
		holder.title.setText(topic.getTitle());
		holder.price.setText(topic.getPrice());
		holder.deprecated.setText(topic.getMallName());
		holder.createTime.setText(TimeUtils.getTime(AlvarexBrowser.serverTime, topic.getPubDate()));
		// The tag is hidden explicitly in the other case, so a recycled row does not keep a
		// previous topic's sold-out mark.
		if(topic.getOverdueStatus() == 1){
			holder.sellOut.setImageResource(R.drawable.ic_sold_out_tag);
			holder.sellOut.setVisibility(View.VISIBLE);
		}else{
			holder.sellOut.setVisibility(View.GONE);
		}
		imageFetcher.loadImage(ImageUtils.getTargetImage(topic.getCover(), 1, PackageUtil.isHD(context)), holder.image);
		// The listener is replaced on every bind and captures this row's topic, so a recycled row
		// opens the topic it now shows.
		holder.view1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				SingleClickHandler.handleClick(arg0);
				Bundle bundle = new Bundle();
				bundle.putInt("id", topic.getTopicId());
				bundle.putInt("type", topic.getSection());
				bundle.putInt("countType", 31);
				IntentUtils.startActivity(context, ArticleActivity.class, bundle);
			}
		});
		if(itemList.size() > 1){//有两个数据项
			holder.view2.setVisibility(View.VISIBLE);
			final Topic topic2 = itemList.get(1);
			holder.title2.setText(topic2.getTitle());
			holder.price2.setText(topic2.getPrice());
			holder.deprecated2.setText(topic2.getMallName());
			holder.createTime2.setText(TimeUtils.getTime(AlvarexBrowser.serverTime, topic2.getPubDate()));
			if(topic2.getOverdueStatus() == 1){
				holder.sellOut2.setImageResource(R.drawable.ic_sold_out_tag);
				holder.sellOut2.setVisibility(View.VISIBLE);
			}else{
				holder.sellOut2.setVisibility(View.GONE);
			}
			imageFetcher.loadImage(ImageUtils.getTargetImage(topic2.getCover(), 1, PackageUtil.isHD(context)), holder.image2);
			holder.view2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					SingleClickHandler.handleClick(arg0);
					Bundle bundle = new Bundle();
					bundle.putInt("id", topic2.getTopicId());
					bundle.putInt("type", topic2.getSection());
					bundle.putInt("countType", 31);
					IntentUtils.startActivity(context, ArticleActivity.class, bundle);
				}
			});
		}else{
			// INVISIBLE, unlike GONE, keeps the second cell's space in the row.
			holder.view2.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

}
