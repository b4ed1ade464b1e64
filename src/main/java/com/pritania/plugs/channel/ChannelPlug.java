/*
 * Reads the channel name from the app's own manifest meta-data each time it is called.
 */
package com.pritania.plugs.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The build's sales channel, from the manifest's application meta-data "UMENG_CHANNEL"
 * ("official" when absent).
 */
public class ChannelPlug {

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
                // String.valueOf turns a non-text value into text, so a numeric meta-data value of
                // 123 comes back as "123".
                return String.valueOf(info.metaData.get("UMENG_CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A lookup failure falls through to the default below.
            e.printStackTrace();
        }
        return "official";
    }
}
