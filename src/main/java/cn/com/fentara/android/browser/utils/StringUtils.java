/*
 * copy puts plain text on the system clipboard. getUrlValue scans an &-separated parameter string
 * for one key and returns the first match.
 */
package cn.com.fentara.android.browser.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 字符串工具类：复制到剪贴板，取 URL 参数串中的参数值。
 */
public class StringUtils {

    /**
     * 把 text 复制到系统剪贴板
     */
    public static void copy(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            // The clip has a null label and carries the text as given.
            cm.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }

    /**
     * 在 "a=1&b=2" 形式的参数串（URL 中 ? 之后的部分）中取参数 key 的值，没有时返回 null。
     * 例如 getUrlValue("id=3&title=abc", "title") 返回 "abc"。
     */
    public static String getUrlValue(String params, String key) {
        if (params == null || key == null) {
            return null;
        }
        // Pairs are not URL-decoded, and the first match wins: "a=1&a=2" gives "1". The split uses
        // the first '=', so "k=a=b" gives "a=b".
        for (String pair : params.split("&")) {
            int eq = pair.indexOf('=');
            if (eq >= 0 && pair.substring(0, eq).equals(key)) {
                return pair.substring(eq + 1);
            } else if (eq < 0 && pair.equals(key)) {
                // A bare key such as "flag" in "flag&x=1" returns "", which callers can tell apart
                // from the null returned for an absent key.
                return "";
            }
        }
        return null;
    }
}
