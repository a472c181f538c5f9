/*
 * Builds a URL from a base address, query parameters and an optional anchor. Any query already in
 * the address is parsed into a sorted parameter map. Parameters can then be added or overwritten
 * through chained calls, and build hands the base and the map to HttpManager.
 */
package com.alvarex.common;

import cn.com.pc.framwork.module.http.HttpManager;

import java.util.Map;
import java.util.TreeMap;

public class UrlBuilder {

    public static ParamsBuilder url(String url) {
        return new ParamsBuilder(url);
    }

    public static class ParamsBuilder {
        private String url;
        private String anchor;
        /**
         * A TreeMap keeps parameters sorted by key, and setting a key again replaces its earlier
         * value.
         */
        private Map<String, String> params = new TreeMap<String, String>();

        public ParamsBuilder(String url) {
            int start = url.indexOf('?');
            if (start != -1) {
                // The query is parsed first, then the base address is kept without the '?'.
                paramStr(url.substring(start + 1, url.length()));
                this.url = url.substring(0, start);
            } else {
                this.url = url;
            }
        }

        public ParamsBuilder anchor(String anchor) {
            this.anchor = anchor;
            return this;
        }

        public ParamsBuilder param(String key, Object value) {
            // A null value becomes an empty string, so the key is still sent.
            params.put(key, (value != null ? value.toString() : ""));
            return this;
        }

        public ParamsBuilder paramStr(String paramStr) {
            String[] param = paramStr.split("&");
            for (String str : param) {
                // For example, "a=1" stores a→"1". Both "a" and "a=" store a→"" (split drops the
                // trailing empty part). "a=1=2" gives three parts and stores a→"". "=1" has an
                // empty key and is skipped.
                String[] pair = str.split("=");
                if (pair.length == 2 && !pair[0].equals("")) {
                    params.put(pair[0], pair[1]);
                } else if (!pair[0].equals("")) {
                    params.put(pair[0], "");
                }
            }
            return this;
        }

        public String build() {
            String result = HttpManager.getInstance().attachHttpGetParams(url, params);
            // A blank or whitespace-only anchor isn't appended.
            if (anchor != null && !"".equals(anchor.trim())) {
                result += "#" + anchor;
            }
            return result;
        }

    }
}
