/*
 * Applies skin images to the main tab bar through SkinUtils. The two icon methods pick an image by
 * tab index 0 to 4 and do nothing for any other index. The two background methods always use one
 * fixed image. Every public method returns at once when the context or the view is null.
 */
package com.alvarex.main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.fentara.common.android.utils.SkinUtils;

public class MainTabSkinService {
	/**
	 * Sets the view's own layout params to MATCH_PARENT in both dimensions and returns that same
	 * object, or null if the view has none. That null is passed on to SkinUtils as is.
	 */
	private static ViewGroup.LayoutParams getViewParams(View view) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (lp != null) {
			lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
			lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
		}
		return lp;
	}

	public static void setMainTabDefaultSkin(Context context,int tabIndex, ImageView iv) {
		if (context == null || iv == null) {
			return;
		}
		ViewGroup.LayoutParams lp = getViewParams(iv);
		if (tabIndex == 0) {
			SkinUtils.setSkin(context, iv, "app_discount_tab_default.png", lp);
		} else if (tabIndex == 1) {
			SkinUtils.setSkin(context, iv, "app_seawashese_tab_default.png", lp);
		} else if (tabIndex == 2) {
			SkinUtils.setSkin(context, iv, "app_find_tab_default.png", lp);
		} else if (tabIndex == 3) {
			SkinUtils.setSkin(context, iv, "app_showorder_tab_default.png", lp);
		} else if (tabIndex == 4) {
			SkinUtils.setSkin(context, iv, "app_topic_tab_default.png", lp);
		}
	}

	/**
	 * Mirrors setMainTabDefaultSkin with the selected images. The tab listener calls one or the
	 * other for each tab on every change.
	 */
	public static void setMainTabSelectedSkin(Context context,int tabIndex, ImageView iv) {
		if (context == null || iv == null) {
			return;
		}
		ViewGroup.LayoutParams lp = getViewParams(iv);
		if (tabIndex == 0) {
			SkinUtils.setSkin(context, iv, "app_discount_tab_selected.png", lp);
		} else if (tabIndex == 1) {
			SkinUtils.setSkin(context, iv, "app_seawashese_tab_selected.png", lp);
		} else if (tabIndex == 2) {
			SkinUtils.setSkin(context, iv, "app_find_tab_selected.png", lp);
		} else if (tabIndex == 3) {
			SkinUtils.setSkin(context, iv, "app_showorder_tab_selected.png", lp);
		} else if (tabIndex == 4) {
			SkinUtils.setSkin(context, iv, "app_topic_tab_selected.png", lp);
		}
	}

	public static void setMainTabItemSelectedBg(Context context, View view) {
		if (context == null || view == null) {
			return;
		}
		SkinUtils.setSkin(context, view, "app_maintab_item_selected_bg.png");
	}

	public static void setMainTabItemDefaultBg(Context context, View view) {
		if (context == null || view == null) {
			return;
		}
		SkinUtils.setSkin(context, view, "app_maintab_item_default_bg.png");

	}

}
