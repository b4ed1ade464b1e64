/*
 * Reads the running app's package name and its versionCode from the Context and the package
 * manager.
 */
package com.pritania.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * 当前安装包的 versionCode，读不到时为 0
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Only a missing package is caught, and 0 then means the version could not be read.
            return 0;
        }
    }
}
