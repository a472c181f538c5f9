/*
 * Holds the list of navigation menus and a discount-reminder switch that starts on. Both are plain
 * fields with getters and setters.
 */
package com.alvarex.model;

import com.alvarex.main.NavigationService;

import java.util.ArrayList;

public class Menu{
	/**
	 * 栏目列表
	 */
	private ArrayList<NavigationService.NavigationMenu> menus;
	/**
	 * 降价提醒开关状态 默认开
	 */
	private boolean isDiscount = true;
	
	public boolean isDiscount() {
		return isDiscount;
	}
	public void setDiscount(boolean isDiscount) {
		this.isDiscount = isDiscount;
	}
	public ArrayList<NavigationService.NavigationMenu> getMenus() {
		return menus;
	}
	public void setMenus(
			ArrayList<NavigationService.NavigationMenu> menus) {
		this.menus = menus;
	}
	
}
