package com.alvarex.common;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.text.TextUtils;
import android.widget.Toast;

import cn.com.fentara.android.browser.utils.ToastUtils;

import com.alvarex.kotlin.app.main.JCZApplication;

public class PackageUtil {

	/**
	 * @return the packageName
	 */
	public static String getPackageName(){
		return JCZApplication.Companion.getApplication().getPackageName();
	}
	
	/**
	 * Returns 0 when the package info cannot be found.
	 */
	public static int getVersionCode(){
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
		if(clipboard == null || TextUtils.isEmpty(str))
			return ;
		
		// 将文本内容放到系统剪贴板里。
		clipboard.setText(str.trim());
		if (msg == null || "".equals(msg)) {
			msg = "复制成功！";
		}
		ToastUtils.show(context, msg, Toast.LENGTH_SHORT);
	}
}
