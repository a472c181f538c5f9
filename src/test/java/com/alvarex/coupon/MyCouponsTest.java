/*
 * Follows a logged-in user from an empty coupon list, through a claim in CouponDetailActivity, to
 * the list and the coupon's detail page. Every step is a tap by text followed by a wait. The final
 * check reads the HTML handed to the detail WebView.
 */
package com.alvarex.coupon;

import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import com.alvarex.AppTest;
import com.alvarex.R;

import org.junit.Test;
import org.robolectric.Shadows;

/**
 * 我的 → 优惠券 (users.json 10082, no coupons yet) → 去领取: a coupon taken for 200 points shows its
 * number, then appears in 我的优惠券, and its detail page shows the number too.
 */
public class MyCouponsTest extends AppTest {

    @Test
    public void anExchangedCouponShowsInMyCouponsWithItsCode() throws Exception {
        // This must run before launch so the app starts with this user's session.
        loggedIn("10082", "coupon-test-session", "coupon_fan");
        accepted();
        launch();
        steps("wait 3", "tap #main_bottom_id4", "wait 2", "tap 优惠券", "wait 2");
        assertTrue(screen(), screen().contains("我的优惠券") && screen().contains("暂无优惠券"));

        steps("tap 去领取", "wait 2", "tap 京选满100减20券", "wait 2");
        assertTrue(app.top() instanceof CouponDetailActivity);
        steps("tap 立即领取", "wait 1", "tap 确定", "wait 2");
        String s = screen();
        // Only the prefix is compared because the number holds the user id 10082 followed by a
        // part not fixed here.
        assertTrue(s, s.contains("领取成功") && s.contains("JX20-10082-"));

        steps("tap 查看优惠券", "wait 2");
        s = screen();
        assertTrue(s, s.contains("京选满100减20券") && s.contains("券号：JX20-10082-"));
        steps("tap 京选满100减20券", "wait 2");
        assertTrue(app.top() instanceof CouponDetailActivity);
        // The WebView is not rendered, so its loaded data stands in for what the page shows.
        String html = Shadows.shadowOf((WebView) app.top().findViewById(R.id.wv_coupon_detail)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("我的券号：JX20-10082-"));
    }
}
