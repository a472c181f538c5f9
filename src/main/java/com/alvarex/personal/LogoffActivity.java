/*
 * Shows the unregister page in a WebView and mirrors its outcome locally. shouldOverrideUrlLoading
 * watches for the logout link, and the loggedOut flag stops both that path and onDestroy from
 * logging out a second time.
 */
package com.alvarex.personal;

import android.content.Intent;
import android.webkit.WebView;

import cn.com.fentara.android.browser.utils.AccountUtils;

import com.alvarex.common.activity.WebViewActivity;

/**
 * 注销帐号页面：显示通行证的注销须知网页（extras 中的 "url"，见 JuInterface.PCONLINE_UNREGISTER），
 * 注销流程在网页中完成。网页走到通行证的退出链接（logout.jsp）时本地退出登录并广播；
 * 离开页面时再向服务端核对一次会话，帐号已注销则本地也退出。
 */
public class LogoffActivity extends WebViewActivity {

    private boolean loggedOut;

    @Override
    protected boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The flag makes this run once, even if the page reaches logout.jsp again. The URL is
        // still handed to the parent's handling afterwards.
        if (url.contains("logout.jsp") && !loggedOut) {
            logoutLocal();
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    private void logoutLocal() {
        loggedOut = true;
        AccountUtils.loginOut(this);
        PersonalBiz.deleteInfo(this);//删除用户信息，包括cookie
        sendBroadcast(new Intent(AccountUtils.ACTION_LOGOUT_SUCCEED));
    }

    @Override
    protected void onDestroy() {
        // 会话已失效（帐号已注销）时 checkAccountExpire 会本地退出登录
        if (!loggedOut) {
            AccountUtils.checkAccountExpire(getApplicationContext());
        }
        super.onDestroy();
    }
}
