package com.pritania.cache.wish_list;

import android.content.Context;
import android.content.SharedPreferences;

import com.pritania.MyApplication;
import com.pritania.util.DateUtil;

import java.util.Date;

/**
 * Today's wish: true once a wish is filled in and its reward not yet claimed. The key carries
 * today's date, so a new day starts with none.
 */
public class SpWishList {

    private static SharedPreferences sp() {
        return MyApplication.getAppContext().getSharedPreferences("sp_wish_list", Context.MODE_PRIVATE);
    }

    private static String todayKey() {
        return "today_wish" + DateUtil.format("yyyyMMdd", new Date());
    }

    public static boolean getTodayWish() {
        return sp().getBoolean(todayKey(), false);
    }

    public static void addTodayWish(boolean wish) {
        // Writes the given value for today only. Saving false closes today's wish; earlier days
        // are not touched.
        sp().edit().putBoolean(todayKey(), wish).apply();
    }
}
