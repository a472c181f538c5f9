/*
 * Checks through the backend's HTTP endpoints that the app reports nothing before 同意 is tapped on
 * the privacy dialog, and that it does report afterwards. Each test reads a value over a plain GET
 * against the URL in the alvarex.backend system property. It then drives the app with AppTest's
 * launch and steps and reads the value again. The two readings are compared, so the tests depend
 * on the order in which reads and UI steps happen.
 */
package com.alvarex.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alvarex.AppTest;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The app's counter (CountUtils) reaches the stand-in backend only after the privacy agreement. */
public class AnalyticsTest extends AppTest {

    @Test
    public void countedOnlyAfterTheAgreement() throws Exception {
        // Read before launch, so any count sent during start-up would show as a difference three
        // seconds later.
        int total = number("total");
        launch();
        steps("wait 3");
        assertEquals("nothing counted before the agreement", total, number("total"));

        // Read after launch and before agreeing; the taps then lead to 我的消息, and exactly one more
        // hit under key "27" is expected.
        int messages = number("27");
        steps("tap 同意", "wait 6", "tap #main_bottom_id4", "wait 2", "tap 我的消息", "wait 2");
        assertEquals(messages + 1, number("27"));
    }

    @Test
    public void thePrivacyReportReachesTheBackendOnlyAfterTheAgreement() throws Exception {
        launch();
        steps("wait 3");
        // The regex keeps only the array after "reports": in the body, so {"reports":[]} becomes
        // "[]".
        assertEquals("[]", get("/backend/privacy/reports").replaceAll(".*\"reports\":(\\[.*\\]).*", "$1"));
        steps("tap 同意", "wait 3");
        String reports = get("/backend/privacy/reports");
        assertTrue(reports, reports.contains("\"appCode\":\"PCJCZ\"") && reports.contains("deviceModel"));
    }

    private static String get(String path) throws Exception {
        // The whole body is read as UTF-8 text.
        try (InputStream in = new URL(System.getProperty("alvarex.backend") + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** A count from backend /counter/app: "total", or a channel's. */
    private static int number(String key) throws Exception {
        String json;
        try (InputStream in = new URL(System.getProperty("alvarex.backend") + "/backend/counter/app").openStream();
             Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            // With "\\A" as the delimiter, next() returns the whole stream as one token.
            json = s.useDelimiter("\\A").next();
        }
        // For example, {"total":12,"27":3} with key "27" gives 3. A missing key counts as 0, so a
        // key not yet counted still compares as a number.
        Matcher m = Pattern.compile("\"" + key + "\":(\\d+)").matcher(json);
        return m.find() ? Integer.parseInt(m.group(1)) : 0;
    }
}
