// Stand-in for the app's base library com.sw.basiclib, whose source can't be had: app-store ad attribution reports.
// It would report to an outside attribution service; this stand-in sends nothing.
package com.sw.basiclib.analysis.appstore;

import android.content.Context;

public class AppStoreTfHelper {
    public static void updateToken(String token) {
    }

    public static void bindPlatform(Context context) {
    }

    public static void reportRetainedNextDay(Context context) {
    }
}
