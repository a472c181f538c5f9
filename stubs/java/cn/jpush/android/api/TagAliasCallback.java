// Stand-in for the JPush SDK (not served by any registry here): result callback of setTags.
package cn.jpush.android.api;

import java.util.Set;

/**
 * Result of a tag or alias call: code 0 means success.
 */
public interface TagAliasCallback {

    void gotResult(int code, String alias, Set<String> tags);
}
