/*
 * Chooses how to open a purchase link. A mall-protocol link goes to DiscountUtil, and a matching
 * item URL opens an installed app through a custom-scheme deep link when a remote config switch is
 * on. Every other link goes to DiscountUtil with the plain url.
 */
package com.alvarex.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.com.fentara.android.browser.utils.URIUtils;
import cn.com.fentara.common.android.utils.AppUtils;

import com.velrelin.android.basic.config.MFConfigService;
import com.alvarex.discount.DiscountUtil;

public class JumpUtils {

    /**
     * A non-empty mallUrl that URIUtils.isMallProtocol accepts takes precedence. Otherwise url
     * must be non-null, since contains is called on it, and the deep link needs all three checks:
     * the URL prefix, the installed package, and the config value "true".
     */
    public static void goBuy(Activity activity, String mallUrl, String url) {
        if (!TextUtils.isEmpty(mallUrl) && URIUtils.isMallProtocol(activity, mallUrl)) {
                DiscountUtil.jumpHandleByUrl(activity, null, mallUrl);
        } else {
            if (url.contains("http://item.yhd.com") && AppUtils.isExistApp(activity, "com.thestore.main")
                    && MFConfigService.getInstance().getConfig("yhdSwitch").equals("true")) {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(getyhdProtocol(url)));
                activity.startActivity(intent);
            } else {
                DiscountUtil.jumpHandleByUrl(activity, null, url);
            }
        }
    }

    private static String getyhdProtocol(String yhUrl) {
        // For example, ".../item/123?tracker_u=9" gives pmId "123" and tracker_u "9". Without a
        // "?", ".../item/123" gives pmId "123" and an empty tracker_u.
        yhUrl = yhUrl.replace("http://item.yhd.com/item/", "");
        // With pmId "123" and tracker "9", the result is base followed by
        // {"pmId":"123","tracker_u":"9"}.
        String base = "yhd://productdetail?body=";
        int query = yhUrl.indexOf("?");
        String pmId = query < 0 ? yhUrl : yhUrl.substring(0, query);
        String tracker = query < 0 ? "" : yhUrl.substring(query + 1).replace("tracker_u=", "");
        String body = "{\"pmId\":\"" + pmId + "\",\"tracker_u\":\"" + tracker + "\"}";
        return base + body;

    }
}
