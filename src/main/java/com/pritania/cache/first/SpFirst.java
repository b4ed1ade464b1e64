/*
 * Holds first-run flags in the sp_first preferences file: a disclaimer mark that saveKnow can only
 * set to true, and a main-screen flag that the caller may set either way.
 */
package com.pritania.cache.first;

import android.content.Context;
import android.content.SharedPreferences;

import com.pritania.MyApplication;

/**
 * First-run marks.
 */
public class SpFirst {

    private static SharedPreferences sp() {
        return MyApplication.getAppContext().getSharedPreferences("sp_first", Context.MODE_PRIVATE);
    }

    /**
     * The user has accepted the disclaimer.
     */
    public static boolean isKnow() {
        return sp().getBoolean("know", false);
    }

    public static void saveKnow() {
        sp().edit().putBoolean("know", true).apply();
    }

    public static boolean getIsFirstMain() {
        // Reads false until saveIsFirstMain stores a value.
        return sp().getBoolean("is_first_main", false);
    }

    public static void saveIsFirstMain(boolean first) {
        sp().edit().putBoolean("is_first_main", first).apply();
    }
}
