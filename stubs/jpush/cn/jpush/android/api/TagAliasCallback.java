/*
 * Stand-in for the JPush Android SDK (cn.jpush.android.api), which no package registry serves.
 * It provides only the members this app calls, written from the app's call sites.
 */
package cn.jpush.android.api;

import java.util.Set;

/** Told the outcome of JPushInterface.setAlias; code 0 is success. */
public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
