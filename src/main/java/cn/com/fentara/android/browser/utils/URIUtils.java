/*
 * Routes a URL to an in-app screen, the system, an installed app or a WebView. Custom schemes are
 * registered with addSchema as a key mapped to a URIInfo (display name and target activity class);
 * the key is the URL up to and including its last slash. dispatchByUrl tries its handlers in a
 * fixed order and returns true when it has taken the URL. Registered schemes become Intents
 * through getIntent, which packs the id from the last path segment, the protocol name, a counter
 * id, a type and any query parameters. FullScreenClass must be assigned before any branch that
 * uses it is reached.
 */
package cn.com.fentara.android.browser.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import cn.com.fentara.android.browser.model.MJsonObject;
import cn.com.fentara.common.android.utils.AppUtils;

import com.velrelin.android.basic.Mofang;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * URI/URL跳转工具类
 */
@SuppressWarnings({"rawtypes","unused"})
public class URIUtils {
    private static final String TAG = "URIUtils";
    public static final String URI_ID = "id";
    public static final String URI_NAME = "uriProtoName";
    public static final String URI_COUNTID = "counterId";
    public static final String URI_JSON = "jsonobject";
    public static final String URI_URL = "uri_url";
    public static final String URI_IS_AD = "isAD";
    private static Map<String, URIInfo> uriMap = new HashMap<String, URIInfo>();
    public static Class<?> FullScreenClass;

    /**
     * 初始化协议
     */
    public static void init(String packageName) {
        // Replaces the map, dropping all earlier registrations, so addSchema calls must come after
        // init.
        uriMap = new HashMap<String, URIInfo>();
    }

    public static void addSchema(String schema, URIInfo info) {
        uriMap.put(schema, info);
    }

    public static boolean dispatchByUrl(Context context, WebView webview, String uri) {
        return dispatchByUrl(context, webview, uri, 0, false);
    }
    public static boolean dispatchByUrl(Context context, WebView webview, String uri, boolean isAD) {
        return dispatchByUrl(context, webview, uri, 0, isAD);
    }
    // True when the lower-cased URL starts with one of several shopping-app schemes and that app's
    // package is installed; one check casts the context to Activity, but only when the URL starts
    // with that scheme.
    public static boolean isMallProtocol(Context context,String netUrl){
        if((netUrl.toLowerCase().startsWith("openapp.jdmobile://")&&AppUtils.isExistApp(context, "com.jingdong.app.mall"))
                ||(netUrl.toLowerCase().startsWith("openjd://")&&AppUtils.isExistApp((Activity)context, "com.jingdong.app.mall"))
                ||(netUrl.toLowerCase().startsWith("suning://")&&AppUtils.isExistApp(context,"com.suning.mobile.ebuy"))
                ||(netUrl.toLowerCase().startsWith("gomeplusapp://")&&AppUtils.isExistApp(context,"com.gome.eshopnew"))
                ){
            return true;
        }
        return false;
    }

    /**
     * URI/URL 转向
     *
     * @param webview WebView
     * @param netUrl  URL
     * @param counterId 文章ID
     * @param isAD 是否是广告
     * @return
     */
    public static boolean dispatchByUrl(Context context, WebView webview, String netUrl, int counterId, boolean isAD) {
        // Order matters: registered schemes come first, then video links, package links, and so
        // on, down to plain http(s).
        if (netUrl == null || "".equals(netUrl))
            return false;

        // 获取模块名称，用于统计
        String module = getURIName(netUrl);

        // With a query string, the parameters travel as an MJsonObject and counterId is sent as 0;
        // without one, counterId is passed on and an event is recorded for the matching module.
        if (hasURI(netUrl) && netUrl.indexOf("?") > -1) {
            gotoURI(netUrl, context, parseUriParam(netUrl));
            return true;
        } else if (hasURI(netUrl)) {
            if (module != null && "资讯文章".equals(module)) {
                Mofang.onEvent(context, "article_link_400", module);
            }
            gotoURI(netUrl, context, counterId);
            return true;
        } else if ((netUrl.startsWith("http://") || netUrl.startsWith("https://"))
                && (netUrl.toLowerCase().endsWith(".mp4") || netUrl.toLowerCase().endsWith(".3gp"))) {
            // http(s) links ending in .mp4 or .3gp (either case) open in FullScreenClass with the
            // URL under uri_url.
            Intent intent = new Intent(context, FullScreenClass);
            intent.putExtra("uri_url", netUrl);
            IntentUtils.startActivity(context, intent);
            return true;
        } else if ((netUrl.startsWith("http://") || netUrl.startsWith("https://"))
                && netUrl.endsWith(".apk")) {
            // 以http或https开头，结尾为.apk的文件交给系统打开
            Uri uri = Uri.parse(netUrl);
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            return true;
        } else if (netUrl.indexOf("pkg") != -1 && AppUtils.isExistApp(context, getApkPackage(netUrl))) {
            // 打开已安装的app
            if (!AppUtils.isCurrentAppPackage(context, getApkPackage(netUrl))) {
                AppUtils.startApp(context, getApkPackage(netUrl));
            }
            return true;
        } else if (netUrl.indexOf("pkg") != -1 && !AppUtils.isExistApp(context, getApkPackage(netUrl))) {
            // 没有安装这个app，则交给系统打开
            Uri uri = Uri.parse(netUrl);
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            return true;
        } else if ((netUrl.startsWith("http://") || netUrl.startsWith("https://"))
                && netUrl.toLowerCase().indexOf("mopentype=browserdirectlyopen") > -1) {// 网页用系统浏览器打开，加浏览器打开参数
            Uri uri = Uri.parse(netUrl);
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            return true;
        } else if ((netUrl.startsWith("http://") || netUrl.startsWith("https://"))
                && netUrl.toLowerCase().indexOf("browser=fullscreen") > -1) {// 网页全屏打开，加全屏标示
            Intent intent = new Intent(context, FullScreenClass);
            // Only the exact text ?browser=fullscreen is removed; a trailing &browser=fullscreen
            // stays in the URL passed on.
            intent.putExtra("uri_url", netUrl.replace("?browser=fullscreen", ""));
            IntentUtils.startActivity(context, intent);
            return true;
        } else if ((netUrl.startsWith("http://") || netUrl.startsWith("https://")) && webview != null) {
            // 以http或https开头的链接，加载到webview
            webview.loadUrl(netUrl);
            if (module != null && "资讯文章".equals(module)) {
                Mofang.onEvent(context, "article_link_new", "内部跳转");
            }
            return true;
        } else if ((netUrl.startsWith("http://") || netUrl.startsWith("https://"))) {
            // 以http或https开头的链接，没有webview时全屏打开
            Intent intent = new Intent(context, FullScreenClass);
            intent.putExtra("uri_url", netUrl);
            intent.putExtra(URI_IS_AD, isAD);
            IntentUtils.startActivity(context, intent);
            return true;
        } else if (!isAD && isMallProtocol(context, netUrl)){
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(netUrl));
            context.startActivity(intent);
        } else if(netUrl.toLowerCase().startsWith("openapp.jdmobile://")){
            // The params query parameter is read as JSON, and its url field opens in
            // FullScreenClass; a JSON error is printed and the method returns false.
            try {
                Uri uri = Uri.parse(netUrl);
                String params = uri.getQueryParameter("params");
                JSONObject jdObj = new JSONObject(params);
                String url = jdObj.optString("url");
                Intent intent = new Intent(context, FullScreenClass);
                intent.putExtra(URI_URL, url);
                intent.putExtra(URI_IS_AD, isAD);
                IntentUtils.startActivity(context, intent);
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // 以上条件都未命中，则返回false，表示webview不去自动加载
            return false;
        }
        return false;
    }

    public static boolean hasURI(String url) {
        if (uriMap != null) {
            // Only the part up to the last slash is looked up, so any id or query after it does
            // not affect the match.
            return uriMap.containsKey(parseURIKey(url));
        }
        return false;
    }

    public static String getURIName(String url) {
        URIInfo info = uriMap.get(parseURIKey(url));
        if (info != null) {
            return info.getName();
        }
        return null;
    }

    /**
     * 返回协议名称
     *
     * @param uri
     * @return
     */
    public static String getProtocolName(String uri) {
        String protoName = null;
        if (uri != null && !"".equals(uri)) {
            String key = parseURIKey(uri);
            protoName = key.substring(key.indexOf("//") + 2, key.lastIndexOf("/"));
        }
        return protoName;
    }

    public static Intent getIntent(String url, Context context, MJsonObject object, int counterId) {
        Intent intent = new Intent();
        // The URL must be registered (check hasURI first); otherwise the map lookup gives null
        // here.
        Class targetActivity = uriMap.get(parseURIKey(url)).getTargetActivity();
        intent.setClass(context, targetActivity);
        Bundle bundle = new Bundle();
        try {
            // ID有的协议不需要传参数，捕捉异常
            if (parseURIID(url) != null && !"".equals(parseURIID(url))) {
                bundle.putInt(URI_ID, Integer.valueOf(parseURIID(url)));
            }
        } catch (Exception e) {
            Log.i("URIUtils", "id:数据异常！");
        }
        bundle.putString(URI_NAME, getProtocolName(url));
        bundle.putInt(URI_COUNTID, counterId);
        // The type comes from parseTYPE, so a non-numeric type value throws out of this method
        // because it lies outside the try.
        bundle.putInt("type", parseTYPE(url));
        if (object != null) {
            bundle.putParcelable(URI_JSON, object);
        }
        intent.putExtras(bundle);
        // Every intent built here carries pushMessage set to true.
        intent.putExtra("pushMessage", true);
        return intent;
    }

    public static Intent getIntent(String url, Context context) {
        return getIntent(url, context, null, 0);
    }

    private static void gotoURI(String url, Context context, int counterId) {
        IntentUtils.startActivity(context, getIntent(url, context, null, counterId));
    }

    private static void gotoURI(String url, Context context, MJsonObject object) {
        IntentUtils.startActivity(context, getIntent(url, context, object, 0));
    }

    public static Intent getArticleIntent(String url, Context context) {
        MJsonObject object = parseUriParam(url);
        return getIntent(url, context, object, 0);
    }

    public static MJsonObject parseUriParam(String url) {
        // Without '?', the whole URL is taken as the parameter text. A pair without '=' followed
        // by a value is skipped. Returns null when nothing is found.
        String param = url.substring(url.indexOf("?") + 1, url.length());
        MJsonObject object = null;
        if (param != null && !"".equals(param)) {
            // A value that itself contains = is cut at its first =, so u=x=y stores u as x.
            if (param.indexOf("&") > -1) {
                String pare[] = param.split("&");
                if (pare != null && pare.length > 0) {
                    object = new MJsonObject();
                    for (int i = 0; i < pare.length; i++) {
                        String p[] = pare[i].split("=");
                        if (p.length > 1) {
                            object.put(p[0], p[1]);
                        }
                    }
                }
            } else if (param.indexOf("=") > -1) {
                object = new MJsonObject();
                String p[] = param.split("=");
                if (p.length > 1) {
                    object.put(p[0], p[1]);
                }
            }
        }
        return object;
    }

    public static void gotoArticle(String url, Activity activity) {
        IntentUtils.startActivity(activity, getArticleIntent(url, activity));
    }

    /**
     * 获取URI的完整路径 比如：com://news/showarticle/456 --> com://news/showarticle/
     *
     * @param url
     * @return
     */
    private static String parseURIKey(String url) {
        // A URL without any slash gives substring(0, 0), the empty key.
        if (url == null || "".equals(url))
            return "";
        return url.substring(0, url.lastIndexOf("/") + 1);
    }

    /**
     * 获取URI的ID，如果没有ID，则返回""
     *
     * @param url
     * @return
     */
    private static String parseURIID(String url) {
        // For .../456?x=1 the id is 456; without a query it is everything after the last slash.
        if (url.indexOf("?") > -1) {
            return url.substring(url.lastIndexOf("/") + 1, url.indexOf("?"));
        }
        return url.substring(url.lastIndexOf("/") + 1);
    }

    /**
     * 根据URI协议获取参数
     */
    public static HashMap<String, String> getParams(String uriStr) {

        String id = null;
        HashMap<String, String> params = new HashMap<String, String>();

        if (uriStr != null) {

            // An id is taken only when the last ? comes after the last /; query pairs are read
            // from the first ?.
            int idPreIndex = uriStr.lastIndexOf("/");
            int idSubIndex = uriStr.lastIndexOf("?");

            if (idPreIndex > 0 && idSubIndex > 0 && idSubIndex > idPreIndex) {// 判断URL中是否包含id值

                try {
                    id = uriStr.substring(idPreIndex + 1, idSubIndex);
                    params.put(URI_ID, id);
                } catch (Exception e) {
                }

            }

            if (uriStr.contains("?")) {
                String subUrl = uriStr.substring(uriStr.indexOf("?") + 1);// 获取?后面的参数

                String[] paramsArray = subUrl.split("&");
                if (paramsArray != null) {
                    for (String item : paramsArray) {
                        String[] temp = item.split("=");
                        // Pairs must split into exactly two parts, so a=1=2 and a bare flag are
                        // both skipped.
                        if (temp != null && temp.length == 2) {
                            params.put(temp[0], temp[1]);
                        }
                    }
                }
            }
        }

        return params;
    }

    private static int parseTYPE(String uri) {
        HashMap<String, String> map = getParams(uri);
        int type = -1;
        if (map.containsKey("type")) {
            // A missing type gives 1; a present but non-numeric type throws NumberFormatException.
            type = Integer.valueOf(map.get("type"));
        } else {
            type = 1;
        }
        return type;
    }

    public static String getApkPackage(String url) {
        String apkPackage = "";
        try {
            if (url.indexOf("&") == -1) {
                // Without a ?, indexOf gives -1, substring throws, and the catch leaves the result
                // as an empty string.
                apkPackage = url.substring(url.indexOf("?"));
                apkPackage = apkPackage.substring(apkPackage.indexOf("=") + 1);
            } else {
                apkPackage = url.substring(url.indexOf("?"), url.indexOf("&"));
                apkPackage = apkPackage.substring(apkPackage.indexOf("=") + 1);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return apkPackage;
    }

    // Pairs a scheme's display name with the activity class that getIntent targets; both are set
    // only in the constructor.
    public static class URIInfo {
        private String name;
        private Class targetActivity;

        public URIInfo(String name, Class targetActivity) {
            this.name = name;
            this.targetActivity = targetActivity;
        }

        public String getName() {
            return this.name;
        }

        public Class getTargetActivity() {
            return this.targetActivity;
        }
    }

}
