package cn.com.fentara.android.browser.utils;

import com.alvarex.common.utils.HttpUtils;
import com.alvarex.config.JuInterface;

/**
 * 初始化加载 端口统一访问工具类
 */
public class InitUtils {

    /**
     * Issues the SEARCH_FILTER request. Nothing here uses its response.
     */
    public static void init() {
        HttpUtils.get(false, JuInterface.SEARCH_FILTER, null);
    }

}
