/*
 * Supplies the rows of a navigation menu list, each showing a menu's name, an icon and an optional
 * tag label. Menus come from the constructor or from setMenuData, and setDefaultSelected picks the
 * one row drawn with the selected background and selected icon. Callers must call
 * notifyDataSetChanged after either setter for the list to redraw. getView picks between
 * setSelectedMenuIcon and setDefaultMenuIcon, which map a fixed set of category names to bundled
 * drawables and otherwise load the menu's icon URL asynchronously with caching. Rows reuse
 * inflated views through a ViewHolder kept in each view's tag.
 */
package com.alvarex.main;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.fentara.android.framework.http.client.AsynLoadImageUtils;

import com.alvarex.R;

import java.util.List;

public class NavifationListAdapter extends BaseAdapter {

	private Context context;
	private List<NavigationService.NavigationMenu> menus;
	/**
	 * Holds the menu bound most recently in getView; it is overwritten on every row bind, so it
	 * only reflects the last row drawn.
	 */
	private NavigationService.NavigationMenu menu;

	/**
	 * Index of the highlighted row, starting at the first row; it is not checked against the list
	 * size, so a value past the end leaves every row unhighlighted.
	 */
	private int defaultSelected = 0;

	public NavifationListAdapter( Context context , List<NavigationService.NavigationMenu> menus){
		this.context = context;
		this.menus = menus;
	}
	
	/**
	 * Replaces the list reference without notifying observers, so the caller must trigger the
	 * redraw.
	 */
	public void setMenuData(List<NavigationService.NavigationMenu> menus){
		this.menus = menus;
	}

	@Override
	public int getCount() {
		// A null list and an empty list both give zero rows, so the list shows nothing until menus
		// are supplied.
		return ((menus != null) && !menus.isEmpty()) ? menus.size():0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a null list or a position past the end rather than throwing.
		return ((menus != null) && !menus.isEmpty() && (position < menus.size())) ? menus.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// IDs are plain positions, so they do not follow an item when the data changes.
		return position;
	}

	public void setDefaultSelected( int position ){
		defaultSelected = position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are inflated only when the list has none to recycle; child lookups are cached in a
		// holder stored as the view's tag, so later binds read the holder instead of searching the
		// view tree again.
		if (convertView == null) {
			holder = new ViewHolder();
			// With a null root the attach flag has no effect, and the inflated layout root itself
			// is returned.
			convertView = LayoutInflater.from(context).inflate(R.layout.app_navigation_menu_list_item, null, true);
			holder.layout = (RelativeLayout )convertView.findViewById(R.id.tag_layout);
			holder.tag = (TextView) convertView.findViewById(R.id.menu_tag);
			holder.image = (ImageView) convertView.findViewById(R.id.app_navigation_menu_img);
			holder.title = (TextView) convertView.findViewById(R.id.app_navigation_menu_content);
			holder.newMark = (ImageView) convertView.findViewById(R.id.left_menu_new);
			holder.featureMark = (ImageView) convertView.findViewById(R.id.left_menu_feature_tag);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// If the list has shrunk or is null, the recycled view is returned with whatever content
		// it last showed.
		if(menus != null && position < menus.size()){
			menu = menus.get(position);
			if(menu != null){
				String name = menu.getName();
				holder.title.setText(name);
				
				String url = null;
				// The selected row prefers the selected icon URL and falls back to the normal one
				// when that is null or empty; for example, an empty selected URL with a normal URL
				// "a" yields "a".
				if (position == defaultSelected) {
					url = menu.getIconImgSelected();
					if ((url == null) || url.equals("")) {
						url = menu.getIconImg();
					}
					// 按钮背景颜色
					holder.layout.setBackgroundColor(Color.parseColor("#9f9a97"));
				} else {
					url = menu.getIconImg();
					holder.layout.setBackgroundColor(Color.parseColor("#858585"));
				}

				// A drawable matched by name always wins over the URL; the URL only matters for
				// names outside the fixed set.
				if (position == defaultSelected) {
					setSelectedMenuIcon(name , holder.image , url );
				} else {
					setDefaultMenuIcon(name , holder.image , url );
				}
				// Visibility depends only on the URL, so a menu with a known name but an empty URL
				// gets its drawable set yet is hidden.
				if (url != null && !url.equals("")) {
					holder.image.setVisibility(View.VISIBLE);
				} else {
					holder.image.setVisibility(View.GONE);
				}

				// The discount flag is checked first, so a menu with both flags shows the first
				// label.
				if(menu.isDiscountFirst()){
					holder.tag.setText("优惠精选");
					holder.tag.setVisibility(View.VISIBLE);
				} else if (menu.isFindFirst()) {
					holder.tag.setText("排序");
					holder.tag.setVisibility(View.VISIBLE);
				} else {
					holder.tag.setVisibility(View.GONE);
				}
			}
		}
		return convertView;
	}

	/**
	 * Maps each known category name to its default-state drawable; any other name passes the URL
	 * to the async loader with caching and fade enabled. A null name or view does nothing, leaving
	 * a recycled row's earlier image in place.
	 */
	private void setDefaultMenuIcon( String name , ImageView iconImg , String url  ){
	
		if((name != null) && (iconImg != null)){
			// 切换左边的图标
			if("优惠精选".equals(name)){
				iconImg.setImageResource(R.drawable.menu_discount_catagory_default);
			}else if("数码家电".equals(name)){
				iconImg.setImageResource(R.drawable.menu_digital_catagory_default);
			}else if("食品保健".equals(name)){
				iconImg.setImageResource(R.drawable.menu_food_catagory_default);
			}else if("家居生活".equals(name)){
				iconImg.setImageResource(R.drawable.menu_house_catagory_default);
			}else if("图书音像".equals(name)){
				iconImg.setImageResource(R.drawable.menu_book_catagory_default);
			}else if("服饰鞋包".equals(name)){	
				iconImg.setImageResource(R.drawable.menu_dress_catagory_default);
			}else if ("母婴玩具".equals(name)){	
				iconImg.setImageResource(R.drawable.menu_baby_catagory_default);
			}else if ("钟表首饰".equals(name)){
				iconImg.setImageResource(R.drawable.menu_clock_catagory_default);
			}else if ("运动户外".equals(name)){		
				iconImg.setImageResource(R.drawable.menu_outdour_catagory_default);
			}else if ("汽车用品".equals(name)){
				iconImg.setImageResource(R.drawable.menu_car_catagory_default);
			}else if ("个护化妆".equals(name)){	
				iconImg.setImageResource(R.drawable.menu_makeup_catagory_default);
			}else if ("杂七杂八".equals(name)){	
				iconImg.setImageResource(R.drawable.menu_mixed_catagory_default);
			}else if ("国内优惠".equals(name)) {
				iconImg.setImageResource(R.drawable.menu_internal_catagory_default);
			}else if ("海淘资讯".equals(name)) {
				iconImg.setImageResource(R.drawable.menu_seainfo_catagory_default);
			}else if ("最热发现".equals(name)) {
				iconImg.setImageResource(R.drawable.menu_hot_find_default);
			}else if ("最新发现".equals(name)) {
				iconImg.setImageResource(R.drawable.menu_new_find_default);
			} else{
				AsynLoadImageUtils.getInstance().loadImage(context , url , iconImg,  new AsynLoadImageUtils.BuildParams().setCache(true).setFadeOut(true));
			}
		} 
	
	}

	/**
	 * Same name chain as setDefaultMenuIcon but with selected-state drawables; the two chains have
	 * to be changed together when a category is added or renamed.
	 */
	private void setSelectedMenuIcon( String name , ImageView iconImg , String url ){
	
		if((name != null) && (iconImg != null)){
			// 切换左边的图标
			if("优惠精选".equals(name)){
				iconImg.setImageResource(R.drawable.menu_discount_catagory_selected);
			}else if("数码家电".equals(name)){
				iconImg.setImageResource(R.drawable.menu_digital_catagory_selected);
			}else if("食品保健".equals(name)){
				iconImg.setImageResource(R.drawable.menu_food_catagory_selected);
			}else if("家居生活".equals(name)){
				iconImg.setImageResource(R.drawable.menu_house_catagory_selected);
			}else if("图书音像".equals(name)){
				iconImg.setImageResource(R.drawable.menu_book_catagory_selected);
			}else if("服饰鞋包".equals(name)){	
				iconImg.setImageResource(R.drawable.menu_dress_catagory_selected);
			}else if ("母婴玩具".equals(name)){	
				iconImg.setImageResource(R.drawable.menu_baby_catagory_selected);
			}else if ("钟表首饰".equals(name)){
				iconImg.setImageResource(R.drawable.menu_clock_catagory_selected);
			}else if ("运动户外".equals(name)){		
				iconImg.setImageResource(R.drawable.menu_outdoor_catagory_selected);
			}else if ("汽车用品".equals(name)){
				iconImg.setImageResource(R.drawable.menu_car_catagory_selected);
			}else if ("个护化妆".equals(name)){	
				iconImg.setImageResource(R.drawable.menu_makeup_catagory_selected);
			}else if ("杂七杂八".equals(name)){	
				iconImg.setImageResource(R.drawable.menu_mixed_catagory_selected);
			}else if ("国内优惠".equals(name)) {
				iconImg.setImageResource(R.drawable.menu_internal_catagory_selected);
			}else if ("海淘资讯".equals(name)) {
				iconImg.setImageResource(R.drawable.menu_seainfo_catagory_selected);
			}else if ("最热发现".equals(name)) {
				iconImg.setImageResource(R.drawable.menu_hot_find_selected);
			}else if ("最新发现".equals(name)) {
				iconImg.setImageResource(R.drawable.menu_new_find_selected);
			} else{
				AsynLoadImageUtils.getInstance().loadImage(context , url , iconImg,  new AsynLoadImageUtils.BuildParams().setCache(true).setFadeOut(true));
			}
		} 
	
	}
	/**
	 * Child views found once per inflated row and reused on every rebind of that row.
	 */
	class ViewHolder {
		RelativeLayout layout;
		TextView tag;
		ImageView image;
		TextView title;
		ImageView newMark;
		ImageView featureMark;
	}
}
