/*
 * Sends share content straight to a WeiXin chat, the WeiXin timeline or QQ, bypassing the picker.
 * The WeiXin path builds a mini-program or webpage message with an optional 150×150 thumbnail and
 * reports whether it was handed to WeiXin. The QQ path reports through the QQ SDK listener. A web
 * image is used as thumbnail only once DownloadTask has set imageDownDone, so a share started
 * before the download ends goes out without one.
 */
package com.velrelin.android.develop.sns;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.util.ArrayList;

/**
 * 不经选择界面直接分享到微信好友、微信朋友圈或 QQ 好友。
 * 网络图片由 MFSnsShareUtil.setImage 先行下载，isHttpImage / imageDownDone 记录其状态；
 * 图片已下载好时作为微信缩略图。
 */
public class MFSnsShare {
    /** QQ 好友 */
    public static final int SHARE_TENCENT = 3;
    /** 微信好友 */
    public static final int SHARE_WECHAT = 5;
    /** 微信朋友圈 */
    public static final int SHARE_WECHAT_FRIEND = 6;

    /** 分享图片是否为网络图片 */
    public static boolean isHttpImage = false;
    /** 分享图片是否已就绪（本地图片或已下载完成） */
    public static boolean imageDownDone = false;

    /**
     * Tencent instance for QQ shares, created on first use in shareToQQ and reused by later QQ
     * shares from this object.
     */
    private Tencent tencent;

    public void share(Context context, int platform, MFSnsShareContent content, MFSnsShareListener listener) {
        switch (platform) {
            case SHARE_WECHAT:
                shareToWeiXin(context, SendMessageToWX.Req.WXSceneSession, content, listener);
                break;
            case SHARE_WECHAT_FRIEND:
                shareToWeiXin(context, SendMessageToWX.Req.WXSceneTimeline, content, listener);
                break;
            case SHARE_TENCENT:
                shareToQQ(context, content, listener);
                break;
            default:
                // Unsupported numbers fail with "mf_share_failed", the same key used for send and
                // SDK errors.
                if (listener != null) {
                    listener.onFailed(context, "mf_share_failed");
                }
                break;
        }
    }

    // ========================微信============================//

    private void shareToWeiXin(Context context, int scene, MFSnsShareContent content, MFSnsShareListener listener) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, MFSnsConfig.CONSUMER_WEIXIN_APPID, true);
        api.registerApp(MFSnsConfig.CONSUMER_WEIXIN_APPID);
        // A missing WeiXin app is reported through onWeiXinNoSupported, and nothing is sent.
        if (!api.isWXAppInstalled()) {
            if (listener != null) {
                listener.onWeiXinNoSupported(context, false);
            }
            return;
        }

        WXMediaMessage msg;
        String transaction;
        // 小程序 id 和路径都有时发小程序卡片，否则发指向 wapUrl 的网页
        if (!TextUtils.isEmpty(content.getAppPath()) && !TextUtils.isEmpty(content.getAppId())) {
            WXMiniProgramObject miniProgram = new WXMiniProgramObject();
            miniProgram.userName = content.getAppId();
            miniProgram.webpageUrl = content.getWapUrl();
            miniProgram.path = content.getAppPath();
            msg = new WXMediaMessage(miniProgram);
            // The prefix plus current ms makes each request's transaction tag distinct.
            transaction = "miniProgram" + System.currentTimeMillis();
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            // Falls back to url only when wapUrl is null; an empty wapUrl is still used.
            webpage.webpageUrl = content.getWapUrl() != null ? content.getWapUrl() : content.getUrl();
            msg = new WXMediaMessage();
            msg.mediaObject = webpage;
            transaction = "webpage" + System.currentTimeMillis();
        }

        // A missing, non-file or undecodable image leaves the message without a thumbnail instead
        // of failing the share.
        File thumbFile = thumbFile(context, content);
        if (thumbFile != null && thumbFile.isFile()) {
            Bitmap bmp = BitmapFactory.decodeFile(thumbFile.getPath());
            if (bmp != null) {
                // extractThumbnail scales and center-crops to exactly 150×150, so a 600×400 image
                // keeps its middle square.
                msg.setThumbImage(ThumbnailUtils.extractThumbnail(bmp, 150, 150));
            }
        }
        msg.title = content.getTitle();
        // A null description leaves the message field unset.
        if (content.getDescription() != null) {
            msg.description = content.getDescription();
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = transaction;
        req.message = msg;
        req.scene = scene;
        // sendReq only reports whether the request reached WeiXin, so the success callbacks below
        // mean handed over, not confirmed shared.
        boolean sent = api.sendReq(req);
        if (listener == null) {
            return;
        }
        if (!sent) {
            listener.onFailed(context, "mf_share_failed");
        } else if (scene == SendMessageToWX.Req.WXSceneTimeline) {
            listener.onWeiXinFriendsSucceeded(context);
        } else {
            listener.onWeiXinSucceeded(context);
        }
    }

    /**
     * 缩略图来源：指定的分享文件；网络图片且已下载完成时用下载缓存；本地图片用其路径。图片未就绪时为 null。
     */
    private File thumbFile(Context context, MFSnsShareContent content) {
        // An explicit share file takes priority over the image string.
        if (content.getShareImgFile() != null) {
            return content.getShareImgFile();
        }
        String image = content.getImage();
        if (TextUtils.isEmpty(image)) {
            return null;
        }
        if (image.startsWith("http")) {
            // A web image is used only when the download flag is set and MFSnsUtil.getCach
            // confirms the URL is cached; the path then comes from MFSnsUtil.getCachUrl.
            return imageDownDone && MFSnsUtil.getCach(context, image) ? new File(MFSnsUtil.getCachUrl(context)) : null;
        }
        // Any other non-empty string is treated as a local path; the caller checks isFile before
        // decoding it.
        return new File(image);
    }

    // ========================QQ好友============================//

    private void shareToQQ(final Context context, MFSnsShareContent content, final MFSnsShareListener listener) {
        // The QQ SDK shares from an Activity, so other contexts fail at once.
        if (!(context instanceof Activity)) {
            if (listener != null) {
                listener.onFailed(context, "mf_share_failed");
            }
            return;
        }
        String image = content.getImage();
        Bundle params = new Bundle();
        // A local (non-http) image is shared alone with req_type 5. Everything else uses req_type
        // 1 with title and targetUrl, plus summary and image when present.
        if (!TextUtils.isEmpty(image) && !image.startsWith("http")) {
            // 本地图片：纯图分享
            params.putString("imageLocalUrl", image);
            params.putString("appName", "");
            params.putInt("req_type", 5);
        } else {
            params.putInt("req_type", 1);
            params.putString("title", content.getTitle());
            if (!TextUtils.isEmpty(content.getDescription())) {
                params.putString("summary", content.getDescription());
            }
            params.putString("targetUrl", content.getUrl());
            if (!TextUtils.isEmpty(image)) {
                ArrayList<String> imageUrls = new ArrayList<String>();
                imageUrls.add(image);
                params.putStringArrayList("imageUrl", imageUrls);
                params.putString("imageUrl", image);
            }
        }

        if (tencent == null) {
            tencent = Tencent.createInstance(MFSnsConfig.CONSUMER_KEY_TECENT, context.getApplicationContext());
        }
        tencent.shareToQQ((Activity) context, params, new IUiListener() {
            @Override
            public void onComplete(Object response) {
                if (listener != null) {
                    // Success calls both the QQ-specific callback with the SDK response and the
                    // generic onSucceeded.
                    listener.onTencentQQSucceeded(context, response);
                    listener.onSucceeded(context);
                }
            }

            @Override
            public void onError(UiError error) {
                if (listener != null) {
                    listener.onFailed(context, "mf_share_failed");
                }
            }

            @Override
            public void onCancel() {
                // Cancellation arrives through onFailed with "mf_share_cancel", so listeners tell
                // it from errors by the key.
                if (listener != null) {
                    listener.onFailed(context, "mf_share_cancel");
                }
            }
        });
    }
}
