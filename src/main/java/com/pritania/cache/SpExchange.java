/*
 * Keeps one boolean, the open_calendar flag, in the sp_exchange preferences file through static
 * methods that open the file from the application context on each call.
 */
package com.pritania.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.pritania.MyApplication;

/**
 * Exchange-related flags.
 */
public class SpExchange {

    private static SharedPreferences sp() {
        return MyApplication.getAppContext().getSharedPreferences("sp_exchange", Context.MODE_PRIVATE);
    }

    /**
     * The user added the order reminder to the calendar.
     */
    public static void setOpenCalendar(boolean open) {
        sp().edit().putBoolean("open_calendar", open).apply();
    }

    public static boolean isOpenCalendar() {
        // Reads false until setOpenCalendar has stored a value.
        return sp().getBoolean("open_calendar", false);
    }
}
