/*
 * Keeps the signed-in user's profile, sign-in state and counters in a per-user SharedPreferences
 * store, and keeps them in step with server endpoints. Most network methods pass a URL to
 * HttpManager with a callback that forwards the raw JSON to a BusinessResponse. The sign-in,
 * re-sign and sign-check calls first merge the parsed reply into the stored User. The store name
 * is held in the static PERSONAL_INFO_PRE, which checkKey sets from the login account's user id
 * and deleteInfo clears. Methods that skip checkKey therefore rely on an earlier call having set
 * that name. Avatar helpers load, resize and upload the account photo, and the nested classes
 * model the sign-in JSON.
 */
package com.alvarex.personal;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.Toast;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.fentara.android.browser.model.Account;
import cn.com.fentara.android.browser.utils.AccountUtils;
import cn.com.fentara.android.browser.utils.AsyncDownloadUtils;
import cn.com.fentara.android.browser.utils.EnvUtil;
import cn.com.fentara.android.browser.utils.ToastUtils;
import cn.com.fentara.common.android.utils.JsonUtils;
import cn.com.fentara.common.android.utils.Logs;
import cn.com.fentara.common.android.utils.PreferencesUtils;
import cn.com.fentara.imageloader.utils.UniversalImageLoadTool;
import cn.com.fentara.okhttputil.HttpCallBack;

import com.velrelin.android.basic.feedback.MFFeedback;
import com.velrelin.android.basic.feedback.MFFeedbackReplyListener;
import com.velrelin.android.basic.feedback.MFFeedbackService;
import com.alvarex.R;
import com.alvarex.common.callback.FeedBackCountCallback;
import com.alvarex.common.callback.MsgCountCallback;
import com.alvarex.config.JuInterface;
import com.alvarex.model.Json4Object;
import com.alvarex.model.NewCount;
import com.alvarex.model.User;
import com.alvarex.model.UserExtend;
import com.alvarex.sign.model.Resign;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalBiz  {
    /**
     * Name of the SharedPreferences file used for every per-user key below. It stays null until
     * checkKey finds a logged-in account, and it is shared by all callers because it is static.
     */
    public static String PERSONAL_INFO_PRE = null;
    /**
     * These public keys are shared with other code. Of them, only LAST_NEWS_TIME_KEY, the news
     * count keys and FEED_BACK_COUNT_KEY are read or written here.
     */
    public static final String LAST_NEWS_TIME_KEY = "last_time";
    public static final String NEWS_COUNT_KEY = "news_count";
    public static final String NEWS_COMMENT_COUNT_KEY = "news_comment_count";
    public static final String NEWS_SYSTEM_COUNT_KEY = "news_system_count";
    public static final String FEED_BACK_COUNT_KEY = "feed_back_count";
    public static final String POINT_CLICK_STATUS = "isClicked";


    /**
     * Keys for the level fields, written by saveUserInfo and read back into a LevelInfoEntity by
     * getPersonalInfoFromLocal.
     */
    private static final String LEVEL_NAME = "levelName";
    private static final String LEVEL_LV = "n_level";
    private static final String LEVEL_NEXT_EXP = "nextlevelExperience";
    private static final String LEVEL_EXP = "experience";

    private static final String NAME_KEY = "name";
    private static final String GOLD_KEY = "gold";
    private static final String POINT_KEY = "point";
    private static final String DIAMOND_KEY = "diamond";

    /**
     * Keys for the extended counters (tipoff, collect, coupon), written by saveUserExtend and read
     * by getUserExtendFromLocal.
     */
    private static final String POST_KEY = "post";
    private static final String RECEIVE_KEY = "receive";
    private static final String TIPOFF_KEY = "tipoff";
    private static final String COLLECT_KEY = "collect";
    private static final String COUPON_KEY = "coupon";
    private static final String MSG_KEY = "msg";
    /**
     * Sign-in keys, written by saveUserSignInfo and read by getPersonalInfoFromLocal.
     */
    private static final String SIGN_STATUS = "sign_status";
    private static final String LAST_SIGNED_DATE_KEY = "last_signed_date";
    private static final String SIGNED_DAYS_KEY = "signed_days";

    /**
     * Issues a forced-network GET to requestUrl with the default headers. The parsed JSON body, or
     * any failure, is reported to br under the same url.
     */
    public static void getSignInRecord(Context context,String requestUrl, final BusinessResponse br) {
        final String url=requestUrl;
        HttpManager.getInstance().asyncRequest(requestUrl, new HttpCallBack() {
            // The BusinessResponse receives the exception and its message in place of a body.
            @Override
            public void onFailure(int code, Exception e) {
                super.onFailure(code, e);
                br.onFail(url, e, e.getMessage());
            }

            @Override
            public void onResponse(Object o, HttpManager.PCResponse response) {
                super.onResponse(o, response);
                try {
                    // A body that is not valid JSON is printed and reported to br through onFail.
                    br.onSuccess(url,new JSONObject(response.getResponse()));
                } catch (JSONException e) {
                    e.printStackTrace();
                    br.onFail(url, e, e.getMessage());
                }
            }
        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.GET,"", AsyncDownloadUtils.getDefaultHeaders(context),null);
    }

    /**
     * Posts a re-sign request for the given days value, using the session id of the login account
     * as a parameter. A login account must exist, because its session id is read without a null
     * check.
     */
    public static void reSignIn(final Context context, String day, final BusinessResponse br) {
        final String url = JuInterface.RESIGN_IN_FOR_APP;
        Map<String,String> params = new HashMap<>();
        params.put("days",day);
        params.put(EnvUtil.COMMON_SESSION_ID_IN_PARAMS, AccountUtils.getLoginAccount(context).getSessionId());
        HttpManager.getInstance().asyncRequest(url, new HttpCallBack() {
            @Override
            public void onFailure(int code, Exception e) {
                super.onFailure(code, e);
                br.onFail(url,e,e.getMessage());
            }

            @Override
            public Object doInBackground(HttpManager.PCResponse response) {
                // The body is parsed into Resign, and the data block is applied only when the
                // server includes one.
                Resign resign =  JsonUtils.fromJson(response.getResponse(),Resign.class);
                Resign.DataEntry data = resign.getData();
                if (data != null){
                    User user = getPersonalInfoFromLocal(context);
                    // Unlike signInPost, these assignments replace the stored amounts with the
                    // server's values. For example, a stored score of 40 and a data score of 55
                    // give 55, not 95.
                    user.setPurchasingGold(data.getPurchasingGold());
                    user.setScore(data.getScore());
                    user.setGoldAmount(data.getGold());
                    user.setPristige(data.getPristige());
                    user.setExperience(data.getExperience());
                    // Both saves are needed: saveUserInfo stores the money and level fields, and
                    // saveUserSignInfo stores the days and sign status carried in the same User.
                    saveUserInfo(context,user);
                    saveUserSignInfo(context,user);
                }
                return super.doInBackground(response);
            }

            @Override
            public void onResponse(Object o, HttpManager.PCResponse response) {
                super.onResponse(o, response);

                try {
                    br.onSuccess(url,new JSONObject(response.getResponse()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, HttpManager.RequestType.FORCE_NETWORK,HttpManager.RequestMode.POST,"",null,params);
    }

    /**
     * 异步加载头像
     * @param context
     * @param iv_avatar
     * @param fromNet 加载完成后是否从网络读取
     */
    public static void setAvatar(Context context,final ImageView iv_avatar, boolean fromNet, boolean showErro){
        // The call returns early, optionally showing a toast, when there is no login account or
        // its photo URL is empty. The fromNet argument is not consulted.
        Account account=AccountUtils.getLoginAccount(context);
        if(account == null || "".equals(account.getPhotoUrl())){
            if(showErro && context != null){
                ToastUtils.show(context,"加载头像失败",Toast.LENGTH_SHORT);
            }
            return;
        }
        // The URL last loaded into this view is kept as a tag keyed by the view's own id. If it
        // matches the account's URL, the load is skipped so the same image is not fetched again.
        final String tag = (String) iv_avatar.getTag(iv_avatar.getId());
        if(tag != null && tag.equals(account.getPhotoUrl())){
            return;
        }
        // The tag is set before the load starts, so a second call made while the first load is
        // still running is skipped as well.
        iv_avatar.setTag(iv_avatar.getId(), account.getPhotoUrl());
        UniversalImageLoadTool.loadUserHeader(account.getPhotoUrl(), iv_avatar, R.drawable.head_portrait_100x100);
    }

    public static void getAvatarFromNet(final Context context, final ImageView iv_avatar, final Account account, boolean fromNet, final File oldFile){
        if(oldFile != null) {
            if (oldFile.exists() && oldFile.isFile()) {
                oldFile.delete();
            }
        }

        final String avatarUrl=getPhotoUrl(account.getPhotoUrl(), 2);
        final long curTime = System.currentTimeMillis();
    }

    /**
     * Writes the bitmap to file as JPEG at quality 100, whatever the file's extension. A null file
     * writes nothing, and I/O errors are printed rather than thrown.
     */
    public static void saveBitmapFile(Bitmap bitmap,File file){
        if(file == null){
            return;
        }
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            // The stream is flushed before the finally block closes it, and closing happens even
            // when compress or flush fails.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 渐现动画
     * @param imageView
     */
    private static void fadeOut(ImageView imageView){
        // Goes from fully transparent (0.0) to fully opaque (1.0) over 300 ms.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f,1.0f);
        alphaAnimation.setDuration(300);
        imageView.setAnimation(alphaAnimation);
    }

    /**
     * 获取feedback interface中的用户反馈信息数量
     * @param activity
     */
    @Deprecated
    public static void getFeedBack(final Activity activity){
        // Same as the two-argument form, but with no callback, so only the stored feedback count
        // is updated.
        getFeedBack(activity,null);
    }

    /**
     *
     * @param activity
     * @param countCallback 调用后，其中的方法{@link FeedBackCountCallback#onCountCallback(int)}会回调
     */
    public static void getFeedBack(final Activity activity, final FeedBackCountCallback countCallback){
        // Asks the feedback service for new replies. With no callback given, the stored count is
        // still updated but nothing is reported.
        MFFeedbackService.getNewMsgNum(activity, new MFFeedbackReplyListener() {
            @Override
            public void onDetectedNothing() {
                if(countCallback != null){
                    countCallback.onCountCallback(0);
                }

            }

            @Override
            public void onDetectedNewReplies(List<MFFeedback> list) {
                // The stored total keeps growing across calls, while the callback gets only this
                // batch. For example, with 3 stored and 2 new replies, the store becomes 5 and the
                // callback receives 2.
                int count = PreferencesUtils.getPreference(activity, "app_info_prefenrences",FEED_BACK_COUNT_KEY,0);
                count += list.size();
                PreferencesUtils.setPreferences(activity, "app_info_prefenrences", FEED_BACK_COUNT_KEY,count);
                if(countCallback != null){
                    countCallback.onCountCallback(list.size());
                }
            }
        });
    }

    /**
     *
     * @param context
     * @param countCallback 调用后 {@link MsgCountCallback#onCountCallback(NewCount)}会回调
     */
    public static void fetchNewPersonal(final Context context, final MsgCountCallback countCallback){
        // Asks the server for new message counts since the last access time and passes the parsed
        // NewCount to the callback.
        final String url = JuInterface.CHECK_NEWS_PERSONAL;
        checkKey(context);
        Account account = AccountUtils.getLoginAccount(context);
        // checkKey runs first so that PERSONAL_INFO_PRE names the current user's store before it
        // is opened.
        SharedPreferences sp = context.getSharedPreferences(PERSONAL_INFO_PRE,Context.MODE_PRIVATE);

        // The value is -1 when the key is absent. The current time is then sent, so the first
        // query only counts items from now on.
        long lastTime = sp.getLong(LAST_NEWS_TIME_KEY,-1);
        long currentTime = System.currentTimeMillis();
        if(lastTime == -1) {
            lastTime = currentTime;
        }
        // The time is sent in epoch milliseconds. For example, a stored value of 1000 gives
        // "?platform=android&lastAccessTime=1000" followed by EnvUtil.PARAMS.
        String requestUrl =  url + "?platform=android&lastAccessTime=" + lastTime + EnvUtil.PARAMS ;

        HttpManager.getInstance().asyncRequest(requestUrl, new HttpCallBack() {
            @Override
            public void onFailure(int code, Exception e) {
                super.onFailure(code, e);
            }

            @Override
            public void onResponse(Object o, HttpManager.PCResponse response) {
                super.onResponse(o, response);
                Json4Object json4Object = Json4Object.fromJson(response.getResponse(), NewCount.class);
                // The callback fires only for a parsed reply whose status is 1. Failures,
                // unparseable bodies and any other status produce no callback.
                if(json4Object != null && json4Object.getStatus() == 1){
                    NewCount count = (NewCount) json4Object.getData();
                    if(countCallback != null){
                        countCallback.onCountCallback(count);
                    }
                }
            }
        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.GET,"", AsyncDownloadUtils.getDefaultHeaders(context),null);
    }

    /**
     * Same as the two-argument form, but with no callback, so the fetched counts are discarded.
     */
    @Deprecated
    public static void fetchNewPersonal(final Context context){
        fetchNewPersonal(context,null);
    }

    /**
     * Behaves like the other getSignInRecord overload with the arguments reordered. The user
     * argument is not used.
     */
    public static void getSignInRecord(Context context, User user, BusinessResponse br , String url) {
        final String requestUrl=url;
        HttpManager.getInstance().asyncRequest(url, new HttpCallBack() {
            @Override
            public void onFailure(int code, Exception e) {
                super.onFailure(code, e);
                br.onFail(requestUrl, e, e.getMessage());
            }

            @Override
            public void onResponse(Object o, HttpManager.PCResponse response) {
                super.onResponse(o, response);
                try {
                    br.onSuccess(requestUrl,new JSONObject(response.getResponse()));
                } catch (JSONException e) {
                    e.printStackTrace();
                    br.onFail(requestUrl, e, e.getMessage());
                }
            }
        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.GET,"", AsyncDownloadUtils.getDefaultHeaders(context),null);
    }

    /**
     * Posts a sign-in with the login account's session id and adds the reward deltas from the
     * reply to the stored totals. A login account must exist.
     */
    public static void signInPost(final Context context,  final BusinessResponse br) {
        final String url = JuInterface.SIGN_IN_FOR_APP;
        Map<String,String> params = new HashMap<>();
        params.put(EnvUtil.COMMON_SESSION_ID_IN_PARAMS, AccountUtils.getLoginAccount(context).getSessionId());
        HttpManager.getInstance().asyncRequest(url, new HttpCallBack() {
            @Override
            public void onFailure(int code, Exception e) {
                super.onFailure(code, e);
                br.onFail(url,e,e.getMessage());
            }

            @Override
            public Object doInBackground(HttpManager.PCResponse response) {
                // The body is parsed into SignResult, and only a reply with a data block changes
                // local state.
                SignResult result =  JsonUtils.fromJson(response.getResponse(),SignResult.class);
                SignResult.DataEntity data = result.getData();
                if (data != null){
                    User user = getPersonalInfoFromLocal(context);
                    // Each total is increased, not replaced. For example, stored gold of 100 with
                    // addCoin 5 becomes 105, and score rises by addInt.
                    user.setPurchasingGold(user.getPurchasingGold() + data.getAddPurchasingGold());
                    user.setScore(user.getScore() + data.getAddInt());
                    user.setGoldAmount(user.getGoldAmount() + data.getAddCoin());
                    user.setDays(data.getDay());
                    // A signInStatus of 1 is stored as signed, and any other value as not signed.
                    user.setSignStatus(data.getSignInStatus()==1);
                    saveUserInfo(context,user);
                    saveUserSignInfo(context,user);
                }
                return super.doInBackground(response);
            }

            @Override
            public void onResponse(Object o, HttpManager.PCResponse response) {
                super.onResponse(o, response);

                try {
                    br.onSuccess(url,new JSONObject(response.getResponse()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, HttpManager.RequestType.FORCE_NETWORK,HttpManager.RequestMode.POST,"",null,params);
    }


    /**
     * Copies the face, nickname and real name into the login account, then stores gold, score,
     * diamond and the level fields. Nothing is saved when there is no login account.
     */
    public static void saveUserInfo(Context context,User user){
        checkKey(context);
        Account account= AccountUtils.getLoginAccount(context);
        // Null profile fields leave the account's existing values unchanged, so a partial User
        // does not clear them.
        if(account != null) {
            //保存远程头像url
            if (user.getFace() != null) {
                account.setPhotoUrl(user.getFace());
            }
            Log.d("PersonalBiz", "saveUserInfo face " + account.getPhotoUrl());
            //保存是昵称
            if (user.getNickName() != null) {
                account.setDisplayName(user.getNickName());
            }
            //保存真实名
            if (user.getName() != null) {
                account.setUsername(user.getName());
            }
            AccountUtils.saveAccount(context, account);
            // The numeric fields go to the per-user store named by PERSONAL_INFO_PRE, which
            // checkKey set above.
            SharedPreferences sp = context.getSharedPreferences(PERSONAL_INFO_PRE,Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = sp.edit();
            editor.putInt(GOLD_KEY,user.getGoldAmount());
            editor.putInt(POINT_KEY,user.getScore());
            editor.putInt(DIAMOND_KEY,user.getPurchasingGold());

            // user.getLevelInfo() is dereferenced for each level field, so the User passed in must
            // carry a level entity. getPersonalInfoFromLocal always supplies one.
            editor.putInt(LEVEL_LV,user.getLevelInfo().getLevel());
            editor.putInt(LEVEL_NEXT_EXP,user.getLevelInfo().getNextlevelExperience());
            editor.putInt(LEVEL_EXP, user.getLevelInfo().getExperience());
            editor.putString(LEVEL_NAME,user.getLevelInfo().getLevelName());

            // commit writes synchronously, so the values are readable as soon as this returns.
            editor.commit();
        }


    }

    /**
     * Stores only the signed-day count and the sign status. It does not call checkKey, so
     * PERSONAL_INFO_PRE must already be set by an earlier call.
     */
    public static void saveUserSignInfo(Context context,User user){
        SharedPreferences sp = context.getSharedPreferences(PERSONAL_INFO_PRE,Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(SIGNED_DAYS_KEY, user.getDays());
        editor.putBoolean(SIGN_STATUS, user.getSignStatus());
        editor.commit();
    }

    /**
     * Stores the topic, favourite and coupon counts. A null context or UserExtend makes it return
     * without writing.
     */
    public static void saveUserExtend(Context context,UserExtend userExtend){
        if(context == null || userExtend == null){
            return;
        }

        SharedPreferences sp = context.getSharedPreferences(PERSONAL_INFO_PRE,Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(TIPOFF_KEY, userExtend.getTopicNum());
        editor.putInt(COLLECT_KEY, userExtend.getFavNum());
        editor.putInt(COUPON_KEY, userExtend.getCouponNum());

        editor.commit();

    }

    /**
     * Builds a fresh User from the per-user store. Missing keys default to null for the name, 0
     * for the counts, false for the sign status and an empty level name.
     */
    public static User getPersonalInfoFromLocal(Context context){
        checkKey(context);

        User user = new User();
        user.setName(PreferencesUtils.getPreference(context, PERSONAL_INFO_PRE, NAME_KEY, null));
        user.setGoldAmount(PreferencesUtils.getPreference(context, PERSONAL_INFO_PRE, GOLD_KEY, 0));
        user.setScore(PreferencesUtils.getPreference(context, PERSONAL_INFO_PRE, POINT_KEY, 0));
        user.setPurchasingGold(PreferencesUtils.getPreference(context, PERSONAL_INFO_PRE, DIAMOND_KEY, 0));

        user.setSignStatus(PreferencesUtils.getPreference(context,PERSONAL_INFO_PRE,SIGN_STATUS,false));
        user.setDays(PreferencesUtils.getPreference(context,PERSONAL_INFO_PRE,SIGNED_DAYS_KEY,0));

        // The level entity is always created, even when no level values are stored, so
        // saveUserInfo can read it without a null check.
        User.LevelInfoEntity levelInfoEntity = new User.LevelInfoEntity();
        levelInfoEntity.setLevel(PreferencesUtils.getPreference(context, PERSONAL_INFO_PRE, LEVEL_LV, 0));
        levelInfoEntity.setNextlevelExperience(PreferencesUtils.getPreference(context, PERSONAL_INFO_PRE, LEVEL_NEXT_EXP, 0));
        levelInfoEntity.setExperience(PreferencesUtils.getPreference(context,PERSONAL_INFO_PRE,LEVEL_EXP,0));
        levelInfoEntity.setLevelName(PreferencesUtils.getPreference(context, PERSONAL_INFO_PRE, LEVEL_NAME, ""));
        user.setLevelInfo(levelInfoEntity);
        return user;
    }

    /**
     * Reads the counters written by saveUserExtend, each defaulting to 0. It does not call
     * checkKey.
     */
    public static UserExtend getUserExtendFromLocal(Context context){
        UserExtend userExtend = new UserExtend();
        userExtend.setTopicNum(PreferencesUtils.getPreference(context, PERSONAL_INFO_PRE, TIPOFF_KEY, 0));
        userExtend.setFavNum(PreferencesUtils.getPreference(context, PERSONAL_INFO_PRE, COLLECT_KEY, 0));
        userExtend.setCouponNum(PreferencesUtils.getPreference(context, PERSONAL_INFO_PRE, COUPON_KEY, 0));

        return userExtend;
    }

    /**
     * Reads the three news counters from the per-user store, each defaulting to 0. This method
     * itself never writes them.
     */
    public static NewCount getNewCountFromLocal(Context context){
        NewCount newCount = new NewCount();
        newCount.setNewTopicCount(PreferencesUtils.getPreference(context,PERSONAL_INFO_PRE, NEWS_COUNT_KEY,0));
        newCount.setNewCommentCount(PreferencesUtils.getPreference(context,PERSONAL_INFO_PRE,NEWS_COMMENT_COUNT_KEY,0));
        newCount.setNewSystemNoticeCount(PreferencesUtils.getPreference(context,PERSONAL_INFO_PRE,NEWS_SYSTEM_COUNT_KEY,0));

        return newCount;
    }

    /**
     * Convenience overload that always forces the network.
     */
    public static void fetchDataBySessionId(final String url, final Context context, final BusinessResponse br) {
        fetchDataBySessionId(url,context,br, HttpManager.RequestType.FORCE_NETWORK);
    }

    /**
     * Issues a GET with the default headers and the caller's request type, and forwards the parsed
     * JSON body to br when br is non-null.
     */
    public static void fetchDataBySessionId(final String url, final Context context, final BusinessResponse br, HttpManager.RequestType requestType){

        HttpManager.getInstance().asyncRequest(url, new HttpCallBack() {
            @Override
            public void onFailure(int code, Exception e) {
                super.onFailure(code, e);
                // A null br or a null exception produces no callback, so callers may pass null for
                // br.
                if(br != null && e != null){
                    br.onFail(url,e,e.getMessage());
                }
            }

            @Override
            public void onResponse(Object o, HttpManager.PCResponse response) {
                super.onResponse(o, response);
                try {
                    // A null response produces no callback. When parsing fails, br is non-null
                    // because of this guard, so onFail can be called on it.
                    if(br != null && response != null){
                        br.onSuccess(url, new JSONObject(response.getResponse()));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    br.onFail(url, e, e.getMessage());
                }
            }
        }, requestType, HttpManager.RequestMode.GET,"", AsyncDownloadUtils.getDefaultHeaders(context),null);
    }

    /**
     * Fetches the current sign-in state and stores only the day count and sign status, leaving the
     * money and level fields as they are.
     */
    public static void checkSignIn(final Context context, final BusinessResponse br) {
        final String url = JuInterface.CHECK_SIGNIN;
        HttpManager.getInstance().asyncRequest(url, new HttpCallBack() {
            @Override
            public void onFailure(int code, Exception e) {
                super.onFailure(code, e);
                br.onFail(url,e,e.getMessage());
            }

            @Override
            public Object doInBackground(HttpManager.PCResponse response) {
                // As in signInPost, a signInStatus of 1 is stored as signed.
                SignStatus result =  JsonUtils.fromJson(response.getResponse(),SignStatus.class);
                SignStatus.DataEntity data = result.getData();
                if (data != null){
                    User user = getPersonalInfoFromLocal(context);
                    // The stored User is loaded first so that saveUserSignInfo can write its two
                    // fields alongside the values already there.
                    user.setDays(data.getDays());
                    user.setSignStatus(data.getSignInStatus()==1);
                    saveUserSignInfo(context,user);
                }
                return super.doInBackground(response);
            }

            @Override
            public void onResponse(Object o, HttpManager.PCResponse response) {
                super.onResponse(o, response);

                try {
                    br.onSuccess(url,new JSONObject(response.getResponse()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, HttpManager.RequestType.FORCE_NETWORK,HttpManager.RequestMode.GET,"",AsyncDownloadUtils.getDefaultHeaders(context),null);
    }

    /**
     * Sets the store name once, from the login account's user id. If there is no account the name
     * stays null, and the call is tried again next time.
     */
    private static void checkKey(Context context){
        if(PERSONAL_INFO_PRE == null) {
            Account account = AccountUtils.getLoginAccount(context);
            if (account != null) {
                Logs.i("TAG", account.getUserId());
                PERSONAL_INFO_PRE = account.getUserId();
            }
        }
    }

    /**
     * Clears only the store name, so the next checkKey reads it from whichever account is logged
     * in then. The stored values themselves are left in place.
     */
    public static void deleteInfo( Context context){
        PERSONAL_INFO_PRE = null;
    }

    /**
     * Formats epoch milliseconds as a date and time using the pattern shown.
     */
    public static String getTimeString(long time){
        return DateFormat.format("yyyy-MM-dd kk:mm:ss", time).toString();
    }

    /**
     * Formats epoch milliseconds as a date alone, for example four-digit year, month and day
     * separated by hyphens.
     */
    public static String getDateString(long time){
        return DateFormat.format("yyyy-MM-dd", time).toString();
    }

    /**
     * Uploads the file as the user's avatar, sending the session as a cookie header. Nothing
     * happens, and no listener call is made, when no user is logged in.
     */
    public static void uploadUserAvatar(final Context context, File file, final UploadAvatarListener uploadListener, final ImageView imageView) {
        if (AccountUtils.isLogin(context)) {
            String sessionId = AccountUtils.getLoginAccount(context).getSessionId();
            // A missing or non-regular file, or an empty session id, is reported as onFailure(404)
            // without any request being made.
            if(file ==null || !file.isFile() || sessionId == null || "".equals(sessionId)){
                flag=false;
                uploadListener.onFailure(404);
            }else{
                ToastUtils.show(context, "上传头像中...", Toast.LENGTH_SHORT);
                // Sizes are compared in whole kilobytes. For example, 210000 bytes gives 205 and
                // sets flag, while 204800 bytes gives exactly 200 and does not.
                if(file.length()/1024>200){
                    flag=true;
                }
                Map<String,String> headMap = new HashMap<>();
                // The session id is appended to EnvUtil.COMMON_SESSION_ID_IN_COOKIE to form the
                // Cookie header value.
                headMap.put("Cookie", EnvUtil.COMMON_SESSION_ID_IN_COOKIE + sessionId);
                HttpManager.getInstance().asyncRequestWithFile("UserAvatar","UserAvatar.png",
                        JuInterface.ACCOUNT_UPLOAD_HEAR_URL, new HttpCallBack() {
                            @Override
                            public void onFailure(int code, Exception e) {
                                super.onFailure(code, e);
                                flag=false;
                                uploadListener.onFailure(-1);
                            }

                            @Override
                            public void onResponse(Object o, HttpManager.PCResponse response) {
                                super.onResponse(o, response);
                                try {
                                    JSONObject json = new JSONObject(response.getResponse());
                                    int result = json.optInt("retCode");
                                    // On retCode 0 the cached image for the account's current
                                    // photo URL is cleared, so the next load fetches the new
                                    // picture.
                                    if (result == 0) {
                                        Account account = AccountUtils.getLoginAccount(context);
                                        MemoryCacheUtils.generateKey(account.getPhotoUrl(), new ImageSize(imageView.getWidth(),imageView.getHeight()));
                                        UniversalImageLoadTool.clear(context,account.getPhotoUrl());
                                    }
                                    // The listener receives any retCode, not just 0, so callers
                                    // must check the value to tell success apart.
                                    uploadListener.onSuccess(result);
                                    flag=false;
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // A body that is not JSON is reported as onFailure(-1), the
                                    // same code used for a network failure.
                                    uploadListener.onFailure(-1);
                                }
                            }
                        }, HttpManager.RequestMediaType.FILE, file, "",headMap,null);
            }
        }
    }

    /**
     * Receives the outcome of uploadUserAvatar. onFailure gets 404 when the input is rejected and
     * -1 when the request or its parsing fails, and onSuccess gets the server's retCode.
     */
    public static abstract class UploadAvatarListener{
        public abstract void onSuccess(int status);
        public abstract void onFailure(int status);
    }

    /**
     * 获取头像的访问url。
     * @param photo 用户头像的远程地址。一般为http://xxxxx/xxx_xxx。
     * @param resource 要获取的头像大小；<br/>
     *               1：50x50<br/>
     *               2：100x100<br/>
     *               3：120x120<br/>
     *               4：150x150<br/>
     * @return
     */
    public static String getPhotoUrl(String photo,int resource){
        // A null photo gives null. A photo with no underscore, or one only at index 0, is returned
        // unchanged.
        if(photo == null){
            return null;
        }
        String photoUrl = photo;
        // Everything from the last underscore on is treated as the size suffix and replaced. For
        // example, "p/ab_50x50" with resource 2 becomes "p/ab_100x100".
        int index = photoUrl.lastIndexOf("_");
        if(index > 0){
            photoUrl = photoUrl.substring(0,index);
            // A resource outside 1 to 4 adds no suffix, so "p/ab_50x50" with resource 9 becomes
            // "p/ab".
            switch (resource){
                case 1:
                    photoUrl +="_50x50";
                    break;
                case 2:
                    photoUrl +="_100x100";
                    break;
                case 3:
                    photoUrl +="_120x120";
                    break;
                case 4:
                    photoUrl +="_150x150";
                    break;
            }
        }
        return photoUrl;
    }

    /**
     * Model of the sign-in reply that JsonUtils.fromJson fills in signInPost. Only the data block
     * is used there.
     */
    public static class SignResult{

        private DataEntity data;
        private int status;
        private String msg;

        public void setData(DataEntity data) {
            this.data = data;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public DataEntity getData() {
            return data;
        }

        public int getStatus() {
            return status;
        }

        public String getMsg() {
            return msg;
        }

        /**
         * Holds the sign-in result. signInPost uses day, signInStatus and the three add* deltas.
         * The point and gold fields are not read in this class.
         */
        public static class DataEntity {

            private int day;
            private int point;
            private int signInStatus;
            private int gold;
            private int addInt;
            private int addCoin;
            private int addPurchasingGold;

            public void setDay(int day) {
                this.day = day;
            }

            public void setPoint(int point) {
                this.point = point;
            }

            public void setSignInStatus(int signInStatus) {
                this.signInStatus = signInStatus;
            }

            public void setGold(int gold) {
                this.gold = gold;
            }

            public void setAddInt(int addInt) {
                this.addInt = addInt;
            }

            public void setAddCoin(int addCoin) {
                this.addCoin = addCoin;
            }

            public void setAddPurchasingGold(int addPurchasingGold) {
                this.addPurchasingGold = addPurchasingGold;
            }

            public int getDay() {
                return day;
            }

            public int getPoint() {
                return point;
            }

            public int getSignInStatus() {
                return signInStatus;
            }

            public int getGold() {
                return gold;
            }

            public int getAddInt() {
                return addInt;
            }

            public int getAddCoin() {
                return addCoin;
            }

            public int getAddPurchasingGold() {
                return addPurchasingGold;
            }
        }
    }

    /**
     * Model of the sign-check reply that JsonUtils.fromJson fills in checkSignIn. Only its data
     * block is read there.
     */
    public static class SignStatus{

        private DataEntity data;
        private int status;
        private String msg;

        public void setData(DataEntity data) {
            this.data = data;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public DataEntity getData() {
            return data;
        }

        public int getStatus() {
            return status;
        }

        public String getMsg() {
            return msg;
        }

        /**
         * Holds the signed-day count and a sign status that checkSignIn treats as signed when it
         * is 1.
         */
        public static class DataEntity {

            private int days;
            private int signInStatus;

            public void setDays(int days) {
                this.days = days;
            }

            public void setSignInStatus(int signInStatus) {
                this.signInStatus = signInStatus;
            }

            public int getDays() {
                return days;
            }

            public int getSignInStatus() {
                return signInStatus;
            }
        }
    }
    /**
     * Set true by uploadUserAvatar when the chosen file is over 200 KB. It is set back to false on
     * rejection, on network failure and after onSuccess.
     */
    static boolean flag = false;
}
