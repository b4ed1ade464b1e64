package com.pritania.cache.clockin;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.pritania.MyApplication;
import com.pritania.entity.ClockInBean;
import com.pritania.util.DateUtil;

import java.util.Date;

/**
 * Ten-day clock-in: the chosen skin, the days clocked in, and today's watched ads (12 make a
 * day). The ad count's key carries today's date, so it starts from 0 each day.
 */
public class SpClockIn {
    private static final Gson GSON = new Gson();

    private static SharedPreferences sp() {
        return MyApplication.getAppContext().getSharedPreferences("sp_clock_in", Context.MODE_PRIVATE);
    }

    private static String today() {
        return DateUtil.format("yyyyMMdd", new Date());
    }

    public static boolean checkChooseSkin() {
        // True only while a skin is saved; clear() removes it.
        return sp().contains("skin_info");
    }

    public static void saveSkinInfo(ClockInBean bean) {
        sp().edit().putString("skin_info", GSON.toJson(bean)).apply();
    }

    /**
     * Null when no skin is chosen.
     */
    public static ClockInBean getClockInInfo() {
        return GSON.fromJson(sp().getString("skin_info", null), ClockInBean.class);
    }

    public static int getDays() {
        return sp().getInt("days", 0);
    }

    /**
     * Counts today as a clock-in day; a second call on the same day changes nothing.
     */
    public static void addDays() {
        // The date of the last counted day makes a second call on the same date do nothing.
        if (isClockInToday()) {
            return;
        }
        // The count and the day go in one edit, so they are always saved together.
        sp().edit().putInt("days", getDays() + 1).putString("last_day", today()).apply();
    }

    public static boolean isClockInToday() {
        // False when no last_day is saved, or when it holds an earlier date.
        return today().equals(sp().getString("last_day", ""));
    }

    public static int getTimes() {
        // The ad count has one key per date, so it reads 0 on the first call of each day.
        return sp().getInt("times" + today(), 0);
    }

    public static void addTimes() {
        sp().edit().putInt("times" + today(), getTimes() + 1).apply();
    }

    /**
     * Starts over: drops the skin, the days and the ad counts.
     */
    public static void clear() {
        // This also drops last_day, so addDays() counts the same date again after a clear.
        sp().edit().clear().apply();
    }
}
