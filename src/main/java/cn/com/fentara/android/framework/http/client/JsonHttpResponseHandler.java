/*
 * Parses the body of a successful response as a JSONObject and passes it to the JSONObject
 * overload. If the body is not a JSON object, onFailure gets the parse error and the raw text
 * instead; onFinish still follows either way.
 */
package cn.com.fentara.android.framework.http.client;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 把响应解析成 JSONObject 的回调；不是 JSON 对象时走 onFailure。
 */
public class JsonHttpResponseHandler extends AsyncHttpResponseHandler {

    public void onSuccess(int statusCode, JSONObject response) {
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        JSONObject json;
        try {
            json = new JSONObject(content);
        } catch (JSONException e) {
            onFailure(e, content);
            return;
        }
        onSuccess(statusCode, json);
    }
}
