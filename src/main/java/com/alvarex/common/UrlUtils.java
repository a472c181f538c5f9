/*
 * Appends the logged-in account's percent-encoded username as a query parameter.
 */
package com.alvarex.common;

import android.content.Context;
import android.net.Uri;

import cn.com.fentara.android.browser.utils.AccountUtils;

public class UrlUtils {

    public static String getUrlWithUser(Context context, String url) {
        // Always uses "&", so the URL is expected to already contain a query.
        url += "&userName=" + Uri.encode(AccountUtils.getLoginAccount(context).getUsername());
        return url;
    }
}
