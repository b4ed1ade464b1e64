package com.pritania.cache.permission;

import android.content.Context;
import android.content.SharedPreferences;

import com.pritania.MyApplication;

/**
 * When permission prompts were last shown. A prompt is shown again only once 48 hours have passed
 * since the saved time.
 */
public class SpPermission {
    /**
     * 48 hours in milliseconds: 48 × 60 × 60 × 1000 = 172,800,000.
     */
    private static final long INTERVAL = 48 * 60 * 60 * 1000L;

    private static SharedPreferences sp() {
        return MyApplication.getAppContext().getSharedPreferences("sp_permission", Context.MODE_PRIVATE);
    }

    private static boolean passed(String key) {
        // With no saved time the default 0 makes the difference far above 48 hours, so the first
        // check passes. A saved time later than now gives a negative difference, and the prompt
        // stays hidden.
        return System.currentTimeMillis() - sp().getLong(key, 0L) >= INTERVAL;
    }

    public static boolean isShowPermission() {
        return passed("show_permission_time");
    }

    public static void saveShowPermissionTime() {
        sp().edit().putLong("show_permission_time", System.currentTimeMillis()).apply();
    }

    public static boolean isShowLocationPermission() {
        return passed("show_location_permission_time");
    }

    public static void saveShowLocationPermissionTime() {
        sp().edit().putLong("show_location_permission_time", System.currentTimeMillis()).apply();
    }

    /**
     * The system's own location prompt has been shown before.
     */
    public static boolean isShowOriginLocationPermission() {
        return sp().getBoolean("show_origin_location_permission", false);
    }

    public static void saveIsShowOriginLocationPermission() {
        // Only ever stores true, so once saved it stays set.
        sp().edit().putBoolean("show_origin_location_permission", true).apply();
    }
}
