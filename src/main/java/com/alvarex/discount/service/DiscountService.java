/*
 * Helpers for list screens, mainly turning an item's publication timestamp into the two texts of a
 * floating time bar: month-day and hour:minute. Both setFloatFream overloads clamp the scroll
 * position, read the item's timestamp, show or hide the bar, format the text with
 * getFloatFrameText, and hide the month-day text when isSameDate finds today's date. The two
 * TextViews are found once by viewIsExist, from the first bar view passed in, and then reused, so
 * one instance serves one bar. isRefresh triggers a timed pull-to-refresh, and toBigPhoto opens
 * PhotoShowActivity from a URL that carries JSON.
 */
package com.alvarex.discount.service;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.fentara.android.browser.utils.IntentUtils;
import cn.com.fentara.android.common.widget.refreshlist.PullToRefreshListView;
import cn.com.fentara.android.common.widget.newgridview.PullToRefreshGridView;

import com.alvarex.R;
import com.alvarex.model.Collection;
import com.alvarex.model.Floatframe;
import com.alvarex.model.Goods;
import com.alvarex.photo.PhotoShowActivity;
import com.alvarex.showorder.OrderItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiscountService {
    
	/**
	 * viewIsExist fills these on first use; later calls that pass a different view still update
	 * these same TextViews.
	 */
	private TextView tvMonthDay;
	private TextView tvHourMin;
	
	/**
	 * 获取悬浮条显示的时间
	 * @param pubDate  当前条目的时间
	 * @return 要显示的时间，pubDate为空时返回null
	 */
	public  Floatframe getFloatFrameText(String pubDate){
		Floatframe ff = null;
		if (pubDate!=null) {//判断是否有时间
			StringBuffer monthDay = null;
			StringBuffer hourMin = null;
			String m1d2 = "";	//月
			String m2d1="";	//日
			String hour = "";	//小时
			String minute = "";	//分
			String[] mddd = null;
			// The input is expected as a date and a time separated by a space, with the date split
			// by dashes. For example, a month part "03" becomes "3月", and a time "09:05:00" gives
			// "9:05"; seconds are dropped because only the first two time parts are used.
			String[] ddsms = pubDate.split(" ");
			mddd = ddsms[0].split("-");
			// A date without exactly three dash fields leaves monthDay empty, and a timestamp
			// without a time part leaves hourMin empty.
			if (3==mddd.length) {
				m1d2 = wipeZero(mddd[1]+"月");
				m2d1 = wipeZero(mddd[2]+"日");
			}
			monthDay = new StringBuffer(m1d2+m2d1);
			if (ddsms!=null&&1<ddsms.length) {
				String[] times = ddsms[1].split(":");
				hour = wipeZero(times[0]+":");
				minute = times[1];
			}
			hourMin = new StringBuffer(hour+minute);
			ff = new Floatframe(hourMin.toString(), monthDay.toString());
		}
		return ff;
	}
	
	/**
	 * 去掉开头的零
	 */
	private String wipeZero(String datePart){
		// Only one leading zero is removed. Callers append the unit before calling, so datePart is
		// never empty.
		if (datePart.substring(0,1).equals("0")) {
			datePart = datePart.substring(1,datePart.length());
		}
		return datePart;
	}
	
	/**
	 *  设置悬浮条的显示时间
	 * @param view  悬浮的View
	 * @param arg1  当前是哪一条
	 * @param list  当前数据集合
	 * @param tag   discount---优惠   find----发现
	 * 
	 */
	public void setFloatFream(View view,int arg1,List<Goods> list,String tag){
		if (list!=null&&list.size()>0) {
			int m_position = 0;
			String time = null;
			// Out-of-range positions are clamped; for example, 12 on a 10-item list reads item 9.
			if(arg1<0){
				arg1 = 0;
			}else if(arg1>(list.size()-1)){
				arg1 = (list.size()-1);
			}
			
			if(list.get(arg1) instanceof Goods){
				if(tag.equals("discount")){
					Goods g = null;
					g = list.get(arg1);
					if(g!=null){
						time =g.getPubDate();
					}
				}else if (tag.equals("find")) {
					Goods g = null;
					// For "find", only even positions produce a time, taken from the next item
					// (clamped to the last one) or from this item if the next is null. Odd
					// positions leave time null, which hides the bar.
					m_position = arg1;
					if(m_position%2==0){	//若当前位置是偶数
						int nowPosition = m_position+1;
						if(nowPosition>list.size()-1){//防止索引越界
							nowPosition = list.size()-1;
						}
						g = list.get(nowPosition);
						if(g==null){
							g = list.get(arg1);
						}
						time = g.getPubDate();
					}
				}
			}
			
			// A null or empty time hides the bar. getFloatFrameText then returns null, so the
			// texts keep their old values, and isSameDate(null) is false, so the month-day text
			// stays visible.
			if(time!=null&&!time.equals("")){
				view.setVisibility(View.VISIBLE);
			}else{
				view.setVisibility(View.GONE);
			}
			Floatframe f = getFloatFrameText(time);
			
			// This must run before the setText calls, which would otherwise reach null TextViews
			// on first use.
			viewIsExist(view);
			
			if(null!=f){
				tvHourMin.setText(f.getHourMin());
				tvMonthDay.setText(f.getMonthDay());
			}
			if(isSameDate(time)){
				tvMonthDay.setVisibility(View.GONE);
			}else{
				tvMonthDay.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 *  设置悬浮条的显示时间
	 * @param view  悬浮的View
	 * @param arg1  当前是哪一条
	 * @param ba    当前列表的Adapter
	 * @param tag   discount---优惠   showorder---晒单   find----发现
	 * @param l     当前列表，用于扣除头尾View的数量
	 * 
	 */
	public void setFloatFream(View view,int arg1,BaseAdapter ba,String tag,PullToRefreshListView l){
		if (ba!=null&&ba.getCount()>0) {
			String time = null;
			if(null!=l){
				// The header count plus the footer count, minus one, is subtracted; for example,
				// one header and one footer turn position 5 into 4.
				arg1 -= (l.getHeaderViewsCount()+l.getFooterViewsCount()-1);//去头弹
			}
			
			if(arg1<0){
				arg1 = 0;
			}else if(arg1 > (ba.getCount()-1)){
				arg1 = ba.getCount()-1;
			}
			if(ba.getItem(arg1) instanceof Goods){
				// A Goods item under any other tag leaves time null, so the bar is hidden.
				if(tag.equals("discount")||tag.equals("showorder")
						||tag.equals("find")){
					Goods g = null;
					g = (Goods) ba.getItem(arg1);
					if(g!=null){
						time =g.getPubDate();
					} 
				}
			}else if(ba.getItem(arg1) instanceof OrderItem){
				OrderItem g=(OrderItem)ba.getItem(arg1);
				if(g!=null){
					time =g.getPubDate();
					Log.i("msg", "晒单时间:"+time);
				}
				Floatframe f1 = getFloatFrameText(time);

				viewIsExist(view);
				
				if(null!=f1){
					tvHourMin.setText(f1.getHourMin());
					tvMonthDay.setText(f1.getMonthDay());
				}
				return;
			}else if (ba.getItem(arg1) instanceof Collection) {
				Collection c=(Collection)ba.getItem(arg1);
				if(c!=null){
					time =c.getTime();
				}
			}
			if(time!=null&&!time.equals("")){
				view.setVisibility(View.VISIBLE);
			}else{
				view.setVisibility(View.GONE);
			}
			Floatframe f1 = getFloatFrameText(time);
			
			viewIsExist(view);
			
			if(null!=f1){
				tvHourMin.setText(f1.getHourMin());
				tvMonthDay.setText(f1.getMonthDay());
			}
			if(isSameDate(time)){
				tvMonthDay.setVisibility(View.GONE);
			}else{
				tvMonthDay.setVisibility(View.VISIBLE);
			}
		}
	}
	
	
	/**
	 * 判断俩个控件是否为空，为空则查找
	 * @param view 悬浮的View
	 */
	private void viewIsExist(View view){
		if (tvMonthDay==null) {
			tvMonthDay = (TextView) view.findViewById(R.id.tv_month_day);//悬浮条 月  日
		}
		if (tvHourMin==null) {
			tvHourMin = (TextView) view.findViewById(R.id.tv_hour_min);//悬浮条 时  分
		}
	}
	
	/**
	 * 判断ListView是否需要进行刷新
	 * @param lastTime 保存上一次进入的时间
	 */
	public boolean isRefresh(long lastTime,PullToRefreshListView lv){
		boolean is = false;
		// Both times are floored to whole minutes before subtracting. For example, minute 100 to
		// minute 160 gives 60 and triggers a refresh, and a lastTime of 0 always does.
		long removeValue = lastTime/1000/60;//上次时间 毫秒  到分钟
		long nowValue = System.currentTimeMillis()/1000/60;//以当前时间毫秒  到分钟
		Log.i("msg", "分钟:"+(nowValue-removeValue));
		if(nowValue-removeValue>=60l){	//大于60分钟
			lv.showHeaderAndRefresh();
			Log.i("msg", "ListView重新刷新数据");
			lv.setSelection(0);
			is = true;
		}
		return is;
	}
	
	/**
	 * 判断GridView是否需要进行刷新
	 * @param lastTime 保存上一次进入的时间
	 */
	public boolean isRefresh(long lastTime,PullToRefreshGridView lv){
		boolean is = false;
		long removeValue = lastTime/1000/60;//上次时间 毫秒  到分钟
		long nowValue = System.currentTimeMillis()/1000/60;//以当前时间毫秒  到分钟
		Log.i("msg", "分钟:"+(nowValue-removeValue));
		// Same test as the list version, but with a 5-minute threshold, and the selection reset
		// goes to the inner grid view.
		if(nowValue-removeValue>=5){	//大于5分钟
			lv.showHeaderAndRefresh();
			Log.i("msg", "ListView重新刷新数据");
			lv.getRefreshableView().setSelection(0);
			is = true;
		}
		return is;
	}
	
	/**
	 * 跳转到大图查看界面
	 * @param photoUrls 查看大图的URL
	 * @param mContext 当前的Activity
	 * @param countType 传给大图界面的统计类型
	 */
	public void toBigPhoto(String photoUrls,Activity mContext,int countType) {
		if (photoUrls!=null) {
			try {
				// The text after the first "?" is split at its first "=". The rest, with %22
				// turned back into quotes, must be a JSON object with currentIndex and a photos
				// array of strings; for example, "x?d={...}" parses "{...}".
				String[] urls = photoUrls.replace("%22","\"").split("\\?", 2);
				String[] ur = urls[1].split("\\=", 2);
				JSONObject json = new JSONObject(ur[1]);//获取URL中的JSON值
				int photoTotal = json.optInt("total");
				int currentIndex = json.optInt("currentIndex");
				JSONArray obj = json.optJSONArray("photos");//获取URL中 photos 集合
				
				ArrayList<String> imageUrls = new ArrayList<String>();
				for (int j = 0, len = obj.length(); j < len; j++) {
					String url = (String) obj.get(j);
					imageUrls.add(url);
				}
				// Nothing opens when the photos array is empty. optInt gives a currentIndex of 0
				// when the key is absent.
				if(imageUrls.size()>0){//把当前的图片集合传到查看大图界面
					Bundle bundle = new Bundle();
					bundle.putInt("position", currentIndex);
					bundle.putStringArrayList("imageUrls", imageUrls);
					bundle.putInt("countType", countType);
					IntentUtils.startActivity(mContext, PhotoShowActivity.class, bundle);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	public boolean isSameDate(String time1){
		boolean is = false;
		Date d1 = new Date(System.currentTimeMillis());
		// Only the text before the first space is compared, so the 12-hour hh field never affects
		// the result. Formatting uses the default time zone, and a null time1 returns false.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		String time2 = simpleDateFormat.format(d1);
		if(null != time1){
			String time1Day = time1.split("\\ ")[0];
			String time2Day = time2.split("\\ ")[0];
			if(time1Day.equals(time2Day)){
				is = true;
			}
		}
		
		return is;
	}
		
}
