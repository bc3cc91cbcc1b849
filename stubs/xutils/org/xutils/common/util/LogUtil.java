/*
 * Stand-in for the xUtils3 library (org.xutils), which no package registry serves.
 * It provides only the members this app calls, written from the app's call sites.
 */
package org.xutils.common.util;

import android.util.Log;

/**
 * Log lines under the tag "xUtils".
 */
public final class LogUtil {
    private static final String TAG = "xUtils";

    private LogUtil() {
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }
}
