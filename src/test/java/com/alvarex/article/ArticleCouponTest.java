/*
 * Drives the coupon overlay that an article page opens. The first test takes the coupon link from
 * the HTML the WebView was given and hands it to the page's WebViewClient as a tap would. It then
 * finds the overlay's list among the windows the shadow window manager tracks and checks each row
 * and the 复制 copy. The second test logs a user in before launch and claims coupons through taps
 * and confirmations.
 */
package com.alvarex.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alvarex.AppTest;
import com.alvarex.R;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The article's coupons (discount.ArticleCouponHelper): the page's pcaction://show-topic-coupons link lays the
 * COUPON_INFO codes and coupons over the article; 复制 copies a code.
 */
public class ArticleCouponTest extends AppTest {

    @Test
    public void couponLinkListsTheArticlesCodesAndCoupons() throws Exception {
        accepted();
        launch();
        steps("wait 6", "tap #main_bottom_id1", "wait 2", "tap 空气炸锅怎么选？五款热门型号实测对比", "wait 2");
        WebView page = app.top().findViewById(R.id.article_webview);
        // the link as the page's body carries it
        Matcher link = Pattern.compile("href=\"(pcaction://show-topic-coupons[^\"]*)\"").matcher(shadowOf(page).getLastLoadDataWithBaseURL().data);
        assertTrue(link.find());
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link.group(1));
        steps("wait 2");
        ListView list = null;
        // The overlay is a view added to the window manager, not part of the activity's layout, so
        // every root is searched; if several hold lv_coupon_list, the last one found wins.
        ShadowWindowManagerImpl windows = Shadow.extract(app.top().getSystemService(Context.WINDOW_SERVICE));
        for (View v : windows.getViews()) {
            list = v.findViewById(R.id.lv_coupon_list) != null ? v.findViewById(R.id.lv_coupon_list) : list;
        }
        assertNotNull(list);
        ListAdapter rows = list.getAdapter();
        String[] expected = {"空气炸锅满199减20：FRY20", "京选满100减20券", "优品超市50元券"};
        // The count is checked first, so a missing or extra row fails before the rows are compared
        // one by one.
        assertEquals(expected.length, rows.getCount());
        for (int i = 0; i < expected.length; i++) {
            // Each getView call with a null convertView builds a fresh row, so every row can be
            // read whether or not it is on screen.
            assertEquals(expected[i], ((TextView) rows.getView(i, null, list).findViewById(R.id.tv_coupon_info)).getText().toString());
        }
        // Row 0 is "空气炸锅满199减20：FRY20"; after the click, the clipboard holds only FRY20, not the
        // row's whole text.
        rows.getView(0, null, list).findViewById(R.id.tv_operation).performClick();
        ClipboardManager clipboard = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("FRY20", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** Logged in, 领取 on a coupon in stock and 确定 claims it (exchangeCoupon.do); one out of stock is refused. */
    @Test
    public void aLoggedInUserClaimsACouponOfTheArticle() throws Exception {
        accepted();
        // The login is stored before launch, so the app starts with this user's session and can
        // claim coupons.
        loggedIn("10082", "coupon-test-session", "coupon_fan");
        launch();
        steps("wait 6", "tap #main_bottom_id1", "wait 2", "tap 空气炸锅怎么选？五款热门型号实测对比", "wait 3",
                "tap 领取本文优惠券", "wait 2", "tap #tv_operation 3", "wait 2", "tap 确定", "wait 2");
        // The first claim is refused with this toast; the next step claims a coupon that the
        // backend accepts.
        assertEquals("该优惠券无效或已全部被兑换!", ShadowToast.getTextOfLatestToast());
        steps("tap #tv_operation 2", "wait 2");
        assertTrue(screen(), screen().contains("确定领取 “京选满100减20券” ？"));
        steps("tap 确定", "wait 2");
        assertTrue(screen(), screen().contains("领取成功") && screen().contains("可在“我的优惠券”中查看"));
        // the article's overlay stays with the article
        steps("tap 查看优惠券", "wait 2");
        // JX20- is the start of the claimed coupon's number. The absence of 复制 shows the view is
        // the claimed coupon, not the article's code list.
        assertTrue(screen(), screen().contains("JX20-") && !screen().contains("复制"));
    }
}
