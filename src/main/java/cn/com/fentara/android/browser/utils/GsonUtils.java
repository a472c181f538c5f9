/*
 * Converts JSON text into an object or a list of a given class using one lazily created Gson
 * instance. It also turns a string list into an org.json JSONArray. Null or empty JSON text, a
 * null list and any conversion error all come back as null instead of throwing.
 */
package cn.com.fentara.android.browser.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class GsonUtils {

    /**
     * Created the first time either parse method needs it and reused after that.
     */
    private static Gson gson = null;

    public static <T> T fromJsonToObject(String jsonString, Class<T> clazz) {
        T obj = null;

        try {
            // Null or empty text returns null without creating Gson.
            if (TextUtils.isEmpty(jsonString)) {
                return obj;
            }

            if (null == gson) {
                gson = new Gson();
            }

            // Any exception, such as malformed JSON or a type mismatch, is caught and turned into
            // a null result.
            obj = gson.fromJson(jsonString, clazz);
        } catch (Exception e) {
            return obj;
        }
        return obj;
    }

    public static <T> List<T> fromJsonToList(String jsonString, Class<T> clazz) {
        List<T> list = null;

        try {
            if (TextUtils.isEmpty(jsonString)) {
                return list;
            }

            if (null == gson) {
                gson = new Gson();
            }

            // The list exists before parsing starts, but the catch returns null, so callers never
            // receive a partly filled list.
            list = new ArrayList<T>();
            // getAsJsonArray throws when the top level is not an array, for example an object, and
            // that also yields null. Each element is converted to clazz on its own, so no
            // TypeToken for List<T> is needed.
            JsonArray array = new JsonParser().parse(jsonString).getAsJsonArray();
            for (final JsonElement elem : array) {
                list.add(gson.fromJson(elem, clazz));
            }
        } catch (Exception e) {
            return null;
        }
        return list;
    }

    public static JSONArray list2JSONArray(List<String> list) {
        try {
            // A null list gives null, while an empty list gives an empty JSONArray.
            if (null != list) {
                JSONArray array = new JSONArray();
                for (String string : list) {
                    array.put(string);
                }
                return array;
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

}
