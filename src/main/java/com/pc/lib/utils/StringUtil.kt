/*
 * String helpers for URL queries: parsing a path id and query pairs into a Bundle, appending an
 * object's fields as query pairs via Gson, a digits-only check, and list joining.
 */
package com.pc.lib.utils

import android.os.Bundle

import com.google.gson.Gson

class StringUtil {
    companion object {
        /**
         * 将链接中的参数转化为bundle
         */
        fun parserUrl(url: String): Bundle {
            val bundle = Bundle()
            if (url.contains("?")) {
                // The id is the text between the last slash before ? and the ?, so it must be an
                // integer or toInt throws; e.g. a/b/42?x=1 gives id 42.
                val id = url.substring(url.lastIndexOf("/", url.indexOf("?")) + 1, url.indexOf("?"))
                bundle.putInt("id", id.toInt())
                val value = url.substring(url.indexOf("?") + 1, url.length)
                if (value != "") {
                    if (value.contains("&")) {
                        val v = value.split("&")
                        if (v.isNotEmpty()) {
                            for (vk in v) {
                                val nvs = vk.split("=")
                                // A piece with exactly one = is stored as an Int when its value is
                                // all digits and as a String otherwise. Any other piece stores its
                                // first part with 0, e.g. p=7&q=ab&r gives p=7, q="ab", r=0.
                                if (nvs.size == 2) {
                                    if (nvs[1].isNotEmpty() && isNumeric(nvs[1])) {
                                        bundle.putInt(nvs[0], nvs[1].toInt())
                                    } else {
                                        bundle.putString(nvs[0], nvs[1])
                                    }
                                } else {
                                    bundle.putInt(nvs[0], 0)
                                }
                            }
                        }
                    } else if (value.contains("=")) {
                        val v = value.split("=")
                        // A lone pair is stored as the pairs above are: digits as an Int, else
                        // text.
                        if (v[1].isNotEmpty() && isNumeric(v[1])) {
                            bundle.putInt(v[0], v[1].toInt())
                        } else {
                            bundle.putString(v[0], v[1])
                        }
                    }
                }
            }
            return bundle
        }


        fun isNumeric(str: String): Boolean {
            // Scans from the end and stops at the first non-digit; an empty string returns true,
            // which is why callers check isNotEmpty first.
            var i = str.length
            do {
                if (--i < 0) {
                    return true
                }
            } while (Character.isDigit(str[i]))

            return false
        }

        fun appendParamsToUrl(url: String?, any: Any): String? {
            try {
                if (url != null) {
                    // Strips braces and quotes from the Gson output and turns commas into & and
                    // colons into =, so {"a":1,"b":"x"} becomes a=1&b=x; any exception returns url
                    // unchanged.
                    val json = Gson().toJson(any)
                            .replace("{", "")
                            .replace("}", "")
                            .replace(",", "&")
                            .replace("\"", "")
                            .replace(":", "=")
                    var pUrl = url
                    pUrl = if (pUrl.contains("?")) {
                        "$pUrl&$json"
                    } else {
                        "$pUrl?$json"
                    }
                    return pUrl
                }
            } catch (e: Exception) {
            }
            return url
        }

        fun joinToString(nums: List<Any>, prex: String, sep: String, postfix: String): String {
            // Empty input returns an empty string, without prex or postfix.
            if (nums.isEmpty()) {
                return ""
            }
            val builder = StringBuilder(prex)
            nums.forEachIndexed { i, any ->
                builder.append(any)
                if (i < nums.size - 1) {
                    builder.append(sep)
                }
            }
            return builder.append(postfix)
                    .toString()
        }
    }
}
