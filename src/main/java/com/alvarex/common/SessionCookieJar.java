/*
 * Keeps cookies from responses in one shared list and replaces each by name. It hands the same set
 * to every request, whatever its URL, and header() renders them as a Cookie header value.
 */
package com.alvarex.common;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * 验证码控件用的会话 Cookie：每个名字只留最新的一个，所有请求都带上；header() 拼成 Cookie 头的值。
 */
public class SessionCookieJar implements CookieJar {
    /**
     * Every access synchronizes on this list, since requests may run on several threads.
     */
    private final List<Cookie> mCookies = new ArrayList<>();

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        synchronized (mCookies) {
            for (Cookie cookie : cookies) {
                // Walking backwards lets remove(i) drop every older cookie with the same name
                // without skipping an index.
                for (int i = mCookies.size() - 1; i >= 0; i--) {
                    if (mCookies.get(i).name().equals(cookie.name())) {
                        mCookies.remove(i);
                    }
                }
                mCookies.add(cookie);
            }
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        synchronized (mCookies) {
            // Returns a copy, so callers can iterate over it while later responses change the
            // list.
            return new ArrayList<>(mCookies);
        }
    }

    /** 形如 a=1; b=2 */
    public String header() {
        StringBuilder sb = new StringBuilder();
        synchronized (mCookies) {
            for (Cookie cookie : mCookies) {
                if (sb.length() > 0) {
                    sb.append("; ");
                }
                sb.append(cookie.name()).append('=').append(cookie.value());
            }
        }
        return sb.toString();
    }
}
