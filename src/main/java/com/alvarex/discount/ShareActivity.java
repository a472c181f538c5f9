/*
 * Runs a short share step. Other code stores the content in the static shareContent and then
 * starts this activity. onCreate builds a Weibo message with text and an image that both link to
 * the content URL, and passes it to the Weibo API. A background check 500 ms later reads the pause
 * flag kept by onPause and onResume to decide whether the share actually left this screen; if it
 * did not, it shows a failure toast and finishes. Outcomes come back through onActivityResult and
 * the Weibo and WeChat callback interfaces, which toast the result. onNewIntent, onActivityResult
 * and onDestroy clear shareContent so a later launch cannot reuse it.
 */
package com.alvarex.discount;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import cn.com.fentara.android.browser.module.BaseFragmentActivity;
import cn.com.fentara.android.browser.utils.NightModeUtil;
import cn.com.fentara.android.browser.utils.ToastUtils;

import com.velrelin.android.basic.Mofang;
import com.velrelin.android.develop.sns.MFSnsSSOLogin;
import com.velrelin.android.develop.sns.MFSnsShareContent;
import com.velrelin.android.develop.sns.MFSnsShareListener;
import com.alvarex.AlvarexBrowser;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class ShareActivity extends BaseFragmentActivity implements WbShareCallback, IWXAPIEventHandler {
    protected MFSnsSSOLogin ssoLogin;
    boolean isFirst = true;
    /**
     * Written on the UI thread by onPause and onResume and read by the check thread started in
     * onCreate, so it is volatile to make the latest write visible to that thread.
     */
    volatile boolean hasOnPause = false;
    /**
     * Static handoff from the launching code. It must be set before the activity starts, because
     * onCreate finishes immediately when it is null.
     */
    public static MFSnsShareContent shareContent;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A re-delivered intent carries no content of its own, so the stored content is dropped.
        shareContent = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (AlvarexBrowser.iwbapi != null && shareContent != null) {

        } else{
            AlvarexBrowser.iwbapi.doResultIntent(data, this);
        }

        // The share screen ends after any activity result, whichever branch ran above.
        shareContent = null;
        finish();


    }
    @Override
    public void onResume() {
        super.onResume();
        // Reset on every resume, so the check thread sees true only if a pause followed the latest
        // resume.
        hasOnPause = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        hasOnPause = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both the Weibo API object and the content are needed; without either, the activity
        // closes without showing anything.
        if (AlvarexBrowser.iwbapi != null && shareContent != null) {
            WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
            TextObject textObject = new TextObject();
            textObject.text = shareContent.getContent();
            // The text and the image carry the same action URL, so either part of the post leads
            // to the shared page.
            textObject.actionUrl = shareContent.getUrl();
            weiboMessage.textObject = textObject;

            ImageObject imageObject = new ImageObject();
            imageObject.imagePath = shareContent.getImage();
            imageObject.actionUrl = shareContent.getUrl();
            weiboMessage.imageObject = imageObject;

            AlvarexBrowser.iwbapi.shareMessage(this, weiboMessage, true);

            // If the activity was not paused shortly after sharing, the Weibo client did not open
            new Thread(()->{
                try{
                    // The sleep runs on the worker thread so the UI thread stays free. For
                    // example, with the share started at t=0, a pause at t=200 ms leaves the flag
                    // true at t=500 and nothing happens; with no pause by then, failure is shown.
                    Thread.sleep(500);
                    if(!hasOnPause){
                        // The toast and finish must run on the main thread, so they are posted
                        // back from the worker thread.
                        runOnUiThread(()->{
                            ToastUtils.show(this,"分享失败",Toast.LENGTH_SHORT);
                            finish();
                        });
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }).start();
        } else{
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        shareContent = null;
    }

    @Override
    public void onComplete() {
        // The Weibo callbacks only toast. Closing the activity is left to onActivityResult or the
        // pause check.
        ToastUtils.show(this, "分享成功", Toast.LENGTH_SHORT);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onError(UiError error) {
        ToastUtils.show(this, "分享失败", Toast.LENGTH_SHORT);
    }

    /**
     * Handles outcomes from the SNS share flow. Each per-channel success is logged as a Mofang
     * "share" event with a channel label. Renren success, any failure, text copy and Weibo login
     * success call ArticleShareHelper.remove instead.
     */
    MFSnsShareListener shareListener = new MFSnsShareListener() {
        @Override
        public void onRenrenSucceeded(Context context) {
            ArticleShareHelper.remove();
        }

        @Override
        public void onSucceeded(Context context) {
            // 分享成功
        }

        @Override
        public void onFailed(Context context, String msg) {
            // 分享失败
            ToastUtils.show(ShareActivity.this, "分享失败", Toast.LENGTH_SHORT);
            ArticleShareHelper.remove();
        }

        @Override
        public void onTextSharedCopy(Context context) {
            ArticleShareHelper.remove();
        }

        @Override
        public void onSelectedPause(Context context) {
            super.onSelectedPause(context);
        }

        @Override
        public void onPause(Context context) {
            // The context is cast to Activity, so this listener must be driven with an Activity
            // context.
            Mofang.onPause((Activity) context);
        }

        @Override
        public void onResume(Context context) {
            Mofang.onResume((Activity) context, "分享");

        }

        @Override
        public void onSelectedResume(Context context) {
            super.onSelectedResume(context);
            NightModeUtil.showWaiting(context);

        }

        @Override
        public void onWeiXinNoSupported(Context context, boolean installed) {
            if (!installed) {
                // The install prompt appears only when WeChat is missing; an installed but
                // unsupported client gets no message.
                ToastUtils.show(context, "请先安装微信客户端", Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void onWeiXinSucceeded(Context context) {
            Mofang.onEvent(context, "share", "微信好友");
        }

        @Override
        public void onWeiXinFriendsSucceeded(Context context) {
            Mofang.onEvent(context, "share", "微信朋友圈");
        }

        @Override
        public void onSinaSucceeded(Context context) {
            // Sina success both toasts and logs an event; the other channels only log.
            ToastUtils.show(ShareActivity.this, "分享成功", Toast.LENGTH_SHORT);
            Mofang.onEvent(context, "share", "新浪微博");
        }

        @Override
        public void onTencentQQSucceeded(Context context, Object object) {
            Mofang.onEvent(context, "share", "QQ好友");
        }

        @Override
        public void onTencentQzoneSucceeded(Context context) {
            Mofang.onEvent(context, "share", "QQ空间");
        }

        @Override
        public void onTencentFailed(Context context, Object obj) {
        }

        @Override
        public void onTencentWeiBoSucceeded(Context context) {
            Mofang.onEvent(context, "share", "腾讯微博");
        }

        @Override
        public void onWeiBoShareStep(Context context) {
        }

        @Override
        public void onWeiBoShareLoginSuccess(Context context) {
            ArticleShareHelper.remove();
        }
    };

    @Override
    public void onResp(BaseResp baseResp) {
        // Starts as the failure text, and only ERR_OK replaces it, so a user cancel, an auth
        // denial and any other code all toast failure. For example, ERR_USER_CANCEL keeps 分享失败.
        String result = "分享失败";
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = "分享成功";
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:

                break;
            default:
                break;
        }

        if (!TextUtils.isEmpty(result)) {
            ToastUtils.show(this, result, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

}
