/*
 * Chooses between production, development and test hosts and rewrites request URLs to match. When
 * the class loads, isDevelop comes from manifest meta-data and isTest from getEnvSetting, and
 * together they fix the session id cookie and parameter names. getTargetUrl finds which known
 * production host a url contains and lets replaceUrl swap it for the develop or test host. It then
 * upgrades the scheme to https and, when the alvarex.backend system property is set, reroutes the
 * url to that backend. Wherever both flags are checked, develop takes precedence over test.
 */
package cn.com.fentara.android.browser.utils;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import cn.com.fentara.android.common.config.Env;

import com.alvarex.kotlin.app.main.JCZApplication;

/**
 * 环境变化 工具
 */
public class EnvUtil {

    public static final boolean ISHTTPS = true;

    public static final boolean ISADDPARAMS = true;

    /**
     * Version query suffix, computed once from Env.strVersion when the class loads.
     */
    public static String PARAMS = "&v=" + Env.strVersion;

    /**
     * Static fields and blocks run in source order, so this is set before the static block below,
     * which reads it.
     */
    public static boolean isDevelop = getConfigBoolean("isDevelop");//主工程配置的是否测试 .如果配置为测试,将忽略全局配置.

    public static boolean isTest = false; //全局配置的是否测试

    /**
     * Empty until the static block assigns either the production name or the non-production name.
     */
    public static String COMMON_SESSION_ID_IN_COOKIE = "";//common_session_id在cookie中的参数名称

    public static String COMMON_SESSION_ID_IN_PARAMS = "";//common_session_id在参数中的名称

    static {
        // getEnvSetting returns false, so at load only isDevelop can pick the non-production
        // names. Assigning isTest later does not change the names chosen here, although replaceUrl
        // reads its current value.
        isTest = getEnvSetting();
        // Production names apply only when neither flag is set; either flag switches to the
        // variants ending in 1.
        if (!(isDevelop || isTest)) {
            COMMON_SESSION_ID_IN_COOKIE = "common_session_id=";

            COMMON_SESSION_ID_IN_PARAMS = "common_session_id";
        } else {
            COMMON_SESSION_ID_IN_COOKIE = "common_session_id1=";
            COMMON_SESSION_ID_IN_PARAMS = "common_session_id1";
        }
    }

    public static final String BEST_PCONLINE = "http://best.pconline.com.cn/";

    public static final String BEST_PCONLINE_DEV = "http://dev34.pconline.com.cn:81/";

    public static final String BEST_PCONLINE_TEST = "http://t-best.pconline.com.cn/";


    public static final String CMT = "http://cmt.pconline.com.cn/";

    public static final String CMT_DEV = "http://v14.pconline.com.cn/";

    public static final String CMT_TEST = "http://t-cmt.pconline.com.cn/";


    public static final String UPC = "http://upc.pconline.com.cn/";

    public static final String UPC_DEV = "http://dev2.pconline.com.cn:9192/uploadcenter/";

    public static final String UPC_TEST = "http://t-upc.pconline.com.cn/";


    public static final String PASSPORT3_HTTPS = "https://passport3.pconline.com.cn/";

    public static final String PASSPORT3_HTTPS_DEV = "https://dev30.pconline.com.cn/";

    public static final String PASSPORT3_HTTPS_TEST = "https://t-passport3.pconline.com.cn/";

    public static final String PASSPORT3 = "http://passport3.pconline.com.cn/";

    public static final String PASSPORT3_DEV = "http://dev30.pconline.com.cn/";

    public static final String PASSPORT3_TEST = "http://t-passport3.pconline.com.cn/";


    public static final String MY = "http://my.pconline.com.cn/";

    public static final String MY_DEV = "http://v22.pconline.com.cn/";

    public static final String MY_TEST = "http://t-my.pconline.com.cn/";


    public static final String MROBOT = "http://mrobot.pconline.com.cn/";

    public static final String MROBOT_DEV = "http://dev40.pconline.com.cn/";

    public static final String MROBOT_TEST = "http://t-mrobot.pconline.com.cn/";

    public static final String CAPTCHA = "http://captcha.pconline.com.cn/captcha/v.jpg";

    public static final String CAPTCHA_DEV = "http://v84.pconline.com.cn/captcha/v.jpg";

    public static final String CAPTCHA_TEST = "http://t-captcha.pconline.com.cn/captcha/v.jpg";

    /**
     * Reason codes passed from getTargetUrl to replaceUrl; each code selects one host family.
     */
    private static final int BEST_PCONLINE_CONSTANT = 0;

    private static final int CMT_CONSTANT = 1;

    private static final int UPC_CONSTANT = 2;

    private static final int PASSPORT3_HTTPS_CONSTANT = 3;

    private static final int PASSPORT3_CONSTANT = 4;

    private static final int MY_CONSTANT = 5;

    private static final int MROBOT_CONSTANT = 6;

    private static final int CAPTCHA_CONSTANT = 7;

    private static final int BFF_CONSTANT = 8;

    private static final int CPS_CONSTANT = 9;

    public static String getTargetUrl(String url) {
        // Null or empty input is returned as is, which skips the https upgrade and the backend
        // rewrite.
        if (url == null || "".equals(url))
            return url;
        // Only the first matching family, in the order listed, is rewritten. bff and cps are
        // matched by a host fragment rather than a full base URL.
        if(url.contains(BEST_PCONLINE)) {
            url = replaceUrl(BEST_PCONLINE_CONSTANT, url);
        }else if(url.contains(CMT)) {
            url = replaceUrl(CMT_CONSTANT, url);
        }else if(url.contains(UPC)) {
            url = replaceUrl(UPC_CONSTANT, url);
        }else if(url.contains(PASSPORT3_HTTPS)) {
            url = replaceUrl(PASSPORT3_HTTPS_CONSTANT, url);
        }else if(url.contains(PASSPORT3)) {
            url = replaceUrl(PASSPORT3_CONSTANT, url);
        }else if(url.contains(MY)) {
            url = replaceUrl(MY_CONSTANT, url);
        }else if(url.contains(MROBOT)) {
            url = replaceUrl(MROBOT_CONSTANT, url);
        }else if(url.contains(CAPTCHA)) {
            url = replaceUrl(CAPTCHA_CONSTANT, url);
        }else if(url.contains("bff.pconline")) {
            url = replaceUrl(BFF_CONSTANT, url);
        }else if(url.contains("cps.pconline")) {
            url = replaceUrl(CPS_CONSTANT, url);
        }
        // This runs in every environment. The ^ anchor changes only a leading http, so a later
        // http in the path is untouched, and urls with other schemes stay as they are. Example in
        // develop: a url containing CMT has it swapped for CMT_DEV, and then its http scheme
        // becomes https.
        if (!url.startsWith("https"))
            url = url.replaceFirst("^http", "https");
        // 系统属性 alvarex.backend（如 http://127.0.0.1:8080）指向本机的替身后端：
        // https://host/path 改为 http://127.0.0.1:8080/host/path；不设时地址不变
        String backend = System.getProperty("alvarex.backend");
        if (backend != null && !backend.isEmpty() && url.contains("://"))
            url = backend + "/" + url.substring(url.indexOf("://") + 3);

        return url;
    }

    public static String replaceUrl(int reason, String url) {

        // String.replace swaps every occurrence of the base URL, not just the first. With neither
        // flag set, or with an unknown reason code, the url comes back unchanged.
        switch (reason) {
            case BEST_PCONLINE_CONSTANT:
                if (isDevelop) {
                    url = url.replace(BEST_PCONLINE,BEST_PCONLINE_DEV );
                } else if (isTest) {
                    url = url.replace(BEST_PCONLINE, BEST_PCONLINE_TEST);
                }
                break;
            case CMT_CONSTANT:
                if (isDevelop) {
                    url = url.replace(CMT,CMT_DEV );
                } else if (isTest) {
                    url = url.replace(CMT, CMT_TEST);
                }
                break;
            case UPC_CONSTANT:
                if (isDevelop) {
                    url = url.replace(UPC,UPC_DEV);
                } else if (isTest) {
                    url = url.replace(UPC, UPC_TEST);
                }
                break;
            case PASSPORT3_HTTPS_CONSTANT:
                if (isDevelop) {
                    url = url.replace(PASSPORT3_HTTPS,PASSPORT3_HTTPS_DEV);
                } else if (isTest) {
                    url = url.replace(PASSPORT3_HTTPS, PASSPORT3_HTTPS_TEST);
                }
                break;
            case PASSPORT3_CONSTANT:
                if (isDevelop) {
                    url = url.replace(PASSPORT3,PASSPORT3_DEV);
                } else if (isTest) {
                    url = url.replace(PASSPORT3, PASSPORT3_TEST);
                }
                break;
            case MY_CONSTANT:
                if (isDevelop) {
                    url = url.replace(MY,MY_DEV);
                } else if (isTest) {
                    url = url.replace(MY, MY_TEST);
                }
                break;
            case MROBOT_CONSTANT:
                if (isDevelop) {
                    url = url.replace(MROBOT,MROBOT_DEV);
                } else if (isTest) {
                    url = url.replace(MROBOT, MROBOT_TEST);
                }
                break;
            case CAPTCHA_CONSTANT:
                if (isDevelop) {
                    url = url.replace(CAPTCHA,CAPTCHA_DEV);
                } else if (isTest) {
                    url = url.replace(CAPTCHA, CAPTCHA_TEST);
                }
                break;
            case BFF_CONSTANT:
                // Develop and test share one rewrite here: the bff host fragment gains a qa-
                // prefix.
                if (isDevelop||isTest) {
                    url = url.replace("bff.pconline","qa-bff.pconline");
                }
                break;
            case CPS_CONSTANT:
                if (isDevelop||isTest) {
                    url = url.replace("cps.pconline","qa-cps.pconline");
                }
                break;
        }

        return url;
    }

    /**
     * Reads a boolean from the application's manifest meta-data. A missing key gives false through
     * Bundle.getBoolean, and a failed package lookup leaves the default false. It needs the
     * application instance because EnvUtil's static initialiser calls it.
     */
    public static boolean getConfigBoolean(String key) {
        boolean result = false;
        try {
            Application app = JCZApplication.Companion.getApplication();
            ApplicationInfo appInfo = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            result = appInfo.metaData.getBoolean(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static boolean getEnvSetting() {
        // Always returns false, so this method never selects the test environment.
        return false;
    }
}
