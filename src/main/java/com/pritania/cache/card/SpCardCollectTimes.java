/*
 * Counts, per calendar day, how often the user charges and digs on the card-collect screen, in the
 * sp_card_collect_times preferences file. Each counter key is built by today(), so a get and an
 * add touch the same entry only when they run on the same date.
 */
package com.pritania.cache.card;

import android.content.Context;
import android.content.SharedPreferences;

import com.pritania.MyApplication;
import com.pritania.util.DateUtil;

import java.util.Date;

/**
 * Daily counts of charging and digging on the card-collect screen. The key carries today's date,
 * so each day starts from 0.
 */
public class SpCardCollectTimes {

    private static SharedPreferences sp() {
        return MyApplication.getAppContext().getSharedPreferences("sp_card_collect_times", Context.MODE_PRIVATE);
    }

    /**
     * The key is the base name followed directly by the yyyyMMdd date string, with no separator
     * between them.
     */
    private static String today(String key) {
        return key + DateUtil.format("yyyyMMdd", new Date());
    }

    public static int getChargingTimes() {
        return sp().getInt(today("charging_times"), 0);
    }

    public static void addChargingTimes() {
        // Reads the current count through the getter and writes it back plus one, so the first
        // call of a day stores 1.
        sp().edit().putInt(today("charging_times"), getChargingTimes() + 1).apply();
    }

    public static int getWaKuangTimes() {
        return sp().getInt(today("wa_kuang_times"), 0);
    }

    public static void addWaKuangTimes() {
        sp().edit().putInt(today("wa_kuang_times"), getWaKuangTimes() + 1).apply();
    }
}
