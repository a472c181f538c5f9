// Stand-in for the JPush SDK (not served by any registry here): the broadcast action and extra
// names the app's receiver reads, plus tag handling kept in memory; nothing is sent anywhere.
package cn.jpush.android.api;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Static entry points of the push SDK. Tags set here are only remembered, since no push server is
 * reached from this build.
 */
public class JPushInterface {

    /** Broadcast sent when the device got its registration id. */
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    /** Broadcast carrying a custom (pass-through) message. */
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    /** Broadcast sent when a notification was shown. */
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    /** Broadcast sent when the user opened a notification. */
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    /** Extra holding the text of a custom message. */
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    /** Extra holding the message id. */
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";

    /** A tag is 1 to 40 bytes (UTF-8) of letters (Chinese included), digits, '_' or @!#$&*+=.| */
    private static final int MAX_TAG_BYTES = 40;
    private static final int MAX_TAGS = 1000;
    private static final Pattern TAG_PATTERN = Pattern.compile("[\\p{L}\\p{N}_@!#$&*+=.|]+");

    private static Set<String> tags = Collections.emptySet();

    /** Page statistics: nothing is counted here. */
    public static void onPause(Context context) {
    }

    /** Page statistics: nothing is counted here. */
    public static void onResume(Context context) {
    }

    /**
     * Returns the tags that are valid, in their order, at most 1000 of them. Invalid ones are
     * dropped.
     */
    public static Set<String> filterValidTags(Set<String> tagSet) {
        Set<String> valid = new LinkedHashSet<String>();
        if (tagSet == null) {
            return valid;
        }
        for (String tag : tagSet) {
            if (valid.size() >= MAX_TAGS) {
                break;
            }
            if (tag != null && TAG_PATTERN.matcher(tag).matches()
                    && tag.getBytes(StandardCharsets.UTF_8).length <= MAX_TAG_BYTES) {
                valid.add(tag);
            }
        }
        return valid;
    }

    /**
     * Replaces this device's tags and reports code 0 with the stored tags. The tags are only kept
     * in memory: there is no push server to send them to.
     */
    public static void setTags(Context context, Set<String> tagSet, TagAliasCallback callback) {
        Set<String> stored;
        synchronized (JPushInterface.class) {
            tags = Collections.unmodifiableSet(new LinkedHashSet<String>(
                    tagSet == null ? Collections.<String>emptySet() : tagSet));
            stored = tags;
        }
        if (callback != null) {
            callback.gotResult(0, null, stored);
        }
    }
}
