/*
 * Returns a new HashMap copied from the manager's common headers, so edits leave the shared map
 * unchanged.
 */
package cn.com.pc.framwork.module.http;

import java.util.HashMap;
import java.util.Map;

/**
 * 公共请求头：HttpManager.Builder 设置的请求头的一份可修改副本。
 */
public class COMRequestHeader {

    public static Map<String, String> getCommonRequestHeader() {
        return new HashMap<String, String>(HttpManager.getInstance().getCommonHeaders());
    }
}
