package com.pritania.plugs.meta;

import android.content.Context;

/**
 * Facts about the installed app.
 */
public class MetaDataPlug {

    /**
     * The app's label as shown on the launcher.
     */
    public static String getAppName(Context context) {
        // loadLabel falls back to the package name when the app declares no label.
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
