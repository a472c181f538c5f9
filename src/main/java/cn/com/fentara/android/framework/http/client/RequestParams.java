/*
 * Keeps parameters in insertion order for AsyncHttpClient to encode; putting a key again replaces
 * its value but keeps its place.
 */
package cn.com.fentara.android.framework.http.client;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数：GET 时拼到 URL 上，POST 时作为表单提交。
 */
public class RequestParams {

    final Map<String, String> params = new LinkedHashMap<String, String>();

    public void put(String key, String value) {
        params.put(key, value);
    }
}
