/*
 * Asks the shared MFConfigService instance to refresh its configuration for the given context.
 */
package cn.com.fentara.android.browser.utils;

import android.content.Context;

import com.velrelin.android.basic.config.MFConfigService;

/**
 * 在线配置：应用启动时刷新魔方在线配置，之后各处用 MFConfigService.getConfig 取配置项。
 */
public class UpdateOnlineConfig {

    public static void updateAppCfg(Context context) {
        MFConfigService.getInstance().updateConfig(context);
    }
}
