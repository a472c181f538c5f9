package com.alvarex.common;

import android.content.Context;

import cn.com.fentara.android.browser.utils.AccountUtils;

public class UrlUtils {

    /**
     * Appends with "&", so url should already carry a query string.
     */
    public static String getUrlWithUser(Context context, String url) {
        url += "&userName=" + AccountUtils.getLoginAccount(context).getUsername();
        return url;
    }
}
