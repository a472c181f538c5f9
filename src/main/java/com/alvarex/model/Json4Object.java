/*
 * Wraps a single-object response. fromJson builds the type Json4Object<clazz> with
 * TypeToken.getParameterized, so Gson turns data into a clazz instance. status and msg are
 * inherited from BaseStatu, and the paging fields stay 0 when the response lacks them.
 */
package com.alvarex.model;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

/**
 * 单个对象结果：status、msg 之外，data 是一个 T，并带分页信息 pageNo、pageSize、pageTotal。
 * 例：{"status":1,"msg":"","data":{...}}
 */
public class Json4Object<T> extends BaseStatu {

    private T data;
    // 当前页
    private int pageNo;
    // 每页条数
    private int pageSize;
    // 总页数
    private int pageTotal;

    /**
     * 用 Gson 把整段响应解析成 Json4Object，data 的类型为 clazz。json 为空或格式不符时返回 null。
     */
    public static <T> Json4Object<T> fromJson(String json, Class<T> clazz) {
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            // The parameterized type is what tells Gson what T is; with the raw class, data would
            // be parsed as a map.
            return new Gson().fromJson(json, TypeToken.getParameterized(Json4Object.class, clazz).getType());
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public T getData() {
        return data;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPageTotal() {
        return pageTotal;
    }
}
