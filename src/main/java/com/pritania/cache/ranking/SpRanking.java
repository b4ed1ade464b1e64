package com.pritania.cache.ranking;

import android.content.Context;
import android.content.SharedPreferences;

import com.pritania.MyApplication;

/**
 * Ranking state per product and per round: rewarded videos watched toward opening the next round
 * (ten open it), and whether a round's prize was taken.
 */
public class SpRanking {

    private static SharedPreferences sp() {
        return MyApplication.getAppContext().getSharedPreferences("sp_ranking", Context.MODE_PRIVATE);
    }

    public static int getTime(int pid) {
        // Kept per product id; 0 when nothing is saved or after resetTime.
        return sp().getInt("time" + pid, 0);
    }

    public static void addTime(int pid) {
        sp().edit().putInt("time" + pid, getTime(pid) + 1).apply();
    }

    public static void resetTime(int pid) {
        // Removing the key makes getTime fall back to its default of 0.
        sp().edit().remove("time" + pid).apply();
    }

    public static void setPrize(String sessionNum) {
        // Kept per round number, and only ever set to true.
        sp().edit().putBoolean("prize" + sessionNum, true).apply();
    }

    public static boolean getPrize(String sessionNum) {
        return sp().getBoolean("prize" + sessionNum, false);
    }
}
