/*
 * Counts lucky-wheel draws per calendar day in the sp_lucky_wheel_times preferences file, keying
 * each count by lucky_wheel_draw_times followed by the yyyyMMdd date.
 */
package com.pritania.cache.luckywheel;

import android.content.Context;
import android.content.SharedPreferences;

import com.pritania.MyApplication;
import com.pritania.util.DateUtil;

import java.util.Date;

/**
 * Today's lucky-wheel draws, for the daily "spin three times" task. The key carries today's date.
 */
public class SpLuckyWheelTimes {

    private static SharedPreferences sp() {
        return MyApplication.getAppContext().getSharedPreferences("sp_lucky_wheel_times", Context.MODE_PRIVATE);
    }

    public static int getLuckyWheelDrawTimes() {
        return sp().getInt("lucky_wheel_draw_times" + DateUtil.format("yyyyMMdd", new Date()), 0);
    }

    public static void addLuckyWheelDrawTimes() {
        // Reads today's count through the getter and writes it back plus one; after three calls on
        // one day the getter returns 3, and on the next date it reads 0 again.
        sp().edit().putInt("lucky_wheel_draw_times" + DateUtil.format("yyyyMMdd", new Date()), getLuckyWheelDrawTimes() + 1).apply();
    }
}
