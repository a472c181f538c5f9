/*
 * Small app-wide helpers. They read the package name and version code from the application
 * instance, copy text to the clipboard with a toast, read the HD picture setting, and add a
 * network-dependent page size to a request URL.
 */
package com.alvarex.common;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.text.TextUtils;
import android.widget.Toast;

import cn.com.fentara.android.browser.utils.SettingSaveUtil;
import cn.com.fentara.android.browser.utils.ToastUtils;
import cn.com.fentara.common.android.utils.NetworkUtils;

import com.alvarex.kotlin.app.main.JCZApplication;

public class PackageUtil {

	/**
	 * @return the packageName
	 */
	public static String getPackageName(){
		// Uses the application instance, so no Context parameter is needed.
		return JCZApplication.Companion.getApplication().getPackageName();
	}
	
	public static int getVersionCode(){
		// Stays 0 if the package lookup fails.
		int version = 0;
		try {
			PackageInfo packageInfo = JCZApplication.Companion.getApplication().getPackageManager().getPackageInfo(JCZApplication.Companion.getApplication().getPackageName(), 0);
			version=packageInfo.versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}
	
	/**
	 * 复制字符串并跳出提示
	 * @param context
	 * @param str
	 */
	@SuppressWarnings("deprecation")
	public static void copyString(Context context, String str, String msg){
		// 获取系统剪贴板
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		// When there is no clipboard service or the text is empty, nothing is copied and no toast
		// appears.
		if(clipboard == null || TextUtils.isEmpty(str))
			return ;
		
		// 将文本内容放到系统剪贴板里。
		clipboard.setText(str.trim());
		// A null or empty message falls back to the default "copy succeeded" text.
		if (msg == null || "".equals(msg)) {
			msg = "复制成功！";
		}
		ToastUtils.show(context, msg, Toast.LENGTH_SHORT);
	}

	/**
	 * 图片是否取高清：设置里选了高清画质（SettingSaveUtil.isPictureHD）
	 */
	public static boolean isHD(Context context){
		return SettingSaveUtil.isPictureHD(context);
	}

	/**
	 * 按网络状态补上每页条数：WIFI 下每页 20 条，其它网络 10 条以省流量。地址里已有 pageSize 时原样返回。
	 */
	public static String getRequestUrlByNetworkState(Context context, String url){
		// For example, "list" becomes "list?pageSize=10" off Wi-Fi, and "list?x=1" becomes
		// "list?x=1&pageSize=20" on Wi-Fi.
		if (url.contains("pageSize=")) {
			return url;
		}
		int pageSize = NetworkUtils.getNetworkState(context) == NetworkUtils.NETWORK_WIFI ? 20 : 10;
		return url + (url.contains("?") ? "&" : "?") + "pageSize=" + pageSize;
	}
}
