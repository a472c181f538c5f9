package com.alvarex.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alvarex.AppTest;

import org.junit.Test;

/** 我的 → 更多设置 (logged in): about, zero-traffic share, account binding, and 隐私设置 → 系统权限管理 and its lists. */
public class MoreSettingsTest extends AppTest {

    @Test
    public void settingScreensOpenFromPersonalTab() throws Exception {
        accepted();
        loggedIn("10071", "settings-test-session", "settings_fan");
        launch();
        steps("wait 3", "tap #main_bottom_id4", "wait 1", "tap #tv_more_setting");
        assertEquals("SettingActivity", app.top().getClass().getSimpleName());
        steps("tap 关于");
        assertTrue(screen(), screen().contains("V6.0"));
        steps("back", "tap 零流量分享");
        assertEquals("FlowShareActivity", app.top().getClass().getSimpleName());
        assertTrue(screen(), screen().startsWith("零流量分享\n第一步"));
        steps("back", "tap 确定", "tap 账号绑定");
        assertEquals("BindingActivity", app.top().getClass().getSimpleName());
        steps("back", "back", "tap #tv_private_manager", "tap 系统权限管理");
        assertTrue(screen(), screen().contains("相机权限"));
        // the privacy pages the stand-in serves at the addresses the app opens
        steps("back", "tap 第三方信息共享清单", "wait 1");
        assertTrue(screen(), screen().contains("用途：推送消息"));
        steps("back", "tap 个人信息收集清单", "wait 1");
        assertTrue(screen(), screen().contains("设备信息"));
    }
}
