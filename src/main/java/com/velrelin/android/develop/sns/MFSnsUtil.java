/*
 * Static helpers that link the app to several social platforms, picked by an integer position (in
 * getUserInfo: 1 Weibo, 2 and 3 QQ, 5 WeChat). They fetch profiles and OpenIDs, post text or text
 * with a picture, and turn each platform's JSON reply into an mf_share_* status string. HTTP goes
 * through MFSnsHttpUtil, and Renren calls also sign their parameters with
 * MFSnsConfig.getSignature. Login state is JSON in the "platforms" preferences under
 * "platform"+position. A share image cached by saveImage is the fallback for uploadToSinaAllInOne,
 * whose outcome arrives later through doResultIntent.
 */
package com.velrelin.android.develop.sns;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.SdkListener;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.sina.weibo.sdk.share.WbShareCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class MFSnsUtil {

    /**
     * Chunk size, in bytes, of the loop that copies a downloaded image to disk in saveImage.
     */
    public static final int BUFFER = 1024;
    /**
     * Log tag used by readFromFile and extractThumbNail.
     */
    private static String TAG = "MFSnsUtil";

    /**
     * Pixel ceiling for extractThumbNail, 1920 * 1440 = 2,764,800. inSampleSize is raised until
     * the source pixel count divided by it is at or below this.
     */
    private static final int MAX_DECODE_PICTURE_SIZE = 1920 * 1440;

    /**
     * Returns the raw profile JSON for position 1 (Weibo users/show by uid), 2 or 3 (QQ
     * get_user_info) or 5 (WeChat userinfo). The QQ params start with "&", so the "format=json"
     * prefix joins them into one query, e.g.
     * "format=json&oauth_consumer_key=...&access_token=...&openid=...". For the others the prefix
     * is empty. Any exception from the GET is printed and "" is returned.
     */
    public static String getUserInfo(int position, String accessToken, String openId) {
        String url = null;
        String params = null;
        String prefix = null;
        switch (position) {
            case 1:
                url = "https://api.weibo.com/2/users/show.json";
                params = "access_token=" + accessToken + "&uid=" + openId;
                prefix = "";
                break;
            case 2:
                url = "https://graph.qq.com/user/get_user_info";
                params = "&oauth_consumer_key=" + MFSnsConfig.CONSUMER_KEY_TECENT + "&access_token="
                        + accessToken + "&openid=" + openId;
                prefix = "format=json";
                break;
            case 3:
                url = "https://graph.qq.com/user/get_user_info";
                params = "&oauth_consumer_key=" + MFSnsConfig.CONSUMER_KEY_TECENT + "&access_token="
                        + accessToken + "&openid=" + openId;
                prefix = "format=json";

                break;
            case 5:// wechat
                url = "https://api.weixin.qq.com/sns/userinfo";
                params = "access_token=" + accessToken + "&openid=" + openId;
                prefix = "";
                break;

            default:
                break;
        }
        String result = "";
        try {
            result = MFSnsHttpUtil.httpGet(url, prefix + params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Routes a text-only post by position: 1 goes to uploadToSina and 2 to uploadToTecent. Any
     * other position returns "". The result is the status string from the matching parser.
     */
    public static String upload(int position, String content, String clientId, String accessToken,
            String openId) {
        String result = "";
        switch (position) {
            case 1:
                result = uploadToSina(content, clientId, accessToken, openId);
                break;
            case 2:
                result = uploadToTecent(content, clientId, accessToken, openId);
                break;

            default:
                break;
        }

        return result;
    }

    // ===================sina 分享=======================//

    public static String uploadToSina(String content, String clientId, String accessToken,
            String openId) {
        // Posts the text as a Weibo status using the access token. clientId and openId are not
        // sent. parseSinaResult reduces the reply to an mf_share_* code.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(getValuePair("access_token", accessToken));
        params.add(getValuePair("status", content));

        String result = "";
        result = MFSnsHttpUtil.httpPost("https://api.weibo.com/2/statuses/update.json", params);

        return parseSinaResult(result);
    }

    /**
     * 使用集成api share sina
     */
	public static String uploadToSinaAllInOne(final Context context, MFSnsShareContent content) {
        // 1. 初始化微博的分享消息
        final WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

        // Hidden content, image, title and URL read null as "". getContent() is used as it is.
        String hideContent = content.getHideContent() == null ? "" : content.getHideContent()
                .toString();
        String image = content.getImage() == null ? "" : content.getImage().toString();
        String title = content.getTitle() == null ? "" : content.getTitle().toString();
        String url = content.getUrl() == null ? "" : content.getUrl().toString();

        // 添加文本
        TextObject textObject = new TextObject();
        // Hidden content is appended right after the visible text, e.g. "Hello" + " #tag" gives
        // "Hello #tag".
        textObject.text = content.getContent() + hideContent;
        textObject.title = title;
        textObject.actionUrl = url;
        weiboMessage.textObject = textObject;

        // 添加图片
        String savedImgPath = getCachUrl(context);
        ImageObject mediaObject = new ImageObject();

        Bitmap imageData = null;
        // Image source order: the content's own file first, otherwise the file last written by
        // saveImage. decodeFile yields null when the file is missing or unreadable, and then the
        // message goes out with text only.
        if (content.getShareImgFile() != null) {
            imageData = BitmapFactory.decodeFile(content.getShareImgFile().getAbsolutePath());
        } else if (TextUtils.isEmpty(savedImgPath) == false) {
            imageData = BitmapFactory.decodeFile(savedImgPath);
        }
        if (imageData != null) {
            // 图片超过500KB时按比例缩小
            if (imageData.getByteCount() > 500 * 1024) {
                // Shrinks the bitmap to about 500 KB. Byte count scales with area, so each side is
                // divided by the square root of the ratio. Example: an 800x640 ARGB_8888 bitmap
                // holds 2,048,000 bytes. 2,048,000 / 512,000 = 4, and its square root is 2, so the
                // bitmap becomes 400x320, or 512,000 bytes.
                double reSize = Math.sqrt(imageData.getByteCount() * 1.0d / (500 * 1024d));
			    int reWidth = (int) (imageData.getWidth() / reSize);
			    int reHeight = (int) (imageData.getHeight() / reSize);
			    imageData = Bitmap.createScaledBitmap(imageData, reWidth, reHeight,true);
		    }
            mediaObject.setImageData(imageData);


            weiboMessage.imageObject = mediaObject;
        }


        // 3. 发送请求消息到微博，唤起微博分享界面
        if(MFSnsSSOLogin.mWBAPI == null){
            // The Weibo API object is shared through the static MFSnsSSOLogin.mWBAPI. When it is
            // absent, one is built on the application context and registered. Registration
            // completes asynchronously, so the share is only sent from onInitSuccess. The context
            // must be an Activity, since shareMessage receives it cast to Activity.
            MFSnsSSOLogin.mWBAPI = WBAPIFactory.createWBAPI(context.getApplicationContext());
            AuthInfo authInfo = new AuthInfo(context, MFSnsConfig.CONSUMER_KEY_SINA, MFSnsConfig.CONSUMER_REDIRECT_URL_SINA, "");
            MFSnsSSOLogin.mWBAPI.registerApp(context, authInfo, new SdkListener() {
                @Override
                public void onInitSuccess() {
                    MFSnsSSOLogin.mWBAPI.shareMessage((Activity) context, weiboMessage, false);
                }

                @Override
                public void onInitFailure(Exception e) {
                    // Clearing the shared field after a failed init lets the next call create and
                    // register a fresh instance.
                    MFSnsSSOLogin.mWBAPI = null;
                }
            });
        }else{
            // An instance that is already registered shares at once.
            MFSnsSSOLogin.mWBAPI.shareMessage((Activity) context, weiboMessage, false);
        }

        // The share outcome is not known here. It arrives later through doResultIntent, so this
        // returns null.
        return null;
    }

    /**
     * Passes the Intent returned from the Weibo share screen to the shared API instance and turns
     * its callback into listener calls. MFSnsSSOLogin.mWBAPI must already be set, as
     * uploadToSinaAllInOne does. With a null listener every outcome is dropped.
     */
    public static void doResultIntent(final Activity context, Intent intent, final MFSnsShareListener shareListener) {

        MFSnsSSOLogin.mWBAPI.doResultIntent(intent, new WbShareCallback() {

				@Override
				public void onComplete() {
					if(shareListener!=null){
						
						// Success fires the generic callback first, then the Weibo-specific one.
						shareListener.onSucceeded(context);
						shareListener.onSinaSucceeded(context);
					}
				}

				@Override
				public void onError(UiError e) {
					if(shareListener!=null){
						// Errors and cancellation are reported the same way, each with the message
						// "cancel".
						shareListener.onFailed(context, "cancel");
					}
				}

				@Override
				public void onCancel() {
					if(shareListener!=null){
						shareListener.onFailed(context, "cancel");
					}
				}
			});
    }

    /**
     * sina加关注
     */
    public static String addAttentionSina(String accessToken, String uid) {
        // Follows a Weibo account, sending the uid argument as screen_name. The raw response body
        // is returned unparsed.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(getValuePair("access_token", accessToken));
        params.add(getValuePair("screen_name", uid));
        String result = "";
        result = MFSnsHttpUtil
                .httpPost("https://api.weibo.com/2/friendships/create.json", params);

        return result;
    }

    // ========================tecent 分享============================//
    public static String uploadToTecent(String content, String clientId, String accessToken,
            String openId) {
        // Posts a text update to QQ's add_t endpoint with the Tencent consumer key, JSON format
        // and fixed extra fields. wei and jing are sent empty. parseQQResult maps the reply.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(getValuePair("format", "json"));
        params.add(getValuePair("content", content));
        params.add(getValuePair("openid", openId));
        params.add(getValuePair("access_token", accessToken));
        params.add(getValuePair("oauth_consumer_key", MFSnsConfig.CONSUMER_KEY_TECENT));
        params.add(getValuePair("wei", ""));
        params.add(getValuePair("jing", ""));
        params.add(getValuePair("clientip", "203.0.113.1"));
        params.add(getValuePair("syncflag", "1"));
        String result = "";
        result = MFSnsHttpUtil.httpPost("https://graph.qq.com/t/add_t", params);
        return parseQQResult(result);
    }

    // ========================sina,tecent带图分享============================//
    public static String uploadWithPic(int position, String content, String accessToken,
            String openId, File file) {
        // Routes a post with a picture: position 1 goes to Weibo with a null clientId, position 2
        // to QQ. Other positions return "".
        String result = "";
        switch (position) {
            case 1:
                result = uploadWithPicToSina(content, null, accessToken, file);
                break;
            case 2:
                result = uploadWithPicToTencent(content, accessToken, openId, file);
                break;

            default:
                break;
        }
        return result;
    }

    public static String uploadWithPicToSina(String content, String clientId, String accessToken,
            File file) {
        // Sends access_token and status together with the file to Weibo's upload endpoint through
        // httpPostWithPic. parseSinaResult maps the reply.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(getValuePair("access_token", accessToken));
        params.add(getValuePair("status", content));
        String result = "";
        result = MFSnsHttpUtil.httpPostWithPic(
                "https://upload.api.weibo.com/2/statuses/upload.json", params, file);
        return parseSinaResult(result);
    }

    public static String repostToSina(String content, String clientId, String id) {
        // The clientId argument fills access_token here. status is added only when content is
        // non-null and non-empty, so a bare repost sends just access_token and id. The raw
        // response is returned.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(getValuePair("access_token", clientId));
        params.add(getValuePair("id", id));
        if (content != null && !content.equals("")) {
            params.add(getValuePair("status", content));
        }
        String result = "";
        result = MFSnsHttpUtil.httpPost("https://api.weibo.com/2/statuses/repost.json", params);
        return result;
    }

    public static String uploadWithPicToTencent(String content, String accessToken,
            String openId, File file) {
        // Sends the same fields as uploadToTecent, plus the picture file, to add_pic_t.
        // parseQQResult maps the reply.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(getValuePair("format", "json"));
        params.add(getValuePair("content", content));
        params.add(getValuePair("openid", openId));
        params.add(getValuePair("access_token", accessToken));
        params.add(getValuePair("oauth_consumer_key", MFSnsConfig.CONSUMER_KEY_TECENT));
        params.add(getValuePair("wei", ""));
        params.add(getValuePair("jing", ""));
        params.add(getValuePair("clientip", "203.0.113.1"));
        params.add(getValuePair("syncflag", "1"));
        String result = "";
        result = MFSnsHttpUtil.httpPostWithPic("https://graph.qq.com/t/add_pic_t", params, file);
        return parseQQResult(result);
    }

    // =========================tecent Qzone分享================================//
    public static String addShare(String content, String accessToken, String openId,
            String imgUrl, String title, String siteUrl, String comment) {
        // Shares a link to Qzone with the Qzone consumer key, not the Tencent one. content becomes
        // summary, imgUrl becomes images and siteUrl becomes url. parseQzoneResult maps the reply.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(getValuePair("format", "json"));
        params.add(getValuePair("openid", openId));
        params.add(getValuePair("access_token", accessToken));
        params.add(getValuePair("oauth_consumer_key", MFSnsConfig.CONSUMER_KEY_QZONE));
        params.add(getValuePair("title", title));
        params.add(getValuePair("url", siteUrl));
        params.add(getValuePair("comment", comment));
        params.add(getValuePair("summary", content));
        params.add(getValuePair("images", imgUrl));
        params.add(getValuePair("nswb", "1"));
        String result = "";
        result = MFSnsHttpUtil.httpPost("https://graph.qq.com/share/add_share", params);
        return parseQzoneResult(result);
    }

    /**
     * Wraps a name and value in an anonymous NameValuePair that returns exactly the captured
     * strings. Nulls pass through as given.
     */
    private static NameValuePair getValuePair(final String name, final String value) {
        return new NameValuePair() {

            @Override
            public String getValue() {
                return value;
            }

            @Override
            public String getName() {
                return name;
            }
        };
    }

    // ============================tecent======================================//
    public static String getUserOpenId(String accessToken) {
        // Looks up the OpenID for a QQ token. The JSON sits inside surrounding text, so the body
        // is cut from the first "{" through the first "}", e.g. cb( {"openid":"x"} ); becomes
        // {"openid":"x"}. A body without braces makes substring throw; the general catch swallows
        // that and "" is returned.
        String url = "https://graph.qq.com/oauth2.0/me";
        String params = "access_token=" + accessToken;
        String result = "";
        String openId = "";
        try {
            result = MFSnsHttpUtil.httpGet(url, params);
            result = result.substring(result.indexOf("{"), result.indexOf("}") + 1);
            org.json.JSONObject obj = new org.json.JSONObject(result);
            openId = obj.optString("openid");
        } catch (JSONException e1) {
            openId = "";
            e1.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return openId;

    }

    /**
     * Returns the raw Weibo user timeline JSON for a screen name, or "" if the GET throws.
     */
    public static String getWeiBo(String accessToken, String screenName) {
        String url = "https://api.weibo.com/2/statuses/user_timeline.json";
        String params = "access_token=" + accessToken + "&screen_name=" + screenName;
        String result = "";
        try {
            result = MFSnsHttpUtil.httpGet(url, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;

    }

    /**
     * @param context
     * @param position
     * @return 平台是否已经获取用户授权
     */
    public static boolean isAuthorized(Context context, int position) {
        // An empty entry, from never logging in or from loginOut, means not authorized.
        SharedPreferences sharedPreferences = context.getSharedPreferences("platforms",
                Context.MODE_PRIVATE);
        String userInfo = sharedPreferences.getString("platform" + position, "");
        if (userInfo.equals("")) {
            return false;
        }
        MFSnsUser user = parseUser(userInfo);
        long expire = user.getExpire();
        long lastLoginTime = user.getLoginTime();
        // The login counts as fresh while the time since login stays within expires_in minus a
        // 1800-second margin, converted to milliseconds. Example: expires_in 7200 allows (7200 -
        // 1800) * 1000 = 5,400,000 ms, i.e. 90 minutes after login_time.
        boolean fresh = System.currentTimeMillis() - lastLoginTime <= (expire - 1800) * 1000;
        if (fresh) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the stored user for a position. It is null when there is no entry or the JSON cannot
     * be parsed.
     */
    public static MFSnsUser getOpenUser(Context context, int position) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("platforms",
                Context.MODE_PRIVATE);
        String userInfo = sharedPreferences.getString("platform" + position, "");
        return parseUser(userInfo);
    }

    /**
     * Logs out by overwriting the entry with "" rather than removing it. isAuthorized and
     * parseUser both treat "" as absent. commit writes synchronously, but its result is ignored
     * and true is returned.
     */
    public static boolean loginOut(Context context, int position) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("platforms",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("platform" + position, "");
        editor.commit();
        return true;
    }

    /**
     * @param userInfo
     * @return platform user
     */
    private static MFSnsUser parseUser(String userInfo) {
        // optString and optLong give "" or 0 for missing keys, so partial records still parse.
        // Only the JSONObject constructor can throw, and then null is returned. The unionid setter
        // is called only when that key exists.
        if (userInfo == null || "".equals(userInfo)) {
            return null;
        }
        MFSnsUser user = null;
        try {
            JSONObject jo = new JSONObject(userInfo);
            user = new MFSnsUser();
            user.setAccessToken(jo.optString("access_token"));
            user.setRefreshToken(jo.optString("refresh_token"));
            user.setOpenId(jo.optString("openid"));
            user.setBrief(jo.optString("brief"));
            user.setGender(jo.optString("gender"));
            user.setNickname(jo.optString("nickname"));
            user.setExpire(jo.optLong("expires_in"));
            // Two icon URLs are stored in order: the 50 one first, then the 180 one.
            user.setIcons(new String[] { jo.optString("icon_50"), jo.optString("icon_180") });
            user.setLoginTime(jo.optLong("login_time"));

            if (jo.has("unionid")) {
                user.setUnionid(jo.optString("unionid"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return user;

    }

    private static String parseSinaResult(String result) {
        // A missing error_code reads as 0 and so counts as success. Listed codes get their own
        // status. Any other code, or a body that is not JSON, leaves "mf_share_failed". Example:
        // {"error_code":20012} gives "mf_share_text_too_large".
        String status = "mf_share_failed";
        int statusCode = 0;
        try {

            JSONObject jo = new JSONObject(result);
            statusCode = jo.optInt("error_code", 0);
            switch (statusCode) {
                case 0:
                    status = "mf_share_success";
                    break;
                case 400:
                    status = "mf_share_repeat";
                    break;
                case 10023:
                    status = "mf_share_out_send_limit";
                    break;
                case 20005:
                    status = "mf_share_image_type_error";
                    break;
                case 20006:
                    status = "mf_share_image_too_large";
                    break;
                case 20012:
                    status = "mf_share_text_too_large";
                    break;
                case 21316:
                    status = "mf_share_token_invalid";
                    break;
                case 500:
                    status = "mf_share_net_error";
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return status;
    }

    private static String parseQQResult(String result) {
        // Checks the reply in two levels. A non-zero error_code gives "mf_share_net_error".
        // Otherwise ret decides: 0 is success and 3 is an invalid token. For ret 4, errcode picks
        // success (0), text too large (8), send limit (10), or "" for anything else. A missing ret
        // reads as -1 and keeps "mf_share_failed".
        String status = "mf_share_failed";
        try {
            JSONObject jo = new JSONObject(result);
            int statusCode = jo.optInt("error_code", 0);
            if (statusCode != 0) {
                status = "mf_share_net_error";
            } else {
                int ret = jo.optInt("ret", -1);
                int subret = jo.optInt("errcode", -1);
                switch (ret) {
                    case 0:
                        status = "mf_share_success";
                        break;
                    case 3:
                        status = "mf_share_token_invalid";
                        break;
                    case 4:
                        if (subret == 0) {
                            status = "mf_share_success";
                        } else if (subret == 8) {
                            status = "mf_share_text_too_large";
                        } else if (subret == 10) {
                            status = "mf_share_out_send_limit";
                        } else {
                            status = "";
                        }
                        break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return status;
    }

    private static String parseQzoneResult(String result) {
        // Uses the same error_code check as parseQQResult. Then ret 0, 3, 3021 or 3028 maps to
        // success, invalid token, repeat or send limit. Other values keep "mf_share_failed".
        String status = "mf_share_failed";
        try {
            JSONObject jo = new JSONObject(result);
            int statusCode = jo.optInt("error_code", 0);
            if (statusCode != 0) {
                status = "mf_share_net_error";
            } else {
                int ret = jo.optInt("ret", -1);
                switch (ret) {
                    case 0:
                        status = "mf_share_success";
                        break;
                    case 3:
                        status = "mf_share_token_invalid";
                        break;
                    case 3021:
                        status = "mf_share_repeat";
                        break;
                    case 3028:
                        status = "mf_share_out_send_limit";
                        break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * Downloads imgUrl into the private file cacheImg/shareImg.cache, replacing the previous
     * image, and records the URL with setCach. The File is returned even when the download failed.
     */
    public static File saveImage(Context context, String imgUrl) {
        if (TextUtils.isEmpty(imgUrl)) {
            return null;
        }

        FileOutputStream out = null;
        InputStream in = null;
        HttpEntity entity = null;
        try {
            entity = MFSnsHttpUtil.download(imgUrl);
            in = entity.getContent();
            // 存储网络图片到本地
            out = new FileOutputStream(new File(context.getDir("cacheImg",
                    Context.MODE_PRIVATE).getAbsolutePath(), "shareImg.cache"));
            byte[] buffer = new byte[BUFFER];
            // Only a positive Content-Length records the URL and copies bytes. With an unknown or
            // zero length the file has already been opened, and so truncated, but stays empty.
            if (entity.getContentLength() > 0) {
                setCach(context, imgUrl);

                int n = 0;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    out.flush();
                }
            }

        } catch (Exception e) {
            // On any failure the recorded URL is cleared, so getCach no longer reports the old URL
            // as cached.
            setCach(context, "");
            e.printStackTrace();
        } finally {
            // 关闭有关连接
            try {
                // Either stream can still be null if an earlier step threw, hence the separate
                // checks.
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // This is the same path that getCachUrl builds.
        File file = new File(context.getDir("cacheImg", Context.MODE_PRIVATE).getAbsolutePath(),
                "shareImg.cache");
        return file;
    }

    /**
     * Asks Renren for the logged-in user's id. Every parameter except sig also goes into sig_maps,
     * so the signature covers exactly the fields that are sent. Adding a field to only one side
     * would break that match. A reply that is not JSON throws JSONException to the caller, and a
     * missing uid gives "".
     */
    public static String postUserId(String accessToken) throws JSONException {
        final String name = "method";
        final String value = "users.getLoggedInUser";
        final String name2 = "v";
        final String value2 = "1.0";
        final String name3 = "access_token";
        final String value3 = accessToken;
        final String name4 = "format";
        final String value4 = "JSON";

        Map<String, String> sig_maps = new HashMap<String, String>();
        String signature = "";

        sig_maps.put(name, value);
        sig_maps.put(name2, value2);
        sig_maps.put(name3, value3);
        sig_maps.put(name4, value4);
        signature = MFSnsConfig.getSignature(sig_maps);

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(getValuePair(name, value));
        params.add(getValuePair(name2, value2));
        params.add(getValuePair(name3, value3));
        params.add(getValuePair("format", "JSON"));
        params.add(getValuePair("sig", signature));

        String result = "";
        result = MFSnsHttpUtil.httpPost("https://api.renren.com/restserver.do", params);
        JSONObject jo = new JSONObject(result);
        return jo.optString("uid");
    }

    /**
     * Requests Renren profile fields for one uid, signing all six parameters the same way, and
     * returns the raw body.
     */
    public static String getRenRenUserMessage(String accessToken, String uid) {
        final String name = "method";
        final String value = "users.getInfo";
        final String name2 = "v";
        final String value2 = "1.0";
        final String name3 = "access_token";
        final String value3 = accessToken;
        final String name4 = "format";
        final String value4 = "JSON";
        final String name5 = "uids";
        final String value5 = uid;
        final String name6 = "fields";
        final String value6 = "uid,name,sex,star,zidou,vip,birthday,tinyurl,headurl,mainurl";
        Map<String, String> sig_maps = new HashMap<String, String>();
        String signature = "";

        sig_maps.put(name, value);
        sig_maps.put(name2, value2);
        sig_maps.put(name3, value3);
        sig_maps.put(name4, value4);
        sig_maps.put(name5, value5);
        sig_maps.put(name6, value6);
        signature = MFSnsConfig.getSignature(sig_maps);

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(getValuePair(name, value));
        params.add(getValuePair(name2, value2));
        params.add(getValuePair(name3, value3));
        params.add(getValuePair(name4, value4));
        params.add(getValuePair(name5, value5));
        params.add(getValuePair(name6, value6));
        params.add(getValuePair("sig", signature));

        String result = "";
        result = MFSnsHttpUtil.httpPost("https://api.renren.com/restserver.do", params);
        return result;
    }

    /**
     * Publishes a Renren feed entry with name, description, url and an optional image. The signed
     * map and the sent list hold the same entries.
     */
    public static String senEventToRenRen(String accessToken, String screen_name, String comment,
            String url, String img_url) {
        final String name = "method";
        final String value = "feed.publishFeed";
        final String name2 = "v";
        final String value2 = "1.0";
        final String name3 = "access_token";
        final String value3 = accessToken;
        final String name4 = "format";
        final String value4 = "JSON";

        Map<String, String> sig_maps = new HashMap<String, String>();
        String signature = "";

        sig_maps.put(name, value);
        sig_maps.put(name2, value2);
        sig_maps.put(name3, value3);
        sig_maps.put(name4, value4);

        final String name5 = "name";
        // Names are capped at 30 characters: a 45-character name keeps its first 30, and shorter
        // ones pass unchanged.
        final String value5 = screen_name.length() >= 30 ? screen_name.substring(0, 30)
                : screen_name;
        final String name6 = "description";
        final String value6 = comment;
        final String name7 = "url";
        final String value7 = url;
        final String name8 = "image";

        sig_maps.put(name5, value5);
        sig_maps.put(name6, value6);
        sig_maps.put(name7, value7);
        // The image goes into both the map and the list only when img_url is non-null and
        // non-empty, which keeps the signature in line with the request.
        if (img_url != null && !img_url.equals("")) {
            sig_maps.put(name8, img_url);
        }

        signature = MFSnsConfig.getSignature(sig_maps);

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(getValuePair(name, value));
        params.add(getValuePair(name2, value2));
        params.add(getValuePair(name3, value3));
        params.add(getValuePair(name4, value4));

        params.add(getValuePair(name5, value5));
        params.add(getValuePair(name6, value6));
        params.add(getValuePair(name7, value7));
        if (img_url != null && !img_url.equals("")) {
            params.add(getValuePair(name8, img_url));
        }
        params.add(getValuePair("sig", signature));

        String result = "";
        result = MFSnsHttpUtil.httpPost("https://api.renren.com/restserver.do", params);

        // A non-JSON reply returns failure at once. error_code 303 maps to the send limit. Success
        // needs error_code 0 and a positive post_id, and a missing post_id reads as 0.
        JSONObject jo = null;
        try {
            jo = new JSONObject(result);
        } catch (JSONException e) {
            e.printStackTrace();
            return "mf_share_failed";
        }
        int statusCode = jo.optInt("error_code", 0);

        String status = "mf_share_failed";
        if (statusCode == 303) {
            status = "mf_share_out_send_limit";
        } else {
            if (statusCode == 0 && Long.valueOf(jo.optLong("post_id")) > 0) {
                status = "mf_share_success";
            }
        }
        return status;
    }

    /**
     * Shares a URL with a comment on Renren, with type fixed to "6", and signs it the same
     * map-and-list way. Success here depends on a positive "id" rather than post_id.
     */
    public static String shareToRenRen(String accessToken, String comment, String url) {
        final String name = "method";
        final String value = "share.share";
        final String name2 = "v";
        final String value2 = "1.0";
        final String name3 = "access_token";
        final String value3 = accessToken;
        final String name4 = "format";
        final String value4 = "JSON";

        Map<String, String> sig_maps = new HashMap<String, String>();
        String signature = "";

        sig_maps.put(name, value);
        sig_maps.put(name2, value2);
        sig_maps.put(name3, value3);
        sig_maps.put(name4, value4);

        final String name6 = "comment";
        final String value6 = comment;
        final String name7 = "url";
        final String value7 = url;
        final String name8 = "type";
        final String value8 = "6";

        sig_maps.put(name6, value6);
        sig_maps.put(name7, value7);
        sig_maps.put(name8, value8);

        signature = MFSnsConfig.getSignature(sig_maps);

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(getValuePair(name, value));
        params.add(getValuePair(name2, value2));
        params.add(getValuePair(name3, value3));
        params.add(getValuePair(name4, value4));

        params.add(getValuePair(name6, value6));
        params.add(getValuePair(name7, value7));
        params.add(getValuePair(name8, value8));
        params.add(getValuePair("sig", signature));

        String result = "";
        result = MFSnsHttpUtil.httpPost("https://api.renren.com/restserver.do", params);

        JSONObject jo = null;
        try {
            jo = new JSONObject(result);
        } catch (JSONException e) {
            e.printStackTrace();
            return "mf_share_failed";
        }
        int statusCode = jo.optInt("error_code", 0);
        String status = "mf_share_failed";
        if (statusCode == 303) {
            status = "mf_share_out_send_limit";
        } else {
            if (statusCode == 0 && Long.valueOf(jo.optLong("id")) > 0) {
                status = "mf_share_success";
            }
        }
        return status;
    }

    public static void unRegisterApp(){
    }

    /**
     * Reads len bytes starting at offset, where len -1 means the whole file length. offset must be
     * non-negative, len positive and offset + len inside the file, or null is returned. Example: a
     * 100-byte file with offset 40 and len -1 gives len 100, and 140 > 100 returns null.
     */
    public static byte[] readFromFile(String fileName, int offset, int len) {
        if (fileName == null) {
            return null;
        }

        File file = new File(fileName);
        if (!file.exists()) {
            Log.i(TAG, "readFromFile: file not found");
            return null;
        }

        if (len == -1) {
            len = (int) file.length();
        }

        Log.d(TAG, "readFromFile : offset = " + offset + " len = " + len + " offset + len = "
                + (offset + len));

        if (offset < 0) {
            Log.e(TAG, "readFromFile invalid offset:" + offset);
            return null;
        }
        if (len <= 0) {
            Log.e(TAG, "readFromFile invalid len:" + len);
            return null;
        }
        if ((offset + len) > (int) file.length()) {
            Log.e(TAG, "readFromFile invalid file len:" + file.length());
            return null;
        }

        byte[] b = null;
        try {
            // If a read fails after the array is allocated, the error is logged and that array is
            // returned, possibly not fully filled.
            RandomAccessFile in = new RandomAccessFile(fileName, "r");
            b = new byte[len]; // 创建合适文件大小的数组
            in.seek(offset);
            in.readFully(b);
            in.close();

        } catch (Exception e) {
            Log.e(TAG, "readFromFile : errMsg = " + e.getMessage());
            e.printStackTrace();
        }
        return b;
    }

    /***
     * 
     * @param imagePath
     *            图片的路径
     * @param height
     *            图片的高
     * @param width
     *            图片的宽
     * @param crop
     *            是否按中心剪切缩略图
     * @return 缩略图
     */
    public static Bitmap extractThumbNail(final String imagePath, final int height,
            final int width, final boolean crop) {
        // Works in two decode passes. A bounds-only pass reads the source size, then a sampled
        // decode follows, scaled to keep the aspect ratio and, when crop is set, center-cropped to
        // exactly width x height.
        Bitmap bitmap = null;

        BitmapFactory.Options options = new BitmapFactory.Options();
        try {
            // The bounds-only decode fills outWidth and outHeight without loading pixels. The
            // non-null check only releases a bitmap if the decoder returned one anyway.
            options.inJustDecodeBounds = true;
            bitmap = BitmapFactory.decodeFile(imagePath, options);
            if (bitmap != null) {
                bitmap.recycle();
                bitmap = null;
            }

            Log.d(TAG, "extractThumbNail: round=" + width + "x" + height + ", crop=" + crop);
            final double beY = options.outHeight * 1.0 / height;
            final double beX = options.outWidth * 1.0 / width;
            Log.d(TAG, "extractThumbNail: extract beX = " + beX + ", beY = " + beY);
            // Uses the smaller of the two ratios when cropping and the larger when not. Example: a
            // 4000x3000 source with a 200x200 target gives beX = 20 and beY = 15, so crop picks 15
            // and no crop picks 20.
            options.inSampleSize = (int) (crop ? (beY > beX ? beX : beY) : (beY < beX ? beX : beY));
            // 如果是 crop == false，那就求一个数，它能把原图压缩到指定宽高

            if (options.inSampleSize <= 1) {
                // Ratios below 2 truncate to 0 or 1, and both mean no subsampling.
                options.inSampleSize = 1;
            }

            // NOTE: out of memory error
            while (options.outHeight * options.outWidth / options.inSampleSize > MAX_DECODE_PICTURE_SIZE) {
                // The sample size is incremented until outHeight * outWidth / inSampleSize is at
                // most 2,764,800. For 4000x3000 (12,000,000 pixels), a sample of 15 gives 800,000,
                // so no extra steps run.
                options.inSampleSize++;
            }

            // Picks the output size, keeping the aspect ratio. When cropping, the side with the
            // smaller ratio stays at the target and the other grows. Without crop, the larger
            // ratio's side stays and the other shrinks. Example crop 4000x3000 to 200x200: beY 15
            // < beX 20, so newWidth = 200 * 4000 / 3000 = 266 and the height stays 200.
            int newHeight = height;
            int newWidth = width;
            if (crop) {
                if (beY > beX) {
                    newHeight = (int) (newWidth * 1.0 * options.outHeight / options.outWidth);
                } else {
                    newWidth = (int) (newHeight * 1.0 * options.outWidth / options.outHeight);
                }
            } else {
                if (beY < beX) {
                    newHeight = (int) (newWidth * 1.0 * options.outHeight / options.outWidth);
                } else {
                    newWidth = (int) (newHeight * 1.0 * options.outWidth / options.outHeight);
                }
            }

            // Switches the second decode to return pixels, using the inSampleSize computed above.
            options.inJustDecodeBounds = false;

            Log.i(TAG, "bitmap required size=" + newWidth + "x" + newHeight + ", orig="
                    + options.outWidth + "x" + options.outHeight + ", sample="
                    + options.inSampleSize);
            bitmap = BitmapFactory.decodeFile(imagePath, options);
            if (bitmap == null) {
                Log.e(TAG, "bitmap decode failed");
                return null;
            }
            Log.i(TAG, "bitmap decoded size=" + bitmap.getWidth() + "x" + bitmap.getHeight());
            // Scales the subsampled bitmap to exactly newWidth x newHeight. The decoded bitmap is
            // recycled only once the scaled copy exists.
            final Bitmap scale = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
            if (scale != null) {
                bitmap.recycle();
                bitmap = scale;
            }
            if (crop) {
                // The center-crop offsets are half the excess, e.g. (266 - 200) >> 1 = 33 on x and
                // 0 on y, which gives a 200x200 result.
                final Bitmap cropped = Bitmap.createBitmap(bitmap,
                        (bitmap.getWidth() - width) >> 1, (bitmap.getHeight() - height) >> 1,
                        width, height);
                if (cropped == null) {
                    return bitmap;
                }

                bitmap.recycle();
                bitmap = cropped;
                Log.i(TAG, "bitmap croped size=" + bitmap.getWidth() + "x" + bitmap.getHeight());
            }
        } catch (final OutOfMemoryError e) {
            // Running out of memory in decode, scale or crop returns null instead of propagating
            // the error.
            Log.e(TAG, "decode bitmap failed: " + e.getMessage());
            return null;
        }

        return bitmap;
    }

    /**
     * Stores username for a position in a separate "platform_state" preferences file under
     * "platform_state"+position. isAuthorized and getOpenUser read "platforms", not this file.
     */
    public static void savePlatformSelected(Context mContext, int position, String username) {
        SharedPreferences preferences = mContext.getSharedPreferences("platform_state",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("platform_state" + position, username);
        editor.commit();
    }

    /**
     * 计算字符串长度：全角字符计1，半角字符计0.5，结果四舍五入
     * 
     * @param str
     */
    public static int lengthOfQuanJiao(String str) {
        // Counts each UTF-16 unit as 1 if its default-charset encoding takes more than one byte,
        // else as 0.5, and rounds the total. Example: "ab中" gives 0.5 + 0.5 + 1 = 2, and "abc"
        // gives 1.5, which Math.round makes 2.
        if (str == null) {
            return 0;
        }

        StringBuffer sb = new StringBuffer(str);
        float length = 0;
        for (int i = 0; i < sb.length(); i++) {
            String c = sb.substring(i, i + 1);
            try {
                // If encoding fails, c stays the original character and is still counted.
                c = new String(c.getBytes("utf8"));
            } catch (Exception e) {

            }

            int l = c.getBytes().length;
            if (l > 1) {
                length += 1;
            } else {
                length += 0.5;
            }
        }
        return Math.round(length);
    }

    /**
     * Tells whether img_url equals the URL last recorded by setCach, i.e. whether the cached share
     * image came from that URL. No recorded value reads as "".
     */
    public static boolean getCach(Context mContext, String img_url) {
        SharedPreferences sp = mContext.getSharedPreferences("uploadImage", Context.MODE_PRIVATE);
        String cache = sp.getString("imageUrl", "");
        if (img_url.equals(cache)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Records the URL of the cached share image in the "uploadImage" preferences. saveImage writes
     * the URL on success and "" on failure.
     */
    public static void setCach(Context mContext, String imgurl) {
        SharedPreferences sp = mContext.getSharedPreferences("uploadImage", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("imageUrl", imgurl);
        editor.commit();
    }

    /**
     * Builds the path of the single cached share image that saveImage writes. The path is returned
     * whether or not the file exists.
     */
    public static String getCachUrl(Context mContext) {
        String savedImgPathPrefix = mContext.getDir("cacheImg", Context.MODE_PRIVATE).getAbsolutePath().toString();
        return savedImgPathPrefix + "/shareImg.cache";

    }
}
