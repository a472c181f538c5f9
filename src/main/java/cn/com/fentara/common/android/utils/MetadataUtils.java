/*
 * Pulls name/content pairs out of the meta tags in an HTML string. META_TAG finds each tag,
 * getAttr reads the quoted name and content, unescape restores entities, and parseValue turns
 * bracketed JSON into a JSONArray or JSONObject. All pairs go into one JSONObject, which Metadata
 * wraps for typed lookup.
 */
package cn.com.fentara.common.android.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 页面元数据解析：读取 HTML 中的 &lt;meta name="..." content="..."&gt; 标签，按 name 取 content。
 * 内容以 [ 或 { 开头时按 JSON 解析成 JSONArray / JSONObject，其余保存为文本。
 */
public class MetadataUtils {

    private static final Pattern META_TAG = Pattern.compile("<meta\\s[^>]*>", Pattern.CASE_INSENSITIVE);
    /**
     * Matches name only when whitespace comes before it, so data-name is not read as name. The
     * value must be in double quotes (group 2) or single quotes (group 3); a tag with an unquoted
     * value is skipped.
     */
    private static final Pattern NAME_ATTR = Pattern.compile("\\sname\\s*=\\s*(\"([^\"]*)\"|'([^']*)')", Pattern.CASE_INSENSITIVE);
    private static final Pattern CONTENT_ATTR = Pattern.compile("\\scontent\\s*=\\s*(\"([^\"]*)\"|'([^']*)')", Pattern.CASE_INSENSITIVE);

    /**
     * 解析页面中的 meta 标签。html 为 null 或没有带 name 和 content 的 meta 标签时，返回 size() 为 0 的 Metadata。
     * 同名的标签以后出现的为准。
     */
    public static Metadata praseHtml(String html) {
        JSONObject values = new JSONObject();
        if (html != null) {
            Matcher tag = META_TAG.matcher(html);
            while (tag.find()) {
                String name = getAttr(NAME_ATTR, tag.group());
                String content = getAttr(CONTENT_ATTR, tag.group());
                if (name == null || content == null) {
                    continue;
                }
                try {
                    // Entities are undone before parsing, so content="{&quot;id&quot;:5}" becomes
                    // {"id":5} and is stored as a JSONObject.
                    values.put(name, parseValue(unescape(content)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return new Metadata(values);
    }

    private static String getAttr(Pattern pattern, String tag) {
        Matcher m = pattern.matcher(tag);
        if (!m.find()) {
            return null;
        }
        return m.group(2) != null ? m.group(2) : m.group(3);
    }

    /**
     * JSON 数组或对象解析成 JSONArray / JSONObject，解析失败或其他内容保留原文本
     */
    private static Object parseValue(String content) {
        String trimmed = content.trim();
        if (trimmed.startsWith("[") || trimmed.startsWith("{")) {
            try {
                // nextValue reads only the first value, so "[1,2] tail" still yields the array
                // [1,2].
                Object value = new JSONTokener(trimmed).nextValue();
                if (value instanceof JSONArray || value instanceof JSONObject) {
                    return value;
                }
            } catch (JSONException e) {
                // 不是合法 JSON，按文本保存
            }
        }
        // Keeps the original, untrimmed text, including any surrounding spaces.
        return content;
    }

    /**
     * 还原属性值中常见的 HTML 实体，&amp;amp; 最后处理
     */
    private static String unescape(String s) {
        // &amp; is replaced last, so "&amp;lt;" becomes "&lt;" and not "<".
        return s.replace("&quot;", "\"")
                .replace("&#34;", "\"")
                .replace("&#39;", "'")
                .replace("&apos;", "'")
                .replace("&lt;", "<")
                .replace("&gt;", ">")
                .replace("&amp;", "&");
    }

    /**
     * 页面元数据：name 到值的映射，取值时数字文本可按 int / long 读取。
     */
    public static class Metadata {
        private final JSONObject values;

        Metadata(JSONObject values) {
            this.values = values;
        }

        public int size() {
            return values.length();
        }

        /**
         * 原始值：String、JSONArray 或 JSONObject，没有时为 null
         */
        public Object get(String key) {
            return values.opt(key);
        }

        public String getString(String key, String defValue) {
            // Array and object values come back as their JSON text.
            return values.has(key) ? values.optString(key, defValue) : defValue;
        }

        /**
         * 没有该键或不是数字时返回 defValue
         */
        public int getInt(String key, int defValue) {
            // Backed by JSONObject.optInt, which also converts numeric text, so content "42" reads
            // as 42.
            return values.optInt(key, defValue);
        }

        public long getLong(String key, long defValue) {
            return values.optLong(key, defValue);
        }
    }
}
