/*
 * Starts a Backend on its own, with no app launched, and sends exchange requests straight to it.
 * It checks that each refusal's body carries its status, and that the user's points, gold and
 * exchange list stay as they were. The backend is stopped in finally, so it does not outlive the
 * test even when an assertion fails.
 */
package com.alvarex.exchange;

import static org.junit.Assert.assertTrue;

import com.alvarex.backend.Backend;

import org.junit.Test;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** Refused exchanges (too few points, none in stock) take nothing from the user and record nothing. */
public class ExchangeRefusalTest {

    @Test
    public void tooFewPointsOrNoStockIsRefusedAndChangesNothing() throws Exception {
        // The later reads expect the user's 1000 points and 50 gold to be untouched by both
        // refusals.
        Backend backend = Backend.start(0);
        try {
            String best = backend.baseUrl() + "/best.pconline.com.cn/app/my/gift/";
            String my = backend.baseUrl() + "/mrobot.pconline.com.cn/s/best/my/";
            // giftId 802 needs more points or gold than this user has, so the backend refuses with
            // status -1.
            String s = call(best + "exchangeGift.do", "giftId=802&name=张小明&phone=13800138000&email=xm@example.com&address=上海");
            assertTrue(s, s.contains("\"status\":-1") && s.contains("积分或金币不足"));
            // Here the refusal status, -7, is nested inside data rather than at the top level.
            s = call(best + "exchangeCoupon.do", "giftId=812");
            assertTrue(s, s.contains("\"data\":{\"status\":-7}"));
            s = call(my + "getUserInfo.xsp", null);
            assertTrue(s, s.contains("\"goldAmount\":50") && s.contains("\"score\":1000"));
            s = call(my + "listMyGiftExchange.xsp?status=0&pageNo=1&pageSize=20", null);
            // A total of 0 shows that neither refusal left an exchange record.
            assertTrue(s, s.contains("\"total\":0"));
        } finally {
            backend.stop();
        }
    }

    private static String call(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestProperty("Cookie", "common_session_id=exchange-test-session");
        // With a form, setDoOutput makes the connection send a POST carrying the body; a null form
        // leaves a plain GET.
        if (form != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream(); Scanner sc = new Scanner(in, StandardCharsets.UTF_8.name())) {
            // "\\A" makes next() return the whole response.
            return sc.useDelimiter("\\A").next();
        }
    }
}
