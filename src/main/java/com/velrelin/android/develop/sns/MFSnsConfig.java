/*
 * Holds platform keys and redirect URLs as mutable statics that the app fills before any login or
 * share, plus a night-mode flag, resource lookup by name and RenRen request signing.
 */
package com.velrelin.android.develop.sns;

import android.content.Context;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * SNS 配置：各开放平台的 key / 回调地址（由应用启动时写入），夜间模式开关，
 * 以及按名称取资源 id、人人网接口签名两个工具方法。
 */
public class MFSnsConfig {
    // 新浪微博
    public static String CONSUMER_KEY_SINA = "";
    public static String CONSUMER_REDIRECT_URL_SINA = "";
    // 腾讯微博（QQ 互联 appid）
    public static String CONSUMER_KEY_TECENT = "";
    public static String CONSUMER_REDIRECT_URL_TECENT = "";
    // QQ空间
    public static String CONSUMER_KEY_QZONE = "";
    public static String CONSUMER_REDIRECT_URL_QZONE = "";
    // 人人网
    public static String CONSUMER_KEY_RENREN = "";
    public static String CONSUMER_REDIRECT_URL_RENREN = "";
    /**
     * Secret key appended to the RenRen signature base string (see getSignature).
     */
    public static String CONSUMER_SECRET_RENREN = "";
    // 微信
    public static String CONSUMER_WEIXIN_APPID = "";
    public static String CONSUMER_WEIXIN_SECRET = "";

    /**
     * 夜间模式：为 true 时分享界面使用 *_night 布局。
     */
    public static boolean NIGHTMODE = false;

    /**
     * 按资源类型和名称取 id，如 ("layout", "velrelin_weibo_share_new_activity")；找不到时返回 0。
     */
    public static int getIdByReflection(Context context, String type, String name) {
        // A misspelt name or wrong type yields 0, which callers must treat as not found.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * 人人网签名：参数按名称排序后拼成 "k=v" 串（不含分隔符），末尾接上 secret，取 MD5 小写十六进制。
     */
    public static String getSignature(Map<String, String> params) {
        StringBuilder base = new StringBuilder();
        // TreeMap sorts keys, so the caller's map order does not matter: {b=2, a=1} with secret s
        // hashes "a=1b=2s". A null key makes the copy throw NullPointerException.
        for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
            base.append(entry.getKey()).append('=').append(entry.getValue());
        }
        base.append(CONSUMER_SECRET_RENREN);
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest(base.toString().getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking turns negative bytes into 0–255, so each byte gives exactly two digits
                // (byte -1 gives "ff") and the result has 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5 and UTF-8, so these failures are rethrown
            // unchecked.
            throw new IllegalStateException(e);
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
