/*
 * Opens the order list and the payment screen by their manifest class names, after accepting
 * consent and logging a user in. Each test waits for the screen to load and reads its text through
 * screen(). The payment test also follows the hand-off to the feedback activity and reads the HTML
 * its WebView was given.
 */
package com.alvarex.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebView;

import com.alvarex.AppTest;
import com.alvarex.R;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** The oldest generation's orders and Alipay payment, started by the names the manifest declares. */
public class OldPayTest extends AppTest {

    @Test
    public void orderListShowsTheUsersOrders() throws Exception {
        accepted();
        // The session string passed here is the same one the payment test below sends as the
        // sessionId extra.
        loggedIn("10093", "oldpay-orders-session", "order_keeper");
        app.launch(new Intent().setClassName("com.alvarex", "com.alvarex.order.OrderActivity_"));
        steps("wait 2");
        String s = screen();
        // newest first (data/old/orders.json): the unpaid order of Dec 14 has timed out, then the refunded one
        assertTrue(s, s.contains("我的订单") && s.indexOf("交易关闭") >= 0 && s.indexOf("已退款") > s.indexOf("交易关闭"));
        // The 待收货 tab reloads its list, so the wait is needed before the shipped order and its
        // confirm button can be read.
        steps("tap 待收货", "wait 2");
        s = screen();
        assertTrue(s, s.contains("已发货") && s.contains("确认收货") && s.contains("x2"));
    }

    @Test
    public void paymentEndsUnpaidWithTheCodesMessage() throws Exception {
        accepted();
        loggedIn("10094", "oldpay-pay-session", "alipay_tryer");
        // outerId selects order G1001; its goods, address and price are the values asserted below.
        app.launch(new Intent().setClassName("com.alvarex", "com.alvarex.alipay.PayActivity_")
                .putExtra("sessionId", "oldpay-pay-session").putExtra("outerId", "G1001"));
        steps("wait 2", "tap #fl_new_commer_tip");
        String s = screen();
        assertTrue(s, s.contains("Anker PowerCore 10000 移动电源") && s.contains("中关村大街27号") && s.contains("￥149.0"));
        // The has-read box is checked before 立即支付 is tapped. The payment then fails with the 支付失败
        // toast, and the app moves on to the feedback activity.
        steps("tap #cb_has_read", "tap #tv_pay_now", "wait 2");
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals("com.alvarex.alipay.PayFeedbackActivity_", app.top().getClass().getName());
        WebView page = app.top().findViewById(R.id.wb_feedback);
        // The page is filled through loadDataWithBaseURL, so the shadow's last call holds the
        // HTML. It must show the unpaid state and the same amount as the order screen.
        String html = Shadows.shadowOf(page).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("订单未支付") && html.contains("￥149.0"));
    }
}
