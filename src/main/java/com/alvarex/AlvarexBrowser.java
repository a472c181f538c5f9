/*
 * Application class that, on creation, fills the global Env values and the column database, then
 * installs activity lifecycle callbacks that log each created activity, record resume and pause
 * times, and warn the user after leaving a login, registration, binding, password or logoff
 * screen. The heavier setup in init (SDKs, the HTTP stack, share keys, URI routes, web resources)
 * runs from onCreate only when the stored privacy preference "accept" is true. The static fields
 * context, iwbapi and appKeyMap are shared with other code. A static initializer fills appKeyMap
 * when the class loads, so its pieces are ready before init joins them.
 */
package com.alvarex;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.imageloader.ImageLoader;
import cn.com.fentara.android.browser.FentaraBrowser;
import cn.com.fentara.android.browser.module.BaseFragmentActivity;
import cn.com.fentara.android.browser.utils.AsyncDownloadUtils;
import cn.com.fentara.android.browser.utils.InitUtils;
import cn.com.fentara.android.browser.utils.SettingSaveUtil;
import cn.com.fentara.android.browser.utils.URIUtils;
import cn.com.fentara.android.common.config.Env;
import cn.com.fentara.android.framework.browser.CommonApplication;
import cn.com.fentara.android.framework.db.DBHelper;
import cn.com.fentara.common.android.utils.AppUtils;
import cn.com.fentara.common.android.utils.Logs;
import cn.com.fentara.common.android.utils.PreferencesUtils;
import cn.com.fentara.imageloader.utils.InitImageLoaderConfig;

import com.velrelin.android.basic.Mofang;
import com.velrelin.android.basic.config.MFConfigService;
import com.velrelin.android.basic.util.MFActivityLifecycleCallbacks;
import com.velrelin.android.develop.sns.MFSnsConfig;
import com.alvarex.columns.ColumnsUtil;
import com.alvarex.common.JSUtils;
import com.alvarex.common.activity.FullScreenActivity;
import com.alvarex.common.utils.SensorsUtils;
import com.alvarex.config.JuInterface;
import com.alvarex.coupon.CouponDetailActivity;
import com.alvarex.discount.ArticleActivity;
import com.alvarex.main.MainActivity;
import com.alvarex.main.NavigationService;
import com.alvarex.personal.LogoffActivity;
import com.alvarex.personal.PermissionManagerActivity;
import com.alvarex.personal.UpdatePasswordActivity;
import com.alvarex.photo.PhotoShowActivity;
import com.alvarex.register.PhoneBindingActivity;
import com.alvarex.register.PhoneRegisterActivity;
import com.alvarex.setting.AccountLoginActivity;
import com.alvarex.setting.FindBackPasswordActivity;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.SdkListener;
import com.sina.weibo.sdk.openapi.WBAPIFactory;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AlvarexBrowser extends CommonApplication {

    /**
     * Defaults to true and is replaced in onCreate by the stored picture-quality setting.
     */
    public static boolean isHD = true;
    /**
     * 列表里发布时间的参照时间，取应用启动时的本机时间
     */
    public static long serverTime = System.currentTimeMillis();
    /**
     * startTime and pauseTime are written by the lifecycle callbacks and read by the delayed check
     * thread. The latest resume or pause of any activity overwrites them.
     */
    private long startTime;
    private long pauseTime;

    /**
     * Assigned the application in onCreate; the leave-warning toast uses it, so it is null before
     * onCreate runs.
     */
    public static Context context;

    public AlvarexBrowser() {
        // The schema set here is the prefix of every route registered with URIUtils.addSchema in
        // init.
        setSdName("alvarex");
        setSchema("pconlinebestbuy");
    }


    @Override
    public void onCreate() {
        super.onCreate();
        context = this;

        isHD = SettingSaveUtil.isPictureHD(this);
        Env.packageName = packageName;
        Env.versionCode= versionCode;
        // Keeps versionName up to its last dot, so "5.2.1" becomes "5.2"; a versionName with no
        // dot makes lastIndexOf return -1 and substring throw.
        Env.strVersion = versionName.substring(0,versionName.lastIndexOf("."));
        Env.versionName= versionName;
        Env.screenWidth = screenWidth;
        Env.screenHeight= screenHeight;
        // 旧版（FentaraBrowser）的数据库：订阅提示、栏目等，栏目由本地导航栏目文件更新
        Env.dbHelper = new DBHelper(this, 150, "FentaraBrowser.db", FentaraBrowser.INIT_APP_TABLE_SQL, FentaraBrowser.UPDATE_APP_TABLE_SQL);
        // Menu index 0 is stored as the "discount" columns and index 2 as "find", after
        // Env.dbHelper is assigned on the line above.
        ColumnsUtil.insertColumnsIntoDatabase(this, NavigationService.getNavigationMenu(this, 0), "discount");
        ColumnsUtil.insertColumnsIntoDatabase(this, NavigationService.getNavigationMenu(this, 2), "find");
        Env.isNightMode = SettingSaveUtil.isNightModeState(getApplicationContext());
        // Each override calls through to the MFActivityLifecycleCallbacks handling and adds
        // logging or timing on top.
        this.registerActivityLifecycleCallbacks(new MFActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                super.onActivityCreated(activity, savedInstanceState);
                Logs.e("cys","currPage->"+activity.getClass().getSimpleName());
            }

            @Override
            public void onActivityResumed(Activity activity) {
                super.onActivityResumed(activity);
                // Every resume refreshes startTime, so the delayed check in onActivityPaused
                // notices when any screen of this app comes back.
                startTime = System.currentTimeMillis();
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // The superclass stop handling runs only once the privacy policy has been
                // accepted; before that, stops are ignored here.
                boolean isAccept = PreferencesUtils.getPreference(activity,"privacy", "accept", false);
                if(isAccept) {
                    super.onActivityStopped(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                super.onActivityPaused(activity);
                pauseTime = System.currentTimeMillis();
                if (activity instanceof AccountLoginActivity
                        || activity instanceof PhoneRegisterActivity
                        || activity instanceof PhoneBindingActivity
                        || activity instanceof UpdatePasswordActivity
                        || activity instanceof LogoffActivity
                        || activity instanceof FindBackPasswordActivity) {
                    // The thread waits 500 ms so that a resume following this pause can update
                    // startTime first. Example: pause at 1000, another app screen resumes at 1100,
                    // so startTime 1100 is not below pauseTime 1000 and no toast shows; if the app
                    // goes to the background, no resume comes, pauseTime stays greater and the
                    // toast shows.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                // An interrupt only ends the wait early; the time check still
                                // runs.
                                e.printStackTrace();
                            }
                            if (pauseTime > startTime) {
                                // The toast is posted to the main looper because this code runs on
                                // the background thread.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(context,"您当前已离开聚超值。请谨慎操作，勿在我客户端以外输入账号、密码、验证码。",Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                        }
                    }).start();

                }
            }
        });
        Logs.setLogsDebug(true);
        // Without accepted privacy, init is skipped here; because it is public static, it can be
        // run later with the Application.
        if (PreferencesUtils.getPreference(this, "privacy", "accept", false)) {
            init(this);
        }
    }

    /**
     * Runs in this order: init from the bundled articleRes.zip, the first-launch check, init with
     * the version held in Env.articleResVer, then the topic-detail style template download.
     */
    private static void initWebViewRes(Context context) {
        JSUtils.init(context, "articleRes.zip");
        Env.isFirstIn = AppUtils.isFirstIn(context);
        JSUtils.init(context, Env.articleResVer);
        JSUtils.downLoadTemplet(context, JuInterface.TOPIC_DETAIL_STYLE);
    }

    /**
     * Sets up image loading, Env, the HTTP stack, share keys, URI routes, analytics and web
     * resources for the given application. Env.initEnv runs before the HTTP builder, and the share
     * keys are set before Mofang.init.
     */
    public static void init(Application application){
        ImageLoader.init(application);
        InitUtils.init();
        disableAPIDialog();
        Env.initEnv(application);
        // These hosts are handed to setHttpCDNEnable together with the name of the switch that
        // turns CDN acceleration on.
        ArrayList<String> hostList = new ArrayList<>();
        hostList.add("best.portal.example");
        hostList.add("mrobot.portal.example");
        hostList.add("cmt.portal.example");
        hostList.add("upc.portal.example");
        hostList.add("my.portal.example");
        hostList.add("passport3.portal.example");
        hostList.add("captcha.portal.example");
        hostList.add("i1.static.example");
        hostList.add("count.velrelin.com");
        hostList.add("img.portal.example");
        hostList.add("img0.portal.example");
        hostList.add("imgad0.portal.example");
        hostList.add("imgrt.portal.example");
        hostList.add("i7.static.example");

        // Settings are chained on the builder and applied by build().
        HttpManager.Builder builder = new HttpManager.Builder(application);
        builder.setExecuteNewDomain(false)
                .setPreloadUrl("https://mrobot.portal.example/s/onlineinfo/ad/preload.xsp?app=PORTAL_BEST_ANDR")
                .setHeaders(AsyncDownloadUtils.getDefaultHeaders(application))
                .setHttps(true)
                .setHttpCDNEnable(true,hostList,"httpdns_config_switch_android_bestbuy")//需要cdn加速的地址
                .setCheckHost(true);
        builder.build();

        Env.POST_SOURCE = "2";
        // Each ID joins consecutive appKeyMap entries in key order: keys 0–2 give Env.WX_APP_ID
        // and keys 7–9 give Env.MINI_ORIGIN_ID, so renumbering entries changes the result.
        Env.WX_APP_ID = appKeyMap.get(0) + appKeyMap.get(1) + appKeyMap.get(2);
        Env.MINI_ORIGIN_ID = appKeyMap.get(7) + appKeyMap.get(8) + appKeyMap.get(9);
        MFSnsConfig.CONSUMER_KEY_SINA = "SINA_APP_KEY";
        MFSnsConfig.CONSUMER_REDIRECT_URL_SINA = "http://app.portal.example/best/";

        // 新浪微博授权类型
        final String SCOPE = "email,direct_messages_read,direct_messages_write,"
                + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                + "follow_app_official_microblog," + "invitation_write";

        // 创建授权认证信息
        AuthInfo authInfo = new AuthInfo(application, MFSnsConfig.CONSUMER_KEY_SINA, MFSnsConfig.CONSUMER_REDIRECT_URL_SINA, SCOPE);
        // 获取微博客户端接口实例，用于微博api接口调用
        iwbapi = WBAPIFactory.createWBAPI(application);
        // 注册微博客户端
        iwbapi.registerApp(application, authInfo, new SdkListener() {

            @Override
            public void onInitSuccess() {

            }

            @Override
            public void onInitFailure(Exception e) {

            }

        });
        MFSnsConfig.CONSUMER_KEY_TECENT = "QQ_APP_ID";
        MFSnsConfig.CONSUMER_REDIRECT_URL_TECENT = "http://app.portal.example/best/";
        MFSnsConfig.CONSUMER_KEY_QZONE = "QQ_APP_ID";
        MFSnsConfig.CONSUMER_REDIRECT_URL_QZONE = "http://app.portal.example/best/";
        // WeChat reuses Env.WX_APP_ID from above; its secret joins keys 3–6 in order.
        MFSnsConfig.CONSUMER_WEIXIN_APPID = Env.WX_APP_ID;
        MFSnsConfig.CONSUMER_WEIXIN_SECRET = appKeyMap.get(3) + appKeyMap.get(4) + appKeyMap.get(5)+ appKeyMap.get(6);
        URIUtils.FullScreenClass = FullScreenActivity.class;
        BaseFragmentActivity.MainActivityClass = MainActivity.class;

        // Each prefix maps a URI under the constructor's schema to a title and the activity that
        // opens it.
        URIUtils.addSchema("pconlinebestbuy://best-buy-article/",new URIUtils.URIInfo("文章终端页", ArticleActivity.class));
        URIUtils.addSchema("pconlinebestbuy://best-big-photo/",new URIUtils.URIInfo("正文大图模式", PhotoShowActivity.class));
        URIUtils.addSchema("pconlinebestbuy://best-coupon-detail/", new URIUtils.URIInfo("优惠券终端页", CouponDetailActivity.class));
        URIUtils.addSchema("pconlinebestbuy://permission-manager",new URIUtils.URIInfo("系统权限管理", PermissionManagerActivity.class));
        // showPermission is set before Mofang.init so that the value is already in place when init
        // runs.
        Mofang.showPermission = false;
        Mofang.init(application);
        MFConfigService.getInstance().updateConfig(application);
        InitImageLoaderConfig.initImageLoader(application);
        initWebViewRes(application);
        SensorsUtils.init(application);
    }


    /**
     * Below API level P it returns at once. From P on, reflection gets the current ActivityThread
     * and sets its mHiddenApiWarningShown field to true. Any reflective failure is printed and
     * ignored, so init continues.
     */
    private static void disableAPIDialog(){
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return;
        try {
            Class clazz = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = clazz.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            Object activityThread = currentActivityThread.invoke(null);
            Field mHiddenApiWarningShown = clazz.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Keys 0–2, 3–6 and 7–9 hold the pieces that init joins.
     */
    public static Map<Integer,String> appKeyMap = new HashMap<Integer, String>();
    static {
        appKeyMap.put(0, "WX_APP_ID_PART_1");
        appKeyMap.put(1, "WX_APP_ID_PART_2");
        appKeyMap.put(2, "WX_APP_ID_PART_3");
        appKeyMap.put(3, "WX_APP_SECRET_PART_1");
        appKeyMap.put(4, "WX_APP_SECRET_PART_2");
        appKeyMap.put(5, "WX_APP_SECRET_PART_3");
        appKeyMap.put(6, "WX_APP_SECRET_PART_4");
        appKeyMap.put(7, "MINI_ORIGIN_ID_PART_1");
        appKeyMap.put(8, "MINI_ORIGIN_ID_PART_2");
        appKeyMap.put(9, "MINI_ORIGIN_ID_PART_3");
    }

    /**
     * Assigned in init; null before it runs.
     */
    public static IWBAPI iwbapi;

}
