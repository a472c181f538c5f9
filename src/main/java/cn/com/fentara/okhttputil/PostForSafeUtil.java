/*
 * Static helpers for signed posts: Gson turns the parameter map into JSON, Okio's ByteString
 * hashes text as MD5, and org.json checks a response.
 */
package cn.com.fentara.okhttputil;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.Map;

import okio.ByteString;

/**
 * 安全提交工具：参数转 JSON、对提交内容做 MD5 签名、校验返回内容。
 */
public class PostForSafeUtil {

    /** 参数表转为 JSON 字符串（签名和请求体用同一个字符串） */
    public static String paramsToJsonByGson(Map<String, ?> params) {
        return new Gson().toJson(params);
    }

    /** 内容（UTF-8）的 MD5，32 位小写十六进制 */
    public static String Md5Sign(String content) {
        if (content == null) {
            return null;
        }
        return ByteString.encodeUtf8(content).md5().hex();
    }

    /** 返回内容是否为 status 为 1 且带 data 对象的 JSON */
    public static boolean isMatchCondition(String content) {
        if (content == null) {
            return false;
        }
        try {
            JSONObject json = new JSONObject(content);
            // A missing or non-numeric status reads as 0; a status given as the string "1" also
            // passes.
            return json.optInt("status") == 1 && json.optJSONObject("data") != null;
        } catch (Exception e) {
            return false;
        }
    }
}
