/*
 * Thin error-level wrappers over android.util.Log; without a tag argument the tag is "KLog".
 */
package com.pritania.util.log;

import android.util.Log;

public class KLog {
    private static final String TAG = "KLog";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
