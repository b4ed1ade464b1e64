// Stand-in for the app's base library com.sw.basiclib, whose source can't be had: the build's channel, from the manifest's application meta-data
// "UMENG_CHANNEL" (default "official") and "SUB_CHANNEL" (default "").
package com.sw.basiclib.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class ChannelHelper {

    public static String getChannel(Context context) {
        return metaData(context, "UMENG_CHANNEL", "official");
    }

    public static String getSubChannel(Context context) {
        return metaData(context, "SUB_CHANNEL", "");
    }

    private static String metaData(Context context, String name, String defaultValue) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            Object value = metaData == null ? null : metaData.get(name);
            return value == null ? defaultValue : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return defaultValue;
        }
    }
}
