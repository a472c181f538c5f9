/*
 * Walks a gift exchange through the UI, then checks the backend's state directly using the same
 * session cookie. The flow goes from the exchange center list to ExchangeDetailActivity, whose
 * redeem link is handed to the WebViewClient. The receiving form is then filled and saved. The
 * backend is queried for points and stock, and the test finishes at the record list and the
 * order's detail HTML. Each later check depends on the steps before it.
 */
package com.alvarex.exchange;

import static org.junit.Assert.assertTrue;

import android.webkit.WebView;
import android.widget.EditText;

import com.alvarex.AppTest;
import com.alvarex.Exchange.ExchangeDetailActivity;
import com.alvarex.Exchange.ExchangeOrderDetailActivity;
import com.alvarex.Exchange.ExchangeRecordActivity;
import com.alvarex.R;

import org.junit.Test;
import org.robolectric.Shadows;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/**
 * 我的 → 兑换中心 with 1000 points (users.json 10081): a gift bought for 300 points and 10 gold, sent to
 * the address typed in, lowers the points and the stock and shows in 兑换记录 and its detail.
 */
public class ExchangeCenterTest extends AppTest {

    @Test
    public void exchangingAGiftLowersPointsAndStockAndAddsARecord() throws Exception {
        // This session id matches the Cookie that get() sends, so the backend reads below see this
        // user's account.
        loggedIn("10081", "exchange-test-session", "exchange_fan");
        accepted();
        launch();
        steps("wait 3", "tap #main_bottom_id4", "wait 2", "tap 兑换中心", "wait 2");
        String s = screen();
        assertTrue(s, s.contains("1000") && s.contains("折叠保温杯") && s.contains("300") && s.contains("去兑换"));

        steps("tap 折叠保温杯", "wait 2");
        assertTrue(app.top() instanceof ExchangeDetailActivity);
        WebView page = app.top().findViewById(R.id.webview);
        // Stock is 5 before the exchange, so the 4件 read later shows that exactly one was taken.
        assertTrue(Shadows.shadowOf(page).getLastLoadDataWithBaseURL().data.contains("库存：5件"));
        // the page's 立即兑换 link
        Shadows.shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "pcaction://redeem");
        steps("wait 1", "tap 确定", "wait 1");
        // The fields are set directly rather than typed, and each EditText is looked up by its id
        // name.
        for (String[] field : new String[][] {{"ed_receive_name", "张小明"}, {"ed_receive_phone", "13800138000"},
                {"ed_receive_email", "xm@example.com"}, {"ed_receive_address", "上海市徐汇区漕溪路 1 号"}}) {
            ((EditText) app.findById(field[0])).setText(field[1]);
        }
        steps("tap 保存", "wait 2");
        assertTrue(screen(), screen().contains("兑换成功"));
        String base = System.getProperty("alvarex.backend") + "/mrobot.pconline.com.cn/s/best/";
        // 1000 points minus the gift's 300 gives 700.
        assertTrue(get(base + "my/getUserInfo.xsp").contains("\"score\":700"));
        assertTrue(get(base + "gift/getGiftInfo.xsp?giftId=801").contains("库存：4件"));

        steps("tap 知道了", "back", "wait 1", "tap 兑换记录", "wait 2");
        assertTrue(app.top() instanceof ExchangeRecordActivity);
        assertTrue(screen(), screen().contains("折叠保温杯") && screen().contains("审核中"));
        // (?s) lets .* run across the screen's lines, keeping only the list's 申请时间 as yyyy-MM-dd
        // HH:mm.
        String listed = screen().replaceAll("(?s).*申请时间：(\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d).*", "$1");
        steps("tap 折叠保温杯", "wait 2");
        assertTrue(app.top() instanceof ExchangeOrderDetailActivity);
        String html = Shadows.shadowOf((WebView) app.top().findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("折叠保温杯") && html.contains("收货人：张小明"));
        assertTrue(listed + "\n" + html, html.contains("兑换时间：" + listed)); // the phone's clock and the stand-in's in one zone
    }

    private static String get(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Without this cookie the backend could not tell whose score to return.
        c.setRequestProperty("Cookie", "common_session_id=exchange-test-session");
        try (InputStream in = c.getInputStream(); Scanner sc = new Scanner(in, StandardCharsets.UTF_8.name())) {
            // "\\A" makes next() return the whole response.
            return sc.useDelimiter("\\A").next();
        }
    }
}
