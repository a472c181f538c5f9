/*
 * Holds one grid cell: its title, an integer type that starts at 1, and the navigation menu entry
 * the cell stands for, if any. The class is Serializable, so items can be passed along with their
 * menu entry.
 */
package com.alvarex.columns;

import com.alvarex.main.NavigationService;

import java.io.Serializable;

/**
 * dragGridView 元素实体类
 */

public class ColumnItem implements Serializable{
    private int category = 1;           // item的类型
    private String name = "";           // item的标题
    /**
     * Stays null when the one-argument constructor is used. ColumnsMainActivity.SaveSelected skips
     * items whose menu is null, so such items are never saved.
     */
    private NavigationService.NavigationMenu navigationMenu = null;

    /**
     *
     * @param name item的标题
     */
    public ColumnItem(String name) {
        this.name = name;
    }
    /**
     * Takes the title and the menu entry as separate values. The caller passes the menu's own
     * name, so the two match at build time.
     */
    public ColumnItem(String name,NavigationService.NavigationMenu navigationMenu) {
        this.name = name;
        this.navigationMenu =navigationMenu;
    }
    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getCategory() {
        return category;
    }

    /**
     *
     * @param category item的类型
     */
    public void setCategory(int category) {
        this.category = category;
    }

    public NavigationService.NavigationMenu getNavigationMenu() {
        return navigationMenu;
    }

    public void setNavigationMenu(NavigationService.NavigationMenu navigationMenu) {
        this.navigationMenu = navigationMenu;
    }
}
