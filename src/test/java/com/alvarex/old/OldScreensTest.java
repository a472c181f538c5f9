package com.alvarex.old;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alvarex.AppTest;

import org.junit.Test;

/** The oldest generation's screens, started by the names the manifest declares (their AndroidAnnotations X_). */
public class OldScreensTest extends AppTest {

    @Test
    public void addressManagerListsTheUsersAddresses() throws Exception {
        accepted();
        loggedIn("10090", "old-test-session", "old_buyer");
        app.launch(new Intent().setClassName("com.alvarex", "com.alvarex.receiveinfo.ReceiveInfoManageActivity_"));
        steps("wait 2");
        String s = screen();
        assertTrue(s, s.contains("管理收货信息"));
        // the default address (Shanghai) comes first, then the other one, as data/old/addresses.json holds them
        assertTrue(s, s.indexOf("世纪大道100号") >= 0 && s.indexOf("科技园路8号3栋502") > s.indexOf("世纪大道100号"));
    }
}
