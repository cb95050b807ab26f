// Stand-in for the JPush SDK (cn.jpush.android.api); the JPush push service is not rebuilt here.
package cn.jpush.android.api;

import java.util.Set;

/**
 * Result of setting an alias and/or tags: responseCode 0 means they were registered.
 */
public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
