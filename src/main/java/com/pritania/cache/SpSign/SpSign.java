package com.pritania.cache.SpSign;

import android.content.Context;
import android.content.SharedPreferences;

import com.pritania.MyApplication;

/**
 * Sign-in state kept on the device: the first-turn mark that decides the day-6 gift icon.
 */
public class SpSign {

    private static SharedPreferences sp() {
        return MyApplication.getAppContext().getSharedPreferences("sp_sign", Context.MODE_PRIVATE);
    }

    public static int getFirstTurn() {
        // 0 on a fresh install or after app data is cleared, until setFirstTurn stores a value.
        return sp().getInt("first_turn", 0);
    }

    public static void setFirstTurn(int firstTurn) {
        sp().edit().putInt("first_turn", firstTurn).apply();
    }
}
