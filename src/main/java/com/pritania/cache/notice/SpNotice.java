package com.pritania.cache.notice;

import android.content.Context;
import android.content.SharedPreferences;

import com.pritania.MyApplication;

/**
 * The "last 24 hours" ranking notice, shown once per ranking round (keyed by the round number).
 */
public class SpNotice {

    private static SharedPreferences sp() {
        return MyApplication.getAppContext().getSharedPreferences("sp_notice", Context.MODE_PRIVATE);
    }

    public static boolean isRanking24HourNoticed(String sessionNum) {
        // The round number is part of the key, so a new round reads false and its notice shows
        // again.
        return sp().getBoolean("ranking_24_hour_noticed" + sessionNum, false);
    }

    public static void saveRanking24HourNoticed(boolean noticed, String sessionNum) {
        sp().edit().putBoolean("ranking_24_hour_noticed" + sessionNum, noticed).apply();
    }
}
