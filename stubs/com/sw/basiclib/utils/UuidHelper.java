// Stand-in for the app's base library com.sw.basiclib, whose source can't be had: device identifiers.
package com.sw.basiclib.utils;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class UuidHelper {

    /** The IMEI, or "" when the phone-state permission is missing or the OS no longer gives it. */
    public static String getIMIEStatus(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = manager.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
