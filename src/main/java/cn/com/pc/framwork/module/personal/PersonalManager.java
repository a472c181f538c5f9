/*
 * Static helpers for account actions: login, captcha image, user info, nickname change and avatar
 * upload. Each request builds its headers from COMRequestHeader's common set, adds a session
 * cookie where the method takes one, and hands the request to the HttpManager singleton.
 * getRequest and postRequest force a network fetch and pass the outcome unchanged to the caller's
 * callback. The caller learns the result only through that callback.
 */
package cn.com.pc.framwork.module.personal;

import android.content.Context;
import android.widget.ImageView;

import cn.com.pc.framwork.module.http.COMRequestHeader;
import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.pc.framwork.module.imageloader.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/*
 *
 * description: 个人模块管理
 */
public class PersonalManager {


    /**
     * Base captcha address; setCaptchaImage appends a query string to it.
     */
    private static final String captchaImageUrl = "http://captcha.portal.example/captcha/v.jpg";
    /**
     * Public and non-final, so other code can reassign the upload target before uploadAvatar reads
     * it.
     */
    public static String UPLOAD_AVATAR = "http://upc.portal.example/upload_head.jsp";
    public static String UPLOAD_AVATAR_SAVE = "http://upc.autosite.example/process_head_tmp.jsp?action=save";
    private static final String EDIT_NICKNAME = "http://my.portal.example/intf/syncNickName.jsp?resp_enc=UTF-8&req_enc=UTF-8";


    private static final String LOGIN = "https://passport3.homesite.example/passport3/rest/login.jsp";
    public static final String NEW_MEG = "http://mrobot.autosite.example/v3/bbs/getNewMsgCount";
    public static final String MY_POSTS = "http://mrobot.autosite.example/v3/bbs/myTopics/10000000?pageNo=1&pageSize=20&maxLength=20";
    public static final String SYNC_FAVORATE = "http://mrobot.autosite.example/v3/bbs/collectionDownload/10000000";
    public static final String USER_INFOR = "http://mrobot.portal.example/v3/itbbs/getUserInfo";

    /**
     * Sends the user name and password as POST form parameters, with only the common headers.
     */
    public static void login(Context context, String name, String pwd, HttpManager.RequestCallBack requestCallBack) throws IOException {
        Map<String, String> postParams = new HashMap<String, String>();
        postParams.put("username", name);
        postParams.put("password", pwd);
        postRequest(LOGIN, requestCallBack, COMRequestHeader.getCommonRequestHeader(), postParams);
    }

    /**
     * Appends the current time in milliseconds as the query (base + "?" + millis), so each call
     * requests a distinct URL. The same value is returned to the caller.
     */
    public static long setCaptchaImage(Context context, ImageView view) {
        long rand = System.currentTimeMillis();
        ImageLoader.loadImage(context, captchaImageUrl + "?" + rand, view, null, null);
        return rand;
    }

    public static void getUserInfo(String cookie, final HttpManager.RequestCallBack requestCallBack) throws IOException {
        Map<String, String> header = COMRequestHeader.getCommonRequestHeader();
        // The session value goes out as the common_session_id cookie, written into the map
        // returned by getCommonRequestHeader.
        header.put("Cookie", "common_session_id=" + cookie);
        getRequest("http://mrobot.portal.example/v3/itbbs/getUserInfo", requestCallBack, header);

    }

    public static void setNickName(String cookie, String nickName, final HttpManager.RequestCallBack requestCallBack) throws IOException {
        Map<String, String> header = COMRequestHeader.getCommonRequestHeader();
        header.put("Cookie", "common_session_id=" + cookie);

        Map<String, String> postParams = new HashMap<String, String>();
        postParams.put("nickName", nickName);
        // act=save is sent with the new nickname in the POST body.
        postParams.put("act", "save");
        postRequest(EDIT_NICKNAME, requestCallBack, header, postParams);
    }

    public static void uploadAvatar(String cookie, File file, final HttpManager.RequestCallBack requestCallBack) throws IOException {
        Map<String, String> header = COMRequestHeader.getCommonRequestHeader();
        header.put("Cookie", "common_session_id=" + cookie);
        // Uploads the file through HttpManager's file request. Both failures and responses are
        // passed to the caller's callback.
        HttpManager.getInstance().asyncRequestWithFile("name", "nofilename", UPLOAD_AVATAR, new RequestCallBackHandler() {
            @Override
            public void onFailure(int id, Exception error) {
                requestCallBack.onReceiveFailure(error);
            }

            // Returning null means onResponse receives a null obj, so only the raw response is
            // passed on.
            @Override
            public String doInBackground(HttpManager.PCResponse response) {
                return null;
            }

            @Override
            public void onResponse(Object obj, HttpManager.PCResponse response) {
                requestCallBack.onReceiveResponse(response);
            }
        }, file, null, header, null);
    }

    /**
     * Wraps the caller's callback in one that passes both outcomes through unchanged. The request
     * is a GET with FORCE_NETWORK and no body parameters.
     */
    private static void getRequest(String url, final HttpManager.RequestCallBack requestCallBack, Map<String, String> header) throws IOException {
        HttpManager.getInstance().asyncRequest(url, new HttpManager.RequestCallBack() {
            @Override
            public void onReceiveFailure(Exception error) {
                requestCallBack.onReceiveFailure(error);
            }

            @Override
            public void onReceiveResponse(HttpManager.PCResponse response) {
                requestCallBack.onReceiveResponse(response);
            }
        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.GET, null, header, null);

    }

    /**
     * Same forwarding as getRequest, but sent as a POST that carries params as the request body.
     */
    private static void postRequest(String url, final HttpManager.RequestCallBack requestCallBack, Map<String, String> header, Map<String, String> params) throws IOException {
        HttpManager.getInstance().asyncRequest(url, new HttpManager.RequestCallBack() {
            @Override
            public void onReceiveFailure(Exception error) {
                requestCallBack.onReceiveFailure(error);
            }

            @Override
            public void onReceiveResponse(HttpManager.PCResponse response) {
                requestCallBack.onReceiveResponse(response);
            }
        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.POST, null, header, params);
    }
}
