/*
 * Builds lists of NavigationMenu entries from JSON menu configs. getLeftMenu picks a pushed config
 * by MainTabFragment.CURRENT_TAB and joins its "order", "category" and "mall" arrays through
 * parseJson. getNavigationMenu picks a config by its act argument and flattens its "sections"
 * through parseJsonData. Both first read the file through InternalConfigUtil and, only when that
 * text is not valid JSON, re-read the same file name from the app assets. An IOException, an empty
 * or null text, or a tab or act value other than 0 or 2 makes them return null.
 */
package com.alvarex.main;

import android.content.Context;

import cn.com.fentara.android.browser.utils.InternalConfigUtil;
import cn.com.fentara.common.android.utils.ResourceUtils;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取左边菜单的数据
 */
public class NavigationService {
	/**
	 * File names given to InternalConfigUtil and ResourceUtils. The discount_menu and find_menu
	 * names feed getNavigationMenu; the navigation_discount and navigation_find names feed
	 * getLeftMenu.
	 */
	public static final String discouunt_menu="discount_menu.config";//优惠本地导航栏目文件
	public static final String find_menu="find_menu.config";//发现本地导航栏目文件
	public static final String navigation_discouunt_menu="navigation_discount_menu.config";//优惠推送导航栏目文件
	public static final String navigation_find_menu="navigation_find_menu.config";//发现推送导航栏目文件
	public static final String navigation_seaWashes_menu="navigation_seaWashes_menu.config";//海淘推送导航栏目文件
	
	/**
	 * The result keeps section order: all order entries, then category, then mall. isDiscount only
	 * passes through to each entry's discount flag; the file is chosen by the tab, not by this
	 * argument.
	 */
	public static ArrayList<NavigationMenu> getLeftMenu(Context context,int isDiscount) {
		ArrayList<NavigationMenu> leftMenus = null;
		String jsonstr="";
		try {
		    // For any tab other than 0 or 2, jsonstr stays "", the check below fails and the
		    // method returns null.
		    if(MainTabFragment.CURRENT_TAB==0){//如果是当前访问的是优惠
			   jsonstr = InternalConfigUtil.getStringByFile(context, navigation_discouunt_menu);//本地导航栏目
		   }else if(MainTabFragment.CURRENT_TAB==2){//如果是当前访问的是发现
			   jsonstr = InternalConfigUtil.getStringByFile(context, navigation_find_menu);//本地导航栏目
		   }
			if (jsonstr != null && !"".equals(jsonstr)) {
				leftMenus = new ArrayList<NavigationMenu>();
				JSONObject json=new JSONObject(jsonstr);
				// optJSONArray gives null for a missing key, so parseJson returns null and the
				// size check skips that section.
				ArrayList<NavigationMenu> leftOrderList = parseJson(json.optJSONArray("order"), "order",isDiscount);
				if (leftOrderList != null && leftOrderList.size() > 0) {
					leftMenus.addAll(leftOrderList);
				}
				
				ArrayList<NavigationMenu> leftCategoryList = parseJson(json.optJSONArray("category"),
						"category",isDiscount);
				if (leftCategoryList != null && leftCategoryList.size() > 0) {
					leftMenus.addAll(leftCategoryList);
				}

				ArrayList<NavigationMenu> leftMallList = parseJson(json.optJSONArray("mall"), "mall",isDiscount);
				if (leftMallList != null && leftMallList.size() > 0) {
					leftMenus.addAll(leftMallList);
				}
			}
			
		} catch (IOException e) {
			e.printStackTrace();
			leftMenus=null;
		}catch (JSONException e) {
			e.printStackTrace();
			if(MainTabFragment.CURRENT_TAB==0){//如果是当前访问的是优惠
			    jsonstr= ResourceUtils.geFileFromAssets(context, navigation_discouunt_menu);
			}else if(MainTabFragment.CURRENT_TAB==2){//如果是当前访问的是发现
				jsonstr= ResourceUtils.geFileFromAssets(context, navigation_find_menu);
			}
			
			if (jsonstr != null && !"".equals(jsonstr)) {
				leftMenus = new ArrayList<NavigationMenu>();
				try {
					JSONObject json=new JSONObject(jsonstr);
					leftMenus.addAll(parseJson(json.optJSONArray("order"), "order",isDiscount));
					JSONArray jsonArray = json.optJSONArray("category");
					leftMenus.addAll(parseJson(jsonArray, "category",isDiscount));
					// The mall section is read from its own array, which may be missing.
					ArrayList<NavigationMenu> mallList = parseJson(json.optJSONArray("mall"), "mall",isDiscount);
					if (mallList != null) {
						leftMenus.addAll(mallList);
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
		}
		

		return leftMenus;
	}

	/**
	 * Returns null for a null array and an empty list for an empty one. The entry at index 0 gets
	 * a first-of-section flag: isFindFirst for "order", isDiscountFirst for "category" and any
	 * other tag. Entries named 海淘资讯 are dropped. If that entry is at index 0, no kept entry in the
	 * section carries a first flag.
	 */
	private static ArrayList<NavigationMenu> parseJson(JSONArray jsonArray,String tag,int isDiscount) {
		ArrayList<NavigationMenu> leftMenus = null;
		if (jsonArray != null) {
			int len = jsonArray.length();
			 leftMenus = new ArrayList<NavigationMenu>();
			for (int i = 0; i < len; i++) {
				JSONObject jsonObject = jsonArray.optJSONObject(i);
				NavigationMenu navigationMenu=new NavigationMenu();
				if(i==0){//每一项的第一条数据加一个标签
					if(tag.equals("category")){
						navigationMenu.setDiscountFirst(true);
					}else if(tag.equals("order")){
						navigationMenu.setFindFirst(true);
					}else{
						navigationMenu.setDiscountFirst(true);
					}
				}
				// 0 marks entries as discount; any other value, such as 2, clears the flag.
				if(isDiscount==0){//优惠
					navigationMenu.setDiscount(true);
				}else{
					navigationMenu.setDiscount(false);
				}
				navigationMenu.setId(jsonObject.optInt("id"));
				navigationMenu.setIconImg(jsonObject.optString("iconImg"));
				navigationMenu.setIconImgSelected(jsonObject.optString("iconImgSelected"));
				navigationMenu.setName(jsonObject.optString("name"));
				navigationMenu.setUrl(jsonObject.optString("url"));
		    	// optString returns "" for a missing name, so getName is never null here.
		    	if(!navigationMenu.getName().equals("海淘资讯")){
		    		leftMenus.add(navigationMenu);
		    	}
			}
		}
		return leftMenus;
	}

	/**
	 * Serializable holder for one menu entry. parseJson fills the icon fields and first-entry
	 * flags. parseJsonData fills show, sectionName, order, display and mofangId. Entries from
	 * either path are later read through the same getters.
	 */
	public static class NavigationMenu implements Serializable {
		private String display;
		private String iconImg;
		private String iconImgSelected;
		private String name;
		private String type;
		private int order;
		private int show;
		private String sectionName;
		private boolean isDiscountFirst;//标记优惠频道当前是第一条数据
		private boolean isFindFirst;//标记发现频道当前是第一条数据
		private static final long serialVersionUID = -5055814737850979694L;
		private int mofangId;

		private int id;
		private String url;
		private boolean isDiscount;

		public NavigationMenu(){
			
		}
		/**
		 * Sets only four fields; the flags stay false and the other strings stay null.
		 */
		public NavigationMenu(int id, String name, int mofangId, String url) {
			this.id = id;
			this.name = name;
			this.mofangId = mofangId;
			this.url = url;
		}
		

		public boolean isDiscount() {
			return isDiscount;
		}

		public void setDiscount(boolean isDiscount) {
			this.isDiscount = isDiscount;
		}

		public boolean isDiscountFirst() {
			return isDiscountFirst;
		}

		public void setDiscountFirst(boolean isDiscountFirst) {
			this.isDiscountFirst = isDiscountFirst;
		}

		public boolean isFindFirst() {
			return isFindFirst;
		}

		public void setFindFirst(boolean isFindFirst) {
			this.isFindFirst = isFindFirst;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getIconImg() {
			return iconImg;
		}

		public void setIconImg(String iconImg) {
			this.iconImg = iconImg;
		}

		public String getIconImgSelected() {
			return iconImgSelected;
		}

		public void setIconImgSelected(String iconImgSelected) {
			this.iconImgSelected = iconImgSelected;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getDisplay() {
			return display;
		}

		public void setDisplay(String display) {
			this.display = display;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public int getOrder() {
			return order;
		}

		public void setOrder(int order) {
			this.order = order;
		}

		public int getShow() {
			return show;
		}

		public void setShow(int show) {
			this.show = show;
		}

		public String getSectionName() {
			return sectionName;
		}

		public void setSectionName(String sectionName) {
			this.sectionName = sectionName;
		}

		public int getMofangId() {
			return mofangId;
		}

		public void setMofangId(int mofangId) {
			this.mofangId = mofangId;
		}

	}
	/**
	 * 获取发现，优惠导航的列表数据
	 * @param context
	 * @param act  0：本地优惠   2：本地发现
	 * @return
	 */
	public static ArrayList<NavigationMenu> getNavigationMenu(Context context,int act) {
		// Reads discount_menu for act 0 and find_menu for act 2. Any other act leaves the text ""
		// and returns null. The "sections" array becomes one flat list through parseJsonData.
		ArrayList<NavigationMenu> leftMenus = null;
		String jsonstr = "";
		try {
			if(act==0){//如果是当前访问的是本地优惠
			    jsonstr = InternalConfigUtil.getStringByFile(context, discouunt_menu);//本地优惠栏目
			}else if(act==2){//如果是当前访问的是发现
				jsonstr = InternalConfigUtil.getStringByFile(context, find_menu);//本地发现栏目
			}
			if (jsonstr != null && !"".equals(jsonstr)) {
				leftMenus = new ArrayList<NavigationMenu>();
				JSONObject json=new JSONObject(jsonstr);
				JSONArray jsonArray = json.optJSONArray("sections");
				leftMenus.addAll(parseJsonData(jsonArray,act));
			}

		} catch (IOException e) {
			e.printStackTrace();
			leftMenus=null;
		}catch (JSONException e) {
			e.printStackTrace();
			// The fallback asset is chosen by act and has the same name as the stored file. It
			// is read for a "sections" key.
			if(act==0){//如果是当前访问的是优惠
			    jsonstr= ResourceUtils.geFileFromAssets(context, discouunt_menu);
			}else if(act==2){//如果是当前访问的是发现
				jsonstr= ResourceUtils.geFileFromAssets(context, find_menu);
			}
			
			if (jsonstr != null && !"".equals(jsonstr)) {
				leftMenus = new ArrayList<NavigationMenu>();
				try {
					JSONObject json = new JSONObject(jsonstr);
					JSONArray jsonArray = json.optJSONArray("sections");
					leftMenus.addAll(parseJsonData(jsonArray,act));
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
		}


		return leftMenus;
	}
	/**
	 * 解析优惠、发现set接口数据
	 * @param jsonArray
	 * @param act  0：本地优惠   
	 * @return
	 */
	private static ArrayList<NavigationMenu> parseJsonData(JSONArray jsonArray, int act) {
		// Each item in a section's "section" array becomes one entry tagged with that section's
		// sectionName, in array order. For example, sections with 3 and 2 items give 5 entries,
		// and the first three share the first section's name. A section without a "section" array
		// adds nothing, and a null input returns null.
		ArrayList<NavigationMenu> leftMenus = null;
		if (jsonArray != null) {
			int len = jsonArray.length();
			leftMenus = new ArrayList<NavigationMenu>();
			for (int i = 0; i < len; i++) {
				JSONObject jsonObject = jsonArray.optJSONObject(i);
				String sectionName=jsonObject.optString("sectionName");
				JSONArray ja = jsonObject.optJSONArray("section");
				if(ja!=null){
					int length = ja.length();
					for(int j=0;j<length;j++){
						JSONObject jo = ja.optJSONObject(j);
						NavigationMenu navigationMenu=new NavigationMenu();
						if(act==0){//优惠
							navigationMenu.setDiscount(true);
						}else{
							navigationMenu.setDiscount(false);
						}
						navigationMenu.setId(jo.optInt("id"));
						navigationMenu.setName(jo.optString("name"));
						// show is stored as read. display below becomes "show" only for exactly 1,
						// so 0, 2 or a missing key (optInt gives 0) all map to "more".
						navigationMenu.setShow(jo.optInt("show"));
						navigationMenu.setUrl(jo.optString("url"));
						navigationMenu.setSectionName(sectionName);
						// Every entry built here has order 0.
						navigationMenu.setOrder(0);
						navigationMenu.setMofangId(jo.optInt("mofangId"));
						if(1==jo.optInt("show")){//show为1时直接显示，否则归入"更多"
							navigationMenu.setDisplay("show");
						}else{
							navigationMenu.setDisplay("more");
						}
						leftMenus.add(navigationMenu);
					}
				}
			}
		}
		return leftMenus;
	}


	 
}
