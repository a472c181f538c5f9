/*
 * Fetches launcher and list advertisements from a configured ad endpoint and turns their JSON into
 * AdInfo or MainAD objects for callers. showLauncherAd starts two asynchronous requests and a
 * one-second timer. These share the static reqNetFinish and isTimeOut flags, so whichever of them
 * reports first through CMSCallBack decides whether the others may still report. The launcher
 * response also stores its jdt1 and twlb1 sections in preferences, which getJdt1Ad and getTwlb1Ad
 * later parse without network access. The static context is assigned only in showLauncherAd, so
 * every method that builds URLs or reads preferences through it depends on that call having run
 * first.
 */
package com.alvarex.common.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.fentara.android.browser.utils.AsyncDownloadUtils;
import cn.com.fentara.common.android.utils.PreferencesUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.velrelin.android.basic.Mofang;
import com.velrelin.android.basic.util.MFURLUtils;
import com.alvarex.R;
import com.alvarex.config.JuInterface;
import com.alvarex.home.index.IHomeTopic;
import com.alvarex.kotlin.app.ad.data.ADData;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdUtils {

    public static boolean hasClick = false;
    /**
     * Display duration that setAdStay takes from the ad's age. A value of -1 means no stay was
     * granted, either because the ad had no image or because the minimum interval since the last
     * granted ad had not elapsed.
     */
    public static int adStay = -1;
    /**
     * Set when a launcher request comes back. The one-second timer in showLauncherAd reports a
     * timeout only while this is still false.
     */
    private static boolean reqNetFinish = false;
    /**
     * Set by the timer after it reports. Once it is true, every later report from either request
     * is suppressed, so the caller is not told about an ad after the wait has ended.
     */
    private static boolean isTimeOut = false;
    /**
     * Assigned only in showLauncherAd. URL parameters, request headers and preference reads
     * elsewhere in this class use it, so they need that call to have happened first.
     */
    private static Context context;
    public static boolean isDefaultAD = true;
    /**
     * Filled by getCachedFocusAdInfo with the whole launcher response parsed by Gson. It keeps its
     * previous value if that parsing fails.
     */
    public static ADData adData;

    /**
     * Receives launcher results. A null ad means nothing usable was found, and isTimeOut is true
     * only in the report from the timer.
     */
    public interface CMSCallBack {
        public void onResponse(AdInfo ad, boolean isTimeOut);
    }

    /**
     * Holds one ad's image, target link, counter URLs and display rules. Each counter URL exists
     * twice: a plain field set by the manual JSON parsing in this class, and a hyphen-keyed field
     * that Gson fills. The getters prefer the plain field.
     */
    public static class AdInfo{
        private long id;
        private String img;

        private int seq;
        private String name;
        private String content;
        private InputStream cache;
        private String url;
        /**
         * delay, age and inteval use -1 for a value the response did not supply.
         */
        private int delay=-1;
        private int age=-1;
        private int inteval=-1;
        private String viewCounter;
        private String clickCounter;
        private String view3dCounter;
        private String click3dCounter;
        private String isShowDetail;
        private int isShowAd;


        /**
         * Gson maps the hyphenated JSON keys onto these fields. getUrl and the counter getters
         * fall back to them when their plain fields are empty.
         */
        @SerializedName("to-uri")
        public String toUri;
        @SerializedName("cc-uri")
        public String ccU;
        @SerializedName("vc-uri")
        public String vcU;
        @SerializedName("vc3d-uri")
        public String vc3U;
        @SerializedName("cc3d-uri")
        public String cc3U;

        private String imageForIphoneX;

        public int getIsShowAd() {
            return isShowAd;
        }

        public void setIsShowAd(int isShowAd) {
            this.isShowAd = isShowAd;
        }

        public String getImageForIphoneX() {
            return imageForIphoneX;
        }

        public void setImageForIphoneX(String imageForIphoneX) {
            this.imageForIphoneX = imageForIphoneX;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
        public int getSeq() {
            return seq;
        }

        public void setSeq(int seq) {
            this.seq = seq;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public InputStream getCache() {
            return cache;
        }

        public void setCache(InputStream cache) {
            this.cache = cache;
        }

        /**
         * Returns url unless it is null or empty, in which case it returns toUri. An ad filled by
         * Gson without the manual setters therefore still yields its link.
         */
        public String getUrl() {
            if(TextUtils.isEmpty(url))
            return toUri;
            else
                return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getDelay() {
            return delay;
        }

        public void setDelay(int delay) {
            this.delay = delay;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public int getInteval() {
            return inteval;
        }

        public void setInteval(int inteval) {
            this.inteval = inteval;
        }

        /**
         * Same fallback as getUrl: viewCounter first, then vcU when viewCounter is null or empty.
         * The other three counter getters below follow this pattern with their own pair of fields.
         */
        public String getViewCounter() {
            if(TextUtils.isEmpty(viewCounter))
            return vcU;
            else
                return viewCounter;
        }

        public void setViewCounter(String viewCounter) {
            this.viewCounter = viewCounter;
        }

        public String getClickCounter() {
            if(TextUtils.isEmpty(clickCounter))
                return ccU;
            else
                return clickCounter;
        }

        public void setClickCounter(String clickCounter) {
            this.clickCounter = clickCounter;
        }

        public String getView3dCounter() {
            if(TextUtils.isEmpty(view3dCounter))
                return vc3U;
            else
                return view3dCounter;
        }

        public void setView3dCounter(String view3dCounter) {
            this.view3dCounter = view3dCounter;
        }

        public String getClick3dCounter() {
            if(TextUtils.isEmpty(click3dCounter))
                return cc3U;
            else
                return click3dCounter;

        }

        public void setClick3dCounter(String click3dCounter) {
            this.click3dCounter = click3dCounter;
        }

        public String getIsShowDetail() {
            return isShowDetail;
        }

        public void setIsShowDetail(String isShowDetail) {
            this.isShowDetail = isShowDetail;
        }

        public String getToUri() {
            return toUri;
        }

        public void setToUri(String toUri) {
            this.toUri = toUri;
        }

        public String getCcU() {
            return ccU;
        }

        public void setCcU(String ccU) {
            this.ccU = ccU;
        }

        public String getVcU() {
            return vcU;
        }

        public void setVcU(String vcU) {
            this.vcU = vcU;
        }

        public String getVc3U() {
            return vc3U;
        }

        public void setVc3U(String vc3U) {
            this.vc3U = vc3U;
        }

        public String getCc3U() {
            return cc3U;
        }

        public void setCc3U(String cc3U) {
            this.cc3U = cc3U;
        }

        /**
         * Leaves out isShowDetail, isShowAd, imageForIphoneX and the Gson-mapped fields, so the
         * output shows only the manually set values.
         */
        @Override
        public String toString() {
            return "AdInfo{" +
                    "id=" + id +
                    ", img='" + img + '\'' +
                    ", seq=" + seq +
                    ", name='" + name + '\'' +
                    ", content='" + content + '\'' +
                    ", cache=" + cache +
                    ", url='" + url + '\'' +
                    ", delay=" + delay +
                    ", age=" + age +
                    ", inteval=" + inteval +
                    ", viewCounter='" + viewCounter + '\'' +
                    ", clickCounter='" + clickCounter + '\'' +
                    ", view3dCounter='" + view3dCounter + '\'' +
                    ", click3dCounter='" + click3dCounter + '\'' +
                    '}';
        }
    }

    /**
     * Only applies the fade-in animation and makes the view visible; it does not load any image
     * into the view.
     */
    public static void initLauncherAd(Activity activity, ImageView iv) {
        iv.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.launcher_ad_fade_in));//  页打开动画
        iv.setVisibility(View.VISIBLE);
    }

    /**
     * Resets the shared flags before starting the two requests, so an earlier launch's timeout or
     * completion does not carry into this one. Both requests report through the same callBack, so
     * it can be called once per request, plus once by the timer if neither request has answered.
     */
    public static void showLauncherAd(final Activity activity, Context contexts, String md, final AdUtils.CMSCallBack callBack) {

        Mofang.onEvent(activity,"open_start_ad","打开启动广告");
        // Must come before getAdCms, whose URL and headers are built from this context.
        context=contexts;
        reqNetFinish = false;
        isTimeOut = false;

        Log.e("AdUtils","showLauncherAd>>>>>>>>>>>>");
        getAdCms(activity,null, md, callBack);
        getMrobotAd(activity,JuInterface.LAUNCHER_AD_FROM_MROBOT_URL,callBack);
        // The Handler is bound to the calling thread's looper, so the check runs on that thread
        // 1000 ms later. If no request has set reqNetFinish by then, the caller gets (null, true),
        // and isTimeOut then blocks all further reports.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                Log.e("AdUtils", "counter begin >>>>>>>>>>>> " + reqNetFinish);
                if(!reqNetFinish) {
                    callBack.onResponse(null, true);
                    isTimeOut = true;
                    Log.e("AdUtils","onResponse  isTimeOut>>>>>>>>>>>>");
                }
            }
        }, 1000);
    }



    /** 间隔时间已过时，按广告的 age 设置 adStay，否则置为 -1 */
    private static void setAdStay(Activity activity,AdInfo ad){

        if(!TextUtils.isEmpty(ad.getImg())) {

            long adInterval = System.currentTimeMillis();	//tm when i find the ad resource
            long cIntervalTM = PreferencesUtils.getPreference(activity, "AdInterval", "interval", 0l);//tm when i cache last ad time
            // inteval is in seconds, and a missing or non-positive value becomes 120. Example:
            // with that default and a last granted ad 100 s ago, 100000 ms is less than 120000 ms,
            // so adStay becomes -1 and the stored time is kept.
            long Interval = ad.getInteval();
            if(Interval<=0)
                Interval = 120;



            // cIntervalTM is 0 when nothing has been stored yet, so a first ad passes this check
            // for any ordinary interval.
            if(System.currentTimeMillis() - cIntervalTM  >= (Interval * 1000)) {

                //set ad stay
                adStay = ad.getAge();
                // The stored time moves forward only when an ad is granted a stay, so the interval
                // is measured from the last granted ad, not from the last one fetched.
                PreferencesUtils.setPreferences(activity, "AdInterval", "interval", adInterval);
            }else{
                adStay = -1;
            }
        }else{
            adStay=-1;
        }
    }

    @SuppressWarnings("unchecked")
    public static void getAdCms(final Activity activity,final String KeyWord,final String md, final CMSCallBack callBack) {
        String addParameterUrl= JuInterface.LAUNCHER_AD  +"&"+ MFURLUtils.getADUrlParams(context);
        HttpManager.getInstance()
                .asyncRequest(addParameterUrl, new HttpManager.RequestCallBack() {
                    @Override
                    public void onReceiveFailure(Exception e) {
                        // A failure marks the request as finished only when it may still report.
                        // After a timeout it leaves reqNetFinish unchanged.
                        if(callBack != null && !isTimeOut) {
                            reqNetFinish = true;
                            callBack.onResponse(null,false);
                            Log.e("AdUtils","onResponse  getAdCms>>>>>>>>>>>>");
                        }
                    }

                    @Override
                    public void onReceiveResponse(HttpManager.PCResponse response) {
                        // Set before any parsing, so the timer treats even an empty or malformed
                        // response as an answer.
                        reqNetFinish = true;

                        String netResult = null;
                        if(response != null){
                            netResult = response.getResponse();
                        }
                        if(netResult == null || "".equals(netResult)){
                            if(callBack != null && !isTimeOut) {
                                callBack.onResponse(null,false);
                                Log.e("AdUtils","onResponse  getAdCms >>>>>>>>>>>>");
                            }
                            return ;
                        }

                        try {
                            JSONObject jsonObject = new JSONObject(netResult);
                            // optString stores the jdt1 and twlb1 arrays as JSON text, or as an
                            // empty string when a key is absent; getJdt1Ad and getTwlb1Ad parse
                            // them later. This runs before the md lookup, so it happens even when
                            // no launcher ad is found.
                            PreferencesUtils.setPreferences(context, "pre_jcz", "jdt1", jsonObject.optString("jdt1"));
                            PreferencesUtils.setPreferences(context, "pre_jcz", "twlb1", jsonObject.optString("twlb1"));
                            JSONObject obj = null;
                            // The keyword entry is tried first, under the key md + KeyWord + ".";
                            // for md "m" and KeyWord "k" the key is "mk.". A blank or missing
                            // keyword, or no such entry, falls back to md alone.
                            if(KeyWord != null && KeyWord.trim().length() > 0){
                                obj = jsonObject.optJSONObject(md + KeyWord + ".");
                            }
                            if(obj == null) {
                                obj = jsonObject.optJSONObject(md);
                                if (obj == null) {
                                    if (callBack != null && !isTimeOut) {
                                        callBack.onResponse(null,false);
                                        Log.e("AdUtils","onResponse  getAdCms >>>>>>>>>>>>");
                                    }
                                    return;
                                }
                            }
                            JSONObject jsonAD = obj.optJSONObject("ad");

                            AdInfo ad = new AdInfo();
                            ad.setName(md);
                            ad.setViewCounter(jsonAD.optString("vc-uri"));
                            ad.setUrl(jsonAD.optString("to-uri"));
                            ad.setClickCounter(jsonAD.optString("cc-uri"));
                            ad.setView3dCounter(jsonAD.optString("vc3d-uri"));
                            ad.setClick3dCounter(jsonAD.optString("cc3d-uri"));
                            // isShowDetail defaults to "0" when absent.
                            ad.setIsShowDetail(jsonAD.optString("isShowDetail", "0"));
                            String img = jsonAD.optString("img");
                            // An ad without an image is treated as no ad at all.
                            if (TextUtils.isEmpty(img)) {
                                if (callBack != null && !isTimeOut) {
                                    callBack.onResponse(null,false);
                                    Log.e("AdUtils","onResponse  getAdCms >>>>>>>>>>>>");
                                }
                                return;
                            }
                            ad.setImg(img);
                            // Without a rule object, delay, inteval and age stay -1. setAdStay
                            // then applies the 120-second default, and a granted stay is -1.
                            JSONObject jsonRule = obj.optJSONObject("rule");
                            if (jsonRule != null) {
                                ad.setDelay(jsonRule.optInt("delay", -1));
                                ad.setInteval(jsonRule.optInt("interval", -1));   //the unit of inteval is second
                                ad.setAge(jsonRule.optInt("age", -1));
                            }
                            // setAdStay runs only after a successful report, so a suppressed or
                            // rejected ad never changes adStay or the stored time. Because adStay
                            // is updated after the callback returns, the callback itself still
                            // sees the earlier value.
                            if(callBack != null && !isTimeOut){
                                Log.e("AdUtils","onResponse  getAdCms >>>>>>>>>>>>");
                                callBack.onResponse(ad, false);
                                setAdStay(activity,ad);
                            }
                        } catch (Exception e) {
                            // Any parse error, including a missing "ad" object that leaves jsonAD
                            // null, is reported as a null ad instead of being passed on.
                            if(callBack != null && !isTimeOut){
                                callBack.onResponse(null,false);
                            }
                            e.printStackTrace();
                        }
                    }
                }, HttpManager.RequestType.CACHE_FIRST, HttpManager.RequestMode.GET, "",
                 					 AsyncDownloadUtils.getDefaultHeaders(context), null);
    }
    @SuppressWarnings("unchecked")
    public static void getMrobotAd(final Activity activity, String Url, final CMSCallBack callBack) {
        HttpManager.getInstance()
                .asyncRequest(Url, new HttpManager.RequestCallBack() {
                    @Override
                    public void onReceiveFailure(Exception e) {
                        if(callBack != null && !isTimeOut) {
                            reqNetFinish = true;
                            callBack.onResponse(null,false);
                            Log.e("AdUtils","onResponse  getMrobotAd>>>>>>>>>>>>");
                        }
                    }

                    @Override
                    public void onReceiveResponse(HttpManager.PCResponse response) {
                        reqNetFinish = true;
                        String str=null;
                        if(response!=null){
                            str=response.getResponse();
                        }
                        if (TextUtils.isEmpty(str)){
                            if(callBack != null && !isTimeOut) {
                                callBack.onResponse(null,false);
                                Log.e("AdUtils","onResponse  getMrobotAd >>>>>>>>>>>>");
                            }
                            return ;
                        }
                        try {
                            JSONObject adObj = new JSONObject(str);
                            JSONObject jsonData = adObj.optJSONObject("data");
                            // A missing data, ad or rule object makes a later call throw, and the
                            // catch reports that as a null ad.
                            JSONObject jsonAd = jsonData.optJSONObject("ad");
                            JSONObject jsonRule = jsonData.optJSONObject("rule");
                            AdInfo ad = new AdInfo();
                            ad.setImg(jsonAd.optString("img"));
                            ad.setUrl(jsonAd.optString("to-uri"));
                            // Unlike getAdCms, a missing age becomes 0 here rather than -1. delay
                            // and inteval stay at -1, so setAdStay applies its 120-second default.
                            ad.setAge(jsonRule.optInt("age"));
                            ad.setIsShowDetail(jsonAd.optString("isShowDetail", "0"));
                            // isShowAd defaults to 0 when absent.
                            ad.setIsShowAd(jsonAd.optInt("isShowAd"));
                            ad.setImageForIphoneX(jsonAd.optString("imageForIphoneX"));
                            if (TextUtils.isEmpty(ad.getImg())) {
                                if (callBack != null && !isTimeOut) {
                                    callBack.onResponse(null,false);
                                    Log.e("AdUtils","onResponse  getMrobotAd >>>>>>>>>>>>");
                                }
                                return;
                            }
                            if(callBack != null && !isTimeOut){
                                Log.e("AdUtils","onResponse  getMrobotAd >>>>>>>>>>>>");
                                callBack.onResponse(ad, false);
                                setAdStay(activity,ad);
                            }
                        } catch (Exception e) {
                            if(callBack != null && !isTimeOut){
                                callBack.onResponse(null,false);
                            }
                            e.printStackTrace();
                        }


                    }
                }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.GET, "",
                						AsyncDownloadUtils.getDefaultHeaders(context),null);
    }


    /**
     * Sends a counter URL on a new thread and ignores the result. Null or empty URLs are skipped,
     * so callers can pass counters that were never set.
     */
    public static void incCounterAsyn(final String url) {
        if(TextUtils.isEmpty(url))
            return;

        new Thread() {
            @Override
            public void run() {
                invokeData(url);
            }

        }.start();
    }
    /**
     * Passes null for the callbacks, so nothing handles the result. Only exceptions thrown by the
     * call itself are caught and printed.
     */
    private static void invokeData(String url) {
        try {
                HttpManager.getInstance()
                        .asyncRequest(url,null,null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronously loads the launcher response and returns the array under focusMD as MainAD
     * items sorted by seq. It returns null when focusMD is null, no body is obtained or the key is
     * absent. If parsing fails part-way, it returns the items read so far, still sorted. A null
     * response from the network retry ends in the catch and yields an empty list.
     */
    public static  List<MainAD> getCachedFocusAdInfo(String focusMD){
        Log.i("cww","threadname==="+Thread.currentThread().getName());
        List<MainAD> list=new ArrayList<MainAD>();
        if(focusMD==null)
            return null;
        String json=null;
        String addParameterUrl= JuInterface.LAUNCHER_AD +"&"+ MFURLUtils.getADUrlParams(context);

        HttpManager.PCResponse hnr = null;
        try {
            hnr = HttpManager.getInstance()
                    .syncRequest(addParameterUrl, HttpManager.RequestType.CACHE_FIRST, HttpManager.RequestMode.GET, "",
                            AsyncDownloadUtils.getDefaultHeaders(context),null);
            // A cached but empty body counts as missing, so the network is tried once before
            // giving up.
            if (hnr == null || TextUtils.isEmpty(hnr.getResponse())) {
                hnr = HttpManager.getInstance()
                        .syncRequest(addParameterUrl, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.GET, "",
                                AsyncDownloadUtils.getDefaultHeaders(context), null);
            }
            json = hnr.getResponse();
            if(null==json) {

                return null;
            }
            JSONObject jsonObject = new JSONObject(json);
            try {
                // As a side effect, the whole response is also mapped into adData. Gson failures
                // are swallowed so that the list parsing still runs.
                Gson gson = new Gson();
                adData = gson.fromJson(json, ADData.class);
            } catch (Exception e){}
            JSONArray ja = jsonObject.optJSONArray(focusMD);
            if(ja == null)
                return null;
            for (int i = 0; i < ja.length(); i++) {
                MainAD ad = new MainAD();
                JSONObject jsub = ja.getJSONObject(i);
                ad.setId(jsub.optLong("id"));
                ad.setSeq(jsub.optInt("seq"));
                ad.setType(jsub.optString("type"));
                ad.setMdTitle(jsub.optString("title"));
                ad.setImg(jsub.optString("img"));
                ad.setViewCounter(jsub.optString("vc-uri"));
                ad.setUrl(jsub.optString("to-uri"));
                ad.setClickCounter(jsub.optString("cc-uri"));
                ad.setView3dCounter(jsub.optString("vc3d-uri"));
                ad.setClick3dCounter(jsub.optString("cc3d-uri"));
                list.add(ad);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sorts by ascending seq. Collections.sort is stable, so items with equal seq keep their
        // JSON order. Example: seq values 3, 1, 2 come back as 1, 2, 3.
        Collections.sort(list, new Comparator<MainAD>() {
            @Override
            public int compare(MainAD s1, MainAD s2) {
                return ((Integer)(s1.getSeq())).compareTo((Integer)(s2.getSeq()));
            }
        });
        return list;
    }

    /**
     * Loads and sorts the same way as getCachedFocusAdInfo, but each item's title, image, link and
     * counters sit in a nested "values" object. An item without that object throws, and the items
     * read before it are returned. This method does not touch adData.
     */
    public static  List<MainAD> getCachedCommenAdInfo(String commenMD){
        List<MainAD> list=new ArrayList<MainAD>();
        if(commenMD==null)
            return null;
        String json = null;
        String addParameterUrl= JuInterface.LAUNCHER_AD +"&"+ MFURLUtils.getADUrlParams(context);
        HttpManager.PCResponse hnr = null;
        try {
            hnr = HttpManager.getInstance()
                    .syncRequest(addParameterUrl, HttpManager.RequestType.CACHE_FIRST, HttpManager.RequestMode.GET, "",
                            AsyncDownloadUtils.getDefaultHeaders(context),null);
            if (hnr == null || TextUtils.isEmpty(hnr.getResponse())) {
                hnr = HttpManager.getInstance()
                        .syncRequest(addParameterUrl, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.GET, "",
                                AsyncDownloadUtils.getDefaultHeaders(context),null);

            }
            json = hnr.getResponse();
            if(json == null) {

                return null;
            }
            JSONObject jsonObject = new JSONObject(json);
            JSONArray ja = jsonObject.optJSONArray(commenMD);
            if(ja == null)
                return null;
            for (int i = 0; i < ja.length(); i++) {
                MainAD ad = new MainAD();
                JSONObject jsub = ja.getJSONObject(i);
                ad.setId(jsub.optLong("id"));
                ad.setSeq(jsub.optInt("seq"));
                ad.setType(jsub.optString("type"));
                JSONObject values = jsub.getJSONObject("values");
                ad.setMdTitle(values.optString("title"));
                ad.setImg(values.optString("img"));
                ad.setViewCounter(values.optString("vc-uri"));
                ad.setUrl(values.optString("to-uri"));
                ad.setClickCounter(values.optString("cc-uri"));
                ad.setView3dCounter(values.optString("vc3d-uri"));
                ad.setClick3dCounter(values.optString("cc3d-uri"));
                list.add(ad);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Collections.sort(list, new Comparator<MainAD>() {
            @Override
            public int compare(MainAD s1, MainAD s2) {
                return ((Integer)(s1.getSeq())).compareTo((Integer)(s2.getSeq()));
            }
        });
        return list;
    }
    /**
     * Parses the jdt1 array that getAdCms saved, without network access. It returns an empty list
     * when nothing is stored and a partial list after a parse error. Items keep their stored order
     * and get no id or title.
     */
    public static List<MainAD> getJdt1Ad(){
        String jdt1 = PreferencesUtils.getPreference(context, "pre_jcz", "jdt1", "");
        if(TextUtils.isEmpty(jdt1)){
            return new ArrayList<>();
        }
        List<MainAD> list=new ArrayList<>();
        try {
            JSONArray ja = new JSONArray(jdt1);
            for (int i = 0; i < ja.length(); i++) {
                MainAD ad = new MainAD();
                JSONObject jsub = ja.getJSONObject(i);
                ad.setSeq(jsub.optInt("seq"));
                ad.setType(jsub.optString("type"));
                ad.setImg(jsub.optString("img"));
                ad.setViewCounter(jsub.optString("vc-uri"));
                ad.setUrl(jsub.optString("to-uri"));
                ad.setClickCounter(jsub.optString("cc-uri"));
                ad.setView3dCounter(jsub.optString("vc3d-uri"));
                ad.setClick3dCounter(jsub.optString("cc3d-uri"));
                list.add(ad);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Parses the saved twlb1 array and reads each item's details from a nested "value" object; an
     * item without it stops parsing there. It returns an empty list when nothing is stored, and
     * items get no id.
     */
    public static List<MainAD> getTwlb1Ad(){
        String twlb1 = PreferencesUtils.getPreference(context, "pre_jcz", "twlb1", "");
        if(TextUtils.isEmpty(twlb1)){
            return new ArrayList<>();
        }
        List<MainAD> list=new ArrayList<>();
        try {
            JSONArray ja = new JSONArray(twlb1);
            for (int i = 0; i < ja.length(); i++) {
                MainAD ad = new MainAD();
                JSONObject jsub = ja.getJSONObject(i);
                ad.setSeq(jsub.optInt("seq"));
                ad.setType(jsub.optString("type"));
                JSONObject jsonObject = jsub.getJSONObject("value");
                ad.setUrl(jsonObject.optString("to-uri"));
                ad.setClickCounter(jsonObject.optString("cc-uri"));
                ad.setMdTitle(jsonObject.optString("title"));
                ad.setImg(jsonObject.optString("img"));
                ad.setViewCounter(jsonObject.optString("vc-uri"));
                ad.setView3dCounter(jsonObject.optString("vc3d-uri"));
                ad.setClick3dCounter(jsonObject.optString("cc3d-uri"));
                list.add(ad);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
    /**
     * Overload that takes its own context instead of the static one. It reads details from
     * "values" rather than "value", sets id, and returns null instead of an empty list when
     * nothing is stored.
     */
    public static List<IHomeTopic> getTwlb1Ad(Context context){
        String twlb1 = PreferencesUtils.getPreference(context, "pre_jcz", "twlb1", "");
        if(TextUtils.isEmpty(twlb1)){
            return null;
        }
        List<IHomeTopic> list=new ArrayList<>();
        try {
            JSONArray ja = new JSONArray(twlb1);
            for (int i = 0; i < ja.length(); i++) {
                MainAD ad = new MainAD();
                JSONObject jsub = ja.getJSONObject(i);
                JSONObject jsonObject = jsub.getJSONObject("values");
                ad.setId(jsub.optLong("id"));
                ad.setSeq(jsub.optInt("seq"));
                ad.setType(jsub.optString("type"));
                ad.setMdTitle(jsonObject.optString("title"));
                ad.setImg(jsonObject.optString("img"));
                ad.setViewCounter(jsonObject.optString("vc-uri"));
                ad.setUrl(jsonObject.optString("to-uri"));
                ad.setClickCounter(jsonObject.optString("cc-uri"));
                ad.setView3dCounter(jsonObject.optString("vc3d-uri"));
                ad.setClick3dCounter(jsonObject.optString("cc3d-uri"));
                list.add(ad);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;

    }


}
