/*
 * These tests open the oldest screens by the class names the manifest declares, using setClassName
 * rather than class literals. The shake test registers a fake accelerometer with Robolectric's
 * ShadowSensorManager and feeds it two events built by accel(). The other tests fill in form
 * fields directly and check the toast after each submit. The same request or login is sent more
 * than once to see how the second answer differs from the first.
 */
package com.alvarex.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.widget.CheckBox;
import android.widget.EditText;

import cn.com.fentara.android.browser.utils.AccountUtils;

import com.alvarex.AppTest;
import com.alvarex.R;

import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

/** The oldest generation's shake, request-buy and login screens, started by the names the manifest declares. */
public class OldFindTest extends AppTest {

    /**
     * One sensor instance is both added to the manager and set on every event, so the events reach
     * the listeners registered for it.
     */
    private static final Sensor ACCELEROMETER = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);

    @Test
    public void aShakeShowsThreeOfTheGoodsOnSale() throws Exception {
        accepted();
        ShadowSensorManager sensors = shadowOf((SensorManager) context().getSystemService(Context.SENSOR_SERVICE));
        // The sensor is added before the activity starts, so it is there when the activity
        // registers its listener.
        sensors.addSensor(ACCELEROMETER);
        app.launch(new Intent().setClassName("com.alvarex", "com.alvarex.find.ShakeActivity"));
        // the phone lies still, then is jerked within 0.1 s: a change the ShakeListener takes for a shake
        sensors.sendSensorEventToListeners(accel(0f, 0f, 9.8f));
        steps("wait 0.1");
        // From (0, 0, 9.8) to (20, 20, -9.8) is a jump of 20, 20 and 19.6 on the three axes within
        // 0.1 s.
        sensors.sendSensorEventToListeners(accel(20f, 20f, -9.8f));
        steps("wait 3");
        String s = screen();
        // three of the five goods data/old/find.json has on sale now; never the one whose sale ended or the future one
        int shown = 0;
        // The test counts how many of the five on-sale names appear, and exactly three must
        // appear.
        for (String t : new String[] {"小米 Redmi K70", "美的 电饭煲 4L", "联想 小新 Pro14", "九阳 空气炸锅", "荣耀 X50"}) {
            if (s.contains(t)) shown++;
        }
        assertEquals(s, 3, shown);
        assertFalse(s, s.contains("小熊 电饭煲") || s.contains("下周才开卖"));
    }

    @Test
    public void aRequestToBuyIsTakenOncePerTopic() throws Exception {
        accepted();
        loggedIn("10095", "oldfind-test-session", "old_finder");
        // The same request is sent twice. The first is published, and the second is refused for
        // the same topic.
        for (String answer : new String[] {"发布成功", "您已求过该商品的代购"}) {
            // as BusinessListActivity starts it for a topic
            Activity a = app.launch(new Intent().setClassName("com.alvarex", "com.alvarex.seaWashes.RequestBuyActivity")
                    .putExtra("id", 1018).putExtra("type", 1));
            assertTrue(screen(), screen().contains("求代购"));
            ((EditText) a.findViewById(R.id.request_buy_name)).setText("小王");
            ((EditText) a.findViewById(R.id.request_buy_price)).setText("4500");
            ((EditText) a.findViewById(R.id.request_buy_phone)).setText("13800138000");
            steps("tap 发布", "wait 1");
            assertEquals(answer, ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void theOldLoginSignsInWithTheUsersPassword() throws Exception {
        accepted();
        Activity a = app.launch(new Intent().setClassName("com.alvarex", "com.alvarex.setting.LoginActivity_"));
        // The same user tries a wrong password and then the right one, and each try must leave its
        // own toast.
        String[][] tries = {{"shake2015", "用户名或密码错误"}, {"shake2014", "登录成功！"}};
        for (String[] t : tries) {
            ((EditText) a.findViewById(R.id.login_enter_account)).setText("old_login_user");
            ((EditText) a.findViewById(R.id.login_enter_password)).setText(t[0]);
            ((CheckBox) a.findViewById(R.id.cb_agree)).setChecked(true);
            steps("tap #login_login", "wait 1");
            assertEquals(t[1], ShadowToast.getTextOfLatestToast());
        }
        // The successful login stores the account with user id 10096.
        assertEquals("10096", AccountUtils.getLoginAccount(context()).getUserId());
        // After signing in, the login screen finishes itself.
        assertTrue(a.isFinishing());
        // the old account center shows the signed-in user and logs out
        app.launch(new Intent().setClassName("com.alvarex", "com.alvarex.setting.IndividualcenterActivity_"));
        steps("tap 退出登录");
        assertFalse(AccountUtils.isLogin(context()));
    }

    private static SensorEvent accel(float x, float y, float z) {
        return SensorEventBuilder.newBuilder().setSensor(ACCELEROMETER).setValues(new float[] {x, y, z}).build();
    }
}
