package com.pritania.cache.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.pritania.MyApplication;

/**
 * Config values kept on the device.
 */
public class SpConfig {

    private static SharedPreferences sp() {
        return MyApplication.getAppContext().getSharedPreferences("sp_config", Context.MODE_PRIVATE);
    }

    /**
     * Activity points needed before a welfare item can be exchanged; 0 until a value is saved.
     */
    public static int getNeedActive() {
        return sp().getInt("need_active", 0);
    }

    public static void saveNeedActive(int needActive) {
        // Overwrites any earlier value; it lasts across restarts until overwritten or app data is
        // cleared.
        sp().edit().putInt("need_active", needActive).apply();
    }
}
