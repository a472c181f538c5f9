/*
 * Callbacks for the share flow, each with an empty default body so a subclass overrides only the
 * events it needs. On success the upload screen calls the platform hook (onSinaSucceeded or
 * onTencentWeiBoSucceeded) and then onSucceeded. On failure it calls onFailed with the send
 * result. It also forwards its own onResume and onPause.
 */
package com.velrelin.android.develop.sns;

import android.content.Context;

/**
 * 分享回调。各方法默认不做事，调用方只覆盖关心的回调。
 * onFailed 的 message 为 "mf_share_failed" / "mf_share_cancel" 等状态串。
 */
public abstract class MFSnsShareListener {

    /** 任一平台分享成功 */
    public void onSucceeded(Context context) {
    }

    /**
     * message is the status string from the send path, for example "mf_share_token_invalid" when
     * no saved user exists for the platform.
     */
    public void onFailed(Context context, String message) {
    }

    public void onSinaSucceeded(Context context) {
    }

    public void onRenrenSucceeded(Context context) {
    }

    public void onTencentWeiBoSucceeded(Context context) {
    }

    public void onTencentQzoneSucceeded(Context context) {
    }

    public void onTencentQQSucceeded(Context context) {
    }

    /** QQ 好友分享成功，response 为 QQ SDK 的返回值 */
    public void onTencentQQSucceeded(Context context, Object response) {
        // Forwards to the one-argument form, so a subclass that overrides only
        // onTencentQQSucceeded(Context) still hears of QQ successes.
        onTencentQQSucceeded(context);
    }

    /** QQ 分享出错，error 为 QQ SDK 的错误对象 */
    public void onTencentFailed(Context context, Object error) {
    }

    public void onWeiXinSucceeded(Context context) {
    }

    public void onWeiXinFriendsSucceeded(Context context) {
    }

    /** 微信不可用，installed 为是否已安装微信 */
    public void onWeiXinNoSupported(Context context, boolean installed) {
    }

    public void onWeiBoShareLoginSuccess(Context context) {
    }

    public void onWeiBoShareStep(Context context) {
    }

    /** 点击“复制链接” */
    public void onTextSharedCopy(Context context) {
    }

    /** 分享编辑界面 onResume / onPause */
    public void onResume(Context context) {
    }

    public void onPause(Context context) {
    }

    /** 平台选择界面 onResume / onPause */
    public void onSelectedResume(Context context) {
    }

    public void onSelectedPause(Context context) {
    }
}
