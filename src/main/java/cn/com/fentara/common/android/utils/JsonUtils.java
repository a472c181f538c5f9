package cn.com.fentara.common.android.utils;

import com.google.gson.Gson;

/**
 * JSON 工具类：用 Gson 把 JSON 文本转成实体。
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    /**
     * json 为 null 时返回 null；格式不对时抛出 Gson 的 JsonSyntaxException。
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }
}
