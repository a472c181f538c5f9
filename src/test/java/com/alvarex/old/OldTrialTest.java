package com.alvarex.old;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebView;

import com.alvarex.AppTest;
import com.alvarex.R;

import org.junit.Test;
import org.robolectric.Shadows;

/** The oldest generation's trial and show-order screens, started by the names the manifest declares. */
public class OldTrialTest extends AppTest {

    @Test
    public void myTrialsListsTheTrialsByStatus() throws Exception {
        accepted();
        app.launch(new Intent().setClassName("com.alvarex", "com.alvarex.trial.TrialMainActivity_"));
        steps("wait 2");
        String s = screen();
        // TrialUtil.getTrialList's entries, in the first tab's list under the status tabs
        assertTrue(s, s.contains("我的试用") && s.contains("已通过(0)") && s.contains("测试标题一") && s.contains("测试标题四"));
    }

    @Test
    public void showOrderPostListsTheReplyWritten() throws Exception {
        accepted();
        loggedIn("10790", "oldtrial-session", "show_poster");
        // as TopicFragment opens a show-order link: the post id under "id"
        app.launch(new Intent().setClassName("com.alvarex", "com.alvarex.showorder.PostActivity").putExtra("id", "5001"));
        steps("wait 2");
        assertTrue(screen(), screen().contains("1/2"));
        assertTrue(page().contains("双十二入的小烤箱") && page().contains("pcaction://reply?topicId=5001&amp;pid=50012&amp;floor=2"));
        steps("tap #post_reply_layout", "type 刚下单了同款小烤箱", "tap #post_comment_submit", "wait 2", "tap #post_next_img", "wait 2");
        // the reply is floor 12, on page 2 after the data's 11 floors
        assertTrue(screen(), screen().contains("2/2"));
        assertTrue(page(), page().contains("晒单新人") && page().contains("12楼") && page().contains("刚下单了同款小烤箱"));
    }

    private String page() {
        WebView web = app.top().findViewById(R.id.post_webview);
        return Shadows.shadowOf(web).getLastLoadDataWithBaseURL().data;
    }
}
