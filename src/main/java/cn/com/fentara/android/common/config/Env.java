/*
 * Holds app, device and screen values as static fields that the rest of the program reads through
 * the class. Most of them keep their declared defaults until initEnv runs with a Context. initEnv
 * reads package details, the install channel, phone and Wi-Fi identifiers, the Android ID and
 * display metrics, and hands several of these to PrivacyCollection.collect along the way.
 * getStatusBarHeight supplies the status bar height by reflection. Fields such as dbHelper,
 * additionalHttpHeaders and the menu offsets are never assigned by initEnv.
 */
package cn.com.fentara.android.common.config;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import cn.com.fentara.android.framework.db.DBHelper;
import cn.com.fentara.common.android.utils.AppUtils;
import cn.com.fentara.common.android.utils.StringUtils;

import com.velrelin.android.basic.Mofang;
import com.alvarex.common.utils.PrivacyCollection;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

public class Env {
  public static final String APP_INFO_PREFENRENCES = "app_info_prefenrences";
  public static final String ORIGINAL_AVATAR = "original_avatar";
  public static final String CROP_AVATAR = "crop_avatar";
  public static final String CHARSET = "UTF-8";
  public static int articleResVer = 30001;
  public static String devid;

  /**
   * 产品编号
   */
  public static String app = "PCONLINE_BEST_ANDR";
  /**
   * 平台
   */
  public static String platform = "android";
  public static boolean isNightMode;

  public static String userAgent = "FentaRa Android APP";


  /**
   * 应用名称
   */
  public static String appName;
  /**
   * 包名
   */
  public static String packageName;
  /**
   * 内部版本号
   */
  public static int versionCode = 0;
  /**
   * 外部版本号
   */
  public static String versionName;
  /**
   * 外部版本号的前两段（如 5.3），请求参数 v 用它
   */
  public static String strVersion;
  public static int appBuild;
  /**
   * 投稿来源
   */
  public static String POST_SOURCE;
  /**
   * 安装渠道
   */
  public static String INSTALLATION_SOURCE;
  /**
   * 小程序源ID
   */
  public static String MINI_ORIGIN_ID;

  public static String WX_APP_ID;
  /**
   * IMEI
   */
  public static String imei = "000000000000000";

  public static String operator = "";
  /**
   * mac地址
   */
  public static String macAddress = "000000000000";

  /**
   * andrid_id取得的设备Id
   */
  public static String android_id;
  public static String deviceModel;

  public static boolean isFirstIn ;
  public static boolean isAppNew = true;

  /**
   * userAvatar
   */
  public static File userAvatar;


  /**
   * 经度
   */
  public static String lng = "0";

  /**
   * 纬度
   */
  public static String lat = "0";
  /**
   * 屏幕宽度
   */
  public static int screenWidth;

  /**
   * 屏幕高度
   */
  public static int screenHeight;

  /**
   * 屏幕密度
   */
  public static float density;

  public static int statusBarHeight ;
  public static boolean appRunning;
  public static boolean isPullscreenAd;

  /**
   * 本地数据库（阅读记录、栏目、订阅、收藏表），由 FentaraBrowser 创建
   */
  public static DBHelper dbHelper;
  /**
   * 应用编号，默认 0
   */
  public static int appID;
  /**
   * 每个请求附加的 HTTP 头
   */
  public static Map<String, String> additionalHttpHeaders;
  /**
   * 底部标签栏高度（像素），未设置时按内容自适应
   */
  public static int tabHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
  /**
   * 侧滑菜单的偏移与高度（像素）
   */
  public static int lefMenuOffset;
  public static int rightMenuOffset;
  public static int leftMenuHeight;
  /**
   * 省流量模式（标清图片）
   */
  public static boolean isSaveFlow;

  /**
   * 读取应用名称、版本、渠道及设备、屏幕等信息。
   */
  public static void initEnv(Context context) {
    // A NameNotFoundException at any step in this block skips the rest of it, leaving those fields
    // as they were, while the device model and screen steps after the catch still run.
    try {
      PackageManager pm = context.getPackageManager();
      PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
      Env.packageName = packageInfo.packageName;
      Env.versionCode = packageInfo.versionCode;
      Env.versionName = packageInfo.versionName;
      // Replaces the package versionName read just above with AppUtils.getShowVersionName(), so
      // only the display version stays in versionName.
      versionName = AppUtils.getShowVersionName();
      Env.appName = context.getApplicationInfo().loadLabel(pm).toString();
      // Fetched with GET_META_DATA so that metaData is filled for the appBuild read further down.
      ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
      INSTALLATION_SOURCE = Mofang.getChannel(context);
      // Telephony values are read only when READ_PHONE_STATE is granted to this package.
      boolean bPermissionCheck = context.getPackageManager().checkPermission(Manifest.permission.READ_PHONE_STATE,
          context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
      if (bPermissionCheck) {
        TelephonyManager tm = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
        try {
          imei = tm.getDeviceId();
        } catch (SecurityException e) {
          e.printStackTrace();
        }
          // Runs whenever the permission is granted, even if getDeviceId threw.
          operator = tm.getSimOperator();
      }
      WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
      // A null WifiManager gives null info, which skips the MAC step and its collect call.
      WifiInfo wifiInfo = wifiManager == null ? null : wifiManager.getConnectionInfo();
      if (wifiInfo != null) {
            if(!StringUtils.isEmpty(wifiInfo.getMacAddress())) {
              macAddress = wifiInfo.getMacAddress().replace(":", "");
            }
        // DEVICE_MAC
        PrivacyCollection.collect(PrivacyCollection.TYPE.DEVICE_MAC, macAddress);
      }
      android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
      // getInt yields 0 when the appBuild key is absent from the metadata bundle.
      appBuild = appInfo.metaData.getInt("appBuild");
      // DEVICE_ANDROID_ID
      PrivacyCollection.collect(PrivacyCollection.TYPE.DEVICE_ANDROID_ID, android_id);
      // These two calls report fixed strings, not values read from the device.
      PrivacyCollection.collect(PrivacyCollection.TYPE.DEVICE_NETWORK_TYPE, "enable");
      PrivacyCollection.collect(PrivacyCollection.TYPE.DEVICE_NETWORK_PHONE_TYPE, "4G");
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    // Build.MODEL is passed through AppUtils.uriEncode, and this runs even when the try block
    // above failed.
    deviceModel = AppUtils.uriEncode(android.os.Build.MODEL);

    // widthPixels and heightPixels are the application context's current display size, so they
    // follow the orientation at the moment of the call.
    DisplayMetrics displayMetrics = context.getApplicationContext().getResources().getDisplayMetrics();
    Env.screenWidth = displayMetrics.widthPixels;

    Env.screenHeight = displayMetrics.heightPixels;
    Env.density = displayMetrics.density;
    // Gets 0 when the reflective lookup fails.
    statusBarHeight = getStatusBarHeight(context);
    devid = Mofang.getDevId(context);

    // Reported as width x height, e.g. 1080 and 2340 give "1080x2340".
    PrivacyCollection.collect(PrivacyCollection.TYPE.DEVICE_SCREEN_TYPE, Env.screenWidth + "x" + Env.screenHeight);
  }

  /**
   * 通过反射读取系统状态栏高度，失败时返回0
   */
  private static int getStatusBarHeight(Context context) {
    // Loads the internal dimen class, reads its status_bar_height resource id, and then resolves
    // that id to pixels with this context's resources. Any exception, such as a missing class or
    // field, is printed and leaves sbar at 0.
    Class<?> c = null;
    Object obj = null;
    Field field = null;
    int x = 0, sbar = 0;
    try {
      c = Class.forName("com.android.internal.R$dimen");
      obj = c.newInstance();
      field = c.getField("status_bar_height");
      // The field holds an Integer resource id, which is turned into a String and then parsed back
      // to an int.
      x = Integer.parseInt(field.get(obj).toString());
      sbar = context.getResources().getDimensionPixelSize(x);
    } catch (Exception e1) {
      e1.printStackTrace();
    }
    return sbar;
  }
}
