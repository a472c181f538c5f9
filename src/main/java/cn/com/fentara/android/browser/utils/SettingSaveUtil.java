/*
 * Reads and writes the settings-menu choices in one preference file, setting_menu_state. Each
 * choice has its own key and a default that applies until something is saved. PushStatusUtils uses
 * the push getter and setter. isNightModeState also copies the night-mode flag into
 * Env.isNightMode as it reads it.
 */
package cn.com.fentara.android.browser.utils;

import android.content.Context;

import cn.com.fentara.android.common.config.Env;
import cn.com.fentara.common.android.utils.PreferencesUtils;

/**
 * 设置菜单本地保存状态
 */
public class SettingSaveUtil {

	public final static String SETTINGSAVENAME = "setting_menu_state";// 设置菜单名称

	public final static String SETTING_GUESTURE_KEY = "gesture";// 手势操作
	public final static String SETTING_TEXT_SIZE_KEY = "text_size";// 字体大小
	public final static String SETTING_RECOMMEND_KEY = "recommend";// 首选项
	public final static String SETTING_SOUND_KEY = "sound";// 设置声音
	public final static String SETTING_VIBRATE_KEY = "vibrate";// 设置震动
	public final static String SETTING_NIGHT_MODE_KEY = "is_night";// 设置夜间模式
	public final static String SETTING_PUSH_KEY = "push";// 设置推送
	public final static String SETTING_PIC_RULE_KEY = "pic_rule";// 图片质量


	/**
	 * Text size choices; getTextSizeState returns the middle value, 15, when none is saved.
	 */
	public final static int TEXTSIZESMALL = 14;
	public final static int TEXTSIZEMIDDLE = 15;
	public final static int TEXTSIZEBIG = 17;
	public static final String TIP_OFF_SAVE = "tip_off_save";
	/**
	 * Picture quality codes; PICRULE_SD is the default when nothing is saved.
	 */
	public static final int PICRULE_SD = 3; // 标清
	public static final int PICRULE_HD = 4;

	public static boolean getRecommendStatus(Context context){
		return PreferencesUtils.getPreference(context, SETTINGSAVENAME, SETTING_RECOMMEND_KEY, false);
	}

	public static void setRecommendStatus(Context context, boolean status){
		PreferencesUtils.setPreferences(context, SETTINGSAVENAME, SETTING_RECOMMEND_KEY, status);
	}
	
	public static boolean getGestureStatus(Context context)
	{
		// Defaults to true, so gestures are on until turned off.
		return PreferencesUtils.getPreference(context, SETTINGSAVENAME, SETTING_GUESTURE_KEY, true);
	}
	
	public static boolean getPushStatus(Context context)
	{
		// Defaults to true, so push counts as enabled before the user changes it.
		return PreferencesUtils.getPreference(context, SETTINGSAVENAME, SETTING_PUSH_KEY, true);
	}

	public static void setPushStatus(Context context, boolean status)
	{
		PreferencesUtils.setPreferences(context, SETTINGSAVENAME, SETTING_PUSH_KEY, status);
	}

	/**
	 * 当前的字体size
	 */
	public static int getTextSizeState(Context context) {
		return PreferencesUtils.getPreference(context, SETTINGSAVENAME, SETTING_TEXT_SIZE_KEY, TEXTSIZEMIDDLE);
	}

	public static void setTextSizeState(Context context, int textSize) {
		PreferencesUtils.setPreferences(context, SETTINGSAVENAME, SETTING_TEXT_SIZE_KEY, textSize);
	}
	
	public static void setPicruleState(Context context,int i) {
		PreferencesUtils.setPreferences(context, SETTINGSAVENAME,  SETTING_PIC_RULE_KEY, i);
	}
	
	public static int getPicruleState(Context context) {
		return PreferencesUtils.getPreference(context, SETTINGSAVENAME, SETTING_PIC_RULE_KEY, PICRULE_SD);
	}
	public static  boolean isPictureHD(Context context) {
		// Any value other than PICRULE_SD counts as HD: 4 gives true, and so does any other stored
		// number, such as 0.
		return !(getPicruleState(context) == PICRULE_SD);
	}
	public static boolean isNightModeState(Context context){
		// Assigns the stored flag, which defaults to false, to Env.isNightMode and returns it, so
		// each call refreshes that global.
		return (Env.isNightMode = PreferencesUtils.getPreference(context, SETTINGSAVENAME, SETTING_NIGHT_MODE_KEY, false));
	}
	
	public static boolean getSoundStatus(Context context) {
		// Sound defaults to on, while vibration below defaults to off.
		return PreferencesUtils.getPreference(context, SETTINGSAVENAME, SETTING_SOUND_KEY, true);
	}
	
	public static boolean getVibrateStatus(Context context) {
		return PreferencesUtils.getPreference(context, SETTINGSAVENAME, SETTING_VIBRATE_KEY, false);
	}

}
